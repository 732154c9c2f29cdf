/*
 * Shows one exam's transcript in two tabs: a summary pane with test details, a personal result or
 * class rates and pie and bar charts, and a list of the exam's per-user records that is fetched
 * only when first opened. Intent extras set the role, the exam type and whether this is a send
 * preview. onCreate binds the views, reads those extras, registers the page LoadService and then
 * calls initData, whose request callback fills either singleBean or teacherBean and renders
 * through initShow. The record list lives in mResult and is split into ranked rows (mResult2) and
 * unranked rows (mResult1). The four header sort methods reorder mResult2 and rebuild mResult with
 * mResult1 appended. Teachers can also open the editor, drill into pie segments or send the
 * transcript, which calls the server, shows any point reward and posts a CreateNewEvent.
 */
package com.fenvofen.mall.transcript.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.EmptyCustomCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.adapter.RankAdapter;
import com.fenvofen.mall.transcript.bean.DetialPSBean;
import com.fenvofen.mall.transcript.bean.DetialTBean;
import com.fenvofen.mall.transcript.bean.ScoreRankBean;
import com.fenvofen.mall.transcript.bean.SendBean;
import com.fenvofen.mall.transcript.bean.eventEntry.CreateNewEvent;
import com.fenvofen.mall.transcript.bean.eventEntry.RefreshEntry;
import com.fenvofen.mall.transcript.current.NewShowEachActivity;
import com.fenvofen.mall.transcript.uitls.ChartUtils;
import com.fenvofen.mall.transcript.uitls.CheckGradeUtils;
import com.fenvofen.mall.transcript.uitls.ChineseToEnglishUtils;
import com.fenvofen.mall.transcript.uitls.MyFormatter;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One onClick method handles the header buttons, the pie legend labels, the sort headers and the
 * mark view, matching each by view id.
 */
public class ScorePreviewActivity extends BaseActivity implements View.OnClickListener {
    public static String PERSON_PER = "person_per";
    //用户权限
    public static String PERSON_PERMISSION = "person_perssion";
    /**
     * Role codes read from the PERSON_PERMISSION extra. Any other value, including the default -1,
     * leaves initData with no request to start.
     */
    public static final int TEACHER = 1;
    public static final int PARENT = 2;
    public static final int STUDENT = 3;

    //测试类型
    public static String TEST_TYPE = "test_type";
    /**
     * Values of the TEST_TYPE extra, stored in type. GRADE shows levels and the pie chart, and
     * NUMBER shows point scores and the bar chart.
     */
    public static final int NUMBER = 1;
    public static final int GRADE = 2;

    //试卷ID
    public static String GROPUEXAMDETALID = "groupexamdetalid";
    //成绩单ID
    public static String SINGLEID = "single";
    //是否为单人试卷
    public static String CHECK_SINGLE = "check_single";
    public static String SHOW_EDIT = "show_edit";
    /**
     * Read as an int: 0 hides the tab bar, and any other value, including the default 1, shows it
     * with role-specific labels.
     */
    public static String SHOW_TAB = "show_tab";
    /**
     * Read into isSend. The value 0 makes the dialog's OK button use sendTranscriptById for an
     * existing exam instead of posting the preview.
     */
    public static String SENDORNOT = "send_or_not";
    public static final boolean IS_SINGLE = true;
    public static final boolean NO_SINGLE = false;

    private ScrollView mSv;
    private TextView mIv_edit;
    private LinearLayout mLlContainer, mLl_class_rank;
    private FrameLayout mFrameLayout;
    private LinearLayout mLl_rank, mLl_recyclew;
    private RecyclerView mRv_detail;
    private boolean mShowEdit, mShowSend;
    private TextView mTv_detail, mTv_rank, mTv_back;
    /**
     * Filled by getTeacherAllData. Read by showAnalyseView, the pie-label branches of onClick,
     * do2EditView and sendTranscriptById, and only the first, the third and the last check it for
     * null.
     */
    private DetialTBean teacherBean;
    /**
     * Filled by getSingleData. It is the source for showPTView and for the user id sent by
     * doMarkTask.
     */
    private DetialPSBean singleBean;
    private int permission;
    /**
     * Stays -1 until initIntent reads SENDORNOT. Only the value 0 has a meaning in this class.
     */
    private int isSend = -1;
    private String singleId;
    private TextView mTv_name, mTv_score, mTv_num, mTv_civil;
    private View mItem_pre_header, mItem_testinfo, mItem_personinfo, mItem_peiview, mItem_rectview, view1, view2;
    private LinearLayout mLl_tab;
    private boolean mShowTab;
    private String mGroupExamDetailId;
    private ImageView mItem_mark;
    private TextView mTv_send;
    private String send_role = "";
    private RankAdapter adapter;
    private View view_yes, mView_rank;
    private View view_no;
    /**
     * mResult is the list handed to RankAdapter. mResult2 holds rows with a real rank and mResult1
     * holds rows ranked -1 or -2. Sorting touches only mResult2, then mResult is rebuilt as
     * mResult2 followed by mResult1.
     */
    private List<ScoreRankBean> mResult = new ArrayList<>();
    private List<ScoreRankBean> mResult1 = new ArrayList<>();
    private List<ScoreRankBean> mResult2 = new ArrayList<>();
    private List<ScoreRankBean> mResult3 = new ArrayList<>();

    /**
     * JSON of the transcript under preview, from the scorebean11 extra. A non-empty value means
     * preview mode, and sendContent parses it into a SendBean.
     */
    private String str = "";
    /**
     * Set to the child's user name in showPTView and passed to RankAdapter. It stays empty on the
     * teacher path.
     */
    private String userName = "";
    /**
     * mBaseLoadService wraps the whole page. mBaseLoadService2 wraps only the ranking list
     * container and is created lazily by getRankdetail.
     */
    private LoadService<Object> mBaseLoadService;
    private LoadService<Object> mBaseLoadService2;
    private int type;
    /**
     * Comes from the isok extra. It must be true for a preview to be posted from the send dialog.
     */
    private boolean isCanSend;
    private SendBean json;
    /**
     * Optional text shown in the send dialog's tv_grade view.
     */
    private String gradename;
    /**
     * Stays -1 until showPTView reads it from singleBean. The value 1 hides the class rank block
     * and skips score and rank sorting, and the value is also passed to RankAdapter.
     */
    private int pmType = -1;

