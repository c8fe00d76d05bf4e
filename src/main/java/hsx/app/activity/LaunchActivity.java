/*
 * A splash screen that shows its layout for one second, then opens the main screen for a logged-in
 * user or the login screen otherwise, and closes itself.
 */
package hsx.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.velbetra.api.auth.LoginManager;

import app.base.core.BaseActivity;
import hsx.app.R2;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class LaunchActivity extends BaseActivity {

  /**
   * The timer subscription goes into the inherited subscriptions, which ties it to this activity.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R2.layout.o_activity_launch);
    subscriptions.add(
      Observable.timer(1L, TimeUnit.SECONDS)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Action1() {
          @Override public void call(Object o) {
            navigate((Long) o);
          }

          // Login state is read when the timer fires, not at creation. finish() removes the splash
          // from the back stack in both cases.
          public void navigate(Long tick) {
            if (LoginManager.getInstance().isLoggedIn()) {
              MainActivity.start(activity);
            } else {
              LoginActivity.start(activity);
            }
            finish();
          }
        })
    );
  }
}
