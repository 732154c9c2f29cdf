/*
 * Loads one exam group's student score list from the server, shows it as editable rows, and saves
 * the entire list back to the server after every change. Two GET requests run at start: one
 * fetches the stored version number and one fetches the rows that fill mData and create the
 * adapter. Each numeric edit (SaveEdit) or letter-grade pick (initOpin) updates the matching mData
 * row and calls doPubOrSaveTask, which raises version and posts every row as JSON with status 0.
 * Publishing posts the same payload with status 2 and closes the screen on success. The three
 * header taps reorder mData in place through the doOrderBy methods.
 */
package com.fenvofen.mall.DDComponentBase.transcript.ui;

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
import com.fenvofen.mall.DDComponentBase.baseService.base.BaseActivity;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.CustomCallBack;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.HttpManager;
import com.fenvofen.mall.DDComponentBase.transcript.adapter.NewInputAdapter;
import com.fenvofen.mall.DDComponentBase.transcript.bean.ScoreBean;
import com.fenvofen.mall.DDComponentBase.transcript.bean.SendBean;
import com.fenvofen.mall.DDComponentBase.transcript.bean.SendDetial;
import com.fenvofen.mall.DDComponentBase.transcript.bean.VersionBean;
import com.fenvofen.mall.DDComponentBase.transcript.uitls.CheckGradeUtils;
import com.fenvofen.mall.DDComponentBase.transcript.uitls.ChineseToEnglishUtils;
import com.fenvofen.mall.DDComponentBase.transcript.uitls.ToastUtil;
import com.fenvofen.mall.R;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Screen for entering one exam group's scores, either as numbers or as letter grades depending on
 * TYPE; it receives typed scores back from NewInputAdapter through SaveEdit.
 */
public class InputActivity extends BaseActivity implements View.OnClickListener, NewInputAdapter.SaveEditListener {

    private FrameLayout mOrderByName;
    private FrameLayout mOrderByNum;
    private FrameLayout mOrderByScore;
    private RecyclerView mRvInput;
    private List<ScoreBean> mData = new ArrayList<>();
    /**
     * Starts at 1 and is replaced by the server value when the version request succeeds;
     * doPubOrSaveTask adds one before each post, so a load of 5 followed by two edits sends 6 and
     * then 7.
     */
    private long version = 1;
    /**
     * TEST_NUM and TEST_GRADE are compared with TYPE to choose whether the comparators and the
     * adapter work on getScore or on getScoreLevel.
     */
    public static int TEST_NUM = 1;
    public static int TEST_GRADE = 2;
    /**
     * Read from the "examtype" extra with a default of 1, which equals TEST_NUM, and also passed
     * to the adapter and the preview screen.
     */
    private int TYPE;
    /**
     * Public static and written from the "maxscore" extra (default 100) each time onCreate runs,
     * so it holds the value of the most recently created instance.
     */
    public static int MaxScore;
    private TextView mOrdername;
    private TextView mOrdernum;
    private TextView mOrderscore;
    private LinearLayoutManager mLayoutManager;
    private NewInputAdapter mInputRvAdapter;
    /**
     * Identifies the exam group in both GET requests, in the save payload and in the preview
     * intent.
     */
    private String mExamGroupDetailId = "";
    /**
     * Rebuilt by initOpin on every grade-cell tap, so it is always bound to the row that was
     * tapped last.
     */
    private OptionsPickerView opMy;
    /**
     * Options for the letter-grade picker; the wheel index the picker returns is used directly as
     * an index into this list.
     */
    private static ArrayList<String> cardItem = new ArrayList<>();