    /**
     * Comes from CHECK_SINGLE. A teacher with this set sees one student's record instead of the
     * class analysis.
     */
    private boolean SINGLE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_activity_preview);
        // initView must run first because initIntent sets text and visibility on the views it
        // finds. initLoadView registers the page LoadService before initData starts a request,
        // since the response callbacks switch that service's state.
        initView();
        initIntent();
        initLoadView();
        initChange();
        initData();
    }

    /**
     * Wires the two tabs. The rank tab hides the summary scroll view and shows the list with its
     * sort header and dividers, and the detail tab reverses every one of those visibility changes.
     */
    private void initChange() {
        mTv_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSv.setVisibility(View.GONE);
                view_no.setVisibility(View.VISIBLE);
                view_yes.setVisibility(View.GONE);
                mRv_detail.setVisibility(View.VISIBLE);
                mLl_rank.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                // An empty cache, including one left by an earlier empty response, sends a new
                // request each time the tab is opened. Otherwise the adapter is rebuilt over
                // mResult in the order the last sort left it.
                if (mResult == null || mResult.size() == 0) {
                    //接口请求
                    getRankdetail();
                } else {
                    initRankdetail(mResult);
                }
            }
        });

        mTv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_no.setVisibility(View.GONE);
                view_yes.setVisibility(View.VISIBLE);
                mSv.setVisibility(View.VISIBLE);
                mRv_detail.setVisibility(View.GONE);
                mLl_rank.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            }
        });
    }


    /**
     * LoadSir wraps the ll container so loading, error and empty views can replace it. Tapping a
     * retry view shows the loading callback and reruns initData, which dispatches on the role
     * again.
     */
    private void initLoadView() {
        mLlContainer = (LinearLayout) findViewById(R.id.ll);
        mBaseLoadService = LoadSir.getDefault().register(mLlContainer, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();
            }
        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Defaults to false when the extra is absent, which blocks posting a preview.
        isCanSend = intent.getBooleanExtra("isok", false);
        permission = intent.getIntExtra(PERSON_PERMISSION, -1);
        int tab = intent.getIntExtra(SHOW_TAB, 1);
        if (tab == 0) {
            mLl_tab.setVisibility(View.GONE);
            mShowTab = false;
        } else {
            mShowTab = true;
            mLl_tab.setVisibility(View.VISIBLE);
            // Parents and students see personal-score and class-score tabs, and every other role
            // sees overview and score-and-rank tabs.
            if (permission == PARENT || permission == STUDENT) {
                mTv_detail.setText("个人成绩");
                mTv_rank.setText("班级成绩");
            } else {
                mTv_detail.setText("成绩概况");
                mTv_rank.setText("成绩和排名");
            }
        }

        isSend = intent.getIntExtra(SENDORNOT, -1);
        mGroupExamDetailId = intent.getStringExtra(GROPUEXAMDETALID);
        //判断是预览成绩单
        str = intent.getStringExtra("scorebean11");
        String state = intent.getStringExtra("state");
        gradename = intent.getStringExtra("gradename");

        // Preview mode needs a non-empty str and a state extra other than "2". It then shows the
        // tv_back marker, which the back button checks, and the send button. The state extra is
        // only dereferenced when str is non-empty.
        if (str != null && !str.equals("") && !state.equals(String.valueOf(2))) {
            mTv_back.setVisibility(View.VISIBLE);
            mShowSend = true;
            mTv_send.setVisibility(View.VISIBLE);
            mTv_send.setOnClickListener(this);
        } else {
            mTv_back.setVisibility(View.GONE);
            mShowSend = false;
            mTv_send.setVisibility(View.GONE);
        }

        singleId = intent.getStringExtra(SINGLEID);
        type = intent.getIntExtra(TEST_TYPE, 0);
        // Only teachers get an edit button, and showAnalyseView makes it visible and clickable
        // from this flag.
        if (permission == TEACHER) {
            mShowEdit = true;
        } else {
            mShowEdit = false;
        }

        // Defaults to false, so a teacher without the extra gets the class analysis.
        SINGLE = intent.getBooleanExtra(CHECK_SINGLE, false);

        Logger.i(permission + "===" + mGroupExamDetailId + "===" + singleId + "===" + type + "===" + SINGLE);
    }


    private void initView() {

        mView_rank = findViewById(R.id.view_rank);
        mLl_class_rank = (LinearLayout) findViewById(R.id.ll_class_rank);
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_civil);
        mTv_back = (TextView) findViewById(R.id.tv_back);
        view1 = (View) findViewById(R.id.view11);
        view2 = (View) findViewById(R.id.view12);
        mLl_rank = (LinearLayout) findViewById(R.id.ll_rank);
        mRv_detail = (RecyclerView) findViewById(R.id.rv_content);
        mTv_detail = (TextView) findViewById(R.id.tv_detail);
        mTv_rank = (TextView) findViewById(R.id.tv_rank);
        mSv = (ScrollView) findViewById(R.id.sv_content);
        mLl_recyclew = (LinearLayout) findViewById(R.id.ll_recyclew);
        view_no = findViewById(R.id.view_no);
        view_yes = findViewById(R.id.view_yes);

        mLl_tab = (LinearLayout) findViewById(R.id.ll_tab);
        mTv_civil = (TextView) findViewById(R.id.tv_civil);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_score = (TextView) findViewById(R.id.tv_score);
        mTv_num = (TextView) findViewById(R.id.tv_num);

        // The four column headers of the ranking list share the activity's onClick, which sorts by
        // the tapped column.
        mTv_num.setOnClickListener(this);
        mTv_score.setOnClickListener(this);
        mTv_civil.setOnClickListener(this);
        mTv_name.setOnClickListener(this);

        mItem_pre_header = findViewById(R.id.item_pre_header);
        mItem_testinfo = findViewById(R.id.item_testinfo);
        mItem_personinfo = findViewById(R.id.item_personinfo);
        mItem_peiview = findViewById(R.id.item_peiview);
        mItem_rectview = findViewById(R.id.item_rectview);
        mItem_mark = (ImageView) findViewById(R.id.item_mark);
        // The edit and send buttons are inside the included header layout, so they are looked up
        // from that view.
        mIv_edit = (TextView) mItem_pre_header.findViewById(R.id.header_iv_edit);
        mTv_send = (TextView) mItem_pre_header.findViewById(R.id.header_tv_send);

        // Back goes to HomeActivity when tv_back is visible, which initIntent sets only in preview
        // mode. Otherwise it just finishes.
        mItem_pre_header.findViewById(R.id.header_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTv_back.getVisibility() == View.VISIBLE) {
                    startActivity(HomeActivity.class);
                } else {
                    finish();
                }

            }
        });
    }

    /**
     * Picks the request by role. Parents, students and teachers viewing a single record load the
     * personal transcript by singleId, while teachers viewing the class load the class detail by
     * group exam id.
     */
    private void initData() {
        if (permission == PARENT || permission == STUDENT) {
            getSingleData();
        } else if (permission == TEACHER && SINGLE) {
            getSingleData();
        } else if (permission == TEACHER && !SINGLE) {
            getTeacherAllData();
        }
    }

    private void getRankdetail() {
        // The LoadService is registered on the list container on the first fetch only. Its reload
        // listener switches to the loading view and repeats the request.
        if (mBaseLoadService2 == null) {
            mBaseLoadService2 = LoadSir.getDefault().register(mLl_recyclew, new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    if (mBaseLoadService2 != null) {
                        mBaseLoadService2.showCallback(LoadingCallback.class);
                    }
                    getRankdetail();
                }
            });
        }
        // Loads every user record for the group exam. A non-empty list shows the list content, is
        // cached in mResult and is split by filtrateData. A null or empty list shows the custom
        // empty view.
        HttpManager.get("reportCard/getGroupExamUserRecord?")
                .params("groupExamDetailId", mGroupExamDetailId)
                .execute(new CustomCallBack<List<ScoreRankBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            Logger.i(e.getMessage());
                        }
                        if (mBaseLoadService != null) {
                            mBaseLoadService2.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(List<ScoreRankBean> result) {
                        if (result != null && result.size() > 0) {
                            mBaseLoadService2.showSuccess();
                            mResult = result;
                            filtrateData(result);
                        } else {
                            mBaseLoadService2.showCallback(EmptyCustomCallback.class);
                        }
                    }
                });
    }

    private void filtrateData(List<ScoreRankBean> result) {
        // Both buckets are cleared first, so a repeated fetch does not duplicate rows.
        mResult1.clear();
        mResult2.clear();
        // entries ranked -1 / -2 have no rank and are kept apart so they stay at the end after sorting
        for (ScoreRankBean bean :
                result) {
            if (bean.getRank() != -1 && bean.getRank() != -2) {
                mResult2.add(bean);
            } else {
                mResult1.add(bean);
            }
        }
        // Shows the list in server order. Sorting happens only when a header is tapped.
        initRankdetail(result);
    }

    /**
     * Builds a fresh vertical LinearLayoutManager and RankAdapter each time, so the adapter gets
     * type, userName and pmType as they stand now. The result argument is not read, because the
     * adapter is built over the mResult field.
     */
    private void initRankdetail(List<ScoreRankBean> result) {
        mRv_detail.removeAllViews();
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(manager);
        // Falls back to an empty string when the child's name was null, so RankAdapter never
        // receives null here.
        if (userName == null) {
            userName = "";
        }
        adapter = new RankAdapter(mContext, mResult, type,userName,pmType);
        mRv_detail.setAdapter(adapter);
    }

    /**
     * Loads the class-wide detail by mGroupExamDetailId. A body is stored in teacherBean and
     * rendered through initShow, and a null body shows the empty callback. A failure shows the
     * error callback, whose retry reruns initData.
     */
    private void getTeacherAllData() {
        HttpManager.get("reportCard/getTeacherGroupExamDetail.do?")
                .params("groupExamDetailId", mGroupExamDetailId)
                .execute(new CustomCallBack<DetialTBean>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            Logger.i(e.getMessage());
                        }
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(final DetialTBean result) {
                        if (result != null) {
                            mBaseLoadService.showSuccess();
                            Logger.i(result.toString());
                            teacherBean = result;
                            initShow();
                        } else {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                        }
                    }
                });
    }


    /**
     * Works like getTeacherAllData but is keyed by singleId and stores into singleBean. initShow
     * then routes these roles to showPTView.
     */
    private void getSingleData() {
        HttpManager.get("reportCard/getGroupExamDetail.do?")
                .params("singleId", singleId)
                .execute(new CustomCallBack<DetialPSBean>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            Logger.i(e.getMessage());
                        }
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(DetialPSBean result) {
                        if (result != null) {
                            mBaseLoadService.showSuccess();
                            singleBean = result;
                            initShow();
                        } else {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                        }
                    }
                });
    }


    /**
     * Repeats the role dispatch of initData so each response is drawn by the view that reads its
     * bean: showPTView reads singleBean and showAnalyseView reads teacherBean.
     */
    private void initShow() {
        if (permission == PARENT) {
            showPTView();
        } else if (permission == STUDENT) {
            showPTView();
        } else if (permission == TEACHER && SINGLE) {
            showPTView();
        } else if (permission == TEACHER && !SINGLE) {
            showAnalyseView();
        }
    }

    /**
     * Renders the personal transcript and, with no singleBean, only hides the edit button. It sets
     * the pmType field, which later gates the rank block, score and rank sorting and the adapter.
     * The test info block is filled for both exam types. GRADE then shows a level and a four-slice
     * pie, while NUMBER shows the point score, the class rank and a bar chart of the group
     * minimum, maximum and average.
     */
    private void showPTView() {
        mIv_edit.setVisibility(View.GONE);
        if (singleBean != null) {
            int status = singleBean.getStatus();
            pmType = singleBean.getPmType();

            // pmType 1 hides the fl_civil frame, and any other value shows it.
            if (pmType == 1){
                mFrameLayout.setVisibility(View.GONE);
            }else {
                mFrameLayout.setVisibility(View.VISIBLE);
            }

            ((TextView) mItem_pre_header.findViewById(R.id.header_tv_title)).setText("成 绩 单");
            String examType = singleBean.getExamTypeName();
            ((TextView) mItem_testinfo.findViewById(R.id.tv_testtype)).setText("类型: " + examType);
            String examStrTime = singleBean.getExamStrTime();
            ((TextView) mItem_testinfo.findViewById(R.id.tv_testtime)).setText("时间: " + examStrTime);
            String groupName = singleBean.getGroupName();
            ((TextView) mItem_testinfo.findViewById(R.id.tv_testclass)).setText("来 自: " + UserUtils.subStringStr(groupName, 16));
            int singleCount = singleBean.getExamCount();
            int unSingleCount = singleBean.getUnCompleteCount();
            ((TextView) mItem_testinfo.findViewById(R.id.tv_testperson)).setText("参 考 :" + singleCount + "人");
            ((TextView) mItem_testinfo.findViewById(R.id.tv_untest)).setVisibility(View.GONE);
            // The exam title is the subject name followed by the exam type name, with no
            // separator.
            String examName = singleBean.getSubjectName() + examType;
            ((TextView) mItem_testinfo.findViewById(R.id.tv_testname)).setText("" + examName + "");


            //测试类型
            if (type == GRADE) {
                //成绩类型
                mItem_testinfo.findViewById(R.id.ll_showsetscore).setVisibility(View.GONE);
                // Grade exams show the level row instead of the score row, and they have no bar
                // chart.
                mItem_personinfo.findViewById(R.id.rate_fenshu).setVisibility(View.GONE);
                mItem_personinfo.findViewById(R.id.rate_dengji).setVisibility(View.VISIBLE);
                mItem_rectview.setVisibility(View.GONE);
                userName = singleBean.getChildUserName();

                if (permission == STUDENT) {
                    ((TextView) mItem_personinfo.findViewById(R.id.tv_person_name)).setText("我的成绩");
                } else {
                    String childUserName = singleBean.getChildUserName();
                    ((TextView) mItem_personinfo.findViewById(R.id.tv_person_name)).setText(childUserName + "的成绩单");
                    ((TextView) mItem_pre_header.findViewById(R.id.header_tv_title)).setText(childUserName + "的成绩单");
                }
                // Levels -1 and -2 are the same sentinels used for ranks: -1 prints 缺 and -2
                // prints 暂无. Any other level is converted to text by CheckGradeUtils.checkGrade2S.
                int personGrade = singleBean.getScoreLevel();
                String grade;
                if (personGrade == -1) {
                    grade = "缺";
                } else if (personGrade == -2) {
                    grade = "暂无";
                } else {
                    grade = CheckGradeUtils.checkGrade2S(personGrade);
                }
                ((TextView) mItem_personinfo.findViewById(R.id.tv_person_result)).setText(grade + "");

                // Each percentage is printed as a double with a % suffix, so 25.0 shows as 25.0%.
                // The same a to d values then feed the pie in that order.
                double a = singleBean.getaPercent();
                double b = singleBean.getbPercent();
                double c = singleBean.getcPercent();
                double d = singleBean.getdPercent();
                ((TextView) mItem_peiview.findViewById(R.id.tv_rate_a)).setText(a + "%");
                ((TextView) mItem_peiview.findViewById(R.id.tv_rate_b)).setText(b + "%");
                ((TextView) mItem_peiview.findViewById(R.id.tv_rate_c)).setText(c + "%");
                ((TextView) mItem_peiview.findViewById(R.id.tv_rate_d)).setText(d + "%");
                PieChart pei = mItem_peiview.findViewById(R.id.peiview);
                ChartUtils.setPeiValues(pei, a, b, c, d);
            } else if (type == NUMBER) {
                mItem_personinfo.findViewById(R.id.rate_fenshu).setVisibility(View.VISIBLE);
                mItem_personinfo.findViewById(R.id.rate_dengji).setVisibility(View.GONE);
                // Point exams hide the pie and show the score row, the full, pass and excellent
                // marks, and the bar chart.
                mItem_peiview.setVisibility(View.GONE);
                int totalScore = singleBean.getMaxScore();
                int passScore = singleBean.getQualifyScore();
                int goodScore = singleBean.getExcellentScore();
                ((TextView) mItem_testinfo.findViewById(R.id.tv_totalscore)).setText(totalScore + "");
                ((TextView) mItem_testinfo.findViewById(R.id.tv_passscore)).setText(passScore + "");
                ((TextView) mItem_testinfo.findViewById(R.id.tv_goodscore)).setText(goodScore + "");

                userName = singleBean.getChildUserName();
                String childUserName = singleBean.getChildUserName();
                if (permission == STUDENT) {
                    ((TextView) mItem_personinfo.findViewById(R.id.tv_person_name)).setText("我的成绩");
                } else {
                    ((TextView) mItem_personinfo.findViewById(R.id.tv_person_name)).setText(childUserName + "的成绩");
                    ((TextView) mItem_pre_header.findViewById(R.id.header_tv_title)).setText(childUserName + "的成绩单");
                }
                // A score of -1 shows 缺 and -2 shows 暂无, and both show -- for the rank. Any other
                // score shows the class rank from getSingleRank.
                double score = singleBean.getScore();
                String personScore, personRate;
                if (score == -1) {
                    personScore = "缺";
                    personRate = "--";
                } else if (score == -2) {
                    personScore = "暂无";
                    personRate = "--";
                } else {
                    personRate = String.valueOf(singleBean.getSingleRank());
                    // Scores ending in .5 keep their fraction, and others are cut at the decimal
                    // point. For example, 87.5 prints 87.5, while String.valueOf gives 87.0, which
                    // splits into 87, and 87.25 also prints as 87.
                    boolean b = String.valueOf(score).endsWith(".5") ? true : false;
                    if (b) {
                        personScore = score + "";
                    } else {
                        String[] split = String.valueOf(score).split("\\.");
                        personScore = split[0];
                    }
                }
                ((TextView) mItem_personinfo.findViewById(R.id.tv_person_score)).setText(personScore + "");
                // pmType 1 shows -- for the rank and hides both the class rank row and its
                // divider. Other values show them and reset the sort icons.
                if (pmType == 1) {
                    ((TextView) mItem_personinfo.findViewById(R.id.tv_person_rate)).setText("--");
                    mLl_class_rank.setVisibility(View.GONE);
                    mView_rank.setVisibility(View.GONE);
                } else {
                    mLl_class_rank.setVisibility(View.VISIBLE);
                    mView_rank.setVisibility(View.VISIBLE);

                    // The bounds are set to the minimum size because setCompoundDrawables draws
                    // with the drawable's current bounds. Without this step the icon would have
                    // empty bounds.
                    Drawable drawablenoorder = getResources().getDrawable(R.drawable.transcript_ic_noorder);
                    drawablenoorder.setBounds(0, 0, drawablenoorder.getMinimumWidth(), drawablenoorder.getMinimumHeight());
                    mTv_name.setCompoundDrawables(null, null, drawablenoorder, null);
                    mTv_score.setCompoundDrawables(null, null, drawablenoorder, null);
                    mTv_civil.setCompoundDrawables(null, null, drawablenoorder, null);

                    ((TextView) mItem_personinfo.findViewById(R.id.tv_person_rate)).setText(personRate + "");
                }
                double maxnum;

                // The group maximum and average fall back to 0 when they are not positive, so an
                // average of -1 becomes 0. The minimum is taken as returned in both branches.
                if (singleBean != null && singleBean.getGroupMaxScore() > 0) {
                    maxnum = singleBean.getGroupMaxScore();
                } else {
                    maxnum = 0;
                }
                double midnum;
                if (singleBean != null && singleBean.getAvgScore() > 0) {
                    midnum = singleBean.getAvgScore();
                } else {
                    midnum = 0;
                }
                double minnum;
                if (singleBean != null && singleBean.getGroupMinScore() > 0) {
                    minnum = singleBean.getGroupMinScore();
                } else {
                    minnum = singleBean.getGroupMinScore();
                }

                // Students get an explicit low-score label. Both branches push the x labels and
                // the full-score scale into the static helpers first, then fill the bars with the
                // minimum, maximum and average.
                if (permission == STUDENT) {
                    String[] valuesstusnt = new String[]{"平均分", "最低分", "最高分"};
                    MyFormatter.setXValues(valuesstusnt);
                    ((TextView) mItem_rectview.findViewById(R.id.tv_miaoshu_low)).setText("   最低分:");
                    ((TextView) mItem_rectview.findViewById(R.id.tv_score_low)).setText(singleBean.getGroupMinScore() + "");
                    ((TextView) mItem_rectview.findViewById(R.id.tv_score_high)).setText(maxnum + "");
                    ((TextView) mItem_rectview.findViewById(R.id.tv_score_mid)).setText(midnum + "");
                    BarChart stub = mItem_rectview.findViewById(R.id.rectview);
                    ChartUtils.setMaxScore(totalScore);
                    ChartUtils.setBarChartValues(stub, minnum, maxnum, midnum);
                } else {
                    String[] values = new String[]{"平均分", "最低分", "最高分"};
                    MyFormatter.setXValues(values);
                    ((TextView) mItem_rectview.findViewById(R.id.tv_score_low)).setText(singleBean.getGroupMinScore() + "");
                    ((TextView) mItem_rectview.findViewById(R.id.tv_score_high)).setText(maxnum + "");
                    ((TextView) mItem_rectview.findViewById(R.id.tv_score_mid)).setText(midnum + "");
                    BarChart stub = mItem_rectview.findViewById(R.id.rectview);
                    ChartUtils.setMaxScore(totalScore);
                    ChartUtils.setBarChartValues(stub, singleBean.getGroupMinScore(), maxnum, midnum);
                }
            }
        }
    }



    /**
     * Sends a sign-off for this exam for the child in singleBean, using an empty user id if
     * singleBean is missing. A custom centered toast is prepared up front and shown only after
     * success. Failures are ignored, so the mark view stays visible.
     */
    private void doMarkTask() {
        Toast toast = new Toast(this);
        View view = LayoutInflater.from(this).inflate(R.layout.transcript_toast, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        String userId;
        // The child's id from the personal transcript. It is empty when the class path loaded
        // instead.
        if (singleBean != null) {
            userId = singleBean.getChildUserId();
        } else {
            userId = "";
        }

        HttpManager.get("reportCard/pushSign")
                .params("groupExamDetailId", mGroupExamDetailId)
                .params("userId", userId)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            // The body is read as a point reward. For example, "5" shows the
                            // reward toast and passes 5 to UserUtils.setFourmExperience and
                            // setFourmScore, while "0", a negative value, a non-number or null
                            // falls to the plain success toast.
                            if (Integer.valueOf(s) > 0) {
                                SingleToast.showExperienceToast(ScorePreviewActivity.this, "签字成功，经验值/积分 + " + s);
                                UserUtils.setFourmExperience(Integer.valueOf(s));
                                UserUtils.setFourmScore(Integer.valueOf(s));
                            } else {
                                SingleToast.shortToast("签字成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            SingleToast.shortToast("签字成功");
                        }

                        // After either toast, the custom toast shows, the mark view is hidden and
                        // a RefreshEntry is posted through EventUtil.
                        toast.show();
                        mItem_mark.setVisibility(View.GONE);
                        EventUtil.sendEvent(new RefreshEntry());
                    }
                });
    }

    /**
     * Renders the class-level analysis from teacherBean for teachers. The title reads preview when
     * str is set and detail otherwise. The send and edit buttons depend on isSend and mShowEdit,
     * and the personal block is hidden.
     */
    private void showAnalyseView() {
        if (str != null && !str.equals("")) {
            ((TextView) mItem_pre_header.findViewById(R.id.header_tv_title)).setText("成绩单预览");
        } else {
            ((TextView) mItem_pre_header.findViewById(R.id.header_tv_title)).setText("成绩单详情");
        }
        //发送判断isSend
        if (isSend == 0) {
            // Only isSend 0 shows the send button here. In preview mode, initIntent has already
            // shown it.
            mTv_send.setVisibility(View.VISIBLE);
            mTv_send.setOnClickListener(this);
        }

        // The edit button is shown and then set again from mShowEdit, so only teachers end with a
        // visible, clickable edit button.
        mIv_edit.setVisibility(View.VISIBLE);
        mItem_mark.setVisibility(View.GONE);
        //编辑按钮显示
        if (!mShowEdit) {
            mIv_edit.setVisibility(View.GONE);
        } else {
            mIv_edit.setVisibility(View.VISIBLE);
            mIv_edit.setOnClickListener(this);
        }

        mItem_personinfo.setVisibility(View.GONE);

        if (teacherBean != null) {
            // All three sortable headers start with the unsorted icon. The intrinsic-size bounds
            // are needed for setCompoundDrawables to draw them.
            Drawable drawablenoorder = getResources().getDrawable(R.drawable.transcript_ic_noorder);
            drawablenoorder.setBounds(0, 0, drawablenoorder.getMinimumWidth(), drawablenoorder.getMinimumHeight());
            mTv_name.setCompoundDrawables(null, null, drawablenoorder, null);
            mTv_score.setCompoundDrawables(null, null, drawablenoorder, null);
            mTv_civil.setCompoundDrawables(null, null, drawablenoorder, null);

            String examType = teacherBean.getExamTypeName();
            ((TextView) mItem_testinfo.findViewById(R.id.tv_testtype)).setText("类型: " + examType);
            String examStrTime = teacherBean.getExamStrTime();
            ((TextView) mItem_testinfo.findViewById(R.id.tv_testtime)).setText("时间: " + examStrTime);
            String groupName = teacherBean.getGroupName();
            ((TextView) mItem_testinfo.findViewById(R.id.tv_testclass)).setText("发送至: " + groupName);
            int singleCount = teacherBean.getExamCount();
            int unSingleCount = teacherBean.getUnCompleteCount();
            ((TextView) mItem_testinfo.findViewById(R.id.tv_testperson)).setText("参考: " + singleCount + "人");
            // The not-filled count appears only when some students still lack records.
            // sendTranscriptById refuses to send while it is above zero.
            if (unSingleCount == 0) {
                ((TextView) mItem_testinfo.findViewById(R.id.tv_untest)).setVisibility(View.GONE);
            } else {
                ((TextView) mItem_testinfo.findViewById(R.id.tv_untest)).setVisibility(View.VISIBLE);
                ((TextView) mItem_testinfo.findViewById(R.id.tv_untest)).setText("未填: " + unSingleCount + "人");
            }
            String examName = teacherBean.getSubjectName() + examType;
            ((TextView) mItem_testinfo.findViewById(R.id.tv_testname)).setText("" + examName + "");

            // The pie legend labels drill into ShowEachActivity through onClick. They are wired
            // only here, inside the teacherBean null check, and onClick reads teacherBean directly
            // in those branches.
            mItem_peiview.findViewById(R.id.tv_pei_type1).setOnClickListener(this);
            mItem_peiview.findViewById(R.id.tv_pei_type2).setOnClickListener(this);
            mItem_peiview.findViewById(R.id.tv_pei_type3).setOnClickListener(this);
            mItem_peiview.findViewById(R.id.tv_pei_type4).setOnClickListener(this);
            //测试类型
            if (type == GRADE) {
                //成绩类型
                mItem_testinfo.findViewById(R.id.ll_showsetscore).setVisibility(View.GONE);
                // Grade exams hide the score settings and the bar chart, and show the A to D
                // percentages on a four-slice pie.
                mItem_rectview.setVisibility(View.GONE);
                ((TextView) mItem_peiview.findViewById(R.id.tv_title_pei)).setText("成绩总体优良率");
                double a = teacherBean.getaPercent();
                double b = teacherBean.getbPercent();
                double c = teacherBean.getcPercent();
                double d = teacherBean.getdPercent();
                ((TextView) mItem_peiview.findViewById(R.id.tv_rate_a)).setText(a + "%");
                ((TextView) mItem_peiview.findViewById(R.id.tv_rate_b)).setText(b + "%");
                ((TextView) mItem_peiview.findViewById(R.id.tv_rate_c)).setText(c + "%");
                ((TextView) mItem_peiview.findViewById(R.id.tv_rate_d)).setText(d + "%");
                PieChart pei = mItem_peiview.findViewById(R.id.peiview);
                ChartUtils.setPeiValues(pei, a, b, c, d);
            } else if (type == NUMBER) {

                // Point exams relabel the pie legend as pass, fail and excellent rates and hide
                // the fourth row. The three-value overload of setPeiValues then draws them.
                int totalScore = teacherBean.getMaxScore();
                int passScore = teacherBean.getQualifyScore();
                int goodScore = teacherBean.getExcellentScore();
                ((TextView) mItem_testinfo.findViewById(R.id.tv_totalscore)).setText(totalScore + "");
                ((TextView) mItem_testinfo.findViewById(R.id.tv_passscore)).setText(passScore + "");
                ((TextView) mItem_testinfo.findViewById(R.id.tv_goodscore)).setText(goodScore + "");

                ((TextView) mItem_peiview.findViewById(R.id.tv_title_pei)).setText("成绩总体优良率");
                ((TextView) mItem_peiview.findViewById(R.id.tv_pei_typea)).setText("   及格率:");
                ((TextView) mItem_peiview.findViewById(R.id.tv_pei_typeb)).setText("   未及格率:");
                ((TextView) mItem_peiview.findViewById(R.id.tv_pei_typec)).setText("   优秀率:");
                ((TextView) mItem_peiview.findViewById(R.id.tv_pei_typed)).setVisibility(View.GONE);
                double a = teacherBean.getQualifyPercent();//及格率
                double b = teacherBean.getUnQualifyPercent();//未及格率
                double c = teacherBean.getExcellentPercent();//优秀率

                ((TextView) mItem_peiview.findViewById(R.id.tv_rate_a)).setText(a + "%");
                ((TextView) mItem_peiview.findViewById(R.id.tv_rate_b)).setText(b + "%");
                ((TextView) mItem_peiview.findViewById(R.id.tv_rate_c)).setText(c + "%");
                ((TextView) mItem_peiview.findViewById(R.id.tv_rate_d)).setVisibility(View.GONE);
                PieChart pei = mItem_peiview.findViewById(R.id.peiview);
                ChartUtils.setPeiValues(pei, a, b, c);

                // The x labels are set before the chart is filled, as in showPTView.
                String[] valuesteacher = new String[]{"平均分", "最低数", "最高分"};
                MyFormatter.setXValues(valuesteacher);

                double maxnum;
                // The minimum, maximum and average each fall back to 0 when not positive, so a
                // missing value never shows as negative text.
                if (teacherBean != null && teacherBean.getGroupMaxScore() > 0) {
                    maxnum = teacherBean.getGroupMaxScore();
                } else {
                    maxnum = 0;
                }
                double midnum;
                if (teacherBean != null && teacherBean.getAvgScore() > 0) {
                    midnum = teacherBean.getAvgScore();
                } else {
                    midnum = 0;
                }
                double minnum;
                if (teacherBean != null && teacherBean.getGroupMinScore() > 0) {
                    minnum = teacherBean.getGroupMinScore();
                } else {
                    minnum = 0;
                }

                ((TextView) mItem_rectview.findViewById(R.id.tv_score_low)).setText(minnum + "");
                ((TextView) mItem_rectview.findViewById(R.id.tv_score_high)).setText(maxnum + "");
                ((TextView) mItem_rectview.findViewById(R.id.tv_score_mid)).setText(midnum + "");
                BarChart stub = mItem_rectview.findViewById(R.id.rectview);
                // The full score sets the chart scale before the three bars are passed in minimum,
                // maximum, average order.
                ChartUtils.setMaxScore(totalScore);
                ChartUtils.setBarChartValues(stub, minnum, maxnum, midnum);
            }
        }
    }

    /**
     * The pie labels pass a threshold score, a fixed scoreLevel number, an each-type of 1 or 2 and
     * the exam type. The first two use the pass mark, the third uses the excellent mark and the
     * fourth uses -1.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pei_type1) {
            // 及格分
            int passScore = teacherBean.getQualifyScore();
            doShowEachTask(mGroupExamDetailId, passScore, 98, 1, type);
        } else if (v.getId() == R.id.tv_pei_type2) {
            // 未及格
            int passScore = teacherBean.getQualifyScore();
            doShowEachTask(mGroupExamDetailId, passScore, 95, 2, type);
        } else if (v.getId() == R.id.tv_pei_type3) {
            //优秀分
            int goodScore = teacherBean.getExcellentScore();
            doShowEachTask(mGroupExamDetailId, goodScore, 92, 1, type);
        } else if (v.getId() == R.id.tv_pei_type4) {

            doShowEachTask(mGroupExamDetailId, -1, 89, 1, type);
        } else if (v.getId() == R.id.item_mark) {
            doMarkTask();
        } else if (v.getId() == R.id.header_iv_edit) {
            do2EditView();
        } else if (v.getId() == R.id.header_tv_send) {
            //显示身份发布
            sendTranscript();
        } else if (v.getId() == R.id.tv_name) {
            // Header taps do nothing until the list has loaded. The flag is flipped before
            // sorting, so the first tap on name sets it true and takes the Z to A branch of
            // doOrderByName.
            if (mResult == null || mResult.size() == 0) {
                return;
            } else {
                isOrderByName = !isOrderByName;
                doOrderByName();
            }
        } else if (v.getId() == R.id.tv_num) {
            if (mResult == null || mResult.size() == 0) {
                return;
            } else {
                isOrderByNum = !isOrderByNum;
                doOrderByNum();
            }
        } else if (v.getId() == R.id.tv_score) {
            if (mResult == null || mResult.size() == 0) {
                return;
            } else {
                // For score and rank the flag flips even when pmType is 1, but no sort runs. The
                // first tap sets the flag true, which these two methods treat as ascending.
                isOrderByScore = !isOrderByScore;
                if (pmType != 1) {
                    doOrderByScore();
                }
            }
        } else if (v.getId() == R.id.tv_civil) {
            if (mResult == null || mResult.size() == 0) {
                return;
            } else {
                isOrderByRank = !isOrderByRank;
                if (pmType != 1) {
                    doOrderByRank();
                }
            }
        }
    }

    /**
     * Per-column direction flags, each toggled only by its own header. Switching columns keeps
     * each column's last direction, so the next tap continues from there.
     */
    private boolean isOrderByName = false;
    private boolean isOrderByNum = false;
    private boolean isOrderByScore = false;
    private boolean isOrderByRank = false;


    /**
     * Publishes an existing group exam with the chosen showType. It refuses without teacherBean or
     * while any record is uncompleted. On success it shows the reward or plain toast, parsed the
     * same way as in doMarkTask, posts CreateNewEvent and finishes.
     */
    private void sendTranscriptById(final String send_role) {
        if (teacherBean == null) {
            showToast("数据异常");
            return;
        }
        int unJoin = teacherBean.getUnCompleteCount();
        if (unJoin > 0) {
            showToast("必须填写所有学生成绩才能发布");
        } else {
            HttpManager.get("reportCard/sendGroupExam.do")
                    .params("groupExamDetailId", mGroupExamDetailId)
                    .params("showType", send_role)
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // Failures only show the exception message. The screen stays open so
                            // the user can try again.
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                if (Integer.valueOf(result) > 0) {
                                    SingleToast.showExperienceToast(ScorePreviewActivity.this, "发送成绩单成功，经验值/积分 + " + result);
                                    UserUtils.setFourmExperience(Integer.valueOf(result));
                                    UserUtils.setFourmScore(Integer.valueOf(result));
                                } else {
                                    SingleToast.shortToast("发送成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                SingleToast.shortToast("发送成功");
                            }

                            EventUtil.sendEvent(new CreateNewEvent());
                            finish();
                        }
                    });
        }
    }


    /**
     * Opens the visibility dialog. send_role resets to "0" on every open, which matches tv_own
     * being preselected.
     */
    private void sendTranscript() {
        send_role = "0";
        final AlertDialog builder = new AlertDialog.Builder(mContext).create();
        builder.setView(new EditText(ScorePreviewActivity.this));
        builder.setCancelable(false);
        builder.show();
        Window win = builder.getWindow();
        // The window content is replaced after show, so the AlertDialog's own content, installed
        // when it is first shown, does not overwrite the custom layout.
        win.setContentView(R.layout.transcript_dialog_bind_child);

        final TextView mTv_all = (TextView) win.findViewById(R.id.tv_all);
        final TextView mTv_own = (TextView) win.findViewById(R.id.tv_own);

        final TextView mTv_grade = (TextView) win.findViewById(R.id.tv_grade);
        if (gradename != null) {
            mTv_grade.setText(gradename);
        }
        mTv_own.setSelected(true);
        mTv_all.setSelected(false);
        // The two options form a toggle pair. A tap on either flips both selections, so exactly
        // one stays selected, even when the tapped one was already on. All maps to send_role "1"
        // and own maps to "0".
        mTv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv_all.setSelected(!mTv_all.isSelected());
                mTv_own.setSelected(!mTv_own.isSelected());
                if (mTv_all.isSelected()) {
                    send_role = "1";
                    mTv_all.setTextColor(getResources().getColor(R.color.white));
                    mTv_own.setTextColor(getResources().getColor(R.color.orange));
                } else {
                    send_role = "0";
                    mTv_all.setTextColor(getResources().getColor(R.color.orange));
                    mTv_own.setTextColor(getResources().getColor(R.color.white));
                }

            }
        });

        mTv_own.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv_all.setSelected(!mTv_all.isSelected());
                mTv_own.setSelected(!mTv_own.isSelected());
                if (mTv_own.isSelected()) {
                    send_role = "0";
                    mTv_all.setTextColor(getResources().getColor(R.color.orange));
                    mTv_own.setTextColor(getResources().getColor(R.color.white));
                } else {
                    send_role = "1";
                    mTv_all.setTextColor(getResources().getColor(R.color.white));
                    mTv_own.setTextColor(getResources().getColor(R.color.orange));
                }
            }
        });

        win.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        // OK always dismisses first. isSend 0 sends the existing exam by id, and otherwise a
        // preview is posted only when isCanSend is true.
        win.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                if (isSend == 0) {
                    sendTranscriptById(send_role);
                } else {
                    if (!isCanSend) {
                        showToast("必须填写所有学生成绩才能发布");
                    } else {
                        sendContent(send_role);
                    }
                }

            }
        });
    }


    /**
     * Posts the previewed transcript. str is parsed with fastjson into a SendBean, the chosen
     * showType and exam id are set, and the bean is serialized again with Gson as the JSON body.
     */
    private void sendContent(final String send_role) {
        final SendBean json = JSON.parseObject(str, SendBean.class);
        // send_role reaches this method only from the dialog, where it is always "0" or "1", so
        // parseInt gets a digit.
        json.setShowType(Integer.parseInt(send_role));
        json.setGroupExamDetailId(mGroupExamDetailId);
        Gson json1 = new Gson();
        String s = json1.toJson(json);
        HttpManager.post("reportCard/saveRecordExamScore").upJson(s).execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (e != null) {
                    showToast("请稍后再试");
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The reward is parsed as in sendTranscriptById. Success then returns to
                    // HomeActivity and posts CreateNewEvent.
                    if (Integer.valueOf(result) > 0) {
                        SingleToast.showExperienceToast(ScorePreviewActivity.this, "发布成绩单成功，经验值/积分 + " + result);
                        UserUtils.setFourmExperience(Integer.valueOf(result));
                        UserUtils.setFourmScore(Integer.valueOf(result));
                    } else {
                        SingleToast.shortToast("发布成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SingleToast.shortToast("发布成功");
                }
                startActivity(HomeActivity.class);
                EventUtil.sendEvent(new CreateNewEvent());
            }
        });


    }

    /**
     * Opens ShowEachActivity with the exam id, threshold score, scoreLevel, each-type and exam
     * type under NewShowEachActivity's key constants. The receiving screen has to read the same
     * keys.
     */
    private void doShowEachTask(String examId, int score, int scoreLevel, int mType, int examType) {
        Intent intent = new Intent(ScorePreviewActivity.this, ShowEachActivity.class);
        intent.putExtra(NewShowEachActivity.EXAMID, examId);
        intent.putExtra(NewShowEachActivity.SCORE, score);
        intent.putExtra(NewShowEachActivity.SCORELEVEL, scoreLevel);
        intent.putExtra(NewShowEachActivity.EACH_TYPE, mType);
        intent.putExtra(NewShowEachActivity.EXAM_TYPE, examType);
        startActivity(intent);
    }

    /**
     * Opens CreateActivity in edit mode with teacherBean's fields, storing every number as a
     * string. With no teacherBean, nothing happens.
     */
    private void do2EditView() {
        Intent intent = new Intent(this, CreateActivity.class);
        Bundle bundle = new Bundle();
        if (teacherBean != null) {
            bundle.putBoolean(CreateActivity.EDIT, true);
            bundle.putString("excellentState", String.valueOf(teacherBean.getStatus()));
            bundle.putString("groupExamDetailId", mGroupExamDetailId);
            bundle.putString("communityId", teacherBean.getCommunityId());
            bundle.putString("groupId", teacherBean.getGroupId());
            bundle.putString("groupName", teacherBean.getGroupName());
            bundle.putString("subjectId", teacherBean.getSubjectId());
            bundle.putString("examName", teacherBean.getExamName());
            bundle.putString("examStrTime", teacherBean.getExamStrTime());
            bundle.putString("examType", teacherBean.getExamType());
            bundle.putString("examTypeName", teacherBean.getExamTypeName());
            bundle.putString("subjectName", teacherBean.getSubjectName());
            bundle.putString("recordType", String.valueOf(teacherBean.getRecordScoreType()));
            bundle.putString("maxScore", String.valueOf(teacherBean.getMaxScore()));
            bundle.putString("qualifyScore", String.valueOf(teacherBean.getQualifyScore()));
            bundle.putString("excellentScore", String.valueOf(teacherBean.getExcellentScore()));
            bundle.putString("pmType", String.valueOf(teacherBean.getPmType()));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Sorts the ranked rows by the strings that ChineseToEnglishUtils.getPinYinHeadChar returns
     * for user names, compared with String.compareTo. The other three headers go back to the
     * unsorted icon. Rows ranked -1 or -2 keep their stored order after the sorted ones.
     */
    private void doOrderByName() {
        Drawable drawablenoorder = getResources().getDrawable(R.drawable.transcript_ic_noorder);
        drawablenoorder.setBounds(0, 0, drawablenoorder.getMinimumWidth(), drawablenoorder.getMinimumHeight());
        mTv_num.setCompoundDrawables(null, null, drawablenoorder, null);
        mTv_civil.setCompoundDrawables(null, null, drawablenoorder, null);
        mTv_score.setCompoundDrawables(null, null, drawablenoorder, null);
        // With the flag false, the order is ascending and ties go to score or level, then student
        // number, score and rank. The descending branch reverses each key and has no
        // student-number step.
        if (!isOrderByName) {
            Drawable drawableup = getResources().getDrawable(R.drawable.transcript_ic_order_az);
            drawableup.setBounds(0, 0, drawableup.getMinimumWidth(), drawableup.getMinimumHeight());
            mTv_name.setCompoundDrawables(null, null, drawableup, null);


            Collections.sort(mResult2, new Comparator<ScoreRankBean>() {
                @Override
                public int compare(ScoreRankBean o1, ScoreRankBean o2) {
                    int flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                    if (flags == 0 && type == InputActivity.TEST_NUM) {
                        // Double.compare keeps fractional differences, so 87.5 and 87.0 do not tie.
                        flags = Double.compare(o1.getScore(), o2.getScore());
                    }
                    if (flags == 0 && type == InputActivity.TEST_GRADE) {
                        // The level tie-break is a plain subtraction. For example, levels 2 and 5
                        // give -3, so level 2 comes first.
                        flags = o1.getScoreLevel() - o2.getScoreLevel();
                    }
                    if (flags == 0) {//考号
                        flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                    }

                    if (flags == 0) {
                        flags = Double.compare(o1.getScore(), o2.getScore());
                    }
                    if (flags == 0) {
                        flags = Integer.compare(o1.getRank(), o2.getRank());
                    }
                    return flags;
                }
            });
        } else {
            Drawable drawablename = getResources().getDrawable(R.drawable.transcript_ic_order_za);
            drawablename.setBounds(0, 0, drawablename.getMinimumWidth(), drawablename.getMinimumHeight());
            mTv_name.setCompoundDrawables(null, null, drawablename, null);

            Collections.sort(mResult2, new Comparator<ScoreRankBean>() {
                @Override
                public int compare(ScoreRankBean o1, ScoreRankBean o2) {
                    int flags = ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()));
                    if (flags == 0 && type == InputActivity.TEST_NUM) {
                        flags = Double.compare(o2.getScore(), o1.getScore());
                    }
                    if (flags == 0 && type == InputActivity.TEST_GRADE) {
                        flags = o2.getScoreLevel() - o1.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = Double.compare(o2.getScore(), o1.getScore());
                    }
                    if (flags == 0) {
                        flags = Integer.compare(o2.getRank(), o1.getRank());
                    }
                    return flags;
                }
            });
        }
        // mResult is refilled in place and the existing adapter is told to redraw. The adapter
        // exists because onClick returns early while mResult is empty.
        mResult.clear();
        if (mResult2 != null && mResult2.size() > 0) {
            mResult.addAll(mResult2);
        }
        if (mResult1 != null && mResult1.size() > 0) {
            mResult.addAll(mResult1);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Sorts by student number with String.compareTo, so numbers compare as text and "10" sorts
     * before "9". Ties go to score or level, then score, rank and name initials.
     */
    private void doOrderByNum() {
        Drawable drawablenoorder = getResources().getDrawable(R.drawable.transcript_ic_noorder);
        drawablenoorder.setBounds(0, 0, drawablenoorder.getMinimumWidth(), drawablenoorder.getMinimumHeight());
        mTv_name.setCompoundDrawables(null, null, drawablenoorder, null);
        mTv_civil.setCompoundDrawables(null, null, drawablenoorder, null);
        mTv_score.setCompoundDrawables(null, null, drawablenoorder, null);
        // With the flag false, the order is ascending with the up icon. The first tap sets the
        // flag true, so it sorts descending.
        if (!isOrderByNum) {
            Drawable drawableup = getResources().getDrawable(R.drawable.transcript_ic_up);
            drawableup.setBounds(0, 0, drawableup.getMinimumWidth(), drawableup.getMinimumHeight());
            mTv_num.setCompoundDrawables(null, null, drawableup, null);

            Collections.sort(mResult2, new Comparator<ScoreRankBean>() {
                @Override
                public int compare(ScoreRankBean o1, ScoreRankBean o2) {
                    int flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                    if (flags == 0 && type == InputActivity.TEST_NUM) {
                        flags = Double.compare(o1.getScore(), o2.getScore());
                    }
                    if (flags == 0 && type == InputActivity.TEST_GRADE) {
                        flags = o1.getScoreLevel() - o2.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = Double.compare(o1.getScore(), o2.getScore());
                    }
                    if (flags == 0) {
                        flags = Integer.compare(o1.getRank(), o2.getRank());
                    }
                    if (flags == 0) {
                        flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                    }
                    return flags;
                }
            });
        } else {
            Drawable drawabledown = getResources().getDrawable(R.drawable.transcript_ic_down);
            drawabledown.setBounds(0, 0, drawabledown.getMinimumWidth(), drawabledown.getMinimumHeight());
            mTv_num.setCompoundDrawables(null, null, drawabledown, null);

            Collections.sort(mResult2, new Comparator<ScoreRankBean>() {
                @Override
                public int compare(ScoreRankBean o1, ScoreRankBean o2) {
                    // Every key is reversed here, from student number down to the name initials.
                    int flags = o2.getUserNumber().compareTo(o1.getUserNumber());
                    if (flags == 0 && type == InputActivity.TEST_NUM) {
                        flags = Double.compare(o2.getScore(), o1.getScore());
                    }
                    if (flags == 0 && type == InputActivity.TEST_GRADE) {
                        flags = o2.getScoreLevel() - o1.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = Double.compare(o2.getScore(), o1.getScore());
                    }
                    if (flags == 0) {
                        flags = Integer.compare(o2.getRank(), o1.getRank());
                    }
                    if (flags == 0) {
                        flags = ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()));
                    }
                    return flags;
                }
            });
        }
        mResult.clear();
        if (mResult2 != null && mResult2.size() > 0) {
            mResult.addAll(mResult2);
        }
        if (mResult1 != null && mResult1.size() > 0) {
            mResult.addAll(mResult1);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike the name and number sorts, a true flag takes the ascending branch, which the first
     * tap sets. Ties go to level, then rank, student number and name initials.
     */
    private void doOrderByScore() {
        Drawable drawablenoorder = getResources().getDrawable(R.drawable.transcript_ic_noorder);
        drawablenoorder.setBounds(0, 0, drawablenoorder.getMinimumWidth(), drawablenoorder.getMinimumHeight());
        mTv_name.setCompoundDrawables(null, null, drawablenoorder, null);
        mTv_civil.setCompoundDrawables(null, null, drawablenoorder, null);
        mTv_num.setCompoundDrawables(null, null, drawablenoorder, null);
        if (isOrderByScore) {
            Drawable drawableup = getResources().getDrawable(R.drawable.transcript_ic_up);
            drawableup.setBounds(0, 0, drawableup.getMinimumWidth(), drawableup.getMinimumHeight());
            mTv_score.setCompoundDrawables(null, null, drawableup, null);


            Collections.sort(mResult2, new Comparator<ScoreRankBean>() {
                @Override
                public int compare(ScoreRankBean o1, ScoreRankBean o2) {
                    int flags = 0;
                    if (flags == 0 && type == InputActivity.TEST_NUM) {

                        if (o1.getScore() == o2.getScore()) {
                            flags = 0;
                        } else {
                            // The sign is taken because the difference is a double. For example,
                            // o1 at 90 and o2 at 85 gives 1, so 85 comes first, and a 0.5 gap
                            // still yields 1.
                            flags = (o1.getScore() - o2.getScore() > 0 ? 1 : -1);
                        }
                    }

                    if (flags == 0 && type == InputActivity.TEST_GRADE) {
                        flags = o1.getScoreLevel() - o2.getScoreLevel();
                    }
                    if (flags == 0) {
                        // Equal scores order by rank in reverse here. Ranks 2 and 3 give 1, so
                        // rank 3 comes before rank 2.
                        if (o1.getRank() - o2.getRank()==0){
                            flags = 0;
                        }else {
                            flags = (o2.getRank() - o1.getRank() > 0 ? 1 : -1);
                        }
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
        } else {
            // Descending branch: score and level from high to low, then rank from low to high,
            // then student number and name initials reversed.
            Drawable drawabledown = getResources().getDrawable(R.drawable.transcript_ic_down);
            drawabledown.setBounds(0, 0, drawabledown.getMinimumWidth(), drawabledown.getMinimumHeight());
            mTv_score.setCompoundDrawables(null, null, drawabledown, null);
            Collections.sort(mResult2, new Comparator<ScoreRankBean>() {
                @Override
                public int compare(ScoreRankBean o1, ScoreRankBean o2) {
                    int flags = 0;
                    if (flags == 0 && type == InputActivity.TEST_NUM) {
                        if (o2.getScore() == o1.getScore()) {
                            flags = 0;
                        } else {
                            flags = (o2.getScore() - o1.getScore() > 0 ? 1 : -1);
                        }
                    }
                    if (flags == 0 && type == InputActivity.TEST_GRADE) {
                        flags = o2.getScoreLevel() - o1.getScoreLevel();
                    }
                    //排名
                    if (flags == 0) {
                        if (o1.getRank() - o2.getRank()==0){
                            flags = 0;
                        }else {
                            // Ranks 2 and 3 give -1, so rank 2 comes first among equal scores.
                            flags = (o1.getRank() - o2.getRank() > 0 ? 1 : -1);
                        }
                    }
                    if (flags == 0) {//考号
                        flags = o2.getUserNumber().compareTo(o1.getUserNumber());
                    }
                    if (flags == 0) {//姓名
                        flags = ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()));
                    }
                    return flags;
                }
            });
        }

        mResult.clear();
        if (mResult2 != null && mResult2.size() > 0) {
            mResult.addAll(mResult2);
        }
        if (mResult1 != null && mResult1.size() > 0) {
            mResult.addAll(mResult1);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A true flag, set by the first tap, gives ascending rank with the up icon. Ties then go to
     * student number and name initials.
     */
    private void doOrderByRank() {
        Drawable drawablenoorder = getResources().getDrawable(R.drawable.transcript_ic_noorder);
        drawablenoorder.setBounds(0, 0, drawablenoorder.getMinimumWidth(), drawablenoorder.getMinimumHeight());
        mTv_name.setCompoundDrawables(null, null, drawablenoorder, null);
        mTv_score.setCompoundDrawables(null, null, drawablenoorder, null);
        mTv_num.setCompoundDrawables(null, null, drawablenoorder, null);
        if (isOrderByRank) {
            Drawable drawableup = getResources().getDrawable(R.drawable.transcript_ic_up);
            drawableup.setBounds(0, 0, drawableup.getMinimumWidth(), drawableup.getMinimumHeight());
            mTv_civil.setCompoundDrawables(null, null, drawableup, null);

            Collections.sort(mResult2, new Comparator<ScoreRankBean>() {
                @Override
                public int compare(ScoreRankBean o1, ScoreRankBean o2) {
                    int flags = 0;
                    if (flags == 0 && type == InputActivity.TEST_NUM) {
                        if (o1.getRank() - o2.getRank()==0){
                            flags = 0;
                        }else {
                            // Numeric exams take the sign of the rank gap. For example, ranks 1
                            // and 4 give -1, so rank 1 comes first.
                            flags = (o1.getRank() - o2.getRank() > 0 ? 1 : -1);
                        }
                    }
                    if (flags == 0 && type == InputActivity.TEST_GRADE) {
                        // Grade exams use the raw difference, which orders the same way as the
                        // sign.
                        flags = o1.getRank() - o2.getRank();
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
        } else {
            Drawable drawabledown = getResources().getDrawable(R.drawable.transcript_ic_down);
            drawabledown.setBounds(0, 0, drawabledown.getMinimumWidth(), drawabledown.getMinimumHeight());
            mTv_civil.setCompoundDrawables(null, null, drawabledown, null);

            // Descending branch: rank from high to low, with ties broken by score from high to low
            // and then reversed name initials, without the student number.
            Collections.sort(mResult2, new Comparator<ScoreRankBean>() {
                @Override
                public int compare(ScoreRankBean o1, ScoreRankBean o2) {
                    int flags = 0;
                    if (flags == 0 && type == InputActivity.TEST_NUM) {
                        if (o2.getRank() - o1.getRank()==0){
                            flags = 0;
                        }else {
                            flags = (o2.getRank() - o1.getRank() > 0 ? 1 : -1);
                        }
                    }
                    if (flags == 0 && type == InputActivity.TEST_GRADE) {
                        flags = o2.getRank() - o1.getRank();
                    }
                    if (flags == 0) {
                        // The sign of the score gap decides. For example, o1 at 92 and o2 at 88
                        // gives -1, so 92 comes first.
                        if (o2.getScore() - o1.getScore()==0){
                            flags = 0;
                        }else {
                            flags = o2.getScore() - o1.getScore() > 0 ? 1 : -1;
                        }
                    }
                    if (flags == 0) {
                        flags = ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()));
                    }
                    return flags;
                }
            });
        }
        // The rebuild again puts the sorted ranked rows first and the unranked rows last before
        // redrawing.
        mResult.clear();
        if (mResult2 != null && mResult2.size() > 0) {
            mResult.addAll(mResult2);
        }
        if (mResult1 != null && mResult1.size() > 0) {
            mResult.addAll(mResult1);
        }
        adapter.notifyDataSetChanged();
    }


}
