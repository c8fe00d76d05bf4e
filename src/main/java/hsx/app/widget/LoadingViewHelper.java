/*
 * Swaps a content view between loading, failure and empty layouts through a VaryViewHelper wrapped
 * around it, and restore() brings the original content back. tipFail only shows a toast, while
 * showFail also swaps in the failure layout and puts the same text in it. Both use the exception
 * message, or the o_loadFail string when the message is null or empty. The listener given to init
 * is attached to the button on the failure layout and to the button on the empty layout.
 */
package hsx.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.shizhefei.view.vary.VaryViewHelper;
import com.shizhefei.mvc.ILoadViewFactory;

import hsx.app.R2;

/**
 * Views are created on first use and reused. init(View, OnClickListener) must run before any other
 * method, because it assigns statusHelper.
 */
public class LoadingViewHelper implements ILoadViewFactory.ILoadView {

    private Context context;
    private VaryViewHelper statusHelper;
    private View.OnClickListener clickListener;

    public LoadingViewHelper() {

    }

    @Override
    public void init(View contentView, View.OnClickListener onClickListener) {
        // Only the application context is kept, not the view's own context; it serves the toasts
        // and string lookups.
        this.context = contentView.getContext().getApplicationContext();
        this.clickListener = onClickListener;
        this.statusHelper = new VaryViewHelper(contentView);
        // Ends with showLoading(), so the loading view goes to statusHelper right after setup.
        showLoading();
    }

    @Override
    public void restore() {
        statusHelper.restoreView();
    }

    @Override
    public void showLoading() {
        statusHelper.showLayout(getLoadingView());
    }

    @Override
    public void tipFail(Exception e) {
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the
        // o_loadFail string.
        if (!TextUtils.isEmpty(e.getMessage())) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R2.string.o_loadFail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showFail(Exception e) {
        // getFailView must run before failTextView is used, because failTextView is only assigned
        // when the failure layout is first inflated.
        statusHelper.showLayout(getFailView());
        if (!TextUtils.isEmpty(e.getMessage())) {
            failTextView.setText(e.getMessage());
        } else {
            failTextView.setText(context.getString(R2.string.o_loadFail));
        }
    }

    @Override
    public void showEmpty() {
        // Passing "" clears any text left on the cached empty view by an earlier
        // showEmpty(String), because getEmptyView sets the text on every call.
        statusHelper.showLayout(getEmptyView(""));
    }

    public void showEmpty(String text) {
        statusHelper.showLayout(getEmptyView(text));
    }

    private View loadingView;
    private View failView;
    private View emptyView;
    private TextView failTextView;

    private View getLoadingView() {
        if (loadingView == null) {
            loadingView = statusHelper.inflate(R2.layout.o_layout_list_loading_normal);
        }
        return loadingView;
    }

    private View getFailView() {
        if (failView == null) {
            failView = statusHelper.inflate(R2.layout.o_layout_list_fail);
            failTextView = (TextView) failView.findViewById(R2.id.o_fail_txv);
            final Button button1 = (Button) failView.findViewById(R2.id.o_button1);
            button1.setOnClickListener(clickListener);
            // The retry label is set in code, and only on first inflation.
            button1.setText("重试");
        } else {
            // On reuse the button is wired again, so it always holds the clickListener from the
            // latest init.
            final Button button1 = (Button) failView.findViewById(R2.id.o_button1);
            button1.setOnClickListener(clickListener);
        }
        return failView;
    }

    private View getEmptyView(String text) {
        if (emptyView == null) {
            emptyView = statusHelper.inflate(R2.layout.o_layout_typhoon_empty);
        }
        ((TextView) emptyView.findViewById(R2.id.o_tvEmpty)).setText(text);
        ((Button) emptyView.findViewById(R2.id.o_btn)).setOnClickListener(clickListener);
        return emptyView;
    }
}
