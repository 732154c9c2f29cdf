/*
 * Screen for choosing a new group leader among the members of one chat group, which is named by
 * the emChatId intent extra. It loads the candidates into a list and lets the user narrow them by
 * nickname while typing. The title bar's complete button sends the selected member's id to the
 * server, and a success code closes the screen with RESULT_OK. A LoadSir service around the
 * container shows the loading, empty, error or content state and repeats the load on reload.
 * initView must run before initData, because the load callbacks use the load service and the
 * adapter that initView creates.
 */
package com.fenvofen.jxm_content.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.adapter.ChangeOwenrAdapter;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpStateModels;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChangeOwnerActy extends AbActivity {
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_search_action)
    TextView mTvSearchAction;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    private LinearLayoutManager mManager;

    private List<FlContactUser> mDatas = new ArrayList<>();

    /**
     * contactList is only handed to the adapter's constructor here. Loaded rows go into mDatas and
     * reach the adapter through setDefaultData.
     */
    protected List<FlContactUser> contactList = new ArrayList<>();

    private LoadService mBaseLoadService;

    private Context mContext;

    /**
     * Chat group id from the launching intent, sent with both the member query and the leader
     * change.
     */
    private String mEmChatId;

    private ChangeOwenrAdapter mChangeOwenAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_acty_changeowner);
        ButterKnife.bind(this);
        mContext = this;
        mEmChatId = getIntent().getStringExtra("emChatId");
        initView();
        initData();
    }

    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this, "设置新社长");
        WindowsUtil.setDefaultTextRightView(this, R.string.jxm_content_complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the adapter's current selection. An empty or null id means
                // nothing was picked, so only a toast appears.
                if (mChangeOwenAdapter != null) {
                    String id = mChangeOwenAdapter.getId();
                    if (!TextUtils.isEmpty(id)) {
                        setNewGm(id);
                    } else {
                        showToast("请先选择");
                    }
                }
            }
        });
        // Runs when the user taps a LoadSir state page: it switches to the loading page and
        // repeats the member query.
        mBaseLoadService = LoadSir.getDefault().register(mLlContainer, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();
            }
        });

        mChangeOwenAdapter = new ChangeOwenrAdapter(mContext, contactList);
        mManager = new LinearLayoutManager(mContext);
        mRvList.setLayoutManager(mManager);
        mRvList.setAdapter(mChangeOwenAdapter);
    }

    private void initData() {
        HttpManager.get("group/getNotMainAndDvGroupMembers.do?")
                .params("emChatId",
                        mEmChatId).execute(new CustomCallBack<List<FlContactUser>>() {
            @Override
            public void onError(ApiException e) {
                mBaseLoadService.showCallback(ErrorCallback.class);
            }

            @Override
            public void onSuccess(List<FlContactUser> flContactUsers) {

                // A null or empty result shows the empty page and leaves the adapter and the
                // search box untouched.
                if (flContactUsers == null || flContactUsers.size() == 0) {
                    mBaseLoadService.showCallback(EmptyCallback.class);
                    return;
                }
                mBaseLoadService.showSuccess();
                // mDatas is cleared and refilled rather than replaced, so the adapter receives the
                // same list object on every load.
                mDatas.clear();
                mDatas.addAll(flContactUsers);
                mChangeOwenAdapter.setDefaultData(mDatas);
                mChangeOwenAdapter.notifyDataSetChanged();
                // The search box filters only after a load has succeeded.
                initTextWatcher();
            }
        });

    }

    public void initTextWatcher() {

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.d("搜索:" + s);
                List<FlContactUser> data = mChangeOwenAdapter.getDefaultData();
                // Nothing is filtered while the default list has no rows.
                if (data.size() == 0) return;
                List<FlContactUser> mShowData = new ArrayList<>();
                String searchStr = s.toString();
                // Clearing the box restores the full list instead of filtering it.
                if (TextUtils.isEmpty(searchStr)) {
                    mChangeOwenAdapter.resumeDefaultData();
                } else {
                    if (data.size() > 0 && searchStr.length() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            // Matching is a case-sensitive substring test on nickName, so typing
                            // "an" keeps "Dan" but not "ANDY". Each keystroke filters the full
                            // default list, not the previous result.
                            if (data.get(i).nickName.contains(searchStr)) {
                                mShowData.add(data.get(i));
                            }
                        }
                        mChangeOwenAdapter.setDatas(mShowData);
                    }
                }
            }
        });
    }

    /**
     * 设置新社长
     */

    private void setNewGm(String newGm) {
        showProgressDialog();
        MainService mService = DataResource.createService(MainService.class);
        Call<HttpStateModels> destoryGroupNotLonely = mService.setNewGroupGm(mEmChatId, newGm);
        destoryGroupNotLonely.enqueue(new retrofit2.Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                removeProgressDialog();
                // Only an HTTP success whose body code is the string "200" counts. Any other reply
                // just dismisses the dialog with no message.
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    Toast.makeText(mContext, "转让成功", Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the calling screen that the leader changed before this
                    // screen closes.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                removeProgressDialog();
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== setRole fail: " + t.getMessage());
                }
                Toast.makeText(mContext, "网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the progress dialog, inherited from AbActivity, if the screen pauses while the
        // request is still pending.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            removeProgressDialog();
        }
    }
}
