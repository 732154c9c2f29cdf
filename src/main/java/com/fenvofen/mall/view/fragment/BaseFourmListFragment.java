/*
 * Base class for forum post lists shown in a pull list view with a progress layout; subclasses
 * supply fetchList and decide whether pulling is enabled. onActivityCreated builds the adapter,
 * routes item taps to one of two detail activities, ties refresh and load-more to the page state,
 * and then shows loading and calls fetchList. Subclasses report back through showSucess or
 * showError. The isLoadmore value set by the last pull decides whether a result replaces the list
 * or extends it.
 */
package com.fenvofen.mall.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.model.pojo.PostEntity;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.fenvofen.mall.view.activity.ForumCommtDetailActy;
import com.fenvofen.mall.view.activity.ForumCompetionDetailActy;
import com.fenvofen.mall.view.adapter.ForumEntityAdapter;

import java.util.List;

public abstract class BaseFourmListFragment extends Fragment {
    protected static final String TAG = "BaseFourmListFragment";
    /**
     * Host activity, cast in onCreateView. The host must be an AbActivity or the cast throws.
     */
    AbActivity mContext;

    protected ForumEntityAdapter adapter;
    /**
     * Set by the pull listener before each fetch. showSucess appends when this is true and
     * replaces the list when it is false.
     */
    protected boolean isLoadmore;
    /**
     * One-based page number that subclasses send. Refresh resets it to 1 and each load-more adds
     * one, so two load-mores after a refresh request page 3.
     */
    protected int currentpage = 1;
    protected int pageSize = 10;

    /**
     * Bundle key under which the tapped PostEntity is passed to the detail activity.
     */
    public static final String FORUM = "fourm_entity";

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    public AbPullListView forumListView;

    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;

    public abstract void fetchList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = (AbActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_fourmentiylist, container, false);
        // Binding happens here, before onActivityCreated, so the later steps can use forumListView
        // and progressLayout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ForumEntityAdapter(getActivity());
        forumListView.setAdapter(adapter);
        forumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is mapped to 1 before the shift down by one. Taps at 0 and 1 both
                // open adapter item 0, and a tap at 3 opens item 2.
                position = (position == 0) ? 1 : position;
                PostEntity item= adapter.getItem(position - 1);

                //为了区分CompetionDetailActy和CommtDetail，如果inSet为1，跳转到CompetionDetailActy,如果inSet为0，跳转到CommtDetail
                Bundle mBundle = new Bundle();
                mBundle.putSerializable(FORUM,item);


                if (Constant.DEBUG) Log.d(getClass().getSimpleName(),"===== item.sectionId is : "+item.postSectionId);

                if (Constant.DEBUG) Log.d(getClass().getSimpleName(),"===== onItemClick: item.inSet is "+item.inSet);
                // inSet 1, or inSet -1 with cate 1, opens the competition detail. Any other pair,
                // such as inSet 0 or inSet -1 with cate 2, opens the comment detail.
                if (item.inSet == 1 || (item.inSet == -1 && item.cate == 1)) {
                    if (Constant.DEBUG) Log.d("===","===== open CompetionDetail =====");
                    mContext.openActivity(ForumCompetionDetailActy.class, mBundle);

                } else {
                    if (Constant.DEBUG) Log.d("===","===== open CommtDetail =====");
                    mContext.openActivity(ForumCommtDetailActy.class, mBundle);

                }
            }
        });
       setListViewFreshAbale();
        //设置刷新监听事件
        forumListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                currentpage = 1;
                fetchList();
            }
            @Override
            public void onLoadMore() {
                isLoadmore = true;
                currentpage++;
                fetchList();
            }
        });

        // Loading is shown before the first fetch; showSucess or showError later replaces it.
        showLoading();
        fetchList();
    }

    public abstract void setListViewFreshAbale();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showLoading() {
        progressLayout.showLoading();
    }

    public void hiddenLoadding() {
    }

    /**
     * Stops both pull indicators, whichever one started the request.
     */
    public void showSucess(List<PostEntity> list) {
        forumListView.stopRefresh();
        forumListView.stopLoadMore();
        if (!isLoadmore){
            adapter.reFreshItem(list);
        } else {
            adapter.appendList(list);
        }
        progressLayout.showContent();
    }

    /**
     * Does nothing once the view or activity is gone. The retry button calls fetchList again with
     * the current page and isLoadmore unchanged.
     */
    public void showError(int res) {

        if (progressLayout != null && getActivity() != null) {
            progressLayout.showError(AbStrUtil.getString(getActivity(), res), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchList();
                }
            });
        }
    }
}
