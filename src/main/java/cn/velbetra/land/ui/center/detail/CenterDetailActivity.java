/*
 * Shows the detail screen for one service center (ice, oil, storage or logistics). It reads the
 * center id and type from the launching intent, asks the presenter for the matching detail, and
 * renders the returned model into a banner, text fields, a storage block and a small map.
 * CenterDetailPresenterImpl answers through one of the showDetail overloads or showError. Each
 * showDetail stores the model in mCenterModel and passes through startLoginExceptionReceiver,
 * which fills the views. The call and navigate handlers read the state the last render left, and
 * the MapView created in onCreate gets the activity's lifecycle calls forwarded to it.
 */
package cn.velbetra.land.ui.center.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.chat.location.LocationInfo;
import cn.velbetra.anshang.chat.location.LocationParser;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.anshang.util.navigation.NavigationUtils;
import cn.velbetra.land.event.PhoneUtils;
import cn.velbetra.land.location.LocationManager;
import cn.velbetra.land.model.bean.BaseCenterModel;
import cn.velbetra.land.model.bean.IceFillingInfo;
import cn.velbetra.land.model.bean.LogisticsInfo;
import cn.velbetra.land.model.bean.OilChargeInfo;
import cn.velbetra.land.model.bean.StorageInfo;
import cn.velbetra.land.ui.center.search.CenterType;
import cn.velbetra.land.ui.photo.PhotoViewerActivity;
import cn.velbetra.land.view.widget.ExpandableTextView;
import cn.xuzhijun.refresh.view.RefreshViewHolder;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.velbetra.land.event.GlideImageLoader;

/**
 * 中心详细信息页面
 */