    /**
     * 字符等级
     */
    static {
        // The insertion order fixes which grade each wheel position shows, and CheckGradeUtils
        // turns the chosen text into the numeric level stored on the row.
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
        // Keeps the keyboard hidden when the screen opens, and pans the window instead of resizing
        // it when an edit field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.transcript_activity_input);
        ToastUtil.showLong("实时保存已启用");
        Intent intent = getIntent();
        // The three extras are read before initData, because the requests and the adapter need the
        // group id and the exam type.
        TYPE = intent.getIntExtra("examtype", 1);
        MaxScore = intent.getIntExtra("maxscore", 100);
        mExamGroupDetailId = intent.getStringExtra("examgroupdetailid");
        mToolbar=initToolbar(R.id.toolbar,true);
        TextView center_title= (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());
        // initView must run first, because the score callback in initData calls initAdpter, which
        // uses mRvInput.
        initView();
        initData();
    }

    /**
     * Each column keeps its own direction flag and tapping one header does not reset the others;
     * for example, the first tap on the name header sets isOrderByName to true, which picks the
     * Z-to-A branch.
     */
    private boolean isOrderByName = false;
    private boolean isOrderByNum = false;
    private boolean isOrderByScore = false;

    /**
     * @des 初始化view
     */
    private void initView() {
        mOrderByName = (FrameLayout) getViewById(R.id.tv_order_name);
        mOrderByNum = (FrameLayout) getViewById(R.id.tv_order_num);
        mOrderByScore = (FrameLayout) getViewById(R.id.tv_order_score);
        mRvInput = (RecyclerView) getViewById(R.id.rv_input);
        mOrdername = (TextView) getViewById(R.id.tv_order_name_1);
        mOrdernum = (TextView) getViewById(R.id.tv_order_num_1);
        mOrderscore = (TextView) getViewById(R.id.tv_order_score_1);
        //添加监听
        mOrderByName.setOnClickListener(this);
        mOrderByNum.setOnClickListener(this);
        mOrderByScore.setOnClickListener(this);
    }

    /**
     * @des 全局点击事件
     */
    @Override
    public void onClick(View view) {
        // The empty-list checks also keep the sort methods from touching mInputRvAdapter, which
        // exists only after the score list has arrived.
        if (view.getId() == R.id.tv_order_name) {
            if (mData == null || mData.size() == 0)
                return;
            isOrderByName = !isOrderByName;
            doOrderByName();
        } else if (view.getId() == R.id.tv_order_num) {
            if (mData == null || mData.size() == 0)
                return;
            isOrderByNum = !isOrderByNum;
            doOrderByNum();
        } else if (view.getId() == R.id.tv_order_score) {
            if (mData == null || mData.size() == 0)
                return;
            isOrderByScore = !isOrderByScore;
            doOrderByScore();
        }
    }

