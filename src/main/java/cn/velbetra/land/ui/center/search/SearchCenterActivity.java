/*
 * Hosts a center search screen: a search box over a container that holds one result fragment. The
 * caller passes a CenterType and an optional location string as extras, which onCreate reads
 * before it sets the hint and creates the fragment. The fragment is added hidden and shown only on
 * the first non-empty search. Each later search from the keyboard forwards the trimmed keyword and
 * the location to the same fragment instance.
 */
package cn.velbetra.land.ui.center.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.widget.ClearEditText;

public class SearchCenterActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.search_edt)
    ClearEditText mClearEditText;
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Used when the intent carries no centerType extra; it picks the storage hint and a storage
     * fragment.
     */
    private CenterType centerType = CenterType.STORAGE;
    private SearchCenterFragment fragment;

    /**
     * Holds the last submitted query after trimming; it starts empty and is overwritten on each
     * keyboard search.
     */
    private String keyword = "";
    /**
     * Stays null when the activity is started through the two-argument start() and is then passed
     * to the fragment as null.
     */
    private String locationInfo;

    /**
     * The application context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK to
     * start from it.
     */
    public static void start(Context context, CenterType centerType) {
        Intent starter = new Intent(context.getApplicationContext(), SearchCenterActivity.class);
        starter.putExtra("centerType", centerType);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Same as the two-argument form, but also passes a location string that is handed to every
     * search.
     */
    public static void start(Context context, CenterType centerType, String locationInfo) {
        Intent starter = new Intent(context.getApplicationContext(), SearchCenterActivity.class);
        starter.putExtra("centerType", centerType);
        starter.putExtra("locationInfo", locationInfo);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_center);
        ButterKnife.bind(this);

        // init
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("centerType")) {
            // The enum arrives as a Serializable extra, so it is read back with get() and cast.
            centerType = (CenterType) getIntent().getExtras().get("centerType");
        }
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("locationInfo")) {
            locationInfo = getIntent().getExtras().getString("locationInfo");
        }
        String hint = getString(R.string.searchStorage);
        // The null check covers an explicit null extra; the storage hint set above is then kept.
        if (centerType != null) {
            switch (centerType) {
                case OIL:
                    hint = getString(R.string.searchOil);
                    break;
                case ICE:
                    hint = getString(R.string.searchIce);
                    break;
                // STORAGE and Logistics both fall through to the storage hint.
                default:
                    hint = getString(R.string.searchStorage);
                    break;
            }
        }
        mClearEditText.setHint(hint);
        // Registers this activity so the keyboard's search action reaches onEditorAction.
        mClearEditText.setOnEditorActionListener(this);
        setSupportActionBar(mToolbar);

        // Runs after centerType is read, because the new fragment is built from it.
        reset();
    }

    /**
     * Attaches the result fragment once, under the tag "SearchCenterFragment", which matches
     * SearchCenterFragment.TAG.
     */
    private void reset() {
        // 创建碎片
        fragment = (SearchCenterFragment) getSupportFragmentManager()
                .findFragmentByTag("SearchCenterFragment");
        // After a recreation such as a rotation, the fragment manager restores the old fragment
        // under this tag, so it is reused instead of adding a second one.
        if (fragment != null) {
            return;
        }
        fragment = SearchCenterFragment.newInstance(centerType);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment, "SearchCenterFragment");
        // Hidden so the container stays blank until a search is submitted.
        transaction.hide(fragment);
        transaction.commit();
    }

    /**
     * Bound to the cancel text; it takes the same path as the system back button and finishes the
     * screen.
     */
    @OnClick(R.id.tvCancel)
    void onBackPressed(View view) {
        onBackPressed();
    }

    /**
     * Always returns true, so every editor action, not only search, is consumed here.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                keyword = mClearEditText.getText().toString().trim();
                // A blank or all-space entry trims to empty and does nothing; the results and the
                // keyboard stay as they are.
                if (!TextUtils.isEmpty(keyword)) {
                    // Only the first successful search shows the fragment; later searches find it
                    // visible already.
                    if (fragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(fragment).commit();
                    }
                    // The fragment clears its old rows and reloads page one for this keyword and
                    // location.
                    fragment.search(keyword, locationInfo);
                    // The keyboard is hidden only after a non-empty search has been sent.
                    StringUtils.hideSoftInput(v.getContext(), v);
                }
                break;
        }
        return true;
    }
}
