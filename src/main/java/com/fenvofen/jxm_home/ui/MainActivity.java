package com.fenvofen.jxm_home.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_home.R;
import com.fenvofen.jxm_home.adapter.AppsGridHomepageAdapter;
import com.fenvofen.jxm_home.bean.AppsData;
import com.fenvofen.jxm_home.bean.HomepageRedDotDataBean;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.transcript.BindChildDialogFragment;
import com.fenvofen.transcript.ChildBean;
import com.fenvofen.utils.UserUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * The home (home://main): hosts the tab fragments that RouterUtils hands out, one per bottom tab.
 * A tab whose component is not available shows an empty page. The account's chat login starts here.
 * Above the home tab's feed: the app grid, each entry opening its module's home, and the "+" popup
 * with the create screens and finding people.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int[] TABS = {R.id.tv_tab_home, R.id.tv_tab_chat, R.id.tv_tab_contact, R.id.tv_tab_appstore, R.id.tv_tab_me};
    private static final int[] POPUP_ITEMS = {R.id.tv_popup_notify, R.id.tv_popup_share, R.id.tv_popup_vote, R.id.tv_popup_friend, R.id.tv_popup_search};

    /**
     * Parallel to the names in home_apps_names: the older home's ten entries in its order, then the
     * modules it lacked. getRedDot and openApp address entries by these indices.
     */
    private static final int[] APP_ICONS = {
            R.drawable.ic_notify_apps,
            R.drawable.ic_homework_apps,
            R.drawable.ic_transcript_apps,
            R.drawable.ic_hot_share_apps,
            R.drawable.ic_activity_join_apps,
            R.drawable.ic_study_data_apps,
            R.drawable.ic_forum_apps,
            R.drawable.ic_vote_apps,
            R.drawable.ic_school_control,
            R.drawable.ic_parent_control,
            R.drawable.ic_development_apps,
            R.drawable.ic_errorbook_apps,
            R.drawable.ic_live_apps,
            R.drawable.ic_appstore_apps
    };

    private Fragment[] fragments = new Fragment[TABS.length];
    private boolean[] loaded = new boolean[TABS.length];
    private int current = -1;
    private List<AppsData> mAppsDataList = new ArrayList<>();
    private AppsGridHomepageAdapter mAppsGridHomepageAdapter;
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_main);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        initAppsGrid();
        initPopupWindow();
        showTab(0);
        getRedDot();
        RouterUtils.getInstance().loginEMChat(UserUtils.getOwnUserId(), new LoginResult() {
            @Override
            public void loginSuccess() {
            }

            @Override
            public void loginFail(String msg) {
            }
        });
    }

    private void initAppsGrid() {
        String[] names = getResources().getStringArray(R.array.home_apps_names);
        for (int i = 0; i < APP_ICONS.length; i++) {
            mAppsDataList.add(new AppsData(APP_ICONS[i], names[i]));
        }
        RecyclerView rvGridApps = findViewById(R.id.rv_apps_grid_homepage);
        rvGridApps.setLayoutManager(new GridLayoutManager(this, 5));
        mAppsGridHomepageAdapter = new AppsGridHomepageAdapter(mAppsDataList);
        mAppsGridHomepageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cleanRedDot(position);
                openApp(position);
            }
        });
        rvGridApps.setAdapter(mAppsGridHomepageAdapter);
    }

    private void openApp(int position) {
        RouterUtils router = RouterUtils.getInstance();
        switch (position) {
            case 0:
                router.intentNotifyHomeActivity(this, null);
                break;
            case 1:
                router.intentHomeWorkHomeActivity(this, null);
                break;
            case 2:
                router.intentTranscriptHomeActivity(this, null);
                break;
            case 3:
                router.intentHotShareHomeActivity(this, null);
                break;
            // 活动报名 is the second page of the votes home
            case 4:
            case 7:
                router.intentVoteHomeActivity(this, null);
                break;
            case 5:
                router.intentDataHomeActivity(this, null);
                break;
            case 6:
                router.intentHobbiesHomeActivity(this, null);
                break;
            case 8:
                router.intentSchoolHomeActivity(this, null);
                break;
            case 9:
                router.intentMangerParentHomeActivity(this, null);
                break;
            case 10:
                router.intentDevelopmentClass(this, null);
                break;
            case 11:
                openErrorBook();
                break;
            case 12:
                router.intentLiveHomeActivity(this, null);
                break;
            default:
                router.intentToAppMainActy(this, null);
                break;
        }
    }

    /**
     * Sets dots on only; a dot is cleared when its entry is opened. A kind the answer lacks keeps
     * its entry as it is.
     */
    private void getRedDot() {
        HttpManager.get("reddot/selectResult.do").execute(new CustomCallBack<HomepageRedDotDataBean>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(HomepageRedDotDataBean message) {
                HomepageRedDotDataBean.RedDotBean[] dots = {message.notice, message.operation, message.repordcard,
                        message.hot, message.active, message.text, null, message.piao, null, null, message.extend};
                for (int i = 0; i < dots.length; i++) {
                    if (dots[i] != null && dots[i].newNumber > 0) {
                        mAppsDataList.get(i).setRedDot(true);
                    }
                }
                mAppsGridHomepageAdapter.notifyDataSetChanged();
            }
        });
    }

    private void cleanRedDot(int position) {
        if (mAppsDataList.get(position).isRedDot()) {
            mAppsDataList.get(position).setRedDot(false);
            mAppsGridHomepageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The error book shows one child's questions: the parent's bound child, picked in the child
     * picker when there are several.
     */
    private void openErrorBook() {
        HttpManager.get("bind/getAllBindDtos.do").execute(new CustomCallBack<List<ChildBean>>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(List<ChildBean> childBeans) {
                if (childBeans.isEmpty()) {
                    showToast(R.string.home_no_child);
                } else if (childBeans.size() == 1) {
                    openErrorBook(childBeans.get(0));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("children", new ArrayList<>(childBeans));
                    BindChildDialogFragment bindChildDialogFragment = new BindChildDialogFragment();
                    bindChildDialogFragment.setArguments(bundle);
                    bindChildDialogFragment.setChooseChildren(new BindChildDialogFragment.ChooseChildren() {
                        @Override
                        public void chooseChildren(BindChildDialogFragment dialogFragment, List<ChildBean> chosen) {
                            dialogFragment.dismiss();
                            openErrorBook(chosen.get(0));
                        }
                    });
                    bindChildDialogFragment.show(getFragmentManager(), "bindChild");
                }
            }
        });
    }

    private void openErrorBook(ChildBean child) {
        Bundle bundle = new Bundle();
        bundle.putString("id", child.getUserId());
        bundle.putString("type", "1");
        RouterUtils.getInstance().intentBookletHomeActivity(this, bundle);
    }

    private void initPopupWindow() {
        View popupMenuView = getLayoutInflater().inflate(R.layout.home_popup_menu, null);
        // Focusable with a transparent background, so a tap outside closes it.
        mPopupWindow = new PopupWindow(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        for (int id : POPUP_ITEMS) {
            popupMenuView.findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.tv_home_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == id) {
                showTab(i);
                return;
            }
        }
        if (id == R.id.tv_home_add) {
            mPopupWindow.showAsDropDown(v);
            return;
        }
        RouterUtils router = RouterUtils.getInstance();
        if (id == R.id.tv_popup_notify) {
            router.intentNotifyCreateActivity(this, null);
        } else if (id == R.id.tv_popup_share) {
            router.getHotShareCreate(this, null);
        } else if (id == R.id.tv_popup_vote) {
            router.getVoteCreateActivity(this, null);
        } else if (id == R.id.tv_popup_friend) {
            router.intentSearchFriendActivity(this, null);
        } else if (id == R.id.tv_popup_search) {
            router.intentCommnunitySearchActy(this);
        } else {
            return;
        }
        mPopupWindow.dismiss();
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        if (!loaded[index]) {
            loaded[index] = true;
            fragments[index] = getTabFragment(index);
            if (fragments[index] != null) {
                transaction.add(index == 0 ? R.id.fl_home_feed : R.id.fl_home_content, fragments[index]);
            }
        } else if (fragments[index] != null) {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == index);
        }
        // the "+" and the grid sit above the home tab's feed only
        findViewById(R.id.fl_home_title).setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.cl_home_tab).setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.fl_home_content).setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        current = index;
    }

    private Fragment getTabFragment(int index) {
        RouterUtils router = RouterUtils.getInstance();
        switch (index) {
            case 0:
                return router.getNotifyHomeFragment();
            case 1:
                return router.getChatListFragment();
            case 2:
                return router.getChatContactFragment();
            case 3:
                return router.getAppStoreHomeFragment();
            default:
                return router.getUserCenterHomeFragment();
        }
    }
}
