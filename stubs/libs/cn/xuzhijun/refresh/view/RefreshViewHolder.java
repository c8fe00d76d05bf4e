// Stand-in for cn.xuzhijun.refresh (the author's own refresh module, not in the tree): view.RefreshViewHolder.
package cn.xuzhijun.refresh.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.xuzhijun.refresh.DisplayUtils;

import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.view.vary.VaryViewHelper;

/**
 * The page states of a list, built in code: a spinner while loading, a note when there is no data,
 * and the error when loading failed. The empty and fail views reload when tapped.
 */
public class RefreshViewHolder implements ILoadViewFactory.ILoadView {

    private Context context;
    private VaryViewHelper helper;
    private OnClickListener onClickRefreshListener;
    private View loadingView;
    private TextView emptyView;
    private TextView failView;

    @Override
    public void init(View switchView, OnClickListener onClickRefreshListener) {
        this.context = switchView.getContext();
        this.helper = new VaryViewHelper(switchView);
        this.onClickRefreshListener = onClickRefreshListener;
    }

    @Override
    public void restore() {
        helper.restoreView();
    }

    @Override
    public void showLoading() {
        if (loadingView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText("加载中…");
            layout.addView(text);
            loadingView = layout;
        }
        helper.showLayout(loadingView);
    }

    @Override
    public void showEmpty() {
        if (emptyView == null) {
            emptyView = makeTapView();
            emptyView.setText("暂无数据");
        }
        helper.showLayout(emptyView);
    }

    @Override
    public void tipFail(Exception e) {
        Toast.makeText(context, message(e), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFail(Exception e) {
        if (failView == null) {
            failView = makeTapView();
        }
        failView.setText(message(e) + "\n点击重试");
        helper.showLayout(failView);
    }

    private TextView makeTapView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dpToPx(16);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(onClickRefreshListener);
        return view;
    }

    private static String message(Exception e) {
        return e == null || TextUtils.isEmpty(e.getMessage()) ? "加载失败" : e.getMessage();
    }
}