    /**
     * @des 初始化数据
     */
    private void initData() {
        /*从网络获取数据*/
        GetRequest request = HttpManager.get("reportCard/getExamGroupVersion.do?").params("examGroupDetailId", mExamGroupDetailId);
        // The version and score requests run independently with no ordering between them; if the
        // version call fails or has not returned yet, saves count up from 1.
        request.execute(new CustomCallBack<VersionBean>() {

            @Override
            public void onSuccess(VersionBean result) {
                if (result != null) {
                    Logger.i("version ====" + result.getVersion());
                    version = result.getVersion();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
        GetRequest request1 = HttpManager.get("reportCard/searchRecordStudentScores.do?").params("examGroupDetailId", mExamGroupDetailId);
        // On success the returned list becomes mData and the adapter is built from it; on failure
        // only a toast is shown and mData stays the empty list, so the headers do nothing.
        request1.execute(new CustomCallBack<List<ScoreBean>>() {
            @Override
            public void onError(ApiException e) {
                showToast("请稍后再试");
            }

            @Override
            public void onSuccess(List<ScoreBean> scoreList) {
                Logger.i(scoreList.size() + "result");
                mData = scoreList;
                initAdpter();
            }
        });
    }


    /**
     * @des 初始化adpter
     */
    private void initAdpter() {
        // mData is handed to the adapter, and the sort methods later reorder mData in place and
        // then call notifyDataSetChanged. The positions the adapter reports back are used as
        // indexes into mData.
        mInputRvAdapter = new NewInputAdapter(this, mData, TYPE);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvInput.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvInput.setLayoutManager(mLayoutManager);
        mRvInput.setAdapter(mInputRvAdapter);
        mInputRvAdapter.setOnItemClickLitener(new NewInputAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only TextView children open the letter-grade picker; a new picker is built for
                // that row's view and position before it is shown.
                if (view instanceof TextView) {
                        mInputRvAdapter.notifyItemChanged(position);
                        initOpin((TextView) view, position);
                        opMy.show();
                }
            }
            @Override
            public void onItemLongClick(View view, final int position) {

            }
        });
    }




    /**
     * 拿到编辑框内容回调保存
     */
    @Override
    public void SaveEdit(int position, String string) {
        // An empty field is stored as -1, and any other text goes through Double.parseDouble, so
        // "87.5" becomes 87.5. After that the whole list is saved with status 0.
        if ("".equals(string)) {
            mData.get(position).setScore(-1);
        } else {
            mData.get(position).setScore(Double.parseDouble(string));
        }
        doPubOrSaveTask(0, "实时保存中");
    }

    /**
     * @des 姓名排序
     */
    private void doOrderByName() {
        // Resets the number and score header icons to the neutral icon, so only the name header
        // shows a direction.
        Drawable drawable = getResources().getDrawable(R.drawable.transcript_ic_noorder);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mOrdernum.setCompoundDrawables(null, null, drawable, null);
        mOrderscore.setCompoundDrawables(null, null, drawable, null);
        if (!isOrderByName) {
            Drawable drawableUp = getResources().getDrawable(R.drawable.transcript_ic_order_az);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            mOrdername.setCompoundDrawables(null, null, drawableUp, null);
            // Sorts by pinyin initials ascending. Ties go to the higher score (TEST_NUM) or the
            // higher level (TEST_GRADE), then to the user number ascending; for two equal initials
            // with scores 90 and 80, Double.compare(80, 90) returns -1, so 90 comes first.
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean scoreBean, ScoreBean t1) {
                    int flags = ChineseToEnglishUtils.getPinYinHeadChar(scoreBean.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(t1.getUserName()));
                    if (flags == 0 && TYPE == TEST_NUM) {
                        flags = Double.compare(t1.getScore(), scoreBean.getScore());
                    }
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        flags = t1.getScoreLevel() - scoreBean.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = scoreBean.getUserNumber().compareTo(t1.getUserNumber());
                    }
                    return flags;
                }
            });
        } else {
            Drawable drawableDown = getResources().getDrawable(R.drawable.transcript_ic_order_za);
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
            mOrdername.setCompoundDrawables(null, null, drawableDown, null);
            // Only the name key is reversed here; the score or level and number tie-breakers keep
            // the same direction as in the ascending branch.
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean scoreBean, ScoreBean t1) {
                    int flags = ChineseToEnglishUtils.getPinYinHeadChar(t1.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(scoreBean.getUserName()));
                    if (flags == 0 && TYPE == TEST_NUM) {
                        flags = Double.compare(t1.getScore(), scoreBean.getScore());
                    }
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        flags = t1.getScoreLevel() - scoreBean.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = scoreBean.getUserNumber().compareTo(t1.getUserNumber());
                    }
                    return flags;
                }
            });
        }
        mInputRvAdapter.notifyDataSetChanged();
    }

    /**
     * @des 学号排序
     */
    private void doOrderByNum() {
        // Clears the name and score header icons before marking the number header.
        Drawable drawable = getResources().getDrawable(R.drawable.transcript_ic_noorder);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mOrdername.setCompoundDrawables(null, null, drawable, null);
        mOrderscore.setCompoundDrawables(null, null, drawable, null);
        if (!isOrderByNum) {
            Drawable drawableUp = getResources().getDrawable(R.drawable.transcript_ic_up);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            mOrdernum.setCompoundDrawables(null, null, drawableUp, null);
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean o1, ScoreBean o2) {
                    // User number ascending, with ties broken by score ascending or level
                    // ascending according to TYPE, and then by pinyin initials.
                    int flags = o1.getUserNumber().compareTo(o2.getUserNumber());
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
            Drawable drawableDown = getResources().getDrawable(R.drawable.transcript_ic_down);
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
            mOrdernum.setCompoundDrawables(null, null, drawableDown, null);
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean o1, ScoreBean o2) {
                    // Reverses only the number key; the tie-breakers stay ascending.
                    int flags = o2.getUserNumber().compareTo(o1.getUserNumber());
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
     * @des 成绩排序
     */
    private void doOrderByScore() {
        // Clears the name and number header icons before marking the score header.
        Drawable drawable = getResources().getDrawable(R.drawable.transcript_ic_noorder);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mOrdername.setCompoundDrawables(null, null, drawable, null);
        mOrdernum.setCompoundDrawables(null, null, drawable, null);
        // Unlike the name and number methods, this branch runs when the flag is true, so the first
        // tap shows the up icon.
        if (isOrderByScore) {
            Drawable drawableUp = getResources().getDrawable(R.drawable.transcript_ic_up);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            mOrderscore.setCompoundDrawables(null, null, drawableUp, null);
            // Higher values come first: with 70 against 95, 95 - 70 > 0 returns 1, so 70 goes
            // after 95, and blank rows stored as -1 sink to the bottom. Ties fall back to user
            // number, then pinyin initials.
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean scoreBean, ScoreBean t1) {
                    int flags = 0;
                    if (flags == 0 && TYPE == TEST_NUM) {
                        flags = t1.getScore() - scoreBean.getScore() > 0 ? 1
                                : (t1.getScore() - scoreBean.getScore() < 0 ? -1 : 0);
                    }
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        flags = t1.getScoreLevel() - scoreBean.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = scoreBean.getUserNumber().compareTo(t1.getUserNumber());
                    }
                    if (flags == 0) {
                        flags = ChineseToEnglishUtils.getPinYinHeadChar(scoreBean.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(t1.getUserName()));
                    }
                    return flags;
                }
            });
        } else {
            Drawable drawableDown = getResources().getDrawable(R.drawable.transcript_ic_down);
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
            mOrderscore.setCompoundDrawables(null, null, drawableDown, null);
            // Lower values come first, so blank rows with -1 appear at the top; the tie-breakers
            // match the other branch.
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean scoreBean, ScoreBean t1) {
                    int flags = 0;
                    if (flags == 0 && TYPE == TEST_NUM) {
                        flags = scoreBean.getScore() - t1.getScore() > 0 ? 1
                                : (scoreBean.getScore() - t1.getScore() < 0 ? -1 : 0);
                    }
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        flags = scoreBean.getScoreLevel() - t1.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = scoreBean.getUserNumber().compareTo(t1.getUserNumber());
                    }
                    if (flags == 0) {
                        flags = ChineseToEnglishUtils.getPinYinHeadChar(scoreBean.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(t1.getUserName()));
                    }
                    return flags;
                }
            });
        }
        mInputRvAdapter.notifyDataSetChanged();
    }

    /**
     * @des 保存发布
     */
    private void doPubOrSaveTask(int type, String status) {
        // Raised on every call, before the row check, so each request carries a number one higher
        // than the last.
        version = version + 1;
        SendBean sendBean = new SendBean();
        if (mData.size() != 0 && mData != null) {
            List<SendDetial> sendDetialList = new ArrayList<>();
            // Every row is copied into a SendDetial with rank fixed at 0, so each save sends the
            // full list rather than only the row that changed.
            for (ScoreBean scoreBean : mData) {
                SendDetial sendDetial = new SendDetial();
                sendDetial.setScoreLevel(scoreBean.getScoreLevel());
                sendDetial.setScore(scoreBean.getScore());
                sendDetial.setId(scoreBean.getId() + "");
                sendDetial.setRank(0);
                sendDetial.setGroupExamDetailId(scoreBean.getGroupExamDetailId());
                sendDetialList.add(sendDetial);
            }
            sendBean.setExamGroupUserScoreDTOs(sendDetialList);
            // type is 0 from typed edits and grade picks and 2 from the publish dialog.
            sendBean.setStatus(type);
            sendBean.setGroupExamDetailId(mExamGroupDetailId);
            sendBean.setVersion(version);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(sendBean);
            Logger.i(jsonStr);
            // The SendBean is serialized with Gson and posted as the JSON request body.
            PostRequest postRequest = HttpManager.post("reportCard/saveRecordExamScore").upJson(jsonStr);
            postRequest.execute(new CustomCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    // Only failures produce a message; successful status-0 saves are silent.
                    if (e != null)
                        showToast("请稍后再试");
                }

                @Override
                public void onSuccess(String s) {
                    // Only a publish (type 2) reports success and closes the screen, and it does
                    // so only after the server has answered.
                    if (type == 2) {
                        showToast("发布成功");
                        finish();
                    }
                }
            });
        } else {
            showToast("无法发送!");
        }
    }


    /**
     * @des 加载menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.transcript_input_menu, menu);
        return true;
    }

    /**
     * @des menu的点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Publish first asks for confirmation through showDialogView; the other item opens the
        // read-only preview for this group with the current exam type.
        if (item.getItemId() == R.id.header_tv_publish) {
            //验证
            showDialogView();
        } else if (item.getItemId() == R.id.header_tv_cencus) {
            //预览
            Intent intent1 = new Intent(this, ScorePreviewActivity.class);
            intent1.putExtra(ScorePreviewActivity.SHOW_EDIT, false);
            intent1.putExtra(ScorePreviewActivity.PERSON_PERMISSION, 1);
            intent1.putExtra(ScorePreviewActivity.GROPUEXAMDETALID, mExamGroupDetailId);
            intent1.putExtra(ScorePreviewActivity.SINGLEID, "");
            intent1.putExtra(ScorePreviewActivity.TEST_TYPE, TYPE);
            intent1.putExtra(ScorePreviewActivity.CHECK_SINGLE, false);
            startActivity(intent1);
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * 隐藏软键盘
    */
    public static Boolean hideInputMethod(Context context, View v) {
        // Returns what hideSoftInputFromWindow reports, which is true only when a keyboard was
        // actually hidden, and returns false when the service is unavailable.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }


    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds in window coordinates; for a field at left 100, top 200, width 300 and height 50, x =
     * 50 gives true, and x = 150 with y = 220 gives false.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Works only on the initial press. When a keyboard is really closed, the event is
        // consumed, so that tap closes the keyboard and does not reach the view under it;
        // otherwise the event is dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                if (hideInputMethod(this, v)) {
                    return true; //隐藏键盘时，拦截掉事件
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Binds a fresh picker to one row: the chosen index selects the grade text, which is shown in
     * the cell, converted to a level and stored on mData at that position.
     */
    private void initOpin(final TextView view, final int position) {
        opMy = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String mTx = cardItem.get(options1);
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
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current wheel selection to
                                // onOptionsSelect, so the row's level is written before
                                // doPubOrSaveTask builds the payload.
                                opMy.returnData();
                                opMy.dismiss();
                                doPubOrSaveTask(0, "等级制保存");
                            }
                        });
                        // Cancel only closes the picker; the row keeps its previous grade and
                        // nothing is sent.
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                opMy.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .build();
        // A single-level list, so only options1 carries a meaningful index in the select callback.
        opMy.setPicker(cardItem);
    }

    /**
     *
     * @des 验证弹出框
     * 点击发布事件功能
     */
    private void showDialogView(){

        final DialogInterface.OnClickListener onlyTeacherListener=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        };

        // show() is called before setContentView, so the custom publish layout replaces the
        // content the dialog installs when it is first shown, and the buttons are looked up in
        // that layout.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.transcript_dialog_publish);
        Button button = (Button) builder.findViewById(R.id.yes);
        win.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        // Confirming closes the dialog and sends status 2; the screen itself closes later, in the
        // success callback of doPubOrSaveTask.
        win.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                if (mData != null)
                    doPubOrSaveTask(2, "发布");
            }
        });
    }

}
