/*
 * Loads the user's classes from the server and shows the chosen one across three ClassFragment
 * pages (signing up, studying, finished), using status values 1, 2 and 3 in page order. Student
 * builds (Constant.AppForStudent) go through getStudentData and always show the class; other
 * builds use getData, which may close the host activity. In those builds, tapping received_open
 * leads to one of several outcomes: the add-child dialog, the bind-children dialog that feeds
 * bindChildren, the isMateSuccess request, or refreshDevelopment. choosedClass is the shared
 * selection that every path reads, and it is re-resolved by id after each reload. EventBus events
 * open the class menu and trigger reloads after dialogs close.
 */
package com.fenvofen.mall.developmentclass.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.EmptyClassCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.EventBusDevelopmentChooseClassEntiry;
import com.fenvofen.entiry.EventDissmissFragmrntEntry;
import com.fenvofen.entiry.HomeFisrtLoginEntiry;
import com.fenvofen.mall.developmentclass.Constant;
import com.fenvofen.mall.developmentclass.R;
import com.fenvofen.mall.developmentclass.bean.ClassBean;
import com.fenvofen.mall.developmentclass.bean.DevelopmentClassBean;
import com.fenvofen.mall.developmentclass.bean.DevelopmentClassParentBean;
import com.fenvofen.mall.developmentclass.bean.MateResultBean;
import com.fenvofen.mall.developmentclass.view.BindChildDialogFragment;
import com.fenvofen.mall.developmentclass.view.MenuItem;
import com.fenvofen.mall.developmentclass.view.MenuItemOnClickListener;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.transcript.ChildBean;
import com.fenvofen.widget.MatchErrorDialogFragment;
import com.fenvofen.widget.NotOpenDialogFragment;
import com.fenvofen.widget.ShowMatchResultDialogFragment;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * Listens for clicks only on received_open; onClick ignores every other view id.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Panel that offers to open the chosen class; refreshDevelopment hides it and the class menu
     * shows it for classes not yet open.
     */
    private RelativeLayout received_layout;
    /**
     * Region wrapped by LoadSir, so its content is swapped between loading, error, empty and
     * success states.
     */
    private LinearLayout netLayout;
    private TextView received_open;
    private TabLayout tabLayout;
    private ViewPager myViewPageer;
    private MyPageViewerAdapter adapter;

    /**
     * The three pages; initViewPager may replace them with instances the child FragmentManager
     * restored, so these always point at the attached pages.
     */
    private ClassFragment signUpFragment, studyFragment, endFragment;
    private ImageView background;
    /**
     * Replaced wholesale by each successful response; it starts empty so onClick can call isEmpty
     * before the first load finishes.
     */
    private List<ClassBean> classBeanList;
    /**
     * Only overwritten by getChildren when the server returns a non-empty list, so an empty
     * response keeps the previous children.
     */
    private List<ChildBean> childBeanList;
    /**
     * Survives reloads; after each load it is swapped for the object with the same id, or kept as
     * is if that id is gone.
     */
    private ClassBean choosedClass;

    /**
     * Set just before the add-child dialog is shown, so that the next EventDissmissFragmrntEntry
     * triggers exactly one getData.
     */
    private boolean isAddChildSuccess = false;

    /**
     * Null until onCreateView registers netLayout, which is why every use checks for null.
     */
    private LoadService mBaseLoadService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events are received for the fragment's whole
        // lifetime, not only while the view exists.
        EventUtil.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.developmentclass_fragment_main, null);
        received_layout = rootView.findViewById(R.id.received_layout);
        received_open = rootView.findViewById(R.id.received_open);
        received_open.setOnClickListener(this);
        netLayout = rootView.findViewById(R.id.net_layout);
        background = rootView.findViewById(R.id.background);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        myViewPageer = rootView.findViewById(R.id.view_page);


        // On reload, shows the loading state and then repeats the same build-dependent request
        // that onViewCreated makes.
        mBaseLoadService = LoadSir.getDefault().register(netLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) mBaseLoadService.showCallback(LoadingCallback.class);
                if (Constant.AppForStudent) {
                    received_layout.setVisibility(View.GONE);
                    getStudentData();
                } else {
                    getData();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lists are created here, before any request, so callbacks and onClick never see null.
        classBeanList = new ArrayList<>();
        childBeanList = new ArrayList<>();
        // Must run before the first request: the success callbacks call setChoosedClassBean on the
        // three page fields this creates.
        initViewPager();
        if (Constant.AppForStudent) {
            received_layout.setVisibility(View.GONE);
            getStudentData();
        } else {
            getData();
        }

    }

    /**
     * Student path: both the class list and the children come from one response, and an empty
     * class list shows the empty-class state instead of pages.
     */
    private void getStudentData() {
        HttpManager.get("extendedcourse/getSonCommunityList.do")
                .execute(new CustomCallBack<DevelopmentClassBean>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mBaseLoadService != null)
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        if (e != null && e.getMessage() != null)
                            showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(DevelopmentClassBean developmentClassBean) {
                        classBeanList = developmentClassBean.getList();
                        childBeanList = developmentClassBean.getSonList();
                        if (classBeanList.isEmpty()) {
                            if (mBaseLoadService != null)
                                mBaseLoadService.showCallback(EmptyClassCallback.class);
                        } else {
                            if (mBaseLoadService != null)
                                mBaseLoadService.showCallback(SuccessCallback.class);
                            // The first load picks the first class; later loads re-point to the
                            // fresh object with the same id so its flags are current.
                            if (choosedClass == null) {
                                choosedClass = classBeanList.get(0);
                            } else {
                                for (ClassBean classBean : classBeanList) {
                                    if (classBean.getId().equals(choosedClass.getId())) {
                                        choosedClass = classBean;
                                    }
                                }
                            }

                            // Type 2 only announces the chosen name; this fragment's own handler
                            // reacts to type 1 alone, so sending it does not reopen the menu.
                            if (choosedClass != null) EventUtil.sendEvent(new EventBusDevelopmentChooseClassEntiry(2, choosedClass.getCommunityName()));
                            // Unlike getData, the student path pushes the class to the pages
                            // without checking the teacher, bind or mate flags.
                            signUpFragment.setChoosedClassBean(choosedClass, 1);
                            studyFragment.setChoosedClassBean(choosedClass, 2);
                            endFragment.setChoosedClassBean(choosedClass, 3);
                        }
                    }
                });
    }

    /**
     * Non-student path: a response type of 0 sends HomeFisrtLoginEntiry and closes the host
     * activity. requireNonNull throws if the fragment has already been detached.
     */
    private void getData() {
        HttpManager.get("extendedcourse/getThreeCommunityList.do")
                .execute(new CustomCallBack<DevelopmentClassParentBean>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mBaseLoadService != null)
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        if (e != null && e.getMessage() != null)
                            showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(DevelopmentClassParentBean developmentClassBean) {
                        if (developmentClassBean.getType() == 0) {
                            EventUtil.sendEvent(new HomeFisrtLoginEntiry());
                            Objects.requireNonNull(getActivity()).finish();
                        } else {
                            classBeanList = developmentClassBean.getList();
                            // Success is shown even for an empty list, unlike the student path,
                            // which shows the empty-class state.
                            if (mBaseLoadService != null)
                                mBaseLoadService.showCallback(SuccessCallback.class);

                            if (!classBeanList.isEmpty()) {
                                if (choosedClass == null) {
                                    choosedClass = classBeanList.get(0);
                                } else {
                                    for (ClassBean classBean : classBeanList) {
                                        if (classBean != null && classBean.getId().equals(choosedClass.getId())) {
                                            choosedClass = classBean;
                                        }
                                    }
                                }

                                EventUtil.sendEvent(new EventBusDevelopmentChooseClassEntiry(2, choosedClass.getCommunityName()));

                                //如果是老师或者已开启选课班级，则显示出该班级的信息。
                                if (choosedClass.isTeacher() || (choosedClass.isBind() && choosedClass.isMate())) {
                                    refreshDevelopment();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the bound children and opens either the add-child dialog (none bound) or the
     * bind-children dialog. choosedClass is non-null here because only onClick calls this, under
     * that check.
     */
    private void getChildren() {
        HttpManager.get("bind/getAllBindDtos.do")
                .execute(new SimpleCallBack<List<ChildBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mBaseLoadService != null)
                            mBaseLoadService.showCallback(ErrorCallback.class);
                    }

                    @Override
                    public void onSuccess(List<ChildBean> childBeans) {
                        if (!childBeans.isEmpty()) {
                            childBeanList.clear();
                            childBeanList.addAll(childBeans);
                        }

                        // The response arrives asynchronously, and the fragment may have been
                        // detached by then; without an activity no dialog can be shown.
                        if (getActivity() == null) return;
                        if (childBeanList.isEmpty()) {
                            // Makes the dismissal event of this dialog trigger getData, so the new
                            // child's binding is picked up.
                            isAddChildSuccess = true;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("showAddClass", false);
                            bundle.putString("classId", choosedClass.getId());
                            bundle.putString("className", choosedClass.getCommunityName());
                            bundle.putInt("showClassNot", 1);
                            DialogFragment dialogFragment = RouterUtils.getInstance().getAllChildDialogFragment(bundle);
                            dialogFragment.setCancelable(false);
                            dialogFragment.show(getActivity().getSupportFragmentManager(), "login");
                        } else {
                            // Copied into an ArrayList because Bundle.putParcelableArrayList only
                            // accepts that type.
                            ArrayList<ChildBean> childBeanArrayList = new ArrayList<>();
                            childBeanArrayList.addAll(childBeanList);
                            BindChildDialogFragment bindChildDialogFragment = new BindChildDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("children", childBeanArrayList);
                            if (choosedClass != null)
                                bundle.putString("title", choosedClass.getCommunityName());
                            bindChildDialogFragment.setArguments(bundle);
                            // The dialog reports the selected children through this callback,
                            // which leads on to bindChildren.
                            bindChildDialogFragment.setChooseChildren(chooseChildrenInterface);
                            bindChildDialogFragment.show(getActivity().getSupportFragmentManager(), "bindChild");
                        }
                    }
                });
    }

    /**
     * Passes the dialog along with the selection so bindChildren can dismiss it only after the
     * server accepts the binding.
     */
    BindChildDialogFragment.ChooseChildren chooseChildrenInterface = new BindChildDialogFragment.ChooseChildren() {
        @Override
        public void chooseChildren(BindChildDialogFragment fragment, List<ChildBean> childBeans) {
            bindChildren(fragment, childBeans);
        }
    };

    /**
     * Joins the user ids into a comma list: for ids 7 and 9 the buffer holds "7,9," and the
     * substring drops the trailing comma to give "7,9". childBeans must hold at least one child,
     * both for that substring and for get(0) later.
     */
    private void bindChildren(BindChildDialogFragment fragment, List<ChildBean> childBeans) {
        StringBuffer sb = new StringBuffer();
        for (ChildBean childBean : childBeans) {
            sb.append(childBean.getUserId() + ",");
        }
        (HttpManager.get("bind/addThreeCommunityBindEntry.do")
                .params("communityId", choosedClass.getId())
                .params("userId", sb.substring(0, sb.length() - 1)))
                .execute(new SimpleCallBack<Integer>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null && e.getMessage() != null)
                            showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Integer s) {
                        // The fragment may have been detached while the request ran.
                        if (getActivity() == null) return;
                        fragment.dismiss();
                        Bundle bundle = new Bundle();
                        // The server's integer result is handed to the result dialog unchanged as
                        // "type".
                        bundle.putInt("type", s);
                        // Only the first selected child's nickname is shown, even when several
                        // were bound.
                        bundle.putString("sonName", childBeans.get(0).getNickName());
                        bundle.putInt("showClassNot", 1);
                        bundle.putString("communityName", choosedClass.getCommunityName());
                        ShowMatchResultDialogFragment showMatchResultDialog = new ShowMatchResultDialogFragment();
                        showMatchResultDialog.setCancelable(false);
                        showMatchResultDialog.setArguments(bundle);
                        showMatchResultDialog.setListener(new ShowMatchResultDialogFragment.OnDialogDissmissListener() {
                            @Override
                            public void dialogDissmiss() {
                                // Closing the result dialog reloads the classes so the bind and
                                // mate flags of choosedClass are refreshed.
                                getData();
                                showMatchResultDialog.dismiss();
                            }
                        });
                        // Shown through the platform FragmentManager, not the support one that the
                        // other dialogs in getChildren use.
                        showMatchResultDialog.show(getActivity().getFragmentManager(), "matchResult");
                    }
                });
    }

    /**
     * Asks the server to start matching for the class. Type 3 refreshes the pages, 2 shows the
     * check-failed dialog and 1 shows the not-open dialog; any other type does nothing.
     */
    private void isMateSuccess(String classId) {
        (HttpManager.get("controlschool/startMate.do")
                .params("communityId", classId))
                .execute(new SimpleCallBack<MateResultBean>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null && e.getMessage() != null)
                            showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(MateResultBean mateResultBean) {
                        // Failures while handling the result, such as getActivity() returning null
                        // after detach, are printed rather than propagated.
                        try {
                            switch (mateResultBean.getType()) {
                                case 3://如服务启动成功则刷新界面。
                                    refreshDevelopment();
                                    break;
                                case 2://检测不通过
                                    MatchErrorDialogFragment fragment = new MatchErrorDialogFragment();
                                    fragment.show(getActivity().getFragmentManager(), "matchError");
                                    break;
                                case 1://没开启服务
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "学校未开启选课");
                                    NotOpenDialogFragment openDialogFragment = new NotOpenDialogFragment();
                                    openDialogFragment.setArguments(bundle);
                                    openDialogFragment.show(getActivity().getFragmentManager(), "notOpen");
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * FragmentPagerAdapter stores each page under the tag "android:switcher:<pager
     * id>:<position>"; for pager id 123, page 1 this is "android:switcher:123:1". A page restored
     * under that tag is reused, and only a fresh page receives args.
     */
    private ClassFragment restoredOr(int position, ClassFragment fresh, Bundle args) {
        Fragment existing = getChildFragmentManager().findFragmentByTag("android:switcher:" + myViewPageer.getId() + ":" + position);
        if (existing instanceof ClassFragment) return (ClassFragment) existing;
        fresh.setArguments(args);
        return fresh;
    }

    /**
     * On first creation choosedClass is null, so the bundles stay empty. They carry the class and
     * a status of 1, 2 or 3 only when the view is rebuilt after a class was chosen.
     */
    private void initViewPager() {
        signUpFragment = new ClassFragment();
        Bundle signUpBundle = new Bundle();
        if (choosedClass != null) {
            signUpBundle.putParcelable("class", choosedClass);
            signUpBundle.putInt("status", 1);
        }
        signUpFragment = restoredOr(0, signUpFragment, signUpBundle);

        studyFragment = new ClassFragment();
        Bundle studyBundle = new Bundle();
        if (choosedClass != null) {
            studyBundle.putParcelable("class", choosedClass);
            studyBundle.putInt("status", 2);
        }
        studyFragment = restoredOr(1, studyFragment, studyBundle);

        endFragment = new ClassFragment();
        Bundle endBundle = new Bundle();
        if (choosedClass != null) {
            endBundle.putParcelable("class", choosedClass);
            endBundle.putInt("status", 3);
        }
        endFragment = restoredOr(2, endFragment, endBundle);

        // Insertion order fixes positions 0, 1 and 2, which must match the tags in restoredOr and
        // the cases in onPageSelected.
        adapter = new MyPageViewerAdapter(getChildFragmentManager());
        adapter.addFragment(signUpFragment, "报名中");
        adapter.addFragment(studyFragment, "学习中");
        adapter.addFragment(endFragment, "已学完");
        myViewPageer.setAdapter(adapter);
        tabLayout.setupWithViewPager(myViewPageer);

        // With three pages, a limit of 4 keeps every page created, so off-screen pages are never
        // destroyed.
        myViewPageer.setOffscreenPageLimit(4);
        myViewPageer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        background.setImageResource(R.mipmap.developmentclass_bg_signing);
                        break;
                    case 1:
                        background.setImageResource(R.mipmap.developmentclass_bg_studying);
                        break;
                    case 2:
                        background.setImageResource(R.mipmap.developmentclass_bg_studyed);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.received_open) {
            if (classBeanList.isEmpty()) {
                // Ensures that closing this dialog triggers one getData so newly added classes
                // appear.
                isAddChildSuccess = true;
                Bundle bundle = new Bundle();
                bundle.putBoolean("showAddClass", true);
                bundle.putInt("showClassNot", 1);
                DialogFragment dialogFragment = RouterUtils.getInstance().getAllChildDialogFragment(bundle);
                dialogFragment.setCancelable(false);
                dialogFragment.show(getActivity().getSupportFragmentManager(), "login");
            } else {
                if (choosedClass != null) {
                    if (choosedClass.isTeacher()) {
                        refreshDevelopment();
                    } else {
                        if (!choosedClass.isBind()) {//未绑定过该班
                            getChildren();
                        } else if (!choosedClass.isMate()) {//服务尚未启动
                            isMateSuccess(choosedClass.getId());
                        } else {
                            refreshDevelopment();
                        }
                    }
                }
            }
        }
    }

    /**
     * Pages and titles are kept in two parallel lists, so addFragment must always add to both to
     * keep indexes aligned.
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

    /**
     * Builds one menu entry per class; each listener captures its own classBean, which becomes
     * choosedClass when tapped.
     */
    private void showChooseClassDialog() {
        BottomMenuFragment topBottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
        for (ClassBean classBean : classBeanList) {
            MenuItem menuItem = new MenuItem();
            String nickName = classBean.getCommunityName();
            menuItem.setText(nickName);
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
            menuItemList.add(menuItem);
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(topBottomMenuFragment, menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    choosedClass = classBean;
                    EventUtil.sendEvent(new EventBusDevelopmentChooseClassEntiry(2, choosedClass.getCommunityName()));

                    // In student builds every choice is shown directly; otherwise only teachers,
                    // or classes that are both bound and matched, are shown.
                    if (Constant.AppForStudent || choosedClass.isTeacher() || (choosedClass.isBind() && choosedClass.isMate())) {
                        refreshDevelopment();
                    } else if (choosedClass.isBind() && choosedClass.isMate()) {
                        refreshDevelopment();
                    } else {
                        // Reveals the panel so the user can tap received_open to start binding or
                        // matching.
                        received_layout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        topBottomMenuFragment.setMenuItems(menuItemList);
        // requireNonNull throws if the fragment is detached when the menu is requested.
        topBottomMenuFragment.show(Objects.requireNonNull(getActivity()).getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * Hides the open panel and pushes the chosen class to each page with the status matching its
     * position: 1, 2 and 3.
     */
    private void refreshDevelopment() {
        received_layout.setVisibility(View.GONE);
        signUpFragment.setChoosedClassBean(choosedClass, 1);
        studyFragment.setChoosedClassBean(choosedClass, 2);
        endFragment.setChoosedClassBean(choosedClass, 3);
    }

    @Subscribe
    public void onMessageEvent(EventBusDevelopmentChooseClassEntiry event) {
        // Only type 1 opens the menu; the type 2 events this class sends are ignored here.
        if (event.getType() == 1) {
            showChooseClassDialog();
        }
    }

    @Subscribe
    public void onMessageEvent(EventDissmissFragmrntEntry eventDissmissFragmrntEntry) {
        // Reacts to any EventDissmissFragmrntEntry, but only after this fragment opened an
        // add-child dialog; clearing the flag first limits it to one reload.
        if (isAddChildSuccess) {
            isAddChildSuccess = false;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }
}
