/*
 * Small drop-down popup with two choices, contacts and search. It dismisses itself before
 * reporting the chosen choice to the FriendSelectorListener passed in.
 */
package cn.velbetra.anshang.chat.friend;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.velbetra.anshang.R;

public class FriendSelectorPopup extends PopupWindow implements View.OnClickListener {

	private Context context;
	private FriendSelectorListener listener;

	public FriendSelectorPopup(Context context, FriendSelectorListener pListener) {
		this.context = context;
		this.listener = pListener;
		
		// Focus, outside touch and a non-null background together let a tap outside the popup
		// dismiss it.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		View viewContent = LayoutInflater.from(context).inflate(R.layout.popup_selector_friend, null);

		View viewContact = viewContent.findViewById(R.id.pop_selector_contact);
		View viewSearch = viewContent.findViewById(R.id.pop_selector_search);

		viewContact.setOnClickListener(this);
		viewSearch.setOnClickListener(this);

		this.setContentView(viewContent);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.pop_selector_contact:
				// The popup is dismissed first, so the listener can open another screen without
				// the popup still showing.
				this.dismiss();
				listener.onContactSelected();
				break;
			case R.id.pop_selector_search:
				this.dismiss();
				listener.onSearchSelected();
				break;
			default:
				break;
		}
	}

	public interface FriendSelectorListener {
		void onContactSelected();
		void onSearchSelected();
	}
}
