package com.fenvofen.mall.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.ui.fragment.HomepageFragment;
import com.fenvofen.mall.community.ui.fragment.MainFragment;
import com.fenvofen.mall.easemob.ui.FlContactListFragmentCopy;
import com.fenvofen.mall.personcenter.ui.fragment.UserFragment;
import com.hyphenate.chat.EMClient;

import butterknife.ButterKnife;

/**
 * 旧版首页：底部五个标签（首页、社群、通讯录、应用、我），每个标签一个 Fragment；没有 Fragment 的标签显示空白页
 */
public class EBusinessMainActivity extends BaseActivity implements View.OnClickListener {

    FrameLayout mContent;
    TextView mTvIconHomepage;
    RelativeLayout mRlMain;
    TextView mTvIconSocialGroup;
    ImageView mRedDotSocialGroup;
    RelativeLayout mRlSocialGroup;
    TextView mTvIconAddressBook;
    TextView mRedDotAddressBook;
    RelativeLayout mRlAddressBook;
    TextView mTvIconMe;
    RelativeLayout mRlMe;
    RelativeLayout mTabBar;
    TextView mTvIconAppstore;
    TextView mRedDotAppstore;
    RelativeLayout mRlAppstore;

    private RelativeLayout[] mTabs;
    private final Fragment[] mFragments = new Fragment[5];
    private int mCurrent = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.activity_ebusiness_main);
        ButterKnife.bind(this);
        mTabs = new RelativeLayout[]{mRlMain, mRlSocialGroup, mRlAddressBook, mRlAppstore, mRlMe};
        for (RelativeLayout tab : mTabs) {
            tab.setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadLabel();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0 && mFragments[mCurrent] != null) {
            transaction.hide(mFragments[mCurrent]);
        }
        if (mFragments[index] == null) {
            mFragments[index] = createTabFragment(index);
            if (mFragments[index] != null) {
                transaction.add(R.id.content, mFragments[index]);
            }
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
        mCurrent = index;
    }

    /**
     * 各标签的 Fragment：首页、社群、通讯录、（应用）、我
     */
    private Fragment createTabFragment(int index) {
        switch (index) {
            case 0:
                return new HomepageFragment();
            case 1:
                return new MainFragment();
            case 2:
                return new FlContactListFragmentCopy();
            case 4:
                return new UserFragment();
            default:
                return null;
        }
    }

    /**
     * 社群标签上的红点：有未读的聊天消息时显示
     */
    public void updateUnreadLabel() {
        int unread = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        mRedDotSocialGroup.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 收到消息或群变化时刷新（可能不在主线程）
     */
    public void refreshUIWithMessage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUnreadLabel();
            }
        });
    }
}
