/*
 * Row holder for one city. bindCity fills in the name and the letter header from the city's
 * pinyin, the adapter shows or hides that header for each section, and a tap on the name passes
 * the bound City to the listener.
 */
package cn.velbetra.land.ui.picker.city.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.City;

public class ItemCityHolder extends RecyclerView.ViewHolder implements SectionHolder {

    @BindView(R.id.tvHead)
    TextView mTvHead;
    @BindView(R.id.tvName)
    TextView mTvName;

    private CityClickListener listener;

    private City city;
    private View rootView;


    public ItemCityHolder(View itemView,CityClickListener listener) {
        super(itemView);
        rootView = itemView;
        this.listener = listener;
        ButterKnife.bind(this, itemView);

    }

    public void bindCity(City city) {
        this.city = city;
        mTvName.setText(city.name);
        // Needs a non-empty pinyin; its first character is both the header text and the section
        // tag.
        mTvHead.setText(String.valueOf(city.pinyin.charAt(0)));
    }

    @Override
    public void setHeadVisible(boolean visible) {
        if (visible) {
            if (mTvHead.getVisibility()!=View.VISIBLE)
                mTvHead.setVisibility(View.VISIBLE);
        }else {
            // Uses GONE rather than INVISIBLE, so a hidden header takes no space.
            if (mTvHead.getVisibility()!=View.GONE)
                mTvHead.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isHeadVisible() {
        return mTvHead.getVisibility() == View.VISIBLE;
    }

    @Override
    public String getHeadTag() {
        // The tag is empty until bindCity has run.
        if (city==null) return "";
        return String.valueOf(city.pinyin.charAt(0));
    }

    @Override
    public int getTop() {
        return rootView.getTop();
    }

    @Override
    public int getHeight() {
        return rootView.getHeight();
    }

    @OnClick(R.id.tvName)
    void clickCity(View v){
        if (listener != null)
            listener.onCityClick(city,city.name);
    }

}
