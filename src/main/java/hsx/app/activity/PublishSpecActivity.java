/*
 * Collects a price and weight for each spec of one seafood, plus an arrival town, port and day,
 * then validates them and publishes them through RemoteApi. onCreate reads the Seafood extra,
 * builds one SpecRow per spec into llContainer, prepares the town and day dialogs and restores the
 * last saved town and port. The submit handler turns the filled rows into entries and a
 * SeafoodItem; every PublishHandler callback closes the waiting dialog. Only a successful publish
 * sets result 102, saves the town and port, and finishes. A town must be chosen before the port
 * dialog opens, because port lists depend on townId.
 */
package hsx.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.core.BaseActivity;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.business.AfterDay;
import cn.velbetra.api.business.CityNames;
import cn.velbetra.api.business.PortCodes;
import cn.velbetra.api.business.Seafood;
import cn.velbetra.api.business.SeafoodItem;
import cn.velbetra.api.business.Spec;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.PublishHandler;
import cn.velbetra.api.util.StringUtils;

import com.shizhefei.mvc.data.Data4;

import app.util.AppPreferences;
import hsx.app.R;
import hsx.app.dialog.Dialogs;
import hsx.app.dialog.WaitingDialog;
import hsx.app.widget.AutoResizeTextView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class PublishSpecActivity extends BaseActivity {

    @BindView(R.id.o_toolbar)
    Toolbar toolbar;
    @BindView(R.id.o_content)
    RelativeLayout content;
    @BindView(R.id.o_llContainer)
    LinearLayout llContainer;
    @BindView(R.id.o_tvTown)
    AutoResizeTextView tvTown;
    @BindView(R.id.o_tvPort)
    AutoResizeTextView tvPort;
    @BindView(R.id.o_tvAfterDay)
    TextView tvAfterDay;
    @BindView(R.id.o_publish_spec_top)
    LinearLayout publishSpecTop;


    private WaitingDialog loadingDialog;
    private LayoutInflater inflater;
    private Seafood seafood;
    /**
     * Upper bound for a price in tenths of a yuan, the unit getPrice returns. The submit check
     * shows 65534 as 6553.4 by printing the quotient and remainder of a division by 10.
     */
    public static final int MAX_PRICE=65534;
    /**
     * Upper bound for a weight as getWeight returns it.
     */
    public static final int MAX_WEIGHT=16777215;

    /**
     * -1 marks town and port as unset, and submit refuses to publish while either is negative. The
     * positions index the dialog lists; the ids are codes from CityNames and PortCodes.
     */
    private int townId = -1;
    private int townPosition = 0;
    private int portId = -1;
    private int portPosition = 0;
    private int afterDayPosition = 0;

    private AlertDialog townDialog;
    private AlertDialog afterDayDialog;
    /**
     * One row per spec, in the order of seafood.specs and of the views in llContainer.
     */
    private List<SpecRow> specRows = new ArrayList<>();

    public static void start(Activity activity, Seafood seafood) {
        Intent intent = new Intent(activity, PublishSpecActivity.class);
        intent.putExtra("seafood", seafood);
        activity.startActivityForResult(intent, 101);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_activity_publish_spec);
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("seafood")) {
            seafood = (Seafood) getIntent().getExtras().get("seafood");
            if (seafood != null) {
                toolbar.setTitle(seafood.name);
                setSupportActionBar(toolbar);

                // The inflater must be set before any SpecRow is built, since each row inflates
                // its layout with it.
                inflater = LayoutInflater.from(activity);
                for (Spec spec : seafood.specs) {
                    SpecRow specRow = new SpecRow(spec);
                    specRows.add(specRow);
                    llContainer.addView(specRow.getView());
                }
            }
        }

        townDialog = new AlertDialog.Builder(appContext)
                .setSingleChoiceItems(CityNames.getInstance()
                                .getCityNames(), -1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // On a new choice, the town code is looked up from the chosen
                                // position and the port is reset to that town's first port code.
                                if (townId != which) {
                                    townPosition = which;
                                    townId = CityNames.getInstance().getCityCode(townPosition);
                                    tvTown.setText(CityNames.getInstance().getCityName(townId));

                                    portId = PortCodes.getInstance().getFirstPortCode(townId);
                                    tvPort.setText(PortCodes.getInstance().getPortName(townId, portId));
                                }
                            }
                        }).create();
        // Restores the town and port of the last successful publish. Names are shown only when
        // both ids are non-negative; otherwise the text views keep their layout text.
        townId =  AppPreferences.getInstance(this).getLastTownId();
        portId =  AppPreferences.getInstance(this).getLastPortId();
        if (townId>=0 && portId>=0){
            tvTown.setText(CityNames.getInstance().getCityName(townId));
            tvPort.setText(PortCodes.getInstance().getPortName(townId, portId));
        }

        afterDayDialog = new AlertDialog.Builder(appContext)
                .setSingleChoiceItems(AfterDay.getNames(), -1, new DialogInterface
                        .OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        afterDayPosition = which;
                        tvAfterDay.setText(AfterDay.getName(afterDayPosition));
                    }
                }).create();
        // The label starts at AfterDay.DAY_0's name while afterDayPosition is 0.
        tvAfterDay.setText(AfterDay.DAY_0.name);
        loadingDialog = Dialogs.createWaitingDialog(appContext);
    }

    @OnClick(R.id.o_btnSubmit)
    void onBtnSubmitClick() {
        // A logged-out user is sent to LoginActivity and nothing is published; the form keeps its
        // input.
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginActivity.start(this);
            Toast.makeText(this, R.string.o_plsLogin, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        SeafoodItem seafoodItem = new SeafoodItem();
        List<Data4<String, Integer, Integer, Integer>> entries = new ArrayList<>();
        // Sum of the weights of all accepted rows, later stored as the item's level.
        int level = 0;
        for (SpecRow specRow : specRows) {
            Data4<String, Integer, Integer, Integer> e = new Data4<>();
            String specName = specRow.getName();
            int specId = specRow.getId();
            int price = specRow.getPrice();
            int weight = specRow.getWeight();
            // A row with both values zero is treated as unfilled and skipped. Exactly one zero, or
            // a value over its bound, aborts the whole submit with a toast. Example: rows (125,
            // 10), (0, 0) and (30, 5) give two entries and a level of 15, while a row of (125, 0)
            // stops the submit.
            if (price == 0 && weight == 0) {
                // 未填写的规格跳过
            } else if (price == 0 || weight == 0) {
                showToast("请填写正确的规格");
                return;
            } else if( price > MAX_PRICE ){
                showToast("价格不能超过"+(MAX_PRICE /10)+"."+ (MAX_PRICE %10)+"元");
                return;
            }else if( weight > MAX_WEIGHT){
                showToast("重量不能超过"+MAX_WEIGHT+"元");
                return;
            }
            else {
                e.setValue1(specName);
                e.setValue2(specId);
                e.setValue3(price);
                e.setValue4(weight);
                entries.add(e);
                level += weight;
            }
        }
        // If every row is blank, entries is empty and the submit is refused, as it is for a
        // missing town or port.
        if (entries.size() == 0) {
            showToast("请填写至少一条规格");
            return;
        }
        if (townId<0){
            showToast("请选择到港城镇");
            return;
        }
        if (portId<0){
            showToast("请选择到港码头");
            return;
        }
        // The item carries this form's values: status is the day position, quantity the town id,
        // code the town name, sortOrder the port id, remark the port name, kind the seafood id,
        // and recordId the current time in milliseconds.
        seafoodItem.setEntries(entries);
        seafoodItem.setLevel(level);
        seafoodItem.setStatus(afterDayPosition);
        seafoodItem.setQuantity(townId);
        seafoodItem.setCode(CityNames.getInstance().getCityName(townId)
				);
        seafoodItem.setTitle(seafood.name);
        seafoodItem.setRecordId(System.currentTimeMillis());
        seafoodItem.setKind(seafood.id);
        seafoodItem.setSortOrder(portId);
        seafoodItem.setRemark(PortCodes.getInstance().getPortName(townId, portId));

        // The waiting dialog is shown only if it is not already visible, and each callback below
        // dismisses it with the same guard.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        RemoteApi.sendQueuedMessage(appContext,
                new PublishHandler(seafoodItem) {
                    @Override
                    public void onPublished() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        showToast("发布成功");
                        setResult(102);
                        saveLocation();
                        finish();
                    }

                    @Override
                    public void onError(int errno, String message) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        showToast("发布失败");
                    }

                    // Shows the o_signalNotEnoughTryLater_ message, formatted with the value the
                    // handler reports.
                    @Override
                    public void onCode(int sbs) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        showToast(getString(
                                R.string.o_signalNotEnoughTryLater_, String
                                        .valueOf
                                                (sbs)
                        ));
                    }

                    @Override
                    public void onStart() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        showToastRes(R.string.o_plsConnectHsxWifi);
                    }

                    // Closes the dialog without a toast; the isShowing guard lets this run after
                    // another callback has already dismissed it.
                    @Override
                    public void onFinish2() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });

    }


    @OnClick(R.id.o_tvTown)
    void clickTown(View view) {
        townDialog.show();
    }

    @OnClick(R.id.o_tvPort)
    void clickPort(View view) {
        // The port list depends on the town, so this dialog is built anew on each click, with
        // portPosition preselected. With no town chosen, only a toast is shown.
        if (townId > -1) {
            new AlertDialog.Builder(appContext)
                    .setSingleChoiceItems(PortCodes
                                    .getInstance().getPortNames(townId),
                            portPosition, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    portPosition = which;
                                    portId = PortCodes.getInstance().getPortCode(townId, portPosition);
                                    tvPort.setText(PortCodes.getInstance().getPortName(townId, portId));
                                }
                            }).create().show();
        } else {
            showToast("请先选择到港城镇");
        }
    }

    @OnClick(R.id.o_tvAfterDay)
    void clickDay(View view) {
        afterDayDialog.show();
    }

    /**
     * Writes both ids on a task from a new cached thread pool, off the UI thread. portId and
     * townId are read when the task runs, not when it is queued.
     */
    private void saveLocation(){
        Executors.newCachedThreadPool().execute(()->{
            AppPreferences.getInstance(activity).setLastPortId(portId);
            AppPreferences.getInstance(activity).setLastTownId(townId);
        });
    }


    /**
     * One editable row for a spec: a name label plus price and weight inputs, read back by the
     * submit handler.
     */
    class SpecRow {
        private View rootView;
        private TextView nameView;
        private EditText priceEdit;
        private EditText weightEdit;

        private Spec spec;

        public SpecRow(Spec spec) {
            this.spec = spec;
            // Inflated against llContainer for its layout params but not attached; onCreate adds
            // the view itself.
            rootView = inflater.inflate(R.layout.o_item_publish_spec,
                    llContainer, false);
            nameView = (TextView) rootView.findViewById(R.id.o_tvName);
            weightEdit = (EditText) rootView.findViewById(R.id.o_edtJin);
            priceEdit = (EditText) rootView.findViewById(R.id.o_edtYuanPerJin);

            initViews();
        }

        private void initViews() {
            nameView.setText(spec.name);

            priceEdit.addTextChangedListener(new TextWatcher() {

                // 价格最多一位小数，补全开头的“.”，去掉多余的前导0
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Keeps at most one digit after the dot: "12.345" becomes "12.3", with the
                    // cursor moved to the end.
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 2);
                            priceEdit.setText(s);
                            priceEdit.setSelection(s.length());
                        }
                    }
                    // A leading dot gets a zero in front, so ".5" becomes "0.5", with the cursor
                    // placed after the dot.
                    if (s.toString().startsWith(".")) {
                        s = "0" + s;
                        priceEdit.setText(s);
                        priceEdit.setSelection(2);
                    }

                    // A leading zero not followed by a dot collapses to a lone "0", so "05"
                    // becomes "0". Each setText here calls this watcher again, but the rewritten
                    // text passes all three checks, so the nesting stops.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            priceEdit.setText(s.subSequence(0, 1));
                            priceEdit.setSelection(1);
                            return;
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }


            });
        }

        public View getView() {
            return rootView;
        }

        /**
         * Returns the price in tenths of a yuan, or 0 for blank input. The cast truncates the
         * product, so "12.5" gives 125 and "3" gives 30.
         */
        public int getPrice() {
            String priceValue = priceEdit.getText().toString().trim();
            return StringUtils.isBlank(priceValue) ? 0 : (int)(Double.valueOf(priceValue)
                    * 10); //价格以0.1元为单位
        }

        /**
         * Parses with BigInteger and clamps to the int range, so a long digit string cannot
         * overflow. For example, "99999999999" becomes Integer.MAX_VALUE, which is over MAX_WEIGHT
         * and is refused on submit. Blank input gives 0.
         */
        public int getWeight() {
            String weightValue = weightEdit.getText().toString().trim();
            return StringUtils.isBlank(weightValue) ? 0 : new BigInteger(weightValue)
                    .min(BigInteger.valueOf(Integer.MAX_VALUE))
                    .max(BigInteger.valueOf(Integer.MIN_VALUE)).intValue();
        }

        public int getId() {
            return spec.id;
        }

        public String getName() {
            return spec.name;
        }
    }
}
