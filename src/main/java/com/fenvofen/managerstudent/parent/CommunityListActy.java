/*
 * Lists the class communities a child belongs to, fetched by the child id passed in the intent,
 * and shows their count above the list. The progress layout starts in its loading state and then
 * moves to the empty state, an error state with a retry that runs initdata again, or the content
 * state. When isControl is 1, a button opens a screen for linking more communities, and a
 * RESULT_OK from that screen reloads the list. Pressing back always hands RESULT_OK to the caller.
 * setClickTask is a separate request by community id that shows one of two dialogs depending on
 * the returned type.
 */
package com.fenvofen.managerstudent.parent;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.CommunityBean;
import com.fenvofen.managerstudent.newHomeManage.entry.MateResultBean;
import com.fenvofen.managerstudent.ui.CommunityManagerNewActy;
import com.fenvofen.widget.MatchErrorDialogFragment;
import com.fenvofen.widget.NotOpenDialogFragment;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class CommunityListActy extends AbActivity {

    private ProgressLayout mProgressLayout;
    private RecyclerView mRvList;
    private View mView;
    private List<CommunityBean> mList;
    private Button mBtnAssociatechild;
    private TextView mTvclasscount;
    /**
     * Holds -1 when the extra is missing; only the value 1 shows the link button.
     */
    private int isControl = -1;
    /**
     * Child id from the "userId" extra; when it is empty or missing, initdata makes no request.
     */
    String mUserId;
    String mNickName;
    /**
     * Sent with the link screen's intent so that its result can be matched in onActivityResult.
     */
    private static final int REQUEST_CODE_LIST = 0x11f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_acty_communitylist);
        WindowsUtil.initDisplayDefaultTitle(this, "班级社群");
        mUserId = getIntent().getStringExtra("userId");
        mNickName = getIntent().getStringExtra("sonName");
        isControl = getIntent().getIntExtra("isControl", -1);
        mList = new ArrayList<>();
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mTvclasscount = (TextView) findViewById(R.id.tv_classcount);
        mBtnAssociatechild = (Button) findViewById(R.id.btn_associatechild);
        mProgressLayout = (ProgressLayout) findViewById(R.id.progressLayout);
        mView = findViewById(R.id.view);

        mProgressLayout.showLoading();
        mRvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // Any value other than 1, including -1 when the extra is missing, hides the divider and
        // the button with INVISIBLE, so they still keep their space in the layout.
        if (isControl == 1) {
            mView.setVisibility(View.VISIBLE);
            mBtnAssociatechild.setVisibility(View.VISIBLE);
            mBtnAssociatechild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关联班级社群
                    Intent intent = new Intent(mContext, CommunityManagerNewActy.class);
                    // The child's id and name are sent under "sonId" and "sonName", the keys the
                    // link screen is given here.
                    intent.putExtra("sonId", mUserId);
                    intent.putExtra("sonName", mNickName);
                    startActivityForResult(intent, REQUEST_CODE_LIST);
                }
            });
        } else {
            mView.setVisibility(View.INVISIBLE);
            mBtnAssociatechild.setVisibility(View.INVISIBLE);
        }
        initdata();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the link screen ends with RESULT_OK; other results leave the
        // list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LIST:
                    initdata();
                    break;
                default:
                    break;
            }
        }
    }

    private void initdata() {
        // With no child id, the empty state is shown at once and no request is sent.
        if (TextUtils.isEmpty(mUserId)) {
            mProgressLayout.showEmpty("暂无数据");
        } else {
            HttpManager.get("controlphone/getNewSonCommunityList.do")
                .params("sonId", mUserId)
                .execute(new CustomCallBack<List<CommunityBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The error can be null, so only the log is guarded; the error view with
                        // its retry is shown in either case.
                        if (e != null) {
                            Logger.d("get communitylist error :" + e.getMessage());
                        }


                        mProgressLayout.showError("网络出错了,请重试...", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry runs initdata again with the same child id, so a failed
                                // load can be repeated from the error view.
                                initdata();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<CommunityBean> communityBeans) {
                        // A null list counts as an error and an empty list as no data; with 3
                        // communities, mList ends up with 3 entries and the count text shows 3.
                        if (communityBeans != null) {
                            if (communityBeans.size() == 0) {
                                mProgressLayout.showEmpty("暂无数据");
                            } else {
                                // Clearing before addAll stops a reload from adding the same
                                // communities a second time.
                                mList.clear();
                                mList.addAll(communityBeans);
                                mTvclasscount.setText("小孩参加的班级社群: " + communityBeans.size() + " 个");
                                // The adapter is attached only after mList is filled, because it
                                // reads its rows and its count straight from mList.
                                initAdapter();
                                mProgressLayout.showContent();
                            }
                        } else {
                            mProgressLayout.showError("网络出错了,请重试...", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initdata();
                                }
                            });
                        }
                    }
                });
        }
    }

    private void initAdapter() {
        if (mList != null) {
            CommunityListAdapter communityListAdapter = new CommunityListAdapter();
            mRvList.setAdapter(communityListAdapter);
        }
    }

    private class CommunityListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.sm_item_community_lits, parent, false);
            return new MyHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MyHolder myHolder = (MyHolder) holder;
            // Rows read the shared mList by position, so mList must only change right before a new
            // adapter is attached.
            final CommunityBean communityBean = mList.get(position);
            String groupName = communityBean.getGroupName();
            communityBean.getStatus();

            // An empty or null name sets empty text, so a recycled row does not keep the previous
            // community's name.
            if (TextUtils.isEmpty(groupName)) {
                myHolder.mTvName.setText("");
            } else {
                myHolder.mTvName.setText(groupName);
                Logger.d(position + "===" + groupName);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when there is no list, so the RecyclerView draws no rows.
            return mList == null ? 0 : mList.size();
        }

        /**
         * Looks up the row's views once, when the row is created, so binding only sets text.
         */
        private class MyHolder extends RecyclerView.ViewHolder {

            private TextView mTvName;
            private TextView tv_reason;
            private FrameLayout fl_right;

            public MyHolder(View itemView) {
                super(itemView);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                fl_right = (FrameLayout) itemView.findViewById(R.id.fl_right);
                tv_reason = (TextView) itemView.findViewById(R.id.tv_reason);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before finish, so a caller waiting for a result reloads however this
        // screen was used.
        setResult(RESULT_OK);
        finish();
    }

    public void setClickTask(String communityId) {
        // Sends the community id and handles the reply on the callback; on an error, a toast shows
        // only when there is a message, and otherwise the error is silent.
        HttpManager.get("controlschool/startMate.do")
            .params("communityId", communityId)
            .execute(new SimpleCallBack<MateResultBean>() {
                @Override
                public void onError(ApiException e) {
                    if (e != null && e.getMessage() != null) {
                        showToast(e.getMessage());
                    }
                }

                @Override
                public void onSuccess(MateResultBean mateResultBean) {
                    try {
                        // Type 1 shows the not-open dialog with a title and a type argument, type
                        // 2 shows the match-error dialog, and any other type shows nothing.
                        switch (mateResultBean.getType()) {
                            case 1:
                                Bundle bundle = new Bundle();
                                bundle.putString("title", "提 示");
                                bundle.putInt("type", 1);
                                Fragment fragment = getFragmentManager().findFragmentByTag("notOpen");
                                if (fragment != null && fragment.isVisible()) {//判断当前是否已经显示，如果已经显示就不再显示了 防止重复点击同一个按钮开启多个相同的Fragment
                                    return;
                                }
                                NotOpenDialogFragment notOpenDialogFragment = new NotOpenDialogFragment();
                                notOpenDialogFragment.setArguments(bundle);
                                // The tag given here is the same one looked up above, so the
                                // visibility check finds this dialog on the next reply.
                                notOpenDialogFragment.show(getFragmentManager(), "notOpen");
                                break;
                            case 2:
                                fragment = getFragmentManager().findFragmentByTag("matchError");
                                if (fragment != null && fragment.isVisible()) {//判断当前是否已经显示，如果已经显示就不再显示了 防止重复点击同一个按钮开启多个相同的Fragment
                                    return;
                                }
                                MatchErrorDialogFragment eatErrorDialogFragment = new MatchErrorDialogFragment();
                                // Shown without arguments, under the same tag that the check above
                                // searches for.
                                eatErrorDialogFragment.show(getFragmentManager(), "matchError");
                                break;
                        }

                    } catch (Exception e) {
                        // Any exception while reading the reply or showing a dialog is only
                        // printed, so the activity keeps running.
                        e.printStackTrace();
                    }
                }
            });
    }

}
