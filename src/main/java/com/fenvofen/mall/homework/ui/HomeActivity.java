/*
 * Builds a tabbed home screen around a ViewPager that holds one homework page, with toolbar icons
 * for creating work, searching and clearing downloaded files. onCreate binds the toolbar views and
 * their clicks, then initCreate asks the server whether to reveal the add icon, and initUiAndData
 * builds the pager, the custom tab views and the page and tab listeners. Clicks from the toolbar
 * icons and from the popup rows that initPopupWindow wires all go through the one onClick.
 * Clearing files runs in a fixed order: a storage permission request, a size scan of the download
 * directory, a confirmation dialog, then deletion.
 */
package com.fenvofen.mall.homework.ui;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbFileUtil;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.FileUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.mall.homework.Constant;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.bean.HomepageRedDotDataBean;
import com.fenvofen.service.RouterUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private MyPageViewerAdapter adapter;
    private TabLayout tab_layout;
    private ImageView mIv_add;
    private ImageView search, add, clean;
    /**
     * Assigned only in initPopupWindow, so the popup-row branches of onClick, which dismiss it,
     * depend on the popup having been shown first.
     */
    private PopupWindow mPopupWindow;
    /**
     * Kept as a field so the dialog's button listeners can dismiss the same dialog that
     * showUnBindDialog created.
     */
    private AlertDialog mBuilder;
    private TextView center_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_for_fragment);
        // The second argument is true only when Constant.AppForStudent is false.
        initToolbar(R.id.toolbar, !Constant.AppForStudent);

        // The title view is looked up inside the toolbar, not the whole layout; onPageSelected
        // puts the same activity title back when page 0 is selected.
        center_title = getToolbar().findViewById(R.id.center_title);
        center_title.setText(getTitle());


        search = findViewById(R.id.search);
        add = findViewById(R.id.add);
        clean = findViewById(R.id.clean);
        clean.setOnClickListener(this);
        search.setOnClickListener(this);
        mIv_add = findViewById(R.id.iv_add);
        mIv_add.setOnClickListener(this);
        // initCreate only starts a request, so the add icon may change after initUiAndData has
        // already built the tabs.
        initCreate();
        initUiAndData();
    }

    private void initCreate() {
        // The server returns an Integer, and only a value equal to Constant.BIGVTEACHER makes the
        // add icon visible; an error or any other value leaves the icon as the layout defines it.
        HttpManager.get("community/judgeThreePersonPermission.do")
                .execute(new CustomCallBack<Integer>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(Integer teacher) {
                        if (teacher == Constant.BIGVTEACHER) {
                            mIv_add.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    private void initUiAndData() {
        ViewPager myViewPageer = getViewById(R.id.view_page);
        tab_layout = getViewById(R.id.tab_layout);
        adapter = new MyPageViewerAdapter(getSupportFragmentManager());
        // Only one fragment is added, so getCount is 1 and the pager has a single page titled by
        // this string.
        adapter.addFragment(new HomeworkFragment(), "作业");
        myViewPageer.setAdapter(adapter);
        // setupWithViewPager rebuilds the tab list from the adapter's pages and titles, so the
        // loop below runs once per adapter page.
        tab_layout.addTab(tab_layout.newTab().setText("homework"));
        tab_layout.setupWithViewPager(myViewPageer);
        // Each tab gets a freshly inflated custom view with its red dot hidden; only tab 0 starts
        // orange because it is selected on start, and later colour changes are left to
        // MyTabSelectedListener.
        for (int i = 0; i < tab_layout.getTabCount(); i++) {
            View tabView = adapter.getTabView(i);
            ImageView imageView = tabView.findViewById(R.id.iv_tab_red);
            TextView textView = tabView.findViewById(R.id.tv_tab_title);
            imageView.setVisibility(View.GONE);
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.orange));
            }
            tab_layout.getTabAt(i).setCustomView(tabView);
        }

        myViewPageer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 hides the search and clean icons and restores the title; other
                // positions leave them unchanged.
                if (position == 0) {
                    search.setVisibility(View.GONE);
                    center_title.setText(getTitle());
                    clean.setVisibility(View.GONE);
                }
                // Stops any voice clip that is still playing when the page changes, so audio does
                // not carry over to the new page.
                if(WorkVoicePlayClickListener.isPlaying){
                    if(WorkVoicePlayClickListener.currentPlayListener!=null){
                        WorkVoicePlayClickListener.currentPlayListener.stopPlayVoice();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tab_layout.addOnTabSelectedListener(new MyTabSelectedListener());
    }

    /**
     * Reads message.text.newNumber, and any count above zero reveals the red dot in the custom
     * view of the tab at index 1; zero or less, or an error, changes nothing.
     */
    private void getRedPoint() {
        HttpManager.get("reddot/selectResult.do").execute(new CustomCallBack<HomepageRedDotDataBean>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(HomepageRedDotDataBean message) {
                if (message.text.newNumber > 0) {
                    tab_layout.getTabAt(1).getCustomView().findViewById(R.id.iv_tab_red).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The toolbar icons and the popup rows share this handler and are told apart only by view
        // id.
        if (v.getId() == R.id.iv_add) {
            startActivity(CreateNewStepOneActivity.class);
        } else if (v.getId() == R.id.search) {
            RouterUtils.getInstance().getStudyDataSearchActivity(mContext,null);
        } else if (v.getId() == R.id.ll_hw_create) {
            startActivity(CreateNewStepOneActivity.class);
            mPopupWindow.dismiss();
        } else if (v.getId() == R.id.ll_hw_data_create) {
            RouterUtils.getInstance().getStudyDataCreateActivity(mContext,null);
            mPopupWindow.dismiss();
        } else if (v.getId() == R.id.clean) {
            // Permission is requested again on every tap; the size scan runs only when the
            // combined result reports both read and write granted, otherwise a toast asks for
            // them.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (!granted) {
                                showToast("请先开启文件读写权限");
                            } else {
                                getAllFileSize();
                            }
                        }
                    });
        }
    }


    private void getAllFileSize() {
        // The path is made by joining the external storage root and AbFileUtil.downPathFileDir as
        // strings.
        File file = new File(Environment.getExternalStorageDirectory() + AbFileUtil.downPathFileDir);
        long size = 0;
        // Subdirectories are measured with FileUtils.getFileSize and plain files with length(). If
        // the directory is missing, listFiles returns null and the loop throws; the catch keeps
        // the size gathered so far, which is 0 in that case.
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + FileUtils.getFileSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, two files of 1,000 and 2,500 bytes give a size of 3,500 and open the
        // dialog, while a missing or empty directory gives 0 and only shows the toast.
        if (size <= 0) {
            showToast("暂无下载的文件要清除");
        } else {
            showUnBindDialog(size);
        }
    }

    /**
     * The dialog cannot be cancelled, so it only closes through its back or confirm button.
     */
    private void showUnBindDialog(long size) {
        mBuilder = new AlertDialog.Builder(this).create();
        mBuilder.setCancelable(false);
        mBuilder.show();
        // The custom layout is set after show() because AlertDialog installs its own content when
        // first shown, which would otherwise replace this layout.
        Window win = mBuilder.getWindow();
        win.setContentView(R.layout.hw_dialog_unbind);
        TextView textView = win.findViewById(R.id.size);
        textView.setText("文件大小：" + FileUtils.getFormatSize(size));
        win.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
            }
        });
        win.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
                // Deletes the same directory path that getAllFileSize measured, and shows the
                // success toast without checking what the delete did.
                FileUtils.deleteFile(new File(Environment.getExternalStorageDirectory() + AbFileUtil.downPathFileDir));
                showToast("清理成功");
            }
        });
    }

    private void initPopupWindow() {
        View popupMenuView = getLayoutInflater().inflate(R.layout.hw_popwindow, null);
        // The last argument makes the popup focusable; with a transparent background and outside
        // touches enabled, a tap outside it closes it. It is anchored below the add icon.
        mPopupWindow = new PopupWindow(popupMenuView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        LinearLayout llHwCreate = popupMenuView.findViewById(R.id.ll_hw_create);
        LinearLayout llHwDataCreate = popupMenuView.findViewById(R.id.ll_hw_data_create);
        llHwCreate.setOnClickListener(this);
        llHwDataCreate.setOnClickListener(this);
        mPopupWindow.showAsDropDown(add);
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i in
     * one always matches index i in the other.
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

        public View getTabView(int position) {
            // Inflates a new view with no parent on every call, so each tab gets its own view,
            // titled from the same index as its page.
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.hw_item_tab_layout, null);
            TextView tabTitle = tabView.findViewById(R.id.tv_tab_title);
            tabTitle.setText(fragmentTitles.get(position));
            return tabView;
        }
    }

    /**
     * A selected tab loses its red dot and turns orange, and an unselected tab turns grey; both
     * rely on the custom view set in initUiAndData, since getCustomView is read without a null
     * check.
     */
    class MyTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            View customView = tab.getCustomView();
            customView.findViewById(R.id.iv_tab_red).setVisibility(View.GONE);

            TextView textView = customView.findViewById(R.id.tv_tab_title);
            textView.setTextColor(getResources().getColor(R.color.orange));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            View customView = tab.getCustomView();
            TextView textView = customView.findViewById(R.id.tv_tab_title);
            textView.setTextColor(getResources().getColor(R.color.gray_3a0));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }


}
