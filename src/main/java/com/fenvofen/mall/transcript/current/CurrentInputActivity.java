/*
 * Lets a teacher enter one exam's per-student scores or grades and saves every change to the
 * server as it happens. Startup reads the exam id, exam type, state and full mark from the intent,
 * then fetches the card's version number and the student score list. That list object becomes both
 * mData and the adapter's data, so bean edits made here are what the rows show. Typed scores come
 * back through SaveEdit and picked grades through the option picker; both write into the matching
 * bean and call doPubOrSaveTask, which sends the whole list with the version raised by one.
 * Preview builds the same payload but opens NewScorePreviewActivity instead of posting.
 */
package com.fenvofen.mall.transcript.current;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.NewScoreBean;
import com.fenvofen.mall.transcript.bean.VersionBean;
import com.fenvofen.mall.transcript.bean.eventEntry.CreateNewEvent;
import com.fenvofen.mall.transcript.ui.NewScorePreviewActivity;
import com.fenvofen.mall.transcript.ui.ScorePreviewActivity;
import com.fenvofen.mall.transcript.uitls.CheckGradeUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's score watcher casts its context to SaveEditListener, so the adapter has to be
 * built with this activity as its context.
 */
public class CurrentInputActivity extends BaseActivity implements View.OnClickListener,CurrentInputAdapter.SaveEditListener {
    private TextView mTv_preview,mTv_titlte,mTv_back,mTv_send;
    private RecyclerView student_rv;
    private String mExamGroupDetailId = "";
    private int type;
    private CurrentInputAdapter currentInputAdapter;
    private boolean isHome;
    /**
     * Starts at 1 and is replaced by the server's value when the version request succeeds;
     * doPubOrSaveTask adds 1 before every save, preview or empty-list attempt.
     */
    private long version = 1 ;
    private List<NewScoreBean> mData = new ArrayList<>();
    private String subjectName;
    private OptionsPickerView opMy;
    private boolean isEdit;//是否编辑
    /**
     * Set to "0" in initView when missing; "2" marks an already published card, which makes every
     * payload carry isSend 1 and status 2 and changes the save toast.
     */
    private String state = "";
    private int showType ;
    private int fsShowType ;
    /**
     * Stays 0 when the intent carries no numeric full mark, in which case the adapter falls back
     * to the stored value.
     */
    private double maxScore = 0;
    public static  final String SEND_STATU  = "send_statu";
    public static int MaxScore;
    /**
     * The picker index maps straight into this list, so index 0 is the absence mark and the rest
     * run from highest to lowest grade; the list is static and filled once when the class loads.
     */
    private static ArrayList<String> cardItem = new ArrayList<>();//等级列表

    static {
        cardItem.add("缺");
        cardItem.add("A+");
        cardItem.add("A");
        cardItem.add("A-");
        cardItem.add("B+");
        cardItem.add("B");
        cardItem.add("B-");
        cardItem.add("C+");
        cardItem.add("C");
        cardItem.add("C-");
        cardItem.add("D+");
        cardItem.add("D");
        cardItem.add("D-");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry and pans the window instead of resizing it when a
        // score field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.transcript_new_activity_input);
        // findView must run first because initView writes the title into mTv_titlte, and haveData
        // needs the exam id that initView reads.
        findView();
        initView();
        haveData();
    }
    private void initView() {
        Intent intent = getIntent();
        mExamGroupDetailId = intent.getStringExtra("examgroupdetailid");
        // Falls back to 1 when absent; the adapter compares this value with InputActivity.TEST_NUM
        // and TEST_GRADE to choose score rows or grade rows.
        type = intent.getIntExtra("examtype", 1);
        isHome = intent.getBooleanExtra("ishome", false);
        subjectName = intent.getStringExtra("subjectName");
        state = intent.getStringExtra("state");
        showType = intent.getIntExtra("showType", 0);
        fsShowType = intent.getIntExtra("fsShowType", 0);
        // The card's full mark: the edit openers hand it as an int, 等第设置 as a double.
        Object max = intent.getExtras() == null ? null : intent.getExtras().get("maxScore");
        if (max instanceof Number) {
            maxScore = ((Number) max).doubleValue();
        }
        if (state == null || state.equals("")){
            state = "0";
        }
        isEdit = intent.getBooleanExtra("isEdit", false);
        if (isEdit){
            mTv_titlte.setText("编辑学业质量");
        }else {
            mTv_titlte.setText("新建学业质量");
        }

    }

