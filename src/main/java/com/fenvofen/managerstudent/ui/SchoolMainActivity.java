/*
 * A teacher's control screen for one grade (community) at a time: it shows whether phones are
 * under timed control or in a free period, and lets the teacher switch between the two. Startup
 * binds the views, fetches the grade list and checks manage permission; the first grade becomes
 * current, and its state is loaded through getCurrentState into showCurrentState. Setting a free
 * period (setControlTime) or ending one (deleteControlTime) each reloads the state when it
 * succeeds. In state 3 the free period's remaining time counts down once a second through
 * updataThread and MyHandler, which reload the state when the count reaches zero. The shared state
 * is comunityId, the parallel lists of grade names and ids, and remain_time.
 */
package com.fenvofen.managerstudent.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.adapter.GradeAdapter;
import com.fenvofen.managerstudent.entity.CurrentInfo;
import com.fenvofen.managerstudent.entity.GradeBean;
import com.fenvofen.managerstudent.util.MyToast;
import com.fenvofen.managerstudent.util.Tools;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick handles every bound clickable view by checking its id, so each new clickable view
 * needs both a listener in setView and a branch in onClick.
 */
public class SchoolMainActivity extends AbActivity implements View.OnClickListener {

    @BindView(R.id.tv_switch)
    TextView mTV_switch;
    @BindView(R.id.rl_control)
    RelativeLayout mRl_control;
    @BindView(R.id.rl_freedom)
    RelativeLayout mRl_freedom;
    @BindView(R.id.rl_app_store)
    RelativeLayout mLl_app_store;
    @BindView(R.id.tv_grade)
    TextView mTV_grade;
    @BindView(R.id.tv_freedom_time)
    TextView mTV_remain_time;
    @BindView(R.id.tv_other_time)
    TextView mTV_other_time;
    @BindView(R.id.sm_imageview)
    ImageView mImg_top;
    @BindView(R.id.sm_img_back)
    ImageView mImg_back;
    @BindView(R.id.img_round)
    ImageView mImg_round;
    /**
     * Parallel lists: index i holds the name and id of the same grade. haveGradeInfo fills them,
     * and the grade picker turns a tapped row position into an id.
     */
    List<String> forumGroup = new ArrayList<>();
    List<String> forumGroupIp = new ArrayList<>();
    private Context mContext;
    private WindowManager wm;
    private String str_grade = "";
    /**
     * Id of the grade being shown and controlled. The empty string means no grade is loaded yet,
     * and every request method checks for it before sending.
     */
    private String comunityId = "";
    /**
     * Created with the activity on the main thread, so ticks and the countdown text update run
     * there.
     */
    private final Handler mHandler = new MyHandler();
    /**
     * Seconds left in the free period; MyHandler lowers it by one on each tick.
     */
    private int remain_time;
    /**
     * Reschedules itself before sending each tick, so it keeps running every second until
     * removeCallbacks(updataThread) is called. It is stopped when the count hits zero, before a
     * new countdown starts, when a new mode is chosen, and in onStop.
     */
    Runnable updataThread = new Runnable() {
        @Override
        public void run() {
            // Queues the next run before sending this tick's message, so the chain goes on until
            // the runnable is removed.
            mHandler.postDelayed(updataThread, 1000);
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_school_main);
        ButterKnife.bind(this);
        mContext = this;
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        // This request and judgeUserRole in initView run at the same time; each shows the progress
        // dialog on start and removes it when it finishes.
        haveGradeInfo();

        setView();

        initView();
    }

    private void haveGradeInfo() {
        HttpManager.get("controlphone/getSimpleMessageForTea.do").execute(new CustomCallBack<GradeBean>() {//返回多个年级信息

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                removeProgressDialog();
            }

            @Override
            public void onSuccess(GradeBean gradeBean) {
                removeProgressDialog();

                // Only a teacher response fills the lists. Otherwise the lists and comunityId keep
                // their earlier contents.
                if (gradeBean.isIsTeacher()) {

                    int groupNumber = gradeBean.getList().size();
                    // An empty list leaves comunityId unchanged, so the later requests still stop
                    // at their empty-id checks.
                    if (groupNumber == 0) {
                        showToast("暂无数据");
                    } else {

                        Log.d("===error11", gradeBean.getList().get(0).getId() + "");
                        String gradeName = gradeBean.getList().get(0).getName();

                        // Cleared before refilling, because changegrade can call this method again
                        // and the entries would otherwise be duplicated.
                        forumGroup.clear();
                        forumGroupIp.clear();

                        // The first grade becomes current. For example, a list [A(id a), B(id b)]
                        // sets comunityId to a, shows A and loads a's state.
                        comunityId = gradeBean.getList().get(0).getId();
                        mTV_grade.setText(gradeBean.getList().get(0).getName());

                        getCurrentState(comunityId);

                        for (GradeBean.ListBean listBean : gradeBean.getList()) {
                            String gradeNames = listBean.getName();
                            String gradeId = listBean.getId();

                            forumGroup.add(gradeNames);
                            forumGroupIp.add(gradeId);
                        }
                    }
                } else {
                    showToast("你没有教师权限不能切换");
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }
        });
    }


