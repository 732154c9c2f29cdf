/*
 * Lets a parent see, add, accept and remove the child phones offered for control, using a list
 * fetched from "bind/searchReceiveChildren.do". LoadSir wraps the root view and switches among
 * loading, empty, error and content states, with reload repeating the fetch. Adding goes through a
 * dialog that posts a nickname and number, and the adapter calls back into setReceive to accept or
 * remove an entry by its id. Every successful add, accept or remove calls initData again, so the
 * list always shows what the server returns. One AlertDialog and its window are shared by the add
 * form and the accept-failure message.
 */
package com.fenvofen.managerstudent.parent;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.parent.adapter.ReceiveChildAdapter;
import com.fenvofen.managerstudent.parent.bean.ReceiveChildList;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长：接收控制手机页面
 * 请求url bind/searchReceiveChildren.do
 **/
public class ReceiveChildActy extends AbActivity implements View.OnClickListener, ReceiveChildAdapter.setReceiveListener {
    private Context mContext;
    private TextView mTvAdd;
    private RecyclerView mRvList;
    /**
     * Backing list handed to each new adapter; it is refilled with clear/addAll before the adapter
     * is rebuilt.
     */
    private List<ReceiveChildList> mList;
    private ReceiveChildAdapter mReceiveChildAdapter;
    private LinearLayout mRootview;
    private LoadService mBaseLoadService;
    /**
     * Created once in onCreate and reused, so onStop can dismiss whichever layout is showing; mWin
     * is its window, whose content is swapped after show().
     */
    private AlertDialog mBuilder;
    private Window mWin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_acty_receivechild);
        mContext=this;
        WindowsUtil.initDisplayDefaultTitle(this, R.string.sm_receive_phone_control);
        mBuilder = new AlertDialog.Builder(mContext).create();
        mWin = mBuilder.getWindow();
        mList = new ArrayList<>();

        initview();

        initData();

    }

    private void initview() {
        mRootview = (LinearLayout) findViewById(R.id.rootview);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mTvAdd = (TextView) findViewById(R.id.tv_add_control_phone);

        // The reload listener runs only later, on a user tap in the empty or error view, by which
        // time this call has returned and mBaseLoadService is set.
        mBaseLoadService = LoadSir.getDefault().register(mRootview, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService!=null){
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();
            }
        });



        mTvAdd.setOnClickListener(this);
    }


    /**
     * 请求数据
     */
    private void initData() {
        // A null result changes nothing on screen, and an empty list shows EmptyCallback while
        // leaving mList as it was.
        HttpManager.get("bind/searchReceiveChildren.do").execute(new CustomCallBack<List<ReceiveChildList>>() {
            @Override
            public void onSuccess(List<ReceiveChildList> receiveChildLists) {
                if (receiveChildLists!=null){
                    if (receiveChildLists.size()==0){
                        mBaseLoadService.showCallback(EmptyCallback.class);
                    }else{
                        Logger.d("receiveChildLists:"+receiveChildLists.size());
                        mList.clear();
                        mList.addAll(receiveChildLists);
                        mBaseLoadService.showSuccess();
                        /**设置适配器*/
                        initAdapter();
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                Logger.d("get my community failure, error: " + e.getMessage());
                if (mBaseLoadService!=null){
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }

            }
        });
    }

    /**
     * A new layout manager and adapter are built on each non-empty result rather than notifying
     * the old adapter.
     */
    private void initAdapter() {
        if (mList!=null){
            mRvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mReceiveChildAdapter = new ReceiveChildAdapter(mList,mContext);
            mReceiveChildAdapter.setListener(this);
            mRvList.setAdapter(mReceiveChildAdapter);
        }
    }



    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_add_control_phone) {
            doAddChildTask();
        }
    }

    private void doAddChildTask() {
        // An EditText view makes AlertDialog treat the dialog as taking text input, so the soft
        // keyboard can open for the fields in the custom layout set below.
        mBuilder.setView(new EditText(this));
        mBuilder.setCancelable(false);
        mBuilder.show();
        // The window content is set only after show(), because show builds the default dialog
        // layout and this call replaces it.
        mWin.setContentView(R.layout.sm_dialog_receive_child);
        mWin.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBuilder.dismiss();
            }
        });

        mWin.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before validation, so on empty input the user sees a toast and
                // must reopen the form.
                mBuilder.dismiss();
                EditText edtName = (EditText) mWin.findViewById(R.id.edt_name);
                EditText edtNum = (EditText) mWin.findViewById(R.id.edt_num);

                String name = edtName.getText().toString();
                String num = edtNum.getText().toString();
                Logger.d("name:"+name+",num:"+num);
                // Both fields must be non-empty, otherwise no request is sent.
                if (TextUtils.isEmpty(name)||TextUtils.isEmpty(num)){
                    showToast("姓名或号码不能为空");
                    return;
                }

                doGetReceiveList(name,num);

            }
        });
    }

    /**
     * 接收控制手机 makeOutParentReceiveChildren.do
     * 参数：nickName为昵称，userKey为号码
     * @param name
     * @param num
     */
    private void doGetReceiveList(String name, String num) {
        // The number goes out as userKey and the name as nickName.
        HttpManager.post("bind/makeOutParentReceiveChildren.do")
                .params("userKey",num)
                .params("nickName",name)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        initData();
                    }

                    @Override
                    public void onError(ApiException e) {
                        Logger.d("add receive child failure, error: " + e.getMessage());
                        showToast(e.getMessage());
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps the shared dialog from staying attached to a stopped activity.
        if (mBuilder !=null){
            mBuilder.dismiss();
        }
    }

    @Override
    public void setReceive(int pot, int type) {

        if (mList==null){
            return;
        }

        if (type==1){
            Logger.d("点击接收了:"+pot);
            final ReceiveChildList receiveChildList = mList.get(pot);
            String id = receiveChildList.getId();
            HttpManager.get("bind/receiveChildren.do")
                    .params("receiveKeyId",id)
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            initData();
                        }

                        @Override
                        public void onError(ApiException e) {
                            // Reuses the shared dialog for the failure layout and makes it
                            // cancelable again, because the add flow last set it to
                            // non-cancelable.
                            mBuilder.show();
                            mBuilder.setCancelable(true);
                            mWin.setContentView(R.layout.sm_dialog_receive_fail);
                        }
                    });

        }

        if (type==2){
            Logger.d("删除了:"+pot);
            ReceiveChildList receiveChildList = mList.get(pot);
            String id = receiveChildList.getId();
            // Removal sends the same entry id, but under the importId parameter.
            HttpManager.get("bind/removeParentImport.do")
                    .params("importId",id)
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            initData();
                        }

                        @Override
                        public void onError(ApiException e) {
                            Logger.d("remove receive child failure, error: " + e.getMessage());
                            showToast(e.getMessage());
                        }
                    });
        }

    }
}