    /**
     * Fires two independent requests with no order between them, so a save made before the version
     * reply arrives is sent with the starting value plus one.
     */
    private void haveData() {
        //获取version
        HttpManager.get("reportCardNew/getExamGroupVersion.do?")
                .params("examGroupDetailId", mExamGroupDetailId)
                .execute(new CustomCallBack<VersionBean>() {
                    // A failed version request is ignored and version keeps its current value.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(VersionBean result) {
                        if (result != null){
                            Logger.i("version ====" + result.getVersion());
                            version = result.getVersion();
                        }
                    }
                });
        HttpManager.get("reportCardNew/searchRecordStudentScoresStr.do?")
                .params("examGroupDetailId", mExamGroupDetailId)
                .execute(new CustomCallBack<List<NewScoreBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                        removeProgressDialog();
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(List<NewScoreBean> result) {
                        removeProgressDialog();
                        mData = result;
                        // The list is shown only when subjectName is empty or holds one name; for
                        // a comma-separated value such as "语文,数学" the beans are kept in mData but
                        // no adapter is created.
                        if (subjectName == null || subjectName.equals("")){
                            initAdpter(result);
                        }else if (!subjectName.equals("") && !subjectName.contains(",")){
                            initAdpter(result);
                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("加载中...");
                    }
                });
    }

    /**
     * The adapter gets the very list stored in mData, so setScore and setScoreLevel on mData's
     * beans change what the rows display.
     */
    private void initAdpter(List<NewScoreBean> result) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        student_rv.setLayoutManager(manager);
        student_rv.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        currentInputAdapter = new CurrentInputAdapter(mContext,result, type ,maxScore);
        student_rv.setAdapter(currentInputAdapter);
        currentInputAdapter.setOnItemClickLitener(new CurrentInputAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both the grade text and the scorelist_show icon report here, but only a TextView
                // opens the picker, so icon taps do nothing.
                if (view instanceof TextView){
                    currentInputAdapter.notifyItemChanged(position);
                    // The picker is rebuilt on every tap so its callbacks capture this row's view
                    // and position.
                    initOpin((TextView) view,position);
                    opMy.show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void findView() {
        mTv_back = (TextView) findViewById(R.id.tv_cancal);
        mTv_titlte = (TextView) findViewById(R.id.tv_title);
        mTv_preview = (TextView)findViewById(R.id.tv_preview);
        mTv_send = (TextView)findViewById(R.id.tv_send);
        student_rv =  (RecyclerView) findViewById(R.id.rv_input);
        mTv_preview.setOnClickListener(this);
        mTv_back.setOnClickListener(this);
        mTv_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_preview) {
            // Preview runs the same payload build with status 2 and no toast message.
            doPubOrSaveTask(2,"");
        } else if (id == R.id.tv_cancal) {
            finish();
        }
    }
    /**
     * Called by the adapter's watcher with the row position and a string: a number, "-1" for
     * absent or "-2" for not entered. The value is wrapped in a one-element list on the bean and
     * the whole list is saved at once. The toast depends on state: "0" gives the save notice, "2"
     * the sent-to-parents notice, any other state none.
     */
    @Override
    public void SaveEdit(int position, String string) {
        List<String > score = new ArrayList<>();
        String msg ="";
        if (state.equals(String.valueOf(0))){
            msg ="实时保存成功";
        }else if (state.equals(String.valueOf(2))){
            msg ="编辑内容已实时发给家长";
        }
        if (string == ""){
            score.add("");
            mData.get(position).setScore(score);
        }else {
            score.add(string);
            // Clears the toast for values below -1, so "-2" (a cleared field) saves silently while
            // "-1" still shows it; parseDouble needs a numeric string, which the watcher always
            // passes here.
            if ( Double.parseDouble(string) < -1){
                msg = "";
            }
            mData.get(position).setScore(score);
        }
        doPubOrSaveTask(0,msg);
    }
    private void initOpin(final TextView view,final int position) {
        // On selection the picked label is shown in the row, turned into a grade number by
        // CheckGradeUtils.checkS2Grade and stored as the bean's one-element scoreLevel list.
        opMy = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String mTx = cardItem.get(options1);
                view.setText(mTx);
                currentInputAdapter.notifyItemChanged(position);
                List<Integer> gradeList = new ArrayList<Integer>();
                int grade = CheckGradeUtils.checkS2Grade(mTx);
                gradeList.add(Integer.valueOf(grade));
                Logger.i(mTx +  "=========" +   grade);
                mData.get(position).setScoreLevel(gradeList);
            }
        }).setLayoutRes(R.layout.transcript_option, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData runs the selection callback, writing the chosen grade into
                        // mData before doPubOrSaveTask serializes it; reversing the order would
                        // send the old grade.
                        opMy.returnData();
                        opMy.dismiss();
                        String msg ="";
                        if (state.equals(String.valueOf(0))){
                            msg ="实时保存成功";
                        }else if (state.equals(String.valueOf(2))){
                            msg ="编辑内容已实时发给家长";
                        }
                         doPubOrSaveTask(0,msg);
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the picker: nothing is written to the bean and no
                        // save is sent.
                        opMy.dismiss();
                    }
                });
            }
        })
        .isDialog(false)
        .build();
        opMy.setPicker(cardItem);
    }
    //0实时保存,2预览
    private void doPubOrSaveTask(int status, String msg) {

        // Status 0 saves and 2 previews. The version is raised before the empty check, so even a
        // refused or preview call moves it on by one.
        version +=1;
        NewSendBean send = new NewSendBean();
        List<NewScoreBean> data = mData;
        // With no beans loaded the user only gets a toast and nothing is sent or opened.
        if (data == null || data.size() == 0){
            showToast("无法发送!");
        }else {
            //将data封装进list
            List<NewScoreBean> list = new ArrayList<>();
            for (NewScoreBean bean : data) {
                NewScoreBean detial = new NewScoreBean();
                detial.setScoreLevel(bean.getScoreLevel());
                detial.setScore(bean.getScore());
                detial.setId(""+bean.getId());
                detial.setRank(0);
                detial.setGroupExamDetailId(bean.getGroupExamDetailId());
                list.add(detial);
            }
            // The payload carries mData's own beans, with whatever score and scoreLevel lists the
            // edits left in them.
            send.setExamGroupUserScoreListDTOs(data);
            send.setVersion(version);
            send.setGroupExamDetailId(mExamGroupDetailId);
            // A published card (state "2") always goes out with isSend 1 and status 2, overriding
            // the requested status; for example a live save on such a card posts status 2, not 0.
            if (state.equals(String.valueOf(2))){
                send.setIsSend(1);
            }else {
                send.setIsSend(0);
            }
                if (state.equals(String.valueOf(2))){//表示状态是已发表
                    send.setStatus(2);
                }else {
                    send.setStatus(status);
                }
            send.setFsShowType(fsShowType);
            send.setShowType(showType);
            Gson json = new Gson();
            String toJson = json.toJson(send);
            // The branch tests the status argument, not the payload's status, so preview never
            // posts even on a published card; the JSON payload is handed over as the "scorebean"
            // extra.
            if (status == 2) { //预览
                Bundle bundle = new Bundle();
                // Takes the subject and detail id from the first bean, which the empty check above
                // guarantees exists.
                bundle.putString("subject", mData.get(0).getSubjectName().get(0));
                bundle.putString(ScorePreviewActivity.GROPUEXAMDETALID,mData.get(0).getGroupExamDetailId());
                if (isEdit){
                    // The SEND_STATU flag is added only when editing; new cards leave it out.
                    bundle.putInt(SEND_STATU, 1);
                }
                bundle.putBoolean(ScorePreviewActivity.PERSON_PER, true);
                bundle.putBoolean("sta", true);
                bundle.putInt(ScorePreviewActivity.TEST_TYPE, type);
                bundle.putString("scorebean", toJson);
                bundle.putInt("status", 0);
                bundle.putBoolean("ishome", isHome);
                startActivity(NewScorePreviewActivity.class,bundle);
            }else{
                Logger.i(toJson);
                // The post is asynchronous; success fires CreateNewEvent through EventUtil, and
                // failure shows a retry toast.
                HttpManager.post("reportCardNew/saveRecordExamScoreNew")
                        .upJson(toJson)
                        .execute(new CustomCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                    if ( e != null){
                                        showToast("请稍后再试");
                                    }
                            }
                            @Override
                            public void onSuccess(String s) {
                                EventUtil.sendEvent(new CreateNewEvent());
                            }
                        });
                // The state toast appears as soon as the request is queued, before the server
                // answers, so it can show even when the save later fails.
                if (msg != null && !msg.equals("")){
                    showToast(msg);
                }

            }

        }

    }



}
