/*
 * Shows a teacher's classes and the phone-control state of the selected class, and lets the
 * teacher start or end a free period for it. onCreate calls haveGradeInfo, which fetches the class
 * list, fills the recycler view, records comunityId and current_pos, and calls getCurrentState;
 * showCurrentState then picks the locked, free or after-school layout from isControl. Starting a
 * free period (setFreedomTime, then turnIntoFreedom) or ending one (changeModel, then
 * turnIntoControl) calls the server and then fetches both the list and the state again. During a
 * free period, updataThread posts what=1 messages once a second to MyHandler, which counts
 * remain_time down and fetches the state again when it reaches zero.
 */
package com.fenvofen.managerstudent;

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

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.adapter.GradeAdapter;
import com.fenvofen.managerstudent.adapter.GradeDetailAdapter;
import com.fenvofen.managerstudent.entity.CurrentInfo;
import com.fenvofen.managerstudent.entity.GradeBean;
import com.fenvofen.managerstudent.util.MyToast;
import com.fenvofen.managerstudent.util.Tools;
import com.fenvofen.service.RouterUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class SchoolActivity extends AbActivity implements View.OnClickListener {

    /**
     * Set in onCreate and used only to read the display width when sizing dialogs, so every dialog
     * method depends on onCreate having run.
     */
    private WindowManager wm;
    @BindView(R.id.img_refresh)
    ImageView mImg_refresh;
    @BindView(R.id.sm_img_back)
    ImageView mSmImgBack;
    @BindView(R.id.sm_tv_time)
    TextView mSmTvTime;
    @BindView(R.id.sm_image_view)
    ImageView mSmImageview;
    @BindView(R.id.rl_bg)
    RelativeLayout mRlBg;
    @BindView(R.id.iv_circle_bg)
    ImageView mIvCircleBg;
    @BindView(R.id.tv_freedom_title)
    TextView mTvFreedomTitle;
    @BindView(R.id.tv_freedom)
    TextView mTvFreedom;
    @BindView(R.id.tv_freedom_time)
    TextView mTvFreedomTime;
    @BindView(R.id.ll_freedom)
    LinearLayout mLlFreedom;
    @BindView(R.id.tv_controling)
    TextView mTvControling;
    @BindView(R.id.tv_start_end)
    TextView mTvStartEnd;

    @BindView(R.id.ll_control)
    LinearLayout mLlControl;
    @BindView(R.id.ll_other_time)
    LinearLayout mLlOtherTime;
    @BindView(R.id.img_app)
    ImageView mImgApp;
    @BindView(R.id.tv_app)
    TextView mTvApp;
    @BindView(R.id.tv_switch)
    TextView mTvSwitch;
    /**
     * forumGroup (names) and forumGroupIp (ids) are parallel lists: changeGrade reads the id at
     * the same index as the clicked name, and refuses to open if either list is null or empty.
     */
    List<String> forumGroup = new ArrayList<>();
    List<String> forumGroupIp = new ArrayList<>();
    private String str_grade = "";
    /**
     * Id of the selected class, sent as communityId on every request. An empty string means it is
     * not known yet, and each request method and the history button check for null or empty before
     * using it.
     */
    private String comunityId = "";
    @BindView(R.id.tv_other_hint1)
    TextView mTvOtherHint1;
    @BindView(R.id.tv_other_hint2)
    TextView mTv_other_hint2;
    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    @BindView(R.id.rv_grade_detail)
    RecyclerView mRv_grade_detail;
    @BindView(R.id.img_histroy)
    ImageView mImg_history;
    private Context mContext;
    private GradeDetailAdapter adapter;

    /**
     * A plain Handler is bound to the looper of the thread that constructs the activity, so
     * handleMessage runs there and may update views.
     */
    private final Handler mHandler = new MyHandler();
    /**
     * Seconds left in the free period. -1 means no countdown has started; MyHandler decrements it
     * only while it is above zero and fetches the state again when it is exactly zero.
     */
    private int remain_time = -1;
    @BindView(R.id.card_class)
    CardView mCardClass;
    /**
     * One index used for both getList() and getControlList() of the same GradeBean, so the code
     * relies on the two lists lining up by position. It persists across refreshes, so a reload
     * selects the same index again.
     */
    private int current_pos = 0;
    /**
     * Last GradeBean from haveGradeInfo. getCurrentState writes a fresh isControl into its control
     * entry at current_pos when isChange is true.
     */
    private GradeBean list = new GradeBean();

    /**
     * Counts down once per what=1 message. Example: remain_time 3 goes to 2, 1 and 0 on successive
     * ticks; the tick that finds 0 stops the loop and fetches the state with isChange true.
     */
    private final class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (remain_time > 0) {
                    remain_time--;
                } else if (remain_time == 0) {
                    // Removing the pending runnable stops further ticks. isChange=true makes the
                    // response also update the selected class's entry in list and refresh the
                    // adapter.
                    mHandler.removeCallbacks(updataThread);
                    getCurrentState(comunityId, true);

                }
                // Runs after either branch, so at zero the label shows timeDuration(0) while the
                // state request is still in flight.
                mTvFreedomTime.setText(Tools.timeDuration(remain_time));
            }
        }
    }

    /**
     * ButterKnife.bind must run before setView, because setView attaches listeners to the bound
     * views. wm must be set before any dialog can open. haveGradeInfo returns at once; its
     * callbacks arrive after onCreate has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_school);
        ButterKnife.bind(this);
        mContext = this;
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        current_pos = 0;
        haveGradeInfo();
        setView();
        initView();
    }

    /**
     * All six views send clicks to this activity's onClick, which tells them apart by view id.
     */
    private void setView() {
        mSmImgBack.setOnClickListener(this);
        mLlControl.setOnClickListener(this);
        mTvSwitch.setOnClickListener(this);
        mLlFreedom.setOnClickListener(this);
        mImg_refresh.setOnClickListener(this);
        mImg_history.setOnClickListener(this);
    }

    private void initView() {
    }

    /**
     * Fetches the teacher summary. onStart shows the progress dialog and both outcomes remove it.
     * Branches: not a teacher opens noTeacherJudge; a teacher without isRen opens
     * showAuthenticate; an empty class list shows a toast; otherwise the list is shown and the
     * state is loaded. It is called again on refresh and after each successful change, and each
     * call rebuilds the adapter.
     */
    private void haveGradeInfo() {
        HttpManager.get("controlphone/getCurrentSimpleMessageForTea.do").execute(new CustomCallBack<GradeBean>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                removeProgressDialog();
            }

            @Override
            public void onSuccess(GradeBean gradeBean) {
                removeProgressDialog();
                if (gradeBean.isIsTeacher()) {
                    if (!gradeBean.isIsRen()) {
                        showAuthenticate();
                    } else {
                        int size = gradeBean.getList().size();
                        if (size == 0) {
                            showToast("暂无数据");
                        } else {
                            // The same current_pos selects the name from getList() and the chosen
                            // flag in getControlList().
                            mTvOtherHint1.setText(gradeBean.getList().get(current_pos).getName());
                            gradeBean.getControlList().get(current_pos).setChoose(true);//默认选中当前班级
                            // list is assigned before initGradeRecyclewView, so inside that
                            // method's click handler mList and list are the same object.
                            list = gradeBean;
                            initGradeRecyclewView(list);
                            comunityId = gradeBean.getList().get(current_pos).getId();
                            // State is fetched here for whichever class is selected.
                            //获取当前最新状态
                            getCurrentState(comunityId, false);

                        }
                    }
                } else {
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

    /**
     * Replaces the adapter each time it is called, so the adapter field always refers to the one
     * built for the latest GradeBean. Nested scrolling is disabled so the list scrolls with its
     * parent instead of on its own.
     */
    private void initGradeRecyclewView(GradeBean mList) {
        mRv_grade_detail.removeAllViews();
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_grade_detail.setLayoutManager(manager);
        mRv_grade_detail.setNestedScrollingEnabled(false);
        adapter = new GradeDetailAdapter(mContext, mList);
        mRv_grade_detail.setAdapter(adapter);
        // A click clears every chosen flag and sets only the clicked one, moves comunityId and
        // current_pos to that class, refreshes the rows, and then fetches that class's state.
        adapter.setOnRecyclewItemClick(new GradeDetailAdapter.OnRecyclewClickListener() {
            @Override
            public void onclick(int posotion) {
                mTvOtherHint1.setText(mList.getList().get(posotion).getName());
                for (GradeBean.ControlListBean bean : mList.getControlList()) {
                    bean.setChoose(false);
                }
                comunityId = mList.getList().get(posotion).getId();
                list.getControlList().get(posotion).setChoose(true);
                current_pos = posotion;
                adapter.notifyDataSetChanged();

                //获取当前最新状态
                getCurrentStateDetail(mList, posotion);

            }
        });

    }

    /**
     * Uses the same endpoint as getCurrentState. It differs in that it writes the result into the
     * control entry at the clicked position, which is captured as final, rather than at
     * current_pos. It refreshes the adapter only when isControl has actually changed.
     */
    private void getCurrentStateDetail(GradeBean gradeBean, final int posotion) {
        String communityid = gradeBean.getList().get(posotion).getId();
        if (communityid == null || communityid.equals("")) {
            showToast("年级信息获取失败");
            return;
        }
        HttpManager.get("controlphone/getCurentAllMessageForTea.do").params("communityId", communityid)
                .execute(new CustomCallBack<CurrentInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.d("===errorr", String.valueOf(e.getMessage()));
                        removeProgressDialog();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mContext != null) {
                            showProgressDialog();
                        }
                    }

                    @Override
                    public void onSuccess(final CurrentInfo currentInfo) {
                        removeProgressDialog();
                        Log.d("error111", String.valueOf(currentInfo));
                        // A null response returns here, before showCurrentState, so the layout
                        // keeps whatever the previous state showed.
                        if (currentInfo == null || currentInfo.equals("")) {
                            showToast("服务器暂无相关数据");
                            return;
                        }

                        showCurrentState(currentInfo);
                        int current = currentInfo.getIsControl();
                        // Example: the row holds isControl 1 and the server now reports 3. The
                        // entry is updated to 3 and the rows are redrawn. If both are 1, no redraw
                        // happens.
                        if (current != gradeBean.getControlList().get(posotion).getIsControl()) {
                            gradeBean.getControlList().get(posotion).setIsControl(currentInfo.getIsControl());
                            adapter.notifyDataSetChanged();
                        }

                    }
                });

    }

    /**
     * A non-cancelable dialog, so only its two buttons close it. setContentView is called after
     * show() so that the custom layout replaces the content AlertDialog installs when it is shown,
     * and the findViewById calls below run against that layout.
     */
    private void showAuthenticate() {
        AlertDialog builder = new AlertDialog.Builder(SchoolActivity.this).create();
        builder.setCancelable(false);
        builder.show();
        final Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dialog_authenticate);
        TextView view1 = (TextView) builder.findViewById(R.id.tv_alertTitle);

        final TextView yes = (TextView) win.findViewById(R.id.yes);
        final TextView no = (TextView) win.findViewById(R.id.no);

        // Opens the phone dialer with a fixed number and leaves the dialog and the activity open.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Closing the dialog by this button also finishes the activity, so an unverified teacher
        // cannot reach the control screen.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WindowManager.LayoutParams lp = win.getAttributes();
        // Width is 90% of the display width, for example 1080 px gives 972 px.
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        win.setAttributes(lp);


    }

    /**
     * Called with isChange false on the first load and after a successful change, where
     * haveGradeInfo also rebuilds list. Called with isChange true when the countdown reaches zero
     * and from onResume, where only the selected entry in list needs to catch up.
     */
    private void getCurrentState(String communityid, final boolean isChange) {
        if (communityid == null || communityid.equals("")) {
            showToast("年级信息获取失败");
            return;
        }
        HttpManager.get("controlphone/getCurentAllMessageForTea.do").params("communityId", communityid)
                .execute(new CustomCallBack<CurrentInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.d("===errorr", String.valueOf(e.getMessage()));
                        removeProgressDialog();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mContext != null) {
                            showProgressDialog();
                        }
                    }

                    @Override
                    public void onSuccess(final CurrentInfo currentInfo) {
                        removeProgressDialog();
                        Log.d("error111", String.valueOf(currentInfo));
                        if (currentInfo == null || currentInfo.equals("")) {
                            showToast("服务器暂无相关数据");
                            return;
                        }

                        showCurrentState(currentInfo);
                        if (isChange && list != null && adapter != null) {
                            list.getControlList().get(current_pos).setIsControl(currentInfo.getIsControl());
                            adapter.notifyDataSetChanged();
                        }


                    }
                });

    }

    private void showCurrentState(CurrentInfo currentInfo) {
        mTv_other_hint2.setVisibility(View.VISIBLE);
        mCardClass.setVisibility(View.VISIBLE);
        // isControl picks one of three layouts (1, 3, 2). Any other value changes nothing but the
        // hint2 and class card visibility.
        if (currentInfo.getIsControl() == 1) {
            mSmImageview.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_bg_lock_new));
            mIvCircleBg.setBackgroundResource(R.drawable.sm_bt_cycle_blue);
            mImgApp.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_il_lock));
            mLlFreedom.setVisibility(View.GONE);
            mLlOtherTime.setVisibility(View.GONE);
            mLlControl.setVisibility(View.VISIBLE);
            // The start and end times keep only their first five characters, for example
            // "08:00:00" becomes "08:00"; substring(0, 5) needs strings of at least five
            // characters.
            String startTime = currentInfo.getDto().getStartTime();
            String endTime = currentInfo.getDto().getEndTime();
            startTime = startTime.substring(0, 5);
            endTime = endTime.substring(0, 5);
            mTvStartEnd.setText(startTime + "-" + endTime);
        } else if (currentInfo.getIsControl() == 3) {
            mSmImageview.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_bg_open_new));
            mIvCircleBg.setBackgroundResource(R.drawable.sm_bt_cycle_or);
            mImgApp.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_il_open));
            mLlFreedom.setVisibility(View.VISIBLE);
            mLlOtherTime.setVisibility(View.GONE);
            mLlControl.setVisibility(View.GONE);
            // The value is in milliseconds, because showRemainTime divides by 1000. Zero or less
            // starts no countdown and leaves the label unchanged.
            int time = currentInfo.getTime();
            if (time > 0) {//显示计时
                showRemainTime(time);
            }

        } else if (currentInfo.getIsControl() == 2) {
            mSmImageview.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_bg_lock_afterschool_new));
            mIvCircleBg.setBackgroundResource(R.drawable.sm_bt_cycle_galy);
            mLlFreedom.setVisibility(View.GONE);
            mLlOtherTime.setVisibility(View.VISIBLE);
            mLlControl.setVisibility(View.GONE);
            mCardClass.setVisibility(View.GONE);
        }
    }

    /**
     * Removes any running loop first; without that, two loops would each tick once a second and
     * the count would fall twice as fast. Integer division drops the fraction of a second, for
     * example 125999 ms becomes 125 s.
     */
    private void showRemainTime(int time) {
        mHandler.removeCallbacks(updataThread);
        remain_time = time / 1000;
        mTvFreedomTime.setText(Tools.timeDuration(remain_time));
        // The posted runnable sends a message at once, so the first decrement happens right away.
        // The label shows the full value only briefly before it drops by one.
        mHandler.post(updataThread);

    }

    /**
     * The checks are separate ifs, not else-ifs, but each id matches only one. Every button except
     * history is gated by Tools.isFastClick: when it returns false, a repeat-click toast is shown
     * instead of the action.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sm_img_back) {
            if (!Tools.isFastClick()) {
                MyToast.showToast(getApplicationContext(), "请勿重复点击");
            } else {
                finish();
            }
        }
        if (view.getId() == R.id.ll_control) {
            if (!Tools.isFastClick()) {
                MyToast.showToast(getApplicationContext(), "请勿重复点击");
            } else {
                setFreedomTime();
            }

        }

        if (view.getId() == R.id.tv_switch) {
            if (!Tools.isFastClick()) {
                MyToast.showToast(getApplicationContext(), "请勿重复点击");
            }
        }
        if (view.getId() == R.id.ll_freedom) {
            if (!Tools.isFastClick()) {
                MyToast.showToast(getApplicationContext(), "请勿重复点击");
            } else {
                changeModel();
            }

        }
        if (view.getId() == R.id.img_refresh) {
            if (!Tools.isFastClick()) {
                MyToast.showToast(getApplicationContext(), "请勿重复点击");
            } else {
                haveGradeInfo();

            }
        }
        // History is not gated by isFastClick. It needs a known comunityId, which it passes to
        // ControlRecordActivity as the comunityId extra.
        if (view.getId() == R.id.img_histroy) {
            if (comunityId == null || comunityId.equals("")) {
                showToast("获取群主信息失败");
                return;
            }
            Intent intent = new Intent(this, ControlRecordActivity.class);
            intent.putExtra("comunityId", comunityId);
            startActivity(intent);
        }

    }

    /**
     * Calls deleteControlTime.do to end the free period for comunityId. On success it fetches both
     * the state and the summary again; each request shows its own progress dialog.
     */
    private void turnIntoControl() {
        if (comunityId == null || comunityId.equals("")) {
            showToast("获取相关信息异常");
            return;
        }
        HttpManager.get("controlphone/deleteControlTime.do").params("communityId", comunityId)
                .execute(new CustomCallBack<String>() {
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
                    public void onSuccess(final String currentInfo) {
                        removeProgressDialog();
                        Log.d("error111", currentInfo.toString());

                        showToast("设置成功");
                        getCurrentState(comunityId, false);
                        haveGradeInfo();


                    }
                });
    }

    /**
     * The dialog cannot be cancelled. Both buttons end this activity: yes first routes to
     * community creation through RouterUtils, and no first dismisses the dialog.
     */
    private void noTeacherJudge() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
        final AlertDialog builder = new AlertDialog.Builder(mContext).create();
        builder.show();
        builder.setCancelable(false);
        final Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dialog_publish);
        TextView view1 = (TextView) builder.findViewById(R.id.tv_alertTitle);

        final TextView yes = (TextView) win.findViewById(R.id.yes);
        final TextView no = (TextView) win.findViewById(R.id.no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yes.setTextColor(Color.WHITE);
                RouterUtils.getInstance().intentCreateCommunityActivity(mContext, null);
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

    /**
     * Offers two presets, 15 and 30 minutes, or a typed number of minutes. The dialog stays open
     * when a typed value is rejected, and closes only after a request has been sent.
     */
    private void setFreedomTime() {
        final AlertDialog builder = new AlertDialog.Builder(mContext).create();
        builder.show();
        final Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dailog_time);
        final TextView mTv_time1 = (TextView) win.findViewById(R.id.tv_time1);
        final TextView mTv_time2 = (TextView) win.findViewById(R.id.tv_time2);
        final EditText mEd_time = (EditText) win.findViewById(R.id.ed_time);
        mTv_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnIntoFreedom(30);
                builder.dismiss();
            }
        });
        mTv_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnIntoFreedom(15);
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
                // Integer.parseInt accepts only an integer string. Zero and values above 300 are
                // refused with a toast. For example, 45 sends 45 and closes the dialog.
                int time = Integer.parseInt(content);
                if (time == 0) {
                    showToast("请先设置时间");
                } else if (time > 300) {
                    showToast("最多只能设置300分钟");
                } else {
                    turnIntoFreedom(time);
                    builder.dismiss();
                }
            }
        });
        // Clearing these flags lets the EditText in the custom window take focus and bring up the
        // soft keyboard. AlertDialog sets ALT_FOCUSABLE_IM when its own content has no text field.
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        WindowManager.LayoutParams lp = win.getAttributes();
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        win.setAttributes(lp);

        // Requests that the soft keyboard be shown when the window appears, so the minutes field
        // can be typed into at once.
        builder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        //设置软键盘弹出的样式为可见


    }

    /**
     * The state is fetched again only while the free layout is visible and a class is known. This
     * restarts the countdown that onStop cleared, and isChange=true keeps the list row in step.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mLlFreedom.getVisibility() == View.VISIBLE && comunityId != null && !comunityId.equals("")) {
            getCurrentState(comunityId, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every pending tick is dropped here, so the countdown halts while the activity is
        // stopped. onResume fetches the state again during a free period, and the fetch reaches
        // showRemainTime, which starts it again.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends time, in minutes, to setControlTime.do for comunityId. On success it reloads the
     * summary and the state; the two requests are independent, so their responses may arrive in
     * either order.
     */
    private void turnIntoFreedom(int time) {
        if (comunityId == null || comunityId.equals("")) {
            showToast("获取相关信息异常");
            return;
        }
        HttpManager.get("controlphone/setControlTime.do").params("communityId", comunityId).params("time", String.valueOf(time))
                .execute(new CustomCallBack<String>() {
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
                    public void onSuccess(final String currentInfo) {
                        removeProgressDialog();
                        showToast("设置成功");
                        haveGradeInfo();
                        getCurrentState(comunityId, false);


                    }
                });
    }

    Runnable updataThread = new Runnable() {
        public void run() {
            // Each run schedules itself again 1000 ms later and sends one what=1 message. The loop
            // only ends through removeCallbacks, in the handler at zero, in showRemainTime, in
            // changeModel, or when onStop clears the handler.
            mHandler.postDelayed(updataThread, 1000);
            // Message.obtain takes a message from the shared pool instead of allocating a new one
            // on every tick.
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Passes the two parallel fields to changeGrade, which checks them and shows the picker.
     */
    private void changegrade() {
        boolean isFirstTIme = true;
        if (forumGroup.size() == 0) {
            if (isFirstTIme) {

            } else {

            }
        }
        changeGrade(forumGroup, forumGroupIp);
    }

    /**
     * Shows a bottom-aligned picker of class names. A pick closes the dialog, sets comunityId from
     * the matching position in forumGroupip, fetches that class's state and shows the name in
     * mTvGrade.
     */
    private void changeGrade(final List<String> groupName, final List<String> forumGroupip) {

        if (groupName == null || groupName.size() == 0 || forumGroupip == null || forumGroupip.size() == 0) {
            showToast("相关信息获取失败");
            return;
        }
        final AlertDialog builder = new AlertDialog.Builder(mContext, R.style.sm_style_dialog).create();
        builder.show();
        final Window win = builder.getWindow();
        builder.setCancelable(false);
        win.setContentView(R.layout.sm_dialog_grade);
        TextView view1 = (TextView) builder.findViewById(R.id.tv_cancal);
        final RecyclerView lv_grade = (RecyclerView) builder.findViewById(R.id.lv_grade);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        lv_grade.setLayoutManager(linearLayoutManager);

        GradeAdapter gradeAdapter = new GradeAdapter(mContext, groupName);
        lv_grade.setAdapter(gradeAdapter);
        gradeAdapter.setOnRecyclewItemClick(new GradeAdapter.OnRecyclewClickListener() {
            @Override
            public void onclick(int position) {
                builder.dismiss();
                comunityId = forumGroupip.get(position);
                getCurrentState(comunityId, false);
                Log.d("====1", "gradeId:" + comunityId);
                Log.d("====1", "gradeName:" + groupName.get(position));
                mTvGrade.setText(groupName.get(position));

            }
        });
        WindowManager.LayoutParams lp = win.getAttributes();
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        int y = Tools.dip2px(mContext, 10);
        lp.y = y;
        // The list height fits up to three 40dp rows and scrolls beyond that. For example, 2 names
        // give 80dp and 5 names give 120dp; with zero size the method has already returned.
        int height_h = 0;
        int size = groupName.size();
        if (0 < size && size <= 3) {
            height_h = size * Tools.dip2px(mContext, 40);
        } else if (size > 3) {
            height_h = 3 * Tools.dip2px(mContext, 40);
        }
        ViewGroup.LayoutParams params = lv_grade.getLayoutParams();
        params.height = height_h;
        lv_grade.setLayoutParams(params);
        win.setAttributes(lp);
        // With bottom gravity, lp.y raises the dialog 10dp above the bottom edge.
        win.setGravity(Gravity.BOTTOM);
        win.findViewById(R.id.tv_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation before ending the free period. Both width and height are 80% of the
     * display width, so the dialog is square. The title's top margin is 30% of that size: on a
     * 1080 px display the dialog is 864 x 864 and the margin is 259 px.
     */
    private void changeModel() {
        final AlertDialog builder = new AlertDialog.Builder(mContext).create();
        builder.show();
        builder.setCancelable(false);
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.8);
        int height = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.8);
        int top = (int) Math.round(height * 0.3);
        // The size is applied before setContentView. The title's layout params are cast to
        // RelativeLayout.LayoutParams, so the layout must place tv_title inside a RelativeLayout.
        setDialogSize(builder, width, height);
        final Window win = builder.getWindow();
        win.setContentView(R.layout.sm_normal_dialog);
        TextView mTv_title = (TextView) builder.findViewById(R.id.tv_title);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTv_title.getLayoutParams();
        lp.setMargins(0, top, 0, 0);

        mTv_title.setLayoutParams(lp);

        TextView yes = (TextView) win.findViewById(R.id.yes);
        TextView no = (TextView) win.findViewById(R.id.no);
        // Sends the request and then switches the layout to locked and stops the countdown
        // straight away, without waiting for the server. The refetch after a successful request
        // sets the final layout.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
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

    /**
     * Writes the width and height in pixels into the dialog window's attributes; the values only
     * take effect through setAttributes.
     */
    private void setDialogSize(AlertDialog builder, int width, int height) {
        Window dialogWindow = builder.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;

        dialogWindow.setAttributes(lp);
    }

}
