/*
 * Bottom sheet for choosing a gift to send in a chat. onCreate reads the groupId argument and
 * starts loading the gift list and the user's score. setupDialog inflates the layout, wires the
 * click handlers, binds the adapter to the shared mGiftItem list and snaps the sheet back to
 * expanded whenever it is dragged. Pressing send checks the selected gift's cost against the
 * loaded score, then closes the sheet through the listener and opens the receiver list. The
 * pending request is disposed in onDestroy.
 */
package com.fenvofen.jxm_content;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_content.chat.GiftDetailsActy;
import com.fenvofen.jxm_content.chat.GiftReceiverListActy;
import com.fenvofen.jxm_content.chat.Html5Activity;
import com.fenvofen.jxm_content.chat.adapter.GiftListAdapter;
import com.fenvofen.jxm_content.chat.entity.GiftListBean;
import com.fenvofen.jxm_content.chat.widget.EightCountLayoutManager;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面打赏Dialog
 */
public class BottomGiftFragmet extends BottomSheetDialogFragment implements View.OnClickListener {

    private GiftListAdapter mGiftListAdapter;
    /**
     * Set through cancleClick; both the close button and a successful send close the sheet only
     * through this listener, and while it is null they do nothing.
     */
    private SetCancleClick mListener;
    private TextView mTv_totalscore;
    private String mGroupId;
    /**
     * Handle to the gift-list request, kept so that onDestroy can dispose of it.
     */
    private Disposable mExecute;
    /**
     * Starts empty and is handed to the adapter in findView.
     */
    private List<GiftListBean.GiftItemBean> mGiftItem = new ArrayList<>();
    /**
     * Stays 0 until the gift list loads, so until then any gift with a positive cost is refused.
     */
    private int totalScore = 0;
    private BottomSheetBehavior<View> mBottomSheetBehavior;

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Log.d("BottomGiftFragmet", "setupDialog");
        View rootView = View.inflate(getContext(), R.layout.jxm_content_gift_list, null);
        dialog.setContentView(rootView);

        findView(rootView);
        // The cast assumes the root's parent sits in a CoordinatorLayout, which holds once
        // dialog.setContentView has run on the line above.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) rootView.getParent())
                .getLayoutParams();

        final CoordinatorLayout.Behavior behavior = params.getBehavior();

