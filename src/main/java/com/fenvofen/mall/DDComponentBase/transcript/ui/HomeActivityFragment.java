/*
 * Shows a report-card screen that hosts a received list, and for teachers also a sent list, as
 * child fragments, plus a side drawer holding a three-column filter grid. A permission request
 * decides whether the two tabs appear. The state, exam-type and subject filter groups arrive from
 * separate callbacks and all go into the one `groups` list that the drawer adapter displays. The
 * confirm button reads the chosen child of each group and posts one EventBus event whose type
 * follows `isSend`. Switching tabs flips `isSend`, swaps the state group's choices and shows or
 * hides the matching child fragment.
 */
package com.fenvofen.mall.DDComponentBase.transcript.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.adapter.ExpandableAdapter;
import com.fenvofen.mall.transcript.bean.ChildEntity;
import com.fenvofen.mall.transcript.bean.ExamTypeBean;
import com.fenvofen.mall.transcript.bean.ExpandableGroupEntity;
import com.fenvofen.mall.transcript.bean.SubjectBindBean;
import com.fenvofen.mall.DDComponentBase.transcript.bean.eventEntry.MessageReceiveEvent;
import com.fenvofen.mall.DDComponentBase.transcript.bean.eventEntry.MessageSendEvent;
import com.fenvofen.mall.DDComponentBase.transcript.common.Config;
import com.fenvofen.mall.R;
import com.fenvofen.mall.transcript.ui.CreateActivity;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeActivityFragment extends BaseFragment {

    /**
     * Tab tags; the tab listener compares `tab.getTag()` against these two strings to tell which
     * tab fired.
     */
    private final String TagSend = "MySend";
    private final String TagReceived = "MyReceive";
    /**
     * Set only by the tab listener. The confirm button reads it to pick the event class, and
     * getExamState reads it to pick the state choices.
     */
    public boolean isSend = false;//是否是已发送列表

    /**
     * Both fields are assigned only on the teacher path. The tab listener shows and hides them.
     * Other paths add an unnamed ReceivedFragment that is never stored.
     */
    private Fragment mReceivedFragment;
    private Fragment mSendFragment;
    private TabLayout mTabLayout;

    private DrawerLayout mDrawerLayout;
    private RelativeLayout mDrawerView;
    /**
     * Shared with the adapter, which is built on this same list object. It is filled by three
     * async callbacks and rebuilt in place on tab switches.
     */
    private ArrayList<ExpandableGroupEntity> groups = new ArrayList<>();

    /**
     * Created in findViews before any request is sent, so every network callback can notify it.
     */
    private ExpandableAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.transcript_fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //每次进入页面 清空数据
        groups.clear();
        // The fragment object can outlive its view, so without the clear above a second
        // onViewCreated would append a second copy of every group. findViews must run before the
        // requests below because it creates the adapter their callbacks notify.
        findViews(view);
        initToolbar(view, R.id.toolbar, !Config.AppForStudent);
        // The title view is looked up inside mToolbar, so this only works after initToolbar has
        // run.
        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText(getActivity().getTitle());

        // The student build skips the permission request and shows a single received list with no
        // tabs.
        if(Config.AppForStudent) {
            mTabLayout.setVisibility(View.GONE);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.tab_content, new ReceivedFragment())
                    .commitAllowingStateLoss();
        } else {
            // The boolean answer decides between the two-tab teacher layout and the single
            // received list.
            HttpManager.get("community/judgeManagePermissionOfUser.do")
                    .execute(new CustomCallBack<Boolean>() {
                @Override
                public void onError(ApiException e) {
                    // The user may have left the screen before the answer came; a detached
                    // fragment has no child fragment manager.
                    if (!isAdded()) return;
                    // On failure the screen falls back to the same single received list a student
                    // sees.
                    showToast(" 获取权限失败");
                    mTabLayout.setVisibility(View.GONE);
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.tab_content, new ReceivedFragment())
                            .commitAllowingStateLoss();
                }

                @Override
                public void onSuccess(Boolean teacher) {
                    if (!isAdded()) return;
                    // The state group depends on the permission result, so it is only added once
                    // that result arrives. If the check fails, the drawer has no state group. The
                    // received list is shown first, so it starts with the received states.
                    getExamState(teacher);
                    // For a teacher, the two tabs are built and both lists are added, with only
                    // one of them visible.
                    if(teacher) {
                        mReceivedFragment = new ReceivedFragment();
                        mSendFragment = new SendFragment();
                        mTabLayout.setVisibility(View.VISIBLE);
                        initTab();

                        // Both children go in one transaction, with the sent list hidden so the
                        // received list shows first. This matches `isSend` starting false and the
                        // first tab being selected.
                        getChildFragmentManager().beginTransaction()
                                .add(R.id.tab_content, mReceivedFragment)
                                .add(R.id.tab_content, mSendFragment)
                                .hide(mSendFragment)
                                .show(mReceivedFragment)
                                .commitAllowingStateLoss();
                    } else {
                        // A non-teacher gets one received list and no tabs, as on the student
                        // build.
                        mTabLayout.setVisibility(View.GONE);
                        getChildFragmentManager().beginTransaction()
                                .add(R.id.tab_content, new ReceivedFragment())
                                .commitAllowingStateLoss();
                    }


                }
            });
        }
        // These two requests run alongside the permission check, so the three groups can land in
        // `groups` in any order.
        getExamTypeList();
        getExamSubjectList();

        //监听抽屉的关闭和开启
        setListener();
    }
    //抽屉打开时解锁，关闭时锁定
    private void setListener() {
        // The drawer starts locked closed, so it cannot be swiped open and only the menu item
        // opens it. Unlocking while open lets the user swipe it shut, and closing locks it again.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }
            //当抽屉打开时会调用此方法
            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
            //当抽屉关闭时会调用此方法
            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    //考试类型列表
    private void getExamTypeList() {
        HttpManager.get("reportCard/getExamTypeList.do")
                .execute(new CustomCallBack<List<ExamTypeBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger.i("getExamTypeList" + e);
                    }

                    @Override
                    public void onSuccess(List<ExamTypeBean> examTypeBeanList) {
                        // The "不限" child is created already chosen, so a group nobody touches
                        // reports that child's id on confirm.
                        ArrayList<ChildEntity> childEntities = new ArrayList<>();
                        childEntities.add(new ChildEntity("", "不限" , true));
                        for(ExamTypeBean examTypeBean : examTypeBeanList) {
                            childEntities.add(new ChildEntity(examTypeBean.getId(), examTypeBean.getExamTypeName()));
                        }
                        // The confirm handler matches this header text exactly, so renaming it
                        // would drop exam type from the posted filters.
                        groups.add(new ExpandableGroupEntity("考试类型", "", true, childEntities));
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //学科列表
    public void getExamSubjectList() {
        // Subjects come from the teacher-bind list. Each bean's id becomes the child id sent on
        // confirm, and its name becomes the label.
        HttpManager.get("bind/getTeacherBindSubjectList.do")
                .execute(new CustomCallBack<List<SubjectBindBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger.i("getTeacherBindSubjectList" + e);
                    }

                    @Override
                    public void onSuccess(List<SubjectBindBean> subjectBindBeen) {
                        ArrayList<ChildEntity> childEntities = new ArrayList<>();
                        childEntities.add(new ChildEntity("", "不限" , true));
                        for(SubjectBindBean subjectBindBean : subjectBindBeen) {

                            childEntities.add(new ChildEntity(subjectBindBean.getId(), subjectBindBean.getName()));
                        }
                        groups.add(new ExpandableGroupEntity("学科", "", true, childEntities));
                        // Each of the three responses tells the adapter of its group, and their order
                        // in the drawer is whatever order the three responses arrived in.
                        adapter.setGroups(groups);
                        adapter.notifyDataSetChanged();
                    }
                });

    }
    //设置状态
    private void getExamState(boolean isTeacher) {
        // Students, and teachers while `isSend` is false, get the child ids "3" and "2". A teacher
        // on the sent tab gets "0" and "2". For example, a teacher whose permission answer just
        // arrived has `isSend` false and gets the first set. Each set starts with a chosen "不限"
        // child.
        ArrayList<ChildEntity> children = new ArrayList<>();
        if(!isTeacher || !isSend) {
            children.add(new ChildEntity("", "不限", true));
            children.add(new ChildEntity("3", "已签字"));
            children.add(new ChildEntity("2", "未签字"));
        } else {
            children.add(new ChildEntity("", "不限", true));
            children.add(new ChildEntity("0", "已保存"));
            children.add(new ChildEntity("2", "已发送"));
        }
        // The header "状态" is the key both the confirm handler and the tab listener use to find
        // this group.
        groups.add(new ExpandableGroupEntity("状态", "", true, children));
        adapter.notifyDataSetChanged();

    }

    private void findViews(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mDrawerLayout = (DrawerLayout) view.findViewById(R.id.drawerlayout);
        //关闭抽屉
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerView = (RelativeLayout) view.findViewById(R.id.transcript_screen_layout);

        RecyclerView mRecyclerView = (RecyclerView) mDrawerView.findViewById(R.id.recyclerView);
        // The adapter is created here, before onViewCreated sends any request.
        initExpandableRecyclerView(mRecyclerView);

        Button reset = (Button) mDrawerView.findViewById(R.id.reset);
        Button ensure = (Button) mDrawerView.findViewById(R.id.ensure);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset chooses only the child whose display name is "不限" in each group, matched
                // by text rather than id. It posts nothing, so the lists keep their old filters
                // until confirm is pressed.
                for(ExpandableGroupEntity group : adapter.getGroups()) {
                    for(ChildEntity child : group.getChildren()) {
                        if(child.getName().equals("不限")) {
                            child.setChoose(true);
                        } else {
                            child.setChoose(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String state = "";
                String type = "";
                String subject = "";
                // For each group the last chosen child wins. A child click always leaves exactly
                // one chosen, so normally one id per group is read. A group that never arrived,
                // such as the state group after a failed permission check, leaves its variable at
                // its initial value.
                for(ExpandableGroupEntity group : adapter.getGroups()) {
                    if(group.getHeader().equals("状态")) {
                        for(ChildEntity child : group.getChildren()) {
                            if(child.isChoose()) {
                                state = child.getId();
                            }
                        }
                    }else if(group.getHeader().equals("考试类型")) {
                        for(ChildEntity child : group.getChildren()) {
                            if(child.isChoose()) {
                                type= child.getId();
                            }
                        }
                    }else if(group.getHeader().equals("学科")) {
                        for(ChildEntity child : group.getChildren()) {
                            if(child.isChoose()) {
                                subject= child.getId();
                            }
                        }
                    }
                }
                // The event class follows the active tab: MessageSendEvent while the sent tab is
                // selected, MessageReceiveEvent otherwise.
                if(isSend) {
                    EventBus.getDefault().post(new MessageSendEvent(state, type, subject));
                } else {
                    EventBus.getDefault().post(new MessageReceiveEvent(state, type, subject));
                }
                mDrawerLayout.closeDrawer(mDrawerView);
            }
        });


    }
    //三个可展开的类型
    private void initExpandableRecyclerView(RecyclerView rvList) {
        // Passing `groups` means the adapter and this fragment share one list, which is why the
        // tab listener edits it in place.
        adapter = new ExpandableAdapter(mContext, groups);
        //设置Header点击事件
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                ExpandableAdapter myadapter = (ExpandableAdapter) adapter;
                // A header click toggles its group between expanded and collapsed.
                if (myadapter.isExpand(groupPosition)) {
                    myadapter.collapseGroup(groupPosition);
                } else {
                    myadapter.expandGroup(groupPosition);
                }

            }
        });

        //设置Child点击事件
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {

                ExpandableAdapter myadapter = (ExpandableAdapter) adapter;
                //先全部设置为false，在根据选择设置为true
                ExpandableGroupEntity entity = myadapter.getGroups().get(groupPosition);
                // Every child is cleared first, so the clicked child's `isChoose()` below is
                // always false and it always ends up chosen. For example, tapping an already
                // chosen child in a group clears it and then sets it again. Each group therefore
                // keeps exactly one choice.
                for(ChildEntity child : entity.getChildren()) {
                    child.setChoose(false);
                }

                ChildEntity child = entity.getChildren().get(childPosition);

                //设置点击效果
                boolean isChoose = child.isChoose();
                child.setChoose(!isChoose);


                // Both the child and its group are refreshed, because other children in the group
                // may have lost their mark.
                myadapter.changeChild(groupPosition, childPosition);
                myadapter.changeGroup(groupPosition);
            }

        });
        rvList.setAdapter(adapter);

        // Children are laid out three per row, using the same adapter for group positions.
        GroupedGridLayoutManager gridLayoutManager = new GroupedGridLayoutManager(mContext, 3, adapter);
        rvList.setLayoutManager(gridLayoutManager);

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The menu is emptied at once and filled only when the permission answer arrives. A failed
        // request gets the student menu.
        menu.clear();
        HttpManager.get("community/judgeManagePermissionOfUser.do")
                .execute(new CustomCallBack<Boolean>() {
                    @Override
                    public void onError(ApiException e) {
                    inflater.inflate(R.menu.transcript_main_student,menu);
                    }

                    @Override
                    public void onSuccess(Boolean isTeacher) {
                        if(isTeacher) {
                            inflater.inflate(R.menu.transcript_main_teacher,menu);
                        } else {
                            inflater.inflate(R.menu.transcript_main_student,menu);
                        }
                    }
                });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // `result` stays false for the two items handled here. Only other items are passed to the
        // superclass.
        boolean result =false;
        if(item.getItemId()== R.id.create){
            startActivity(CreateActivity.class);
        }else if(item.getItemId()==R.id.screen){
            //显示抽屉
            mDrawerLayout.openDrawer(mDrawerView);
        }else{
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    private void initTab() {
        // Each tab carries its tag, because the listener below tells tabs apart by tag and not by
        // position.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.transcript_received).setTag(TagReceived));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.transcript_send).setTag(TagSend));
        //tablayout绑定点击事件
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.i("onTabSelected:"+tab.getTag());
                if (tab.getTag().equals(TagSend)) {
                    // `isSend` is flipped before the groups are rebuilt, so a confirm pressed
                    // afterwards posts the send-side event.
                    isSend = true;
                    //切换tab时替换状态分组
                    if (groups.size() > 0) {
                        List<ExpandableGroupEntity> groupEntities = new ArrayList<>();
                        ArrayList<ChildEntity> childEntities = new ArrayList<>();
                        childEntities.add(new ChildEntity("", "不限", true));
                        childEntities.add(new ChildEntity("0", "已保存"));
                        childEntities.add(new ChildEntity("2", "已发送"));
                        groupEntities.add(new ExpandableGroupEntity("状态", "", true, childEntities));
                        for(ExpandableGroupEntity entity : groups) {
                            if(!entity.getHeader().equals("状态")) {
                                groupEntities.add(entity);
                            }
                        }
                        // The new order is built in a separate list first, then copied back into
                        // `groups`, so the adapter's shared list object stays the same.
                        groups.clear();
                        groups.addAll(groupEntities);
                        adapter.setGroups(groups);
                        adapter.notifyDataSetChanged();
                    }
                    // Only `show` is done here; hiding the previously visible list is left to
                    // onTabUnselected.
                    getChildFragmentManager().beginTransaction()
                            .show(mSendFragment)
                            .commitAllowingStateLoss();
                }
                if (tab.getTag().equals(TagReceived)) {
                    // This mirrors the sent branch, but with the received-list ids "3" and "2".
                    isSend = false;
                    //切换tab时替换状态分组
                    if (groups.size() > 0) {
                        List<ExpandableGroupEntity> groupEntities = new ArrayList<>();
                        ArrayList<ChildEntity> childEntities = new ArrayList<>();
                        childEntities.add(new ChildEntity("", "不限", true));
                        childEntities.add(new ChildEntity("3", "已签字"));
                        childEntities.add(new ChildEntity("2", "未签字"));
                        groupEntities.add(new ExpandableGroupEntity("状态", "", true, childEntities));
                        for(ExpandableGroupEntity entity : groups) {
                            if(!entity.getHeader().equals("状态")) {
                                groupEntities.add(entity);
                            }
                        }
                        groups.clear();
                        groups.addAll(groupEntities);
                        adapter.setGroups(groups);
                        adapter.notifyDataSetChanged();
                    }
                    // Shows the received list. The sent list is hidden by onTabUnselected for the
                    // tab being left.
                    getChildFragmentManager().beginTransaction()
                            .show(mReceivedFragment)
                            .commitAllowingStateLoss();
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Logger.i("onTabUnselected:"+tab.getTag());
                if (tab.getTag().equals(TagSend)) {
                    // Leaving the sent tab shows the create item, and leaving the received tab
                    // hides it. So the create item is visible only while the sent tab is active.
                    mToolbar.findViewById(R.id.create).setVisibility(View.VISIBLE);
                    getChildFragmentManager().beginTransaction()
                            .hide(mSendFragment)
                            .commitAllowingStateLoss();
                }
                if (tab.getTag().equals(TagReceived)) {
                    mToolbar.findViewById(R.id.create).setVisibility(View.GONE);
                    getChildFragmentManager().beginTransaction()
                            .hide(mReceivedFragment)
                            .commitAllowingStateLoss();
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab only logs; both tag checks below have empty bodies.
                Logger.i("onTabReselected:"+tab.getTag());
                if (tab.getTag().equals(TagSend)) {
                }
                if (tab.getTag().equals(TagReceived)) {
                }
            }
        });
    }

}