public class CenterDetailActivity extends BaseActivity implements CenterDetailContract.CenterDetailView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.banner)
    BGABanner mBanner;
    /**
     * Container of the map inflated from the ViewStub; it stays GONE until showLocation has a
     * parsed location to display.
     */
    private ViewGroup mRootLayout;
    private MapView mMapView;
    private AMap mMap;
    private UiSettings mUiSettings;
    private Marker mMarker;
    @BindView(cn.velbetra.anshang.R.id.llDaohang)
    LinearLayout llDaohang;
    @BindView(cn.velbetra.anshang.R.id.llStorage)
    LinearLayout llStorage;
    @BindView(cn.velbetra.anshang.R.id.expandableTextView)
    ExpandableTextView expandableTextView;
    /**
     * Latest detail model; null until one comes from the intent or a showDetail callback, and read
     * by both click handlers.
     */
    private BaseCenterModel mCenterModel;
    /**
     * Id sent with every load request, including the retry started from the loader's failure view.
     */
    private long mCenterId;
    private CenterType mCenterType;
    /**
     * Parsed from the model's coordinate string; when the parser returns null, showLocation is
     * skipped, so the map stays hidden and navigation has no destination.
     */
    private LocationInfo mLocationInfo;
    /**
     * Camera position of the last shown location.
     */
    private CameraUpdate mCameraUpdate;
    @BindView(com.just.library.R.id.scrollView)
    ScrollView scrollView;
    private CenterDetailContract.CenterDetailPresenter mPresenter;
    @BindView(cn.velbetra.anshang.R.id.name)
    TextView tvTitle;
    @BindView(cn.velbetra.anshang.R.id.star)
    RatingBar mRatingBar;
    @BindView(cn.velbetra.anshang.R.id.tvAddress)
    TextView tvAddress;
    @BindView(cn.velbetra.anshang.R.id.tvDescription)
    TextView tvDescription;
    @BindView(cn.velbetra.anshang.R.id.tvMore)
    TextView tvMore;
    @BindView(cn.velbetra.anshang.R.id.tvScore)
    TextView tvScore;
    @BindView(cn.velbetra.anshang.R.id.tvLeftWeight)
    TextView tvLeftWeight;
    @BindView(cn.velbetra.anshang.R.id.tvPrice)
    TextView tvPrice;

    private final int mTimeout = 5000;
    /**
     * Drives the loading and failure states over scrollView; its retry click re-fetches mCenterId.
     */
    private RefreshViewHolder mLoader = new RefreshViewHolder();

    /**
     * Launches the screen for a model already in hand but passes only its id and type, so onCreate
     * fetches the detail again rather than reusing the model. Starting an activity from the
     * application context needs FLAG_ACTIVITY_NEW_TASK because that context has no task of its
     * own.
     */
    public static void start(Context context, BaseCenterModel model, CenterType centerType) {
        Intent intent = new Intent(context.getApplicationContext(), CenterDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("centerId", model.getId());
        intent.putExtra("centerType", centerType);
        context.startActivity(intent);
    }

    /**
     * Same launch as start when only the id is known; centerType must be non-null because
     * fetchDetail switches on it to pick the request.
     */
    public static void startById(Context context, long id, CenterType centerType) {
        Intent intent = new Intent(context.getApplicationContext(), CenterDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("centerId", id);
        intent.putExtra("centerType", centerType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_detail);
        // Binding has to come before mLoader.init, which uses the bound scrollView.
        ButterKnife.bind(this);
        initMap(savedInstanceState);
        mLoader.init(scrollView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchDetail(mCenterId);
            }
        });
        // The presenter is attached here, before reset below issues the first request.
        mPresenter = new CenterDetailPresenterImpl();
        mPresenter.onItem(this);
        // Loading only proceeds when the intent carries a full model under centerInfo or an id
        // under centerId; otherwise nothing is fetched.
        if (getIntent() != null && getIntent().getExtras() != null && (getIntent().getExtras().containsKey("centerInfo") || getIntent().getExtras().containsKey("centerId"))) {
            // Null when only centerId was sent, which is what start and startById send.
            mCenterModel = (BaseCenterModel) getIntent().getExtras().get("centerInfo");
            if (getIntent().getExtras().containsKey("centerType")) {
                mCenterType = (CenterType) getIntent().getExtras().get("centerType");
            }
            // With a full model the views are filled at once and the detail is still fetched, so
            // the later showDetail refreshes the screen.
            if (mCenterModel != null) {
                mCenterId = mCenterModel.getId();
                startLoginExceptionReceiver();
                //更新中心信息
                reset();
            } else {
                //获取id
                if (getIntent().getExtras().containsKey("centerId")) {
                    mCenterId = getIntent().getExtras().getLong("centerId");
                    // No model yet, so the loading state stays up until showDetail or showError
                    // ends it.
                    mLoader.showLoading();
                    reset();
                }
            }
        }

        // Without a type, the toolbar keeps whatever title the layout gives it.
        if (mCenterType != null) {
            switch (mCenterType) {
                case ICE:
                    mToolbar.setTitle("充冰详情");
                    break;
                case OIL:
                    mToolbar.setTitle("充油详情");
                    break;
                case STORAGE:
                    mToolbar.setTitle("仓储详情");
                    break;
                case Logistics:
                    mToolbar.setTitle("物流详情");
                    break;
            }
        }

        setSupportActionBar(mToolbar);
    }

    private void reset() {
        fetchDetail(mCenterId);
    }

    /**
     * Picks the request that matches mCenterType; each request ends in the showDetail overload of
     * the same bean type or in showError.
     */
    private void fetchDetail(long id) {
        switch (mCenterType) {
            case ICE:
                mPresenter.loadIceDetail(id);
                break;
            case OIL:
                mPresenter.loadOilDetail(id);
                break;
            case STORAGE:
                mPresenter.loadStorageDetail(id);
                break;
            case Logistics:
                mPresenter.loadLogisticsDetail(id);
                break;
        }
    }


    /**
     * Inflates the map stub once, guarded by mMap, and leaves its container hidden until a
     * location is known. Scroll and zoom gestures and the zoom buttons are turned off, so the map
     * does not respond to drags or pinches inside the scroll view.
     */
    public void initMap(Bundle savedInstanceState) {
        if (mMap == null) {
            ((ViewStub) findViewById(R.id.viewStub)).inflate();
            mRootLayout = (ViewGroup) findViewById(R.id.rlLayout);
            mRootLayout.setVisibility(View.GONE);
            mMapView = (MapView) findViewById(R.id.map);
            // MapView needs the saved state passed to its own onCreate, paired with the forwarding
            // in the lifecycle methods below.
            mMapView.onCreate(savedInstanceState);
            mMap = mMapView.getMap();
            mUiSettings = mMap.getUiSettings();
            mUiSettings.setScaleControlsEnabled(false);
            mUiSettings.setScrollGesturesEnabled(false);
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setZoomGesturesEnabled(false);
            // This later call overrides the false set above, so scale controls end up shown.
            mUiSettings.setScaleControlsEnabled(true);
        }
    }

    /**
     * Dials the center's phone and logs an analytics event chosen by center type; a null type logs
     * the logistics event. Nothing happens before a model exists.
     */
    @OnClick(R.id.callBtn)
    void onclick(View view) {
        if (mCenterModel != null) {
            PhoneUtils.call(view.getContext(), mCenterModel.getPhone());

            if (mCenterType != null) {
                switch (mCenterType) {
                    case ICE:
                        MobclickAgent.onEvent(view.getContext(), "calIce");
                        break;
                    case OIL:
                        MobclickAgent.onEvent(view.getContext(), "calOil");
                        break;
                    case STORAGE:
                        MobclickAgent.onEvent(view.getContext(), "calStorage");
                        break;
                }
            } else {
                MobclickAgent.onEvent(view.getContext(), "calLogistics");
            }

        }
    }

    /**
     * All four overloads do the same work: end the loading state, keep the model and render it.
     * There is one overload per bean type so each presenter request can pass its own type.
     */
    @Override
    public void showDetail(OilChargeInfo detail) {
        mLoader.restore();
        mCenterModel = detail;
        startLoginExceptionReceiver();
    }

    @Override
    public void showDetail(IceFillingInfo detail) {
        mLoader.restore();
        mCenterModel = detail;
        startLoginExceptionReceiver();
    }

    @Override
    public void showDetail(StorageInfo detail) {
        mLoader.restore();
        mCenterModel = detail;
        startLoginExceptionReceiver();
    }

    @Override
    public void showDetail(LogisticsInfo detail) {
        mLoader.restore();
        mCenterModel = detail;
        startLoginExceptionReceiver();
    }

    /**
     * Both code and msg are ignored: the loader switches to its failure view, whose click retries
     * fetchDetail, and a generic network error toast is shown.
     */
    @Override
    public void showError(int code, String msg) {
        mLoader.showFail(null);
        showToast(getString(R.string.netError));
    }


    @OnClick(cn.velbetra.anshang.R.id.llDaohang)
    void click(View view) {
        // Navigates from the device's last known location to the center's parsed location,
        // labelled with its address; mCenterModel is read unguarded, so a detail must already have
        // been rendered.
        NavigationUtils.navigate(this, LocationParser.fromAMapLocation(LocationManager.getInstance(this).getLastLocation()), mLocationInfo, mCenterModel.getAddress());
    }

    private void startLoginExceptionReceiver() {


        // The first comma-separated URL is dropped and the rest fill the banner, so "a,b,c" shows
        // b and c. With a single URL or an empty string the list becomes one empty entry, so the
        // banner still has one page.
        String[] imgs = mCenterModel.getImageUrls().split(",");
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list, and the else
        // branch calls clear and add.
        List<String> images = new ArrayList<>(Arrays.asList(imgs));
        if (images.size() > 1) {
            images = images.subList(1, images.size());
            initBanner(images);
        } else {
            images.clear();
            images.add("");
            initBanner(images);
        }
        showCenterInfo(mCenterModel);
        tvAddress.setText(mCenterModel.getAddress());
        // Registered again on every render; it swaps the tvMore label between the collapsed and
        // read-more strings as the remark expands or folds.
        expandableTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                if (isExpanded) {
                    tvMore.setText(getString(R.string.collapsed));
                } else {
                    tvMore.setText(getString(R.string.readMore));
                }
            }
        });

        mLocationInfo = LocationParser.parseLocation(mCenterModel.getCoordinate());
        if (mLocationInfo != null) {
            showLocation(mLocationInfo);
        }
    }

    /**
     * Shows the navigate row and the map, puts a red marker titled with the location's formatted
     * time at the point, and centers the camera there at zoom 14 with no tilt or bearing.
     */
    private void showLocation(LocationInfo location) {
        if (location != null) {
            llDaohang.setVisibility(View.VISIBLE);
            mRootLayout.setVisibility(View.VISIBLE);
            LatLng point = location.getLatLng();
            // Clearing first removes the marker of an earlier render, so repeated showDetail calls
            // leave a single marker.
            mMap.clear();
            mMap.addMarker(new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                    .title(DateHelper.formatMonthDayTime(location.getTime())));

            mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(point, 14, 0, 0));
            moveCamera(mCameraUpdate);
        }
    }

    private void moveCamera(CameraUpdate update) {
        if (mMapView != null) {
            mMap.moveCamera(update);
        }
    }

    private void stopLoginExceptionReceiver() {
        if (mMapView != null && mCameraUpdate != null) {
            mMap.moveCamera(mCameraUpdate);
        }
    }

    /**
     * The map SDK's MapView expects the activity's resume, pause, save and destroy calls to be
     * forwarded to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * Fills the name, rating, score text and trimmed remark. The stock and price row is shown only
     * for a StorageInfo whose cost and stock are both non-empty, and is hidden in every other
     * case.
     */
    private void showCenterInfo(BaseCenterModel center) {
        tvTitle.setText(center.getName());
        mRatingBar.setRating(center.getScore());
        expandableTextView.setText(center.getRemark().trim());
        tvScore.setText(getString(R.string.centerScore_, String.valueOf(center.getScore())));
        if (center instanceof StorageInfo) {
            StorageInfo storageInfo = (StorageInfo) center;
            if (TextUtils.isEmpty(storageInfo.getCost()) || TextUtils.isEmpty(storageInfo.getStock())) {
                llStorage.setVisibility(View.GONE);
            } else {
                tvLeftWeight.setText(getString(R.string.stock_, storageInfo.getStock()));
                // The price is shown as the raw cost string prefixed with the yuan sign.
                tvPrice.setText("￥" + storageInfo.getCost());
            }
        } else {
            llStorage.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化图片轮播
     */
    private void initBanner(final List<String> datas) {

        // Each page is forced to FIT_XY and loaded from its URL through GlideImageLoader.
        mBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                if (itemView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                GlideImageLoader.loadImage(banner.getContext(), model, itemView);

            }
        });
        mBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // datas may be a subList view, so the photo viewer gets its own ArrayList copy
                // opened at the tapped position.
                PhotoViewerActivity.startWithUrls(banner.getContext(), new ArrayList<>(datas), position);
            }
        });
        mBanner.setData(datas, null);

    }

}
