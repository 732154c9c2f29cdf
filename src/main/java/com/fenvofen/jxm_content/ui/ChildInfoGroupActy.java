/*
 * Shows the children linked to one community in two lists and lets the user add, edit or unlink
 * them. onCreate reads the community id from the intent and calls getChildrenData. That method
 * fills the shared lists mData, mControl and mOutControl from the server, then initAdapter binds
 * the last two to their adapters. Taps in the adapters come back through sendItmePos, which opens
 * the edit dialog, and sendDelPos, which unlinks the child. After an add or edit succeeds, the
 * screen calls getChildrenData again, so one fetch path rebuilds both lists.
 */
package com.fenvofen.jxm_content.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.adapter.GroupTranSetAdapter;
import com.fenvofen.jxm_content.model.ChildInfoBean;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChildInfoGroupActy extends AbActivity implements GroupTranSetAdapter.SetItmeListener,GroupTranSetAdapter.SetDeleteListener{

    /**
     * Set to this in onCreate. The network callbacks check it for null before touching the UI, and
     * it also serves as the context for layout managers, adapters and dialogs.
     */
    private AbActivity mContext;

    private RecyclerView mRv_control;

    private RecyclerView mRv_outcontrol;

    /**
     * Holds every returned child whose isBindCommunity is 1, whatever its virtualUser value. It is
     * read only to decide whether the community has any linked child at all.
     */
    private List<ChildInfoBean> mData = new ArrayList<>();

    /**
     * Bound children with virtualUser 1 back the first list. Positions from sendItmePos index into
     * this list.
     */
    private List<ChildInfoBean> mControl = new ArrayList<>();

    /**
     * Bound children with virtualUser 0 back the second list. A bound child with any other
     * virtualUser value lands in mData only and is shown in neither list.
     */
    private List<ChildInfoBean> mOutControl = new ArrayList<>();

    private MainService mService;

    /**
     * Read once from the "communityId" intent extra and sent with every request on this screen.
     */
    private String mCommunityId;

    private GroupTranSetAdapter mControlAdapter;
    /**
     * initAdapter replaces both adapters each time it runs, so a reference held from an earlier
     * load goes stale after a refresh.
     */
    private GroupTranSetAdapter OutControlAdapter;


    /**
     * These values are passed to showBindDialog as its type and choose which buttons and requests
     * the dialog wires up. The create path passes pos 0, which that path never reads.
     */
    private static int CREATE_UNREAL_CHILD  = 0X435;  //创建虚拟小孩
    private static int EDT_REAL_CHILD  = 0X436;  //编辑小孩

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_acty_child_transcript_set);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "社群成绩单接收设置");
        WindowsUtil.setDefaultDrableRightView(this, R.drawable.jxm_content_ic_add_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBindDialog(CREATE_UNREAL_CHILD,0);

            }
        });
        mService = DataResource.createService(MainService.class);
        mCommunityId = getIntent().getStringExtra("communityId");
        // An empty id only logs and shows a toast. Setup continues, and the first fetch is still
        // sent with that id.
        if (TextUtils.isEmpty(mCommunityId)) {
            Logger.d("in ChildGroupInfoAdapter groupId is null");
            showToast("communityId is null!");
        }


        //小孩管控列表
        mRv_control = (RecyclerView) findViewById(R.id.rv_control_child);
        //小孩非管控列表
        mRv_outcontrol = (RecyclerView) findViewById(R.id.rv_outcontrol_child);

        mRv_control.setNestedScrollingEnabled(false);
        mRv_outcontrol.setNestedScrollingEnabled(false);

        //小孩数据初始化
        getChildrenData();

    }


    /**
     * Fetches the community's children and redistributes them into the three lists. All three
     * lists are cleared first, so repeated calls from add or edit don't duplicate rows. The
     * progress dialog is removed in every response and failure branch.
     */
    private void getChildrenData() {
        showProgressDialog("获取小孩数据...");
        mService.getGroupBindChildrenListInSq(mCommunityId)
                .enqueue(new retrofit2.Callback<HttpResponse<List<ChildInfoBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<List<ChildInfoBean>>> call, Response<HttpResponse<List<ChildInfoBean>>> response) {
                        if (mContext != null) {
                            if (response.body() != null && (response.body()).isValid()) {
                                //单独状态列表重新加入值
                                mData.clear();
                                mControl.clear();
                                mOutControl.clear();

                                // Example: a child with isBindCommunity 1 and virtualUser 1 goes
                                // into mData and mControl. A child with isBindCommunity 0 is
                                // skipped entirely.
                                for (ChildInfoBean it : response.body().message) {
                                    if (it.getIsBindCommunity() == 1) {
                                        mData.add(it);

                                        if (it.virtualUser == 0)
                                            mOutControl.add(it);

                                        if (it.virtualUser == 1)
                                            mControl.add(it);
                                    }
                                }
                                // When no child is bound, only a toast is shown and initAdapter is
                                // skipped, so the lists keep whatever adapters they had before.
                                if (mData.size() == 0){
                                    showToast("该社群未联接小孩");
                                }else {
                                    //初始化适配器
                                    initAdapter();
                                }


                                removeProgressDialog();

                            } else {
                                Logger.d("get group bind children code 500 : " + String.valueOf(response.body()));
                                removeProgressDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<List<ChildInfoBean>>> call, Throwable t) {
                        Logger.d("get group bind children fail t.message : " + t.getMessage());
                        removeProgressDialog();
                    }
                });
    }

    /**
     * Builds fresh layout managers and adapters on each call. Type 1 marks the controlled list and
     * type 2 the other list. The edit listener is set only on the controlled adapter and the
     * delete listener only on the other, so each callback's position refers to the matching list.
     */
    private void initAdapter(){
        mRv_control.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRv_outcontrol.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        //传入对应类别列表,以及类别参数
        mControlAdapter = new GroupTranSetAdapter(mControl, 1,mContext);
        OutControlAdapter = new GroupTranSetAdapter(mOutControl, 2,mContext);

        mControlAdapter.setItemListener(this);
        OutControlAdapter.setDelListener(this);

        mRv_control.setAdapter(mControlAdapter);
        mRv_outcontrol.setAdapter(OutControlAdapter);
    }

    //修改列表接口回调
    @Override
    public void sendItmePos(int pos) {
        // The edit dialog reads mControl.get(pos), so pos must be a valid index in the controlled
        // list.
        Logger.d("点击修改: " + pos);
        if(mControl != null){
            showBindDialog(EDT_REAL_CHILD,pos);
        }

    }

    //删除接口回调
    @Override
    public void sendDelPos(final int pos) {

        // The unlink request carries the tapped child's userId and this community's id.
        Logger.d("点击删除: " + pos);

        if(mOutControl != null){
            // pos indexes mOutControl. The row is removed only after the server confirms the
            // unbind, by the bean captured when the row was tapped.
            final ChildInfoBean bean = mOutControl.get(pos);
            //解除关联
            mService.relieveBind(bean.getUserId(), mCommunityId)
                    .enqueue(new retrofit2.Callback<HttpResponse<String>>() {
                        @Override
                        public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                            // Only an HTTP-successful response is examined further. A valid body
                            // removes the row, an invalid body shows a retry toast, and any other
                            // status does nothing visible.
                            if (response.isSuccessful()) {
                                if (response.body().isValid()) {
                                    if (mContext != null) {
                                        // Removing by object rather than by index keeps the right
                                        // row even if positions shifted while the request was in
                                        // flight.
                                        mOutControl.remove(bean);
                                        OutControlAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Logger.d("relieveAssociating code 500, response: " + response.body());
                                    if (mContext != null) {
                                        showToast("请稍候重试");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                            Logger.d("relieveAssociating failure, t: " + t.getMessage());
                            if (mContext != null) {
                                showToast("请稍候重试");
                            }
                        }
                    });
        }


    }

    //创建编辑小孩弹出框
    private void showBindDialog(final int type,final int pos) {
        // Builds a non-cancelable dialog, so only its back and ok buttons close it. The custom
        // layout is set on the window after show() so that it replaces the content the dialog
        // installs when shown.
        final AlertDialog builder = new AlertDialog.Builder(mContext).create();
        EditText edt = new EditText(this);
        builder.setView(edt);
        builder.setCancelable(false);
        builder.show();
        final Window win = builder.getWindow();
        win.setContentView(R.layout.jxm_content_dialog_bind_child);


        //创建虚拟小孩
        if (type == CREATE_UNREAL_CHILD){

            // Create path: both fields start empty. The ok handler dismisses the dialog before
            // validating, so an empty name or number closes the dialog with only a toast.
            win.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });

            win.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                    EditText edtName = (EditText) win.findViewById(R.id.edt_name);
                    EditText edtNum = (EditText) win.findViewById(R.id.edt_num);
                    String name = edtName.getText().toString();
                    String num = edtNum.getText().toString();
                    Logger.d("name:" + name + ",num:" + num);
                    if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(num)){
                        // Sends the typed name, the number and the community id to create a
                        // virtual child.
                        HttpManager.post("bind/addBindVirtualCommunity.do?")
                                .params("thirdName",name)
                                .params("number",num)
                                .params("communityId",mCommunityId).execute(new CustomCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                Logger.d("bind child studentNumber fail t.message : " + e.getMessage());
                                if (mContext != null) {
                                    // The request error's own message is shown to the user.
                                    showToast(e.getMessage().toString());
                                }
                            }

                            @Override
                            public void onSuccess(String s) {
                                // Success is recognised only by an exact match of the returned
                                // text. Any other text on success leaves the lists as they were,
                                // with no refresh.
                                if("绑定社区下的虚拟学生成功!".equals(s)){
                                    Logger.d("配对结果:" + s);
                                    getChildrenData();
                                }

                            }

                        });

                    }else{
                        showToast("姓名或学号不能为空");
                    }

                }
            });
        }

        //编辑小孩
        if (type == EDT_REAL_CHILD){

            // Edit path: the tapped bean is taken from mControl at pos when the dialog opens, and
            // the title is changed. Each field is prefilled only when the bean reports that value
            // exists.
            win.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });

            final EditText edtName = (EditText) win.findViewById(R.id.edt_name);
            final EditText edtNum = (EditText) win.findViewById(R.id.edt_num);
            TextView title = (TextView) win.findViewById(R.id.tv_title);

            final ChildInfoBean bean = mControl.get(pos);
            title.setText("编辑管控小孩信息");

            if (bean.isGroupNameExist())
                edtName.setText(bean.getThirdName());
            if (bean.isSchoolIdExist())
                edtNum.setText(bean.getStudentNumber());

            win.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();

                    String name = edtName.getText().toString();
                    String num = edtNum.getText().toString();
                    Logger.d("name:" + name + ",num:" + num);

                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(num)){
                        //编辑学生信息
                        HttpManager.post("bind/editStudentNumberAndThirdName.do?")
                                .params("communityId",mCommunityId)
                                .params("userId",bean.getUserId())
                                .params("thirdName",name)
                                .params("studentNumber",num).execute(new CustomCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                Logger.d("bind child studentNumber fail t.message : " + e.getMessage());
                                if (mContext != null) {
                                    showToast("请稍后重试...");
                                }
                            }

                            @Override
                            public void onSuccess(String s) {
                                // As with creation, only this exact reply text triggers a refetch.
                                // Any other reply leaves the old data on screen.
                                if("编辑学生学号和姓名信息成功！".equals(s)){
                                    Logger.d("配对结果:" + s);
                                    getChildrenData();
                                }

                            }
                        });



                    }else {
                        showToast("姓名或学号不能为空");
                    }

                }
            });
        }


    }

}
