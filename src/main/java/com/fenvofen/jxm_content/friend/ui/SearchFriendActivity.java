/*
 * Lets the user find other users by nickname, scan a QR code, show their own QR code, or open a
 * share page. Typed text goes from actionSearch to searchFriend, whose async result fills the
 * FriendSearchAdapter and switches the ProgressLayout between loading, content and empty. Tapping
 * a result row comes back through onItemChildClick, which opens that user's account page unless it
 * is the current user. Scanning needs the camera permission and returns through onActivityResult.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.adapter.FriendSearchAdapter;
import com.fenvofen.jxm_content.friend.entity.SearchFriendModel;
import com.fenvofen.jxm_content.ui.OtherAccountCenterActy;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.QrCodeActy;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own click listener for the four action rows and as the adapter's child-click
 * listener, so both routes land in methods of this class.
 */
public class SearchFriendActivity extends BaseActivity implements View.OnClickListener, FLBaseAdapter.OnChildClick {
    AbPullListView mListView;

    public FriendSearchAdapter mFriendSearchAdapter;

    /**
     * Request code sent with the scanner launch in onClick and matched in onActivityResult; the
     * two uses must stay equal for scan results to be routed.
     */
    public static final int REQUEST_CODE_QR = 0x1B;
    private RelativeLayout mRlShare;
    MainService mService;
    EditText etContent;
    ProgressLayout progressLayout;
    /**
     * Holds the last text submitted by actionSearch, including an empty submission that did not
     * send a request.
     */
    String keywords = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jxm_content_acty_friend_seach);
        initToolbar(R.id.toolbar, true);
        TextView center_title = (TextView) findViewById(R.id.center_title);
        center_title.setText(R.string.jxm_content_add_friend);

        etContent = getViewById(R.id.et_content);
        mListView = getViewById(R.id.mListView);
        progressLayout = getViewById(R.id.progressLayout);
        mRlShare = getViewById(R.id.rl_share);

        getViewById(R.id.rl_scan).setOnClickListener(this);
        getViewById(R.id.rl_my_qr).setOnClickListener(this);
        getViewById(R.id.rl_share).setOnClickListener(this);
        getViewById(R.id.tv_search_action).setOnClickListener(this);

        // Created once here and reused by every searchFriend call, so searchFriend must not run
        // before onCreate.
        mService = DataResource.createService(MainService.class);

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Only the keyboard's search action is consumed; returning false for other actions
                // lets the EditText handle them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    ((InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(v.getWindowToken(), 0);

                    actionSearch();
                    return true;
                }
                return false;
            }

        });

        mFriendSearchAdapter = new FriendSearchAdapter(this);
        mFriendSearchAdapter.setOnItemChildClickListener(this);
        mListView.setAdapter(mFriendSearchAdapter);
        // With pull-to-load and pull-to-refresh off, the list contents change only through
        // searchFriend results.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
    }

    /**
     * Shared by the keyboard search action and the search button. The keyboard is hidden first,
     * then empty text shows a toast instead of sending a request; whitespace-only text is not
     * empty and is searched.
     */
    private void actionSearch() {
        closeKeyBorad(etContent);
        keywords = etContent.getText().toString();
        if (TextUtils.isEmpty(keywords)) {
            showToast(R.string.jxm_content_search_emtykey);
        } else {
            //搜索朋友
            searchFriend(keywords);
        }
    }

    /**
     * Shows the loading state, then queries asynchronously; every outcome ends in either content
     * or empty. The adapter is refilled only on an HTTP success whose body code equals "200", so
     * other outcomes leave earlier items in the adapter while the layout shows empty. Example: a
     * 200 reply with an empty list refreshes the adapter to 0 items, getCount() is 0, and
     * showEmpty runs.
     */
    public void searchFriend(String userName) {
        progressLayout.showLoading();
        Call<SearchFriendModel> searchFriendModelCall = mService.searchUserByNick(userName, 1, 100);

        searchFriendModelCall.enqueue(new retrofit2.Callback<SearchFriendModel>() {

            @Override
            public void onResponse(Call<SearchFriendModel> call,
                                   Response<SearchFriendModel> response) {
                if (response.isSuccessful()) {
                    // Reads body and code directly on HTTP success; the list is handed to the
                    // adapter as received.
                    if (response.body().code.equals("200")) {
                        List<SearchFriendModel.MessageBean.ListBean> list = response.body().message.list;
                        mFriendSearchAdapter.reFreshItem(list);
                        // Content versus empty is decided from the adapter's count after
                        // reFreshItem, not from the list reference.
                        if (mFriendSearchAdapter.getCount() > 0) {
                            progressLayout.showContent();
                        } else {
                            progressLayout.showEmpty();
                        }
                    } else {
                        progressLayout.showEmpty();
                    }
                } else {
                    progressLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(Call<SearchFriendModel> call, Throwable t) {
                // Network or conversion failures show the empty state with no message.
                progressLayout.showEmpty();
            }

        });
    }

    public void back(View view) {
        finish();
    }

    /**
     * The id checks are separate ifs rather than else-if; a view has one id, so at most one branch
     * runs per click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_scan) {
            RxPermissions rxPermissions = new RxPermissions(this);
            // The scanner starts only after the camera permission is granted; a refusal shows a
            // toast and nothing else happens.
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        // Started for a result so the scanned data comes back through
                        // onActivityResult with REQUEST_CODE_QR.
                        startActivityForResult(intent, REQUEST_CODE_QR);
                    } else {
                        showToast("相机权限已被禁止，请开启");
                    }
                }
            });

        }
        if (v.getId() == R.id.rl_my_qr) {
            getMyQr();
        }

        if (v.getId() == R.id.rl_share) {
            startActivity(new Intent(mContext, SimpleWebActivity.class));
        }
        if (v.getId() == R.id.tv_search_action) {
            actionSearch();
        }
    }

    /**
     * Fetches this user's QR code content as a string; an error or an empty body shows a toast,
     * otherwise QrCodeActy displays it with a title.
     */
    private void getMyQr() {
        HttpManager.get("community/getMyQRCode").execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                showToast("网络异常,获取二维码失败");
            }

            @Override
            public void onSuccess(String qrstring) {
                if (TextUtils.isEmpty(qrstring)) {
                    showToast("服务器返回数据为空");
                    return;
                }
                QrCodeActy.ShowQrCode(mContext, qrstring, "我的二维码");
            }
        });
    }

    /**
     * Looks up the tapped row's item and compares its userId with the signed-in user's id; a match
     * shows a toast, otherwise the other user's account page opens with the id under the extra key
     * person_id_for_postuser.
     */
    @Override
    public void onItemChildClick(View v, int position) {
        SearchFriendModel.MessageBean.ListBean messageBean = mFriendSearchAdapter.getItem(position);
        if (messageBean.userId.equals(UserUtils.getOwnUserId())) {
            showToast("自己不能添加自己");
        } else {
            Intent intent = new Intent(mContext, OtherAccountCenterActy.class);
            intent.putExtra("person_id_for_postuser", messageBean.userId);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans are ignored; only RESULT_OK with the QR request code passes
        // the returned Intent to RouterUtils.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_QR:
                    RouterUtils.getInstance().dealQrResult(mContext, data);
                    break;
            }
        }
    }
}
