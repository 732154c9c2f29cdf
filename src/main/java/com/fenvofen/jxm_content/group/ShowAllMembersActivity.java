/*
 * Shows every member of one group. It reads groupId from the launching intent and wires a
 * RecyclerView to an adapter, an index bar and a title decoration. It then requests the member
 * list asynchronously through MainService. A successful reply puts the member count in the title,
 * and setRecycleView then hands the one list to all three views. A failed reply shows the error
 * state instead.
 */
package com.fenvofen.jxm_content.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.base.ab.view.AbTitleBar;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.AllMembersBean;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.fenvofen.jxm_content.widget.indexlib.IndexBar.widget.IndexBar;
import com.fenvofen.jxm_content.widget.indexlib.suspension.TitleItemDecoration;
import com.fenvofen.retrofit.DataResource;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowAllMembersActivity extends AbActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    /**
     * The activity itself, kept in a field so the anonymous callback and helpers can use it as a
     * Context.
     */
    private ShowAllMembersActivity mContext;
    private LinearLayoutManager mManager;
    private ShowAllMembersAdapter contactAdapter;
    /**
     * Null until the request succeeds; the adapter treats null as zero rows.
     */
    private List<FlContactUser> mList;
    private TitleItemDecoration mDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_activity_show_all_members);
        // Binding has to happen before any view field is used below; otherwise mRv and the other
        // fields are still null.
        ButterKnife.bind(this);

        mContext = this;
        // Captured as a local so the callback can set the title with the member count.
        AbTitleBar titleBar = getTitleBar();
        WindowsUtil.initDisplayDefaultTitle(mContext, "全部成员");
        // Passed to the request as-is; if the extra is missing this is null.
        String groupId = getIntent().getStringExtra("groupId");
        mRv.setLayoutManager(mManager = new LinearLayoutManager(mContext));
        // The adapter and decoration get the still-null list here; both are handed the real list
        // later in setRecycleView.
        contactAdapter = new ShowAllMembersAdapter(mContext, mList);
        mRv.setAdapter(contactAdapter);
        mRv.addItemDecoration(mDecoration = new TitleItemDecoration(mContext, mList));

        MainService mainService = DataResource.createService(MainService.class);
        Call<AllMembersBean> allMembers = mainService.getAllMembers(groupId);

        // The loading state shows until the callback switches to content or the empty error state.
        mProgressLayout.showLoading();
        // Only a body code of "200" counts as success. Any other code, or a failed call, shows the
        // empty state with the network error text. A non-2xx response shows the same empty
        // state.
        allMembers.enqueue(new Callback<AllMembersBean>() {
            @Override
            public void onResponse(Call<AllMembersBean> call, Response<AllMembersBean> response) {
                if (response.isSuccessful()){
                    AllMembersBean body = response.body();
                    if (body.code.equals("200")){
                        // The binding's unbind sets this field to null, so the check keeps a late
                        // callback from failing.
                        if (mProgressLayout!=null){
                            mProgressLayout.showContent();
                        }
                        mList = body.message;
                        // For example, 12 members give a title of "全部成员(12)".
                        titleBar.setTitleText("全部成员("+mList.size()+")");
                        setRecycleView();
                    }else {
                        if (mProgressLayout != null) {
                            mProgressLayout.showEmpty("抱歉,网络异常,请稍候重试...");
                        }
                    }
                }else {
                    if (mProgressLayout != null) {
                        mProgressLayout.showEmpty("抱歉,网络异常,请稍候重试...");
                    }
                }
            }
            @Override
            public void onFailure(Call<AllMembersBean> call, Throwable t) {
                if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("抱歉,网络异常,请稍候重试...");
                }
            }
        });

    }

    /**
     * The adapter, index bar and decoration each keep their own reference to the list, so each
     * must get the new list on every load or they disagree about rows.
     */
    private void setRecycleView(){

        // setDatas returns the adapter, so the refresh is chained onto it.
        contactAdapter.setDatas(mList).notifyDataSetChanged();
        // 设置右边SiderBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager)
                .setmSourceDatas(mList)
                .invalidate();
        // The decoration needs the same list as the adapter so its section headers line up with
        // the rows.
        mDecoration.setmDatas(mList);
    }
}
