/*
 * Shows the phone numbers stored for one child, named by the "sonId" intent extra, and lets the
 * user add and delete them. onCreate binds the views, reads the id, fetches the list from the
 * server and sets up the back and add buttons. A RESULT_OK return from the add screen triggers a
 * fresh fetch. Deletes come back from NumberListAdapter through onItemDelete, which calls the
 * server and then removes the row from the adapter's own list. The mImg_no view is shown when
 * there is nothing to list, and leaving by the back button or back key reports RESULT_OK to the
 * caller.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.parent;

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

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.CustomCallBack;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.HttpManager;
import com.fenvofen.mall.DDComponentBase.managerstudent.parent.adapter.NumberListAdapter;
import com.fenvofen.mall.DDComponentBase.managerstudent.parent.bean.NumberListBean;
import com.fenvofen.mall.R;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.List;

/**
 * 号码列表
 */
public class TelephotoBookActivity extends AbActivity implements NumberListAdapter.OnItemDeleteListener {

    private Context mContext;

    @BindView(R.id.ll_photo_back)
    LinearLayout mImg_back;
    @BindView(R.id.tv_add)
    TextView mTv_add;
    @BindView(R.id.rv_number)
    RecyclerView mRv_number;
    @BindView(R.id.img_no)
    RelativeLayout mImg_no;
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent; fetchList
     * guards against both null and empty.
     */
    private String sonId = "";

    /**
     * Request code for the add screen, matched in onActivityResult to tell its result apart from
     * any other.
     */
    private static final int ADD_TELEPHOTO_NUMBER = 0x91;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_telephoto_book);
        // Must run after setContentView so the @BindView fields find their views; initView and the
        // request callbacks use those fields.
        ButterKnife.bind(this);
        mContext = this;
        sonId = getIntent().getStringExtra("sonId");
        fetchList();
        initView();
    }

    /**
     * 列表
     */
    private void fetchList() {
        // Without a child id no request is sent; the user only sees a toast and the screen keeps
        // whatever it showed before.
        if (sonId == null || sonId.equals("")) {
            showToast("获取孩子id失败");
            return;
        }
        PostRequest client = HttpManager.post("controlphone/getControlPhoneList.do").params("sonId",sonId);
        client.execute(new CustomCallBack<List<NumberListBean>>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog opened here is closed in both onError and onSuccess, so every outcome
                // clears it.
                showProgressDialog();
            }

            @Override
            public void onError(ApiException e) {

                showToast(e.getMessage());
                removeProgressDialog();
            }

            @Override
            public void onSuccess(List<NumberListBean> listBean) {
                removeProgressDialog();
                // A null or empty response shows the placeholder instead of a list.
                if (listBean == null || listBean.size() == 0) {
                    mImg_no.setVisibility(View.VISIBLE);

                } else {
                    mImg_no.setVisibility(View.GONE);
                    // Each non-empty fetch builds a new layout manager and adapter, so a refetch
                    // after adding a number replaces the whole list.
                    initRecyclewView(listBean);
                }
            }
        });
    }

    /**
     * 号码列表
     */
    private void initRecyclewView(List<NumberListBean> listBean) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_number.setLayoutManager(linearLayoutManager);
        NumberListAdapter adapter = new NumberListAdapter(mContext, listBean);
        // Registers this activity so delete taps in the rows come back to onItemDelete.
        adapter.setOnItemDeleteListener(this);
        mRv_number.setAdapter(adapter);
    }

    /**
     * 点击事件
     */
    private void initView() {
        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries no data; the caller only learns RESULT_OK.
                Intent mIntent = new Intent();
                // 设置结果，并进行传送
                setResult(RESULT_OK, mIntent);
                TelephotoBookActivity.this.finish();
            }
        });

        mTv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddPhotoNumActivity.class);
                intent.putExtra("sonId",sonId);
                // The add screen gets the same sonId, and only a RESULT_OK answer with this code
                // refreshes the list.
                startActivityForResult(intent, ADD_TELEPHOTO_NUMBER);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled add screen or another request code leaves the list
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == ADD_TELEPHOTO_NUMBER) {
            // 请求列表数据
            fetchList();
        }

    }

    /**
     * 删除item
     */
    @Override
    public void onItemDelete(final NumberListAdapter adapter, final List<NumberListBean> mListBean, final int position) {

        // Sends the server id of the tapped row, taken from the list and position the adapter
        // handed over.
        PostRequest client = HttpManager.post("controlphone/delControlPhone.do").params("id", mListBean.get(position).getId());
        client.execute(new CustomCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                removeProgressDialog();
            }

            @Override
            public void onSuccess(String message) {
                removeProgressDialog();
                // The row is removed only after the server confirms. For example, deleting
                // position 1 of 3 leaves 2 rows and the placeholder stays hidden; deleting the
                // last row shows it.
                mListBean.remove(position);
                if (mListBean.size() == 0) {
                    mImg_no.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                // The toast shows the message string the server returned.
                showToast(message);
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is handled like the back button; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent mIntent = new Intent();
            // 设置结果，并进行传送
            setResult(RESULT_OK, mIntent);
            TelephotoBookActivity.this.finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
