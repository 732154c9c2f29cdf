/*
 * Runs the parent's child phone-control screen, which has three entries: dismiss, transfer and
 * receive. It keeps the server's list of bound children in mChildInfoBeanList. onCreate binds the
 * views, creates the service and starts the first fetch through getBindData. The dismiss and
 * transfer entries read that shared list and copy its entries into a ChildDataListDto for the next
 * screen, while the receive entry opens its screen with no data. All three screens are started for
 * a result, and a RESULT_OK from any of them triggers a new fetch, so the list follows whatever
 * changed there.
 */
package com.fenvofen.managerstudent.parent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.managerstudent.EbusinessService;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.R2;
import com.fenvofen.managerstudent.entity.child.ChildDataListDto;
import com.fenvofen.managerstudent.entity.child.ChildInfoBean;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.fenvofen.utils.IconFontUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChildControlActivity extends AbActivity {

    /**
     * Request codes tell onActivityResult which screen returned; they only need to differ from
     * each other, and all three currently lead to the same refetch.
     */
    private static final int REQUEST_CODE_DISMISS_CONTROL = 0x116;
    private static final int REQUEST_CODE_TRANSFER_CONTROL = 0x117;
    private static final int REQUEST_CODE_RECEIVE_CONTROL = 0x118;

    @BindView(R2.id.tv_icon_font_control_dismiss)
    TextView mTvIconFontControlDismiss;
    @BindView(R2.id.ll_dismiss_control)
    LinearLayout mLlDismissControl;
    @BindView(R2.id.tv_icon_font_control_transfer)
    TextView mTvIconFontControlTransfer;
    @BindView(R2.id.ll_transfer_control)
    LinearLayout mLlTransferControl;
    @BindView(R2.id.tv_icon_font_control_receive)
    TextView mTvIconFontControlReceive;
    @BindView(R2.id.ll_receive_control)
    LinearLayout mLlReceiveControl;

    /**
     * Holds this activity; it is assigned in onCreate and checked by every network callback before
     * the callback touches the dialog or shows a toast.
     */
    private AbActivity mContext;
    private EbusinessService mService;
    /**
     * Null until a fetch succeeds, while an empty list means the server reported no bound
     * children; the click handlers treat these two states differently.
     */
    private List<ChildInfoBean> mChildInfoBeanList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_activity_child_control);
        ButterKnife.bind(this);
        mContext = this;

        WindowsUtil.initDisplayDefaultTitle(this, "小孩手机管控");

        // The service must exist before getBindData, which enqueues its call on mService straight
        // away.
        mService = DataResource.createService(EbusinessService.class);
        getBindData();

        mTvIconFontControlDismiss.setTypeface(IconFontUtils.getIns().getIconFontTypeFace(mContext));
        mTvIconFontControlTransfer.setTypeface(IconFontUtils.getIns().getIconFontTypeFace(mContext));
        mTvIconFontControlReceive.setTypeface(IconFontUtils.getIns().getIconFontTypeFace(mContext));

        mLlDismissControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means no fetch has succeeded yet (still loading or failed), so a tap
                // retries the fetch instead of navigating, and the user must tap again once data
                // arrives.
                if (mChildInfoBeanList == null) {
                    getBindData();
                } else if (mChildInfoBeanList.size() == 0) {
                    showToast("您还没有进行手机管控的小孩，快去扫一扫吧");
                } else {
                    Bundle bundle = new Bundle();
                    ChildDataListDto dataListDto = new ChildDataListDto();
                    // The entries are copied into the DTO's own list, which travels as a
                    // Serializable extra under the key "ChildDataList".
                    dataListDto.list.addAll(mChildInfoBeanList);
                    bundle.putSerializable("ChildDataList", dataListDto);
                    startActivityForResult(new Intent(mContext, DismissControlActivity.class)
                            .putExtras(bundle), REQUEST_CODE_DISMISS_CONTROL);
                }
            }
        });

        mLlTransferControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChildInfoBeanList == null) {
                    getBindData();
                } else if (mChildInfoBeanList.size() == 0) {
                    showToast("您还没有进行手机管控的小孩，快去扫一扫吧");
                } else {
                    Bundle bundle = new Bundle();
                    ChildDataListDto dataListDto = new ChildDataListDto();
                    dataListDto.list.addAll(mChildInfoBeanList);
                    bundle.putSerializable("ChildDataList", dataListDto);
                    startActivityForResult(new Intent(mContext, TransferControlNewActy.class)
                            .putExtras(bundle), REQUEST_CODE_TRANSFER_CONTROL);
                }
            }
        });

        mLlReceiveControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receiving needs no existing list, so this entry opens even when no fetch has
                // succeeded.
                startActivityForResult(new Intent(mContext, ReceiveChildActy.class), REQUEST_CODE_RECEIVE_CONTROL);
            }
        });
    }

    /**
     * 绑定过的小孩列表
     */
    private void getBindData() {
        // The progress dialog is removed in every branch of both callbacks, each time guarded by
        // mContext being set.
        showProgressDialog("请稍候...");
        mService.getBindChildrenData().enqueue(new retrofit2.Callback<HttpResponse<List<ChildInfoBean>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<ChildInfoBean>>> call, Response<HttpResponse<List<ChildInfoBean>>> response) {
                if (response.isSuccessful()) {
                    // The list is replaced only when the HTTP status is 2xx and the body is
                    // non-null with isValid() true. On any other outcome the previous list stays:
                    // a failed refresh keeps the old data, and a failed first fetch keeps it null.
                    if (response.body() != null && response.body().isValid()) {
                        Logger.d("get children data : " + String.valueOf(response.body()));
                        if (mContext != null) {
                            // The body's message field carries the children list for this
                            // endpoint.
                            mChildInfoBeanList = response.body().message;
                            removeProgressDialog();
                        }
                    } else {
                        Logger.d("get children data code 500 : " + String.valueOf(response.body()));
                        if (mContext != null) {
                            removeProgressDialog();
                            showToast("请求数据异常，请稍候重试");
                        }
                    }
                } else {
                    Logger.d("get children data http code : " + response.code());
                    if (mContext != null) {
                        removeProgressDialog();
                        showToast("请求数据异常，请稍候重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<List<ChildInfoBean>>> call, Throwable t) {
                Logger.d("get children data fail t.message : " + t.getMessage());
                if (mContext != null) {
                    removeProgressDialog();
                    showToast("请求数据失败，请稍候重试");
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen leaves the current list as it is.
        if (resultCode == RESULT_OK) {
            // Every known request code refetches the bound children, and an unknown code falls
            // through with no action.
            switch (requestCode) {
                case REQUEST_CODE_DISMISS_CONTROL:
                    getBindData();
                    break;
                case REQUEST_CODE_RECEIVE_CONTROL:
                    getBindData();
                    break;
                case REQUEST_CODE_TRANSFER_CONTROL:
                    getBindData();
                    break;
            }
        }
    }
}