        // Without a BottomSheetBehavior the sheet keeps its default dragging and
        // mBottomSheetBehavior stays null.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            mBottomSheetBehavior = (BottomSheetBehavior) behavior;
            mBottomSheetBehavior.setHideable(true);
            mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // 拖动时保持展开
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        // Snapping back to expanded on drag stops the user from pulling the sheet
                        // down, which leaves closing to the close button's listener.
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BottomGiftFragmet", "onCreate");
        // getArguments() must be non-null here; if the groupId key is missing, null is passed on
        // to the receiver screen.
        mGroupId = getArguments().getString("groupId");
        // The request starts before setupDialog creates the views, so its success callback relies
        // on findView having already run.
        getGiftList();
    }

    @Override
    public void onDestroy() {
        // Disposing cancels the request so its callbacks do not run against the torn-down views.
        if (mExecute != null && !mExecute.isDisposed()) {
            mExecute.dispose();
        }
        super.onDestroy();
    }

    private void findView(View rootView) {
        RecyclerView rv_Gift = (RecyclerView) rootView.findViewById(R.id.rv_giftlist);
        TextView tv_send = (TextView) rootView.findViewById(R.id.tv_send);
        TextView tv_score_rule = (TextView) rootView.findViewById(R.id.tv_score_rule);
        mTv_totalscore = (TextView) rootView.findViewById(R.id.tv_totalscore);
        TextView tv_gift_close = (TextView) rootView.findViewById(R.id.tv_gift_close);
        TextView tv_gift_details = (TextView) rootView.findViewById(R.id.tv_gift_details);

        // Only teachers (flag 1) can see and open the gift details screen.
        if (UserUtils.getIsTeacher() == 1) {
            // 老师才显示打赏详情
            tv_gift_details.setVisibility(View.VISIBLE);
            tv_gift_details.setOnClickListener(this);
        } else {
            tv_gift_details.setVisibility(View.GONE);
        }

        // Shows the locally stored score until onSuccess replaces it with the server value.
        mTv_totalscore.setText("积分:" + UserUtils.getOwnScoreValue());

        tv_gift_close.setOnClickListener(this);
        tv_score_rule.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        EightCountLayoutManager layoutManager = new EightCountLayoutManager(getActivity(), 4);
        rv_Gift.setLayoutManager(layoutManager);
        // The adapter starts with the still-empty mGiftItem list, and onSuccess later supplies the
        // server list through setNewData.
        mGiftListAdapter = new GiftListAdapter(getContext(), mGiftItem);
        rv_Gift.setAdapter(mGiftListAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) { // 发送
            doSendChooseReceiver();
        } else if (v.getId() == R.id.tv_score_rule) { // 积分说明
            String html;
            // Teachers and other users get different score-rule pages.
            if (UserUtils.getIsTeacher() == 1) {
                html = "http://www.school-app.example/appguide/integralTeacher.html";
            } else {
                html = "http://www.school-app.example/appguide/integralParent.html";
            }
            Html5Activity.newInstance(getActivity(), html, "积分说明");

        } else if (v.getId() == R.id.tv_gift_close) {
            if (mListener != null) {
                mListener.clickCancle();
            }
        } else if (v.getId() == R.id.tv_gift_details) {
            Intent intent = new Intent(getActivity(), GiftDetailsActy.class);
            startActivity(intent);
        }
    }

    private void doSendChooseReceiver() {
        if (mGiftListAdapter != null) {
            int selectedPos = mGiftListAdapter.getSelectedPos();
            // A selected position of -1 means no gift is chosen.
            if (selectedPos == -1) {
                SingleToast.shortToast("请选择礼物");
            } else {
                GiftListBean.GiftItemBean giftItemBean = (GiftListBean.GiftItemBean) mGiftListAdapter.getData()
                        .get(selectedPos);
                String id = giftItemBean.getId();
                int sendCount = giftItemBean.getSendCount();
                int score = giftItemBean.getScore();
                // The cost is the unit score times the count. For example, score 10 with count 3
                // needs 30 points: a total of 29 shows the not-enough dialog, while 30 proceeds.
                if (totalScore < score * sendCount) {
                    showNoScore();
                } else {
                    // The sheet is closed through the listener before the receiver screen opens.
                    if (mListener != null) {
                        mListener.clickCancle();
                    }
                    // The receiver screen gets the gift id, count, group id and the whole bean;
                    // putExtra with the bean requires it to be Serializable or Parcelable.
                    Intent recieverIntent = new Intent(getContext(), GiftReceiverListActy.class);
                    recieverIntent.putExtra("giftId", id);
                    recieverIntent.putExtra("sendCount", sendCount);
                    recieverIntent.putExtra("groupId", mGroupId);
                    recieverIntent.putExtra("GiftItemBean", giftItemBean);
                    startActivity(recieverIntent);
                }
            }
        }
    }

    /**
     * 提示没有积分
     */
    private void showNoScore() {
        // The positive button opens the general score rules page, and cancel just dismisses the
        // dialog.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("提 示")
                .setMessage("您的积分不够，无法赠送")
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("积分说明", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Html5Activity.newInstance(getActivity(), "http://www.school-app.example/appguide/integral.html", "积分规则");
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 当取消按钮被点击的时候
     */
    public interface SetCancleClick {
        void clickCancle();
    }

    /**
     * Registers the listener used by both the close button and a successful send; set it before
     * the sheet is used, or those actions will not close it.
     */
    public void cancleClick(SetCancleClick lis) {
        mListener = lis;
    }

    /**
     * 获取礼物列表
     */
    private void getGiftList() {
        // On error a message is shown, and the previous score and list stay shown.
        mExecute = HttpManager.get("integral/getIntegralGiftList.do")
                .execute(new CustomCallBack<GiftListBean>() {
                    @Override
                    public void onError(ApiException e) {
                        SingleToast.shortToast("获取礼物列表失败");
                    }

                    @Override
                    public void onSuccess(GiftListBean giftListBean) {
                        if (giftListBean != null) {
                            // The server score replaces the local one on screen, in UserUtils and
                            // in totalScore, which doSendChooseReceiver checks against.
                            mTv_totalscore.setText("积分:" + giftListBean.getScore());

                            // 保存积分
                            UserUtils.setNowFourmScore(giftListBean.getScore());
                            totalScore = giftListBean.getScore();

                            // The adapter is refreshed only when the reply's size differs from
                            // mGiftItem's, so a reply whose count matches mGiftItem leaves the
                            // adapter unchanged. getList() must be non-null, or this line throws.
                            if (mGiftItem != null && mGiftItem.size() != giftListBean.getList().size()) {
                                if (mGiftListAdapter != null) {
                                    mGiftListAdapter.setNewData(giftListBean.getList());
                                }
                            }
                        }
                    }
                });
    }
}
