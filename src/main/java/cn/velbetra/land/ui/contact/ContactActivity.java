/*
 * Shows a list of Contact rows loaded by a ContactContract presenter, with a search box that
 * filters them locally and a sticky section header over the list. onCreate wires things in order:
 * views, then a state layout whose two click actions both open an empty AddFriendDialog, then the
 * adapter with its header, then the presenter. The presenter is registered with onItem before
 * loadContacts, so its results can reach showContacts or onLoadError. Add requests arrive from
 * list rows as Contact events on RxBus and go to presenter.addFriend, whose outcome comes back
 * through onAddSuccess or onAddError. onDestroy drops the RxBus subscription and calls
 * presenter.onEmpty.
 */
package cn.velbetra.land.ui.contact;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.widget.ClearEditText;
import cn.velbetra.land.events.RxBus;
import cn.velbetra.land.model.db.table.Contact;
import cn.velbetra.land.ui.picker.city.adpter.StickyHeader;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ContactActivity extends BaseActivity implements TextWatcher ,ContactContract.ContactView{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.search)
    ClearEditText search;
    @BindView(R.id.cortHeadLayout)
    ViewGroup head;
    @BindView(R.id.content)
    FrameLayout content;

    /**
     * Dismissed by both add-result callbacks.
     */
    private ProgressDialog progressDialog;

    private ContactStateHelper statusLayout;
    private StickyHeader<String> headView;
    private ContactAdapter adapter = new ContactAdapter();
    /**
     * The full, unfiltered list from the last showContacts. Search filtering always rebuilds from
     * this list, not from the adapter's list.
     */
    private List<Contact> contacts = new ArrayList<>();
    /**
     * Set by onLoadError. While it is true, each onResume asks the presenter to load again.
     */
    private boolean needReload = false;
    private ContactContract.Presenter presenter;
    /**
     * Held so onDestroy can unsubscribe from the RxBus Contact events.
     */
    private Subscription contactSubscription;

    public static void start(Context context) {
        // Using the application context together with FLAG_ACTIVITY_NEW_TASK lets any Context
        // start this screen. Android requires that flag when the caller is not an Activity.
        Intent intent = new Intent(context.getApplicationContext(), ContactActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Binding has to happen before toolbar, recyclerView, search, head or content are used
        // below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.plsToWait));

        // Both click actions open an AddFriendDialog with no prefilled number.
        statusLayout = new ContactStateHelper(content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AddFriendDialog(v.getContext(),"").show();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AddFriendDialog(v.getContext(),"").show();
            }
        });

        headView = new HeadHolder(head);
        // attach adds the divider and the scroll listener and reads the list's layout manager, so
        // that manager must already be set.
        adapter.attach(recyclerView, headView);
        recyclerView.setAdapter(adapter);

        // The loading state stays until showContacts hides it or onLoadError switches to the head
        // view.
        statusLayout.showLoading();
        presenter = new ContactPresenterImpl();
        // The view is registered before loadContacts so the presenter has somewhere to deliver
        // results.
        presenter.onItem(this);
        presenter.loadContacts();

        search.addTextChangedListener(this);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // Hides the keyboard on the first touch of the list. Returning false
                        // leaves the event to the RecyclerView, so scrolling and clicks still
                        // work.
                        StringUtils.hideKeyboard(getApplicationContext(), v);
                        break;
                }
                return false;
            }
        });

        contactSubscription = RxBus.getInstance().observeEvents(Contact.class).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // These events come from ItemContact's add button. The cast holds because only
                // Contact events are observed.
                presenter.addFriend((Contact) o);
            }
        });
    }

    @Override
    public BaseActivity reset() {
        // Hands this activity to the presenter as its BaseActivity.
        return this;
    }

    @Override
    public void showContacts(List<Contact> contacts) {
        // Copies into the field so that search can rebuild from the full list later.
        this.contacts.clear();
        this.contacts.addAll(contacts);
        statusLayout.hide();
        adapter.setContacts(contacts);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (needReload){
            presenter.loadContacts();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onLoadError(int i, String errorMessage) {
        // Leaves the head visible, shows the message and marks the list for reload on the next
        // resume.
        needReload = true;
        statusLayout.showHead();
        showToast(errorMessage);
    }

    @Override
    public void onAddSuccess(Contact contact) {
        progressDialog.dismiss();
        // Sets the flag on the passed object itself. When that object is one the adapter holds,
        // the redraw makes ItemContact.bind show the added label instead of the add button.
        contact.isFriend = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddError(int i, String errorMessage) {
        progressDialog.dismiss();
        // The code is appended to the message, e.g. code 404 gives the message followed by ":404".
        showToast(errorMessage + ":" + i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contactSubscription != null) {
            contactSubscription.unsubscribe();
        }
        // Called after unsubscribing, so no further RxBus event is handed to the presenter after
        // onEmpty.
        presenter.onEmpty();
    }

    /*************************************************
     * text watcher
     ************************************************/

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // On every change, the search text becomes the keyword of the adapter's first row.
        adapter.setHeadTitle(s.toString());
        // Empty text restores the full list.
        if (TextUtils.isEmpty(s.toString())) {
            adapter.setContacts(contacts);
            adapter.notifyDataSetChanged();
        } else {
            List<Contact> contactList = new ArrayList<>();
            for (int i=0;i<contacts.size();i++){
                // Case-insensitive substring match on label, e.g. "bc" keeps a contact labelled
                // "ABC". The order of the full list is preserved.
                if (contacts.get(i).label.toLowerCase().contains(s.toString().toLowerCase())){
                    contactList.add(contacts.get(i));
                }
            }
            adapter.setContacts(contactList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The sticky header over the list, driven by ContactAdapter's scroll listener. Its state is
     * the head view's visibility.
     */
    private class HeadHolder implements StickyHeader<String> {

        private String title = "";
        private View view;
        private TextView titleView;

        private HeadHolder(View view) {
            this.view = view;
            this.titleView = (TextView) view.findViewById(R.id.tvHead);
        }

        @Override
        public void setCurrentTag(String title) {
            this.title = title;
            titleView.setText(title);
        }

        @Override
        public String getCurrentTag() {
            return title;
        }

        @Override
        public int getState() {
            return view.getVisibility();
        }

        @Override
        public void setState(int state) {
            view.setVisibility(state);
        }

        @Override
        public int getOffset() {
            // Reports the header's height, which the adapter compares with the next row's top.
            return view.getHeight();
        }

        /**
         * Writes the offset as a top margin, so a negative value slides the header up: a header 40
         * high with the next row's top at 25 gets -15. The head's layout params must be
         * MarginLayoutParams for the cast to work.
         */
        @Override
        public void setOffset(int offset) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = offset;
            view.requestLayout();
        }

        @Override
        public View getHeaderView() {
            return view;
        }
    }

}
