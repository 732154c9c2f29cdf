/*
 * Hosts the user's collected-posts list in a CollectListFragment and adds an edit mode on top of
 * it. The title's right-hand text toggles a bottom bar with select-all and cancel-collection
 * buttons. It also flips each post's isCollect flag, which the fragment's adapter reads to show
 * checkboxes. All clicks, including the title text, go through the one onClick switch. The adapter
 * is only fetched from the fragment when edit mode is toggled, so the bottom-bar actions depend on
 * that having happened first.
 */
package com.fenvofen.mall.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.presenter.CollectInfoPresenter;
import com.fenvofen.mall.ebussness.ui.iview.ICollectInfoActy;
import com.fenvofen.mall.forum.entity.PostEntity;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.forum.adapter.ForumEntityAdapter;
import com.fenvofen.mall.view.fragment.CollectListFragment;

import java.util.List;

public class CollectInfoActy extends BaseActivity implements ICollectInfoActy, View.OnClickListener {
    public static final String TAG = "CollectInfoActy";
    @BindView(R.id.content)
    FrameLayout mContent;
    @BindView(R.id.colinfo_allpick)
    TextView mColinfoAllpick;
    @BindView(R.id.colinfo_cancelcol)
    TextView mColinfoCancelcol;
    @BindView(R.id.colinfo_bottom_bar)
    RelativeLayout mColinfoBottomBar;
    private CollectInfoActy mContext;
    /**
     * Created during field initialisation with this activity as its view, before onCreate runs.
     */
    private CollectInfoPresenter mPresenter = new CollectInfoPresenter(this);
    private boolean isEditShow;
    private TextView titleRighttextView;
    private CollectListFragment mColFragment;
    private ForumEntityAdapter mAdapter;
    private List<String> mCancelIdList;
    private List<PostEntity> mPostEntities;
    /**
     * Remembers the last select-all outcome; onClick re-checks it against the items before using
     * it.
     */
    private boolean flagAllChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_collectinfo);
        mContext = this;
        ButterKnife.bind(this);
        flagAllChecked = false;
        initView();
    }

    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this, "我的收藏");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (mColFragment == null) {
            mColFragment = new CollectListFragment();
        }
        fragmentTransaction.replace(R.id.content, mColFragment).commit();
        initRightView();
        mContext.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        isEditShow = false;
        mColinfoCancelcol.setOnClickListener(this);
        mColinfoAllpick.setOnClickListener(this);
        // The bar's own id falls to the default branch, so taps on its background do nothing
        // further.
        mColinfoBottomBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.colinfo_allpick:
                // Any unchecked post forces flagAllChecked false. Trace: with posts [checked,
                // unchecked], all get checked and the flag becomes true. A second click finds all
                // checked and unchecks them, leaving the flag true. A third click finds unchecked
                // posts, resets the flag and checks all again.
                mPostEntities = mAdapter.getPostEntities();
                for (PostEntity item : mPostEntities) {
                    if (!item.isChecked) {
                        flagAllChecked = false;
                    }
                }
                //如果全选没有点击，遍历选中所有
                if (!flagAllChecked) {
                    for (PostEntity item : mPostEntities) {
                        item.isChecked = true;
                    }
                    flagAllChecked = true;
                } else {//  否则就取消全选
                    for (PostEntity item : mPostEntities) {
                        item.isChecked = false;
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.colinfo_cancelcol:
                // The adapter supplies the ids of the posts to cancel, and the fragment performs
                // the cancellation.
                mCancelIdList = mAdapter.getCancelIdList();
                mColFragment.cancelCollection(mCancelIdList);
                break;
            case R.id.tv_action:
                showHideBottomBar();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化右上角的编辑
     */

    public void initRightView() {
        if (mContext != null) {
            View btnAddView = View.inflate(mContext, R.layout.right_title_tv, null);
            // Clearing first keeps repeated calls from stacking several edit buttons.
            mContext.getTitleBar().clearRightView();
            mContext.getTitleBar().addRightView(btnAddView);
            titleRighttextView = (TextView) btnAddView.findViewById(R.id.tv_action);
            titleRighttextView.setText(mContext.getResources().getString(R.string.edit));
            titleRighttextView.setOnClickListener(this);
        }
    }

    /**
     * 显示隐藏删除checkbox
     */

    public void showHideBottomBar() {
        if (isEditShow == true) {
            mColinfoBottomBar.setVisibility(View.GONE);
            titleRighttextView.setText(mContext.getResources().getString(R.string.edit));
        } else {
            mColinfoBottomBar.setVisibility(View.VISIBLE);
            titleRighttextView.setText(mContext.getResources().getString(R.string.cancel));
        }
        showHideIndicator();
        // The text and bar are set from the old value before the flag flips, so each call
        // alternates between edit and cancel.
        isEditShow = isEditShow ? false : true;
    }

    private void showHideIndicator() {
        //控制Fragment中adapter的复选框情况
        mAdapter = mColFragment.getAdapter();
        for (PostEntity item : mAdapter.getPostEntities()) {
            item.isCollect = !item.isCollect;
        }
        mAdapter.reFreshItem(mAdapter.getPostEntities());
    }
}
