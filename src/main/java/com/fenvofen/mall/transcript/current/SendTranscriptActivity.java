/*
 * Lets a teacher choose who can see an exam's scores and which score details parents see, then
 * posts the whole score record to the server. Score data comes from one of two places: a JSON
 * extra parsed straight into the shared NewSendBean, or, when there is none, two chained requests
 * that fetch the exam group version and then the student score list. The two bottom dialogs write
 * their choices into that same bean, and sending serializes it and posts it. The isFirst flag
 * turns away a second send while a save is pending or after it has succeeded.
 */
package com.fenvofen.mall.transcript.current;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.NewScoreBean;
import com.fenvofen.mall.transcript.bean.VersionBean;
import com.fenvofen.mall.transcript.bean.eventEntry.CreateNewEvent;
import com.fenvofen.mall.transcript.ui.HomeActivity;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.kcode.bottomlib.BottomDialog;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class SendTranscriptActivity extends BaseActivity implements View.OnClickListener {

    private View examAll;
    private View examType;

    private TextView examAllValue;
    private TextView examTypeValue;

    /**
     * Single payload that the dialogs and load callbacks edit and sendTranscript posts; findView
     * replaces this instance with the parsed JSON object when one was passed in.
     */
    private NewSendBean sendBean = new NewSendBean();
    /**
     * True until a save starts; the save's onStart clears it and only a failed save sets it back,
     * so a successful send cannot be repeated from this screen.
     */
    private boolean isFirst = true;
    private TextView send;
    private TextView cancel;
    private int score_type; // 成绩类型
    private String jsonStr;   // 传入的成绩json
    private String mGroupExamDetailId;
    /**
     * Tracks the bean's version: taken from the server, raised by one once the scores load, and
     * raised again after each failed save.
     */
    private long version;
    private int fsShowType;
    private View examSubject;
    private TextView examSubjectValue;

    private int showType ;
    private boolean isHome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_activity_send_transcript);
        Bundle bundle = getIntent().getExtras();
        // initView uses showType (0 or 1) and fsShowType (0..3) as array indexes, and score_type 1
        // is the only value that shows the parent score-type row.
        score_type = bundle.getInt("score_type", 0);
        jsonStr = bundle.getString("json"); 
        mGroupExamDetailId = bundle.getString("examId");
        fsShowType = bundle.getInt("fsShowType", 0);
        showType = bundle.getInt("showType", 0);
        isHome = bundle.getBoolean("ishome",false);
        // findView must run first because it may replace sendBean, and initView then writes
        // showType and fsShowType onto whichever bean is current. initView also overwrites the
        // subject label that findView took from the JSON when a gradeName extra is present.
        findView();
        initView();
    }

    private void initView() {
    	Bundle bundle = getIntent().getExtras();
    	if(bundle != null)
    	{
    		String gradeName = bundle.getString("gradeName");
    		if(gradeName != null && !gradeName.equals(""))
    		{
    			examSubjectValue.setText(gradeName);
    		}
    	}

        sendBean.setShowType(showType);
        // The showType value indexes showTypeArray directly, the same mapping the who-can-see
        // dialog uses.
        examAllValue.setText(showTypeArray[showType]);
        if (score_type == 1) {
            examType.setVisibility(View.VISIBLE);

            // fsShowType is the stored code and pos turns it into a dialog position. For example,
            // code 2 shows position 1 (仅分数), the same entry whose selection stores pos[1] = 2.
            examTypeValue.setText(fsShowArray[pos[fsShowType]]);
            sendBean.setFsShowType(fsShowType);
        } else {
            examType.setVisibility(View.GONE);

        }
    }

    private void findView() {
        examAll =  getViewById(R.id.examAll);
        examSubject = getViewById(R.id.examSubject);

        examType =  getViewById(R.id.examType);

        examSubjectValue = (TextView) examSubject.findViewById(R.id.value);
        examAllValue =  (TextView)examAll.findViewById(R.id.value);
        examTypeValue =  (TextView)examType.findViewById(R.id.value);
        send = (TextView) findViewById(R.id.tv_send);

        cancel = (TextView) findViewById(R.id.tv_cancal);

        ((TextView) examAll.findViewById(R.id.name)).setText("发送谁的成绩:");
        ((TextView) examType.findViewById(R.id.name)).setText("家长可查看的成绩类型:");
        cancel.setOnClickListener(this);
        send.setOnClickListener(this);
        examAll.setOnClickListener(this);
        examType.setOnClickListener(this);

        if (jsonStr != null && !jsonStr.equals("")) {
            // The passed JSON already carries the scores and version, so no request is made. The
            // subject label comes from the first score entry's first subject name; a missing list
            // or entry is caught and leaves the label as it was.
            sendBean = JSON.parseObject(jsonStr, NewSendBean.class);
            //获取在标题显示的科目名称
            try {
            	String subject = sendBean.getExamGroupUserScoreListDTOs().get(0).getSubjectName().get(0);
                examSubjectValue.setText(subject);
            } catch (Exception e) {          
                e.printStackTrace();
            }

        } else {
            // Without JSON the version and scores load asynchronously, after onCreate has
            // returned.
            haveData();
        }
    }

    private void haveData() {


        HttpManager.get("reportCardNew/getExamGroupVersion.do?")
                .params("examGroupDetailId", mGroupExamDetailId)
                .execute(new CustomCallBack<VersionBean>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast("数据请求失败");
                        // Without a version the record cannot be sent, so the screen closes.
                        finish();
                    }

                    @Override
                    public void onSuccess(VersionBean version) {
                        // A null body does nothing: no score request follows, and the bean gets no
                        // scores and no version.
                        if (version != null) {
                            Logger.i("version ===="+version.getVersion());
                            SendTranscriptActivity.this.version = version.getVersion();
                            // Scores are requested only after the version arrives, so the
                            // increment in getScoreInfo starts from the fetched value.
                            getScoreInfo();
                        }
                    }
                });

    }

    private void getScoreInfo() {
        HttpManager.get("reportCardNew/searchRecordStudentScoresStr.do?")
                .params("examGroupDetailId", mGroupExamDetailId)
                .execute(new CustomCallBack<List<NewScoreBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                        removeProgressDialog();
                        showToast("数据请求失败");
                        finish();
                    }

                    @Override
                    public void onSuccess(List<NewScoreBean> newScoreBeen) {


                        removeProgressDialog();
                        sendBean.setGroupExamDetailId(mGroupExamDetailId);
                        sendBean.setExamGroupUserScoreListDTOs(newScoreBeen);
                        // The bean carries the fetched version plus one; for example, server
                        // version 5 is sent as 6.
                        version += 1;
                        sendBean.setVersion(version);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("数据请求中...");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancal) {
            finish();
        } else if (id == R.id.tv_send) {
            if (isFirst) {
                sendTranscript();
            } else {
                showToast("请勿重复发送");
            }
        } else if (id == R.id.examAll) {
            selectExamWhoCanSee();
        } else if (id == R.id.examType) {
            selectExamScoreType();
        }
    }

    /**
     * 发送成绩
     */
    private void sendTranscript() {
        if (sendBean != null) {
            sendBean.setStatus(2);
            sendBean.setIsSend(0);
            Gson gson = new Gson();
            // Serialized with Gson, although the incoming JSON was parsed with fastjson.
            String json = gson.toJson(sendBean);
            //发以前数据的版本号
            version = sendBean.getVersion();
            HttpManager.post("reportCardNew/saveRecordExamScoreNew").upJson(json)
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            removeProgressDialog();
                            isFirst = true;
                            // A failed save raises the version by one before any retry, so 6
                            // becomes 7, and resetting isFirst above makes the send button work
                            // again.
                            version += 1;
                            sendBean.setVersion(version);
                            if(e!=null){
                            	showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(String success) {
                            removeProgressDialog();
                            // The response body is read as an integer number of points. Above zero
                            // it is shown in the experience toast and passed to both the
                            // experience and score setters; otherwise a plain success toast
                            // appears.
                            if(Integer.valueOf(success)>0){
                                SingleToast.showExperienceToast(SendTranscriptActivity.this, "发布成功，经验值/积分 + " + success);
                                UserUtils.setFourmExperience(Integer.valueOf(success));
                                UserUtils.setFourmScore(Integer.valueOf(success));
                            }else{
                                SingleToast.shortToast("发送成功");
                            }
							// 返回首页
							if(!ComConstant.TRANSRIT_FROM_HOME){
                                Bundle bundle = new Bundle();
                                bundle.putInt("type",1);
                                RouterUtils.getInstance().intentHomeActivity(mContext,bundle);
							}
							else if(isHome){
								finish();
							}
							else{
								EventUtil.sendEvent(new CreateNewEvent());
								startActivity(HomeActivity.class);
							}
                        }

                        @Override
                        public void onStart() {
                            // Cleared before the progress dialog shows, so a tap during the
                            // request gets the duplicate-send warning.
                            isFirst = false;
                            super.onStart();
                            showProgressDialog("网络请求中...");
                        }
                    });
        }

    }

    /**
     * A position in this array is the showType value stored in the bean.
     */
    final String[] showTypeArray =  {"学生各自成绩", "全班学生成绩"};

    private void selectExamWhoCanSee() {
        if (sendBean != null) {
            BottomDialog dialog = BottomDialog.newInstance(null, showTypeArray);
            dialog.show(getSupportFragmentManager(), "dialog");
            dialog.setListener(new BottomDialog.OnClickListener() {
                @Override
                public void click(int position) {
                    // The dialog position is stored unchanged as showType.
                    sendBean.setShowType(position);
                    examAllValue.setText(showTypeArray[position]);
                }
            });
        }
    }

    /**
     * 选择成绩类型
     */
    String[] fsShowArray = {"仅等第", "仅分数", "分数和排名", "分数和等第"};
    /**
     * Converts between dialog position and stored fsShowType code in both directions, since the
     * table is its own inverse: position p stores pos[p], and code c is shown at position pos[c].
     */
    int[] pos = {3,2,1,0};
    private void selectExamScoreType() {

        BottomDialog dialog = BottomDialog.newInstance(null, fsShowArray);
        dialog.show(getSupportFragmentManager(), "dialog");
        dialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int position) {
                if (sendBean != null) {
                    examTypeValue.setText(fsShowArray[position]);
                    // For example, 仅等第 at position 0 is stored as code 3.
                    sendBean.setFsShowType(pos[position]);
                }
            }
        });

    }

}
