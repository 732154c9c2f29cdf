/*
 * Shows the details of one extended-course lesson and lets the user sign up for it or cancel. The
 * arguments from newInstance carry the class, the lesson, a status code and a request flag.
 * onViewCreated reads them and then either renders the passed lesson at once or loads fresh
 * details through fetchData. setData is the single renderer: it resets the badges, fills the text
 * fields, and picks the submit button's text and colour from the app mode, the lesson's role,
 * stage and type, and the children lists. onClick and onItemChildClick turn that same state into
 * sign-up or cancel requests, and each successful request posts a ClassListRereshEntry event and
 * calls fetchData, so setData runs again with server data.
 */
package com.fenvofen.mall.developmentclass.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbFileUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.MediaUtil;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.base.video.VideoPlayActivity;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.FileBean;
import com.fenvofen.fl.doc.DocumentReadUtils;
import com.fenvofen.fl.doc.FileUtils;
import com.fenvofen.mall.developmentclass.Constant;
import com.fenvofen.mall.developmentclass.R;
import com.fenvofen.mall.developmentclass.adapter.ClassDetailChildAdapter;
import com.fenvofen.mall.developmentclass.bean.ClassBean;
import com.fenvofen.mall.developmentclass.bean.ClassDetailsBean;
import com.fenvofen.mall.developmentclass.bean.ClassListRereshEntry;
import com.fenvofen.mall.developmentclass.bean.LessonBean;
import com.fenvofen.mall.developmentclass.view.CancelSignClassDialog;
import com.fenvofen.mall.developmentclass.view.ChooseChildDialog;
import com.fenvofen.mall.developmentclass.view.TibClassPauseDialog;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles two kinds of click: submit and attachment taps through onClick, and the per-child cancel
 * button inside the children list through onItemChildClick.
 */
