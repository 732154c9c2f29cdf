/*
 * Loads one pupil's per-subject scores for an exam group and shows them under a "<name>的报告" title,
 * inside a LoadSir wrapper around the whole fragment view. The request uses the same endpoint as
 * the class ranking but adds teaType 1 and the userRecordId argument. From the rows returned, it
 * finds the one marked isOwnChild, sets the title from that row and posts the child's name as a
 * MessageSendEvent. It then binds NewRankAdapter in mode 3 at that row's index. showTab follows
 * the parent-side column rules of the class ranking screen.
 */
package com.fenvofen.mall.transcript.fragement;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.adapter.NewRankAdapter;
import com.fenvofen.mall.transcript.bean.NewScoreRankBean;
import com.fenvofen.mall.transcript.bean.eventEntry.MessageSendEvent;
import com.fenvofen.mall.transcript.ui.InputActivity;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class PersonScoreFragment  extends Fragment {

    private RecyclerView mRv_detail;
    private TextView mTv_child;
    private TextView mTv_name;
    private TextView mTv_score;
    private TextView mTv_rank;
    private TextView mTv_order;
    private TextView mTv_school_rank;
    private LinearLayout mLl_top;
    private String mGroupExamDetailId;
    /**
     * Sent as userRecordId. Like the other arguments, it is null if the key is missing.
     */
    private String recordId;
    private LoadService mBaseLoadService;
    private int type;
    private CardView mCardView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transcript_fragment_person_score,container,false);
        mTv_child = (TextView)view.findViewById(R.id.tv_child);
        mRv_detail = (RecyclerView)view.findViewById(R.id.rv_detail);
        mTv_name = (TextView)view.findViewById(R.id.tv_name);
        // The first header column labels subjects, because each list row here is a subject, not a
        // pupil.
        mTv_name.setText("学科");
        mTv_order = (TextView)view.findViewById(R.id.tv_order);
        mTv_rank = (TextView)view.findViewById(R.id.tv_rank);
        mTv_score = (TextView)view.findViewById(R.id.tv_score);
        mCardView = (CardView)view.findViewById(R.id.cardView);
        mTv_school_rank =  (TextView)view.findViewById(R.id.tv_school_rank);
        mLl_top = (LinearLayout)view.findViewById(R.id.ll_top);
        // The root view itself is registered, so the load layout that now wraps it is what must be
        // returned as the fragment's view. Loading, error and empty pages therefore cover the
        // whole screen, title and header included. A reload shows the loading page and then
        // requests again.
        mBaseLoadService = LoadSir.getDefault().register(view,
                new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        if (mBaseLoadService != null){
                            mBaseLoadService.showCallback(LoadingCallback.class);
                        }
                        initData();
                    }
                });
        return mBaseLoadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.equals("")){
            mGroupExamDetailId = bundle.getString("groupExamDetailId");
            recordId = bundle.getString("recordId");
            type = bundle.getInt("type");
        }
    }

    /**
     * Both callbacks update the load state. An error logs the message and shows the error page; an
     * empty or null list shows the empty page; otherwise the content is shown and initShow binds
     * it.
     */
    private void initData() {
        HttpManager.get("reportCardNew/searchRecordStudentScoresStr.do?")
                .params("examGroupDetailId",mGroupExamDetailId)
                .params("teaType","1")
                .params("userRecordId",recordId)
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
                    public void onSuccess(List<NewScoreRankBean> result  ) {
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
     * The RecyclerView gets its layout manager first, even when no own-child row is found later.
     */
    private void initShow(List<NewScoreRankBean> result) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        mRv_detail.setLayoutManager(manager);
        if (result != null && result.size()>0){
            int position = -1;
            // If several rows are flagged, the last one wins; if none is, position stays -1. For
            // example, flags [false, true, false] give position 1.
            for (int i=0;i<result.size();i++){
                if (result.get(i).isOwnChild()){
                    position = i;
                }
            }
            // 是否存在其子女
            if (position >=0){
                // If no row is flagged, the content page stays visible with no adapter, no title
                // and no event sent.
                showTab(result);
                mTv_child.setText(result.get(position).getUserName()+"的报告");
                // The event carries the child's name, so other listeners can show whose report
                // this is.
                EventUtil.sendEvent(new MessageSendEvent(result.get(position).getUserName()));
                // The whole list goes to the adapter with the child's index, and mode 3 is the
                // code this screen uses for a single pupil's report.
                NewRankAdapter adapter = new NewRankAdapter(getActivity(),result,position,type);
                adapter.isWho(3);
                mRv_detail.setAdapter(adapter);
            }
        }
    }

    /**
     * Flags are read from the first row. For TEST_GRADE, rank, school rank and order are hidden.
     * For TEST_NUM, fsShowType 2 hides all three; 0 leaves only order; 1 hides order and shows
     * school rank only when isFromPt is 1; 3 shows order and hides score, rank and school rank.
     * Any other type or flag leaves the layout defaults.
     */
    private void showTab(List<NewScoreRankBean> result) {
            int mType = result.get(0).getFsShowType();
            int isFromPt = result.get(0).getIsFromPt();
            if (type == InputActivity.TEST_GRADE) {
                mTv_rank.setVisibility(View.GONE);
                mTv_school_rank.setVisibility(View.GONE);
                mTv_order.setVisibility(View.GONE);
            } else if (type == InputActivity.TEST_NUM){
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
            }
    }

}
