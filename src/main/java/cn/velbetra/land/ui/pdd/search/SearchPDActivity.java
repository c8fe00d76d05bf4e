/*
 * Runs a search screen with two states. onCreate binds the views and calls reset, which shows the
 * history panel, loads recent history words on an io thread and fetches hot words, adding one
 * clickable chip per word. A search from the toolbar or from any chip goes through
 * startChatActivity. That method saves the word, prepends a chip when the word is not yet listed,
 * stores the keyword on searchRepository, shows the fragment and reloads it. The fragment reads
 * that same searchRepository through getData, so the keyword must be set before reload. Searching
 * an empty word or clearing the text returns to the panel.
 */
package cn.velbetra.land.ui.pdd.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.base.dialog.MessageDialog;
import cn.velbetra.anshang.listener.DialogListener;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.widget.LineBreakLayout;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.SearchInfo;
import cn.velbetra.land.model.db.dao.SearchHistoryDao;
import cn.velbetra.land.model.db.table.SearchHistory;
import cn.velbetra.land.model.paging.BaseSDListModel;
import cn.velbetra.land.model.paging.SdInfoPagingParams;
import cn.velbetra.land.ui.pdd.list.PDFilterFragment;
import cn.velbetra.land.ui.pdd.list.SearchRecordProvider;
import cn.velbetra.land.view.widget.SearchToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Search screen with two states. While nothing is searched, the history and hot-word panel is
 * shown and the filter fragment is hidden. After a search the panel is hidden and the fragment
 * shows results, reading its parameters through getData.
 */
public class SearchPDActivity extends BaseActivity implements SearchRecordProvider{

