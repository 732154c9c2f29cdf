/*
 * Base for paged forum post lists shown in a pull-to-refresh list with a progress overlay.
 * onCreateView inflates and keeps the layout. onActivityCreated wires the adapter, item clicks and
 * pull listeners, lets the subclass configure pulling, then shows loading and makes the first
 * request through the subclass's fetchList. Subclasses report results back through showSucess or
 * showError. The paging fields currentpage, pageSize and isLoadmore tell the request which page to
 * ask for and tell showSucess whether to replace or append. onResume also reloads page one when
 * the static CommonUtil.ISREFRESH flag has been set elsewhere.
 */
package com.fenvofen.mall.forum.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ab.util.AbStrUtil;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.adapter.ForumEntityAdapter;
import com.fenvofen.mall.forum.entity.PostEntity;
import com.fenvofen.mall.forum.ui.ForumCommtDetailActy;
import com.fenvofen.mall.forum.utils.CommonUtil;

import java.util.List;

public abstract class BaseFourmListFragment extends BaseFragment {
    protected static final String TAG = "BaseFourmListFragment";
    public static final String FORUM = "fourm_entity";

    protected ForumEntityAdapter adapter;
    private View mView;
    public AbPullListView forumListView;
    protected ProgressLayout progressLayout;
    /**
     * 1-based page index sent with each request. A refresh resets it to 1 and each load-more adds
     * one, so starting from page 1, two load-mores ask for page 3.
     */
    protected int currentpage = 1;
    protected int pageSize = 10;
    /**
     * Set by the pull listener before each request and read later by showSucess: false replaces
     * the adapter contents, true appends to them.
     */
    protected boolean isLoadmore; // 是否加载更多

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forum_fragment_fourmentiylist, container, false);
        // Kept because the views are looked up later in onActivityCreated, which relies on
        // onCreateView having run first.
        mView = view;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ForumEntityAdapter(getActivity());
        forumListView = (AbPullListView) mView.findViewById(R.id.id_stickynavlayout_innerscrollView);
        progressLayout = (ProgressLayout) mView.findViewById(R.id.progresslayout);
        forumListView.setAdapter(adapter);

        // Tap positions are shifted down by one to get adapter items, and a tap at position 0 is
        // treated like position 1. So positions 0 and 1 both open item 0, and position 3 opens
        // item 2.
        forumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int postion;
                if (i == 0){
                    postion = 1;
                }else {
                    postion = i;
                }
                //点击某条帖子，跳转
                PostEntity item = ((PostEntity) adapter.getItem(postion - 1));
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("forum", item);
                if (item.inSet == 1 || (item.inSet == -1 && item.cate == 1)) {
                    startActivity(ForumCommtDetailActy.class, mBundle);
                } else {
                    startActivity(ForumCommtDetailActy.class, mBundle);
                }
            }
        });
        // Called after forumListView is found and given its adapter, so the subclass can enable or
        // disable pulling on a non-null list.
        setListViewFreshAbale();

        forumListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                BaseFourmListFragment.this.isLoadmore = false;
                currentpage = 1;
                fetchList();
            }

            @Override
            public void onLoadMore() {
                BaseFourmListFragment.this.isLoadmore = true;
                currentpage++;
                fetchList();
            }
        });

        showLoading();
        fetchList();
    }

    //标记需要刷新时，重新加载列表
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before fetching so a later resume does not reload again. The list
        // reloads from the first page, replacing its contents.
        if (CommonUtil.ISREFRESH) {
            CommonUtil.ISREFRESH = false;
            isLoadmore = false;
            currentpage = 1;
            fetchList();
        }
    }

    /**
     *网络请求获取数据
     */
    public abstract void fetchList();

    /**
     * ListView 是否可以 PullRefresh
     */
    public abstract void setListViewFreshAbale();

    public void showLoading() {
        progressLayout.showLoading();
    }

    public void hiddenLoadding() {
    }

    public void showSucess(List<PostEntity> data) {
        forumListView.stopRefresh();
        forumListView.stopLoadMore();
        // isLoadmore still holds the value set when the request started. When page 2 was loaded by
        // a pull-up, its posts are appended after page 1's.
        if (!isLoadmore) {
            adapter.reFreshItem(data);
        } else {
            adapter.appendList(data);
        }
        progressLayout.showContent();
    }

    /**
     * Only acts while the overlay exists and the fragment is attached, since network callbacks can
     * arrive after the fragment leaves its activity. The retry button repeats fetchList with the
     * current page and mode unchanged.
     */
    public void showError(int contentId) {
        if (progressLayout != null && getActivity() != null){
            progressLayout.showError(AbStrUtil.getString(getActivity(), contentId), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchList();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
