/*
 * Searches spec children by name within a spec tree handed in by the caller. start launches the
 * screen for a result with REQUEST_CODE and passes the parents as the "Spec" extra. onCreate
 * copies the parents into its own list and hooks the toolbar so that every text change or search
 * action reruns search. It also hides the keyboard once the results are dragged. search rebuilds
 * the result list from scratch each time and redraws the adapter, which shows each hit with
 * ItemSeafood.
 */
package cn.velbetra.land.ui.pdd.published.publish.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.event.DensityUtil;
import cn.velbetra.land.model.db.table.SpecChild;
import cn.velbetra.land.model.db.table.SpecParent;
import cn.velbetra.land.ui.pdd.published.publish.seafood.ItemSeafood;
import cn.velbetra.land.view.widget.SearchToolBar;
import hsx.app.widget.divider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

public class SeafoodSearchActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	SearchToolBar toolbar;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	/**
	 * The adapter is built over this list, so search clears and refills it instead of assigning a
	 * new one.
	 */
	private ArrayList<SpecChild> searchResults = new ArrayList<>();
	private ArrayList<SpecParent> parents = new ArrayList<>();
	private CommonRcvAdapter<SpecChild> resultAdapter = new CommonRcvAdapter<SpecChild>(searchResults) {
		@NonNull
		@Override
		public AdapterItem createItem(Object o) {
			return new ItemSeafood(SeafoodSearchActivity.this);
		}
	};
	/**
	 * Passed to startActivityForResult by start.
	 */
	public static final int REQUEST_CODE = 104;

	public static void start(Activity context, ArrayList<SpecParent> parents) {
		Intent intent = new Intent(context, SeafoodSearchActivity.class);
		// onCreate reads this back under the same "Spec" key.
		intent.putExtra("Spec", parents);
		context.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seafood_search);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		recyclerView.addItemDecoration(new DividerItemDecoration(0, DensityUtil.dpToPx(5f)));
		recyclerView.setAdapter(resultAdapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					// Hides the soft keyboard as soon as a drag begins, before the list scrolls
					// under it.
					StringUtils.hideKeyboard(getContext(), recyclerView);
				}
			}
		});

		// If the extra is absent, parents stays empty and every search finds nothing.
		if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("Spec")) {
			List<SpecParent> parents = (List<SpecParent>) getIntent().getExtras().get("Spec");
			if (parents != null)
				this.parents.addAll(parents);
		}

		toolbar.setTextChangeListener(new SearchToolBar.TextChangeListener() {
			@Override
			public void onTextChange(String filter) {
				// Filtering on every text change keeps the results in step with the typed text;
				// onSearch below runs the same filter.
				search(filter);
			}
		});
		toolbar.setSearchActionListener(new SearchToolBar.SearchActionListener() {
			@Override
			public void onSearch(String text) {
				search(text);
			}

			@Override
			public void onCancel() {
				// Cancelling the search behaves like the back key.
				SeafoodSearchActivity.this.onBackPressed();
			}
		});
	}

	private void search(String filter) {
		searchResults.clear();
		// An empty or null filter leaves the results empty instead of listing every child.
		if (!TextUtils.isEmpty(filter)) {
			for (int i = 0; i < parents.size(); i++) {
				for (int j = 0; j < parents.get(i).getChild().size(); j++) {
					// contains is case-sensitive: with filter "ab", a child named "crab" matches
					// but "CRAB" does not. Every parent needs a non-null child list here.
					if (parents.get(i).getChild().get(j).getName().contains(filter)) {
						searchResults.add(parents.get(i).getChild().get(j));
					}
				}
			}
		}
		// The redraw also happens for an empty filter, so clearing the text clears the shown
		// results.
		resultAdapter.notifyDataSetChanged();
	}
}
