/*
 * Lets the user type or edit a piece of text and hands it back to the caller as an activity
 * result. Callers fill a Bundle through the nested Builder, which starts this screen for a result
 * from an activity or a fragment. onCreate reads the same keys to set the title, hint, starting
 * text, a length limit with a live counter, and an editor-action listener. Choosing the confirm
 * menu item puts the current text under EXTRA_RESULT with RESULT_OK and finishes the screen.
 */
package cn.velbetra.land.ui.picker.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.widget.ClearEditText;

/**
 * 文本选择页面
 */

public class TextPickerActivity extends BaseActivity {

	/**
	 * Key under which the confirmed text is returned in the result Intent; callers read it in
	 * their onActivityResult.
	 */
	public static final String EXTRA_RESULT = "textPickerResult";

	public static final String EXTRA_MAX_LENGTH = "pickerMaxLength";

	public static final String EXTRA_NO_ENTER = "pickerNoEnter";

	/**
	 * These keys are private, so only the Builder can set these extras.
	 */
	private static final String KEY_TITLE = "pickerTitle";
	private static final String KEY_HINT = "pickerHint";
	private static final String KEY_OLDER = "pickerOlder";

	@BindView(R.id.toolbar) Toolbar toolbar;

	@BindView(R.id.edt) ClearEditText edt;
	@BindView(R.id.tvLimit) TextView tvLimit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_picker);
		ButterKnife.bind(this);

		// Each extra is applied only when present, so a bare Intent leaves the layout defaults in
		// place.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey(KEY_TITLE)) {
			String title = getIntent().getExtras().getString(KEY_TITLE);
			// The title goes on the toolbar before it is installed as the action bar below.
			toolbar.setTitle(title);
		}
		setSupportActionBar(toolbar);

		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey(KEY_HINT)) {
			String hint = getIntent().getExtras().getString(KEY_HINT);
			edt.setHint(hint);
		}

		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey(KEY_OLDER)) {
			String older = getIntent().getExtras().getString(KEY_OLDER);
			edt.setText(older);
			// Puts the cursor after the prefilled text; for example "abc" places it at index 3.
			edt.setSelection(edt.getText().toString().length());
		}

		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey(EXTRA_MAX_LENGTH)) {
			int maxLength = getIntent().getExtras().getInt(EXTRA_MAX_LENGTH);
			this.setMaxLength(maxLength);
		}

		// The listener is installed only when the max-length extra is present and the no-enter
		// flag is true.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey(EXTRA_MAX_LENGTH)
				&& getIntent().getExtras().getBoolean(EXTRA_NO_ENTER)) {
			edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				// Returning true consumes the action so the field does not handle it; true comes
				// back only for a key event whose code is 66.
				@Override
				public boolean onEditorAction(TextView view, int actionId,
                                              KeyEvent event) {
					// IME actions may arrive without a key event
					return event != null && event.getKeyCode() == 66;
				}
			});
		}

		// Focuses the field and opens the keyboard so typing can start at once.
		edt.requestFocus();
		edt.setFocusable(true);
		StringUtils.showKeyboard(this, edt);
	}

	/**
	 * Shows the counter as "typed/limit" and caps input with a LengthFilter; a limit of 50 starts
	 * at "0/50" and shows "3/50" after typing "abc". setFilters replaces any filters already on
	 * the field.
	 */
	private void setMaxLength(final int maxLength) {
		tvLimit.setVisibility(View.VISIBLE);
		tvLimit.setText(String.valueOf(0));
		tvLimit.append("/");
		tvLimit.append(String.valueOf(maxLength));

		edt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		edt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recounts the whole text after every edit, so pasted and deleted text update the
				// counter too.
				tvLimit.setText(String.valueOf(s.toString().length()));
				tvLimit.append("/");
				tvLimit.append(String.valueOf(maxLength));

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard whenever the screen leaves the foreground, including after confirm
		// finishes it.
		StringUtils.hideKeyboard(this, edt);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.menu_confirm, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Returns the text even when it is empty; leaving by any other route sets no result
		// Intent, so the caller sees the default cancelled result.
		case R.id.menuConfirm:
			String text = edt.getText().toString();
			Intent intent = new Intent();
			intent.putExtra(EXTRA_RESULT, text);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Collects extras for this screen; each setter returns the builder for chaining, and the start
	 * methods copy the bundle into the launching Intent.
	 */
	public static class Builder {
		private Bundle extras;

		public Builder() {
			extras = new Bundle();
		}

		public Builder title(String title) {
			extras.putString(KEY_TITLE, title);
			return this;
		}

		public Builder hint(String hint) {
			extras.putString(KEY_HINT, hint);
			return this;
		}

		public Builder findView(int maxLength) {
			extras.putInt(EXTRA_MAX_LENGTH, maxLength);
			return this;
		}

		public Builder startChatActivity(String older) {
			extras.putString(KEY_OLDER, older);
			return this;
		}

		/**
		 * @param noEnter
		 *            true 键盘回车键不能使用
		 */
		public Builder setTouchEnabled(boolean noEnter) {
			extras.putBoolean(EXTRA_NO_ENTER, noEnter);
			return this;
		}

		public void startFor(Activity activity, int requestCode) {
			Intent intent = new Intent(activity, TextPickerActivity.class);
			intent.putExtras(extras);
			activity.startActivityForResult(intent, requestCode);
		}

		/**
		 * Launching through the fragment delivers the result to that fragment's onActivityResult
		 * rather than the host activity's.
		 */
		public void startForFragment(Fragment fragment, int requestCode) {
			Intent intent = new Intent(fragment.getActivity(),
					TextPickerActivity.class);
			intent.putExtras(extras);
			fragment.startActivityForResult(intent, requestCode);
		}
	}
}
