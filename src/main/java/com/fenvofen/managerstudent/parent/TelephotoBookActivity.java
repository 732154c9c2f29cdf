/*
 * Shows a child's phone numbers fetched from the server, lets the user add numbers through
 * AddPhotoNumActivity, and lets them delete numbers one at a time. onCreate reads sonId and
 * isControl from the launching intent, starts fetchList, then wires the header buttons in
 * initView. A fetch result either reveals the placeholder mImg_no or builds a fresh adapter, and a
 * successful add triggers another fetch. Deletions come back through the adapter's
 * OnItemDeleteListener and edit the adapter's list in place. Both the back arrow and the back key
 * finish with RESULT_OK.
 */
package com.fenvofen.managerstudent.parent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.parent.adapter.NumberListAdapter;
import com.fenvofen.managerstudent.parent.bean.NumberListBean;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.List;

/**
 * Acts as its own delete listener, so a row is removed only after the server confirms the
 * deletion.
 */
public class TelephotoBookActivity extends AbActivity implements NumberListAdapter.OnItemDeleteListener {
    @BindView(R.id.ll_photo_back)
    LinearLayout mImg_back;
    @BindView(R.id.tv_add)
    TextView mTv_add;
    @BindView(R.id.rv_number)
    RecyclerView mRv_number;
    /**
     * Placeholder shown instead of the list when the fetched list is empty or the last row has
     * been deleted.
     */
    @BindView(R.id.img_no)
    RelativeLayout mImg_no;
    private Context mContext;
    /**
     * Request code matched in onActivityResult to recognise the return from the add screen.
     */
    private static final int ADD_TELEPHOTO_NUMBER = 145;
    /**
     * Child id from the launching intent; if it is null or empty, fetchList shows a toast and
     * sends no request.
     */
    private String sonId = "";
    /**
     * The value 1 selects the own-control endpoint and is also handed to the adapter; any other
     * value, including the -1 default when the extra is missing, selects the shared endpoint.
     */
    private int isControl = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_telephoto_book);
        ButterKnife.bind(this);
        mContext = this;
        sonId = this.getIntent().getStringExtra("sonId");
        isControl = this.getIntent().getIntExtra("isControl", -1);
        // The fetch is asynchronous, and its result reaches the bound views through the callbacks
        // in fetchList.
        fetchList();
        initView();
    }

    private void fetchList() {
        if (sonId == null || sonId.equals("")) {
            showToast("获取孩子id失败");
        } else {
            // Example: isControl 1 posts to controlphone/getControlPhoneList.do, while 0 or -1
            // posts to controlphone/getShareControlPhoneList.do.
            PostRequest post = HttpManager.post(isControl == 1 ? "controlphone/getControlPhoneList.do" : "controlphone/getShareControlPhoneList.do");
            post.params("sonId", sonId);
            post.execute(new CustomCallBack<List<NumberListBean>>() {

                @Override
                public void onError(ApiException e) {
                    // Both the error and success paths close the dialog opened in onStart.
                    showToast(e.getMessage());
                    removeProgressDialog();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog();
                }

                @Override
                public void onSuccess(List<NumberListBean> listBean) {
                    removeProgressDialog();
                    // Null and empty responses are treated alike: only the placeholder is shown
                    // and the recycler is not touched.
                    if (listBean == null || listBean.size() == 0) {
                        mImg_no.setVisibility(View.VISIBLE);
                    } else {
                        mImg_no.setVisibility(View.GONE);
                        // Each non-empty result builds a new layout manager and adapter, so a
                        // refetch replaces the whole list.
                        initRecyclewView(listBean);
                    }
                }
            });
        }

    }

    private void initRecyclewView(List<NumberListBean> listBean) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_number.setLayoutManager(linearLayoutManager);
        NumberListAdapter adapter = new NumberListAdapter(mContext, listBean);
        adapter.setOnItemDeleteListener(this);
        mRv_number.setAdapter(adapter);
        adapter.setControl(isControl); //是否是管理人
    }

    private void initView() {
        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty result intent, so the caller learns only RESULT_OK.
                Intent mIntent = new Intent();
                setResult(Activity.RESULT_OK, mIntent);
                TelephotoBookActivity.this.finish();
            }
        });
        mTv_add.setVisibility(View.VISIBLE);
        mTv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddPhotoNumActivity.class);
                // Only sonId is passed on, and the add screen must return RESULT_OK for this list
                // to reload.
                intent.putExtra("sonId", sonId);
                startActivityForResult(intent, ADD_TELEPHOTO_NUMBER);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add, or any other request code, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == ADD_TELEPHOTO_NUMBER) {
            fetchList();
        }
    }

    @Override
    public void onItemDelete(final NumberListAdapter adapter, final List<NumberListBean> mListBean, final int position) {
        PostRequest post = HttpManager.post("controlphone/delControlPhone.do");
        // The position is the one the adapter reported at click time; it gives both the id sent
        // here and the row removed on success.
        post.params("id", mListBean.get(position).getId());
        post.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                removeProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(String message) {
                removeProgressDialog();
                // Example: with one row left, deleting position 0 leaves size 0, so the
                // placeholder is shown. On error the row stays.
                mListBean.remove(position);
                if (mListBean.size() == 0) {
                    mImg_no.setVisibility(View.VISIBLE);
                }
                // Full refresh, because the list object passed in was edited directly.
                adapter.notifyDataSetChanged();
                showToast(message);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back arrow: sets the result, finishes, and returns false without calling
        // super. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent mIntent = new Intent();
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
