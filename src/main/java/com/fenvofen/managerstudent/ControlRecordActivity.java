/*
 * Shows the version records for one community. It fetches a version string and a list of users
 * from the server, renders the list in a RecyclerView, and uses LoadSir to switch the list area
 * between loading, error, empty and content states. Tapping a row opens a dialog for editing that
 * user's remark, which is sent to the server and followed by a refetch. Tapping a row's child view
 * opens MapShowActy for that user. findView must run before fetchData, because the request needs
 * communityId and the callbacks write to the views findView binds.
 */
package com.fenvofen.managerstudent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.adapter.ControlRecordAdapter;
import com.fenvofen.managerstudent.entity.ControlRecord;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.List;

public class ControlRecordActivity extends BaseActivity {
    private ImageView mImg_back;

    private LinearLayout mLl_recyclew;
    private LoadService mBaseLoadService;
    private RecyclerView mRv_detail;
    private String communityId;
    private TextView mTv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_control_record);
        findView();

        // LoadSir wraps mLl_recyclew, so its state pages replace only the list area; the reload
        // handler shows the loading state and fetches again.
        mBaseLoadService = LoadSir.getDefault().register(mLl_recyclew, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // mBaseLoadService is assigned only after register returns, hence the null check
                // inside the handler.
                if (mBaseLoadService != null) {
                    //显示加载
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                fetchData();
            }
        });
        fetchData();
    }

    private void fetchData() {
        GetRequest request = HttpManager.get("controlphone/getFourCommunityVersionList.do");
        request.params("communityId", communityId)
                .execute(new CustomCallBack<ControlRecord>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                        // Any request failure leaves the list area on the error page, whose reload
                        // runs fetchData again.
                        mBaseLoadService.showCallback(ErrorCallback.class);
                    }

                    @Override
                    public void onSuccess(ControlRecord gradeBean) {
                        // A null response changes neither the version text nor the load state.
                        if (gradeBean != null) {
                            if (gradeBean.getDto() != null) {
                                // The version is set independently of the list, so it can appear
                                // even when the list is empty.
                                mTv_version.setText(gradeBean.getDto().getVersion());
                            }
                            if (gradeBean.getList() != null && gradeBean.getList().size() > 0) {
                                mBaseLoadService.showCallback(SuccessCallback.class);
                                initRecyclew(gradeBean.getList());
                            } else {
                                mBaseLoadService.showCallback(EmptyCallback.class); //无数据
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }

    /**
     * Builds a fresh layout manager and adapter on every successful fetch, so each refetch
     * replaces the previous list; both click handlers index into this same list by position.
     */
    private void initRecyclew(final List<ControlRecord.ListBean> list) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(manager);

        ControlRecordAdapter adapter = new ControlRecordAdapter(mContext, list);
        mRv_detail.setAdapter(adapter);

        adapter.setOnRecyclewItemClick(new ControlRecordAdapter.onRecycleyItemClick() {
            @Override
            public void click(int position) {
                EditChildName(list.get(position).getUserId(), list.get(position).getUserName());
            }
        });

        adapter.setOnRecyclewChildItemClick(new ControlRecordAdapter.onRecycleyChildItemClick() {
            @Override
            public void click(int position) {
                //跳转到地图路线
                Intent intent = new Intent(ControlRecordActivity.this, MapShowActy.class);
                // The map screen receives isControl 2 plus the row's user id and name.
                intent.putExtra("isControl", 2);
                intent.putExtra("sonId", list.get(position).getUserId());
                intent.putExtra("userName", list.get(position).getUserName());
                startActivity(intent);
            }
        });
    }

    private void findView() {
        // The extra key is spelled "comunityId" and must match the key the caller puts in the
        // intent; if the extra is absent, communityId stays null.
        communityId = getIntent().getStringExtra("comunityId");
        mLl_recyclew = (LinearLayout) findViewById(R.id.ll_recyclew);
        mImg_back = (ImageView) findViewById(R.id.sm_img_back);
        mRv_detail = (RecyclerView) findViewById(R.id.rv_detail);
        mTv_version = (TextView) findViewById(R.id.tv_code);
        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ControlRecordActivity.this.finish();
            }
        });
    }

    /**
     * Pre-fills the current remark with the cursor placed at its trimmed length; for example, "Tom
     * " puts the cursor after "Tom". With no remark, a hint is shown instead.
     */
    private void EditChildName(final String userId, String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        View view = View.inflate(mContext, R.layout.sm_myconponable_editview, null);
        final EditText editText = (EditText) view.findViewById(R.id.et_recharge);
        if (userName != null && !userName.equals("")) {
            editText.setText(userName);
            int legth = editText.getText().toString().trim().length();
            editText.setSelection(legth);
        } else {
            editText.setHint("给Ta设置新备注");
        }
        builder.setView(view);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 获取用户输入
                String markName = editText.getText().toString().trim();
                // The input is trimmed first, so blank text is rejected as empty, and more than 10
                // characters is rejected; for example, 11 characters shows the limit toast while
                // 10 are sent.
                if (markName != null && !markName.equals("")) {
                    if (markName.length() > 10) {
                        showToast("不能超过10个字");
                    } else {
                        updateRemark(userId, markName);
                    }
                } else {
                    showToast("不能为空");
                }
            }
        }).show();
    }

    /**
     * 更新备注
     *
     * @param userId
     * @param remarkName
     */
    public void updateRemark(String userId, String remarkName) {
        showProgressDialog("请稍候...");
        // Sends the user id as endUserId and the new remark as remark on a GET request.
        GetRequest restul = HttpManager.get("community/setAppRemark.do").params("endUserId", userId).params("remark", remarkName);
        restul.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                if (e != null) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(String s) {
                // Refetches so the list shows the updated remark; on error, the progress dialog is
                // only removed and the message shown.
                removeProgressDialog();
                fetchData();
            }
        });
    }
}
