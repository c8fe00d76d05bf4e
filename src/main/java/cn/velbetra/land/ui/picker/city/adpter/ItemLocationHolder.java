/*
 * Row that offers the device's last located city as a one-tap choice. The constructor reads the
 * location once from LocationManager and finds a matching City in CityCache. The button click then
 * passes that City to the CityClickListener. The row does not update its location after it is
 * created.
 */
package cn.velbetra.land.ui.picker.city.adpter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.location.LocationManager;
import cn.velbetra.land.model.bean.City;
import cn.velbetra.land.ui.picker.city.CityCache;

public class ItemLocationHolder extends RecyclerView.ViewHolder implements SectionHolder {

    @BindView(R.id.tvHead)
    TextView mTvHead;
    @BindView(R.id.btn)
    Button mButton;
    @BindView(R.id.cortHeadLayout)
    LinearLayout headRoot;

    private static final String LOCATION_TITLE_TEXT = "我的定位";

    private CityClickListener listener;
    private View rootView;
    private City city;


    public ItemLocationHolder(Activity activity,View itemView, CityClickListener listener) {
        super(itemView);
        this.listener = listener;
        rootView = itemView;
        ButterKnife.bind(this, itemView);
        mTvHead.setText(LOCATION_TITLE_TEXT);
        // Gives an empty string when no location has been recorded.
        String cur = LocationManager.getInstance(activity).getLastLocation()!=null?LocationManager.getInstance(activity).getLastLocation().getCity():"";
        if (!TextUtils.isEmpty(cur)) {
            mButton.setText(cur);
            // Takes the first cached City whose name contains the located name. With no match,
            // city stays null and clicks do nothing.
            for (int i = 0; i < CityCache.getCityList().size(); i++) {
                if (CityCache.getCityList().get(i).name.contains(cur)) {
                    city = CityCache.getCityList().get(i);
                    break;
                }
            }
        } else {
            mButton.setText("定位失败");
            // When location fails, city is a new empty City, so a click still reaches the listener
            // with it.
            city = new City();
        }
    }

    @Override
    public void setHeadVisible(boolean visible) {
        if (visible) {
            headRoot.setVisibility(View.VISIBLE);
        }else {
            headRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isHeadVisible() {
        return headRoot.getVisibility() == View.VISIBLE;
    }

    @Override
    public String getHeadTag() {
        return LOCATION_TITLE_TEXT;
    }

    @Override
    public int getTop() {
        return rootView.getTop();
    }

    @Override
    public int getHeight() {
        return rootView.getHeight();
    }

    @OnClick(R.id.btn)
    void clickLocation(View v){
        if (listener != null && city != null) {
            // 点击button的时候 不再停留在这一级要发送 得到的 当前的城市
            listener.onCityClick(city, city.name);
        }
    }
}
