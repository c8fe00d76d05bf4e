/*
 * Base activity that sets the subclass layout, binds its annotated views with ButterKnife, and
 * then calls initViews.
 */
package cn.velbetra.anshang.base.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseButterKnifeActivity extends BaseActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        //using ButterKnife
        unbinder = ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //using ButterKnife
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
