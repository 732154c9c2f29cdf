/*
 * Shows one exam's results, either a single student's result or a teacher's class-wide analysis,
 * and fills one shared layout from whichever network bean arrives. onCreate reads the intent
 * extras, binds the views, wraps the screen in a LoadSir load service, then initData picks one of
 * two requests by role and the single flag. Each success callback stores its bean in a field and
 * calls initShow, which repeats the same routing to pick showPTView (reads singleBean) or
 * showAnalyseView (reads teacherBean). Both views branch on type to show either a grade pie chart
 * or score text plus a bar chart, with ChartUtils and MyFormatter fed through static setters
 * first. One onClick serves the sign icon, the edit icon and the four pie legend rows, which open
 * ShowEachActivity, post a signature or open CreateActivity.
 */
package com.fenvofen.mall.DDComponentBase.transcript.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.mall.DDComponentBase.baseService.base.BaseActivity;
import com.fenvofen.mall.DDComponentBase.baseService.callback.EmptyCallback;
import com.fenvofen.mall.DDComponentBase.baseService.callback.ErrorCallback;
import com.fenvofen.mall.DDComponentBase.baseService.callback.LoadingCallback;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.CustomCallBack;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.HttpManager;
import com.fenvofen.mall.DDComponentBase.lib.Utils.EventUtil;
import com.fenvofen.mall.DDComponentBase.transcript.bean.DetialPSBean;
import com.fenvofen.mall.DDComponentBase.transcript.bean.DetialTBean;
import com.fenvofen.mall.DDComponentBase.transcript.bean.eventEntry.RefreshEntry;
import com.fenvofen.mall.DDComponentBase.transcript.uitls.ChartUtils;
import com.fenvofen.mall.DDComponentBase.transcript.uitls.CheckGradeUtils;
import com.fenvofen.mall.DDComponentBase.transcript.uitls.MyFormatter;
import com.fenvofen.mall.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

/**
 * Implements View.OnClickListener so one onClick handles the sign icon, the edit icon and the pie
 * legend rows, told apart by view id.
 */
