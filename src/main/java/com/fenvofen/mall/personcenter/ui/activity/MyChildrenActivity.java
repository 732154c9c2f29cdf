/*
 * Shows the parent's bound children in a pull-to-refresh list and offers four actions: scan to
 * bind a child, release control, transfer control and receive control. getBindData loads the list
 * from EbusinessService into the adapter. It runs at creation, on each pull-down, and after any
 * launched screen returns RESULT_OK. The release and transfer screens get a copy of the adapter's
 * current rows, so they see what the last successful load stored. Tapping a row opens the child's
 * detail screen, and its return also triggers a reload.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import com.fenvofen.managerstudent.parent.ChildInfoActivity;
import com.fenvofen.managerstudent.parent.DismissControlActivity;
import com.fenvofen.managerstudent.parent.TransferControlNewActy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.retrofit.HttpResponse;
import com.fenvofen.managerstudent.EbusinessService;
import com.fenvofen.managerstudent.entity.child.ChildDataListDto;
import com.fenvofen.managerstudent.entity.child.ChildInfoBean;
import com.fenvofen.jxm_pcenter.QrUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.base.FLBaseAdapter;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyChildrenActivity extends BaseActivity {

    @BindView(R.id.lv_ptr)
    AbPullListView mLvPtr;
    @BindView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.ll_scan_bind_child)
    LinearLayout mLlScanBindChild;
    @BindView(R.id.tv_icon_font_control_dismiss)
    TextView mTvIconFontControlDismiss;
    @BindView(R.id.ll_dismiss_control)
    LinearLayout mLlDismissControl;
    @BindView(R.id.tv_icon_font_control_transfer)
    TextView mTvIconFontControlTransfer;
    @BindView(R.id.ll_transfer_control)
    LinearLayout mLlTransferControl;
    @BindView(R.id.tv_icon_font_control_receive)
    TextView mTvIconFontControlReceive;
    @BindView(R.id.ll_receive_control)
    LinearLayout mLlReceiveControl;

    private EbusinessService mService;
    private int mChildrenCount;
    private AbActivity mContext;
    private MyChildrenAdapter mAdapter;
    private ChildInfoBean mChildInfoBean;

    /**
     * onActivityResult reloads the list for each of these request codes on RESULT_OK. The scanner
     * itself is started with code 27, which is handled on its own.
     */
    public static final int REQUEST_CODE_SCAN_BIND = 277;
    private static final int REQUEST_CODE_MODIFY_CHILD_INFO = 276;
    private static final int REQUEST_CODE_DISMISS_CONTROL = 278;
    private static final int REQUEST_CODE_TRANSFER_CONTROL = 279;
    private static final int REQUEST_CODE_RECEIVE_CONTROL = 280;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_my_children);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, R.string.my_children);
        mContext = this;


        // The three control entries hold glyph characters, so their TextViews need the icon-font
        // typeface from the base class to render them.
        mTvIconFontControlDismiss.setTypeface(getIconFontTypeFace());
        mTvIconFontControlTransfer.setTypeface(getIconFontTypeFace());
        mTvIconFontControlReceive.setTypeface(getIconFontTypeFace());

        mAdapter = new MyChildrenAdapter(mContext);
        mLvPtr.setAdapter(mAdapter);
        // There is no paging, so onLoadMore stays empty and each pull-down reloads the whole list.
        mLvPtr.setPullRefreshEnable(true);
        mLvPtr.setPullLoadEnable(false);

        mLvPtr.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                getBindData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // mService must be set before the getBindData call below. The refresh listener registered
        // above also calls getBindData, but only on a later pull gesture, by which time the
        // service exists.
        mService = DataResource.createService(EbusinessService.class);

        getBindData();

        //扫描绑定 小孩子
        mLlScanBindChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera permission is asked on each click. The Consumer receives true when it
                // is granted and false otherwise, and only true starts the scanner with request
                // code 27.
                RxPermissions rxPermissions = new RxPermissions(mContext);
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Intent intent1 = new Intent(mContext, CaptureActivity.class);
                                    startActivityForResult(intent1, 27);
                                } else {
                                    showToast("相机权限已被禁止，请开启");
                                }
                            }
                        });

            }
        });

        //解除管控
        mLlDismissControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter list holds the rows from the last successful getBindData. When it is
                // empty, the user is told to scan first and no screen opens.
                List<ChildInfoBean> list = mAdapter.getList();
                if(list.size() == 0){
                    showToast("您还没有进行手机管控的小孩，快去扫一扫吧");
                }else{
                    Bundle bundle = new Bundle();
                    ChildDataListDto dto = new ChildDataListDto();
                    // The children are copied into a ChildDataListDto and passed as one
                    // serializable extra under "ChildDataList". The transfer action below does the
                    // same for a different screen.
                    dto.list.addAll(list);
                    bundle.putSerializable("ChildDataList",dto);

                    startActivityForResult(new Intent(mContext, DismissControlActivity.class).putExtras(bundle),REQUEST_CODE_DISMISS_CONTROL);
                }

            }
        });

        //转移管控
        mLlTransferControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ChildInfoBean> list = mAdapter.getList();
                if(list.size() == 0){
                    showToast("您还没有进行手机管控的小孩，快去扫一扫吧");
                }else{
                    Bundle bundle = new Bundle();
                    ChildDataListDto dto = new ChildDataListDto();
                    dto.list.addAll(list);
                    bundle.putSerializable("ChildDataList",dto);

                    startActivityForResult(new Intent(mContext, TransferControlNewActy.class).putExtras(bundle),REQUEST_CODE_TRANSFER_CONTROL);
                }

            }
        });

        // 接收管控
        mLlReceiveControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This opens without checking the list, because it passes no children.
                startActivityForResult(new Intent(mContext,ReceiveControlActivity.class),REQUEST_CODE_RECEIVE_CONTROL);
            }
        });
    }

    /**
     * Fetches the bound children and shows them. The progress dialog opens first. The adapter
     * and content view are updated when a valid body arrives. The progress dialog and refresh
     * spinner are stopped on every outcome.
     */
    private void getBindData() {
        showProgressDialog("请稍候...");
        mService.getBindChildrenData()
                .enqueue(new Callback<HttpResponse<List<ChildInfoBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<List<ChildInfoBean>>> call, Response<HttpResponse<List<ChildInfoBean>>> response) {
                        if (response.isSuccessful()) {
                            // A 2xx status is not enough: the body must be non-null and report
                            // isValid before its message list is used.
                            if (response.body() != null && response.body().isValid()) {
                                Logger.d("get children data : " + String.valueOf(response.body()));
                                // message is the children list. Its size is stored, then either
                                // branch refreshes the adapter with it, stops the spinner and
                                // switches ProgressLayout to content. An empty list therefore
                                // still replaces the old rows.
                                mChildrenCount = response.body().message.size();
                                if(mContext != null) {
                                    removeProgressDialog();
                                    if(mChildrenCount == 0){
                                        mAdapter.reFreshItem(response.body().message);
                                        mLvPtr.stopRefresh();
                                        mProgressLayout.showContent();
                                        removeProgressDialog();
                                    }else{
                                        mAdapter.reFreshItem(response.body().message);
                                        mLvPtr.stopRefresh();
                                        mProgressLayout.showContent();
                                        removeProgressDialog();
                                    }

                                }
                            } else {
                                Logger.d("get children data code 500 : " + String.valueOf(response.body()));
                            }
                        }
                        // These run after every response, including non-2xx statuses and invalid
                        // bodies, so the dialog and pull spinner are closed. In those cases the
                        // adapter keeps its previous rows.
                        removeProgressDialog();
                        mLvPtr.stopRefresh();
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<List<ChildInfoBean>>> call, Throwable t) {
                        // A network or conversion failure leaves the list unchanged and only shows
                        // a toast.
                        Logger.d("get children data fail t.message : " + t.getMessage());
                        removeProgressDialog();
                        mLvPtr.stopRefresh();
                        showToast("网络异常，请稍后重试");
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Code 27 is the scanner started by the bind
        // button, and its Intent is handed to QrUtils. Each other listed code reloads the list;
        // for example, ChildInfoActivity returning RESULT_OK for code 276 triggers getBindData.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 27:
                    QrUtils.getInstance().dealQrResult(mContext, data);
                    break;
                case REQUEST_CODE_SCAN_BIND:
                    getBindData();
                    break;
                case REQUEST_CODE_MODIFY_CHILD_INFO:
                    getBindData();
                    break;
                case REQUEST_CODE_DISMISS_CONTROL:
                    getBindData();
                    break;
                case REQUEST_CODE_TRANSFER_CONTROL:
                    getBindData();
                    break;
                case REQUEST_CODE_RECEIVE_CONTROL:
                    getBindData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The adapter is an inner class so that row clicks can call the activity's
     * startActivityForResult and use mContext.
     */
    public class MyChildrenAdapter extends FLBaseAdapter<ChildInfoBean> {

        public MyChildrenAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated and its ViewHolder stored as the tag. A recycled row gets its
            // holder back from the tag, so view lookups happen once per row view.
            if (view == null) {
                view = mInflater.inflate(R.layout.item_my_children, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // data is final so the listener below captures this position's bean. The listener is
            // replaced on every call, so a recycled row opens the child it currently shows.
            final ChildInfoBean data = (ChildInfoBean) getItem(i);
            GlideUtils.getInstance(mContext).loadCircleImageView(data.avatar, holder.mIvAvatar);
            holder.mTvName.setText(data.nickName);
            holder.mTvPhoneNumber.setText(data.mobileNumber);
            if(data.login){
                holder.mTvLoginState.setText(R.string.child_has_login);
            }else{
                holder.mTvLoginState.setText(R.string.child_not_login);
            }

            holder.mLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The whole bean goes serialized under "childData". A RESULT_OK return with
                    // REQUEST_CODE_MODIFY_CHILD_INFO reloads the list.
                    bundle.putSerializable("childData", data);

                    startActivityForResult(new Intent(mContext, ChildInfoActivity.class).putExtras(bundle),REQUEST_CODE_MODIFY_CHILD_INFO);
                }
            });

            return view;
        }

        /**
         * ButterKnife.bind fills these fields in the constructor, and the matching binding class
         * writes them through package access.
         */
        class ViewHolder {

            @BindView(R.id.tv_name_my_children)
            TextView mTvName;
            @BindView(R.id.ll_item_my_children)
            LinearLayout mLlItem;
            @BindView(R.id.iv_avatar)
            ImageView mIvAvatar;
            @BindView(R.id.tv_phone_number)
            TextView mTvPhoneNumber;
            @BindView(R.id.tv_child_login_state)
            TextView mTvLoginState;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }

        }

    }

}
