/*
 * Shows and edits app settings: chat sound and vibration, push notification with its demand and
 * supply tags, cache size and clearing, update checks, role switching, the blacklist and logout.
 * onCreate first looks up the views, then attaches listeners and restores switch states from
 * AppPreferences, then counts the cache size on a background thread and returns the result to
 * onMessage as message 26. Demand and supply toggles send tag requests through PushHelper, and
 * their prefs are written only when TagChangeReceiver reports the outcome; the other switches save
 * at once. onResume refreshes the role label, which RoleActivity may have changed.
 */
package cn.velbetra.land.ui.setting;

import android.animation.Animator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.SessionHelper;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.base.dialog.MessageDialog;
import cn.velbetra.anshang.base.receiver.IntentCallback;
import cn.velbetra.anshang.listener.DialogListener;
import cn.velbetra.anshang.push.PushHelper;
import cn.velbetra.anshang.receiver.TagChangeReceiver;
import cn.velbetra.anshang.util.AnimationHelper;
import cn.velbetra.anshang.util.FileSizeUtil;
import cn.velbetra.anshang.util.PackageHelper;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.widget.material.Switch;
import cn.velbetra.land.app.HsxApp;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.event.DensityUtil;
import cn.velbetra.land.event.FileUtils;
import cn.velbetra.land.callback.ImageCompressor;
import cn.velbetra.land.model.db.table.UpdateInfo;
import cn.velbetra.land.ui.chat.black.BlackListActivity;
import cn.velbetra.land.ui.module.ModuleHelper;
import cn.velbetra.land.ui.role.RoleActivity;
import cn.velbetra.land.ui.setting.about.AboutUSActivity;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.theartofdev.edmodo.cropper.CropImage;

import cn.velbetra.update.UpdateManager;
import cn.velbetra.update.callback.UpdateCallback;

