/*
 * Shows the entries that have and have not received a report card for one exam group detail, with
 * two tabs switching between the lists. onCreate reads the id, binds views and listeners, sets the
 * toolbar title and requests both lists. The response is kept in entity, and the received list is
 * shown first. Tab clicks restyle the tabs and rebuild the list from entity without a new request.
 */
package com.fenvofen.mall.transcript.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.adapter.JoinNameListAdapter;
import com.fenvofen.mall.transcript.bean.SignInfoBean;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

//收到列表
public class SigndetailAcy extends BaseActivity implements View.OnClickListener{

    /**
     * Null or empty stops fecthList from sending the request, leaving the screen without a list.
     */
    private String groupId = "";
    /**
     * The last successful response, which stays null until it arrives; until then, tab clicks only
     * restyle the tabs.
     */
    private SignInfoBean entity;
    private TextView mTv_join;
    private TextView mTv_no_join;
    private View mView_no;
    private View mView_yes;
    private RecyclerView mRv_detail;
    private ImageView mImg_no_content;
    /**
     * Extra views shown only when the displayed tab has at least one entry.
     */
    private View view11,view12;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_signdetail_acy);
        mContext = this;
        groupId = getIntent().getStringExtra("groupexamdetalid");
        findView();
        setViews();
        initView();
        fecthList();
    }

    private void findView() {
        mTv_join = (TextView) findViewById(R.id.tv_join);
        mTv_no_join = (TextView) findViewById(R.id.tv_no_join);
        mView_no = findViewById(R.id.view_no);
        mView_yes =findViewById(R.id.view_yes);
        mRv_detail = (RecyclerView) findViewById(R.id.rv_detail);
        mImg_no_content =(ImageView) findViewById(R.id.img_no_content);
        view11 = findViewById(R.id.view11);
        view12 = findViewById(R.id.view12);
    }

    //查询收到成绩单列表
    private void fecthList() {
        if(groupId!=null&&!groupId.equals("")){
            HttpManager.get("reportCard/searchReportCardSignList.do").params("groupExamDetailId", groupId).execute(new CustomCallBack<SignInfoBean>() {
                @Override
                public void onError(ApiException e) {
                    // A failed request only shows a toast, so entity stays null.
                    showToast(e.getMessage());
                }

                @Override
                public void onSuccess(SignInfoBean joinListEntity) {
                    entity = joinListEntity;
                    List<SignInfoBean.SignListBean> singList = entity.getSignList();
                    List<SignInfoBean.SignListBean> unsingList = entity.getUnSignList();
                    if(singList!=null){
                        // The received label uses the server's count from getSignListNum, while
                        // the not-received label below counts the list's own size.
                        mTv_join.setText("已收到  ("+entity.getSignListNum()+")");
                        if(entity.getSignListNum()>0) {
                            view11.setVisibility(View.VISIBLE);
                            view12.setVisibility(View.VISIBLE);
                        }else{
                            view11.setVisibility(View.GONE);
                            view12.setVisibility(View.GONE);
                        }
                    }
                    if(unsingList!=null){
                        mTv_no_join.setText("未收到  ("+unsingList.size()+")");
                    }

                    // The received list is displayed first, even when it is null.
                    initRecyclewView(singList);
                }
            });
        }
    }

    private void initRecyclewView(List<SignInfoBean.SignListBean> unsingList) {
        // The empty placeholder shows only for a non-null empty list; a null list hides it and is
        // passed to the adapter as it is.
        if(unsingList!=null&&unsingList.size()==0){
            mImg_no_content.setVisibility(View.VISIBLE);
        }else{
            mImg_no_content.setVisibility(View.GONE);
        }
        mRv_detail.removeAllViews();
        // Each call creates a new layout manager and adapter, so switching tabs rebuilds the list
        // instead of updating one adapter.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(manager);
        JoinNameListAdapter adapter = new JoinNameListAdapter(mContext, unsingList);
        mRv_detail.setAdapter(adapter);
    }

    private void setViews() {
        mTv_join.setOnClickListener(this);
        mTv_no_join.setOnClickListener(this);
    }

    private void initView(){
        initToolbar(R.id.toolbar, true);
        TextView toolbarMessage = (TextView) mToolbar.findViewById(R.id.center_title);
        toolbarMessage.setText("收到成绩名单");
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.tv_no_join){
            mTv_no_join.setTextColor(getResources().getColor(R.color.transcript_orange));
            mTv_join.setTextColor(getResources().getColor(R.color.transcript_default_word));
            mView_no.setVisibility(View.VISIBLE);
            mView_yes.setVisibility(View.GONE);
            // Before a response arrives, only the tab styling changes.
            if(entity==null){
                return;
            }
            if(entity.getUnSignList()!=null){
                mTv_no_join.setText("未收到  ("+entity.getUnSignListNum()+")");
                if(entity.getUnSignListNum()>0) {
                    view11.setVisibility(View.VISIBLE);
                    view12.setVisibility(View.VISIBLE);
                }else{
                    view11.setVisibility(View.GONE);
                    view12.setVisibility(View.GONE);
                }
                initRecyclewView(entity.getUnSignList());
            }else{
                mTv_no_join.setText("未收到  ("+0+")");
            }
        }
        if(view.getId()==R.id.tv_join){
            mTv_join.setTextColor(getResources().getColor(R.color.transcript_orange));
            mTv_no_join.setTextColor(getResources().getColor(R.color.transcript_default_word));
            mView_no.setVisibility(View.GONE);
            mView_yes.setVisibility(View.VISIBLE);
            if(entity!=null){
                if(entity.getSignList()!=null){
                    // Divider visibility here follows the list size, while the label shows
                    // getSignListNum.
                    if(entity.getSignList().size()>0) {
                        view11.setVisibility(View.VISIBLE);
                        view12.setVisibility(View.VISIBLE);
                    }else{
                        view11.setVisibility(View.GONE);
                        view12.setVisibility(View.GONE);
                    }
                    mTv_join.setText("已收到  ("+entity.getSignListNum()+")");
                    initRecyclewView(entity.getSignList());
                }else{
                    mTv_join.setText("已收到  (0)");
                }
            }
        }



    }
}
