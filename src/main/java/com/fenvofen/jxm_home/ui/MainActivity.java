package com.fenvofen.jxm_home.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_home.R;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;

/**
 * The home (home://main): hosts the tab fragments that RouterUtils hands out, one per bottom tab.
 * A tab whose component is not available shows an empty page. The account's chat login starts here.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int[] TABS = {R.id.tv_tab_home, R.id.tv_tab_chat, R.id.tv_tab_contact, R.id.tv_tab_appstore, R.id.tv_tab_me};

    private Fragment[] fragments = new Fragment[TABS.length];
    private boolean[] loaded = new boolean[TABS.length];
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_main);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
        RouterUtils.getInstance().loginEMChat(UserUtils.getOwnUserId(), new LoginResult() {
            @Override
            public void loginSuccess() {
            }

            @Override
            public void loginFail(String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId()) {
                showTab(i);
            }
        }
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
                transaction.add(R.id.fl_home_content, fragments[index]);
            }
        } else if (fragments[index] != null) {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == index);
        }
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
