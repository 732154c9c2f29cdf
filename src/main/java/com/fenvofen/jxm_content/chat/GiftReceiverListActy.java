/*
 * Lets the user pick one receiver from a group's member list and send them a gift chosen on an
 * earlier screen. onCreate reads the gift id, send count, group id and gift item from the intent,
 * builds the list and its load states, then requests the receivers for the group. Tapping a row
 * records its position and redraws the list so the adapter can mark it. The send button posts the
 * gift for that row; on success it publishes an event with the gift item and receiver, then closes
 * the screen. selectdPos and isSending are shared by the click handlers, the network callbacks and
 * the adapter.
 */
package com.fenvofen.jxm_content.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.EmptyGiftReceiverCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.entity.GiftListBean;
import com.fenvofen.jxm_content.chat.entity.GiftReceiverBean;
import com.fenvofen.jxm_content.chat.entity.ResultBean;
import com.fenvofen.jxm_content.chat.eventbus.SendMsgEvent;
import com.fenvofen.utils.CommonUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself handles both row taps and the send button, through the two listener
 * interfaces.
 */
public class GiftReceiverListActy extends AbActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Wraps the root layout and switches it between the loading, error, empty and content views.
     */
    private LoadService mBaseLoadService;
    private Button mBtnSend;
    private LinearLayout root;
    private RecyclerView rv_receiverlist;
    private String selectedId;
    private ReceiverListAdapter mReceiverListAdapter;
    private String groupId;
    /**
     * -1 means no row is chosen, and doSendGiftTask refuses to send until a row tap replaces it
     * with an adapter position.
     */
    private int selectdPos = -1;
    private String mGiftId;
    /**
     * Defaults to 1 when the intent has no "sendCount", and is sent as the count parameter.
     */
    private int mSendCount;
    private GiftListBean.GiftItemBean mSelectedBean; // 传递过来的礼物bean
    /**
     * Set before the send request and cleared in both of its callbacks, so taps while a request is
     * in flight start no second request.
     */
    private boolean isSending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_acty_gift_receiverlist);
        mGiftId = getIntent().getStringExtra("giftId");
        mSendCount = getIntent().getIntExtra("sendCount", 1);
        groupId = getIntent().getStringExtra("groupId");
        // The cast expects the extra to have been put as this Serializable type; the bean is only
        // used after a successful send, inside SendMsgEvent.
        mSelectedBean = (GiftListBean.GiftItemBean) getIntent().getSerializableExtra("GiftItemBean");// 传递过来的礼物bean
        // initView must come first, because fetchData's callbacks use the load service, the send
        // button and the adapter that it creates.
        initView();
        fetchData();
    }
   
    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this, "选择赠送人");
        mBtnSend = (Button) findViewById(R.id.btn_send);
        root = (LinearLayout) findViewById(R.id.root);
        rv_receiverlist = (RecyclerView) findViewById(R.id.rv_receiverlist);
        // Tapping the error or empty view calls onReload, which shows the loading view and
        // requests the list again.
        mBaseLoadService = LoadSir.getDefault().register(root, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                fetchData();
            }
        });
        mBtnSend.setOnClickListener(this);
        // init recycleview
        mReceiverListAdapter = new ReceiverListAdapter(new ArrayList<GiftReceiverBean>());
        mReceiverListAdapter.setOnItemClickListener(this);
        rv_receiverlist.setLayoutManager(new LinearLayoutManager(mContext));
        rv_receiverlist.setAdapter(mReceiverListAdapter);
    }

    private void fetchData() {
        // Asks the server for the receivers of the group, passing groupId as emChatId.
        GetRequest request = HttpManager.get("integral/getGroupTeacherList.do")
                .params("emChatId", groupId);
        request.execute(new CustomCallBack<List<GiftReceiverBean>>() {
            @Override
            public void onError(ApiException e) {
                if (mBaseLoadService != null) {
                    // The send button stays hidden whenever there is no list to pick from.
                    mBtnSend.setVisibility(View.GONE);
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
            }

            @Override
            public void onSuccess(List<GiftReceiverBean> giftReceiverBeans) {
                if (giftReceiverBeans != null) {
                    // A non-empty list shows the content and the send button, and an empty list
                    // shows the empty-receiver view. A null list leaves the screen in its current
                    // state.
                    if (mBaseLoadService != null && giftReceiverBeans.size() > 0) {
                        mBaseLoadService.showSuccess();
                        mBtnSend.setVisibility(View.VISIBLE);
                        mReceiverListAdapter.setNewData(giftReceiverBeans);
                    } else {
                        mBtnSend.setVisibility(View.GONE);
                        mBaseLoadService.showCallback(EmptyGiftReceiverCallback.class);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
        GiftReceiverBean bean = (GiftReceiverBean) baseQuickAdapter.getItem(i);
        selectedId = bean.getId();
        // The stored position is read by convert to draw the check mark, and by doSendGiftTask to
        // look up the receiver.
        selectdPos = i;
        // 刷新列表
        mReceiverListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send && CommonUtils.isFastClick()) {
            doSendGiftTask();
        }
    }

    private void doSendGiftTask() {
        if (selectdPos == -1) {
            showToast("请选择一个人并发送礼物");
        } else {
            if (!isSending) {
                isSending = true;
                // The receiver is looked up by the stored position in the adapter's current data.
                final GiftReceiverBean receiverBean = mReceiverListAdapter.getData().get(selectdPos);
                // Sends the group id, the receiver's id, the gift id and the count as request
                // parameters.
                GetRequest request = HttpManager.get("integral/saveGiftEntry.do")
                        .params("emChatId", groupId)
                        .params("userId", receiverBean.getId())
                        .params("giftId", mGiftId)
                        .params("count", String.valueOf(mSendCount));
                request.execute(new CustomCallBack<ResultBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Cleared before anything else so the user can tap send again after a
                        // failure.
                        isSending = false;
                        if (e != null) {
                            showToast("数据异常,请稍后再试...");
                            Log.d("GiftReceiverListActy", "发送礼物失败:" + e.getDisplayMessage());
                        }
                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        isSending = false;
                        if (bean != null) {
                            SingleToast.shortToast("赠送成功");
                            // 环信消息同步
                            EventUtil.sendEvent(new SendMsgEvent(mSelectedBean, receiverBean.getCenterName(),
                                    receiverBean.getId()));

                            // The screen closes only after a non-null result; with a null result
                            // it stays open and sending can be tried again.
                            finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Declared as an inner class so that convert can read the activity's selectdPos.
     */
    private class ReceiverListAdapter extends BaseQuickAdapter<GiftReceiverBean, BaseViewHolder> {

        public ReceiverListAdapter(@Nullable List<GiftReceiverBean> data) {
            super(R.layout.jxm_content_item_receiver, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftReceiverBean giftReceiverBean) {
            GlideUtils.getInstance(mContext).loadImageView(giftReceiverBean.getAvatar(), (ImageView) helper.getView(R.id.iv_header));
            String backName = giftReceiverBean.getName();
            String realName = giftReceiverBean.getCenterName();
            // The row's main text is centerName, while name appears as a second line that is
            // hidden when it is empty.
            helper.setText(R.id.tv_name, realName);
            helper.setText(R.id.tv_backname, "备注名: " + backName);
            helper.getView(R.id.tv_backname).setVisibility(TextUtils.isEmpty(backName) ? View.GONE:View.VISIBLE);
            // Only the row whose holder position equals selectdPos gets the checked drawable, and
            // every other row gets the unchecked one. For example, selectdPos 2 checks only the
            // third row, and -1 checks none.
            if (selectdPos == helper.getPosition()) {
                GlideUtils.getInstance(mContext).loadImageView(Integer.valueOf(R.drawable.jxm_content_tbc_checked), (ImageView) helper.getView(R.id.iv_check));
            } else {
                GlideUtils.getInstance(mContext).loadImageView(Integer.valueOf(R.drawable.jxm_content_checkowner), (ImageView) helper.getView(R.id.iv_check));
            }
        }
    }
}
