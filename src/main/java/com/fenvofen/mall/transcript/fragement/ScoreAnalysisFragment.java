/*
 * Shows the score analysis for one exam record passed in as a serialized bean. A boolean role
 * argument switches between a teacher view and a parent/student view. onCreate reads the
 * arguments, onCreateView finds the sub-layouts and calls showUI, which fills the summary from the
 * first subject and builds a horizontal subject strip; the strip's selection then drives
 * initTeacherUI or showPTView for the chosen index. Per-subject values come from parallel lists on
 * the bean, all read by that same index, and the record-score type picks either grade-level pie
 * charts or numeric score tables with a bar chart. In the teacher view, taps on four pie-legend
 * labels open NewShowEachActivity with the exam id, the current subject index and its name.
 */
package com.fenvofen.mall.transcript.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.adapter.SubjectAdapter;
import com.fenvofen.mall.transcript.bean.DetialTBean;
import com.fenvofen.mall.transcript.current.NewShowEachActivity;
import com.fenvofen.mall.transcript.uitls.ChartUtils;
import com.fenvofen.mall.transcript.uitls.CheckGradeUtils;
import com.fenvofen.mall.transcript.uitls.MyFormatter;
import com.fenvofen.utils.UserUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ScoreAnalysisFragment extends Fragment implements View.OnClickListener {


    /**
     * Exam record read from the "bean" argument; every view method reads from it, and its
     * per-subject lists are all indexed by the same subject position.
     */
    private DetialTBean teacherBean;
    private RecyclerView recyclerView;
    /**
     * Record-score mode copied from the bean in showUI; compared with NUMBER and GRADE to choose
     * the numeric or grade layout, and also sent as the "rank_type" extra.
     */
    private int type;
    public static final int NUMBER = 1;
    public static final int GRADE = 2;
    /**
     * Included sub-layouts found once in onCreateView; later methods look up their child views by
     * id on each call.
     */
    private View mItem_pre_header;
    private View mItem_testinfo;
    private View mItem_personinfo;
    private View mItem_peiview;
    private View mItem_rectview;
    /**
     * From the "role" argument; true selects initTeacherUI and enables the pie label clicks, false
     * selects showPTView.
     */
    private boolean isTeacher;
    /**
     * Exam id set in showUI and passed as the first argument of every doShowEachTask call.
     */
    private String mGroupExamDetailId;
    /**
     * TEACHER and STUDENT are passed by onClick as the score argument of doShowEachTask.
     */
    public static final int TEACHER = 1;
    public static final int PARENT = 2;
    public static final int STUDENT = 3;
    /**
     * Index of the selected subject in the strip, 0 after setup; forwarded as the CUR extra.
     */
    private int cur;
    /**
     * Name of the selected subject, updated together with cur and sent as the "subjectName" extra.
     */
    private String subjectName = "";

    /**
     * Inflates the layout and caches the sub-layouts before showUI runs, because showUI and
     * everything it calls dereference these fields; with no bean the layout is returned unfilled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.transcript_fragment_blank, container, false);
        mItem_pre_header = view.findViewById(R.id.item_pre_header);
        mItem_testinfo = view.findViewById(R.id.item_testinfo);
        mItem_personinfo = view.findViewById(R.id.item_personinfo);
        mItem_peiview = view.findViewById(R.id.item_peiview);
        mItem_rectview = view.findViewById(R.id.item_rectview);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        if (teacherBean != null) {
            showUI();
        }
        return view;
    }

    /**
     * onCreate runs before onCreateView in the fragment lifecycle, so teacherBean is already set
     * when onCreateView tests it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments teacherBean stays null and isTeacher stays false, so onCreateView
        // skips showUI and the view stays empty.
        Bundle arguments = getArguments();
        if (arguments != null && !arguments.equals("")) {
            teacherBean = (DetialTBean) arguments.getSerializable("bean");
            isTeacher = arguments.getBoolean("role");

        }
    }

    /**
     * Fills the header from subject index 0 and then hands over to initRecyclewView, which renders
     * index 0 for the current role; for the parent/student role showPTView then overwrites the
     * three labels written here with exam type, time and group.
     */
    private void showUI() {
        mItem_personinfo.setVisibility(View.GONE);
        if (teacherBean != null) {
            mGroupExamDetailId = teacherBean.getId();
            type = teacherBean.getRecordScoreType();
            String examTypeName = teacherBean.getExamTypeName();
            TextView viewById = (TextView) mItem_testinfo.
                    findViewById(R.id.tv_testtype);
            // Labels show class size, absent count and entered-score count; the last two come from
            // index 0 of their lists, so each list must have at least one entry.
            viewById.
                    setText("班级人数: " +
                            teacherBean.getAllCount
                                    ());

            String examStrTime = teacherBean.getExamStrTime();
            TextView testtime = (TextView) mItem_testinfo.
                    findViewById(R.id.tv_testtime);
            testtime.
                    setText("缺考人数: " + String.valueOf(teacherBean.getUnCompleteCountList().get(0)));

            String groupName = teacherBean.getGroupName();
            TextView testclass = (TextView) mItem_testinfo.
                    findViewById(R.id.tv_testclass);
            testclass.
                    setText("已录入成绩: " + String.valueOf(teacherBean.getExamCountList().get(0)) + "人");


            // Copies the subject names into a new list handed to the adapter; a null name list
            // would throw in this loop.
            List<String> subList = new ArrayList<>();
            for (String obj : teacherBean.getSubjectNameList()) {
                subList.add(obj);
            }

            // With one subject the strip is hidden and only its name is shown; with several the
            // strip is shown with the first name preselected. An empty list falls through both
            // branches and then fails in initRecyclewView at subList.get(0).
            if (subList != null && subList.size() == 1) {
                recyclerView.setVisibility(View.GONE);
                TextView testname = (TextView) mItem_testinfo.
                        findViewById(R.id.tv_testname);
                testname.setText(subList.get(0));
            } else if (subList != null && subList.size() > 1) {
                TextView tv_testname = (TextView) mItem_testinfo.findViewById(R.id.tv_testname);
                tv_testname.setText(subList.get(0));
                recyclerView.setVisibility(View.VISIBLE);
            }

            initRecyclewView(subList);
            // The four pie labels share this fragment as their listener; onClick ignores them
            // unless isTeacher.
            mItem_peiview.findViewById(R.id.tv_pei_type1).setOnClickListener(this);
            mItem_peiview.findViewById(R.id.tv_pei_type2).setOnClickListener(this);
            mItem_peiview.findViewById(R.id.tv_pei_type3).setOnClickListener(this);
            mItem_peiview.findViewById(R.id.tv_pei_type4).setOnClickListener(this);
        }
    }


    /**
     * Sets up the horizontal subject strip, renders subject 0 at once, then registers a click
     * handler that rewrites the header counts, scrolls the strip and re-renders for the tapped
     * index.
     */
    private void initRecyclewView(final List<String> subList) {
        LinearLayoutManager linearLayoutManager = new
                LinearLayoutManager(getActivity(), LinearLayoutManager
                .HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        final SubjectAdapter adapter = new SubjectAdapter(getActivity(), subList);
        recyclerView.setAdapter(adapter);
        // Initial state is first subject selected, cur 0 and adapter highlight at 0; these three
        // must agree because doShowEachTask reads cur and subjectName.
        subjectName = subList.get(0);
        if (isTeacher) {
            initTeacherUI(0);
        } else {
            showPTView(0);
        }
        cur = 0;
        adapter.setIndex(0);
        adapter.setRecyclewItemOnclick(new SubjectAdapter.OnRecyclerClick() {

            // childCount starts at 0 and is not changed in this handler, so the guard below passes
            // whenever the subject list is non-empty; middlechild is reset to 2 on every click.
            private int childCount = 0;
            private int middlechild = 0;

            @Override
            public void onclick(final int position) {
                // Header counts for the tapped subject; position indexes the absent and
                // entered-count lists, which must be as long as the subject list.
                TextView viewById = (TextView) mItem_testinfo.
                        findViewById(R.id.tv_testtype);
                viewById.
                        setText("班级人数: " +
                                teacherBean.getAllCount
                                        ());

                TextView testtime = (TextView) mItem_testinfo.
                        findViewById(R.id.tv_testtime);
                testtime.
                        setText("缺考人数: " + String.valueOf(teacherBean.getUnCompleteCountList().get(position)));


                TextView testclass = (TextView) mItem_testinfo.
                        findViewById(R.id.tv_testclass);
                testclass.
                        setText("已录入成绩: " + String.valueOf(teacherBean.getExamCountList().get(position)) + "人");

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager li = (LinearLayoutManager) layoutManager;
                // Scroll target: if the tapped item is within two places of the first visible
                // item, scroll to the item before it, otherwise to the item after it, clamping at
                // 0. E.g. with first visible 3, tapping 4 gives 4 <= 5 and target 4+1-2 = 3;
                // tapping 7 gives target 7-1+2 = 8; tapping 0 with first visible 0 gives -1,
                // clamped to 0.
                middlechild = 2;
                if (childCount != subList.size()) {
                    // keep the selected subject roughly centered in the strip
                    if (position <= li.findFirstVisibleItemPosition() + middlechild) {
                        int destPos = position + 1 - middlechild;
                        if (destPos < 0) {
                            destPos = 0;
                        }
                        recyclerView.smoothScrollToPosition(destPos);
                    } else {
                        int destPos = position - 1 + middlechild;
                        if (destPos < 0) {
                            destPos = 0;
                        }
                        recyclerView.smoothScrollToPosition(destPos);
                    }

                    // Selection state is updated before re-rendering so the subject name, cur and
                    // highlight stay in step; notifyDataSetChanged lets the adapter redraw its
                    // highlight from the new index.
                    subjectName = subList.get(position);
                    TextView testname = (TextView) mItem_testinfo.
                            findViewById(R.id.tv_testname);
                    testname.setText(subjectName);
                    // For the parent/student role showPTView overwrites the count labels just
                    // written with exam type, time and group.
                    if (isTeacher) {
                        initTeacherUI(position);
                    } else {
                        showPTView(position);
                    }
                    cur = position;
                    adapter.setIndex(position);
                    adapter.notifyDataSetChanged();


                }

            }


        });

    }


    /**
     * Parent/student rendering for the subject at pos: fills exam type, time, group and
     * participant count, then builds either the grade view or the numeric score view depending on
     * type.
     */
    private void showPTView(int pos) {
        if (teacherBean != null) {
            String examType = teacherBean.getExamTypeName();
            TextView tv_testtype = (TextView) mItem_testinfo.findViewById(R.id.tv_testtype);
            tv_testtype.setText("类型: " + examType);

            String examStrTime = teacherBean.getExamStrTime();
            TextView tv_testtime = (TextView) mItem_testinfo.findViewById(R.id.tv_testtime);
            tv_testtime.setText("时间: " + examStrTime);

            String groupName = teacherBean.getGroupName();

            TextView tv_testclass = (TextView) mItem_testinfo.findViewById(R.id.tv_testclass);
            // Group name is passed through UserUtils.subStringStr with a limit of 16.
            tv_testclass.setText("来 自: " + UserUtils.subStringStr(groupName, 16));

            // getExamCount and getUnCompleteCount are single values, not per-subject lists, so
            // this count is the same for every pos.
            int singleCount = teacherBean.getExamCount();
            int singleIncomplatedCount = teacherBean.getUnCompleteCount();
            TextView tv_testperson = (TextView) mItem_testinfo.findViewById(R.id.tv_testperson);
            tv_testperson.setText("参 考 :" + singleCount + "人");

            // Grade mode hides the test info block, the full-mark row and the bar chart, and swaps
            // the score row for the grade row.
            if (type == GRADE) {
                mItem_testinfo.setVisibility(View.GONE);
                mItem_testinfo.findViewById(R.id.ll_showsetscore).setVisibility(View.GONE);
                mItem_personinfo.findViewById(R.id.rate_fenshu).setVisibility(View.GONE);
                mItem_personinfo.findViewById(R.id.rate_dengji).setVisibility(View.VISIBLE);
                mItem_rectview.setVisibility(View.GONE);

                String childUserName = teacherBean.getChildUserName();
                TextView tv_person_name = (TextView) mItem_personinfo.findViewById(R.id.tv_person_name);
                tv_person_name.setText(childUserName + "的成绩单");

                // Level -1 shows 缺, -2 shows 暂无, and any other value is turned into text by
                // CheckGradeUtils.checkGrade2S.
                int scoreLevel = teacherBean.getScoreLevel();
                String sc = "--";
                if (scoreLevel == -1) {
                    sc = "缺";

                } else if (scoreLevel == -2) {
                    sc = "暂无";
                } else {
                    sc = CheckGradeUtils.checkGrade2S(scoreLevel);
                }
                TextView tv_person_result = (TextView) mItem_personinfo.findViewById(R.id.tv_person_result);
                tv_person_result.setText(sc + "");


                // Each grade share defaults to 0 when its list is null or shorter than pos+1;
                // unlike initTeacherUI, a blank entry is not mapped to 0 and makes parseDouble
                // throw NumberFormatException.
                List<String> aS = teacherBean.getaPercentList();
                List<String> bS = teacherBean.getbPercentList();
                List<String> cS = teacherBean.getcPercentList();
                List<String> dS = teacherBean.getdPercentList();

                double a = 0;
                double b = 0;
                double c = 0;
                double d = 0;
                if (aS != null && aS.size() > pos) {
                    a = Double.parseDouble(teacherBean.getaPercentList().get(pos));
                }
                if (bS != null && bS.size() > pos) {
                    b = Double.parseDouble(teacherBean.getbPercentList().get(pos));
                }
                if (cS != null && cS.size() > pos) {
                    c = Double.parseDouble(teacherBean.getcPercentList().get(pos));
                }
                if (dS != null && dS.size() > pos) {
                    d = Double.parseDouble(teacherBean.getdPercentList().get(pos));

                }


                // Double concatenation keeps one decimal, so an entry of "25" parses to 25.0 and
                // shows as "25.0%".
                TextView tv_rate_a = (TextView) mItem_peiview.findViewById(R.id.tv_rate_a);
                tv_rate_a.setText(a + "%");

                TextView tv_rate_b = (TextView) mItem_peiview.findViewById(R.id.tv_rate_b);
                tv_rate_b.setText(b + "%");

                TextView tv_rate_c = (TextView) mItem_peiview.findViewById(R.id.tv_rate_c);
                tv_rate_c.setText(c + "%");

                TextView tv_rate_d = (TextView) mItem_peiview.findViewById(R.id.tv_rate_d);
                tv_rate_d.setText(d + "%");


                // The same four shares feed the pie chart through ChartUtils.setPeiValues.
                PieChart peiChart = (PieChart) mItem_peiview.findViewById(R.id.peiview);
                ChartUtils.setPeiValues(peiChart, a, b, c, d);
            } else if (type == NUMBER) {
                // Numeric mode shows the score row, hides the pie block and hides two parts of the
                // test info block.
                mItem_personinfo.findViewById(R.id.rate_fenshu).setVisibility(View.VISIBLE);

                mItem_personinfo.findViewById(R.id.rate_dengji).setVisibility(View.GONE);

                mItem_peiview.setVisibility(View.GONE);

                mItem_testinfo.findViewById(R.id.ll).setVisibility(View.GONE);

                mItem_testinfo.findViewById(R.id.view1).setVisibility(View.GONE);
                float totalScore = 0;
                float passScore = 0;
                float howieScore = 0;

                // Full, pass and excellent marks for pos are read without null or bounds checks,
                // so all three lists must hold a parseable entry at pos; totalScore is reused
                // below as the bar chart's maximum.
                List<String> maxScor = teacherBean.getMaxScoreList();
                List<String> qlyScore = teacherBean.getQualifyScoreList();
                List<String> excellentScore = teacherBean.getExcellentScoreList();
                totalScore = Float.parseFloat(maxScor.get(pos));
                passScore = Float.parseFloat(qlyScore.get(pos));
                howieScore = Float.parseFloat(excellentScore.get(pos));

                TextView tv_totalscore = (TextView) mItem_testinfo.findViewById(R.id.tv_totalscore);
                tv_totalscore.setText(totalScore + "");
                TextView tv_passscore = (TextView) mItem_testinfo.findViewById(R.id.tv_passscore);
                tv_passscore.setText(passScore + "");
                TextView tv_goodscore = (TextView) mItem_testinfo.findViewById(R.id.tv_goodscore);
                tv_goodscore.setText(howieScore + "");


                String childUserName = teacherBean.getChildUserName();
                TextView tv_person_name = (TextView) mItem_personinfo.findViewById(R.id.tv_person_name);
                tv_person_name.setText(childUserName + "的成绩");

                // Score -1 shows 缺 and -2 shows 暂无; other scores keep a trailing .5 and otherwise
                // drop the fraction by splitting on the dot. E.g. 87.5 shows "87.5", 87.0 shows
                // "87", and 87.25 also shows "87".
                double score = teacherBean.getScore();
                String sc = "";
                if (score == -1) {
                    sc = "缺";
                } else if (score == -2.0) {
                    sc = "暂无";

                } else {
                    String ra = String.valueOf(teacherBean.getSingleRank());
                    boolean isb = String.valueOf(score).endsWith(".5");
                    if (isb) {
                        sc = score + "";
                    } else {
                        sc = String.valueOf(score).split("\\.")[0];

                    }
                }
                TextView tv_person_score = (TextView) mItem_personinfo.findViewById(R.id.tv_person_score);
                tv_person_score.setText(sc + "");


                //柱状图开始
                double vmax = 0;
                double vmin = 0;
                double value = 0;


                // Class high, average and low for pos default to 0 when a list is missing or too
                // short.
                List<String> maxS = teacherBean.getGroupMaxScoreList();
                List<String> avgS = teacherBean.getAvgScoreList();
                List<String> minS = teacherBean.getGroupMinScoreList();

                if (maxS != null && maxS.size() > pos) {
                    vmax = Double.parseDouble(maxS.get(pos));
                }
                if (avgS != null && avgS.size() > pos) {
                    value = Double.parseDouble(avgS.get(pos));
                }
                if (minS != null && minS.size() > pos) {
                    vmin = Double.parseDouble(minS.get(pos));
                }


                // Bar labels are set on MyFormatter through a static call before the chart is
                // filled; their order is average, lowest, highest.
                String[] xValues = {"平均分", "最低分", "最高分"};
                com.fenvofen.mall.transcript.uitls.MyFormatter.setXValues(xValues);

                TextView tv_score_low = (TextView) mItem_rectview.findViewById(R.id.tv_score_low);
                tv_score_low.setText(vmin + "");

                TextView tv_score_high = (TextView) mItem_rectview.findViewById(R.id.tv_score_high);
                tv_score_high.setText(vmax + "");

                TextView tv_score_mid = (TextView) mItem_rectview.findViewById(R.id.tv_score_mid);
                tv_score_mid.setText(value + "");

                BarChart barChart = (BarChart) mItem_rectview.findViewById(R.id.rectview);

                // The bar chart's maximum is set from this subject's full mark before the three
                // values are passed.
                ChartUtils.setMaxScore(totalScore);
                ChartUtils.setBarChartValues(barChart, vmin, vmax, value);
            }

        }
    }

    /**
     * Teacher rendering for the subject at pos. Grade mode fills a four-slice pie of grade shares;
     * numeric mode fills the full, pass and excellent marks, a three-slice pie of pass, fail and
     * excellent rates, and a bar chart of class low, high and average.
     */
    private void initTeacherUI(int pos) {
        if (type == GRADE) {
            mItem_testinfo.findViewById(R.id.ll_showsetscore).setVisibility(View.GONE);
            mItem_rectview.setVisibility(View.GONE);
            TextView tv_title_pei = (TextView) mItem_peiview.
                    findViewById(R.id.tv_title_pei);
            tv_title_pei.setText("成绩总体优良率");
            // Each share stays 0 when its list is null, shorter than pos+1, or holds null or an
            // empty string at pos; otherwise it is parsed. E.g. a list ["40", ""] with pos 1 gives
            // 0.
            List<String> aS = teacherBean.getaPercentList();
            List<String> bS = teacherBean.getbPercentList();
            List<String> cS = teacherBean.getcPercentList();
            List<String> dS = teacherBean.getdPercentList();

            double a = 0;
            double b = 0;
            double c = 0;
            double d = 0;
            if (aS != null && aS.size() > pos) {
                String aScore = teacherBean.getaPercentList().get(pos);
                if (aScore != null && !aScore.equals("")) {
                    a = Double.parseDouble(aScore);
                } else {
                    a = 0;
                }

            }
            if (bS != null && bS.size() > pos) {
                String bScore = teacherBean.getbPercentList().get(pos);

                if (bScore != null && !bScore.equals("")) {
                    b = Double.parseDouble(bScore);
                } else {
                    b = 0;
                }
            }
            if (cS != null && cS.size() > pos) {
                String cScore = teacherBean.getcPercentList().get(pos);

                if (cScore != null && !cScore.equals("")) {
                    c = Double.parseDouble(cScore);
                } else {
                    c = 0;
                }
            }
            if (dS != null && dS.size() > pos) {
                String dScore = teacherBean.getdPercentList().get(pos);
                if (dScore != null && !dScore.equals("")) {
                    d = Double.parseDouble(teacherBean.getdPercentList().get(pos));
                } else {
                    d = 0;
                }
            }


            TextView tv_rate_a = (TextView) mItem_peiview.findViewById(R.id.tv_rate_a);
            tv_rate_a.setText(a + "%");

            TextView tv_rate_b = (TextView) mItem_peiview.findViewById(R.id.tv_rate_b);
            tv_rate_b.setText(b + "%");

            TextView tv_rate_c = (TextView) mItem_peiview.findViewById(R.id.tv_rate_c);
            tv_rate_c.setText(c + "%");

            TextView tv_rate_d = (TextView) mItem_peiview.findViewById(R.id.tv_rate_d);
            tv_rate_d.setText(d + "%");


            PieChart peiChart = (PieChart) mItem_peiview.findViewById(R.id.peiview);
            ChartUtils.setPeiValues(peiChart, a, b, c, d);

        } else if (type == NUMBER) {
            // Marks are kept as strings and default to empty when a list is missing or short, so
            // the labels show blank rather than a number.
            List<String> max = teacherBean.getMaxScoreList();
            List<String> qulify = teacherBean.getQualifyScoreList();
            List<String> excellent = teacherBean.getExcellentScoreList();
            String totalScore = "";
            String passScore = "";
            String howieScore = "";
            if (max != null && max.size() > pos) {
                totalScore = max.get(pos);
            }
            if (qulify != null && qulify.size() > pos) {
                passScore = qulify.get(pos);
            }
            if (excellent != null && excellent.size() > pos) {
                howieScore = excellent.get(pos);
            }

            TextView tv_totalscore = (TextView) mItem_testinfo.findViewById(R.id.tv_totalscore);
            tv_totalscore.setText(totalScore + "");
            TextView tv_passscore = (TextView) mItem_testinfo.findViewById(R.id.tv_passscore);
            tv_passscore.setText(passScore + "");
            TextView tv_goodscore = (TextView) mItem_testinfo.findViewById(R.id.tv_goodscore);
            tv_goodscore.setText(howieScore + "");

            TextView tv_title_pei = (TextView) mItem_peiview.
                    findViewById(R.id.tv_title_pei);
            tv_title_pei.setText("成绩总体优良率");
            // The legend labels are renamed for pass, fail and excellent rates and the fourth
            // legend row is hidden, since only three slices are drawn.
            TextView tv_pei_typea = (TextView) mItem_peiview.
                    findViewById(R.id.tv_pei_typea);
            tv_pei_typea.setText("   及格率:");

            TextView tv_pei_typeb = (TextView) mItem_peiview.
                    findViewById(R.id.tv_pei_typeb);
            tv_pei_typeb.setText("   未及格率:");

            TextView tv_pei_typec = (TextView) mItem_peiview.
                    findViewById(R.id.tv_pei_typec);
            tv_pei_typec.setText("   优秀率:");

            TextView tv_pei_typed = (TextView) mItem_peiview.
                    findViewById(R.id.tv_pei_typed);
            tv_pei_typed.
                    setVisibility(View.GONE);


            // Rates default to 0 when missing; a blank entry here, unlike the grade branch,
            // reaches parseDouble and throws NumberFormatException.
            double a = 0;
            double b = 0;
            double c = 0;
            List<String> aS = teacherBean.getQualifyPercentList();
            List<String> bS = teacherBean.getUnQualifyPercentList();
            List<String> cS = teacherBean.getExcellentPercentList();
            if (aS != null && aS.size() > pos) {
                a = Double.parseDouble(aS.get(pos));
            }
            if (bS != null && bS.size() > pos) {
                b = Double.parseDouble(bS.get(pos));
            }
            if (cS != null && cS.size() > pos) {
                c = Double.parseDouble(cS.get(pos));
            }
            TextView tv_rate_a = (TextView) mItem_peiview.findViewById(R.id.tv_rate_a);
            tv_rate_a.setText(a + "%");

            TextView tv_rate_b = (TextView) mItem_peiview.findViewById(R.id.tv_rate_b);
            tv_rate_b.setText(b + "%");

            TextView tv_rate_c = (TextView) mItem_peiview.findViewById(R.id.tv_rate_c);
            tv_rate_c.setText(c + "%");

            TextView tv_rate_d = (TextView) mItem_peiview.findViewById(R.id.tv_rate_d);
            tv_rate_d.setVisibility(View.GONE);
            // The three-argument setPeiValues draws the pass, fail and excellent slices.
            PieChart peiChart = (PieChart) mItem_peiview.findViewById(R.id.peiview);
            ChartUtils.setPeiValues(peiChart, a,
                    b, c);
            //柱状图开始
            double vmax = 0;
            double vmin = 0;
            double value = 0;
            // Class high, average and low for pos, each 0 if unavailable.
            List<String> maxS = teacherBean.getGroupMaxScoreList();
            List<String> avgS = teacherBean.getAvgScoreList();
            List<String> minS = teacherBean.getGroupMinScoreList();

            if (maxS != null && maxS.size() > pos) {
                vmax = Double.parseDouble(maxS.get(pos));
            }
            if (avgS != null && avgS.size() > pos) {
                value = Double.parseDouble(avgS.get(pos));
            }
            if (minS != null && minS.size() > pos) {
                vmin = Double.parseDouble(minS.get(pos));
            }
            String[] xValues = {"平均分", "最低数", "最高分"};
            com.fenvofen.mall.transcript.uitls.MyFormatter.setXValues(xValues);

            TextView tv_score_low = (TextView) mItem_rectview.findViewById(R.id.tv_score_low);
            tv_score_low.setText(vmin + "");

            TextView tv_score_high = (TextView) mItem_rectview.findViewById(R.id.tv_score_high);
            tv_score_high.setText(vmax + "");

            TextView tv_score_mid = (TextView) mItem_rectview.findViewById(R.id.tv_score_mid);
            tv_score_mid.setText(value + "");

            BarChart barChart = (BarChart) mItem_rectview.findViewById(R.id.rectview);

            // An empty full mark falls back to 100, otherwise it is parsed; e.g. "150" sets 150.0
            // as the bar maximum.
            ChartUtils.setMaxScore(totalScore.equals("") ? 100 : Float.parseFloat(totalScore));
            ChartUtils.setBarChartValues(barChart, vmin, vmax, value);

        }

    }


    /**
     * Reacts only in the teacher view; each of the four pie labels opens the detail screen for the
     * current subject with its own fixed set of arguments, and tv_pei_type4 also forwards the
     * current record-score type as the exam type.
     */
    @Override
    public void onClick(View v) {
        if (isTeacher) {
            if (v.getId() == R.id.tv_pei_type1) {
                int qualityScore = teacherBean.getQualifyScore();
                doShowEachTask(mGroupExamDetailId, STUDENT, 98, 1, 1);
            } else if (v.getId() == R.id.tv_pei_type2) {
                int qualityScore = teacherBean.getQualifyScore();
                doShowEachTask(mGroupExamDetailId, STUDENT, 95, 2, -1);
            } else if (v.getId() == R.id.tv_pei_type3) {
                int excellentScore = teacherBean.getExcellentScore();
                doShowEachTask(mGroupExamDetailId, TEACHER, 92, 1, 1);
            } else if (v.getId() == R.id.tv_pei_type4) {
                doShowEachTask(mGroupExamDetailId, -1, 89, 1, type);
            }

        }

    }

    /**
     * Builds the intent for NewShowEachActivity; the parameter type shadows the field, so
     * EXAM_TYPE gets the argument while rank_type gets the fragment's record-score type.
     */
    private void doShowEachTask(String groupExamDetailId, int score, int levelType, int isPass, int type) {
        Intent intent = new Intent(getActivity(), NewShowEachActivity.class);
        intent.putExtra(NewShowEachActivity.EXAMID, groupExamDetailId);
        intent.putExtra(NewShowEachActivity.SCORE, score);
        intent.putExtra(NewShowEachActivity.SCORELEVEL, levelType);
        // cur and subjectName both come from the current strip selection, so the extras describe
        // the same subject.
        intent.putExtra(NewShowEachActivity.CUR, cur);
        intent.putExtra(NewShowEachActivity.EACH_TYPE, isPass);
        intent.putExtra("rank_type", this.type);
        intent.putExtra(NewShowEachActivity.EXAM_TYPE, type);
        intent.putExtra("subjectName", subjectName);
        startActivity(intent);

    }
}
