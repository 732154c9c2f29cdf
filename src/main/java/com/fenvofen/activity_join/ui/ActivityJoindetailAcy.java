/*
 * Shows which users have and have not signed up for one activity, whose id comes in the
 * "activityId" extra. fecthList loads both lists once and stores them in entity. The two header
 * tabs then switch which list fills the RecyclerView and update the counts in their labels. Until
 * the response arrives, entity is null and a tab click only changes the tab styling.
 */
package com.fenvofen.activity_join.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.activity_join.R;
import com.fenvofen.activity_join.adapter.JoinNameListAdapter;
import com.fenvofen.activity_join.bean.JoinListEntity;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.List;

public class ActivityJoindetailAcy extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_join)
    TextView mTv_join;
    @BindView(R.id.tv_no_join)
    TextView mTv_no_join;
    @BindView(R.id.view_no)
    View mView_no;
    @BindView(R.id.view_yes)
    View mView_yes;
    @BindView(R.id.rv_detail)
    RecyclerView mRv_detail;
    private Context mContext;
    /**
     * Stays empty only if onCreate never runs. getStringExtra replaces it with null when the extra
     * is absent.
     */
    private String activityId = "";
    //空状态 - 无数据
    @BindView(R.id.img_no_content)
    ImageView mImg_no_content;
    /**
     * Holds the latest response, which the tab handlers reuse without sending a new request.
     */
    private JoinListEntity entity;
    @BindView(R.id.view11)
    View view11;
    @BindView(R.id.view12)
    View view12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj_activity_joindetail_acy);
        ButterKnife.bind(this);
        mContext = this;
        activityId = getIntent().getStringExtra("activityId");
        setViews();
        initView();
        // Views must be bound before this call, because its callback writes to them.
        fecthList();
    }

    private void fecthList() {
        // A missing or empty id sends no request, so the screen keeps its initial layout.
        if (activityId == null || activityId.equals("")) {
            return;
        }
        String url = "/jxmapi/appActivity/getPartInActivityUserList.do";
        GetRequest getRequest = HttpManager.get(url).params("activityId",activityId);
        getRequest.execute(new CustomCallBack<JoinListEntity>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(JoinListEntity joinListEntity) {
                entity = joinListEntity;
                List<JoinListEntity.SignListBean> singList = entity.getSignList();
                List<JoinListEntity.SignListBean> unsingList = entity.getUnSignList();
                if (singList != null) {
                    mTv_join.setText("已报名" + "  (" + entity.getSignList().size() + ")");
                    if (entity.getSignList().size() > 0) {
                        view11.setVisibility(View.VISIBLE);
                        view12.setVisibility(View.VISIBLE);
                    } else {
                        view11.setVisibility(View.GONE);
                        view12.setVisibility(View.GONE);
                    }
                }
                if (unsingList != null) {
                    mTv_no_join.setText("未报名" + "  (" + unsingList.size() + ")");
                }
                // After a load the signed-up list is always the one shown, whichever tab is
                // currently styled as selected.
                initRecyclewView(singList);
            }
        });

    }

    /**
     * The parameter receives either list. The empty-state image appears only for a non-null list
     * with no entries; a null list hides the image and still gets an adapter.
     */
    private void initRecyclewView(List<JoinListEntity.SignListBean> unsingList) {
        if (unsingList != null && unsingList.size() == 0) {
            mImg_no_content.setVisibility(View.VISIBLE);
        } else {
            mImg_no_content.setVisibility(View.GONE);
        }

        // Each call builds a new layout manager and adapter, so switching tabs rebuilds the list
        // instead of updating the old one.
        mRv_detail.removeAllViews();
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(manager);
        JoinNameListAdapter adapter = new JoinNameListAdapter(mContext, unsingList);
        mRv_detail.setAdapter(adapter);

    }

    private void setViews() {
        mTv_join.setOnClickListener(this);
        mTv_no_join.setOnClickListener(this);
    }

    private void initView() {
        initToolbar(R.id.toolbar, true);
        TextView tv_center_title = mToolbar.findViewById(R.id.center_title);
        tv_center_title.setText("报名名单");
    }

    @Override
    public void onClick(View view) {

        // The selected tab gets orange text and its indicator view, while the other tab is reset.
        if (view.getId() == R.id.tv_no_join) {
            mTv_no_join.setTextColor(getResources().getColor(R.color.aj_text_orange));
            mTv_join.setTextColor(getResources().getColor(R.color.aj_default_word));
            mView_no.setVisibility(View.VISIBLE);
            mView_yes.setVisibility(View.GONE);
            if (entity == null) {
                return;
            }
            if (entity.getUnSignList() != null) {
                mTv_no_join.setText("未报名" + "  (" + entity.getUnSignList().size() + ")");
                // view11 and view12 are shown only when the selected list has entries.
                if (entity.getUnSignList().size() > 0) {
                    view11.setVisibility(View.VISIBLE);
                    view12.setVisibility(View.VISIBLE);
                } else {
                    view11.setVisibility(View.GONE);
                    view12.setVisibility(View.GONE);
                }
                initRecyclewView(entity.getUnSignList());
            } else {
                // A null list sets the label count to 0 but leaves the RecyclerView showing its
                // previous contents.
                mTv_no_join.setText("未报名" + "  " + "(" + 0 + ")");
            }
        }

        if (view.getId() == R.id.tv_join) {

            mTv_join.setTextColor(getResources().getColor(R.color.aj_text_orange));
            mTv_no_join.setTextColor(getResources().getColor(R.color.aj_default_word));
            mView_no.setVisibility(View.GONE);
            mView_yes.setVisibility(View.VISIBLE);
            if (entity == null) {
                return;
            }
            if (entity.getSignList() != null) {
                if (entity.getSignList().size() > 0) {
                    view11.setVisibility(View.VISIBLE);
                    view12.setVisibility(View.VISIBLE);
                } else {
                    view11.setVisibility(View.GONE);
                    view12.setVisibility(View.GONE);
                }
                mTv_join.setText("已报名" + "  (" + entity.getSignList().size() + ")");
                initRecyclewView(entity.getSignList());
            } else {
                mTv_join.setText("已报名" + "  (" + 0 + ")");
            }
        }
    }
}
