/*
 * Shows the per-student results of one exam group in a RecyclerView and lets each row be edited,
 * either as a number or as a letter level picked from a list. Every edit is saved as it is made.
 * onCreate reads the launch extras, and initData fetches a version counter and the result rows;
 * the score reply builds the adapter. mData is shared by the adapter setup, the sorts and the save
 * code. Edits arrive through SaveEdit or the grade picker and end in doPubOrSaveTask, which
 * serialises every row with the next version and either posts them or hands them to
 * ScorePreviewActivity. Three header cells re-sort mData in place, and touches outside a focused
 * EditText close the keyboard.
 */
package com.fenvofen.mall.transcript.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.adapter.NewInputAdapter;
import com.fenvofen.mall.transcript.bean.ScoreBean;
import com.fenvofen.mall.transcript.bean.SendBean;
import com.fenvofen.mall.transcript.bean.SendDetial;
import com.fenvofen.mall.transcript.bean.VersionBean;
import com.fenvofen.mall.transcript.bean.eventEntry.CreateNewEvent;
import com.fenvofen.mall.transcript.uitls.CheckGradeUtils;
import com.fenvofen.mall.transcript.uitls.ChineseToEnglishUtils;
import com.fenvofen.mall.transcript.uitls.ToastUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Module:   InputActivity.java
 * Describe:  录入成绩界面
 */