public class ScorePreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values for the CHECK_SINGLE extra; NO_SINGLE is also the default used when the extra is
     * absent.
     */
    public static final boolean IS_SINGLE = true;
    public static final boolean NO_SINGLE = false;
    /**
     * Intent extra keys; a caller starting this screen must put its values under these names for
     * initIntent to find them.
     */
    public static String PERSON_PERMISSION = "person_perssion";
    public static String TEST_TYPE = "test_type";
    public static String GROPUEXAMDETALID = "groupexamdetalid";
    public static String SINGLEID = "single";
    public static String CHECK_SINGLE = "check_single";
    public static String SHOW_EDIT = "show_edit";
    /**
     * Values of the TEST_TYPE extra; the default of 0 matches neither, and then neither type block
     * in the show methods runs.
     */
    public static final int NUMBER = 1;
    public static final int GRADE = 2;
    /**
     * Values of the PERSON_PERMISSION extra, used by initData, initShow and showPTView to decide
     * request, layout and sign icon.
     */
    public static final int TEACHER = 1;
    public static final int PARENT = 2;
    public static final int STUDENT = 3;
    /**
     * Read with a default of -1, which matches no role, so initData then starts no request.
     */
    private int permission;
    private View mItem_pre_header;
    private View mItem_testinfo;
    private View mItem_personinfo;
    private View mItem_peiview;
    private View mItem_rectview;
    private int type;
    private String mGroupExamDetailId;
    private String singleId;
    /**
     * Only matters for TEACHER: true loads one student's result by singleId, false loads the whole
     * group by mGroupExamDetailId.
     */
    private boolean SINGLE;
    private LoadService mBaseLoadService;
    private LinearLayout mLlContainer;
    /**
     * Filled by getSingleData on success; read by showPTView and doMarkTask.
     */
    private DetialPSBean singleBean;
    /**
     * Filled by getTeacherAllData on success; read by showAnalyseView, onClick and do2EditView.
     */
    private DetialTBean teacherBean;
    private ImageView mItem_mark;
    private ImageView mIv_edit;
    /**
     * Defaults to true, so the teacher edit icon shows unless the caller passes false.
     */
    private boolean mShowEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initIntent must run before initData, which reads permission and SINGLE,
        // and initLoadView must run before initData because both success callbacks call
        // mBaseLoadService without a null check.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_activity_preview);
        initIntent();
        initView();
        initLoadView();
        initData();
    }

    private void initLoadView() {
        // Registers the activity with LoadSir so error and empty layouts can replace the content;
        // a reload shows the loading layout and reruns initData, repeating the same request.
        mBaseLoadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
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
        // -1 when the extra is missing.
        permission = intent.getIntExtra(PERSON_PERMISSION, -1);
        //普通列表id
        mGroupExamDetailId = intent.getStringExtra(GROPUEXAMDETALID);
        //单个成绩id
        singleId = intent.getStringExtra(SINGLEID);
        // 0 when missing, which is neither NUMBER nor GRADE.
        type = intent.getIntExtra(TEST_TYPE, 0);
        SINGLE = intent.getBooleanExtra(CHECK_SINGLE, NO_SINGLE);
        // Only read by showAnalyseView to show or hide the edit icon.
        mShowEdit = intent.getBooleanExtra(SHOW_EDIT, true);

        // Logs every extra in one line so a wrong route can be traced to its inputs.
        Logger.i(permission + "===" + mGroupExamDetailId+"==="+singleId+"==="+type+"==="+SINGLE);

    }

    private void initView() {
        mItem_pre_header = findViewById(R.id.item_pre_header);
        mItem_testinfo = findViewById(R.id.item_testinfo);
        mItem_personinfo = findViewById(R.id.item_personinfo);
        mItem_peiview = findViewById(R.id.item_peiview);
        mItem_rectview = findViewById(R.id.item_rectview);
        mItem_mark = (ImageView) findViewById(R.id.item_mark);

        // The edit icon lives inside the included header; its listener is only attached in
        // showAnalyseView.
        mIv_edit = ((ImageView) mItem_pre_header.findViewById(R.id.header_iv_edit));

        // The header's publish and census actions are hidden on this screen in every role.
        mItem_pre_header.findViewById(R.id.header_tv_publish).setVisibility(View.GONE);
        mItem_pre_header.findViewById(R.id.header_tv_cencus).setVisibility(View.GONE);

        // The back arrow just finishes the activity; no result is returned to the caller.
        mItem_pre_header.findViewById(R.id.header_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }


    /**
     * Parents and students always load a single result; a teacher loads a single result or the
     * group depending on SINGLE. Any other permission value falls through all branches.
     */
    private void initData() {
        //老师单个 学生 家长
        if (permission == PARENT || permission == STUDENT) {
            getSingleData();
        } else if (permission == TEACHER && SINGLE) {
            getSingleData();
        } else if (permission == TEACHER && !SINGLE) {
            getTeacherAllData();
        }


    }

    private void getTeacherAllData() {
        // Loads the class-wide report keyed by mGroupExamDetailId.
        HttpManager.<DetialTBean>get("reportCard/getTeacherGroupExamDetail.do?")
                .params("groupExamDetailId", mGroupExamDetailId)
                .execute(new CustomCallBack<DetialTBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // The exception is only logged; the error layout then takes over and its
                        // reload goes back through initData.
                        if (e != null) {
                            Logger.i(e.getMessage());
                        }

                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }

                    }

                    @Override
                    public void onSuccess(DetialTBean result) {
                        // The bean must be stored before initShow, because showAnalyseView reads
                        // the field rather than taking it as an argument; a null body shows the
                        // empty layout instead.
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

    private void getSingleData() {
        // Loads one result keyed by singleId, not by the group id.
        HttpManager.<DetialPSBean>get("reportCard/getGroupExamDetail.do?")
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
                            // showSuccess restores the real content before initShow writes into
                            // it.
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
     * Mirrors the routing in initData, so each branch reads the bean that its request filled.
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
     * Fills the layout for one student's result, for a parent, a student or a teacher with SINGLE
     * set; does nothing if singleBean is null.
     */
    private void showPTView() {
        if (singleBean != null) {

            int status = singleBean.getStatus();
            // Only PARENT, STUDENT or TEACHER reach this method, so the sign icon shows only for a
            // parent and only when status is 2; otherwise it is hidden and has no listener.
            if (status == 2 && !(permission == STUDENT || permission == TEACHER)) {
                mItem_mark.setVisibility(View.VISIBLE);
                mItem_mark.setOnClickListener(this);
            } else {
                mItem_mark.setVisibility(View.GONE);
            }

            ((TextView) mItem_pre_header.findViewById(R.id.header_tv_title)).setText("成 绩 总 览");
            //成绩总览
            String examType = singleBean.getExamTypeName();
            ((TextView) (mItem_testinfo.findViewById(R.id.tv_testtype))).setText("考试类型: " + examType);
            String examStrTime = singleBean.getExamStrTime();
            ((TextView) (mItem_testinfo.findViewById(R.id.tv_testtime))).setText("考试时间: " + examStrTime);
            String groupName = singleBean.getGroupName();
            ((TextView) (mItem_testinfo.findViewById(R.id.tv_testclass))).setText("来 自: " + groupName);
            int singleCount = singleBean.getSignCount();
            ((TextView) (mItem_testinfo.findViewById(R.id.tv_testperson))).setText("参考人数: 共" + singleCount + "人");
            // Subject name and exam type name are joined with no separator to form the title line.
            String examName = singleBean.getSubjectName() + examType;
            ((TextView) (mItem_testinfo.findViewById(R.id.tv_testname))).setText("" + examName);
            // Grade exams hide the score setup row, the numeric score row and the bar chart, and
            // show the level row and the pie.
            if (type == GRADE) {
                //等级
                (mItem_testinfo.findViewById(R.id.ll_showsetscore)).setVisibility(View.GONE);
                (mItem_personinfo.findViewById(R.id.rate_fenshu)).setVisibility(View.GONE);
                (mItem_personinfo.findViewById(R.id.rate_dengji)).setVisibility(View.VISIBLE);
                mItem_rectview.setVisibility(View.GONE);
                // A student sees a fixed self label; any other role sees the child's name, used in
                // full here, unlike the score branch.
                if (permission == STUDENT) {
                    ((TextView) (mItem_personinfo.findViewById(R.id.tv_person_name))).setText("我的成绩");
                } else {
                    String childUserName = singleBean.getChildUserName();

                    ((TextView) (mItem_personinfo.findViewById(R.id.tv_person_name))).setText(childUserName + "的成绩");
                }
                int scoreLevel = singleBean.getScoreLevel();
                // The numeric level is turned into display text by CheckGradeUtils.
                String level = CheckGradeUtils.checkGrade2S(scoreLevel);
                ((TextView) (mItem_personinfo.findViewById(R.id.tv_person_result))).setText("" + level + "");
                //ABCD百分比
                double a = singleBean.getaPercent();
                double b = singleBean.getbPercent();
                double c = singleBean.getcPercent();
                double d = singleBean.getdPercent();

                ((TextView) (mItem_peiview.findViewById(R.id.tv_rate_a))).setText(a + "%");
                ((TextView) (mItem_peiview.findViewById(R.id.tv_rate_b))).setText(b + "%");
                ((TextView) (mItem_peiview.findViewById(R.id.tv_rate_c))).setText(c + "%");
                ((TextView) (mItem_peiview.findViewById(R.id.tv_rate_d))).setText(d + "%");
                PieChart pei = ((PieChart) mItem_peiview.findViewById(R.id.peiview));
                ChartUtils.setPeiValues(pei, a, b, c, d);

            }
            // Score exams hide the level row and the pie; the score setup values go into the test
            // info block.
            if (type == NUMBER) {
                //分数
                (mItem_personinfo.findViewById(R.id.rate_fenshu)).setVisibility(View.VISIBLE);
                (mItem_personinfo.findViewById(R.id.rate_dengji)).setVisibility(View.GONE);
                mItem_peiview.setVisibility(View.GONE);
                //测试总分
                int maxScore = singleBean.getMaxScore();
                //及格分数
                int qualifyScore = singleBean.getQualifyScore();
                //优秀分数
                int excellentScore = singleBean.getExcellentScore();
                ((TextView) (mItem_testinfo.findViewById(R.id.tv_totalscore))).setText("" + maxScore + "");
                ((TextView) (mItem_testinfo.findViewById(R.id.tv_passscore))).setText("" + qualifyScore + "");
                ((TextView) (mItem_testinfo.findViewById(R.id.tv_goodscore))).setText("" + excellentScore + "");

                String childUserName = singleBean.getChildUserName();
                // Names longer than eight characters are cut to their first seven, so a
                // nine-character name shows seven and an eight-character name stays whole.
                if (childUserName.length() > 8) {
                    childUserName = childUserName.substring(0, 7);
                }

                if (permission == STUDENT) {
                    ((TextView) (mItem_personinfo.findViewById(R.id.tv_person_name))).setText("我的成绩");
                } else {
                    ((TextView) (mItem_personinfo.findViewById(R.id.tv_person_name))).setText(childUserName + "的成绩");
                }
                //成绩
                double score = singleBean.getScore();
                String result;
                // -1 means no score and shows as empty text. Otherwise the double's text is kept
                // when it ends in ".5" (7.5 shows "7.5") and cut at the dot when not (7.0 shows
                // "7", 7.25 also shows "7").
                if (score == -1) {
                    result = "";
                } else {
                    boolean b = String.valueOf(score).endsWith(".5");
                    if (b) {
                        result = score + "";
                    } else {
                        //7.0 -> 7
                        result = String.valueOf(score).split("\\.")[0];
                    }
                }
                ((TextView) (mItem_personinfo.findViewById(R.id.tv_person_score))).setText("" + result + "");
                //名次
                ((TextView) (mItem_personinfo.findViewById(R.id.tv_person_rate))).setText(singleBean.getSingleRank() + "");
                //班级分数
                //最高
                double groupMaxScore = singleBean.getGroupMaxScore();
                //平均
                double avgScore = singleBean.getAvgScore();
                //最低
                double groupMinScore = singleBean.getGroupMinScore();
                // In the student branch the x-axis labels are set on MyFormatter before the chart
                // is built, and the bars get group min, max and average; the student's own score
                // appears only as text.
                if (permission == STUDENT) {
                    MyFormatter.setXValues(new String[]{"平均分", "最低分", "最高分"});
                    // Done after result was built, so a -1 score shows empty in the score row but
                    // "0.0" in the chart legend.
                    if (score == -1) {
                        score = 0;
                    }
                    ((TextView) mItem_rectview.findViewById(R.id.tv_miaoshu_low)).setText("   我的分数:");
                    //个人分数
                    ((TextView) mItem_rectview.findViewById(R.id.tv_score_low)).setText(score + "");
                    ((TextView) mItem_rectview.findViewById(R.id.tv_score_high)).setText(groupMaxScore + "");
                    ((TextView) mItem_rectview.findViewById(R.id.tv_score_mid)).setText(avgScore + "");
                    BarChart rectView = ((BarChart) mItem_rectview.findViewById(R.id.rectview));
                    // The maximum is set on ChartUtils before the bar values are passed in, the
                    // same order used in every bar branch in this file.
                    ChartUtils.setMaxScore(maxScore);
                    ChartUtils.setBarChartValues(rectView, groupMinScore, groupMaxScore, avgScore);
                } else {
                    // For a parent or a teacher viewing one student, the middle label carries the
                    // child's name and the child's score takes the first bar slot in place of the
                    // group minimum.
                    MyFormatter.setXValues(new String[]{"平均分", childUserName + "分数", "最高分"});
                    ((TextView) mItem_rectview.findViewById(R.id.tv_miaoshu_low)).setText("   " + childUserName + "的分数:");

                    if (score == -1) {
                        score = 0;
                    }

                    ((TextView) mItem_rectview.findViewById(R.id.tv_score_low)).setText(score + "");
                    ((TextView) mItem_rectview.findViewById(R.id.tv_score_high)).setText(groupMaxScore + "");
                    ((TextView) mItem_rectview.findViewById(R.id.tv_score_mid)).setText(avgScore + "");
                    BarChart rectView = ((BarChart) mItem_rectview.findViewById(R.id.rectview));
                    ChartUtils.setMaxScore(maxScore);
                    ChartUtils.setBarChartValues(rectView, score, groupMaxScore, avgScore);
                }


            }
        }
    }

    /**
     * Posts a signature for the shown result and, on success, shows a centered custom toast, hides
     * the sign icon and broadcasts a RefreshEntry event.
     */
    private void doMarkTask() {

        // The custom toast is built up front so the success callback can show it.
        final Toast toast = new Toast(this);
        View view = LayoutInflater.from(this).inflate(R.layout.transcript_toast, null);

        toast.setView(view);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);

        // Stays empty when singleBean is null; the request is still sent.
        String childUserId = "";

        if (singleBean != null) {
            childUserId = singleBean.getChildUserId();
        }

        // Sends the group id from the intent together with the child user id taken from
        // singleBean.
        HttpManager.<String>get("reportCard/pushSign")
                .params("groupExamDetailId", mGroupExamDetailId)
                .params("userId", childUserId)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            Logger.i(e.getMessage());
                        }
                        // Any error shows a plain toast; the sign icon stays visible so the user
                        // can try again.
                        Toast.makeText(ScorePreviewActivity.this, "签字失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Only this exact response text counts as signed; any other body leaves
                        // the icon visible and shows nothing.
                        if ("签字成功！".equals(s)) {
                            toast.show();
                            mItem_mark.setVisibility(View.GONE);
                            // Sent after the icon is hidden so other subscribers of RefreshEntry
                            // can update their own data.
                            EventUtil.sendEvent(new RefreshEntry());
                        }

                    }


                });
    }

    /**
     * Fills the layout for the teacher's class-wide view: title, edit icon per mShowEdit, no sign
     * icon and no personal row.
     */
    private void showAnalyseView() {
        ((TextView) mItem_pre_header.findViewById(R.id.header_tv_title)).setText("成 绩 分 析");
        mItem_mark.setVisibility(View.GONE);

        if (!mShowEdit) {
            mIv_edit.setVisibility(View.GONE);
        } else {
            mIv_edit.setVisibility(View.VISIBLE);
            mIv_edit.setOnClickListener(this);
        }

        mItem_personinfo.setVisibility(View.GONE);
        // The legend listeners below are attached only inside this null check, which is why
        // onClick can read teacherBean without checking it.
        if (null != teacherBean) {
            //成绩总览
            String examType = teacherBean.getExamTypeName();
            ((TextView) (mItem_testinfo.findViewById(R.id.tv_testtype))).setText("考试类型: " + examType);
            String examStrTime = teacherBean.getExamStrTime();
            ((TextView) (mItem_testinfo.findViewById(R.id.tv_testtime))).setText("考试时间: " + examStrTime);
            String groupName = teacherBean.getGroupName();
            ((TextView) (mItem_testinfo.findViewById(R.id.tv_testclass))).setText("发送至: " + groupName);
            int singleCount = teacherBean.getSignCount();
            ((TextView) (mItem_testinfo.findViewById(R.id.tv_testperson))).setText("参考人数: 共" + singleCount + "人");
            String examName = teacherBean.getSubjectName() + examType;
            ((TextView) (mItem_testinfo.findViewById(R.id.tv_testname))).setText("" + examName);
            //成绩总体优良率  饼图
            mItem_peiview.findViewById(R.id.tv_pei_type1).setOnClickListener(this);
            mItem_peiview.findViewById(R.id.tv_pei_type2).setOnClickListener(this);
            mItem_peiview.findViewById(R.id.tv_pei_type3).setOnClickListener(this);
            mItem_peiview.findViewById(R.id.tv_pei_type4).setOnClickListener(this);
            // Grade exams show the A to D percentages as a four-slice pie and hide the score setup
            // row and the bar chart.
            if (type == GRADE) {
                //等级
                (mItem_testinfo.findViewById(R.id.ll_showsetscore)).setVisibility(View.GONE);
                mItem_rectview.setVisibility(View.GONE);

                ((TextView) mItem_peiview.findViewById(R.id.tv_title_pei)).setText("成绩总体优良率");
                double a = teacherBean.getaPercent();
                double b = teacherBean.getbPercent();
                double c = teacherBean.getcPercent();
                double d = teacherBean.getdPercent();

                ((TextView) (mItem_peiview.findViewById(R.id.tv_rate_a))).setText(a + "%");
                ((TextView) (mItem_peiview.findViewById(R.id.tv_rate_b))).setText(b + "%");
                ((TextView) (mItem_peiview.findViewById(R.id.tv_rate_c))).setText(c + "%");
                ((TextView) (mItem_peiview.findViewById(R.id.tv_rate_d))).setText(d + "%");
                PieChart pei = ((PieChart) mItem_peiview.findViewById(R.id.peiview));

                ChartUtils.setPeiValues(pei, a, b, c, d);

            }

            // Score exams reuse the pie with three slices: pass, fail and excellent rates; the
            // fourth legend label and its rate are hidden.
            if (type == NUMBER) {
                //测试总分
                int maxScore = teacherBean.getMaxScore();
                //及格分数
                int qualifyScore = teacherBean.getQualifyScore();
                //优秀分数
                int excellentScore = teacherBean.getExcellentScore();
                ((TextView) (mItem_testinfo.findViewById(R.id.tv_totalscore))).setText("" + maxScore + "");
                ((TextView) (mItem_testinfo.findViewById(R.id.tv_passscore))).setText("" + qualifyScore + "");
                ((TextView) (mItem_testinfo.findViewById(R.id.tv_goodscore))).setText("" + excellentScore + "");
                //成绩总览 优良率
                ((TextView) mItem_peiview.findViewById(R.id.tv_title_pei)).setText("成绩总体优良率");
                ((TextView) mItem_peiview.findViewById(R.id.tv_pei_typea)).setText("   及格率:");
                ((TextView) mItem_peiview.findViewById(R.id.tv_pei_typeb)).setText("   未及格率:");
                ((TextView) mItem_peiview.findViewById(R.id.tv_pei_typec)).setText("   优秀率:");
                ((TextView) mItem_peiview.findViewById(R.id.tv_pei_typed)).setVisibility(View.GONE);

                //及格率
                double qualifyPercent = teacherBean.getQualifyPercent();
                //未及格率
                double unQualifyPercent = teacherBean.getUnQualifyPercent();
                //优秀率
                double excellentPercent = teacherBean.getExcellentPercent();

                ((TextView) (mItem_peiview.findViewById(R.id.tv_rate_a))).setText(qualifyPercent + "%");
                ((TextView) (mItem_peiview.findViewById(R.id.tv_rate_b))).setText(unQualifyPercent + "%");
                ((TextView) (mItem_peiview.findViewById(R.id.tv_rate_c))).setText(excellentPercent + "%");
                ((TextView) (mItem_peiview.findViewById(R.id.tv_rate_d))).setVisibility(View.GONE);
                PieChart pei = ((PieChart) mItem_peiview.findViewById(R.id.peiview));
                // The three-value setPeiValues is used here, matching the three visible legend
                // rows.
                ChartUtils.setPeiValues(pei, qualifyPercent, unQualifyPercent, excellentPercent);

                //班级分数分布情况
                MyFormatter.setXValues(new String[]{"平均分", "最低数", "最高分"});
                //班级总体
                //最高
                double groupMaxScore = teacherBean.getGroupMaxScore();
                //平均
                double avgScore = teacherBean.getAvgScore();
                //最低
                double groupMinScore = teacherBean.getGroupMinScore();
                ((TextView) mItem_rectview.findViewById(R.id.tv_score_low)).setText(groupMinScore + "");
                ((TextView) mItem_rectview.findViewById(R.id.tv_score_high)).setText(groupMaxScore + "");
                ((TextView) mItem_rectview.findViewById(R.id.tv_score_mid)).setText(avgScore + "");
                BarChart rectView = ((BarChart) mItem_rectview.findViewById(R.id.rectview));

                ChartUtils.setMaxScore(maxScore);
                // Bars get the group min, max and average; the maximum is set first.
                ChartUtils.setBarChartValues(rectView, groupMinScore, groupMaxScore, avgScore);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each legend row opens ShowEachActivity: row 1 passes the pass score with level 98 and
        // type 1, row 2 the pass score with 95 and 2, row 3 the excellent score with 92 and 1, row
        // 4 -1 with 89 and 1.
        if (view.getId() == R.id.tv_pei_type1) {
            int qualifyScore = teacherBean.getQualifyScore();
            doShowEachTask(mGroupExamDetailId, qualifyScore, 98, 1, type);
        } else if (view.getId() == R.id.tv_pei_type2) {
            int qualifyScore = teacherBean.getQualifyScore();
            doShowEachTask(mGroupExamDetailId, qualifyScore, 95, 2, type);
        } else if (view.getId() == R.id.tv_pei_type3) {
            int excellentScore = teacherBean.getExcellentScore();
            doShowEachTask(mGroupExamDetailId, excellentScore, 92, 1, type);
        } else if (view.getId() == R.id.tv_pei_type4) {
            doShowEachTask(mGroupExamDetailId, -1, 89, 1, type);
        } else if (view.getId() == R.id.item_mark) {
            doMarkTask();
        } else if (view.getId() == R.id.header_iv_edit) {
            do2EditView();
        }

    }

    /**
     * Copies the group id, score, level, category and exam type into extras for ShowEachActivity
     * unchanged.
     */
    private void doShowEachTask(String groupExamDetailId, int score, int level, int isPass, int examtype) {
        Intent intent = new Intent(this, ShowEachActivity.class);
        intent.putExtra(ShowEachActivity.EXAMID, groupExamDetailId);
        intent.putExtra(ShowEachActivity.SCORE, score);
        intent.putExtra(ShowEachActivity.SCORELEVEL, level);
        intent.putExtra(ShowEachActivity.EACH_TYPE, isPass);
        intent.putExtra(ShowEachActivity.EXAM_TYPE, examtype);
        startActivity(intent);
    }

    /**
     * Opens CreateActivity in edit mode filled from teacherBean, with numeric fields sent as
     * strings; with no bean it returns without navigating.
     */
    private void do2EditView() {
        Intent intent = new Intent(this, CreateActivity.class);
        Bundle bundle = new Bundle();
        if (teacherBean == null) {
            return;
        } else {
            bundle.putBoolean(CreateActivity.EDIT, true);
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
            // The record type, max, pass and excellent scores are ints in the bean, converted with
            // String.valueOf because every value here goes in as a string.
            bundle.putString("recordType", String.valueOf(teacherBean.getRecordScoreType()));
            bundle.putString("maxScore", String.valueOf(teacherBean.getMaxScore()));
            bundle.putString("qualifyScore", String.valueOf(teacherBean.getQualifyScore()));
            bundle.putString("excellentScore", String.valueOf(teacherBean.getExcellentScore()));
        }
        intent.putExtras(bundle);
        startActivity(intent);
        // This screen closes after CreateActivity starts, so going back from the editor does not
        // return here.
        finish();

    }
}