import java.io.File;
import java.util.List;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, Switch.OnCheckedChangeListener {

	/**
	 * 退出按钮
	 */
	private TextView logoutButton;
	/**
	 * 声音提示开关
	 */
	private Switch soundSwitch;
	/**
	 * 振动提示开关
	 */
	private Switch vibrateSwitch;
    /**
     * push消息开关
     */
	private Switch pushSwitch;
	/**
	 * Flipping either tag switch sends a tag request; tagChangeReceiver writes back their saved
	 * state when the result arrives.
	 */
	private Switch demandSwitch;
	private Switch supplySwitch;

	/**
	 * A tap checks for an update; a long press shows HsxApp.sCodeVersion.
	 */
	private RelativeLayout updateLayout;
    /**
     * A tap offers to clear the cache, but only while cacheSizeText is non-empty.
     */
    private RelativeLayout cacheLayout;

	private TextView versionText;
	private TextView aboutText;
	private TextView accountText;
	/**
	 * Filled asynchronously through message 26 and left empty when the cache is 1023 bytes or
	 * less.
	 */
	private TextView cacheSizeText;
    private TextView pushLabel;
    private TextView demandLabel;
    private TextView supplyLabel;
    /**
     * Shows the current module type and is refreshed in onResume.
     */
    private TextView roleText;

	/**
	 * Holds the demand and supply rows. It is hidden while push is off, and it animates between 0
	 * and expandedHeight when the push switch flips.
	 */
	private LinearLayout pushSubLayout;
	private RelativeLayout logoutLayout;
	private RelativeLayout blackListLayout;
	private Toolbar toolbar;
	private View roleSwitchView;
	/**
	 * 检查更新进度条
	 */
	private ProgressDialog checkingDialog;

	private AppPreferences prefs;
	private EMChatOptions chatOptions;
	/**
	 * Full pixel height of pushSubLayout when shown, converted from 90 dp in reset.
	 */
	private int expandedHeight;

	/**
	 * Registered in registerNewMessageReceiver and unregistered in onDestroy.
	 */
	private TagChangeReceiver tagChangeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		// prefs must be set before registerNewMessageReceiver runs, because that method reads it
		// to restore the switch states.
		prefs = AppPreferences.getInstance(this);
		chatOptions = EMChatManager.getInstance().getChatOptions();
		// Order matters here: this call looks up the views that registerNewMessageReceiver and
		// reset then use, and swapping the calls would dereference null fields.
		stopLoginExceptionReceiver();
		registerNewMessageReceiver();
		reset();
	}

	private void reset() {
		startLoginExceptionReceiver();
		expandedHeight = DensityUtil.dpToPx(this, 90.0F);
		/**
		 * 未登录时隐藏退出登录
		 */
		if (!SessionHelper.isLoggedIn()) {
			logoutLayout.setVisibility(View.GONE);
		}
	}

	private void startLoginExceptionReceiver() {
		/**
		 * 获取缓存大小
		 */
		new Thread(new Runnable() {

			@Override
			public void run() {
				// This runs off the main thread because it walks directories. The total is Glide's
				// photo cache plus the crop capture file plus the compression directory.
				long size = FileSizeUtil.getSize(Glide.getPhotoCacheDir((Context) activity).getAbsolutePath());
				File cropFile = new File(CropImage.getCaptureImageOutputUri(getContext()).getPath());
				if (cropFile != null) {
					size += FileSizeUtil.getSize(cropFile.getAbsolutePath());
				}
				File compressFile = ImageCompressor.getCompressDir(getContext());
				if (compressFile != null) {
					size += FileSizeUtil.getSize(compressFile.getAbsolutePath());
				}
				// Sizes of 1023 bytes or less become an empty string. For example, 800 bytes shows
				// nothing while 2048 bytes shows FileSizeUtil's formatted text. An empty label
				// also stops the clear-cache dialog in onClick.
				String sizeStr = size > 1023 ? FileSizeUtil.formatSize(size) : "";
				// The result goes back through the activity handler as message 26, because views
				// may only be changed on the UI thread; onMessage applies it.
				getHandler().obtainMessage(26, sizeStr).sendToTarget();
			}
		}).start();
	}

	private void stopLoginExceptionReceiver() {
		toolbar = (Toolbar) findView(R.id.toolbar);
		setSupportActionBar(toolbar);
		logoutButton = (TextView) findView(R.id.setting_logout);
		soundSwitch = (Switch) findView(R.id.setting_chat_Sound_switch);
		vibrateSwitch = (Switch) findView(R.id.setting_chat_Vibrate_switch);
        pushSwitch = (Switch) findView(R.id.setting_push_switch);
		demandSwitch = (Switch) findView(R.id.setting_push_demand_switch);
		supplySwitch = (Switch) findView(R.id.setting_push_supply_switch);
		updateLayout = (RelativeLayout) findView(R.id.setting_update);
		versionText = (TextView) findView(R.id.setting_version);
		aboutText = (TextView) findView(R.id.setting_about);
		roleSwitchView = findView(R.id.switchRole);
		roleText = (TextView) findView(R.id.tvCurRole);
		versionText.setText(getString(R.string.currentVersion, PackageHelper.getVersionName(this)));
        pushLabel = (TextView) findView(R.id.setting_push_tv);
		demandLabel = (TextView) findView(R.id.setting_push_demand_tv);
		supplyLabel = (TextView) findView(R.id.setting_push_supply_tv);
		accountText = (TextView) findView(R.id.setting_logout_account);
		accountText.setText(UserManager.getInstance().getAccount());
		// Created once here and reused for every update check.
		checkingDialog = new ProgressDialog(this);
		checkingDialog.setMessage(getString(R.string.checkingUpdate));
		cacheLayout = (RelativeLayout) findView(R.id.setting_cache_rl);
		cacheSizeText = (TextView) findView(R.id.setting_cache_size);
        pushSubLayout = (LinearLayout) findView(R.id.llPushSub);
		logoutLayout = (RelativeLayout) findView(R.id.rlLogout);
		blackListLayout = (RelativeLayout) findView(R.id.rlBlackList);

		// The blacklist row is shown only for a logged-in user. reset separately hides the logout
		// row based on SessionHelper.
		if (UserManager.getInstance().isLogin()) {
			blackListLayout.setVisibility(View.VISIBLE);
		} else {
			blackListLayout.setVisibility(View.GONE);
		}
	}

	private void registerNewMessageReceiver() {
		// The sound and vibrate switches get their listener before setChecked. The push, demand
		// and supply switches get theirs afterwards, so restoring those states sends no push
		// request through onCheckedChanged.
		logoutButton.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		updateLayout.setOnLongClickListener(this);
		aboutText.setOnClickListener(this);
		roleSwitchView.setOnClickListener(this);
		soundSwitch.setOnCheckedChangeListener(this);
		soundSwitch.setChecked(prefs.isChatNoticeBySound());
		vibrateSwitch.setOnCheckedChangeListener(this);
		vibrateSwitch.setChecked(prefs.isChatNoticedByVibrate());
        if (prefs.isPushNotification()) {
            pushSwitch.setChecked(true);
        } else {
            pushSwitch.setChecked(false);
            // With push off, the sub-options start hidden, which matches the collapsed end state
            // of the push-switch animation.
            pushSubLayout.setVisibility(View.GONE);
        }
        pushSwitch.setChecked(prefs.isPushNotification());
        pushSwitch.setOnCheckedChangeListener(this);
		demandSwitch.setChecked(prefs.isPushDemand());
		demandSwitch.setOnCheckedChangeListener(this);
		supplySwitch.setChecked(prefs.isPushSupply());
		supplySwitch.setOnCheckedChangeListener(this);
		cacheLayout.setOnClickListener(this);
		blackListLayout.setOnClickListener(this);

		// Handles the result of a demand/supply tag change. Failed tags flip their switch back,
		// without sending another request, save that state to prefs and show one toast per
		// failure. Successful tags save the requested state, so prefs track confirmed state.
		tagChangeReceiver = new TagChangeReceiver(this, new IntentCallback() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only broadcasts carrying the pushTagsChange extra are handled. That boolean is
				// the on or off state that was requested for the listed tags.
				if (intent.getAction() != null && intent.getExtras().containsKey("pushTagsChange")) {
					List<String> failList = intent.getExtras().getStringArrayList("pushFailTags");
					List<String> successList = intent.getExtras().getStringArrayList("pushSuccessTags");
					boolean checked = intent.getExtras().getBoolean("pushTagsChange");
					// Example: if turning demand on (checked true) fails, the demand switch and
					// its pref are both left at false.
					for (String s : failList) {
						if (s.equals("demand")) {
							demandSwitch.setOnCheckedChangeListener((Switch.OnCheckedChangeListener) null);
							demandSwitch.setChecked(!checked);
							demandSwitch.setOnCheckedChangeListener(SettingActivity.this);
							prefs.setPushDemand(!checked);
						}
						if (s.equals("supply")) {
							supplySwitch.setOnCheckedChangeListener((Switch.OnCheckedChangeListener) null);
							supplySwitch.setChecked(!checked);
							supplySwitch.setOnCheckedChangeListener(SettingActivity.this);
							prefs.setPushSupply(!checked);
						}
						showToast("设置失败");
					}

					for (String s : successList) {
						if (s.equals("demand")) {
							prefs.setPushDemand(checked);
						}
						if (s.equals("supply")) {
							prefs.setPushSupply(checked);
						}
					}
				}
			}
		});
		tagChangeReceiver.register();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_back:
				finish();
				break;
			case R.id.rlBlackList: // 黑名单列表
				BlackListActivity.start(this);
				break;
			case R.id.setting_about: // 关于我们
				AboutUSActivity.start(this);
				break;
			case R.id.setting_cache_rl:
				// Skipped while the label is empty, which startLoginExceptionReceiver produces for
				// caches of 1023 bytes or less.
				if (!StringUtils.isEmpty(cacheSizeText.getText().toString())) {
					MessageDialog.Builder builder = new MessageDialog.Builder(this);
					builder.setMessage("是否删除缓存？").setListener(
							new DialogListener() {

								@Override
								public void onShow(Dialog dialog) {
									// Clearing runs on a worker thread because Glide's
									// clearDiskCache must not run on the main thread. The dialog
									// is dismissed right away, without waiting for the clearing to
									// finish.
									new Thread(new Runnable() {

										@Override
										public void run() {
											Glide.get(activity).clearDiskCache();
											FileUtils.deleteFile(new File(CropImage.getCaptureImageOutputUri(getContext()).getPath()));
											FileUtils.deleteFile(ImageCompressor.getCompressDir(getContext()));
											// Back on the UI thread, the size is counted again so
											// the label shows what remains, and then a toast
											// shows.
											activity.runOnUiThread(new Runnable() {

												@Override
												public void run() {
													startLoginExceptionReceiver();
													showToast("清除成功");
												}
											});
										}
									}).start();
									dialog.dismiss();
								}

								@Override
								public void onDismiss(Dialog dialog) {
									dialog.dismiss();
								}
							});
					builder.build().show();
				}
				break;
			case R.id.setting_logout:
				MessageDialog.Builder builder = new MessageDialog.Builder(this);
				builder.setMessage(getString(R.string.logout_message));
				builder.setListener(new DialogListener() {

					@Override
					public void onShow(Dialog dialog) {
						dialog.dismiss();
						unregisterNewMessageReceiver();
					}

					@Override
					public void onDismiss(Dialog dialog) {
						dialog.dismiss();
					}
				});
				builder.build().show();
				break;
			case R.id.setting_update:
				// Shown only once even on repeated taps; each UpdateCallback branch dismisses it
				// if it is still showing.
				if (!checkingDialog.isShowing()) {
					checkingDialog.show();
				}
				UpdateManager.checkUpdateWithCallback(this,
						new UpdateCallback() {

							@Override
							public void onUpdate(UpdateInfo info) {
								if (checkingDialog.isShowing()) {
									checkingDialog.dismiss();
								}
								// An update was found, so the download starts through
								// UpdateManager.
								UpdateManager.startDownload(context, info);
							}

							@Override
							public void onStart() {
								if (checkingDialog.isShowing()) {
									checkingDialog.dismiss();
								}
								Toast.makeText(SettingActivity.this, "没有更新", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onError(int code, String error) {
								if (checkingDialog.isShowing()) {
									checkingDialog.dismiss();
								}
								Toast.makeText(SettingActivity.this, error, Toast.LENGTH_SHORT).show();
							}
						});
				break;
			case R.id.switchRole: // 角色转换
				// onResume reads the chosen role back when this screen returns to the foreground.
				RoleActivity.start(this);
				break;
			default:
				break;
		}
	}

	/**
	 * Runs after the logout dialog's onShow: it calls SessionHelper.startSession, returns result
	 * code 8 to the caller and closes this screen.
	 */
	private void unregisterNewMessageReceiver() {
		SessionHelper.startSession(this);
		setResult(8);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputed on every resume, so a role chosen in RoleActivity shows right after
		// returning. Types other than 2 and 3 clear the label.
		switch (ModuleHelper.getModuleType(this)) {
			case 2:
				roleText.setText(R.string.businessMan);
				break;
			case 3:
				roleText.setText(R.string.boatMan);
				break;
			default:
				roleText.setText("");
				break;
		}
	}

	@Override
	public void onCheckedChanged(Switch switchView, boolean isChecked) {
		switch (switchView.getId()) {
			case R.id.setting_chat_Sound_switch:
				// Sound and vibrate write both the stored pref and the chat SDK's current options,
				// so the two stay in step.
				prefs.setChatNoticeBySound(isChecked);
				chatOptions.setNoticeBySound(isChecked);
				break;
			case R.id.setting_chat_Vibrate_switch:
				prefs.setChatNoticedByVibrate(isChecked);
				chatOptions.setNoticedByVibrate(isChecked);
				break;
			case R.id.setting_push_demand_switch:
				// Demand and supply only send the tag request here; tagChangeReceiver saves or
				// reverts them when the result arrives.
				PushHelper.toggleDemandTag(activity, isChecked);
				break;
			case R.id.setting_push_supply_switch:
				PushHelper.toggleSupplyTag(activity, isChecked);
				break;
			case R.id.setting_push_switch:
				// The master push switch saves its pref and enables or disables push through
				// PushHelper at once, and only then animates the sub-options.
				prefs.setPushNotification(isChecked);
				PushHelper.setEnabled(this, isChecked);
                if (isChecked) {
                    AnimationHelper.animateLayoutHeight(pushSubLayout, 0, expandedHeight, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The layout may be GONE at this point, so it is made visible at zero
                            // height first and grows from 0 to expandedHeight instead of appearing
                            // at full size.
                            pushSubLayout.setVisibility(View.VISIBLE);
                            pushSubLayout.getLayoutParams().height = 0;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            pushSubLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            pushSubLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                } else {
                    AnimationHelper.animateLayoutHeight(pushSubLayout, expandedHeight, 0, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Hidden once collapsed, or if the collapse is cancelled, so it takes
                            // no space afterwards.
                            pushSubLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            pushSubLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
				break;
			default:
				break;
		}
	}

	@Override
	public void onMessage(Message msg) throws Exception {
		super.onMessage(msg);
		switch (msg.what) {
			case 26:
				// Applies the cache-size text that startLoginExceptionReceiver computed off the
				// main thread.
				cacheSizeText.setText((String) msg.obj);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in registerNewMessageReceiver, so no more tag results reach
		// this destroyed screen.
		tagChangeReceiver.unregister();
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
			case R.id.setting_update:
				showToast(String.valueOf(HsxApp.sCodeVersion));
				break;
		}
		// Returning true consumes the long press, so no click, and therefore no update check,
		// follows it.
		return true;
	}
}
