/*
 * Serves as the base for list adapters that keep their rows in one final ArrayList and refresh the
 * view after changing it. Subclasses build row views in getXView, which getView calls with the
 * same arguments. The refresh, append, prepend, remove and clear methods change lists and then
 * call notifyDataSetChanged.
 */
package com.fenvofen.mall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvofen.fulanwidget.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class FLBaseAdapter<T> extends BaseAdapter {

	private static final String TAG = FLBaseAdapter.class.getSimpleName();

	private Context context;
	/**
	 * The adapter owns this list; reFreshItem and the append methods copy the incoming elements
	 * into it rather than keeping the caller's list.
	 */
	public final List<T> lists = new ArrayList<T>();
	public LayoutInflater mInflater;
	ProgressLayout progressLayout;

	public FLBaseAdapter(Context context) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public List<T> getList() {
		return lists;
	}
	/**
	 * get context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * refresh data
	 */
	public void reFreshItem(List<T> list) {
		// A null argument leaves both the rows and the view untouched, while an empty list clears
		// all rows.
		if (list != null) {
			lists.clear();
			lists.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * appendList
	 */
	public void appendList(List<T> list) {
		if (list != null) {
			lists.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * appendTopList
	 */
	public void appendTopList(List<T> list) {
		if (list != null) {
			// Prepends in order, so [c] plus [a,b] becomes [a,b,c]; unlike the other add methods,
			// this one notifies even when list is null.
			lists.addAll(0, list);
		}
		notifyDataSetChanged();
	}

	/**
	 * removeList
	 */
	public void removeList(int position) {

		// Removes by index, so position must be in 0..size-1 or an IndexOutOfBoundsException is
		// thrown.
		lists.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * clearList
	 */
	public void clearList() {
		lists.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return lists.size();
	}

	@Override
	public T getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (position == lists.size() - 1) {
		}

		return getXView(position,convertView, parent);
	}

	public abstract View getXView(int position,View convertView, ViewGroup parent);
}
