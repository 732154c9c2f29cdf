/*
 * Lists every member of the group named by the "groupId" intent extra in a RecyclerView with
 * section headers, dividers and a side index bar. onCreate first wires the list with no data,
 * shows loading and starts an asynchronous request. On a successful response with code "200" it
 * stores the member list, puts the count in the title and hands that same list to the adapter, the
 * header decoration and the index bar. A failed call, an unsuccessful response or any other code
 * shows a retry message in the progress layout instead.
 */
package com.fenvofen.mall.easemob.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.titlebar.AbTitleBar;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.easemob.adapter.ShowAllMembersAdapter;
import com.fenvofen.mall.easemob.model.AllMembersBean;
import com.fenvofen.mall.easemob.model.FlContactUser;
import com.fenvofen.mall.easemob.widget.DividerItemDecoration;
import com.fenvofen.mall.easemob.widget.indexlib.IndexBar.widget.IndexBar;
import com.fenvofen.mall.easemob.widget.indexlib.suspension.TitleItemDecoration;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.ProgressLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ShowAllMembersActivity extends BaseActivity {

	@BindView(R.id.rv)
	RecyclerView mRv;
	@BindView(R.id.indexBar)
	IndexBar mIndexBar;
	@BindView(R.id.tvSideBarHint)
	TextView mTvSideBarHint;
	@BindView(R.id.progressLayout)
	ProgressLayout mProgressLayout;
	private ShowAllMembersActivity mContext;
	private TitleItemDecoration mDecoration;
	private ShowAllMembersAdapter contactAdapter;
	private LinearLayoutManager mManager;//layoutManager
	/**
	 * Stays null until the request succeeds, so the adapter and header decoration below are built
	 * with null data.
	 */
	private List<FlContactUser> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_show_all_members);
		ButterKnife.bind(this);
		mContext = this;
		final AbTitleBar titleBar = getTitleBar();
		WindowsUtil.initDisplayDefaultTitle(mContext, "全部成员");
		String groupId = getIntent().getStringExtra("groupId");

		mRv.setLayoutManager(mManager = new LinearLayoutManager(mContext));
		contactAdapter = new ShowAllMembersAdapter(mContext, mList);
		mRv.setAdapter(contactAdapter);
		// The decoration is kept in mDecoration so setRecycleView can later give it the loaded
		// list.
		mRv.addItemDecoration(mDecoration = new TitleItemDecoration(mContext, mList));
		mRv.addItemDecoration(new DividerItemDecoration(mContext, 1));

		final EbusinessService service = DataResource.createService(EbusinessService.class);
		final Call<AllMembersBean> allMembers = service.getAllMembers(groupId);
		mProgressLayout.showLoading();
		allMembers.enqueue(new retrofit2.Callback<AllMembersBean>() {
			@Override public void onResponse(Call<AllMembersBean> call, Response<AllMembersBean> response) {
				if (response.isSuccessful()){
					AllMembersBean body = response.body();
					if (body.code.equals("200")){
						if (mProgressLayout != null) {
							mProgressLayout.showContent();
						}
						mList = body.message;
						// The title carries the member count, for example 12 members gives
						// "全部成员(12)".
						titleBar.setTitleText("全部成员("+mList.size()+")");
						setRecycleView();
					}else{
						if (mProgressLayout != null) {
							mProgressLayout.showEmpty("抱歉,网络异常,请稍候重试...");
						}
					}
				}else{
					if (mProgressLayout != null) {
						mProgressLayout.showEmpty("抱歉,网络异常,请稍候重试...");
					}
				}
			}

			// Network failures get the same retry message as bad responses, so the user cannot
			// tell them apart.
			@Override public void onFailure(Call<AllMembersBean> call, Throwable t) {
				if (mProgressLayout != null) {
					mProgressLayout.showEmpty("抱歉,网络异常,请稍候重试...");
				}
			}
		});
	}

	private void setRecycleView() {
		// setDatas returns the adapter, which lets notifyDataSetChanged be chained to redraw all
		// rows with the new list.
		contactAdapter.setDatas(mList).notifyDataSetChanged();
		// The index bar receives the hint view, the layout manager and the same member list, then
		// invalidate redraws it with that data.
		mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
				.setNeedRealIndex(true)//设置需要真实的索引
				.setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
				.setmSourceDatas(mList)//设置数据
				.invalidate();
		// Replaces the null list the decoration was built with, so the headers use the loaded
		// members.
		mDecoration.setmDatas(mList);
	}

}
