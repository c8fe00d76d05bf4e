/*
 * Holds one contact row. bind fills in the name, the phone, the section letter and one of three
 * action states from a Contact. The SectionHolder methods let ContactAdapter's scroll listener
 * read the row's group tag and position. The add button posts the contact on RxBus for
 * ContactActivity instead of calling the network, while invite opens a message dialog that hands
 * the number to an SMS app.
 */
package cn.velbetra.land.ui.contact;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.listener.DialogListener;
import cn.velbetra.anshang.base.dialog.MessageDialog;
import cn.velbetra.land.events.RxBus;
import cn.velbetra.land.model.db.table.Contact;
import cn.velbetra.land.ui.picker.city.adpter.SectionHolder;

public class ItemContact extends RecyclerView.ViewHolder implements SectionHolder {
    public static final int layoutRes = R.layout.item_contact;

    @BindView(R.id.tvHead)
    TextView tvHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAdded)
    TextView tvAdded;
    @BindView(R.id.btnInvite)
    Button btnInvite;
    @BindView(R.id.btnAdd)
    Button btnAdd;
    @BindView(R.id.cortHeadLayout)
    LinearLayout cortHeadLayout;
    @BindView(R.id.rootContent)
    LinearLayout rootContent;
    /**
     * The last bound contact. The click handlers and getHeadTag read it, so bind has to run before
     * either.
     */
    private Contact contact;

    public ItemContact(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Contact contact, int position) {
        this.contact = contact;

        if (this.contact.pinyin.length() > 0) {
            // The section letter is the first pinyin character uppercased, e.g. "wang" shows "W".
            tvHead.setText(this.contact.pinyin.substring(0, 1).toUpperCase());
        }

        // With no name, the phone takes the name line and the second line is cleared. Otherwise
        // the phone is passed through the bracket format string.
        if (TextUtils.isEmpty(contact.name)) {
            tvName.setText(contact.phone);
            tvPhone.setText("");
        } else {
            tvName.setText(contact.name);
            tvPhone.setText(tvPhone.getContext().getString(R.string.bracket, contact.phone));
        }

        // Three states: a registered friend shows only the added label, a registered non-friend
        // shows the add button, and an unregistered contact shows the invite button.
        if (contact.isRegister) {
            if (contact.isFriend) {
                btnAdd.setVisibility(View.GONE);
                btnInvite.setVisibility(View.GONE);
                tvAdded.setVisibility(View.VISIBLE);
            } else {
                btnAdd.setVisibility(View.VISIBLE);
                btnInvite.setVisibility(View.GONE);
                tvAdded.setVisibility(View.GONE);
            }
        } else {
            btnAdd.setVisibility(View.GONE);
            btnInvite.setVisibility(View.VISIBLE);
            tvAdded.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btnInvite, R.id.btnAdd})
    public void onClick(View view) {
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.btnInvite:
                sendInvite(contact);
                break;
            case R.id.btnAdd:
                addFriend(contact);
                break;
        }
    }

    private void addFriend(Contact contact) {
        // Posted as a Contact event. ContactActivity observes that type and passes the contact to
        // presenter.addFriend.
        RxBus.getInstance().postEvent(contact);
    }

    /**
     * The message dialog's onShow callback launches the SMS intent and then dismisses the dialog.
     */
    private void sendInvite(final Contact contact) {
        new MessageDialog.Builder(rootContent.getContext()).setMessage(rootContent.getContext().getString(R.string.toMsg)).setListener(new DialogListener() {
            @Override
            public void onShow(Dialog dialog) {
                // ACTION_SENDTO with an smsto: URI opens an SMS app addressed to the contact, and
                // the sms_body extra prefills the text.
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("smsto:" + contact.phone));
                intent.putExtra("sms_body", rootContent.getContext().getString(R.string.toMsgContent));
                rootContent.getContext().startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onDismiss(Dialog dialog) {
                dialog.dismiss();
            }
        }).build().show();
    }

    @Override
    public void setHeadVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden head takes no space.
        cortHeadLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isHeadVisible() {
        return cortHeadLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public String getHeadTag() {
        // "@" is the tag for contacts with empty pinyin.
        String tag = "@";
        if (contact.pinyin.length() > 0) {
            tag = contact.pinyin.substring(0, 1).toUpperCase();
        }
        return tag;
    }

    @Override
    public int getTop() {
        // The top of the row's content view. The adapter uses it to measure how far the next row
        // has slid under the sticky header.
        return rootContent.getTop();
    }

    @Override
    public int getHeight() {
        return rootContent.getHeight();
    }

}
