/*
 * Base for fragments that load lazily. lazyLoad runs onVisible each time the view exists and the
 * fragment is marked visible, and runs onFirstLoad only on the first such time. It also keeps the
 * host BaseActivity for posting runnables on its handler and for showing toasts.
 */
package hsx.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import app.base.core.BaseActivity;

public class BaseFragment extends Fragment {
    protected Context context;
    protected BaseActivity activity;
    protected boolean visible;//是否可见状态
    protected boolean viewCreated;
    protected boolean loaded;

    public boolean hasActivity() {
        return activity != null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or this cast throws; both fields then point at the same
        // object.
        this.context = this.activity = (BaseActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visible = isVisibleToUser;

        // Before onViewCreated only the flag is stored; onViewCreated later calls lazyLoad, which
        // reads it.
        if (viewCreated) {
            if (getUserVisibleHint()) {
                lazyLoad();
            } else {
                onInvisible();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    protected void lazyLoad() {
        // Example: a hint of true arrives before the view exists, then onViewCreated runs, and
        // onVisible and onFirstLoad both fire. A later hint of false calls onInvisible. A hint of
        // true after that calls only onVisible, since loaded is never reset, not even by
        // onDestroyView.
        if (viewCreated && visible) {
            onVisible();
            if (!loaded) {
                //第一次加载
                loaded = true;
                onFirstLoad();
            }
        }
    }

    protected void onFirstLoad() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    public BaseActivity getBaseActivity() {
        if (activity == null) {
            activity = (BaseActivity) getActivity();
        }
        return this.activity;
    }

    @Nullable
    public Handler getHandler() {
        return !hasActivity() ? null : getBaseActivity().getHandler();
    }

    public void postDelayed3(Runnable runnable, int delay) {
        // Without an activity, the runnable is silently dropped.
        if (activity != null)
            activity.getHandler().postDelayed(runnable, delay);
    }

    public void post2(Runnable runnable) {
        postDelayed3(runnable, 0);
    }

    protected void showToast(String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToastRes(int strRid) {
        Toast.makeText(this.context, strRid, Toast.LENGTH_SHORT).show();
    }

}
