/*
 * Fragment for the trade place and trade date of a publish form. A place is chosen in a
 * PickerDialog filled with provinces, which the place presenter loads on the first place tap; the
 * picked province and city are kept and shown as one joined label. A date is chosen in a
 * DatePickerDialog that starts on tomorrow and accepts only days after today. The accepted day is
 * kept in calendar and read back by getDeadline. The storage mode decides the time row's label and
 * hint, and several updates are reported to the hosting PublishActivity.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.place;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.LazyFragment;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.model.bean.AreaBase;
import cn.velbetra.land.model.bean.AreaCity;
import cn.velbetra.land.model.bean.AreaDock;
import cn.velbetra.land.model.bean.AreaProv;
import cn.velbetra.land.model.bean.StorageMode;
import cn.velbetra.land.ui.pdd.published.publish.publish.activity.PublishActivity;
import cn.velbetra.land.view.dialog.PickerDialog;

import java.util.Calendar;
import java.util.List;

public class TradeTimePlaceFragment extends LazyFragment implements DatePickerDialog.OnDateSetListener, PlaceContract.PlaceView {
    @BindView(R.id.tvPlaceText)
    TextView tvPlaceText;
    @BindView(R.id.tvPlace)
    TextView tvPlace;
    @BindView(R.id.rlPlace)
    RelativeLayout rlPlace;
    @BindView(R.id.tvTimeText)
    TextView mTvTimeText;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.rlTime)
    RelativeLayout mRlTime;
    @BindView(R.id.arrow3)
    ImageView mArrow3;
    /**
     * Kept from ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder binder;

    private UserManager app;
    /**
     * Holds the proposed or chosen date. onCreate moves it to tomorrow, onDateSet and setDeadline
     * overwrite it, and getDeadline returns its millis.
     */
    private Calendar calendar = Calendar.getInstance();
    private PlaceListBinder placeHelper = new PlaceListBinder();
    private DatePickerDialog datePicker;
    private PlaceContract.PlacePresenter presenter;
    private List<AreaProv> provinces;
    private ProgressDialog loadingDialog;
    /**
     * True only after a date was accepted or a future deadline was set; until then getDeadline
     * returns 0.
     */
    private boolean dateChosen = false;
    private PDType pdType;
    private AreaProv selectedProv;
    private AreaCity selectedCity;
    private PickerDialog pickerDialog;
    /**
     * 储存类型
     */
    private int storageId = -1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here because getActivity() must already return the hosting PublishActivity.
        pdType = ((PublishActivity) getActivity()).startLoginExceptionReceiver();
    }

    private boolean isPrivatePublish() {
        return ((PublishActivity) getActivity()).reset();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = UserManager.getInstance();

        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("请稍后");
        loadingDialog.setCanceledOnTouchOutside(false);

        presenter = new PlacePresenterImpl();
        // Passes this fragment to the presenter right after creating it, ahead of any loadPlaces
        // call.
        presenter.onItem(this);

        pickerDialog = new PickerDialog(getContext(), new PickerDialog.SelectListener() {
            @Override
            public void onSelect(int position, int childPosition, int childChildPosition) {
                // Negative indexes leave the current choice alone. A province is taken only if it
                // has at least one city, and the city is then read at childPosition; the third
                // index is not read. Picking a province with no cities keeps the previous
                // selection, which updatePlaceText shows again.
                if (position >= 0) {
                    if (provinces.get(position).getChild() != null && provinces.get(position).getChild().size() > 0) {
                        selectedProv = provinces.get(position);
                        if (childPosition >= 0) {
                            if (provinces.get(position).getChild() != null && provinces.get(position).getChild().size() > 0) {
                                selectedCity = provinces.get(position).getChild().get(childPosition);
                            }
                        }
                    }
                }
                ((PublishActivity) getActivity()).stopLoginExceptionReceiver();
                updatePlaceText();
            }
        });

        // Calendar is lenient, so adding one day rolls over: on 31 December, day 32 of month 11
        // becomes 1 January of the next year. The time of day is left as it is.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        day += 1;
        calendar.set(year, month, day);
    }

    /**
     * 更新交易地点
     */
    private void updatePlaceText() {
        // Shows the province and city names joined without a separator; with no province, both
        // selections are cleared and the label is emptied.
        if (selectedProv != null) {
            tvPlace.setText(selectedProv.getName());
            if (selectedCity != null) {
                tvPlace.append(selectedCity.getName());
            }
        } else {
            selectedProv = null;
            selectedCity = null;
            tvPlace.setText("");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_publish_time_place, container, false);
        // Fields become usable only after this bind; the Unbinder is kept for onDestroyView.
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both labels are re-parsed as HTML so markup in their text renders. The date dialog is
        // then created on calendar's date, which is tomorrow unless a date was already set.
        String tradeTimeText = tvPlaceText.getText().toString();
        tvPlaceText.setText(Html.fromHtml(tradeTimeText));
        String text = mTvTimeText.getText().toString();
        mTvTimeText.setText(Html.fromHtml(text));

        // 加载日期对话框
        datePicker = new DatePickerDialog(getContext(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @OnClick({R.id.rlPlace, R.id.rlTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlPlace:
                onRefresh();
                break;
            case R.id.rlTime:
                // Resyncs the reused dialog to calendar so it opens on the last accepted date,
                // because rejected picks in onDateSet leave calendar unchanged.
                datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePicker.show();
                break;
        }
    }

    /**
     * 显示地区选择器
     */
    @Override
    public void onRefresh() {
        // Provinces load lazily: the first tap shows the loading dialog and asks the presenter for
        // places, and showPlaces caches the list so later taps open the picker at once. If loading
        // fails, provinces stays null and the next tap tries again.
        if (provinces == null) {
            loadingDialog.show();
            // 加载地区
            presenter.loadPlaces(1);
        } else {
            pickerDialog.show();
        }
    }


    /**
     * Same effect as setStorageId; the comparison only skips assigning an equal value.
     */
    public void updateStorageId(int storageId) {
        if (this.storageId != storageId) {
            this.storageId = storageId;
        }
    }

    @Override
    public void showPlaces(List<AreaProv> provinces, AreaBase userArea) {
        // Closes the loading dialog and caches the list for onRefresh and the picker's onSelect.
        // The picker is then filled according to the host's type.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        this.provinces = provinces;
        placeHelper.populateByType(((PublishActivity) getActivity()).startLoginExceptionReceiver(), pickerDialog, this.provinces);

        // When the user's own area is a city, that city and its province become the preselected
        // place, and the label shows both names joined.
        if (userArea instanceof AreaCity) {
            selectedCity = (AreaCity) userArea;
            selectedProv = selectedCity.getProv();
            tvPlace.setText(selectedCity.getProv().getName());
            tvPlace.append(selectedCity.getName());
        } else if (userArea instanceof AreaDock) {
            selectedProv = selectedCity.getProv();
            tvPlace.setText(selectedCity.getProv().getName());
        }
    }

    @Override
    public void showError(int code, String message) {
        // Closes the loading dialog so the next tap can retry, then shows the message with its
        // code appended, for example "error:500".
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showMessage(message + ":" + code);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is notified through onEmpty before unbind nulls the bound views and
        // detaches the row listeners.
        presenter.onEmpty();
        binder.unbind();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar choseCalendar = Calendar.getInstance();
        // clear() zeroes the time fields, so only the picked day matters.
        choseCalendar.clear();
        choseCalendar.set(year, month, dayOfMonth);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());

        int chooseDays = choseCalendar.get(Calendar.DAY_OF_YEAR);
        int currentDays = currentCalendar.get(Calendar.DAY_OF_YEAR);

        // A date counts only when it is after today. With today as day 100 of this year, day 100
        // is rejected and day 101 accepted; any day of a later year is accepted, and any day of an
        // earlier year rejected.
        if (year < currentCalendar.get(Calendar.YEAR)) {
            showMessage("请选择大于现在的时间");
        } else if (year == currentCalendar.get(Calendar.YEAR) && chooseDays <= currentDays) {
            showMessage("请选择大于现在的时间");
        } else {
            // Clearing first stores midnight of the picked day, so getDeadline returns that
            // instant rather than one carrying the current time of day.
            calendar.clear();
            calendar.set(year, month, dayOfMonth);
            // Calendar months start at 0, so the month is shown plus one: a March pick arrives as
            // 2 and is shown as 3.
            mTvTime.setText(getString(R.string.timeFormat, String.valueOf(year), String.valueOf(month + 1), String.valueOf(dayOfMonth)));
            dateChosen = true;
            ((PublishActivity) getActivity()).stopLoginExceptionReceiver();
        }
    }

    /**
     * 监听储存方式变化
     *
     * @param storageMode 储存方式
     */
    public void onStorageModeChanged(StorageMode storageMode) {
        // A null mode changes nothing. The time row is made visible in both branches. For DEMAND,
        // the label becomes the deadline text only while no time is shown. Otherwise, storage id 0
        // selects the trade-time label and hint, and any other id selects the deadline ones.
        if (storageMode != null) {
            storageId = storageMode.getStorageId();
            if (((PublishActivity) getActivity()).startLoginExceptionReceiver() == PDType.DEMAND) {
                mRlTime.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mTvTime.getText().toString())) {
                    String text = getString(R.string.publishTradeTimeDeadLine);
                    mTvTimeText.setText(Html.fromHtml(text));
                }
            } else {
                mRlTime.setVisibility(View.VISIBLE);
                if (storageMode.getStorageId() == 0) {
                    String text = getString(R.string.publishTradeTime);
                    mTvTimeText.setText(Html.fromHtml(text));
                    mTvTime.setHint(R.string.plsChoseTradeTime);
                } else {
                    String text = getString(R.string.publishTradeTimeDeadLine);
                    mTvTimeText.setText(Html.fromHtml(text));
                    mTvTime.setHint(R.string.plsChoseTradeTimeDeadLine);
                }
            }
        }
    }

    /**
     * Returns the selected city, which stays null until one is picked or preselected by
     * showPlaces.
     */
    public AreaCity refreshTabItem() {
        return selectedCity;
    }

    public AreaProv getSelectedProv() {
        return selectedProv;
    }

    public void setDeadline(long deadline) {
        // Only a deadline still in the future is taken; a past or zero value leaves calendar,
        // dateChosen and the label untouched. The exact millis are kept, time of day included.
        if (System.currentTimeMillis() < deadline) {
            dateChosen = true;
            calendar.setTimeInMillis(deadline);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            mTvTime.setText(getString(R.string.timeFormat, String.valueOf(year), String.valueOf(month + 1), String.valueOf(day)));
        }
    }

    public long getDeadline() {
        // 0 means no date was chosen; otherwise this returns the stored millis, which are midnight
        // of the day for a date picked in onDateSet.
        return dateChosen ? calendar.getTimeInMillis() : 0;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }
}
