/*
 * Builds a report-card home screen with a toolbar, a class-name label, an add button and a side
 * drawer that holds a three-column grid of filter groups. The filter groups come from two HTTP
 * requests zipped together (exam types and teacher-bound subjects), plus a status group whose
 * options depend on the role. The ChildEntity objects are shared with ExpandableAdapter: child
 * clicks keep one choice per group, and reset marks the first child of every group. Class
 * switching runs over EventBus, where this activity posts events and updates its label or title
 * card from incoming ones. Building the options menu triggers a permission request that shows or
 * hides the add button and sets a static role flag.
 */
package com.fenvofen.mall.transcript.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.EventBusDevelopmentChooseClassEntiry;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.adapter.ExpandableAdapter;
import com.fenvofen.mall.transcript.bean.ChildEntity;
import com.fenvofen.mall.transcript.bean.ExamTypeBean;
import com.fenvofen.mall.transcript.bean.ExpandableGroupEntity;
import com.fenvofen.mall.transcript.bean.SubjectBindBean;
import com.fenvofen.mall.transcript.common.Constant;
import com.fenvofen.mall.transcript.current.NewCreateActivity;
import com.fenvofen.utils.UserUtils;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private DrawerLayout mDrawerLayout;
    private RelativeLayout mDrawerView;
    RecyclerView mRecyclerView;
    String state = "";
    String classType = "";
    String subject = "";
    private ExpandableAdapter adapter;
    private TextView class_name;
    private ImageView mIv_add;
    private CardView cv_title;
    /**
     * Comes from the launching intent's "communityId" extra and may be null.
     */
    private String communityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_activity_home);
        // Registers with EventBus so onMessageEvent can receive class-selection events; sendEvent
        // below posts through the same utility.
        EventUtil.register(this);
        communityId = getIntent().getStringExtra("communityId");
        // The class-chosen event (type 2) is posted only when a non-empty community id was passed
        // in.
        if (communityId != null && !communityId.equals(""))
            EventUtil.sendEvent(new EventBusDevelopmentChooseClassEntiry(2, communityId));
        // The back arrow is shown only when Constant.AppForStudent is false.
        initToolbar(R.id.toolbar, !Constant.AppForStudent);//参数二是否显示后退箭头,true为显示
        TextView text = (TextView) mToolbar.findViewById(R.id.center_title);
        text.setText("学业质量");
        class_name = (TextView) mToolbar.findViewById(R.id.class_name);
        findViewById(R.id.img_switch).setOnClickListener(this);
        cv_title = (CardView) findViewById(R.id.cv_title);
        findViews();
        initView();
        mIv_add = (ImageView) findViewById(R.id.iv_add);
        mIv_add.setOnClickListener(this);
    }

    private void initView() {
        // Looks the label up again in the whole activity layout, replacing the reference taken
        // from the toolbar in onCreate, and makes it clickable.
        class_name = (TextView) findViewById(R.id.class_name);
        class_name.setOnClickListener(this);
        if (Constant.AppForStudent) {//TRUE 为学生的APP 标题不显示  false 标题显示
            cv_title.setVisibility(View.GONE);
        } else {
            cv_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Zip emits only after both requests succeed, pairing their lists into one ordered group list:
     * exam type, subject, then status unless the role is STUDENT. For example, a TEACHER role
     * gives three groups, and the status group holds "", "0" and "2".
     */
    private void setTeacherScreen(int mAuthRole) {
        Observable<List<ExamTypeBean>> orderObservableExam = HttpManager.get("reportCard/getExamTypeList.do").execute(new TypeToken<List<ExamTypeBean>>() {
        }.getType());
        Observable<List<SubjectBindBean>> orderObservableSubject = HttpManager.get("bind/getTeacherBindSubjectList.do").execute(new TypeToken<List<SubjectBindBean>>() {
        }.getType());
        Observable.zip(orderObservableExam, orderObservableSubject, new BiFunction<List<ExamTypeBean>, List<SubjectBindBean>, ArrayList<ExpandableGroupEntity>>() {
            @Override
            public ArrayList<ExpandableGroupEntity> apply(@NonNull List<ExamTypeBean> examTypeBeanList, List<SubjectBindBean> subjectListBean) throws Exception {
                ArrayList<ExpandableGroupEntity> data = new ArrayList<>();
                data.add(new ExpandableGroupEntity(getResString(R.string.transcript_exam_type), "", false, setExamTypeScreen(examTypeBeanList)));
                data.add(new ExpandableGroupEntity(getResString(R.string.transcript_subject), "", false, setSubjectScreen(subjectListBean)));
                if (mAuthRole != Constant.STUDENT) {
                    data.add(new ExpandableGroupEntity(getResString(R.string.transcript_status), "", false, getSendScreen(mAuthRole)));
                }
                return data;
            }
        }).subscribe(new BaseSubscriber<ArrayList<ExpandableGroupEntity>>() {
            @Override
            public void onError(ApiException e) {
                // An error from either request ends up here, and no adapter is set, so the drawer
                // stays empty.
                showToast(e.getMessage());
            }

            @Override
            public void onNext(@NonNull ArrayList<ExpandableGroupEntity> expandableGroupEntities) {
                setAdapter(expandableGroupEntities);
            }
        });

    }

    /**
     * Each role gets an "unlimited" entry with an empty code, preselected, followed by its status
     * codes; TEACHER_PARENT yields four entries ("", "0", "1", "2"). A role that matches none of
     * the three checks returns an empty list.
     */
    private ArrayList<ChildEntity> getSendScreen(int mAuthRole) {
        ArrayList<ChildEntity> childEntityArrayList = new ArrayList<>();
        if (mAuthRole == Constant.PARENT) {//家长
            childEntityArrayList.add(new ChildEntity("", getResString(R.string.transcript_unlimit), true));
            childEntityArrayList.add(new ChildEntity("1", getResString(R.string.transcript_signed)));
            childEntityArrayList.add(new ChildEntity("2", getResString(R.string.transcript_unsigned)));
        }
        if (mAuthRole == Constant.TEACHER) {//老师
            childEntityArrayList.add(new ChildEntity("", getResString(R.string.transcript_unlimit), true));
            childEntityArrayList.add(new ChildEntity("0", getResString(R.string.transcript_saved)));
            childEntityArrayList.add(new ChildEntity("2", getResString(R.string.transcript_sent)));
        }
        if (mAuthRole == Constant.TEACHER_PARENT) {//老师加家长
            childEntityArrayList.add(new ChildEntity("", getResString(R.string.transcript_unlimit), true));
            childEntityArrayList.add(new ChildEntity("0", getResString(R.string.transcript_saved)));
            childEntityArrayList.add(new ChildEntity("1", getResString(R.string.transcript_signed)));
            childEntityArrayList.add(new ChildEntity("2", getResString(R.string.transcript_sent)));
        }
        return childEntityArrayList;
    }

    @NonNull
    private ArrayList<ChildEntity> setSubjectScreen(List<SubjectBindBean> subjectListBean) {
        ArrayList<ChildEntity> childSubjectList = new ArrayList<>();
        childSubjectList.add(new ChildEntity("", getResString(R.string.transcript_unlimit), true));
        for (SubjectBindBean subjectBindBean : subjectListBean
                ) {
            childSubjectList.add(new ChildEntity(subjectBindBean.getId(), subjectBindBean.getName()));
        }
        return childSubjectList;
    }

    @NonNull
    private ArrayList<ChildEntity> setExamTypeScreen(List<ExamTypeBean> examTypeBeanList) {
        ArrayList<ChildEntity> childExamTypeList = new ArrayList<>();
        childExamTypeList.add(new ChildEntity("", getResString(R.string.transcript_unlimit), true));
        for (ExamTypeBean examTypeBean : examTypeBeanList
                ) {
            childExamTypeList.add(new ChildEntity(examTypeBean.getId(), examTypeBean.getExamTypeName()));
        }

        return childExamTypeList;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The drawer is unlocked only while it is open, so the user can swipe it shut, and it is
     * locked closed again once it closes, so a swipe cannot open it.
     */
    private void setListener() {
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void findViews() {
        mDrawerLayout = getViewById(R.id.drawerlayout);
        // Starts locked closed; the listener below keeps this lock whenever the drawer is closed.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerView = getViewById(R.id.transcript_screen_layout);
        setListener();
        mRecyclerView = (RecyclerView) mDrawerView.findViewById(R.id.recyclerView);
        Button reset = (Button) mDrawerView.findViewById(R.id.reset);
        Button ensure = (Button) mDrawerView.findViewById(R.id.ensure);
        // Only has an effect once setAdapter has run; before the filter data arrives, adapter is
        // null and the click does nothing.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adapter != null) {
                    for (ExpandableGroupEntity group : adapter.getGroups()) {
                        for (ChildEntity child : group.getChildren()) {
                            if (child.getName().equals(R.string.transcript_unlimit)) {
                                child.setChoose(true);
                                continue;
                            }
                            child.setChoose(false);
                        }
                        // Index 0 is the "unlimited" entry that every builder puts first, so each
                        // non-empty group ends the reset with that entry selected; empty groups
                        // are skipped.
                        if (group.getChildren().size() > 0) {
                            group.getChildren().get(0).setChoose(true);

                        }
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ChildrenInfoGroupActy without passing any of the drawer's selections.
                startActivity(ChildrenInfoGroupActy.class);
            }
        });
    }


    /**
     * Each call creates a new adapter and replaces the field, which the reset handler reads.
     */
    private void setAdapter(final ArrayList<ExpandableGroupEntity> array) {
        adapter = new ExpandableAdapter(mContext, array);
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                ExpandableAdapter expandableAdapter = (ExpandableAdapter) adapter;
                // A header tap toggles its group between expanded and collapsed.
                if (expandableAdapter.isExpand(groupPosition)) {
                    //如果是展开状态，则隐藏子项
                    expandableAdapter.collapseGroup(groupPosition);
                } else {
                    //如果是隐藏状态，则展开子项
                    expandableAdapter.expandGroup(groupPosition);
                }
            }
        });
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                ExpandableAdapter expandableAdapter = (ExpandableAdapter) adapter;
                ExpandableGroupEntity group = expandableAdapter.getGroups().get(groupPosition);
                // Every child in the group is cleared first, so the toggle below always leaves the
                // tapped child chosen. Tapping an already chosen child goes true, then false, then
                // true, so the group keeps exactly one selection.
                for (ChildEntity childEntity : group.getChildren()) {
                    if (childEntity.isChoose()) {
                        childEntity.setChoose(false);
                    }
                }
                ChildEntity child = group.getChildren().get(childPosition);
                child.setChoose(!child.isChoose());//改变子项点击状态
                // Only the tapped group is redrawn, not the whole list.
                adapter.changeGroup(groupPosition);//刷新当前组
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Three columns per row in the filter grid.
        mRecyclerView.setLayoutManager(new GroupedGridLayoutManager(mContext, 3, adapter));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs the permission request every time the menu is built. Nothing is inflated here; the
        // result only drives the add button and the static Constant.OWN_ROLE_TEACHER flag.
        HttpManager.get("community/judgeThreePersonPermission.do").execute(new CustomCallBack<Integer>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Integer teacher) {
                // Only the BIGVTEACHER result shows the add button and sets the flag to true; any
                // other value hides the button and clears the flag.
                if (teacher == Constant.BIGVTEACHER) {//判断是否有创建报告的权限
                    mIv_add.setVisibility(View.VISIBLE);
                    Constant.OWN_ROLE_TEACHER = true;
                } else {
                    mIv_add.setVisibility(View.GONE);
                    Constant.OWN_ROLE_TEACHER = false;
                }
            }
        });
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isBackHandledCustom = false;
        // The create item opens NewCreateActivity with "isTransript" set to true, the same as the
        // add button, and this branch returns false.
        if (item.getItemId() == R.id.create) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isTransript", true);
            startActivity(NewCreateActivity.class, bundle);

        } else {
            isBackHandledCustom = super.onOptionsItemSelected(item);
        }


        return isBackHandledCustom;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_switch) {//切换班级

            // A type-1 event with an empty name is posted to ask for a class switch; this class
            // does not handle type 1 itself.
            EventUtil.sendEvent(new EventBusDevelopmentChooseClassEntiry(1, ""));


        } else if (v.getId() == R.id.iv_add) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isTransript", true);
            // Same bundle and target as the create menu item.
            startActivity(NewCreateActivity.class, bundle);
        }

    }


    @Subscribe
    public void onMessageEvent(EventBusDevelopmentChooseClassEntiry event) {
        // Type 2 sets the label to the class name, passed through UserUtils.subStringStr with a
        // limit of 16; type 4 hides the title card; any other type is ignored.
        if (event.getType() == 2) {//选择班级成功，刷新界面
            class_name.setText(UserUtils.subStringStr(event.getClassName(), 16));
        } else if (event.getType() == 4) {//隐藏班级标题
            cv_title.setVisibility(View.GONE);
        }

    }
}
