/*
 * Shows a static screen whose toolbar serves as the action bar; start() launches it from any
 * Context with no extras.
 */
package hsx.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.core.BaseActivity;
import hsx.app.R2;

public class AboutActivity extends BaseActivity {
    @BindView(R2.id.o_toolbar)
    Toolbar toolbar;

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.o_activity_about_us);
        // Binding must follow setContentView so the toolbar exists, and must come before
        // setSupportActionBar, which would otherwise receive a null toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
    }
}
