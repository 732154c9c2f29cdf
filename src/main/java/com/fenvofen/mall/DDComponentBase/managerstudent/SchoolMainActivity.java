/*
 * Drives a teacher's phone-control screen. On creation it loads the grades the user manages, then
 * shows and changes the control state of the selected grade. haveGradeInfo picks one of three
 * paths: a grade director gets the first grade selected, a teacher who is not a director gets an
 * authentication dialog, and anyone else gets a create-community dialog. The selected grade's id
 * is kept in comunityId, which every request reads; getCurrentState fetches the mode and
 * showCurrentState switches the panels. Click dialogs send changes through turnIntoFreedom or
 * turnIntoControl, each of which refetches the state on success, and mode 3 starts a one-second
 * countdown driven by mHandler and updataThread.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.CustomCallBack;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.HttpManager;
import com.fenvofen.mall.DDComponentBase.lib.Utils.Arith;
import com.fenvofen.mall.DDComponentBase.managerstudent.adapter.GradeAdapter;
import com.fenvofen.mall.DDComponentBase.managerstudent.entity.CurrentInfo;
import com.fenvofen.mall.DDComponentBase.managerstudent.entity.GradeBean;
import com.fenvofen.mall.DDComponentBase.managerstudent.util.MyToast;
import com.fenvofen.mall.DDComponentBase.managerstudent.util.Tools;
import com.fenvofen.mall.DDComponentBase.managerstudent.view.AppStoreActivity;
import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.ui.CreateCommunityActivity;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the back icon, control panel, switch label, free-time panel and app-store row all
 * arrive at onClick, as registered in setView.
 */
public class SchoolMainActivity extends AbActivity implements View.OnClickListener {

