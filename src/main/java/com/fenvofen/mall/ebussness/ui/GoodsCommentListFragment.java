/*
 * Lists buyer comments for one goods item with pull-to-refresh and paged load-more, and shows the
 * comment count in the host activity's title bar. getInstance stores the goods id and the count as
 * arguments; onActivityCreated reads them, sets up the list listener and requests page 1 through
 * get. get passes this fragment to CommentPresenter as the GoodsCommentVIew callback.
 * showGoodsComment replaces or appends rows depending on isLoadmore, and hiddenProgress stops the
 * list's refresh and load-more indicators. The bindings held in unbinder are released in
 * onDestroyView, so callbacks that arrive later find null views.
 */
package com.fenvofen.mall.ebussness.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.ab.view.titlebar.AbTitleBar;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.adapter.GoodsCommentsAdapter;
import com.fenvofen.mall.ebussness.model.entity.ECommentReponse;
import com.fenvofen.mall.ebussness.presenter.CommentPresenter;
import com.fenvofen.mall.ebussness.ui.iview.GoodsCommentVIew;
import com.fenvofen.fulanwidget.ProgressLayout;

public class GoodsCommentListFragment extends Fragment implements  GoodsCommentVIew {

    /**
     * Argument keys written by getInstance and read back in onActivityCreated.
     */
    public static final String GOODID="goodsid";
    public static final String COMENTCOUNT="count";
    @BindView(R.id.mListView)
    AbPullListView mAbPullListView;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;

    private static final String TAG = "GoodsComListFragment";

    private GoodsCommentsAdapter adapter;
    private CommentPresenter presenter;

    private int currentPage = 1;
    private int pageSize = 10;
    private int total = 0;


    private String goodsid;
    public boolean isLoadmore;

    private AbActivity abActivity;

    private Unbinder unbinder;

    public static GoodsCommentListFragment getInstance(String goodId,int count){
        GoodsCommentListFragment goodsCommentListFragment=new GoodsCommentListFragment();
        Bundle bundle=new Bundle();
        bundle.putString(GOODID,goodId);
        bundle.putInt(COMENTCOUNT,count);
        goodsCommentListFragment.setArguments(bundle);
        return goodsCommentListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.goods_commentlist, null);
        // The returned Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an AbActivity, since initTitle uses its title bar.
        abActivity= (AbActivity) getActivity();
        adapter = new GoodsCommentsAdapter(getActivity());
        presenter = new CommentPresenter();
        Bundle bundle=getArguments();
        goodsid=bundle.getString(GOODID);
        // The count defaults to 0 when the argument is missing.
        int count=bundle.getInt(COMENTCOUNT,0);
        initTitle(count);
        mAbPullListView.setAdapter(adapter);
        mAbPullListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                currentPage = 1;
                get();
            }

            @Override
            public void onLoadMore() {
                // With pageSize 10 and total 25: page 1 gives 10 < 25, so page 2 is loaded; page 2
                // gives 20 < 25, so page 3 is loaded; page 3 gives 30, which is not below 25, so
                // loading stops.
                if (currentPage * pageSize < total){
                    isLoadmore = true;
                    currentPage++;
                    get();
                }else {
                    // No further page exists, so the load-more indicator is stopped without
                    // sending a request.
                    mAbPullListView.stopLoadMore();
                }
            }
        });
        showProgress();
        get();
    }

    /**
     * Sends the current page with a page size of 10; the result arrives through showGoodsComment
     * or showError.
     */
    public void get(){
        presenter.getGoodsComments(goodsid, currentPage,pageSize,GoodsCommentListFragment.this);
    }

    public void fillData(){
    }


    private void initTitle(int count) {
        AbTitleBar abTitleBar = abActivity.getTitleBar();
        // The title shows the comment count in parentheses after the label.
        abTitleBar.setTitleText("买家评价("+count+")");
        abTitleBar.setLogo(R.drawable.ic_back_white_36dp);
        abTitleBar.setTitleBarBackground(R.drawable.top_bg);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated onDestroyView harmless, since a second unbind
        // would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void showGoodsComment(ECommentReponse eCommentReponses) {
        // Returns early once the views have been unbound, for responses that arrive after
        // onDestroyView.
        if (progressLayout == null) {
            return;
        }
        progressLayout.showContent();
        // total drives the next-page check in onLoadMore.
        total = eCommentReponses.count;
        if (isLoadmore){
            adapter.appendList(eCommentReponses.list);
        }else {
            adapter.reFreshItem(eCommentReponses.list);
        }
    }

    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    @Override
    public void hiddenProgress() {
        if (mAbPullListView == null) {
            return;
        }
        mAbPullListView.stopLoadMore();
        mAbPullListView.stopRefresh();
    }

    @Override
    public void showError(String error) {
        if (progressLayout != null){
            // The retry action calls get again with the current page and mode unchanged.
            progressLayout.showError("网络解析失败", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    get();
                }
            });
        }
    }
}
