/*
 * Lets the user pick a city from a pinyin-sorted, searchable list and returns the pick to the
 * caller. onCreate binds the views, sets up the side index bar, the sticky section header and the
 * adapter, and then runs MVCNormalHelper with CityDataSource to fill the list. Typing in the
 * search box filters the adapter, and touching the list or the side bar hides the keyboard.
 * Tapping a city saves its name in LocationManager and finishes with result code 1, with the city
 * in the intent.
 */
package cn.velbetra.land.ui.picker.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.widget.ClearEditText;
import cn.velbetra.anshang.widget.sortlistview.SideBar;
import cn.velbetra.land.location.LocationManager;
import cn.velbetra.land.model.bean.City;
import cn.velbetra.land.ui.picker.city.adpter.CityClickListener;
import cn.velbetra.land.ui.picker.city.adpter.CityListAdapter;
import cn.velbetra.land.ui.picker.city.adpter.StickyHeader;

import com.shizhefei.mvc.MVCNormalHelper;

import java.util.List;

public class CityPikerActivity extends BaseActivity implements CityClickListener {
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.search)
    ClearEditText edtSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cortHeadLayout)
    ViewGroup head;
    @BindView(R.id.sideBar)
    SideBar mSideBar;

    private StickyHeader headHolder;
    private LinearLayoutManager layoutManager;
    private CityListAdapter cityAdapter;

    /**
     * The first two labels stand for the two header rows at the top of the list; each remaining
     * letter is matched against the first character of a city's pinyin.
     */
    private String[] indexLetters = new String[]{"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * The caller gets the pick in onActivityResult with result code 1.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CityPikerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        cityAdapter = new CityListAdapter(this);

        mSideBar.setCharList(indexLetters);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                StringUtils.hideKeyboard(getApplicationContext(), mSideBar);
                // While a keyword is set, the first city whose pinyin starts with the touched
                // letter is scrolled to at its own index, with no header offset. The first two
                // labels have two characters, so they never match here and do nothing.
                if (!TextUtils.isEmpty(cityAdapter.getKeyword())) {
                    int position = -1;
                    for (int i = 0; i < cityAdapter.getCities().size(); i++) {
                        // A city matches only when the first character of its pinyin equals the
                        // label exactly; for example a pinyin starting with 'B' matches label "B".
                        if (String.valueOf(((City) cityAdapter.getCities().get(i)).pinyin.charAt(0)).equals(s)) {
                            position = i;
                            break;
                        }
                    }
                    if (position >= 0)
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    return;
                } else if (s.equals(indexLetters[0])) {
                    // Row 0 is the first header row, the one for the first label.
                    recyclerView.scrollToPosition(0);
                    return;
                } else if (s.equals(indexLetters[1])) {
                    // Row 1 is the second header row.
                    recyclerView.scrollToPosition(1);
                    return;
                } else {
                    // Without a keyword, for example, if the first 'C' city is at index 5 of the
                    // city list, the list scrolls to row 7.
                    int position = -1;
                    for (int i = 0; i < cityAdapter.getCities().size(); i++) {
                        if (String.valueOf(((City) cityAdapter.getCities().get(i)).pinyin.charAt(0)).equals(s)) {
                            position = i;
                            break;
                        }
                    }
                    // The two header rows come before the sorted city list
                    if (position >= 0)
                        layoutManager.scrollToPositionWithOffset(position + 2, 0);
                }
            }
        });


        // The side bar listener reads layoutManager when it fires, not when it is created, so
        // assigning it here still comes before any touch can reach the listener.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        StringUtils.hideKeyboard(getApplicationContext(), v);
                        break;
                    default:
                        break;
                }
                // Returning false lets the RecyclerView go on handling the touch, so the list
                // still scrolls after the keyboard is hidden.
                return false;
            }
        });

        // The header view from the layout is wrapped and handed to the adapter; it starts hidden,
        // and from then on its visibility is changed through setState.
        headHolder = new HeadViewHolder(head);
        cityAdapter.bindRecyclerView(recyclerView, headHolder);
        headHolder.setState(View.INVISIBLE);

        cityAdapter.setOnCityClickListener(this);

        MVCNormalHelper<List<City>> mvcHelper = new MVCNormalHelper(recyclerView, new cn.xuzhijun.refresh.view.RefreshViewHolder(), null);
        mvcHelper.setAdapter(cityAdapter);
        mvcHelper.setDataSource(new CityDataSource());
        // Starts the first load, which calls CityDataSource.refresh and so reads the cached or
        // asset city list.
        mvcHelper.refresh();
    }

    @Override
    public void onCityClick(City city, String type) {
        Intent intent = getIntent();
        intent.putExtra("city", city);
        intent.putExtra("cityName", type);
        LocationManager.getInstance(this).setCity(type);
        setResult(1, intent);
        finish();
    }

    @OnTextChanged(R.id.search)
    void onSearch(CharSequence query) {
        // Android's Filter runs filtering off the main thread and publishes the results later, so
        // the list updates after this returns.
        cityAdapter.getFilter().filter(query);
    }

    /**
     * Sticky header shown above the list with the current section's tag; the adapter drives it
     * through setCurrentTag, setState and setOffset. Tags must be Strings or setCurrentTag throws
     * ClassCastException.
     */
    private class HeadViewHolder implements StickyHeader {

        private View view;
        private TextView textView;
        private String text = "";

        @Override
        public void setCurrentTag(Object o) {
            setHeadText((String) o);
        }

        @Override
        public Object getCurrentTag() {
            return getText();
        }

        private HeadViewHolder(View view) {
            this.view = view;
            this.textView = (TextView) view.findViewById(R.id.tvHead);
        }

        public void setHeadText(String text) {
            this.text = text;
            textView.setText(text);
        }

        @Override
        public int getState() {
            // The state is the header view's visibility constant: VISIBLE, INVISIBLE or GONE.
            return this.view.getVisibility();
        }

        @Override
        public void setState(int state) {
            this.view.setVisibility(state);
        }

        @Override
        public int getOffset() {
            // The offset reported is the header's height, while setOffset moves the header by
            // setting its top margin.
            return this.view.getHeight();
        }

        @Override
        public View getHeaderView() {
            return this.view;
        }

        @Override
        public void setOffset(int offset) {
            // The cast requires the header's parent to give it margin layout params; requestLayout
            // makes the new top margin take effect.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.topMargin = offset;
            view.requestLayout();
        }

        public String getText() {
            return text;
        }
    }


}