    @BindView(R.id.toolbar)
    SearchToolBar toolbar;
    @BindView(R.id.tvNoHistory)
    TextView tvNoHistory;
    @BindView(R.id.clearHistory)
    Button clearHistory;
    @BindView(R.id.historyLayout)
    LineBreakLayout historyLayout;
    @BindView(R.id.hotLayout)
    LineBreakLayout hotLayout;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.llHotHistory)
    LinearLayout llHotHistory;

    /**
     * Every save, read and clear of history goes through this one DAO instance.
     */
    private SearchHistoryDao historyDao = SearchHistoryDao.getInstance();

    /**
     * Held so onDestroy can stop the history query from delivering after the activity ends.
     */
    private Subscriber<List<SearchHistory>> historySubscription;
    private MessageDialog clearDialog;
    /**
     * In-memory copy of the listed words; startChatActivity checks it to avoid a second chip, and
     * the clear dialog empties it along with the chips.
     */
    private List<SearchHistory> searchHistories = new ArrayList<>();
    private PDFilterFragment filterFragment;

    /**
     * Serves as the paging params object that getData hands to the fragment; this class only sets
     * its keyword.
     */
    private BaseSDListModel searchRepository = new BaseSDListModel();

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchPDActivity.class);
        // Without an Activity context there is no task to join, and Android needs
        // FLAG_ACTIVITY_NEW_TASK to start the screen.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pd_search);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment comes from the layout set just above, so this lookup has to follow
        // setContentView.
        filterFragment = (PDFilterFragment) fragmentManager.findFragmentById(R.id.pdFragment);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // reset uses the bound views and filterFragment, so it runs last.
        reset();
    }

    private void reset() {
        // Starts in the no-search state: fragment hidden, history and hot-word panel visible.
        registerNewMessageReceiver();
        // Reads historyDao.getRecent(10) when subscribed; subscribeOn below moves that read onto
        // an io thread.
        Observable.OnSubscribe historyObservable = (Observable.OnSubscribe<Object>) subscriber ->
                subscriber.onNext(historyDao.getRecent(10));
        historySubscription = new Subscriber<List<SearchHistory>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<SearchHistory> searchHistories) {
                bindHistories(searchHistories);
            }

            // Replaces the list with the query result, switches the empty label against the clear
            // button, then appends one chip per word in result order. A tap on a chip fills the
            // toolbar, moves the cursor to the end and searches that word.
            public void bindHistories(List<SearchHistory> searchHistories) {
                SearchPDActivity.this.searchHistories = searchHistories;
                // An empty result shows the no-history label and hides the clear button.
                if (SearchPDActivity.this.searchHistories.size() == 0) {
                    tvNoHistory.setVisibility(View.VISIBLE);
                    clearHistory.setVisibility(View.GONE);
                } else {
                    tvNoHistory.setVisibility(View.GONE);
                    clearHistory.setVisibility(View.VISIBLE);
                }
                for (SearchHistory sr : SearchPDActivity.this.searchHistories) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.sort_btn, hotLayout, false);
                    TextView tv = (TextView) view.findViewById(R.id.sortBtn);
                    tv.setOnClickListener(v -> {
                        String word = ((TextView) v).getText().toString();
                        toolbar.setText(word);
                        toolbar.setSelection(word.length());
                        startChatActivity(word);
                    });
                    tv.setText(sr.word);
                    historyLayout.addView(view);
                }
            }
        };
        // The query runs on io, but results come back on the main thread because bindHistories
        // touches views.
        Observable.create(historyObservable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(historySubscription);
        // The progress bar is hidden on each outcome, whether an API error, an HTTP error or
        // success.
        addSubscription(RxUtils.subscribeIo(HsxApi.getSearchInfo(), new ResultSubscriber<SearchInfo>() {
            @Override
            public void onHsxError(int code, String message) {
                if(pb.getVisibility() != View.GONE) {
                    pb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHttpError(int code, HttpException e) {
                if(pb.getVisibility() != View.GONE) {
                    pb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess2(SearchInfo info) {
                if(pb.getVisibility() != View.GONE) {
                    pb.setVisibility(View.GONE);
                }
                // One chip per hot word, with the same tap behaviour as the history chips.
                for (String word : info.getHotWords()) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.sort_btn, hotLayout, false);
                    TextView tv = (TextView) view.findViewById(R.id.sortBtn);
                    tv.setOnClickListener(v -> {
                        String w = ((TextView) v).getText().toString();
                        toolbar.setText(w);
                        toolbar.setSelection(w.length());
                        startChatActivity(w);
                    });
                    tv.setText(word);
                    hotLayout.addView(view);
                }
            }
        }));
        // A submitted search runs startChatActivity; cancel behaves like the back key.
        toolbar.setSearchActionListener(new SearchToolBar.SearchActionListener() {
            @Override
            public void onSearch(String s) {
                startChatActivity(s);
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });
        toolbar.setTextChangeListener(new SearchToolBar.TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                // An empty query hides the results fragment and shows the history panel again.
                if (TextUtils.isEmpty(s)) {
                    registerNewMessageReceiver();
                }
            }
        });
    }

    /**创建清除历史记录对话框*/
    private void startLoginExceptionReceiver() {
        // When the listener's onShow runs, it closes the dialog and resets the chips, labels and
        // in-memory list at once on the main thread, then clears the stored history.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage("是否清空历史记录");
        builder.setListener(new DialogListener() {
            @Override
            public void onShow(Dialog dialog) {
                dialog.dismiss();
                historyLayout.removeAllViews();
                tvNoHistory.setVisibility(View.VISIBLE);
                clearHistory.setVisibility(View.GONE);
                searchHistories.clear();
                // A one-item Observable observed on io carries the DAO clear off the main thread,
                // so the UI does not wait for it.
                Observable.just("").observeOn(Schedulers.io()).subscribe(s -> {
                    historyDao.clear();
                });
            }

            @Override
            public void onDismiss(Dialog dialog) {
                dialog.dismiss();
            }
        });
        // Cached here so onClickClearHistory builds the dialog only on first use.
        clearDialog = builder.build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending history delivery from touching views after destroy.
        if (historySubscription != null && !historySubscription.isUnsubscribed()) {
            historySubscription.unsubscribe();
        }
    }

    private void startChatActivity(String word) {
        // The keyboard is hidden first, for empty and non-empty words alike.
        StringUtils.hideSoftInput(this, toolbar);
        if (StringUtils.isNotEmpty(word)) {
            SearchHistory history = new SearchHistory();
            history.word = word;
            // Saved on every search, even for a word already listed; the loop below only decides
            // whether a new chip is needed.
            historyDao.save(history);
            boolean exist = false;
            // searchHistories starts empty and is replaced when the history query delivers in
            // bindHistories.
            for (SearchHistory sh : searchHistories) {
                // Example: with the list [a, b], searching b finds a match and adds no chip, while
                // searching c puts c at index 0 of both the list and the layout.
                if (sh.word.equals(word)) {
                    exist = true;
                    break;
                }
            }
            // After any non-empty search the history is not empty, so the empty label hides and
            // the clear button shows.
            tvNoHistory.setVisibility(View.GONE);
            clearHistory.setVisibility(View.VISIBLE);
            if (!exist) {
                searchHistories.add(0, history);
                View view = LayoutInflater.from(activity).inflate(R.layout.sort_btn, hotLayout, false);
                TextView tv = (TextView) view.findViewById(R.id.sortBtn);
                tv.setOnClickListener(v -> {
                    String l = ((TextView) v).getText().toString();
                    toolbar.setText(l);
                    toolbar.setSelection(l.length());
                    startChatActivity(l);
                });
                tv.setText(history.word);
                historyLayout.addView(view, 0);
            }
            // Switches to the results state before the fragment reloads.
            stopLoginExceptionReceiver();
            // Set on the shared params before refresh; getData hands out this same object.
            searchRepository.setKeyword(word);
            filterFragment.reload();
        } else {
            // An empty word falls back to the history state instead of searching.
            registerNewMessageReceiver();
        }
    }

    @OnClick(R.id.clearHistory)
    public void onClickClearHistory(View view) {
        // The dialog is created on the first click and reused afterwards.
        if (clearDialog == null) {
            startLoginExceptionReceiver();
        }
        clearDialog.show();
    }

    @Override
    public SdInfoPagingParams getData(String keyword) {
        // The keyword argument is ignored. The same shared object is returned every time, so the
        // fragment sees whatever keyword startChatActivity set last.
        return searchRepository;
    }

    private void stopLoginExceptionReceiver() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(filterFragment);
        // commit schedules the fragment change for a later main-loop pass, while the panel
        // visibility below changes immediately.
        ft.commit();
        llHotHistory.setVisibility(View.GONE);
    }

    private void registerNewMessageReceiver() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(filterFragment);
        ft.commit();
        llHotHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the fragment's filter is expanded, every key press is consumed, including back.
        if(filterFragment.isFilterExpanded()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
