/*
 * Shows one lesson's details in tabbed pages. The class and lesson parcels come from the starting
 * intent. The student app, or a parent role, gets one page built from those intent values. A
 * teacher role first calls the server for the student list, then shows the lesson and the enrolled
 * names as two tabs. Pages are added to a local adapter, which is then attached to the ViewPager
 * and linked to the TabLayout.
 */
package com.fenvofen.mall.developmentclass.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.developmentclass.Constant;
import com.fenvofen.mall.developmentclass.R;
import com.fenvofen.mall.developmentclass.bean.ClassBean;
import com.fenvofen.mall.developmentclass.bean.ClassDetailsTeacherBean;
import com.fenvofen.mall.developmentclass.bean.LessonBean;
import com.fenvofen.mall.developmentclass.bean.UserListBean;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情Activity
 */
public class ClassDetailsActivity extends BaseActivity {
    private ViewPager myViewPageer;
    private TabLayout tab_layout;
    private ClassBean classBean;
    private LessonBean lessonBean;
    private int status;
    private MyPageViewerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developmentclass_activity_class_details);
        initToolbar(R.id.toolbar, true);
        TextView center_title = (TextView) getToolbar().findViewById(R.id.center_title);
        center_title.setText(getTitle());

        if (getIntent() == null) {
            showToast("数据获取失败，请重试！");
            finish();
        }

        myViewPageer = (ViewPager) getViewById(R.id.view_page);
        tab_layout = (TabLayout) getViewById(R.id.tab_layout);
        adapter = new MyPageViewerAdapter(getSupportFragmentManager());
        Bundle bundle = getIntent().getExtras();
        classBean = bundle.getParcelable("class");
        lessonBean = bundle.getParcelable("lesson");
        // status is 0 when the extra is absent, as with the URI router's detail route, which does
        // not set it.
        status = bundle.getInt("status", 0);
        // The student-app flag is checked before the role. Otherwise role 1 takes the teacher path
        // and role 2 the parent path, and any other role leaves the pager empty.
        if (Constant.AppForStudent) {
            getStudentLessonDetails();//获取学生课程详情
        } else if (lessonBean.getRole() == 1) {
            getTeacherLessonDetails();
        } else if (lessonBean.getRole() == 2) {
            getParentLessonDetails();
        }
    }

    /**
     * Sends the class id as communityId and the lesson id as id. On success the server's lesson
     * and status replace the values from the intent, so the intro page shows the server's data.
     */
    private void getTeacherLessonDetails() {
        GetRequest request = HttpManager.get("extendedcourse/selectStudentList.do");
        request.params("communityId", classBean.getId()).params("id", lessonBean.getId());
        request.execute(new CustomCallBack<ClassDetailsTeacherBean>() {
            @Override
            public void onError(ApiException e) {
                if (e != null && e.getMessage() != null) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(ClassDetailsTeacherBean classDetailsBean) {
                lessonBean = classDetailsBean.getDto();
                status = lessonBean.getStatus();
                // Copies the user list into an ArrayList, the concrete list type this code passes
                // to NameOfListFragment.newInstance.
                ArrayList<UserListBean> list = new ArrayList<>();
                list.addAll(classDetailsBean.getUserList());
                tab_layout.setVisibility(View.VISIBLE);
                adapter.addFragment(ClassDetailsFragment.newInstance(classBean, lessonBean, status, true), "课程介绍");
                adapter.addFragment(NameOfListFragment.newInstance(list), "报名名单");
                // setupWithViewPager rebuilds the tab bar from the adapter's page titles, so the
                // labels shown are the titles given to addFragment.
                tab_layout.addTab(tab_layout.newTab().setText("lessonIntro"));
                tab_layout.addTab(tab_layout.newTab().setText("nameOfList"));
                // Both pages are added before the adapter is set, so the pager reads a count of
                // two from the start. The adapter must be set before setupWithViewPager, which
                // takes the adapter from the pager.
                myViewPageer.setAdapter(adapter);
                tab_layout.setupWithViewPager(myViewPageer);
            }
        });
    }

    /**
     * Shows one page from the intent's lesson and status with no network call. The tab bar is
     * hidden because there is only one page.
     */
    private void getParentLessonDetails() {//家长端
        tab_layout.setVisibility(View.GONE);
        adapter.addFragment(ClassDetailsFragment.newInstance(classBean, lessonBean, status, false), "课程详情");
        tab_layout.addTab(tab_layout.newTab().setText("lessonDetails"));
        myViewPageer.setAdapter(adapter);
        tab_layout.setupWithViewPager(myViewPageer);
    }

    private void getStudentLessonDetails() {//学生端
        tab_layout.setVisibility(View.GONE);
        adapter.addFragment(ClassDetailsFragment.newInstance(classBean, lessonBean, status, false), "课程详情");
        tab_layout.addTab(tab_layout.newTab().setText("lessonDetails"));
        myViewPageer.setAdapter(adapter);
        tab_layout.setupWithViewPager(myViewPageer);
    }

    /**
     * Keeps the fragments and titles in two parallel lists; addFragment appends to both, so the
     * title at index i labels the fragment at index i.
     */
    private class MyPageViewerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragments = new ArrayList<>();

        private final List<String> fragmentTitles = new ArrayList<>();

        public MyPageViewerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            fragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }
    }
}
