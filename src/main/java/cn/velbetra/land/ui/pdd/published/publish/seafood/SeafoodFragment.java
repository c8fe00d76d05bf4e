/*
 * Shows a list of SpecChild entries in a three-column grid, drawing each cell with ItemSeafood.
 * The fragment passes its own list object to the adapter when the view is built. setSpecChildren
 * therefore refills that same list instead of replacing it, and only asks for a redraw once the
 * adapter exists. The PDType is taken from the arguments in onAttach or set with setPdType, and is
 * PROVIDER when neither applies.
 */
package cn.velbetra.land.ui.pdd.published.publish.seafood;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.LazyFragment;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.model.db.table.SpecChild;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

public class SeafoodFragment extends LazyFragment {

	private Unbinder unbinder;
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	/**
	 * One list instance for the fragment's life: the adapter is handed this object, so
	 * setSpecChildren clears and refills it instead of assigning a new list.
	 */
	private List<SpecChild> specChildren = new ArrayList<>();
	private SeafoodAdapter adapter;
	/**
	 * Used when no "pdType" argument is read in onAttach and setPdType is never called.
	 */
	private PDType pdType = PDType.PROVIDER;

	public static SeafoodFragment newInstance(PDType pdType) {
		Bundle args = new Bundle();
		args.putSerializable("pdType", pdType);
		SeafoodFragment fragment = new SeafoodFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * No arguments are set here, so pdType stays PROVIDER unless setPdType is called.
	 */
	public static SeafoodFragment newInstance() {
		SeafoodFragment fragment = new SeafoodFragment();
		return fragment;
	}

	public void setPdType(PDType pdType) {
		this.pdType = pdType;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// This runs at attach time, so a "pdType" argument overrides any value set earlier through
		// setPdType.
		if (getArguments() != null && getArguments().containsKey("pdType")) {
			pdType = (PDType) getArguments().getSerializable("pdType");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
		// The returned Unbinder is kept so onDestroyView can clear the bound RecyclerView field.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.adapter = new SeafoodAdapter();
		mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	public void setSpecChildren(List<SpecChild> specChildren) {
		this.specChildren.clear();
		this.specChildren.addAll(specChildren);
		// Before onViewCreated the adapter is null, so the data is only stored; the adapter built
		// later is given this same, already filled list.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	private class SeafoodAdapter extends CommonRcvAdapter<SpecChild> {

		protected SeafoodAdapter() {
			super(specChildren);
		}

		@NonNull
		@Override
		public AdapterItem createItem(Object type) {
			return new ItemSeafood(getActivity());
		}
	}
}
