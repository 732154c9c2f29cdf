/*
 * Bottom-anchored dialog that lists gifts, shows the user's points and starts sending the selected
 * gift. The list comes from the "GiftBean" argument when present; otherwise a server request
 * starts in onCreate. Either way it fills mGiftItem or the adapter built in findView, and it sets
 * totalScore. The adapter reports selection through setSelected, which toggles the send button.
 * The send button checks that the points cover the gift's score times its count before it opens
 * GiftReceiverListActy, and teachers also get a link to the received-gift details screen.
 */
package com.fenvofen.jxm_content.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.adapter.GiftListAdapter;
import com.fenvofen.jxm_content.chat.entity.GiftListBean;
import com.fenvofen.jxm_content.chat.widget.EightCountLayoutManager;
import com.fenvofen.utils.UserUtils;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class GiftDialogFragment extends DialogFragment implements View.OnClickListener,GiftListAdapter.ItmeOperatListener{


    /**
     * Backing list handed to the adapter in findView; onCreate and setArguments fill it, so a
     * preloaded list shows as soon as the adapter is created.
     */
    private List<GiftListBean.GiftItemBean> mGiftItem = new ArrayList<>();
    private TextView mTv_send;
    private GiftListAdapter mGiftListAdapter;
    /**
     * Subscription of the gift-list request started in getGiftList.
     */
    private Disposable mExecute;
    private View mRoot;
    private TextView mTv_totalscore;
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    /**
     * Preloaded gift list read from the arguments; null means the list is fetched from the server
     * instead.
     */
    private GiftListBean mGiftBean;
    /**
     * Group id from the arguments, passed on to the receiver screen.
     */
    private String mGroupId;
    /**
     * Points available for sending, taken from the gift list; it stays 0 until a list arrives, so
     * any gift with a positive cost is refused until then.
     */
    private int totalScore=0;

    @Override
    public void onStart() {
        super.onStart();
        // A transparent background with bottom gravity, full width and content height makes the
        // dialog sit as a panel along the bottom edge of the screen.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //获取dm
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置窗口大小
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title feature has to be requested before the dialog's content is set, which happens
        // after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        mRoot = View.inflate( getContext(),R.layout.jxm_content_gift_list,null);

        findView(mRoot);
        // With a preloaded list, its score replaces the label set in findView, is stored through
        // UserUtils and becomes the balance for the send check.
        if (mGiftBean != null) {
            mTv_totalscore.setText("积分:" + mGiftBean.getScore());
            UserUtils.setNowFourmScore(mGiftBean.getScore());
            totalScore = mGiftBean.getScore();
            if (mGiftListAdapter != null) {
                mGiftListAdapter.setNewData(mGiftBean.getList());
            }
        }
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the preloaded list again once the view exists.
        if (mGiftBean != null) {
            if (mGiftListAdapter != null) {
                mGiftListAdapter.setNewData(mGiftBean.getList());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments holding "groupId" and, optionally, a serializable "GiftBean";
        // getArguments() must not return null here.
        mGroupId = getArguments().getString("groupId");
        mGiftBean = (GiftListBean) getArguments().getSerializable("GiftBean");
        // With no preloaded list the list is fetched, and the response fills the label and the
        // adapter rather than mGiftItem.
        if (mGiftBean == null) {
            getGiftList();
        } else {
             mGiftItem.clear();
             mGiftItem.addAll(mGiftBean.getList());
        }

    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Copies a supplied list into mGiftItem, which the adapter shares once findView has run.
        mGiftBean = (GiftListBean) getArguments().getSerializable("GiftBean");
        if (mGiftBean != null) {
            mGiftItem.clear();
            mGiftItem.addAll(mGiftBean.getList());
            // A list that arrives while the dialog shows is rebound, so 赠送 reads the gifts on screen.
            if (mGiftListAdapter != null) {
                mGiftListAdapter.setNewData(mGiftBean.getList());
            }
        }
    }

   

    private void findView(View root) {

        RecyclerView rv_Gift = root.findViewById(R.id.rv_giftlist);
        mTv_send = root.findViewById(R.id.tv_send);
        TextView tv_score_rule = root.findViewById(R.id.tv_score_rule);
        mTv_totalscore = root.findViewById(R.id.tv_totalscore);
        TextView tv_gift_close = root.findViewById(R.id.tv_gift_close);
        TextView tv_gift_details = root.findViewById(R.id.tv_gift_details);

        //判断是否为老师
        if (UserUtils.getIsTeacher() == 1){
            tv_gift_details.setVisibility(View.VISIBLE);
            tv_gift_details.setOnClickListener(this);
        }else {
            tv_gift_details.setVisibility(View.GONE);
        }
        // Shows the stored own score until a gift list supplies its score.
        mTv_totalscore.setText("积分:" + UserUtils.getOwnScoreValue());


        tv_gift_close.setOnClickListener(this);
        tv_score_rule.setOnClickListener(this);
        mTv_send.setOnClickListener(this);
        mGiftListAdapter = new GiftListAdapter(getContext(),mGiftItem);
        EightCountLayoutManager layoutManager = new EightCountLayoutManager(getActivity(),4);
        rv_Gift.setLayoutManager(layoutManager);
        rv_Gift.setAdapter(mGiftListAdapter);
        // The adapter reports selection changes back through setSelected.
        mGiftListAdapter.setOperatedListener(this);
    }

    @Override
    public void onClick(View v) {
        // The rule link picks the teacher or parent guide page, opens it in Html5Activity and
        // closes the dialog; the details link opens GiftDetailsActy and also closes the dialog.
        if (v.getId() == R.id.tv_send) {
            doSendChooseReceiver();
        } else if (v.getId() == R.id.tv_score_rule) {
            String url;
            if (UserUtils.getIsTeacher() == 1)
                url = "http://www.app.example/appguide/integralTeacher.html";
            else
                url = "http://www.app.example/appguide/integralParent.html";
            Html5Activity.newInstance(getActivity(), url, "积分说明");
            this.dismiss();
        } else if (v.getId() == R.id.tv_gift_close) {
            this.dismiss();
        } else if (v.getId() == R.id.tv_gift_details) {
            Intent intent = new Intent(getActivity(), GiftDetailsActy.class);
            startActivity(intent);
            this.dismiss();
        }
    }

    private void doSendChooseReceiver() {

        if (mGiftListAdapter != null) {
            // -1 means no gift is selected, and then nothing happens.
            int selectedPos = mGiftListAdapter.getSelectedPos();
            if (selectedPos != -1) {
                GiftListBean.GiftItemBean selectedBean = mGiftListAdapter.getData().get
                        (selectedPos);
                String id = selectedBean.getId();
                int sendCount = selectedBean.getSendCount();
                int score = selectedBean.getScore();
                // A count of 0 sends nothing; otherwise the cost is score * sendCount. With 30
                // points, a gift of score 10 and count 4 costs 40, so the not-enough-points alert
                // appears; count 3 costs 30 and proceeds.
                if (sendCount != 0) {
                    if (totalScore < score * sendCount) {
                        showNoScore();
                    } else {
                        // The dialog closes before the receiver screen starts; the gift id, count,
                        // group id and the whole selected item go along as extras.
                        this.dismiss();
                        Intent intent = new Intent(getContext(), GiftReceiverListActy.class);
                        intent.putExtra("giftId", id);
                        intent.putExtra("sendCount", sendCount);
                        intent.putExtra("groupId", mGroupId);
                        intent.putExtra("GiftItemBean",selectedBean);
                        startActivity(intent);
                    }
                }

            }
        }


    }

    /**
     * Alert for too few points; the back button only closes it, while the other button opens the
     * teacher or parent points guide and closes the gift dialog too.
     */
    private void showNoScore() {

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("提 示")
                .setMessage("您的积分不够，无法赠送")
                .setCancelable(true)
                .setNegativeButton("返回", null)
                .setPositiveButton("积分说明", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url;
                        if (UserUtils.getIsTeacher() == 1)
                            url = "http://www.app.example/appguide/integralTeacher.html";
                        else
                            url = "http://www.app.example/appguide/integralParent.html";
                        Html5Activity.newInstance(getActivity(), url, "积分说明");
                        GiftDialogFragment.this.dismiss();
                    }
                })
                .create();
        dialog.show();
    }



    /**
     * Plays the slide-down animation on the root before the dialog's own dismiss handling; the
     * animation's end handler calls dismiss on the fragment.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mRoot != null) {
            startDownAnimation(mRoot);
        }
        super.onDismiss(dialog);
    }

    /**
     * Fetches the gift list; on success it sets the label, the stored score and totalScore and
     * replaces the adapter's data, while an error leaves the dialog unchanged.
     */
    private void getGiftList() {

        mExecute = HttpManager.get("integral/getIntegralGiftList.do")
                .execute(new CustomCallBack<GiftListBean>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(GiftListBean giftListBean) {
                        if (giftListBean != null) {
                            mTv_totalscore.setText("积分:" + giftListBean.getScore());
                            UserUtils.setNowFourmScore(giftListBean.getScore());
                            totalScore = giftListBean.getScore();
                            if (mGiftListAdapter != null) {
                                mGiftListAdapter.setNewData(giftListBean.getList());
                            }
                        }
                    }
                });
    }

    /**
     * Slides the view up from one own height below into place over 300 ms, keeping the end
     * position.
     */
    private void startUpAnimation(View view) {
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation
                .RELATIVE_TO_SELF, 0, Animation
                .RELATIVE_TO_SELF, 1, Animation
                .RELATIVE_TO_SELF, 0);
        slide.setDuration(300);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);
    }

    /**
     * Reverse of startUpAnimation: slides the view from its place down by its own height over 300
     * ms, then dismisses the fragment.
     */
    private void startDownAnimation(View view) {
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation
                .RELATIVE_TO_SELF, 0, Animation
                .RELATIVE_TO_SELF, 0, Animation
                .RELATIVE_TO_SELF, 1);
        slide.setDuration(300);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                GiftDialogFragment.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(slide);
    }

    @Override
    public void setAdd() {

    }

    @Override
    public void setIncrease() {

    }

    /**
     * selected is the adapter position, or -1 for none; none greys the send button and makes it
     * unclickable, and any other value makes it orange and clickable.
     */
    @Override
    public void setSelected(int selected) {
        if (selected == -1) {
            mTv_send.setBackground(getResources().getDrawable(R.drawable.shape_gray_circle_bg));
            mTv_send.setTextColor(Color.parseColor("#A0A0A0"));
            mTv_send.setClickable(false);
        } else {
            mTv_send.setBackground(getResources().getDrawable(R.drawable.shape_organe_circle_bg));
            mTv_send.setTextColor(Color.WHITE);
            mTv_send.setClickable(true);
        }
    }
}