public class ClassDetailsFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Root content view that LoadSir wraps, so loading, error and success states replace this area
     * rather than the whole fragment.
     */
    private RelativeLayout layout_2;
    private TextView className;
    private TextView classSubject;
    private TextView classContent;
    private LinearLayout appurtenanceLayout;
    private TextView appurtenanceName;
    private TextView classTeacher;
    private TextView classTimeday;
    private TextView classAddress;
    private TextView classClass;
    private TextView classTime;
    private TextView noClass;
    private TextView signSuccess;
    private TextView singleSignSuccess;

    private LinearLayout classTeacherWatch;
    private View class_teacher_watch_divide;
    private TextView lessoneSum;
    private TextView classSum;
    private LinearLayout bottomLayout;
    private TextView submit;
    private RecyclerView rv;
    private LinearLayout rvLayout;
    private TextView batch;

    private ClassDetailChildAdapter childAdapter;

    /**
     * Only its id is used, sent as communityId on every request; the reload listener does nothing
     * while it is null.
     */
    private ClassBean classBean;
    /**
     * Starts as the lesson passed in the arguments, and is replaced by each fetch: the student
     * fetch swaps in the whole response, and the teacher fetch swaps in its dto.
     */
    private LessonBean lessonBean;

    /**
     * Compared only against 1, 2 and 3: 1 or 2 lets the submit button act, 2 hides the bottom area
     * when stage is 6, and 3 always hides it; any other value leaves the button inert for the
     * shown branches.
     */
    private int status;

    /**
     * When true the lesson from the arguments is rendered without a request; when false fetchData
     * loads it. The same choice is repeated on reload.
     */
    private boolean request;

    /**
     * Assigned from LoadSir.register in onCreateView; the null checks cover callbacks that run
     * before that assignment.
     */
    private LoadService mBaseLoadService;

    /**
     * Packs the four values under the keys "class", "lesson", "status" and "request", which
     * onViewCreated reads back. lessonBean must not be null, because onViewCreated reads its type
     * without a check.
     */
    public static ClassDetailsFragment newInstance(ClassBean classBean,LessonBean lessonBean,int status,boolean request){
        ClassDetailsFragment fragment = new ClassDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("class",classBean);
        bundle.putParcelable("lesson",lessonBean);
        bundle.putInt("status",status);
        bundle.putBoolean("request",request);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the layout's root layout params are not resolved against
        // the container.
        View rootView = View.inflate(getContext(), R.layout.developmentclass_fragment_class_details,null);

        layout_2 = (RelativeLayout) rootView.findViewById(R.id.layout);
        className = (TextView) rootView.findViewById(R.id.class_name);
        classSubject = (TextView) rootView.findViewById(R.id.class_subject);
        classContent = (TextView) rootView.findViewById(R.id.class_content);
        appurtenanceLayout = (LinearLayout) rootView.findViewById(R.id.appurtenance_layout);
        appurtenanceName = (TextView) rootView.findViewById(R.id.appurtenance_name);
        classTeacher = (TextView) rootView.findViewById(R.id.class_teacher);
        classTimeday = (TextView) rootView.findViewById(R.id.class_timeday);
        classAddress = (TextView) rootView.findViewById(R.id.class_address);
        classClass = (TextView) rootView.findViewById(R.id.class_class);
        classTime = (TextView) rootView.findViewById(R.id.class_time);
        noClass = (TextView) rootView.findViewById(R.id.no_class);
        signSuccess = (TextView) rootView.findViewById(R.id.sign_success);
        singleSignSuccess = (TextView) rootView.findViewById(R.id.single_sign_success);
        classTeacherWatch = (LinearLayout) rootView.findViewById(R.id.class_teacher_watch);
        class_teacher_watch_divide = rootView.findViewById(R.id.class_teacher_watch_divide);
        lessoneSum = (TextView) rootView.findViewById(R.id.lessone_sum);
        classSum = (TextView) rootView.findViewById(R.id.class_sum);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
        submit = (TextView) rootView.findViewById(R.id.submit);
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rvLayout = (LinearLayout) rootView.findViewById(R.id.rv_layout);
        batch = (TextView) rootView.findViewById(R.id.batch);

        // Registering replaces layout_2 with a LoadSir-managed container. On reload the loading
        // state is shown first, then the path from onViewCreated is repeated: render directly when
        // request is true, otherwise fetch.
        mBaseLoadService = LoadSir.getDefault().register(layout_2, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                if (classBean != null) {
                    if (request){
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(SuccessCallback.class);
                        }
                        setData();
                    }else {
                        fetchData();
                    }

                }
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read here, not in onCreate, so the fields are set just before the adapter
        // and the first render need them.
        if (getArguments() != null) {
            classBean = getArguments().getParcelable("class");
            lessonBean = getArguments().getParcelable("lesson");
            status = getArguments().getInt("status",0);
            request = getArguments().getBoolean("request",false);
        }

        rv.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        // Vertical scrolling is disabled on the layout manager, and nested scrolling is turned off
        // below, so the children list never scrolls on its own and sits within the page's layout.
        rv.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                //列表不自行纵向滚动
                return false;
            }
        });

        // The adapter starts empty and is filled only by setData in the parent view with more than
        // one child; the lesson type passed here is taken from the lesson in the arguments.
        childAdapter = new ClassDetailChildAdapter(new ArrayList<ClassDetailsBean.Child>(),lessonBean.getType());
        childAdapter.setOnItemChildClickListener(this);
        rv.setAdapter(childAdapter);

        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        rv.setFocusable(false);

        submit.setOnClickListener(this);

        // First render. When request is true the success state is shown explicitly, because no
        // network callback will do it.
        if (request){
            if (mBaseLoadService != null) {
                mBaseLoadService.showCallback(SuccessCallback.class);
            }
            setData();
        }else {
            fetchData();
        }


    }

    /**
     * Student-side load. The response is a LessonBean that replaces the current lesson.
     * classDetailsBean is never set on this path, which is fine because the student branch of
     * setData does not read it.
     */
    private void fetchStudentData(){
        HttpManager.get("extendedcourse/selectNewCourseDescFromSon.do")
                .params("communityId",classBean.getId())
                .params("id",lessonBean.getId())
                .execute(new CustomCallBack<LessonBean>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                        if (e!=null){
                            if (e.getMessage()!=null) {
                                showToast(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(LessonBean classDetailsBean) {
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(SuccessCallback.class);
                        }
                        lessonBean = classDetailsBean;
                        setData();
                    }
                });
    }

    /**
     * Teacher/parent-side load. It keeps the whole ClassDetailsBean, whose selected and unselected
     * children lists drive setData's parent branch and the teacher branch of onClick, and uses its
     * dto as the lesson.
     */
    private void fetchTeacherData() {
        HttpManager.get("extendedcourse/selectNewCourseDesc.do")
                .params("communityId",classBean.getId())
                .params("id",lessonBean.getId())
                .execute(new CustomCallBack<ClassDetailsBean>(){

                    @Override
                    public void onError(ApiException e) {
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                        if (e!=null){
                            if (e.getMessage()!=null) {
                                showToast(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ClassDetailsBean classDetailsBean) {
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(SuccessCallback.class);
                        }
                        lessonBean = classDetailsBean.getDto();
                        // Must be stored before setData runs: the parent branch of setData calls
                        // fetchData again and returns while this field is null.
                        ClassDetailsFragment.this.classDetailsBean = classDetailsBean;
                        setData();
                    }
                });
    }

    /**
     * Chooses the endpoint by the global app mode. Every post-action refresh goes through here, so
     * a change to the mode check affects both the first load and all refreshes.
     */
    private void fetchData(){
        if (Constant.AppForStudent) { //学生
            fetchStudentData();
        }else {
            fetchTeacherData();
        }
    }

    /**
     * Stays null in the student app and when the fragment was opened with request true until a
     * teacher fetch completes; setData and the teacher branch of onClick read it.
     */
    private ClassDetailsBean classDetailsBean;

    /**
     * Called again after every fetch, so it first hides every badge and the batch label; otherwise
     * a badge from the previous state, such as a sign-up success mark after a cancel, would stay
     * on screen.
     */
    private void setData(){
        noClass.setVisibility(View.GONE);
        signSuccess.setVisibility(View.GONE);
        singleSignSuccess.setVisibility(View.GONE);
        classTeacherWatch.setVisibility(View.GONE);
        class_teacher_watch_divide.setVisibility(View.GONE);
        batch.setVisibility(View.GONE);

        className.setText(lessonBean.getCourseName());
        classSubject.setText("课程标签：" + lessonBean.getTypeName());
        classContent.setText(lessonBean.getDescription());
        // getAttachements must return a list, not null. Only the first attachment is shown, and
        // the click listeners are attached only when one exists, so onClick can read index 0.
        if (!lessonBean.getAttachements().isEmpty()) {
            appurtenanceLayout.setVisibility(View.VISIBLE);
            appurtenanceName.setText(lessonBean.getAttachements().get(0).getFlnm());
            appurtenanceLayout.setOnClickListener(this);
            appurtenanceName.setOnClickListener(this);
        }else {
            appurtenanceLayout.setVisibility(View.GONE);
        }
        classTeacher.setText(lessonBean.getTeacherName());

        // Builds two lines from the lesson fields, for example start A and end B, week W and
        // lesson type T give "A 至 B" on the first line and "每周W第T课" on the second.
        StringBuffer sb = new StringBuffer();
        sb.append(lessonBean.getVoteStartTime()).append(" 至 ").append(lessonBean.getVoteEndTime()).append("\n").append("每周"+lessonBean.getWeek()).append("第"+lessonBean.getLessonType()+"课");
        classTimeday.setText(sb.toString());
        // An empty room name shows a placeholder text instead of a blank field.
        if (StringUtils.isEmpty(lessonBean.getRoomName())){
            classAddress.setText("待定");
        }else {
            classAddress.setText(lessonBean.getRoomName());
        }
        classClass.setText(lessonBean.getGradeName());
        classTime.setText("报名开始：" + lessonBean.getApplyStartTime() + " \n报名截止：" + lessonBean.getApplyEndTime());

        // Student mode never shows the children list. Each stage from 1 to 7 sets the button's
        // text, text colour and background; any other stage leaves the button as it was.
        if (Constant.AppForStudent) { //学生
            rvLayout.setVisibility(View.GONE);
            if (lessonBean.getStage()==1){  //未开始
                submit.setText("报名未开始");
                submit.setTextColor(ContextCompat.getColor(mContext,R.color.gray_3a0));
                submit.setBackgroundResource(R.drawable.developmentcalss_round_gray);
            } else if (lessonBean.getStage()==2) {  // 报名中,抢课
                submit.setText("抢课");
                submit.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                submit.setBackgroundResource(R.drawable.developmentcalss_round_orange);
            } else if (lessonBean.getStage()==3){  //可报名
                submit.setText("火速报名");
                submit.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                submit.setBackgroundResource(R.drawable.developmentcalss_round_orange);
            }  else if (lessonBean.getStage()==4){  //已抢光/人数已满
                submit.setText("已抢光");
                submit.setTextColor(ContextCompat.getColor(mContext,R.color.gray_3a0));
                submit.setBackgroundResource(R.drawable.developmentcalss_round_gray);
                noClass.setVisibility(View.VISIBLE);
            } else if (lessonBean.getStage()==5){  // 已抢课，可取消; 已报名, 可取消

                if (lessonBean.getType()==1){
                    submit.setText("取消抢课");
                }else {
                    submit.setText("取消报名");
                }
                submit.setTextColor(ContextCompat.getColor(mContext,R.color.orange));
                submit.setBackgroundResource(R.drawable.developmentcalss_round_orange_white);

                if (lessonBean.getType()==1){  //抢课
                    singleSignSuccess.setVisibility(View.VISIBLE);
                }else if (lessonBean.getType()==2){ //成功报名
                    signSuccess.setVisibility(View.VISIBLE);
                }

            } else if (lessonBean.getStage()==6){  //报名截止
                submit.setText("报名已结束");
                submit.setTextColor(ContextCompat.getColor(mContext,R.color.gray_3a0));
                submit.setBackgroundResource(R.drawable.developmentcalss_round_gray);
            } else if (lessonBean.getStage()==7){  // 报名截止, 已抢课/已报名
                if (lessonBean.getType()==1){  //已抢课
                    singleSignSuccess.setVisibility(View.VISIBLE);
                }else if (lessonBean.getType()==2){ //已报名
                    signSuccess.setVisibility(View.VISIBLE);
                }
                submit.setText("报名已结束");
                submit.setTextColor(ContextCompat.getColor(mContext,R.color.gray_3a0));
                submit.setBackgroundResource(R.drawable.developmentcalss_round_gray);
            }
        } else {  //老师
            // Role 1 is a read-only view: the teacher panel appears, and the list and bottom bar
            // are hidden, so the submit button is out of sight for this role.
            if (lessonBean.getRole()==1){ //老师查看
                classTeacherWatch.setVisibility(View.VISIBLE);
                class_teacher_watch_divide.setVisibility(View.VISIBLE);

                rvLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);

                if (TextUtils.isEmpty(lessonBean.getBatch())){
                    batch.setVisibility(View.GONE);
                }else {
                    batch.setVisibility(View.VISIBLE);
                    batch.setText("选课批次编号：" + lessonBean.getBatch());
                }

                lessoneSum.setText("上课人数：" + lessonBean.getUserAllNumber() + "人");
                // A per-class limit of 0 means no limit, for example 0 shows the unlimited text
                // while 30 shows the 30-person text.
                if(lessonBean.getClassUserNumber() == 0) {
                    classSum.setText("每班报名人数不限");
                } else {
                    classSum.setText("每班可报" + lessonBean.getClassUserNumber() + " 人");
                }

            }else if(lessonBean.getRole()==2){ //家长查看
                // When the lesson came from the arguments there is no children data yet, so this
                // fetches it and returns. The fetch callback calls setData again once
                // classDetailsBean is set.
                if (classDetailsBean == null) {
                    fetchData();
                    return;
                }

                // More than one child in total, counting selected and unselected. For example, 1
                // selected and 2 unselected gives the orange sign-up button, the success badge and
                // a list with the one selected child.
                if (classDetailsBean.getUnSelectList().size() + classDetailsBean.getSelectList().size() > 1) {//多个孩子

                    if (classDetailsBean.getSelectList().size()>0 && classDetailsBean.getUnSelectList().size()>0) {//已报名, 可报名
                        submit.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        submit.setBackgroundResource(R.drawable.developmentcalss_round_orange);

                        if (lessonBean.getType() == 1) { //抢课
                            singleSignSuccess.setVisibility(View.VISIBLE);
                            submit.setText("抢课");
                        } else if (lessonBean.getType() == 2) { //报名
                            signSuccess.setVisibility(View.VISIBLE);
                            submit.setText("火速报名");
                        }
                    }else if (classDetailsBean.getSelectList().size()==0){  //未报名, 可报名

                        submit.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                        submit.setBackgroundResource(R.drawable.developmentcalss_round_orange);

                        if (lessonBean.getType()==1) { //抢课
                            submit.setText("抢课");
                        }else if (lessonBean.getType() == 2){ //报名
                            submit.setText("火速报名");
                        }

                    } else { //已报名, 不可报名

                        submit.setText("已报名");
                        submit.setTextColor(ContextCompat.getColor(mContext,R.color.gray_3a0));
                        submit.setBackgroundResource(R.drawable.developmentcalss_round_gray);

                        if (lessonBean.getType() == 1) { //抢课
                            singleSignSuccess.setVisibility(View.VISIBLE);
                        } else if (lessonBean.getType() == 2) { //报名
                            signSuccess.setVisibility(View.VISIBLE);
                        }

                    }

                    // The list shows only the selected children; each row carries a cancel button
                    // handled by onItemChildClick. The adapter is cleared when none are selected,
                    // so stale rows do not stay.
                    if (classDetailsBean.getSelectList().size() > 0) { //已经报名
                        rvLayout.setVisibility(View.VISIBLE);
                        childAdapter.setNewData(classDetailsBean.getSelectList());
                    }else {
                        childAdapter.setNewData(new ArrayList<ClassDetailsBean.Child>());
                        rvLayout.setVisibility(View.GONE);
                    }
                }else {

                    // With one child, or none, cancellation goes through the submit button, which
                    // onClick handles, rather than through a list row.
                    rvLayout.setVisibility(View.GONE); //无论是否已报名, 都不显示列表

                    if (classDetailsBean.getSelectList().size()>0){ //已报名, 可取消;  已抢课, 可取消

                        submit.setTextColor(ContextCompat.getColor(mContext,R.color.orange));
                        submit.setBackgroundResource(R.drawable.developmentcalss_round_orange_white);
                        if (lessonBean.getType()==1){ //抢课
                            singleSignSuccess.setVisibility(View.VISIBLE);
                            submit.setText("取消抢课");
                        }else if (lessonBean.getType()==2){  //报名, 已报名
                            signSuccess.setVisibility(View.VISIBLE);
                            submit.setText("取消报名");
                        }

                    }else {  //可抢课，可报名

                        submit.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                        submit.setBackgroundResource(R.drawable.developmentcalss_round_orange);
                        if (lessonBean.getType()==1) { //抢课
                            submit.setText("抢课");
                        }else if (lessonBean.getType() == 2){ //报名
                            submit.setText("火速报名");
                        }
                    }
                }

                // These stage checks run after the children logic and override the button it
                // chose. Stage 1 and stage 6 always grey it out.
                if (lessonBean.getStage() == 1) { //未开始
                    submit.setText("报名未开始");
                    submit.setTextColor(ContextCompat.getColor(mContext,R.color.gray_3a0));
                    submit.setBackgroundResource(R.drawable.developmentcalss_round_gray);
                } else if (lessonBean.getStage() == 4) { //已抢光
                    // At stage 4 the grey button is applied unless exactly one child is selected
                    // and none unselected, which keeps that single child's cancel button usable.
                    // For example, select 1 and unselect 0 keep the cancel button, while select 1
                    // and unselect 1 turn it grey.
                    if (classDetailsBean.getSelectList().size() != 1 || classDetailsBean.getUnSelectList().size() != 0){
                        submit.setText("已抢光");
                        submit.setTextColor(ContextCompat.getColor(mContext,R.color.gray_3a0));
                        submit.setBackgroundResource(R.drawable.developmentcalss_round_gray);
                    }
                    if (classDetailsBean.getSelectList().size() == 0){ //未报名
                        noClass.setVisibility(View.VISIBLE); //提示无可上课信息
                    }else {
                        noClass.setVisibility(View.GONE);
                    }
                }else if (lessonBean.getStage() == 6) { //报名截止
                    submit.setText("报名已结束");
                    submit.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3a0));
                    submit.setBackgroundResource(R.drawable.developmentcalss_round_gray);
                }
            }
        }

        // Runs last for both app modes, so its hiding wins over everything above. Status 2 hides
        // the bottom bar and badges only when stage is 6; status 3 hides them always.
        switch (status) {
            case 2:
                if (lessonBean.getStage() == 6) {
                    rvLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    singleSignSuccess.setVisibility(View.GONE);
                    signSuccess.setVisibility(View.GONE);
                    noClass.setVisibility(View.GONE);
                }
                break;
            case 3:
                rvLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                singleSignSuccess.setVisibility(View.GONE);
                signSuccess.setVisibility(View.GONE);
                noClass.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Submit decides its action from the same status, stage and lists that setData used, so
        // the two must be changed together to keep the button label matching what a click does.
        if (v.getId() == R.id.submit){
            if (Constant.AppForStudent){ //学生
                // Student sign-up is allowed only for status 1 or 2 and stage 2 or 3. When stop is
                // 1 the pause dialog, opened with true, is shown instead and no request is sent.
                if ((status == 1 || status == 2) && (lessonBean.getStage() == 2 || lessonBean.getStage() == 3)) { //可抢课, 可报名
                    if (lessonBean.getStop() ==1){
                        final TibClassPauseDialog dialog = new TibClassPauseDialog(mContext,true);
                        dialog.setClickInterface(new TibClassPauseDialog.ClickInterface() {
                            @Override
                            public void sure() {
                                dialog.dismiss();
                            }
                            @Override
                            public void cancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }else {
                        submitStudentSignClass();
                    }
                }else if ((status == 1 || status == 2) && lessonBean.getStage() == 5){ //已抢课, 可取消; 已报名, 可取消
                    if (lessonBean.getStop() ==1){
                        final TibClassPauseDialog dialog = new TibClassPauseDialog(mContext,false);
                        dialog.setClickInterface(new TibClassPauseDialog.ClickInterface() {
                            @Override
                            public void sure() {
                                dialog.dismiss();
                            }
                            @Override
                            public void cancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }else {
                        cancelStudentSignClass();
                    }
                }
            }else { //老师
                // The parent branch needs classDetailsBean to be set and at least one unselected
                // child; stage 8 is accepted here although setData has no case for it.
                if ((status == 1 || status == 2) && (lessonBean.getStage() == 2 || lessonBean.getStage() == 3 || lessonBean.getStage() == 8) && classDetailsBean.getUnSelectList().size()>0) { //有孩子可抢课, 可报名

                    if (lessonBean.getStop() ==1){
                        final TibClassPauseDialog dialog = new TibClassPauseDialog(mContext,true);
                        dialog.setClickInterface(new TibClassPauseDialog.ClickInterface() {
                            @Override
                            public void sure() {
                                dialog.dismiss();
                            }
                            @Override
                            public void cancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }else {

                        // A single remaining child is signed up directly with its id. Otherwise
                        // the chooser dialog, which gets the unselected children and the lesson's
                        // user total, returns the chosen ids as one string for sonIds.
                        if (classDetailsBean.getUnSelectList().size() == 1) {//可报名剩一个
                            submitSignClass(classDetailsBean.getUnSelectList().get(0).getId());
                        } else { //多个可报

                            final ChooseChildDialog dialog = new ChooseChildDialog(mContext,
                                    classDetailsBean.getUnSelectList(), classDetailsBean.getDto().getUserAllNumber());
                            dialog.setClickInterface(new ChooseChildDialog.ClickInterface() {
                                @Override
                                public void sure(String childrenIds) {
                                    dialog.dismiss();
                                    submitSignClass(childrenIds);
                                }

                                @Override
                                public void notChoose() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void cancel() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }

                    }


                }else if ((status == 1 || status == 2) && (classDetailsBean.getSelectList()).size() == 1 && (classDetailsBean.getUnSelectList()).size() == 0 &&(lessonBean.getStage() == 2 || lessonBean.getStage() == 3 || lessonBean.getStage() == 4||lessonBean.getStage() == 5 || lessonBean.getStage() == 8)){ //唯一的孩子已报名, 可取消
                    if (lessonBean.getStop() ==1){
                        final TibClassPauseDialog dialog = new TibClassPauseDialog(mContext,false);
                        dialog.setClickInterface(new TibClassPauseDialog.ClickInterface() {
                            @Override
                            public void sure() {
                                dialog.dismiss();
                            }
                            @Override
                            public void cancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }else {
                        final CancelSignClassDialog dialog = new CancelSignClassDialog(mContext);
                        dialog.setClickInterface(new CancelSignClassDialog.ClickInterface() {
                            @Override
                            public void sure() {
                                // The cancel request is started before the dialog is dismissed.
                                // Its callback refreshes the page independently of the dialog.
                                cancelSignClass(classDetailsBean.getSelectList().get(0).getId());
                                dialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                }
            }

        }else if (v.getId() == R.id.appurtenance_layout || v.getId() == R.id.appurtenance_name){
            // Reached only after setData registered these listeners, which it does only for a
            // non-empty attachment list, so index 0 exists.
            final List<FileBean> fileBeans = lessonBean.getAttachements();
            // The type comes from FileUtils based on the URL. Image, video and voice open at once;
            // types 4 to 8, which the code marks as documents, first need storage permission, and
            // any other type shows an unsupported-format toast.
            switch (FileUtils.getInstance().getType(fileBeans.get(0).getUrl())){
                case 1: //图片
                    List<LocalMedia> medias = new ArrayList<>();
                    // Wraps the remote URL as a single LocalMedia item, because the preview screen
                    // reads a list under "previewSelectList".
                    LocalMedia localMedia = new LocalMedia(fileBeans.get(0).getUrl(),0L,false,0,0,1);
                    medias.add(localMedia);
                    Intent intent = new Intent(mContext, PictureExternalPreviewActivity.class);
                    intent.putExtra("previewSelectList",(Serializable)medias);
                    mContext.startActivity(intent);
                    break;
                case 2: //视频
                    Intent intent1 = new Intent(mContext, VideoPlayActivity.class);
                    intent1.putExtra("videoPath",fileBeans.get(0).getUrl());
                    mContext.startActivity(intent1);
                    break;
                case 3: //语音
                    MediaUtil.playVoice(getActivity(),fileBeans.get(0).getUrl());
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8: //文档
                    // The permission result arrives asynchronously; the download runs only when
                    // both permissions are granted and otherwise a toast asks for storage access.
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        String url = fileBeans.get(0).getUrl();
                                        String suffixFromNetUrl = AbFileUtil.getSuffixFromNetUrl(url);
                                        // getActivity is cast to BaseActivity, so this fragment
                                        // must be hosted by a BaseActivity for document
                                        // attachments.
                                        DocumentReadUtils.downloadAttach(url, suffixFromNetUrl,
                                                (BaseActivity) getActivity(), AbHttpUtil.getInstance(getActivity()));
                                    } else {
                                       showToast("请先开启存储权限");
                                    }
                                }
                            });
                    break;
                default:
                    showToast("不支持该格式");
                    break;
            }
        }
    }

    //学生取消抢课
    private void cancelStudentSignClass() {
        // Cancels the student's own sign-up using only the lesson and community ids. On error it
        // only toasts, so the page keeps its current state.
        HttpManager.get("extendedcourse/deleteMyApplyForSon.do")
                .params("id",lessonBean.getId())
                .params("communityId",classBean.getId())
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e!=null){
                            if (e.getMessage()!=null) {
                                showToast(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        showToast("取消成功");

                        // Tells list screens to refresh before this page reloads itself through
                        // fetchData.
                        EventUtil.sendEvent(new ClassListRereshEntry());

                        fetchData();
                    }
                });
    }

    //学生抢课
    private void submitStudentSignClass() {
        // Signs the student up; the success toast wording depends on whether the lesson type is 1
        // or 2.
        HttpManager.get("extendedcourse/applyCourseForSon.do")
                .params("id", lessonBean.getId())
                .params("communityId",classBean.getId())
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e!=null){
                            if (e.getMessage()!=null) {
                                showToast(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (lessonBean.getType()==1){
                            showToast("抢课成功");
                        } else if (lessonBean.getType()==2){
                            showToast("您的报名已提交，请耐心等待");
                        }

                        EventUtil.sendEvent(new ClassListRereshEntry());

                        fetchData();
                    }
                });
    }

    //取消孩子的报名
    private void cancelSignClass(String sonId){
        // Cancels one child's sign-up, identified by sonId; used both by the single-child submit
        // path and by list rows.
        HttpManager.get("extendedcourse/deleteMyApply.do")
                .params("id",lessonBean.getId())
                .params("communityId",classBean.getId())
                .params("sonId",sonId)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e!=null){
                            if (e.getMessage()!=null) {
                                showToast(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        showToast("取消成功");

                        EventUtil.sendEvent(new ClassListRereshEntry());

                        fetchData();
                    }
                });
    }

    //为孩子报名
    private void submitSignClass(String childrenIds){
        // Signs up the given children; childrenIds is the single id or the string returned by the
        // chooser dialog.
        HttpManager.get("extendedcourse/applyCourse.do")
                .params("id", lessonBean.getId())
                .params("communityId",classBean.getId())
                .params("sonIds",childrenIds)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e!=null){
                            if (e.getMessage()!=null) {
                                showToast(e.getMessage());
                            }
                        }
                        // Unlike the other requests, a failure here also refetches, so the buttons
                        // and list are rebuilt from the server's current state after a rejected
                        // sign-up.
                        fetchData();
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (lessonBean.getType()==1){
                            showToast("抢课成功");
                        } else if (lessonBean.getType()==2){
                            showToast("您的报名已提交，请耐心等待");
                        }
                        EventUtil.sendEvent(new ClassListRereshEntry());
                        fetchData();
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.cancel_sign) {
            if (lessonBean.getStop() ==1){
                final TibClassPauseDialog dialog = new TibClassPauseDialog(mContext,false);
                dialog.setClickInterface(new TibClassPauseDialog.ClickInterface() {
                    @Override
                    public void sure() {
                        dialog.dismiss();
                    }
                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }else {
                // The row's child is read when the button is tapped and captured for the dialog,
                // so its id is fixed before the dialog opens.
                final ClassDetailsBean.Child child = (ClassDetailsBean.Child) adapter.getData().get(position);
                final CancelSignClassDialog dialog = new CancelSignClassDialog(mContext);
                dialog.setClickInterface(new CancelSignClassDialog.ClickInterface() {
                    @Override
                    public void sure() {
                        cancelSignClass(child.getId());
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }
}
