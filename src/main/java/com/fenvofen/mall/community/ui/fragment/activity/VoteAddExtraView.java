/*
 * Inflates the header and footer layouts for VoteAddActivity and keeps the last view created by
 * each method.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.view.View;

import com.fenvofen.mall.R;

public class VoteAddExtraView {

	private View mHeaderView;
	private View mFooterview;
	private VoteAddActivity mActivity;
	
	public VoteAddExtraView(VoteAddActivity voteAddActivity) {
		this.mActivity = voteAddActivity;
	}
	
	public View createHeaderView(){
		// Inflating without a parent ignores the root's layout parameters, and each call creates a
		// new view.
		mHeaderView = View.inflate(mActivity, R.layout.activity_vote_add_headerview, null);
		return mHeaderView;
	}
	
	public View createFooterView(){
		mFooterview = View.inflate(mActivity, R.layout.activity_vote_add_footerview, null);
		return mFooterview;
	}
}
