/*
 * Shows a paged list of a user's wrong questions, with a side drawer of filters. onCreate reads
 * the "id" and "type" extras, binds the views, then starts two independent requests: one for the
 * filter options (initGrade) and one for the first question page (fetchQuest). The filter options
 * become up to four groups, each led by a "不限" child with an empty id. The confirm button copies
 * the chosen ids into the request fields, resets the page and refetches. Pull-to-refresh and
 * load-more move currentPage and then call fetchQuest, which rebuilds the list adapter on every
 * response.
 */
package com.fenvofen.errorbook.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.xrecyclerview.XRecyclerView;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.errorbook.R;
import com.fenvofen.errorbook.adapter.ExpandableAdapter;
import com.fenvofen.errorbook.adapter.QuestListAdapter;
import com.fenvofen.errorbook.bean.ExpandEntity;
import com.fenvofen.errorbook.bean.GradeInfoBean;
import com.fenvofen.errorbook.bean.NewQuestListBean;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题本页面
 *
 */
public class ErrorBookActivity extends AbActivity implements View.OnClickListener{
    private DrawerLayout mDl_grade;
    private RelativeLayout mRl_condition;
    private ExpandableAdapter adapter;
    private ImageView mImg_back,mImg_no_content;
    private TextView mTv_title,mTv_grade;
    private Button mBt_reset,mBt_sure;
    private Context mContext;
    private XRecyclerView mRv_quest;
    private RecyclerView mRv_grade;
    /**
     * Holds the "id" extra, which getStringExtra returns as null when absent. It is sent as userId
     * for questions and as studentId for the filter options.
     */
    private String id_2="";
    /**
     * Sent only with the filter-options request; the question request always sends type 1.
     */
    private String type="";
    /**
     * The four filter ids start empty, matching the id of each group's 不限 entry, and startQuest
     * overwrites them from the chosen children.
     */
    private String gradeId="";
    private String subjectId="";
    private String questionTypeId="";
    private String testId="";
    public boolean isLoadmore = false;
    /**
     * One-based page number sent as the "page" parameter.
     */
    private int currentPage = 1;
    /**
     * Holds the count from the latest response. onLoadMore compares it with currentPage * 10, the
     * page size, so it acts as a total item count.
     */
    private int TOTAL_PAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eb_activity_list);
        id_2=getIntent().getStringExtra("id");
        type=getIntent().getStringExtra("type");
        mContext = this;
        // The views must be bound before setView adds listeners and before either request's
        // callbacks touch them.
        initView();
        setView();
        initGrade();
        fetchQuest();
    }

    /**
     * 获取题目
     */
    private void fetchQuest() {
        // Both callbacks remove this dialog, so it does not stay open after a failure.
        showProgressDialog("加载中，请稍后...");
        // The pageSize of 10 sent here must match the 10 used in onLoadMore's end-of-list test.
        HttpManager.get("questionBook/getBigQuestionList.do")
                .params("type",String.valueOf(1))
                .params("page",String.valueOf(currentPage))
                .params("userId",id_2)
                .params("gradeId",gradeId)
                .params("subjectId",subjectId)
                .params("questionTypeId",questionTypeId)
                .params("testId",testId)
                .params("pageSize", String.valueOf(10))
                .execute(new CustomCallBack<NewQuestListBean>(){

                    @Override
                    public void onError(ApiException e) {
                        // Either refresh or load-more may have started this call, so both
                        // indicators are ended.
                        showToast(e.getMessage());
                        removeProgressDialog();
                        mImg_no_content.setVisibility(View.GONE);
                        mRv_quest.refreshComplete();
                        mRv_quest.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(NewQuestListBean listBean) {
                        // Both indicators are ended on success as well, whichever gesture
                        // triggered the request.
                        mRv_quest.refreshComplete();
                        mRv_quest.loadMoreComplete();
                        removeProgressDialog();
                        final List<NewQuestListBean.ListBean> list = listBean.getList();
                        // The count is refreshed on every response, so a filter change also
                        // updates the load-more limit.
                        TOTAL_PAGE=listBean.getCount();
                        //界面层移除刷新的控件
                        mRv_quest.removeAllViews();
                        Log.d("===1","ok");
                        // A null or empty page shows the no-content image, but the list is still
                        // handed to initQuestRecyclewView.
                        if(list==null||list.size()==0){
                            mImg_no_content.setVisibility(View.VISIBLE);
                        }else{
                            mImg_no_content.setVisibility(View.GONE);
                        }
                        // Each response replaces the adapter with one holding only this page's
                        // items, so load-more shows the next page instead of appending to the
                        // current one.
                        initQuestRecyclewView(listBean.getList());
                    }
                });
    }

    /**
     * Creates a new layout manager, adapter and loading listener on each call; the listeners read
     * currentPage and TOTAL_PAGE from the activity when they fire.
     */
    private void initQuestRecyclewView(final List<NewQuestListBean.ListBean> list) {
        mRv_quest.removeAllViews();
        LinearLayoutManager manager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        //设置布局管理器
        mRv_quest.setLayoutManager(manager);
        QuestListAdapter adapter = new QuestListAdapter(ErrorBookActivity.this, list);
        //设置适配器
        mRv_quest.setAdapter(adapter);
        adapter.setOnRecyclewTextClick(new QuestListAdapter.OnRecyclewTextClickListener() {
            @Override
            public void onTextClick(int position) {
                //点击事件
                Intent intent = new Intent(ErrorBookActivity.this,ErrorDetailActivity.class);
                // The position indexes this page's list, and the item's id is passed under the
                // extra name "bean".
                intent.putExtra("bean",list.get(position).getId());
                startActivity(intent);
            }
        });
        mRv_quest.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh steps back one page and never goes below 1. From page 1, currentPage
                // becomes 2 and then 1, so page 1 is fetched again; from page 3 it becomes 2.
                isLoadmore = false;
                if (currentPage < 1) {
                    mRv_quest.refreshComplete();
                    mRv_quest.loadMoreComplete();
                    return;
                } else {
                    if (currentPage == 1) {
                        currentPage = 2;
                    }

                    currentPage--;
                    fetchQuest();
                }

            }

            @Override
            public void onLoadMore() {
                isLoadmore = true;
                // With a count of 25, page 1 gives 10 < 25 and moves to page 2, page 2 gives 20 <
                // 25 and moves to page 3, and page 3 gives 30 >= 25, so loading stops.
                if (currentPage * 10 >= TOTAL_PAGE) {
                    mRv_quest.refreshComplete();
                    mRv_quest.loadMoreComplete();
                } else {
                    currentPage++;
                    fetchQuest();
                }
            }
        });
    }

    /**
     * 初始化年级
     */
    private void initGrade() {
        // On failure this only logs and shows a toast, so adapter stays null and both confirm and
        // reset do nothing.
        HttpManager.get("wrongQuestion/getGradeAndSubjectForParent")
                .params("studentId",id_2)
                .params("type",type)
                .execute(new CustomCallBack<GradeInfoBean>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger.i(e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(GradeInfoBean s) {
                        initGradeRecyclewView(s);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }

    /**
     * Groups are added in the fixed order grade, subject, question type, test type, and any null
     * or empty list is skipped. A group position therefore does not map to a fixed category, which
     * is why startQuest matches groups by type name.
     */
    private void initGradeRecyclewView(final GradeInfoBean gradeInfoBean) {
        //数据源
        final List<ExpandEntity> mEntities = new ArrayList();
        List<GradeInfoBean.GradeListBean> gradeBean = gradeInfoBean.getGradeList();
        List<GradeInfoBean.SubjectListBean> subjectBean = gradeInfoBean.getSubjectList();
        List<GradeInfoBean.QuestionTypeListBean> questBean = gradeInfoBean.getQuestionTypeList();
        final List<GradeInfoBean.TestTypeListBean> testBean = gradeInfoBean.getTestTypeList();
        if(gradeBean!=null&&gradeBean.size()>0){
            handleData(mEntities,gradeInfoBean,1);
        }
        if(subjectBean!=null&&subjectBean.size()>0){
            handleData(mEntities,gradeInfoBean,2);
        }
        if(questBean!=null&&questBean.size()>0){
            handleData(mEntities,gradeInfoBean,3);
        }
        if(testBean!=null&&testBean.size()>0){
            handleData(mEntities,gradeInfoBean,4);
        }
        adapter = new ExpandableAdapter(mContext,mEntities);
        // 注册子项的点击监听回调
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Every child in the group is cleared first, so each group keeps a single
                // selection.
                for(ExpandEntity.ListBean bean:mEntities.get(groupPosition).getList()){
                    bean.setChoose(false);
                }
                ExpandEntity.ListBean childBean = mEntities.get(groupPosition).getList().get(childPosition);
                // The child was just cleared, so this always sets it to chosen; clicking the
                // already-chosen child leaves it chosen.
                childBean.setChoose(!childBean.isChoose());
                // Only the touched group is redrawn.
                adapter.changeGroup(groupPosition);
            }

        });
        //设置年级布局管理器
        mRv_grade.setLayoutManager(new GroupedGridLayoutManager(mContext,3, adapter));
        mRv_grade.setAdapter(adapter);
    }

    /**
     * Builds one group for the category picked by pos (1 grade, 2 subject, 3 question type, 4 test
     * type) and appends it to mEntities. The first child is always a 不限 entry with an empty id
     * that starts out chosen.
     */
    private void handleData(List<ExpandEntity> mEntities,GradeInfoBean gradeInfoBean,int pos) {
        ExpandEntity entity = new ExpandEntity();
        List<ExpandEntity.ListBean> entityListBean = new ArrayList();
        ExpandEntity.ListBean been = new ExpandEntity.ListBean();
        been.setId("");
        been.setName("不限");
        been.setChoose(true);
        entityListBean.add(been);
        if(pos==1){
            List<GradeInfoBean.GradeListBean> questBean = gradeInfoBean.getGradeList();
            for(GradeInfoBean.GradeListBean bean:questBean){
                ExpandEntity.ListBean listBean = new ExpandEntity.ListBean();
                listBean.setName(bean.getGradeName());
                listBean.setId(bean.getId());
                entityListBean.add(listBean);
            }
            // The group's type name comes from string resources; startQuest compares against these
            // same strings to find the category.
            entity.setType_name(getResources().getString(R.string.eb_grade_type));
        }else if(pos==2){
            List<GradeInfoBean.SubjectListBean> questBean = gradeInfoBean.getSubjectList();
            for(GradeInfoBean.SubjectListBean bean:questBean){
                ExpandEntity.ListBean listBean = new ExpandEntity.ListBean();
                listBean.setName(bean.getName());
                listBean.setId(bean.getId());
                entityListBean.add(listBean);
            }
            entity.setType_name(getResources().getString(R.string.eb_subject_type));
        }else if(pos==3){
            List<GradeInfoBean.QuestionTypeListBean> questBean = gradeInfoBean.getQuestionTypeList();
            for(GradeInfoBean.QuestionTypeListBean bean:questBean){
                ExpandEntity.ListBean listBean = new ExpandEntity.ListBean();
                listBean.setName(bean.getName());
                listBean.setId(bean.getId());
                entityListBean.add(listBean);
            }
            entity.setType_name(getResources().getString(R.string.eb_quest_type));
        }
        else if(pos==4){
            List<GradeInfoBean.TestTypeListBean> questBean = gradeInfoBean.getTestTypeList();
            for(GradeInfoBean.TestTypeListBean bean:questBean){
                ExpandEntity.ListBean listBean = new ExpandEntity.ListBean();
                listBean.setName(bean.getName());
                listBean.setId(bean.getId());
                entityListBean.add(listBean);
            }
            entity.setType_name(getResources().getString(R.string.eb_model_type));
        }
        entity.setList(entityListBean);
        mEntities.add(entity);
    }

    private void setView() {
        mImg_back.setOnClickListener(this);
        mTv_grade.setOnClickListener(this);
        mBt_reset.setOnClickListener(this);
        mBt_sure.setOnClickListener(this);
    }

    private void initView() {
        mImg_no_content = (ImageView) findViewById(R.id.img_no_content);
        mBt_reset = (Button) findViewById(R.id.reset);
        mBt_sure = (Button) findViewById(R.id.ensure);
        mRl_condition = (RelativeLayout) findViewById(R.id.rl_condition);
        mDl_grade = (DrawerLayout) findViewById(R.id.dl_questype);
        mImg_back = (ImageView) findViewById(R.id.img_back);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_grade = (TextView) findViewById(R.id.img_grade);
        mRv_quest = (XRecyclerView) findViewById(R.id.rv_detail);
        mRv_grade = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void onClick(View view) {
        // The view ids are distinct, so at most one of these branches runs per click.
        if (view.getId() == R.id.img_back) {
            finish();
        }
        if(view.getId()==R.id.img_grade){
            // Opens the drawer panel that holds the filter list.
            mDl_grade.openDrawer(mRl_condition);
        }
        if(view.getId() == R.id.ensure){
            startQuest();
        }
        if(view.getId() == R.id.reset){
            resetAdapter();
        }
    }

    /**
     * Copies the chosen child's id from each group into its filter field. If 不限 is chosen, the
     * field becomes empty. If several children were chosen, the last one wins. A category missing
     * from the filter response keeps its previous value.
     */
    private void startQuest() {
        if(adapter!=null){
            for(ExpandEntity entity:adapter.getGroups()){
                if(entity.getType_name().equals(getResources().getString(R.string.eb_grade_type))){
                    for(ExpandEntity.ListBean childEntity:entity.getList()){
                        if(childEntity.isChoose()){
                            gradeId = childEntity.getId();
                        }
                    }
                }
                if(entity.getType_name().equals(getResources().getString(R.string.eb_subject_type))){
                    for(ExpandEntity.ListBean childEntity:entity.getList()){
                        if(childEntity.isChoose()){
                            subjectId=childEntity.getId();
                        }
                    }
                }
                if(entity.getType_name().equals(getResources().getString(R.string.eb_quest_type))){
                    for(ExpandEntity.ListBean childEntity:entity.getList()){
                        if(childEntity.isChoose()){
                            questionTypeId = childEntity.getId();
                        }
                    }
                }
                if(entity.getType_name().equals(getResources().getString(R.string.eb_model_type))){
                    for(ExpandEntity.ListBean childEntity:entity.getList()){
                        if(childEntity.isChoose()){
                            testId = childEntity.getId();
                        }
                    }
                }
            }
            // currentPage goes back to 1, so the request asks for the first page of the new filter.
            currentPage = 1;
            // The drawer is closed right after the request starts; the results arrive later in
            // fetchQuest's callbacks.
            fetchQuest();
            mDl_grade.closeDrawers();
        }
    }

    /**
     * Restores the default selection in the drawer but leaves the filter fields and the list
     * untouched; only confirm applies a selection.
     */
    private void resetAdapter() {
        if(adapter!=null){
            for(ExpandEntity entity:adapter.getGroups()){
                for(ExpandEntity.ListBean childEntity:entity.getList()){
                    if(childEntity.getName().equals(R.string.eb_unlimit)){
                        childEntity.setChoose(true);
                    }else{
                        childEntity.setChoose(false);
                    }
                }
                // Index 0 of every group is the 不限 entry built by handleData, so marking it chosen
                // returns each group to its default.
                if(entity.getList().size()>0){
                    entity.getList().get(0).setChoose(true);
                }
            }
            // Every group was changed, so the whole adapter is refreshed, not a single group.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
