/*
 * Fetches, in one request, the signed and unsigned parent lists for the homework id from the
 * "hw_id" extra, and shows them in a two-tab list with paging and pull refresh turned off.
 * onCreate builds the tabs before requesting, so refreshTabCount can rewrite their labels with
 * counts once data arrives. Both lists are kept in fields, so a tab click swaps the adapter
 * contents without another request. Network errors, HTTP errors and unrecognised codes all end in
 * a load-failed empty state. A "501" code may send the user back to login.
 */
package com.fenvofen.mall.community.homework;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.CheckLoginActivity;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.homework.adapter.HwSignListAdapter;
import com.fenvofen.mall.community.homework.model.HwSignDataBean;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 家长签字情况调查
 */

public class HwSignListActivity extends BaseActivity {
	@BindView(R.id.tab_layout)
	SmartTabLayout mTabLayout;
	@BindView(R.id.lv_ptr)
	AbPullListView mLvPtr;
	@BindView(R.id.progressLayout)
	ProgressLayout mProgressLayout;

	private AbActivity mContext;
	private HwSignListAdapter mAdapter;
	private List<String> mTabNames;
	private HomeworkService mService;
	private String mHwId;
	/**
	 * Both fields hold the last valid response's lists and stay null until it arrives; tab clicks
	 * treat null like an empty list.
	 */
	private List<HwSignDataBean.HwSignData> mHwSignDataList;
	private List<HwSignDataBean.HwSignData> mHwUnsignDataList;
	private static int TYPE_ALREADY_SIGNED = 1;
	private static int TYPE_UNSIGN = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The content view is set before binding so the ids resolve.
		setAbContentView(R.layout.activity_hw_sign_list);
		ButterKnife.bind(this);

		WindowsUtil.initDisplayDefaultTitle(this, R.string.parent_sign_in_list);
		mService = DataResource.createService(HomeworkService.class);

		mHwId = getIntent().getStringExtra("hw_id");
		Logger.d("sign list mHwId : " + mHwId);

		// This call must come before getSignList, because refreshTabCount clears mTabNames, which
		// only exists after this call.
		setSelectedTab();

		mAdapter = new HwSignListAdapter(mContext);
		mLvPtr.setAdapter(mAdapter);
		// The whole result arrives in one response, so there is nothing to page or pull.
		mLvPtr.setPullLoadEnable(false);
		mLvPtr.setPullRefreshEnable(false);

		getSignList();
	}

	private void setSelectedTab() {
		mTabNames = new ArrayList<String>();
		mTabNames.add("已签字");
		mTabNames.add("未签字");
		mTabLayout.setDistributeEvenly(true);
		mTabLayout.bindTabText(mTabNames);
		// Position 0 maps to the signed list and 1 to the unsigned list. When the chosen list is
		// null or empty, the empty state is shown and the adapter is left as it was.
		mTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {

			@Override
			public void onTabClicked(int position) {
				switch (position) {
				case 0:
					if (mHwSignDataList != null && mHwSignDataList.size() > 0) {
						mProgressLayout.showContent();
						mAdapter.reFreshItem(mHwSignDataList);
					} else {
						mProgressLayout.showEmpty("暂无签到数据");
					}
					break;
				case 1:
					if (mHwUnsignDataList != null && mHwUnsignDataList.size() > 0) {
						mProgressLayout.showContent();
						mAdapter.reFreshItem(mHwUnsignDataList);
					} else {
						mProgressLayout.showEmpty("暂无签到数据");
					}
					break;
				}
			}
		});
	}

	private void getSignList() {
		// The loading state stays until the callback replaces it with content or an empty state.
		mProgressLayout.showLoading();
		mService.getParentSignList(mHwId).enqueue(
				new Callback<HttpResponse<HwSignDataBean>>() {

					@Override
					public void onResponse(
							Call<HttpResponse<HwSignDataBean>> call,
							Response<HttpResponse<HwSignDataBean>> response) {
						if (mContext != null && response.isSuccessful()) {
							if (response.body().isValid()) {
								HwSignDataBean data = response.body().message;
								mHwSignDataList = data.SignList;
								mHwUnsignDataList = data.UnSignList;

								// Labels use the response's separate count fields, not the list
								// sizes. For example, SignListNum 12 and UnSignListNum 3 give
								// "已签字(12)" and "未签字(3)".
								refreshTabCount(data);
								// The first display is the signed list, which is the list for tab
								// position 0.
								mAdapter.reFreshItem(mHwSignDataList);
								if (mAdapter.getCount() > 0) {
									mProgressLayout.showContent();
								} else {
									mProgressLayout.showEmpty("暂无签字数据");
								}
							} else if (response.body().code.equals("501")) {
								if (mContext != null
										&& getPackageName().contains(
												"homework")) {
									showToast("登录失效，请重新登录");
									deleteCookies();
									startActivity(new Intent(mContext,
											CheckLoginActivity.class)
											.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
													| Intent.FLAG_ACTIVITY_CLEAR_TASK));
								}
							} else {
								// Any other response code lands here and shows the same empty
								// state as an HTTP or network failure.
								Logger.d("get sign list code 500 : "
										+ response.body());
								mProgressLayout.showEmpty("加载失败");
							}
						} else {
							mProgressLayout.showEmpty("加载失败");
						}
					}

					@Override
					public void onFailure(
							Call<HttpResponse<HwSignDataBean>> call,
							Throwable t) {
						Logger.d("get sign list fail t.message : "
								+ t.getMessage());
						mProgressLayout.showEmpty("加载失败");
					}
				});
	}

	/**
	 * Labels are rebuilt in the same order as setSelectedTab, so positions 0 and 1 in the click
	 * handler still mean signed and unsigned.
	 */
	private void refreshTabCount(HwSignDataBean data) {
		mTabNames.clear();
		mTabNames.add("已签字" + "(" + data.SignListNum + ")");
		mTabNames.add("未签字" + "(" + data.UnSignListNum + ")");
		mTabLayout.bindTabText(mTabNames);
	}
}