    private void setView() {

        mImg_back.setOnClickListener(this);
        mRl_control.setOnClickListener(this);
        mTV_switch.setOnClickListener(this);
        mLl_app_store.setOnClickListener(this);
        mRl_freedom.setOnClickListener(this);
    }


    private void initView() {
        judgeUserRole();

    }

    private void judgeUserRole() {
        HttpManager.get("community/judgeManagePermissionOfUser.do").execute(new CustomCallBack<Boolean>() {
            @Override
            public void onError(ApiException e) {
                Log.d("===errorr", e.getMessage());
                removeProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(Boolean httpResponse) {
                removeProgressDialog();
                if (!httpResponse) {
                    noTeacherJudge();
                }
            }
        });
    }

    private void getCurrentState(final String id) {
        // Sends no request without a grade id, so the screen keeps whatever state it already
        // shows.
        if (id == null || id.equals("")) {
            showToast("年级信息获取失败");
            return;
        }
        HttpManager.get("controlphone/getAllMessageForTea.do")
                .params("communityId", id)
                .execute(new CustomCallBack<CurrentInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.d("===errorr", e.getMessage());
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
                        // When the response is missing, the panels keep their previous state.
                        if (currentInfo == null || currentInfo.equals("")) {

                            showToast("服务器暂无相关数据");

                            return;
                        }
                        showCurrentState(currentInfo);
                    }
                });
    }

    /**
     * isControl 1 is timed control and shows the control panel. 3 is a free period, which shows
     * the freedom panel and its countdown. 2 hides both panels and shows the other-time text. Any
     * other value leaves every view as it was.
     */
    private void showCurrentState(CurrentInfo currentInfo) {
        if (currentInfo.getIsControl() == 1) {//时间管控
            mTV_other_time.setVisibility(View.GONE);
            mRl_control.setVisibility(View.VISIBLE);
            mRl_freedom.setVisibility(View.GONE);
            mImg_round.setVisibility(View.VISIBLE);
            mImg_top.setBackgroundResource(R.drawable.sm_bg_lock);

        } else if (currentInfo.getIsControl() == 3) {
            mTV_other_time.setVisibility(View.GONE);
            mRl_control.setVisibility(View.GONE);
            mImg_top.setBackgroundResource(R.drawable.sm_bg_open);

            mRl_freedom.setVisibility(View.VISIBLE);
            mImg_round.setVisibility(View.VISIBLE);
            int time = currentInfo.getTime();
            // When the time is zero or less, no countdown starts and the remaining-time text keeps
            // its old value.
            if (time > 0) {
                showRemainTime(time);
            }
        } else if (currentInfo.getIsControl() == 2) {//非时间管控
            mImg_top.setBackgroundResource(R.drawable.sm_bg_open);
            mRl_control.setVisibility(View.GONE);
            mRl_freedom.setVisibility(View.GONE);

            mImg_round.setVisibility(View.INVISIBLE);
            mTV_other_time.setVisibility(View.VISIBLE);
        }
    }

    private void showRemainTime(int time) {
        // Removes any running chain first, so only one sequence of ticks runs at a time.
        mHandler.removeCallbacks(updataThread);
        // The server time is divided by 1000 with integer division. For example, 90500 becomes 90
        // seconds, and anything under 1000 becomes 0. With 0, the first tick stops the countdown
        // and reloads the state.
        remain_time = time / 1000;
        mTV_remain_time.setText(Tools.timeDuration(remain_time));
        // post runs the runnable right away, so the first tick is handled almost at once and the
        // shown value drops by one soon after it appears.
        mHandler.post(updataThread);
    }

    private void noTeacherJudge() {
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                finish();
            }

        };


        // The custom layout is set after show(), so it replaces the content the dialog installs
        // when it is first shown.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        final Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dialog_publish);
        TextView view = (TextView) builder.findViewById(R.id.tv_alertTitle);

        final TextView yes = (TextView) win.findViewById(R.id.yes);
        final TextView no = (TextView) win.findViewById(R.id.no);
        yes.setTextColor(Color.BLACK);
        // Both buttons only recolour themselves and dismiss the dialog; the activity stays open.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yes.setTextColor(Color.WHITE);
                builder.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no.setTextColor(Color.WHITE);
                builder.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sm_img_back) {
            // Each guarded branch goes on only when Tools.isFastClick returns true; otherwise it
            // shows a toast asking the user not to tap again.
            if (Tools.isFastClick()) {
                finish();
            } else {
                MyToast.showToast(getApplicationContext(), "请勿重复点击");
            }
        }
        if (view.getId() == R.id.rl_control) {
            if (Tools.isFastClick()) {
                setFreedomTime();
            } else {
                MyToast.showToast(getApplicationContext(), "请勿重复点击");
            }
        }
        if (view.getId() == R.id.tv_switch) {

            if (Tools.isFastClick()) {
                changegrade();
            } else {
                MyToast.showToast(getApplicationContext(), "请勿重复点击");
            }
        }
        if (view.getId() == R.id.rl_freedom) {

            if (Tools.isFastClick()) {
                changeModel();
            } else {
                MyToast.showToast(getApplicationContext(), "请勿重复点击");
            }
        }
        // The app store has no repeat-tap guard, and it gets comunityId even when that is still
        // empty.
        if (view.getId() == R.id.rl_app_store) {
            Intent intent = new Intent(mContext, AppStoreActivity.class);
            intent.putExtra("id", comunityId);
            startActivity(intent);
        }
    }

    private void setFreedomTime() {
        // Typed input is read as hours from 1 to 6 and sent as minutes. For example, 2 is sent as
        // 120, and 0 or an empty field shows a toast and keeps the dialog open.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dailog_time);
        TextView mTv_time1 = (TextView) win.findViewById(R.id.tv_time1);
        TextView mTv_time2 = (TextView) win.findViewById(R.id.tv_time2);
        final EditText mEd_time = (EditText) win.findViewById(R.id.ed_time);
        // Preset buttons send 50 and 100 minutes directly. Neither goes through the 1..6 hours
        // check that applies to typed input, which is sent in minutes.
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
                if (content == null || content.equals("")) {
                    showToast("请先设置时间");
                    return;
                }

                int time = Integer.parseInt(content);
                if (time == 0) {
                    showToast("请先设置时间");
                } else if (time > 6) {
                    showToast("最多只能设置6小时");
                } else {
                    turnIntoFreedom(time * 60);
                    builder.dismiss();
                }

            }
        });

        // Let the dialog's EditText receive focus and bring up the keyboard
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The dialog is 90% of the screen width, and the keyboard is shown as soon as it opens.
        WindowManager.LayoutParams lp = win.getAttributes();
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;

        win.setAttributes(lp);
        builder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the state only while a free period is shown, so the countdown that onStop
        // cleared starts again with the server's current time.
        if (mRl_freedom.getVisibility() == View.VISIBLE && comunityId != null && !comunityId.equals("")) {
            getCurrentState(comunityId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes every pending tick. onResume fetches the state again during a free period, and
        // showCurrentState with state 3 and a positive time starts the countdown again.
        mHandler.removeCallbacksAndMessages(null);
    }

    //倒计时管控
    private void turnIntoFreedom(int time) {
        // time is in minutes: 50 or 100 from the presets, or hours×60 from typed input. On success
        // the state is reloaded, which shows the freedom panel and starts the countdown when the
        // server reports a positive time.
        if (comunityId == null || comunityId.equals("")) {
            showToast("获取相关信息异常");
            return;
        }
        HttpManager.get("controlphone/setControlTime.do")
                .params("communityId", comunityId)
                .params("time", String.valueOf(time))
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.d("===errorr", e.getMessage());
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

    private void changegrade() {
        boolean isFirstTIme = true;
        // isFirstTIme is always true here, so the fetch depends only on the list being empty.
        // changeGrade runs right away without waiting for that response, so with empty lists it
        // shows its failure toast, and the refilled lists are used on a later tap.
        if (forumGroup.size() == 0 && isFirstTIme) {
            haveGradeInfo();
        }

        changeGrade(forumGroup, forumGroupIp);
    }


    private void changeGrade(final List<String> groupName, final List<String> forumGroupip) {
        // Both lists must be non-empty; otherwise a toast is shown and no dialog opens.
        if (groupName == null || groupName.size() == 0 || forumGroupip == null || forumGroupip.size() == 0) {
            showToast("相关信息获取失败");
            return;
        }
        final AlertDialog builder = new AlertDialog.Builder(this, R.style.sm_style_dialog).create();
        builder.show();
        final Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dialog_grade);
        TextView view = (TextView) builder.findViewById(R.id.tv_cancal);

        RecyclerView lv_grade = (RecyclerView) builder.findViewById(R.id.lv_grade);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        lv_grade.setLayoutManager(linearLayoutManager);
        GradeAdapter gradeAdapter = new GradeAdapter(mContext, groupName);
        //设置适配器
        lv_grade.setAdapter(gradeAdapter);
        //RecyclerView点击事件


        gradeAdapter.setOnRecyclewItemClick(new GradeAdapter.OnRecyclewClickListener() {

            @Override
            public void onclick(int position) {
                builder.dismiss();
                comunityId = forumGroupip.get(position);
                getCurrentState(comunityId);
                Log.d("====1", "gradeId:" + comunityId);
                Log.d("====1", "gradeName:" + groupName.get(position));

                mTV_grade.setText(groupName.get(position));
            }
        });
        WindowManager.LayoutParams lp = win.getAttributes();
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        // Combined with the bottom gravity set below, this lifts the dialog 10dp above the bottom
        // edge.
        int y = Tools.dip2px(mContext, 10);
        lp.y = y;
        final int size = groupName.size();
        int height_h = 0;
        // The list is 40dp per row, up to three rows; more grades scroll. For example, 2 grades
        // give 80dp and 5 grades give 120dp.
        if (size > 0 && size <= 3) {
            height_h = Tools.dip2px(mContext, 40) * size;
        } else if (size > 3) {
            height_h = Tools.dip2px(mContext, 40) * 3;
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

    private void changeModel() {
        // A confirmation dialog for ending the free period.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();

        // Both sides are 80% of the screen width, so the dialog is square. The title is pushed
        // down by 30% of that size; for example, a 1000px-wide screen gives an 800×800 dialog with
        // a 240px top margin.
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.8);
        int height = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.8);
        int top = (int) Math.round(height * 0.3);

        // The size is applied after show() and before the layout is set; setDialogSize works on
        // the same window's attributes.
        setDialogSize(builder, width, height);

        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_normal_dialog);
        TextView mTv_title = (TextView) builder.findViewById(R.id.tv_title);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTv_title.getLayoutParams();
        lp.setMargins(0, top, 0, 0);
        mTv_title.setLayoutParams(lp);

        final TextView yes = (TextView) win.findViewById(R.id.yes);
        TextView no = (TextView) win.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                // The request is sent and the control panel is shown at once, without waiting for
                // the reply, and the countdown is stopped. The header image and the final panels
                // change only when a successful reply reloads the state.
                turnIntoControl();
                mRl_freedom.setVisibility(View.GONE);
                mRl_control.setVisibility(View.VISIBLE);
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

    private void turnIntoControl() {
        if (comunityId == null || comunityId.equals("")) {
            showToast("获取相关信息异常");
            return;
        }
        // On success the server's reply text is shown as a toast, and the state is reloaded for
        // the same grade.
        HttpManager.get("controlphone/deleteControlTime.do")
                .params("communityId", comunityId)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.d("===errorr", e.getMessage());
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

    private void setDialogSize(AlertDialog builder, int width, int height) {
        // Writes the width and height into the window's layout parameters and applies them.
        Window dialogWindow = builder.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width; //宽度 width
        lp.height = height;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Inner class, so it reads and changes the activity's remain_time and views directly.
     */
    private final class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Counts down to zero; the next tick at zero stops the chain and reloads the
                // state. For example, 1 becomes 0 and is shown, and on the following tick the
                // state is reloaded. If the server still reports a free period with positive time,
                // showRemainTime starts a new countdown.
                if (remain_time > 0) {
                    remain_time--;
                } else if (remain_time == 0) {
                    mHandler.removeCallbacks(updataThread);
                    getCurrentState(comunityId);
                }

                // Runs on every tick, including the stopping tick, so the text shows the zero
                // value from timeDuration.
                mTV_remain_time.setText(Tools.timeDuration(remain_time));
            }
        }
    }

}
