/*
 * Loads the score rows of one exam group for a whole class and shows them as a ranked list, inside
 * a LoadSir wrapper that switches between loading, error, empty and content states. onCreate reads
 * the arguments first: type, role and groupExamDetailId. The request is then sent from
 * onViewCreated, or again when the user taps the error or empty view. On success, initShow picks
 * the adapter mode from the subject count and the role. showTab then shows or hides header columns
 * from type and from the first row's fsShowType and isFromPt. Tapping a row opens the detail
 * screen only when there are several subjects.
 */
package com.fenvofen.mall.transcript.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.adapter.NewRankAdapter;
import com.fenvofen.mall.transcript.bean.NewScoreRankBean;
import com.fenvofen.mall.transcript.ui.ChildrenScoreDetailActivity;
import com.fenvofen.mall.transcript.ui.InputActivity;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.io.Serializable;
import java.util.List;

/**
 *         班级排名
 */
public class ClassScoreRankFragment extends Fragment{

    /**
     * Header cells above the list; showTab shows or hides them so the header matches the columns
     * the adapter draws.
     */
    private RecyclerView mRv_detail;
    private FrameLayout mTv_name;
    private FrameLayout mTv_score;
    private FrameLayout mTv_rank;
    private FrameLayout mTv_order;
    private FrameLayout mTv_school_rank;
    private LinearLayout mLl_top;
    private String mGroupExamDetailId;
    private NewRankAdapter mAdapter;
    private LoadService mBaseLoadService;
    /**
     * Comes from the "role" argument; it chooses both the adapter mode and which header rules
     * apply.
     */
    private boolean isTeacher; //true是老师
    /**
     * Exam kind, compared with InputActivity.TEST_GRADE and TEST_NUM; it is also passed on to the
     * adapter and to the detail screen.
     */
    private int type;
    private TextView  score;
    /**
     * Hidden in both cases by initShow: INVISIBLE (keeps its space) for several subjects, GONE for
     * one.
     */
    private TextView  floorplan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transcript_fragment_class_score_rank, container, false);
        mRv_detail = (RecyclerView)view.findViewById(R.id.rv_rank);
        mTv_name = (FrameLayout)view.findViewById(R.id.tv_name);
        mTv_score = (FrameLayout)view.findViewById(R.id.tv_score);
        mTv_rank = (FrameLayout)view.findViewById(R.id.tv_num);
        mTv_order = (FrameLayout)view.findViewById(R.id.tv_order);
        mTv_school_rank = (FrameLayout)view.findViewById(R.id.tv_school_num);
        mLl_top = (LinearLayout)view.findViewById(R.id.ll_top);
        score =  (TextView)view.findViewById(R.id.score);
        floorplan = (TextView)view.findViewById(R.id.floorplan);
        // Only the RecyclerView is registered, so state pages replace the list while the header
        // row stays on screen. On reload, the loading page is shown before the request is sent
        // again.
        mBaseLoadService = LoadSir.getDefault().register(mRv_detail,
                new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        if (mBaseLoadService != null){
                            mBaseLoadService.showCallback(LoadingCallback.class);
                        }
                        initData();
                    }
                });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys leave the defaults: type 0, isTeacher false and a null id, which is then
        // sent as the request parameter.
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.equals("")){
            type = bundle.getInt("type");
            isTeacher = bundle.getBoolean("role");
            mGroupExamDetailId = bundle.getString("groupExamDetailId");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * The result arrives through the callbacks. An error is logged and the error page is shown; a
     * non-empty list shows the content and is handed to initShow; a null or empty list shows the
     * empty page.
     */
    private void initData() {
        HttpManager.get("reportCardNew/searchRecordStudentScoresStr.do?")
                .params("examGroupDetailId",mGroupExamDetailId)
                .execute(new CustomCallBack<List<NewScoreRankBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null){
                            Logger.i(e.getMessage());
                        }
                        if (mBaseLoadService != null){
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(List<NewScoreRankBean> result) {
                        if (result != null && result.size()>0){
                            mBaseLoadService.showSuccess();
                            initShow(result);
                        }else {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                        }
                    }
                });
    }

    /**
     * The subject names are read from the first row only, and the last one becomes the header
     * title. For example, ["语文","数学","英语"] sets the title to "英语" and passes index 2 to the
     * adapter.
     */
    private void initShow(final List<NewScoreRankBean> result) {
        List<String> subject = result.get(0).getSubjectName();
        final String subjectName = subject.get(subject.size()-1);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        mRv_detail.setLayoutManager(manager);
        mAdapter = new NewRankAdapter(getActivity(),result,subject.size()-1,type);
        mRv_detail.setAdapter(mAdapter);
        // isWho codes as used here: 1 is a teacher with several subjects, 5 a parent with several
        // subjects, 6 a teacher with one subject, and 2 a parent with one subject.
        if (subject != null  && subject.size() >1 ) //多个科目
        {
            floorplan.setVisibility(View.INVISIBLE);
            if (isTeacher) //老师
            {
                mAdapter.isWho(1); //分数总分
            }  else { //家长
                mAdapter.isWho(5);  //分数所有的
            }
        } else {
            floorplan.setVisibility(View.GONE);
            if (isTeacher) //老师
            {
                mAdapter.isWho(6); //等第
            } else { //家长
                mAdapter.isWho(2); //等第
            }
        }
        showTab(result);
        score.setText(subjectName);
        // The listener captures the whole result list and the subject list. A tap opens
        // ChildrenScoreDetailActivity with the list, the rank type and the tapped position, but
        // only for several subjects or a null subject list.
        mAdapter.setOnRecyclewViewItemClick(new NewRankAdapter.OnRecyclewItemClick() {
            @Override
            public void onClick(int position) {
                if (subject == null || subject.size() > 1) // 大于一个科目或者==null  都需要显示详情
                {
                    Intent intent = new Intent(getActivity(), ChildrenScoreDetailActivity.class);
                    intent.putExtra("child_bean", (Serializable) result);
                    intent.putExtra("rank_type", type);
                    intent.putExtra("position",position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Column flags are taken from the first row only, so every row is shown under one column set.
     * Columns not named in a branch keep their layout visibility.
     */
    private void showTab(List<NewScoreRankBean> result) {
        int mType = result.get(0).getFsShowType();
        int isFromPt = result.get(0).getIsFromPt();
       if (type == InputActivity.TEST_GRADE) {
           mTv_rank.setVisibility(View.GONE);
           mTv_school_rank.setVisibility(View.GONE);
           mTv_order.setVisibility(View.GONE);
        } else if (type == InputActivity.TEST_NUM && isTeacher == false){
           if (mType ==2) //隐藏
           {
               mTv_order.setVisibility(View.GONE);
               mTv_rank.setVisibility(View.GONE);
               mTv_school_rank.setVisibility(View.GONE);
           } else if (mType == 0){  //名次
               mTv_order.setVisibility(View.VISIBLE);
               mTv_rank.setVisibility(View.GONE);
               mTv_school_rank.setVisibility(View.GONE);
           } else if (mType ==1){  //排名
               mTv_order.setVisibility(View.GONE);
               if (isFromPt == 1) //来自平台的考试
               {
                    mTv_school_rank.setVisibility(View.VISIBLE);
               } else {
                   mTv_school_rank.setVisibility(View.GONE);
               }
           } else if (mType == 3) { //分数
               mTv_order.setVisibility(View.VISIBLE);
               mTv_score.setVisibility(View.GONE);
               mTv_rank.setVisibility(View.GONE);
               mTv_school_rank.setVisibility(View.GONE);
           }
        } else if (type == InputActivity.TEST_NUM && isTeacher == true) {
            if (isFromPt == 1){
                mTv_school_rank.setVisibility(View.VISIBLE);
            }else {
                mTv_school_rank.setVisibility(View.GONE);
            }
        }
    }
}