    @BindView(R.id.sm_imageview)
    ImageView mImg_top; // 最外部视图
    @BindView(R.id.img_round)
    ImageView mImg_round; //圆形视图
    /**
     * Shows remain_time, rewritten on every countdown tick while mode 3 is active.
     */
    @BindView(R.id.tv_freedom_time)
    TextView mTV_remain_time; //自由时间
    /**
     * Shown only in mode 2 and hidden in modes 1 and 3, whatever its label comment says.
     */
    @BindView(R.id.tv_other_time)
    TextView mTV_other_time; //自由时间
    @BindView(R.id.tv_control)
    TextView mTv_control; //管控时间
    @BindView(R.id.tv_grade)
    TextView mTV_grade;
    @BindView(R.id.tv_switch)
    TextView mTV_switch;
    @BindView(R.id.sm_img_back)
    ImageView mImg_back;
    /**
     * Both hint texts are visible in modes 1 and 3, and INVISIBLE (space kept) in mode 2.
     */
    @BindView(R.id.tv_other_hint)
    TextView mTv_hint1;
    @BindView(R.id.tv_other_hint1)
    TextView mTv_hint;
    @BindView(R.id.rl_control)
    RelativeLayout mRl_control; // 管控时间
    @BindView(R.id.rl_freedom)
    RelativeLayout mRl_freedom;
    @BindView(R.id.rl_app_store)
    RelativeLayout mLl_app_store;
    /**
     * Supplies the display width and height that size the top image, the round image and every
     * dialog.
     */
    private WindowManager wm;
    private Context mContext;
    /**
     * Names and ids are added in the same loop, so index i of forumGroup names the grade whose id
     * is forumGroupIp.get(i); changeGrade relies on that alignment.
     */
    List<String> forumGroup = new ArrayList<String>();
    List<String> forumGroupIp = new ArrayList<String>();
    /**
     * Seconds left in the free-time countdown; set by showRemainTime and decremented by MyHandler.
     */
    private int remain_time;
    private String str_grade = "";
    /**
     * Id of the selected grade, sent as communityId in every request; it stays empty until
     * haveGradeInfo succeeds with at least one grade.
     */
    private String comunityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_school_main);
        ButterKnife.bind(this);
        mContext = this;
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The grade request is asynchronous, so setView and initView run before any grade or state
        // is shown.
        haveGradeInfo();
        setView();
        initView();
    }


    /**
     * 获取年级信息
     */
    private void haveGradeInfo() {
        String url = "controlphone/getSimpleMessageForTea.do";
        HttpManager.get(url).execute(new CustomCallBack<GradeBean>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                removeProgressDialog();
                removeProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(GradeBean baseDto) {
                removeProgressDialog();
                // Only a teacher who is a grade director reaches the data path. Other teachers get
                // the authentication dialog and non-teachers the create-community dialog; both
                // dialogs can finish this activity.
                if (baseDto.isIsTeacher()) {
                    if (!baseDto.isIsRen()) {//不是年级主任
                        showAuthenticate();
                    } else {
                        int size = baseDto.getList().size();
                        // An empty list only shows a toast and leaves comunityId empty, so later
                        // state requests and onResume refreshes are skipped.
                        if (size == 0) {
                            showToast("暂无数据");
                        } else {
                            Log.d("===error11", "" + baseDto.getList().get(0).getId());
                            String gradeName = baseDto.getList().get(0).getName();
                            forumGroup.clear();
                            forumGroupIp.clear();
                            // The first grade becomes the default selection. The lists were
                            // cleared above so that a repeated call refills them without duplicate
                            // entries.
                            comunityId = baseDto.getList().get(0).getId();
                            mTV_grade.setText(baseDto.getList().get(0).getName());
                            getCurrentState(comunityId);
                            for (GradeBean.ListBean bean : baseDto.getList()) {
                                forumGroup.add(bean.getName());
                                forumGroupIp.add(bean.getId());
                            }
                        }
                    }

                } else {    //不是老师,跳转至创建社区
                    noTeacherJudge();
                }
            }
        });

    }

    /**
     * 不是年级主任(提示认证)
     */
    private void showAuthenticate() {
        // Non-cancelable, so the user must press one of the two buttons; "no" closes this
        // activity.
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setCancelable(false);
        builder.show();
        Window win = builder.getWindow();
        // The custom layout is set after show(), because showing an AlertDialog installs its own
        // content and would replace a layout set earlier.
        win.setContentView(R.layout.sm_dialog_authenticate);
        TextView view = (TextView) builder.findViewById(R.id.tv_alertTitle);
        TextView yes = (TextView) win.findViewById(R.id.yes);
        TextView no = (TextView) win.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });
        WindowManager.LayoutParams lp = win.getAttributes();
        // Dialog width is 90% of the screen width, e.g. 972 px on a 1080 px wide display.
        lp.width = (int) Math.round(wm.getDefaultDisplay()
                .getWidth() * 0.9);
        win.setAttributes(lp);
    }

    private void setView() {
        mImg_back.setOnClickListener(this);
        mRl_control.setOnClickListener(this);
        mTV_switch.setOnClickListener(this);
        mLl_app_store.setOnClickListener(this);
        mRl_freedom.setOnClickListener(this);
    }

    /**
     * 初始化图片大小
     */
    private void initView() {

        ViewGroup.LayoutParams params = mImg_top.getLayoutParams();
        int width = wm.getDefaultDisplay().getWidth();
        int hight = wm.getDefaultDisplay().getHeight();
        // The top image is as wide as the screen, and its height is that width multiplied by
        // Arith.div(width, hight).
        int height = (int) (width * (Arith.div(width, hight)));
        params.height = height;
        params.width = width;
        mImg_top.setLayoutParams(params);
        //圆形图片
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mImg_round.getLayoutParams();
        // The round image is a square half the screen width, e.g. 540 x 540 px on a 1080 px
        // display.
        params1.height = (int) (width * 0.5);
        params1.width = (int) (width * 0.5);
        mImg_round.setLayoutParams(params1);

    }

    /**
     * 获取当前管控状态
     */
    private void getCurrentState(String communityid) {
        // A null or empty id shows a failure toast instead of sending a request.
        if (communityid != null && !communityid.equals("")) {
            String url = "controlphone/getAllMessageForTea.do";
            HttpManager.get(url).params("communityId", communityid).execute(new CustomCallBack<CurrentInfo>() {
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
                    Log.d("error111", String.valueOf(currentInfo));
                    // A null response only shows a "no data on server" toast and leaves the
                    // current panels as they are.
                    if (currentInfo == null || currentInfo.equals("")) {
                        showToast("服务器暂无相关数据");
                    } else {
                        showCurrentState(currentInfo);
                    }
                }
            });
        } else {
            showToast("年级信息获取失败");
        }

    }

    /**
     * 根据状态跟新UI
     *
     * @param currentInfo
     */
    private void showCurrentState(CurrentInfo currentInfo) {
        // Mode codes: 1 shows the control panel with the lock background; 3 shows the free-time
        // panel and a countdown; 2 hides both panels and the round image and shows only the
        // other-time text. Any other value leaves every view unchanged.
        if (currentInfo.getIsControl() == 1) {//管控模式
            mTV_other_time.setVisibility(View.GONE);
            mRl_control.setVisibility(View.VISIBLE);
            mRl_freedom.setVisibility(View.GONE);
            mImg_round.setVisibility(View.VISIBLE);
            mImg_top.setBackgroundResource(R.drawable.sm_bg_lock);
            mTv_hint1.setVisibility(View.VISIBLE);
            mTv_hint.setVisibility(View.VISIBLE);
        } else if (currentInfo.getIsControl() == 3) {//自由时间
            mTV_other_time.setVisibility(View.GONE);
            mRl_control.setVisibility(View.GONE);
            mImg_top.setBackgroundResource(R.drawable.sm_bg_open);
            mRl_freedom.setVisibility(View.VISIBLE);
            mImg_round.setVisibility(View.VISIBLE);
            mTv_hint1.setVisibility(View.VISIBLE);
            mTv_hint.setVisibility(View.VISIBLE);
            int time = currentInfo.getTime();
            // A zero or negative time starts no countdown, and the remaining-time text keeps its
            // previous value.
            if (time > 0) {
                showRemainTime(time);
            }
        } else if (currentInfo.getIsControl() == 2) { //校园模式
            mImg_top.setBackgroundResource(R.drawable.sm_bg_open);
            mRl_control.setVisibility(View.GONE);
            mRl_freedom.setVisibility(View.GONE);
            mImg_round.setVisibility(View.INVISIBLE);
            mTV_other_time.setVisibility(View.VISIBLE);
            mTv_hint1.setVisibility(View.INVISIBLE);
            mTv_hint.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Created on the main thread and handled on the main looper, so remain_time and the text view
     * are touched without locking. Each message with what == 1 stands for one second.
     */
    private final class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Decrements first and then displays, so a start of 3 shows 2, 1 and then 0. The
                // next tick at 0 stops the chain and asks the server for the new mode.
                if (remain_time > 0) {
                    remain_time--;

                } else if (remain_time == 0) {
                    // The run that sent this message has already posted the next one, and this
                    // call cancels that pending run.
                    mHandler.removeCallbacks(updataThread);
                    //重新获取状态
                    getCurrentState(comunityId);
                }
                mTV_remain_time.setText(Tools.timeDuration(remain_time));
            }
        }
    }

    /**
     * 显示剩余时间
     *
     * @param time
     */
    private void showRemainTime(int time) {
        // Cancels any running chain so that a refresh or a grade switch never leaves two
        // countdowns ticking at twice the rate.
        mHandler.removeCallbacks(updataThread);
        // Divided by 1000 with integer truncation, e.g. 90500 becomes 90 seconds of countdown.
        remain_time = time / 1000;
        mTV_remain_time.setText(Tools.timeDuration(remain_time));
        // post runs the runnable at once, so the first tick arrives right away and the shown value
        // drops by one almost immediately, then once a second after that.
        mHandler.post(updataThread);
    }

    /**
     * 不是老师(是否创建社区)
     */
    private void noTeacherJudge() {
        // Uses the same non-cancelable pattern as showAuthenticate. Both buttons finish this
        // activity; "yes" first opens CreateCommunityActivity.
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setCancelable(false);
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dialog_publish);
        TextView view = (TextView) builder.findViewById(R.id.tv_alertTitle);
        TextView yes = (TextView) win.findViewById(R.id.yes);
        TextView no = (TextView) win.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(CreateCommunityActivity.class);
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) Math.round(wm.getDefaultDisplay()
                .getWidth() * 0.9);
        win.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Each guarded action runs only when Tools.isFastClick() returns true; otherwise a
        // "请勿重复点击" toast is shown. The checks are separate ifs, but a view id matches at most one
        // of them.
        if (view.getId() == R.id.sm_img_back) {
            if (Tools.isFastClick()){
                finish();
            }else {
                MyToast.showToast(getApplicationContext(),"请勿重复点击");
            }
        }
        if (view.getId() == R.id.rl_control) {
            if (Tools.isFastClick()){
                setFreedomTime();
            }else {
                MyToast.showToast(getApplicationContext(),"请勿重复点击");
            }
        }
        if (view.getId() == R.id.tv_switch) {
            if (Tools.isFastClick()){
                changegrade();
            }else {
                MyToast.showToast(getApplicationContext(),"请勿重复点击");
            }
        }
        if (view.getId() == R.id.rl_freedom) {
            if (Tools.isFastClick()){
                changeModel();
            }else {
                MyToast.showToast(getApplicationContext(),"请勿重复点击");
            }
        }
        // The app-store row has no click guard and passes the current comunityId, which may still
        // be empty, as the "id" extra.
        if (view.getId() == R.id.rl_app_store) {
            Intent intent = new Intent(mContext, AppStoreActivity.class);
            intent.putExtra("id", comunityId);
            startActivity(intent);
        }
    }

    /**
     * Uses the no-argument Handler constructor, so it binds to the looper of the thread that
     * builds the activity, and the ticks run on the UI thread.
     */
    private final Handler mHandler = new MyHandler();
    //倒计时线程
    Runnable updataThread = new Runnable() {
        public void run() {
            // Reschedules itself before sending the tick, so the chain repeats every 1000 ms until
            // removeCallbacks or onStop removes it.
            mHandler.postDelayed(updataThread, 1000);
            // 实现定时更新
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * 设置自由时间
     */
    private void setFreedomTime() {
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setCancelable(false);
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dailog_time);
        TextView mTv_time1 = (TextView) win.findViewById(R.id.tv_time1);
        TextView mTv_time2 = (TextView) win.findViewById(R.id.tv_time2);
        EditText mEd_time = (EditText) win.findViewById(R.id.ed_time);
        // Two preset buttons send 50 and 100 directly and close the dialog; the text field takes a
        // custom value.
        mTv_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                // Empty text and 0 are rejected with the same toast, and values above 300 get the
                // toast that equates 300 with five hours. The dialog stays open until a value
                // passes these checks.
                if (content != null && !content.equals("")) {
                    int time = Integer.parseInt(content);
                    if (time == 0) {
                        showToast("请先设置时间");
                    } else if (time > 300) {
                        showToast("最多只能设置5小时");
                    } else {
                        turnIntoFreedom(time);
                        builder.dismiss();
                    }
                } else {
                    showToast("请先设置时间");
                }

            }
        });

        // 允许弹框获取焦点并弹出输入法
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) Math.round(wm.getDefaultDisplay()
                .getWidth() * 0.9);
        win.setAttributes(lp);
        // Asks for the soft keyboard to appear with the dialog, so the time field can be typed
        // into at once.
        builder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The id is still empty on the first resume after onCreate, so the initial state comes
        // only from haveGradeInfo. Later resumes refetch the selected grade's state, which
        // restarts the countdown when the grade is in mode 3.
        if (comunityId != null && !comunityId.equals("")) {
            getCurrentState(comunityId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This drops both the tick runnable and any queued tick messages. onResume fetches the
        // state again, and a new countdown starts when showCurrentState sees mode 3 with a
        // positive time.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 管控--->>>自由
     */
    private void turnIntoFreedom(int time) {
        // On success the state is refetched, so the panels and the countdown follow what the
        // server reports rather than the requested time.
        if (comunityId != null && !comunityId.equals("")) {
            String url = "controlphone/setControlTime.do";
            HttpManager.get(url).params("communityId", comunityId).params("time", String.valueOf(time)).execute(new CustomCallBack<String>() {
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
        } else {
            showToast("获取相关信息异常");
        }

    }

    /**
     * 年级切换功能
     */
    private void changegrade() {
        boolean isFirstTIme = true;
        // With no grades loaded, the grade request is sent again. That request is asynchronous, so
        // changeGrade below still sees the empty lists and shows its failure toast; a later tap
        // finds them filled.
        if (forumGroup.size() == 0 && isFirstTIme) {
            haveGradeInfo();
        }
        changeGrade(forumGroup, forumGroupIp);
    }

    /**
     * 切换年级
     *
     * @param stringList
     */
    private void changeGrade(final List<String> stringList, final List<String> forumGroupip) {
        // Both lists must be non-empty; otherwise only a toast is shown and no dialog opens.
        if (stringList == null || stringList.size() == 0 || forumGroupip == null || forumGroupip.size() == 0) {
            showToast("相关信息获取失败");
        } else {
            final AlertDialog builder = new AlertDialog.Builder(this, R.style.sm_style_dialog).create();
            builder.setCancelable(false);
            builder.show();
            Window win = builder.getWindow();
            win.setContentView(R.layout.sm_dialog_grade);
            TextView tv_cancal = (TextView) builder.findViewById(R.id.tv_cancal);
            RecyclerView lv_grade = (RecyclerView) builder.findViewById(R.id.lv_grade);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            lv_grade.setLayoutManager(linearLayoutManager);
            GradeAdapter gradeAdapter = new GradeAdapter(mContext, stringList);
            lv_grade.setAdapter(gradeAdapter);
            gradeAdapter.setOnRecyclewItemClick(new GradeAdapter.OnRecyclewClickListener() {
                @Override
                public void onclick(int position) {
                    builder.dismiss();
                    // position indexes both lists, which works because they were filled in the
                    // same order.
                    comunityId = forumGroupip.get(position);
                    getCurrentState(comunityId);
                    Log.d("====1", "gradeId:" + comunityId);
                    Log.d("====1", "gradeName:" + stringList.get(position));
                    mTV_grade.setText(stringList.get(position));
                }
            });

            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = (int) Math.round(wm.getDefaultDisplay()
                    .getWidth() * 0.9);
            // With BOTTOM gravity, y lifts the dialog 10 dp above the bottom edge.
            lp.y = Tools.dip2px(mContext, 10.0F);
            int size = stringList.size();
            int height_h = 0;
            // The list shows at most three 40 dp rows and scrolls past that, e.g. 2 grades give 80
            // dp and 5 grades give 120 dp.
            if (size > 0 && size <= 3) {
                height_h = Tools.dip2px(mContext, 40.0F) * size;
            } else if (size > 3) {
                height_h = Tools.dip2px(mContext, 40.0F) * 3;
            }
            ViewGroup.LayoutParams params = lv_grade.getLayoutParams();
            params.height = height_h;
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
    }

    /**
     * 自由模式切换管控
     */
    private void changeModel() {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setCancelable(false);
        builder.show();
        // The dialog is square, 80% of the screen width on each side, e.g. 864 x 864 px on a 1080
        // px display. The title is pushed down by 30% of that height, 259 px.
        int width = (int) Math.round(wm.getDefaultDisplay()
                .getWidth() * 0.8);
        int height = (int) Math.round(wm.getDefaultDisplay()
                .getWidth() * 0.8);
        int top = (int) Math.round(height * 0.3);
        setDialogSize(builder, width, height);
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_normal_dialog);
        TextView mTv_title = (TextView) builder.findViewById(R.id.tv_title);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTv_title.getLayoutParams();
        lp.setMargins(0, top, 0, 0);
        mTv_title.setLayoutParams(lp);
        TextView yes = (TextView) win.findViewById(R.id.yes);
        TextView no = (TextView) win.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                turnIntoControl();
                // The panels switch at once, before the delete request answers. The refetch in
                // turnIntoControl then sets the views from the mode the server reports.
                mRl_freedom.setVisibility(View.GONE);
                mRl_control.setVisibility(View.VISIBLE);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * Clears the grade's free time through the deleteControlTime endpoint, toasts the server's
     * reply and refetches the state. With no grade selected it only shows a toast.
     */
    private void turnIntoControl() {
        if (comunityId != null && !comunityId.equals("")) {
            String url = "controlphone/deleteControlTime.do";
            HttpManager.get(url).params("communityId", comunityId).execute(new CustomCallBack<String>() {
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
        } else {
            showToast("获取相关信息异常");
        }
    }

    /**
     * 设置Dialog弹框大小
     *
     * @param builder
     * @param width
     * @param height
     */
    private void setDialogSize(AlertDialog builder, int width, int height) {
        Window dialogWindow = builder.getWindow();
        // Only the width and height attributes change; the other window attributes are written
        // back as they were read.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
    }
}
