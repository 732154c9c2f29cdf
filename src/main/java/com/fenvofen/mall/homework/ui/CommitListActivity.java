/*
 * Shows a homework's submission status in two tabs, one for students who have submitted and one
 * for those who have not. onCreate reads the homework id from the launching intent's extras and,
 * if it is present, requests the status once. The success callback stores the response, shows or
 * hides the submit button, and builds a new pager adapter from fragment-and-title pairs. The
 * submit button's click handler later reads that stored response to fill the extras for
 * NewUiCommitActivity. The activity also registers for EventBusCommitCreateEntry events, which it
 * only logs.
 */
package com.fenvofen.mall.homework.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.EventBusCommitCreateEntry;
import com.fenvofen.mall.homework.entity.HwCommitDataBean;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CommitListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key for the homework id; the same value is sent as the "id" request parameter.
     */
    public static String ID = "ID";
    TabLayout mTabLayout;
    ViewPager mViewPager;

    private int mPage = 1;
    private int mPageSize = 50;
    private String mId;
    private HwCommitDataBean hwCommitDataBean;
    private CommitFragment commitFragment;
    private TextView submitHomework;
    private SignFragment signFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_tab_list);
        // Registration lets onMessageEvent receive posted EventBusCommitCreateEntry events.
        EventUtil.register(this);
        initToolbar(R.id.toolbar, true);

        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());

        mViewPager = getViewById(R.id.vp_view);
        mTabLayout = getViewById(R.id.tabs);
        submitHomework = getViewById(R.id.submit_homework);
        submitHomework.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no id and no request, so the pager never gets an adapter.
        if (bundle != null) {
            mId = bundle.getString(ID);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            fetchData();
        }

    }

    /**
     * The request is asynchronous, so setupWithViewPager runs before any adapter exists, and the
     * tabs appear only when onSuccess later sets one.
     */
    private void fetchData() {
        HttpManager.get("appOperation/selectThreeStudentLoad.do")
                .params("id", mId)
                .execute(new CustomCallBack<HwCommitDataBean>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(HwCommitDataBean readUserList) {
                        hwCommitDataBean = readUserList;
                        // Only a value of 1 shows the button; any other value hides it.
                        if (hwCommitDataBean.getHasChild() == 1) {
                            submitHomework.setVisibility(View.VISIBLE);
                        } else {
                            submitHomework.setVisibility(View.GONE);
                        }
                        List<Pair<Fragment, String>> fmList = new ArrayList<>();

                        // An existing CommitFragment is kept and only given the new count; for
                        // example, a response with 3 loaded entries passes 3. SignFragment is
                        // recreated on every success.
                        if (commitFragment == null) {
                            commitFragment = CommitFragment.newInstance(mId, hwCommitDataBean.getReadLoadList().size(),hwCommitDataBean.getDesc().getIsTutorId());
                        } else {
                            commitFragment.setNewData(hwCommitDataBean.getReadLoadList().size());
                        }

                        signFragment = SignFragment.newInstance(readUserList.getUnLoadList());
                        // The submitted tab takes its count from getLoadNumber, while the
                        // unsubmitted tab counts its list; for example, 2 unsubmitted entries give
                        // "未提交（2）".
                        fmList.add(new Pair<>(commitFragment, "已提交（" + hwCommitDataBean.getLoadNumber() + "）"));
                        fmList.add(new Pair<>(signFragment, "未提交（" + hwCommitDataBean.getUnLoadList().size() + "）"));

                        FragmentAdapter fmAapter = new FragmentAdapter(getSupportFragmentManager(), fmList);
                        mViewPager.setAdapter(fmAapter);
                    }
                });
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @Subscribe
    public void onMessageEvent(EventBusCommitCreateEntry event) {
        String str = event.message;
        Log.e("vvv", " str " + str);

    }

    /**
     * Serves the fragments in list order, so position 0 is the submitted tab and position 1 the
     * unsubmitted tab.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<Pair<Fragment, String>> fmList = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm, List<Pair<Fragment, String>> fmList) {
            super(fm);
            this.fmList = fmList;
        }

        @Override
        public Fragment getItem(int position) {
            return fmList.get(position).first;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return fmList == null ? 0 : fmList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fmList.get(position).second;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // This handler reads hwCommitDataBean, which is set only in onSuccess.
        if (v.getId() == R.id.submit_homework) {
            Bundle bundle = new Bundle();
            // The extras carry the homework's id, its recipient id under the community key, its
            // description and its show type.
            bundle.putString(NewUiCommitActivity.ID, hwCommitDataBean.getDesc().getId());
            bundle.putString(NewUiCommitActivity.COMMUNITYID, hwCommitDataBean.getDesc().getRecipientId());
            bundle.putString("description", hwCommitDataBean.getDesc().getDescription());
            bundle.putInt("showType", hwCommitDataBean.getDesc().getShowType());
            startActivity(NewUiCommitActivity.class, bundle);
        }
    }
}
