/*
 * Lists the other parents of a child, passed in the "parentList" intent extra, and lets the user
 * pick one to hand control to, or confirm a removal. Tapping a row stores that parent's userId in
 * the adapter. The title-bar right button then sends controlhome/shiftControl.do with sonId and
 * that parentId. The delete action first asks for confirmation and then sends the same endpoint
 * with only sonId. Both requests, on success, show the response text, set RESULT_OK and finish,
 * while on error they show a network message and stay open.
 */
package com.fenvofen.managerstudent.newHomeManage;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.newHomeManage.adapter.TranferMainAdapter;
import com.fenvofen.managerstudent.newHomeManage.entry.HisParentEntry;
import com.kingja.loadsir.core.LoadService;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class TranferRightActy extends AbActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_other_parent)
    RecyclerView mRvOtherParent;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_del_main_right)
    TextView mTvDelMainRight;
    @BindView(R.id.root)
    LinearLayout mRoot;

    private LoadService mBaseLoadService;
    private List<HisParentEntry.ParentInfo> mData;
    private TranferMainAdapter tranferMainAdapter;
    private Context mContext ;
    private String sonId;
    private String sonName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, or the @BindView fields could not
        // be found.
        setAbContentView(R.layout.sm_acty_tranferright);
        mContext = this ;
        ButterKnife.bind(this);
        // mData is created before initIntent, which fills it.
        mData = new ArrayList<>();
        initIntent();
        initView();
    }

    private void initIntent() {
        sonId = getIntent().getStringExtra("sonId");
        sonName = getIntent().getStringExtra("sonName");
        // "parentList" is required: a null extra makes addAll below throw.
        List<HisParentEntry.ParentInfo> list = (List<HisParentEntry.ParentInfo>) getIntent().getSerializableExtra("parentList");
        mData.clear();
        mData.addAll(list);
    }
    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this,"TA的家长");
        WindowsUtil.setDefaultTextRightView(this, R.string.sm_tranfer_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored silently until a row has been chosen (the adapter id is
                // non-empty) and sonId came in the intent. The adapter is assigned later in this
                // method, but it is read at click time.
                if (tranferMainAdapter != null && !TextUtils.isEmpty(tranferMainAdapter.getId()) && !TextUtils.isEmpty(sonId)){
                    String id = tranferMainAdapter.getId();
                    doTranferMainTask(id);
                }
            }
        });

        mTvDelMainRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelDialog();
            }
        });

        // An empty parent list hides the list and its divider line, but the delete action stays
        // available.
        if (mData == null || mData.size() == 0){
            mRvOtherParent.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }else {
            mRvOtherParent.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        }

        tranferMainAdapter = new TranferMainAdapter(mData);
        mRvOtherParent.setLayoutManager(new LinearLayoutManager(mContext));
        mRvOtherParent.setAdapter(tranferMainAdapter);
        tranferMainAdapter.setOnItemClickListener(this);
    }

    private void showDelDialog() {

        // Dismissal is limited to the two buttons: setCancelable(false) means back and outside
        // taps do not close the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCancelable(false);
        dialog.show();
        Window win = dialog.getWindow();
        // The custom layout is installed only after show(), because AlertDialog sets up its own
        // content when shown and would replace a view set earlier.
        win.setContentView(R.layout.sm_dialog_del_right_new);
        TextView btnNo = (TextView) win.findViewById(R.id.dialog_back);
        TextView btnOk = (TextView) win.findViewById(R.id.dialog_ok);
        TextView tv_sure_del = (TextView) win.findViewById(R.id.tv_sure_del);
        String stringTips = getResources().getString(R.string.sm_sure_del_right);
        // sonName fills the placeholder of sm_sure_del_right. If the extra was missing, Java's
        // formatter inserts the text "null".
        String stringResult = String.format(stringTips, sonName);
        tv_sure_del.setText(stringResult);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, so nothing blocks the screen
                // while it runs.
                dialog.dismiss();
                doDismissTask();
            }
        });



    }

    private void doDismissTask() {
        // Uses the same endpoint as doTranferMainTask, but without a parentId parameter.
        HttpManager.get("controlhome/shiftControl.do")
                .params("sonId", sonId)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mContext != null){
                            // On failure the activity stays open with its current selection, so
                            // the user can retry.
                            showToast("网络异常,请稍后再试...");
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mContext!=null){
                            // The server's response text is shown as is, whatever it says.
                            // RESULT_OK lets the caller know it should reload before this screen
                            // closes.
                            showToast(s);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    private void doTranferMainTask(String id) {
        HttpManager.get("controlhome/shiftControl.do")
                .params("sonId", sonId)
                .params("parentId",id)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mContext != null){
                            showToast("网络异常,请稍后再试...");
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mContext!=null){
                            showToast(s);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Only one userId is kept, so choosing another row replaces the earlier choice.
        // notifyDataSetChanged re-binds every row against the new id.
        HisParentEntry.ParentInfo bean = (HisParentEntry.ParentInfo) baseQuickAdapter.getItem(position);
        String userId = bean.getUserId();
        if (tranferMainAdapter != null){
            tranferMainAdapter.setId(userId);
            tranferMainAdapter.notifyDataSetChanged();
        }
    }
}
