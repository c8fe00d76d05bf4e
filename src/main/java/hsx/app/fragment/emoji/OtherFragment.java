/*
 * This is the "other" panel, whose location button asks the host, through ChatBarCallback, to
 * perform LOCATION. Clicks are rate-limited by the static lastLocationTime.
 */
package hsx.app.fragment.emoji;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import hsx.app.R;
import hsx.app.R2;
import hsx.app.fragment.BaseFragment;

/**
 * 其他功能 定位
 */
public class OtherFragment extends BaseFragment {

    @SuppressWarnings("WeakerAccess")
    private ChatBarCallback listener;
    /**
     * Assigned in onViewCreated.
     */
    private ChatEditBottomLayoutFragment inputFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        listener = (ChatBarCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.o_emoji_add_other, container, false);
    }

    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        inputFragment = (ChatEditBottomLayoutFragment) getFragmentManager().findFragmentById(R.id.o_below);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 定位功能
     */
    @OnClick(R2.id.o_sendLocation)
    void onBtnLocationClick() {
        // A value of 0 means there is no prior send, so the click goes through. Otherwise
        // 2*60*1000 = 120000 ms must have passed: a click 90 s after the last send shows the toast
        // and stops.
        if (lastLocationTime != 0
                && System.currentTimeMillis() - lastLocationTime <= 2 * 60 * 1000) {
            showToast("发送位置信息至少间隔2分钟");
            return;
        }
        listener.onChatBarActionSelected(ChatBarAction.LOCATION);
    }

    /**
     * Static and public; it is read here, but nothing in this class assigns it.
     */
    public static long lastLocationTime;
}
