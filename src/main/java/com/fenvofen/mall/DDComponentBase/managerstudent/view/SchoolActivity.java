/*
 * Shows and changes the phone-control state of a teacher's class community on one screen. On
 * create it fetches the teacher's grade list. That result selects the first grade, fills two
 * index-aligned name and id lists, and requests the full state, which showCurrentState renders as
 * controlled, free or after school. Taps on the panels open dialogs that set or delete a free
 * period or switch the grade, and each successful request fetches the state again. A free period
 * runs a one-second countdown in which mHandler and updataThread share remain_time; onStop clears
 * it and onResume reloads it.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.CustomCallBack;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.HttpManager;
import com.fenvofen.mall.DDComponentBase.managerstudent.adapter.GradeAdapter;
import com.fenvofen.mall.DDComponentBase.managerstudent.entity.CurrentInfo;
import com.fenvofen.mall.DDComponentBase.managerstudent.entity.GradeBean;
import com.fenvofen.mall.DDComponentBase.managerstudent.util.MyToast;
import com.fenvofen.mall.DDComponentBase.managerstudent.util.Tools;
import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.ui.CreateCommunityActivity;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class SchoolActivity extends AbActivity implements View.OnClickListener {

    @BindView(R.id.rl_bg)
    RelativeLayout mRlBg;
    @BindView(R.id.sm_img_back)
    ImageView mSmImgBack;
    @BindView(R.id.iv_circle_bg)
    ImageView mIvCircleBg;
    @BindView(R.id.tv_controling)
    TextView mTvControling;
    @BindView(R.id.tv_other_hint1)
    TextView mTvOtherHint1;
    @BindView(R.id.tv_start_end)
    TextView mTvStartEnd;
    @BindView(R.id.ll_control)
    LinearLayout mLlControl;
    @BindView(R.id.tv_freedom_time)
    TextView mTvFreedomTime;
    @BindView(R.id.tv_freedom)
    TextView mTvFreedom;
    @BindView(R.id.tv_freedom_title)
    TextView mTvFreedomTitle;
    @BindView(R.id.ll_freedom)
    LinearLayout mLlFreedom;
    @BindView(R.id.ll_other_time)
    LinearLayout mLlOtherTime;
    @BindView(R.id.tv_switch)
    TextView mTvSwitch;
    @BindView(R.id.img_app)
    ImageView mImgApp;
    @BindView(R.id.tv_app)
    TextView mTvApp;
    @BindView(R.id.rl_app_store)
    RelativeLayout mRlAppStore;
    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    @BindView(R.id.card_class)
    CardView mCardClass;
    @BindView(R.id.sm_imageview)
    ImageView mSmImageview;
    @BindView(R.id.sm_tv_time)
    TextView mSmTvTime;
    private Context mContext;
    /**
     * Grade names in server order. Index i matches index i of forumGroupIp, and the grade dialog
     * relies on this to map a tapped row back to an id.
     */
    List<String> forumGroup = new ArrayList<>();
    /**
     * Grade ids parallel to forumGroup. Both lists are cleared and refilled together in
     * haveGradeInfo.
     */
    List<String> forumGroupIp = new ArrayList<>();
    private String str_grade = "";
    /**
     * The currently selected grade id, sent as communityId by every state, set and delete request.
     * It is empty until the grade list arrives, and the request methods check it before sending.
     */
    private String comunityId = "";
    private WindowManager wm;

    /**
     * Created while the activity is constructed, so it posts to the main thread and may touch
     * views directly.
     */
    private final Handler mHandler = new MyHandler();;

    /**
     * Seconds left in the current free period. showRemainTime sets it and MyHandler counts it down
     * once per tick.
     */
    private int remain_time;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_school);
        // Binding has to happen right after setContentView and before setView, because setView
        // attaches listeners to the bound views.
        ButterKnife.bind(this);
        mContext = this;
        // Kept for the dialog methods, which size their windows as a fraction of the default
        // display width.
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Starts the asynchronous chain grade list → first grade → current state; the views are
        // wired in the meantime.
        haveGradeInfo();
        setView();
        initView();
    }

    private void setView() {
        mSmImgBack.setOnClickListener(this);
        mLlControl.setOnClickListener(this);
        mTvSwitch.setOnClickListener(this);
        mLlFreedom.setOnClickListener(this);
    }

    private void initView() {
    }

    private void haveGradeInfo() {
        // Branches on the response: non-teachers get the create-community dialog, teachers not yet
        // authenticated (isIsRen false) get the authentication dialog, and an empty list only
        // shows a toast.
        HttpManager.get("controlphone/getSimpleMessageForTea.do").execute(new CustomCallBack<GradeBean>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                removeProgressDialog();
            }

            @Override
            public void onSuccess(GradeBean gradeBean) {
                removeProgressDialog();
                // The progress dialog is removed before branching, so each path leaves no spinner
                // behind.
                if(gradeBean.isIsTeacher()) {
                    if(!gradeBean.isIsRen()){
                        showAuthenticate();
                    }else {
                        int size = gradeBean.getList().size();
                        if (size == 0) {
                            showToast("暂无数据");
                        } else {
                            Log.d("===error11", gradeBean.getList().get(0).getId() + "");
                            String gradeName = gradeBean.getList().get(0).getName();
                            // Clearing first means a repeated call, such as the one from
                            // changegrade, replaces the lists instead of appending duplicates.
                            forumGroup.clear();
                            forumGroupIp.clear();
                            comunityId = gradeBean.getList().get(0).getId();
                            mTvGrade.setText(gradeBean.getList().get(0).getName());
                            // The state request for the first grade is sent before the loop fills
                            // the lists; it only needs comunityId, which is already set.
                            getCurrentState(comunityId);
                            for (GradeBean.ListBean listBean : gradeBean.getList()) {
                                forumGroup.add(listBean.getName());
                                forumGroupIp.add(listBean.getId());
                            }
                        }
                    }
                }else{
                    noTeacherJudge();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }
        });
    }

    private void showAuthenticate() {
        // Not cancelable, so the user has to choose: the yes button dials out and leaves the
        // dialog open, and the no button closes the whole activity.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setCancelable(false);
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dialog_authenticate);
        final TextView view1 = (TextView)builder.findViewById(R.id.tv_alertTitle);
        final TextView yes = (TextView) win.findViewById(R.id.yes);
        final TextView no = (TextView) win.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WindowManager.LayoutParams lp = win.getAttributes();
        // The dialog is 90% of the display width; for example, a width of 1080 px gives 972 px.
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        win.setAttributes(lp);
    }


    //get current information for  community
    private void getCurrentState(String communityid) {
        // A missing id stops here with a toast, so no request is sent with an empty communityId.
        if(communityid ==null || communityid.equals("")){
            showToast("年级信息获取失败");
            return;
        }
        HttpManager.get("controlphone/getAllMessageForTea.do").params("communityId", communityid).execute(new CustomCallBack<CurrentInfo>() {
            @Override
            public void onError(ApiException e) {
                Log.d("===errorr", String.valueOf(e.getMessage()));
                removeProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(CurrentInfo currentInfo) {
                removeProgressDialog();
                Log.d("error111", currentInfo.toString());
                // A non-null result is always rendered; only a null result falls through to the
                // no-data toast.
                if(currentInfo!= null && !currentInfo.equals("")){
                    showCurrentState(currentInfo);
                }else{
                    showToast("服务器暂无相关数据");
                }
            }
        });

    }

    /**
     * isControl: 1 is under control with a time window, 3 is a free period, and 2 is after school.
     * Any other value leaves every view but the class card, which is shown, as it was.
     */
    private void showCurrentState(CurrentInfo currentInfo) {
        // Shown first so the controlled and free branches keep the class card; only the
        // after-school branch hides it again.
        mCardClass.setVisibility(View.VISIBLE);
        if(currentInfo.getIsControl() == 1){
            mTvOtherHint1.setText("点击更改管控状态");
            mSmImageview.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_bg_lock_new));
            mIvCircleBg.setBackgroundResource(R.drawable.sm_bt_cycle_blue);
            mImgApp.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_il_lock));
            mLlFreedom.setVisibility(View.GONE);
            mLlOtherTime.setVisibility(View.GONE);
            mLlControl.setVisibility(View.VISIBLE);
            String startTime = currentInfo.getDto().getStartTime();
            String endTime = currentInfo.getDto().getEndTime();
            // Keeps the first five characters, so a start time of "08:00:00" is shown as "08:00"
            // and the panel reads "08:00-10:00".
            startTime = startTime.substring(0,5);
            endTime = endTime.substring(0,5);
            mTvStartEnd.setText(startTime+"-"+endTime);
        }else if(currentInfo.getIsControl() ==3) {
            mTvOtherHint1.setText("点击更改管控状态");
            mSmImageview.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_bg_open_new));
            mIvCircleBg.setBackgroundResource(R.drawable.sm_bt_cycle_or);
            mImgApp.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_il_open));
            mLlFreedom.setVisibility(View.VISIBLE);
            mLlOtherTime.setVisibility(View.GONE);
            mLlControl.setVisibility(View.GONE);
            int time = currentInfo.getTime();
            // A time of zero or less leaves the countdown text unchanged and starts no countdown.
            if(time>0){
                showRemainTime(time);
            }
        }else if(currentInfo.getIsControl() ==2){
            mTvOtherHint1.setText("放学时间暂时无法管控");
            mSmImageview.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_bg_lock_afterschool_new));
            mIvCircleBg.setBackgroundResource(R.drawable.sm_bt_cycle_galy);
            mLlFreedom.setVisibility(View.GONE);
            mLlOtherTime.setVisibility(View.VISIBLE);
            mLlControl.setVisibility(View.GONE);
            mCardClass.setVisibility(View.GONE);
        }
    }

    private void showRemainTime(int time) {
        // Removing any pending tick first stops a second reload from running two countdowns at
        // once.
        mHandler.removeCallbacks(updataThread);
        // The server value is treated as milliseconds: 3000 becomes 3. The first tick runs right
        // away and decrements, so the text reads 2, then 1 and 0 one second apart, and the
        // following tick reloads the state.
        remain_time = time/1000;
        mTvFreedomTime.setText(Tools.timeDuration(remain_time));
        mHandler.post(updataThread);
    }

    @Override
    public void onClick(View view) {
        // Each branch runs its action only when Tools.isFastClick returns true; otherwise it shows
        // a toast and does nothing else.
        if(view.getId() ==R.id.sm_img_back) {
            if(Tools.isFastClick()) {
                finish();
            }else {
                MyToast.showToast(getApplicationContext(),"请勿重复点击");
            }
        }
        if(view.getId() == R.id.ll_control){
            if(Tools.isFastClick()) {
                setFreedomTime();
            }else {
                MyToast.showToast(getApplicationContext(),"请勿重复点击");
            }
        }
        if(view.getId() ==R.id.tv_switch){
            if(Tools.isFastClick()) {
                changegrade();
            }else {
                MyToast.showToast(getApplicationContext(),"请勿重复点击");
            }
        }
        if(view.getId() == R.id.ll_freedom){
            if(Tools.isFastClick()) {
                changeModel();
            }else {
                MyToast.showToast(getApplicationContext(),"请勿重复点击");
            }
        }
    }

    //leave freedom model and return to control
    private void turnIntoControl() {
        if(comunityId ==null || comunityId.equals("")){
            showToast("获取相关信息异常");
            return;
        }
        // On success it shows the server's reply string as a toast and fetches the state again.
        // The UI has already switched to the controlled panel in changeModel.
        HttpManager.get("controlphone/deleteControlTime.do").params("communityId", comunityId).execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.d("===errorr", String.valueOf(e.getMessage()));
                removeProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(String currentInfo) {
                removeProgressDialog();
                Log.d("error111", currentInfo.toString());
                showToast(currentInfo);
                getCurrentState(comunityId);
            }
        });

    }

    private void noTeacherJudge() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };

        // Not cancelable, and both buttons finish the activity: yes opens CreateCommunityActivity
        // first, no only dismisses.
        final AlertDialog builder = new AlertDialog.Builder(mContext).create();
        builder.show();
        builder.setCancelable(false);
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dialog_publish);
        final TextView view1 = (TextView)builder.findViewById(R.id.tv_alertTitle);
        final TextView yes = (TextView) win.findViewById(R.id.yes);
        final TextView no = (TextView) win.findViewById(R.id.no);
        yes.setTextColor(Color.BLACK);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text turns white on press to give feedback just before the activity
                // closes.
                yes.setTextColor(Color.WHITE);
                openActivity(CreateCommunityActivity.class);
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no.setTextColor(Color.WHITE);
                builder.dismiss();
                finish();
            }
        });
    }

    //set time for freedom model
    private void setFreedomTime() {
        final AlertDialog builder = new AlertDialog.Builder(mContext).create();
        builder.show();
        Window win = builder.getWindow();
        // Preset buttons send 50 and 100 minutes. The custom field accepts 1 to 6 hours, sent in
        // minutes, and 0 or an empty field is rejected before any request is sent.
        win.setContentView(R.layout.sm_dailog_time);
        TextView mTv_time1 = (TextView) win.findViewById(R.id.tv_time1);
        TextView mTv_time2 = (TextView) win.findViewById(R.id.tv_time2);
        final EditText mEd_time = (EditText) win.findViewById(R.id.ed_time);
        mTv_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preset values go straight to turnIntoFreedom, which takes minutes; these presets
                // skip the range check that the custom field applies.
                turnIntoFreedom(100);
                builder.dismiss();
            }
        });
        mTv_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnIntoFreedom(50);
                builder.dismiss();
            }
        });
        win.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        win.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEd_time.getText().toString();
                if(content ==null||content.equals("")){
                    showToast("请先设置时间");
                }else{
                    // The field holds hours, so entering 2 sends 2 × 60 = 120 minutes and entering
                    // 7 is refused with a toast.
                    int time = Integer.parseInt(content);
                    if(time ==0){
                        showToast("请先设置时间");
                    }else if(time>6){
                        showToast("最多只能设置6小时");
                    }else {
                        turnIntoFreedom(time * 60);
                        builder.dismiss();
                    }
                }
            }
        });
        // AlertDialog windows can carry these flags, which keep the input method away. Clearing
        // them lets the time field take focus and raise the keyboard, and the soft input mode
        // below then shows it at once.
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams lp = win.getAttributes();
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        win.setAttributes(lp);
        builder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }
    @Override
    public void onResume() {
        super.onResume();
        // The state is reloaded only while the free panel is visible, because that is the only
        // state whose countdown onStop stops. The empty-id check skips the first resume, when the
        // grade list has not yet arrived.
        if (mLlFreedom.getVisibility() == View.VISIBLE && comunityId != null && !comunityId.equals("")) {
            getCurrentState(comunityId);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Passing null clears every queued message and callback, including the self-reposting
        // countdown. onResume reloads the state during a free period, which restarts it.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void turnIntoFreedom(int time) {
        if(comunityId ==null || comunityId.equals("")){
            showToast("获取相关信息异常");
            return;
        }
        // time is in minutes, as passed by setFreedomTime. On success the state is fetched again,
        // which shows the free panel and starts the countdown from the server's remaining time.
        HttpManager.get("controlphone/setControlTime.do").params("communityId", comunityId).params("time",String.valueOf(time)).execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.d("===errorr", String.valueOf(e.getMessage()));
                removeProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(String currentInfo) {
                removeProgressDialog();
                Log.d("error111", currentInfo.toString());
                getCurrentState(comunityId);
            }
        });
    }

    private void changegrade(){
        boolean isFirstTIme =true;
        // The grade list is loaded asynchronously. If it is still empty, changeGrade below shows
        // its failure toast, and a later tap finds the lists filled.
        if(forumGroup.size()==0&& isFirstTIme){
            haveGradeInfo();
        }
        changeGrade(forumGroup,forumGroupIp);
    }

    private void changeGrade(final List<String> groupName,final List<String> forumGroupip){
        // Both lists must be non-empty before the picker is built, because a tapped row is looked
        // up by position in each.
        if(groupName ==null || groupName.size() ==0 || forumGroupip ==null || forumGroupip.size() ==0){
            showToast("相关信息获取失败");
            return;
        }
        final AlertDialog builder = new AlertDialog.Builder(mContext,R.style.sm_style_dialog).create();
        builder.show();
        Window win = builder.getWindow();
        builder.setCancelable(false);
        win.setContentView(R.layout.sm_dialog_grade);
        final TextView view1 = (TextView)builder.findViewById(R.id.tv_cancal);
        RecyclerView lv_grade = (RecyclerView) builder.findViewById(R.id.lv_grade);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        lv_grade.setLayoutManager(linearLayoutManager);
        final GradeAdapter gradeAdapter = new GradeAdapter(mContext,groupName);
        lv_grade.setAdapter(gradeAdapter);
        gradeAdapter.setOnRecyclewItemClick(new GradeAdapter.OnRecyclewClickListener() {
            @Override
            public void onclick(int position) {
                builder.dismiss();
                // The tapped position is used as an index into both parallel lists, to set the
                // selected id and the label shown.
                comunityId = forumGroupip.get(position);
                getCurrentState(comunityId);
                Log.d("====1","gradeId:"+comunityId);
                Log.d("====1", "gradeName:"+groupName.get(position));
                mTvGrade.setText(groupName.get(position));
            }
        });

        WindowManager.LayoutParams lp = win.getAttributes();
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        // With the BOTTOM gravity set below, lp.y lifts the dialog 10 dp off the bottom edge.
        final int y = Tools.dip2px(mContext,10);
        lp.y = y;
        int size = groupName.size();
        int height_h =0;
        // Each row is 40 dp, and the list stops growing after three rows: two grades get 80 dp,
        // while five grades get 120 dp and scroll.
        if(size>0&&size<=3){
            height_h = Tools.dip2px(mContext,40)*size;
        }else if(size>3){
            height_h = Tools.dip2px(mContext,40)*3;
        }
        ViewGroup.LayoutParams params = lv_grade.getLayoutParams();
        params.height =height_h;
        lv_grade.setLayoutParams(params);
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        win.findViewById(R.id.tv_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    private void changeModel(){
        final AlertDialog builder = new AlertDialog.Builder(mContext).create();
        builder.show();
        builder.setCancelable(false);
        // Width and height are both 80% of the display width, so the dialog is square; for
        // example, 1080 px gives 864 × 864 px.
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.8);
        int height = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.8);
        // The title's top margin is 30% of that height; 864 px gives round(259.2) = 259 px.
        int top = (int) Math.round(height*0.3);
        setDialogSize(builder,width,height);
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_normal_dialog);
        TextView mTv_title = (TextView) builder.findViewById(R.id.tv_title);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTv_title.getLayoutParams();
        lp.setMargins(0,top,0,0);
        mTv_title.setLayoutParams(lp);
        final TextView yes = (TextView) win.findViewById(R.id.yes);
        final TextView no = (TextView) win.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                // The panels switch and the countdown stops at once, without waiting for the
                // delete request; its success handler then fetches the real state.
                turnIntoControl();
                mLlFreedom.setVisibility(View.GONE);
                mLlControl.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(updataThread);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    private void setDialogSize(AlertDialog builder, int width, int height) {
        // The size has to be applied after show(), as changeModel does, for the dialog window to
        // use it.
        Window dialogWindow = builder.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
    }

    private final class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what == 1 are countdown ticks, the kind updataThread sends.
            if (msg.what == 1) {
                if (remain_time > 0) { // 因为暂停1秒钟所以要减去1
                    remain_time--;
                } else if (remain_time == 0) {
                    // At zero this cancels the tick that run() already rescheduled, ending the
                    // countdown, and then asks the server for the state that follows.
                    mHandler.removeCallbacks(updataThread);
                    getCurrentState(comunityId);
                }
                // Runs on every tick, including the one that reaches zero, so the text never lags
                // behind remain_time.
                mTvFreedomTime.setText(Tools.timeDuration(remain_time));
            }
        }
    }

    Runnable updataThread = new Runnable() {
        @Override
        public void run() {
            // The next tick is scheduled before this one is sent, which keeps a one-second rhythm
            // until removeCallbacks cancels the pending post.
            mHandler.postDelayed(updataThread, 1000);
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    };
}