public class InputActivity extends BaseActivity implements View.OnClickListener, NewInputAdapter.SaveEditListener {
    /**
     * Compared with TYPE, which comes from the examtype extra. TEST_NUM rows are checked and
     * sorted by numeric score, TEST_GRADE rows by score level.
     */
    public static int TEST_NUM = 1;
    public static int TEST_GRADE = 2;
    /**
     * Static, so it holds the maxscore extra of the most recently created instance, or 100 when
     * that extra is absent.
     */
    public static int MaxScore;
    private NewInputAdapter mInputRvAdapter;
    private LinearLayoutManager mLayoutManager;
    private TextView mTv_cancal, mTv_finish, mTv_scan;
    private FrameLayout mOrderByName, mOrderByNum, mOrderByScore;
    /**
     * Starts as an empty list, so the sort guards and saves see size zero until the score reply
     * replaces it with the server's list.
     */
    private List<ScoreBean> mData = new ArrayList<>();
    private RecyclerView mRvInput;
    private TextView mOrdername;
    private TextView mOrdernum;
    private TextView mOrderscore;
    /**
     * Overwritten by the version reply and incremented at the start of every doPubOrSaveTask call.
     * If the server reports 5, the first save sends 6 and the next sends 7.
     */
    private long version = 1;
    private String mExamGroupDetailId = "";
    private int TYPE;
    private EditText mEditText;
    /**
     * Reset to true before each completeness scan and cleared when any row still holds -2 in the
     * field that TYPE selects.
     */
    private boolean Isok = true;
    /**
     * Kept as a string. "2" is the default and is the mode whose saves send isSend 1; "0" is the
     * only other value the toast choices test for.
     */
    private String state = "";
    private OptionsPickerView opMy;
    /**
     * Static and shared by all instances. The picker's first-column index maps straight into it:
     * index 0 is the first entry, and indices 1 to 12 are the letter levels from A+ down to D-.
     */
    private static ArrayList<String> cardItem = new ArrayList<>();
    /**
     * Each flag flips on every click of its header before the sort runs, and the sort reads the
     * new value to pick the direction.
     */
    private boolean isOrderByName = false;
    private boolean isOrderByNum = false;
    private boolean isOrderByScore = false;
    private String gradename;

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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, and pans the window rather than
        // resizing it when an EditText takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.transcript_activity_input);
        final Intent intent = getIntent();
        state = intent.getStringExtra("state");
        // A missing or empty state extra falls back to "2", so the screen then runs in that mode.
        if (state == null || state.equals("")) {
            state = "2";
        }
        // Defaults to 1, which equals TEST_NUM, so a launch without examtype treats the results as
        // numeric scores.
        TYPE = intent.getIntExtra("examtype", 1);
        gradename = intent.getStringExtra("gradename");
        MaxScore = intent.getIntExtra("maxscore", 100);
        mExamGroupDetailId = intent.getStringExtra("examgroupdetailid");
        initView();
        // In mode "2" the preview button is hidden and publish shows. In any other mode the
        // publish button is hidden and the preview button stays.
        if (state.equals(String.valueOf(2))) {
            mTv_scan.setVisibility(View.GONE);
            ToastUtil.showShort("编辑内容会实时发给家长");
        } else {
            mTv_finish.setVisibility(View.GONE);
            ToastUtil.showShort("实时保存已启用");
        }
        initData();
    }

    /**
     * describe: View视图的初始化
     */
    private void initView() {
        mTv_cancal = (TextView) findViewById(R.id.tv_cancal);
        mTv_scan = (TextView) findViewById(R.id.header_tv_finish);
        mTv_finish = (TextView) findViewById(R.id.header_tv_publish);
        mOrderByName = (FrameLayout) getViewById(R.id.tv_order_name);
        mOrderByNum = (FrameLayout) getViewById(R.id.tv_order_num);
        mOrderByScore = (FrameLayout) getViewById(R.id.tv_order_score);
        mRvInput = (RecyclerView) getViewById(R.id.rv_input);
        mOrdername = (TextView) getViewById(R.id.tv_order_name_1);
        mOrdernum = (TextView) getViewById(R.id.tv_order_num_1);
        mOrderscore = (TextView) getViewById(R.id.tv_order_score_1);
        mTv_cancal.setOnClickListener(this);
        mOrderByName.setOnClickListener(this);
        mOrderByNum.setOnClickListener(this);
        mOrderByScore.setOnClickListener(this);
        mTv_finish.setOnClickListener(this);
        mTv_scan.setOnClickListener(this);
        mTv_cancal.setOnClickListener(this);
    }

    /**
     * describe: View视图的点击事件
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancal) {
            finish();
        }
        // Publish posts nothing itself. It checks that no row is still at -2 and, if none is,
        // broadcasts CreateNewEvent and closes the screen.
        if (view.getId() == R.id.header_tv_publish) {
            SendBean sendBean = new SendBean();
            List<ScoreBean> datas = mData;
            Isok = true;
            if (datas != null && datas.size() != 0) {

                // Only -2 counts as missing. The -1 that SaveEdit writes for a cleared field
                // passes this check.
                for (ScoreBean scoreBean : datas) {
                    if (TYPE == TEST_NUM) {
                        if (scoreBean.getScore() == -2) {
                            Isok = false;
                        }
                    } else if (TYPE == TEST_GRADE) {
                        if (scoreBean.getScoreLevel() == -2) {
                            Isok = false;
                        }
                    }
                }
            }
            if (!Isok) {
                showToast("还有学生成绩未填写");
            } else {
                EventUtil.sendEvent(new CreateNewEvent());
                finish();
            }
        }
        // Opens the preview through doPubOrSaveTask with states 2 and no toast, which also closes
        // this screen.
        if (view.getId() == R.id.header_tv_finish) {
            doPubOrSaveTask(2, "");
        }
        if (view.getId() == R.id.tv_order_name) {
            // The empty check also guarantees the adapter exists, because mData only becomes
            // non-empty through the score reply, which calls initAdpter.
            if (!(mData == null || mData.size() == 0)) {
                isOrderByName = !isOrderByName;
                doOrderByName();
            }
        } else if (view.getId() == R.id.tv_order_num) {
            if (!(mData == null || mData.size() == 0)) {
                isOrderByNum = !isOrderByNum;
                doOrderByNum();
            }

        } else if (view.getId() == R.id.tv_order_score) {
            if (!(mData == null || mData.size() == 0)) {
                isOrderByScore = !isOrderByScore;
                doOrderByScore();
            }
        }
    }

    /**
     * describe: 数据的初始化
     */
    private void initData() {
        // The version request and the score request run independently, and their replies may
        // arrive in either order. A failed version request is ignored; a failed score request
        // shows a toast. Without a score reply the list stays empty and no adapter is set.
        HttpManager.get("reportCard/getExamGroupVersion.do?")
                .params("examGroupDetailId", mExamGroupDetailId)
                .execute(new CustomCallBack<VersionBean>() {

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(VersionBean versionbean) {
                        // A null reply leaves version unchanged, which is 1 until a reply arrives.
                        if (versionbean != null) {
                            Logger.i("version ====" + versionbean.getVersion());
                            version = versionbean.getVersion();
                        }
                    }
                });

        HttpManager.get("reportCard/searchRecordStudentScores.do?")
                .params("examGroupDetailId", mExamGroupDetailId)
                .execute(new CustomCallBack<List<ScoreBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast("请稍后再试");
                    }

                    @Override
                    public void onSuccess(List<ScoreBean> scoreBeen) {
                        Logger.i(scoreBeen.size() + "result");
                        // The reply list becomes mData, and the adapter is built on it afresh on
                        // every successful reply.
                        mData = scoreBeen;
                        initAdpter();
                    }
                });

    }

    /**
     * describe: 适配器的初始化
     */
    private void initAdpter() {
        // The adapter receives TYPE, so it can tell whether rows hold numeric scores or levels.
        mInputRvAdapter = new NewInputAdapter(this, mData, TYPE);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvInput.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRvInput.setLayoutManager(mLayoutManager);
        mRvInput.setAdapter(mInputRvAdapter);
        mInputRvAdapter.setOnItemClickLitener(new NewInputAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any TextView in a row opens a new grade picker bound to that view and position.
                if (view instanceof TextView) {
                    mInputRvAdapter.notifyItemChanged(position);
                    initOpin((TextView) view, position);
                    opMy.show();
                }
                ScoreBean gtoMV = mInputRvAdapter.getDatas().get(position);
                // A row's preview button opens ScorePreviewActivity for that single result,
                // identified by the row id and its group exam detail id.
                if (view.getId() == R.id.scorelist_show) {
                    String singleid = gtoMV.getId();
                    String groupExamDetailId = gtoMV.getGroupExamDetailId();
                    Intent intent = new Intent(mContext, ScorePreviewActivity.class);
                    intent.putExtra(ScorePreviewActivity.PERSON_PERMISSION, 1);
                    intent.putExtra(ScorePreviewActivity.GROPUEXAMDETALID, groupExamDetailId);
                    intent.putExtra(ScorePreviewActivity.SINGLEID, singleid);
                    intent.putExtra(ScorePreviewActivity.TEST_TYPE, 2);
                    intent.putExtra(ScorePreviewActivity.CHECK_SINGLE, true);
                    mContext.startActivity(intent);
                }
                if (view.getId() == R.id.scroelist_score_dj) {
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * describe: 设置Adapter中EditText里面的值
     */
    @Override
    public void SaveEdit(int position, String s) {
        // An empty string clears the score to -1. Any other string must parse as a double, so
        // "87.5" stores 87.5.
        if ("".equals(s)) {
            mData.get(position).setScore(-1);
        } else {
            mData.get(position).setScore(Double.parseDouble(s));
        }
        String msg = "";
        // Modes "0" and "2" each have their own message. Any other mode shows nothing, because
        // doPubOrSaveTask skips an empty toast.
        if (state.equals(String.valueOf(0))) {
            msg = "实时保存成功";
        } else if (state.equals(String.valueOf(2))) {
            msg = "编辑内容已实时发给家长";
        }
        // states 0 asks for a plain save, but in mode "2" the status sent is still 2.
        doPubOrSaveTask(0, msg);
    }

    /**
     * describe: 姓名排序
     */
    private void doOrderByName() {
        // The other two headers are reset to the neutral icon, so only the active sort shows a
        // direction.
        Drawable drawable1 = getResources()
                .getDrawable(R.drawable.transcript_ic_noorder);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                drawable1.getMinimumHeight());
        mOrdernum.setCompoundDrawables(null, null, drawable1, null);
        mOrderscore.setCompoundDrawables(null, null, drawable1, null);
        if (!isOrderByName) {
            Drawable drawable = getResources()
                    .getDrawable(R.drawable.transcript_ic_order_az);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mOrdername.setCompoundDrawables(null, null, drawable, null);

            // Sorts ascending by the pinyin initials of the user name. Equal initials put the
            // higher score or level first, then the lower user number.
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean o1, ScoreBean o2) {
                    int flags = 0;
                    flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                    if (flags == 0 && TYPE == TEST_NUM) {
                        // Double.compare keeps fractional differences, so 90.5 ranks above 90.0.
                        flags = Double.compare(o2.getScore(), o1.getScore());
                    }
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        flags = o2.getScoreLevel() - o1.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                    }
                    return flags;
                }
            });
        } else {
            Drawable drawable = getResources()
                    .getDrawable(R.drawable.transcript_ic_order_za);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mOrdername.setCompoundDrawables(null, null, drawable, null);
            // Uses the same tie-breaks as the ascending branch; only the name comparison is
            // reversed. The flag starts false and is flipped before this method runs, so the first
            // click lands in this branch.
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean o1, ScoreBean o2) {
                    int flags = 0;
                    flags = ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()));
                    if (flags == 0 && TYPE == TEST_NUM) {
                        flags = Double.compare(o2.getScore(), o1.getScore());
                    }
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        flags = o2.getScoreLevel() - o1.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                    }
                    return flags;
                }
            });
        }
        mInputRvAdapter.notifyDataSetChanged();
    }

    /**
     * describe: 学号排序
     */
    private void doOrderByNum() {
        Drawable drawable1 = getResources()
                .getDrawable(R.drawable.transcript_ic_noorder);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                drawable1.getMinimumHeight());
        mOrdername.setCompoundDrawables(null, null, drawable1, null);
        mOrderscore.setCompoundDrawables(null, null, drawable1, null);
        // The first click flips isOrderByNum to true, so it reaches the else branch and sorts by
        // user number descending with the down icon.
        if (!isOrderByNum) {
            Drawable drawable = getResources()
                    .getDrawable(R.drawable.transcript_ic_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mOrdernum.setCompoundDrawables(null, null, drawable, null);
            // Sorts in place; notifyDataSetChanged at the end of the method asks the adapter to
            // redraw.
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean o1, ScoreBean o2) {
                    int flags = 0;
                    // Ascending student number. Rows with equal numbers are ordered by score or
                    // level, then by pinyin initials.
                    flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                    if (flags == 0 && TYPE == TEST_NUM) {
                        flags = Double.compare(o1.getScore(), o2.getScore());
                    }
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        flags = o1.getScoreLevel() - o2.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                    }

                    return flags;
                }
            });
        } else {
            Drawable drawable = getResources()
                    .getDrawable(R.drawable.transcript_ic_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mOrdernum.setCompoundDrawables(null, null, drawable, null);
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean o1, ScoreBean o2) {
                    int flags = 0;
                    // Only the user number is reversed here. The score, level and name tie-breaks
                    // stay ascending, as in the branch above.
                    flags = o2.getUserNumber().compareTo(o1.getUserNumber());
                    if (flags == 0 && TYPE == TEST_NUM) {
                        flags = Double.compare(o1.getScore(), o2.getScore());
                    }
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        flags = o1.getScoreLevel() - o2.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                    }
                    return flags;
                }
            });
        }
        mInputRvAdapter.notifyDataSetChanged();
    }

    /**
     * describe: 分数排序
     */
    private void doOrderByScore() {
        Drawable drawable1 = getResources().getDrawable(R.drawable.transcript_ic_noorder);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        mOrdername.setCompoundDrawables(null, null, drawable1, null);
        mOrdernum.setCompoundDrawables(null, null, drawable1, null);
        // The first click flips isOrderByScore to true, so it lands here: higher scores or levels
        // come first, with the up icon.
        if (isOrderByScore) {
            Drawable drawable = getResources().getDrawable(R.drawable.transcript_ic_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mOrderscore.setCompoundDrawables(null, null, drawable, null);
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean o1, ScoreBean o2) {
                    int flags = 0;
                    // flags is 0 at this point, so only TYPE decides. A positive o2 minus o1
                    // returns 1, so for scores 90 and 85 the 90 row comes first.
                    if (flags == 0 && TYPE == TEST_NUM) {
                        if (o2.getScore() - o1.getScore() > 0) {
                            flags = 1;
                        } else if (o2.getScore() - o1.getScore() < 0) {
                            flags = -1;
                        }
                    }
                    // Levels are subtracted directly, so for levels 3 and 7 the result 4 puts the
                    // level 7 row first.
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        flags = o2.getScoreLevel() - o1.getScoreLevel();
                    }
                    // Equal scores or levels fall back to ascending user number, then to pinyin
                    // initials.
                    if (flags == 0) {
                        flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                    }
                    if (flags == 0) {
                        flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                    }
                    return flags;
                }
            });
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.transcript_ic_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mOrderscore.setCompoundDrawables(null, null, drawable, null);
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean o1, ScoreBean o2) {
                    int flags = 0;
                    // Mirrors the branch above: a positive o1 minus o2 returns 1, so 85 comes
                    // before 90.
                    if (flags == 0 && TYPE == TEST_NUM) {
                        if (o1.getScore() - o2.getScore() > 0) {
                            flags = 1;
                        } else if (o1.getScore() - o2.getScore() < 0) {
                            flags = -1;
                        }
                    }
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        flags = o1.getScoreLevel() - o2.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                    }
                    if (flags == 0) {
                        flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                    }
                    return flags;
                }
            });
        }
        mInputRvAdapter.notifyDataSetChanged();
    }

    /**
     * describe:保存按钮的事件
     */
    private void doPubOrSaveTask(int states, String toast) {
        // The version is bumped before any check, so even a call that stops at the empty-data
        // toast uses up a number.
        version++;
        SendBean sendBean = new SendBean();

        List<ScoreBean> datas = mData;
        // With no rows, nothing is sent or opened and only the failure toast appears; the toast
        // argument is not shown.
        if (datas == null || datas.size() == 0) {
            showToast("无法发送!");
        } else {
            List<SendDetial> beanList = new ArrayList<>();
            Isok = true;
            // One loop runs the completeness scan and builds the outgoing list, so Isok reflects
            // exactly the rows being sent.
            for (ScoreBean scoreBean : datas) {
                if (TYPE == TEST_NUM) {
                    if (scoreBean.getScore() == -2) {
                        Isok = false;
                    }
                } else if (TYPE == TEST_GRADE) {
                    if (scoreBean.getScoreLevel() == -2) {
                        Isok = false;
                    }
                }

                // Each row is copied into a SendDetial carrying both score and level, whichever
                // TYPE is in use, with rank fixed at 0.
                SendDetial sendDetial = new SendDetial();
                sendDetial.setScoreLevel(scoreBean.getScoreLevel());
                sendDetial.setScore(scoreBean.getScore());
                sendDetial.setId(scoreBean.getId() + "");
                sendDetial.setRank(0);
                sendDetial.setGroupExamDetailId(scoreBean.getGroupExamDetailId());
                beanList.add(sendDetial);
            }
            sendBean.setExamGroupUserScoreDTOs(beanList);

            // Mode "2" always sends isSend 1 and status 2. Other modes send isSend 0 and pass the
            // caller's states through as status, so a live save in mode "0" sends status 0.
            if (state.equals(String.valueOf(2))) {
                sendBean.setIsSend(1);
            } else {
                sendBean.setIsSend(0);
            }
            if (state.equals(String.valueOf(2))) {
                sendBean.setStatus(2);
            } else {
                sendBean.setStatus(states);
            }

            sendBean.setGroupExamDetailId(mExamGroupDetailId);
            sendBean.setVersion(version);
            Gson gson = new Gson();
            // The same JSON string is either posted below or passed to the preview screen as an
            // extra.
            String s = gson.toJson(sendBean);
            Logger.i(s);
            // states 2 is the preview path and posts nothing. The preview receives the JSON, the
            // completeness flag and the mode, and this screen closes.
            if (states == 2) {
                Intent intent = new Intent(this, ScorePreviewActivity.class);
                // Taken from the first row, which the empty check above guarantees exists.
                String groupExamDetailId1 = datas.get(0).getGroupExamDetailId();
                intent.putExtra(ScorePreviewActivity.PERSON_PERMISSION, 1);
                intent.putExtra(ScorePreviewActivity.TEST_TYPE, TYPE);
                if (gradename != null) {
                    intent.putExtra("gradename", gradename);
                }
                intent.putExtra("scorebean11", s);
                intent.putExtra("isok", Isok);
                intent.putExtra("state", state);
                intent.putExtra(ScorePreviewActivity.GROPUEXAMDETALID, groupExamDetailId1);
                startActivity(intent);
                finish();
            } else {
                // The request is sent without waiting, so the toast below appears before the reply
                // arrives.
                HttpManager.post("reportCardNew/saveRecordExamScoreNew")
                        .upJson(s)
                        .execute(new CustomCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                // A null exception shows no toast.
                                if (e != null) {
                                    showToast("请稍后再试");
                                }
                            }

                            @Override
                            public void onSuccess(String s) {
                                // A successful save broadcasts CreateNewEvent through EventUtil,
                                // the same event that header publish sends.
                                EventUtil.sendEvent(new CreateNewEvent());
                            }
                        });
            }
            if (toast != null && !toast.equals("")) {
                ToastUtil.showShort(toast);
            }
        }
    }

    /**
     * describe: toorang的创建
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (state.equals(String.valueOf(2))) {
            // Mode "2" uses the send menu and any other mode the plain one. Both are handled by
            // item id in onOptionsItemSelected.
            getMenuInflater().inflate(R.menu.transcript_input_send_menu, menu);
        } else {
            getMenuInflater().inflate(R.menu.transcript_input_menu, menu);
        }
        return true;
    }

    /**
     * describe: 布局导航栏的事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu publish opens the preview, as the header preview button does in onClick.
        if (item.getItemId() == R.id.header_tv_publish) {
            doPubOrSaveTask(2, "");
        }
        // Menu finish runs the same -2 scan as header publish, but opens HomeActivity instead of
        // broadcasting and closing.
        if (item.getItemId() == R.id.header_tv_finish) {

            SendBean sendBean = new SendBean();
            List<ScoreBean> datas = mData;
            Isok = true;
            if (datas != null && datas.size() != 0) {
                for (ScoreBean scoreBean : datas) {
                    if (TYPE == TEST_NUM) {

                        if (scoreBean.getScore() == -2) {
                            Isok = false;
                        }
                    } else if (TYPE == TEST_GRADE) {
                        if (scoreBean.getScoreLevel() == -2) {
                            Isok = false;
                        }
                    }
                }
            }
            if (!Isok) {
                showToast("还有学生成绩未填写");
            } else {
                startActivity(HomeActivity.class);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns false when no InputMethodManager is available. Otherwise it returns what
     * hideSoftInputFromWindow reports about whether it hid the keyboard.
     */
    public static Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its bounds. Any
     * other view, or null, gives false.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {

        if (v != null && (v instanceof EditText)) {

            // getLocationInWindow fills in the view's top-left corner in window coordinates, which
            // are then compared with the event's x and y.
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // The bounds are strict, so a touch exactly on an edge counts as outside. With left
            // 100 and width 200, x 150 is inside, while x 100 and x 300 are outside.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * describe: 点击其他界面键盘收回的事件
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the first touch of a gesture is checked, so drags and releases pass straight
        // through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();//点击的View
            // hideInputMethod runs only when the touch is outside the field. If the keyboard was
            // actually hidden, the touch is consumed and no child view receives it; otherwise it
            // is dispatched as usual.
            if (isShouldHideInput(v, ev) && hideInputMethod(this, v)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A new picker is built on every row tap, so its listeners capture that row's TextView and
     * position. opMy holds only the latest picker.
     */
    private void initOpin(final TextView view, final int position) {
        opMy = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String mTx = cardItem.get(options1);
                // Writes the chosen label to the row's TextView, then CheckGradeUtils.checkS2Grade
                // converts it into the level stored in mData at that position.
                view.setText(mTx);
                mInputRvAdapter.notifyItemChanged(position);
                int grade = CheckGradeUtils.checkS2Grade(mTx);
                Logger.i(mTx + "=========" + grade);
                mData.get(position).setScoreLevel(grade);
            }
        })
                .setLayoutRes(R.layout.transcript_option, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData runs before the save so the chosen level reaches
                                // mData before doPubOrSaveTask reads it.
                                opMy.returnData();
                                opMy.dismiss();
                                String msg = "";
                                if (state.equals(String.valueOf(0))) {
                                    msg = "实时保存成功";
                                } else if (state.equals(String.valueOf(2))) {
                                    msg = "编辑内容已实时发给家长";
                                }
                                // Uses the same toast choice as SaveEdit.
                                doPubOrSaveTask(0, msg);

                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the picker; the row's level stays as it was.
                                opMy.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .build();
        // The single column lists cardItem in order.
        opMy.setPicker(cardItem);
    }
    /**
     * 展示dialog对话框
     */
    private void showDialogView() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
        // The dialog is shown before its layout is set. The layout is then set on the dialog
        // window, replacing the dialog's own content.
        final AlertDialog builder = new AlertDialog.Builder(this).create();//创建对话框
        builder.show();//让弹出框显示
        Window win = builder.getWindow();
        win.setContentView(R.layout.transcript_dialog_publish);//设置弹出框加载的布局
        Button button = (Button) builder.findViewById(R.id.yes);
        win.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The no button only closes the dialog.
                builder.dismiss();
            }
        });
        win.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                if (mData == null) {

                }

            }

        });
    }

}
