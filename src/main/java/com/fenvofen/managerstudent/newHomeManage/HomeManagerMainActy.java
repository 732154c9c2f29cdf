/*
 * Shows a parent's bound children and the control tiles for the one selected, fetching data from
 * the server through HttpManager and a Retrofit service. Each onResume calls initData, which loads
 * the bound-child list. doViewSetUp then picks the child whose id is in mId, or the first one, and
 * doGetChildInfoTask inflates a fresh management panel. doManageChildGetData fills that panel
 * through fillView once the per-child data arrives. Fields such as mId, mStatus, isControl and
 * exceptionState hold the selected child's state and gate what onClick may open, while QR scans
 * and the parent list report back through onActivityResult and an EventBus event also triggers a
 * reload.
 */
package com.fenvofen.managerstudent.newHomeManage;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.EventDissmissFragmrntEntry;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.managerstudent.EbusinessService;
import com.fenvofen.managerstudent.MapShowActy;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.PHomeInfo;
import com.fenvofen.managerstudent.newHomeManage.adapter.ChildListAdapter;
import com.fenvofen.managerstudent.newHomeManage.entry.NewBindDto;
import com.fenvofen.managerstudent.newHomeManage.entry.NewHomeMainEntry;
import com.fenvofen.managerstudent.newHomeManage.entry.QrBindBean;
import com.fenvofen.managerstudent.parent.ChildFindPwdActivity;
import com.fenvofen.managerstudent.parent.CommunityListActy;
import com.fenvofen.managerstudent.parent.ExceptionActy;
import com.fenvofen.managerstudent.parent.FcmActyNew;
import com.fenvofen.managerstudent.parent.StuChatListActy;
import com.fenvofen.managerstudent.parent.TelephotoBookActivity;
import com.fenvofen.managerstudent.parent.util.TimeFormat;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the single click listener for the header views, the child tiles, the progress bar and
 * the paging arrows, dispatching by view id in onClick.
 */
public class HomeManagerMainActy extends AbActivity implements View.OnClickListener{
    private Context mContext;
    private static final int ACTIVITY_CODE = 500;
    private TextView mTvChildName;
    private TextView mTvAddChild;
    private TextView mTvParentNum;
    private TextView tv_check_progress;
    private LinearLayout mLlContainer;
    private ImageView mIv_back;
    private ImageView mIvChildHeader;
    /**
     * Looked up again from each newly inflated panel in fillView; doSwipeTask scrolls whichever
     * list is current.
     */
    private RecyclerView mRv_child_list;
    private TextView tv_child_info;
    /**
     * Rebuilt on every fillView call that shows the selector, each time over the same mBindInfos
     * list object.
     */
    private ChildListAdapter mChildListAdapter;
    /**
     * Bound children from the last successful non-empty list load; it is cleared and refilled in
     * place rather than replaced, so the list object handed to the adapter stays the same.
     */
    private List<NewBindDto> mBindInfos;
    private TextView mTv_exception_des;
    private RelativeLayout mRl_new_check_msg;
    private RelativeLayout mLlParentNum;
    /**
     * Server flag from the list load that decides whether the progress-message bar or link is
     * shown; hideProgressTask resets it once the server confirms.
     */
    private boolean mIsNewMessgae;
    private ViewFlipper vf_parent_num;
    /**
     * Status of the selected child copied from NewBindDto: 0 enables every control tile, 1 shows
     * the bind-phone notice and leaves only the class and scan tiles active.
     */
    private int mStatus;
    /**
     * Stays -1 until a child is selected; several onClick actions require it to equal 1, and it is
     * forwarded to every child screen as an extra.
     */
    private int isControl = -1;
    private int loginType = -1;
    /**
     * Status from the per-child data, -1 before any loads. 1 shows no warning, 5 selects the
     * not-logged-in text and makes isLogout block tiles, and other values show the network
     * warning.
     */
    private int exceptionState = -1;
    /**
     * Filled from reTime in fillView and passed to FcmActyNew together with fcmUseTime.
     */
    private int usedTime = -1;
    private int fcmUseTime = -1;
    private DialogFragment mDialogFragment;
    /**
     * User id of the selected child. doViewSetUp uses it to keep the same child across reloads,
     * and an empty value blocks most onClick actions.
     */
    private String mId;
    private String mNickName;
    private int mCurrentPos = 0;
    /**
     * Target position of the last arrow scroll, moved in steps of five by doSwipeTask; it is not
     * reset when the panel is rebuilt.
     */
    private int mSmoothPos = 0;
    private String userName;
    private String accountName;
    private View mLine_progress_msg;
    /**
     * Holds the dialog built by showException or isLogout so that the dialog's own button listener
     * can dismiss it; each call replaces the reference.
     */
    private AlertDialog mBuilder;
    /**
     * Request code for CaptureActivity; onActivityResult sends a non-empty scan result to the bind
     * endpoint.
     */
    public static final int REQUEST_CODE_QR = 27;
    public static final int REQUEST_EXCEPTION = 2127;
    /**
     * Set in fillView: true when the message count is zero, which stops the ViewFlipper, and false
     * when it is positive, which starts it.
     */
    private boolean isFlipper = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_acty_home_manage_main);
        mContext = this;
        // Created once here; the same instance is refilled by initData and read by doViewSetUp,
        // fillView and the adapter.
        mBindInfos = new ArrayList<>();
        initBaseView();
        // Registration lets onMessageEvent reload the list, and onDestroy undoes it.
        EventUtil.register(mContext);
    }

    /**
     * Binds only the header views that persist across reloads; the per-child panel views are
     * looked up later in fillView because that panel is re-inflated for each child.
     */
    private void initBaseView() {
        mIv_back = (ImageView) findViewById(R.id.header_iv_back);
        mTvAddChild = (TextView) findViewById(R.id.tv_add_child);
        mIvChildHeader = (ImageView) findViewById(R.id.iv_child_header);
        mTvChildName = (TextView) findViewById(R.id.tv_childname);
        mLlParentNum = (RelativeLayout) findViewById(R.id.ll_parent_num);
        mTvParentNum = (TextView) findViewById(R.id.tv_parent_num);
        tv_check_progress = (TextView) findViewById(R.id.tv_check_progress);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
        tv_child_info = (TextView) findViewById(R.id.tv_child_info);
        vf_parent_num = (ViewFlipper) findViewById(R.id.vf_parent_num);
        mIv_back.setOnClickListener(this);
        mTvAddChild.setOnClickListener(this);
        mTvChildName.setOnClickListener(this);
        mLlParentNum.setOnClickListener(this);
        tv_child_info.setOnClickListener(this);
        tv_check_progress.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from any child screen
        // opened from this activity.
        initData();
    }

    /**
     * Fetches the bound children and either selects one through doViewSetUp or shows the empty
     * state; an empty or null reply leaves mBindInfos holding the previous entries.
     */
    private void initData() {
        showProgressDialog("请稍后...");
        HttpManager.post("bind/getFourBindDtos.do").execute(new CustomCallBack<NewHomeMainEntry>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                Logger.d(e.getMessage());
            }

            @Override
            public void onSuccess(NewHomeMainEntry data) {
                removeProgressDialog();
                if (data != null) {
                    List<NewBindDto> list = data.getList();
                    mIsNewMessgae = data.isMessage();
                    // Only a non-empty list reaches doViewSetUp, which relies on that because it
                    // falls back to index 0.
                    if (null != list && list.size() != 0) {
                        mBindInfos.clear();
                        mBindInfos.addAll(list);
                        doViewSetUp();
                    } else {
                        // No bound children: grey placeholder name, hidden flipper and info link,
                        // and the no-child layout in the container; the progress link stays
                        // visible only when the server flagged a new message.
                        mTvChildName.setText("暂未成为小孩的家长");
                        mTvChildName.setTextColor(Color.parseColor("#A0A0A0"));
                        vf_parent_num.setVisibility(View.GONE);
                        tv_child_info.setVisibility(View.GONE);
                        tv_check_progress.setVisibility(mIsNewMessgae?View.VISIBLE:View.GONE);
                        mLlContainer.removeAllViews();
                        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_layout_nochild, mLlContainer, false);
                        mLlContainer.addView(view);
                    }

                }else{
                    // A null body hides the same header views but leaves the container content in
                    // place and always hides the progress link.
                    mTvChildName.setText("暂未成为小孩的家长");
                    mTvChildName.setTextColor(Color.parseColor("#A0A0A0"));
                    vf_parent_num.setVisibility(View.GONE);
                    tv_child_info.setVisibility(View.GONE);
                    tv_check_progress.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching this activity after it
        // is destroyed.
        EventUtil.unregister(mContext);
    }

    /**
     * Keeps the previously selected child when its id is still in the list, otherwise selects the
     * first entry. Example: with children A, B, C and mId = B, B is reloaded; if mId is null (as
     * after request 9002) or names a child that is no longer bound, A is chosen.
     */
    private void doViewSetUp() {
        boolean flag = false;
        for (NewBindDto bindInfo : mBindInfos) {
            if (!TextUtils.isEmpty(mId) && bindInfo.getUserId().equals(mId)) {
                Logger.d("存在这个孩子,:" + mId + ",flag:" + flag);
                doGetChildInfoTask(bindInfo);
                flag = true;
                break;
            }
        }
        if (!flag) {
            NewBindDto firstChild = mBindInfos.get(0);
            doGetChildInfoTask(firstChild);
        }
    }

    /**
     * Copies the child's name, control flag, status and id into the fields, then discards the old
     * panel and inflates a fresh one before the per-child request starts, so the reply is bound to
     * a new view. A null argument changes nothing.
     */
    private void doGetChildInfoTask(NewBindDto firstChild) {
        if (null != firstChild) {
            mNickName = firstChild.getNickName();
            isControl = firstChild.getIsControl();
            mStatus = firstChild.getStatus();
            mId = firstChild.getUserId();
            mTvChildName.setText(firstChild.getNickName());
            mTvChildName.setTextColor(Color.parseColor("#FF6C00"));
            tv_child_info.setVisibility(View.VISIBLE);
            vf_parent_num.setVisibility(View.VISIBLE);
            tv_check_progress.setVisibility(View.GONE);
            // The avatar is loaded as a circle by GlideUtils into the header image.
            GlideUtils.getInstance(mContext).loadCircleImageView(firstChild.getAvatar(), mIvChildHeader);
            mLlContainer.removeAllViews();
            View view = LayoutInflater.from(mContext).inflate(R.layout.sm_layout_child_manage, mLlContainer, false);
            mLlContainer.addView(view);
            doManageChildGetData(view);
        }
    }

    /**
     * Requests the per-child summary for the current mId; nothing is sent once the activity is
     * finishing.
     */
    private void doManageChildGetData(final View view) {
        if (!isFinishing()) {
            showProgressDialog("请稍后");
            HttpManager.get("controlphone/getSevenMapNow.do?")
                    .params("sonId", mId)
                    .execute(new CustomCallBack<PHomeInfo>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onError(ApiException e) {
                            removeProgressDialog();
                            if (e != null) {
                                Logger.d(String.valueOf(e.getMessage()));
                            }
                        }

                        @Override
                        public void onSuccess(PHomeInfo data) {
                            removeProgressDialog();
                            // The parent check drops replies for a panel that was already
                            // replaced. If the user picks another child before this reply arrives,
                            // removeAllViews has detached this view, so it is not filled.
                            if (null != data && view != null && view.getParent() == mLlContainer) {
                                fillView(data, view);
                            }
                        }
                    });
        }
    }

    /**
     * Binds the per-child panel: parent count and account names, the child selector and its
     * arrows, tile state by mStatus, the progress-message bar, counts, the exception warning and
     * the flipper. It runs once per panel, and each call builds a new adapter and new listeners.
     */
    private void fillView(PHomeInfo data, View view) {
        final LinearLayout ll_aqdw;
        final LinearLayout ll_ltjl;
        final LinearLayout ll_mmcz;
        final LinearLayout ll_qqdh;
        final LinearLayout ll_logout;
        final LinearLayout ll_fcm;
        final LinearLayout ll_bjsq;
        final LinearLayout ll_smgk;
        final TextView tv_need_bindphonedes;
        final TextView tv_classcount;
        final TextView tv_scan_title;
        final TextView tv_scan_des;
        LinearLayout ll_bottom_select_child = (LinearLayout) view.findViewById(R.id.ll_bottom_select_child);
        mRv_child_list = (RecyclerView) view.findViewById(R.id.rv_child_list);
        mTv_exception_des = (TextView) view.findViewById(R.id.tv_exception_des);
        TextView tv_new_check_msg = (TextView) view.findViewById(R.id.tv_new_check_msg);
        mRl_new_check_msg = (RelativeLayout) view.findViewById(R.id.rl_new_check_msg);
        ImageView iv_cancle_progress = (ImageView) view.findViewById(R.id.iv_cancle_progress);
        ImageView iv_left_arr = (ImageView) view.findViewById(R.id.iv_left_arr);
        ImageView iv_right_arr = (ImageView) view.findViewById(R.id.iv_right_arr);
        //绑定手机号
        tv_need_bindphonedes = (TextView) view.findViewById(R.id.tv_need_bindphonedes);

        ll_bjsq = (LinearLayout) view.findViewById(R.id.ll_bjsq);
        tv_classcount = (TextView) view.findViewById(R.id.tv_classcount);
        ll_smgk = (LinearLayout) view.findViewById(R.id.ll_smgk);
        tv_scan_des = (TextView) view.findViewById(R.id.tv_scan_des);
        tv_scan_title = (TextView) view.findViewById(R.id.tv_scan_title);
        ImageView iv_scan_bind = (ImageView) view.findViewById(R.id.iv_scan_bind);

        //控制功能
        ll_fcm = (LinearLayout) view.findViewById(R.id.ll_fcm);
        final TextView tv_setfcmtime = (TextView) view.findViewById(R.id.tv_setfcmtime);
        ImageView iv_fcm = (ImageView) view.findViewById(R.id.iv_fcm);
        final TextView tv_fcm_title = (TextView) view.findViewById(R.id.tv_fcm_title);
        ll_aqdw = (LinearLayout) view.findViewById(R.id.ll_aqdw);
        ll_ltjl = (LinearLayout) view.findViewById(R.id.ll_ltjl);
        ll_mmcz = (LinearLayout) view.findViewById(R.id.ll_mmcz);

        ll_qqdh = (LinearLayout) view.findViewById(R.id.ll_qqdh);
        ll_logout = (LinearLayout) view.findViewById(R.id.ll_logout);
        final TextView tv_loginstatus = (TextView) view.findViewById(R.id.tv_loginstatus);
        final ImageView iv_aqdw = (ImageView) view.findViewById(R.id.iv_aqdw);
        final TextView tv_aqdw_title = (TextView) view.findViewById(R.id.tv_aqdw_title);
        final TextView tv_aqdw_des = (TextView) view.findViewById(R.id.tv_aqdw_des);

        final ImageView iv_ltjl = (ImageView) view.findViewById(R.id.iv_ltjl);
        final TextView tv_ltjl_title = (TextView) view.findViewById(R.id.tv_ltjl_title);
        final TextView tv_ltjl_des = (TextView) view.findViewById(R.id.tv_ltjl_des);
        final TextView tv_chat_count = (TextView) view.findViewById(R.id.tv_chat_count);

        final ImageView iv_qqdh = (ImageView) view.findViewById(R.id.iv_qqdh);
        final TextView tv_qqdh_title = (TextView) view.findViewById(R.id.tv_qqdh_title);
        final TextView tv_qqdh_des = (TextView) view.findViewById(R.id.tv_qqdh_des);
        final TextView tv_phonecount= (TextView) view.findViewById(R.id.tv_phonecount);

        final ImageView iv_logout = (ImageView) view.findViewById(R.id.iv_logout);
        final TextView tv_logout_title = (TextView) view.findViewById(R.id.tv_logout_title);
        final TextView tv_logout_des = (TextView) view.findViewById(R.id.tv_logout_des);

        final ImageView iv_mmcz = (ImageView) view.findViewById(R.id.iv_mmcz);
        final TextView tv_mmcz_title = (TextView) view.findViewById(R.id.tv_mmcz_title);
        final TextView tv_mmcz_des = (TextView) view.findViewById(R.id.tv_mmcz_des);


        View line_exception = view.findViewById(R.id.line_exception);
        mLine_progress_msg = view.findViewById(R.id.line_progress_msg);
        View line_bind_phone = view.findViewById(R.id.line_bind_phone);

        // userName and accountName are kept for the text built later in showHashBindDialog.
        mTvParentNum.setText("TA的家长 " + data.getParentNumber());
        userName = data.getUserName();
        accountName = data.getAccountName();
        // The horizontal selector appears only when more than one child is bound; with exactly one
        // it stays hidden and no adapter is built.
        if (mBindInfos != null && mBindInfos.size() == 1) {
            ll_bottom_select_child.setVisibility(View.GONE);
        } else {
            ll_bottom_select_child.setVisibility(View.VISIBLE);
            mRv_child_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mChildListAdapter = new ChildListAdapter(mBindInfos);
            mRv_child_list.setAdapter(mChildListAdapter);
            mChildListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    mCurrentPos = i;
                    NewBindDto newBindDto = mBindInfos.get(i);
                    // Tapping the child already shown does nothing, so the panel is rebuilt only
                    // for a different child.
                    if (TextUtils.isEmpty(mId) || !newBindDto.getUserId().equals(mId)) {
                        doGetChildInfoTask(newBindDto);
                    }
                }
            });
        }
        // The paging arrows appear only above five children; at five or fewer they are invisible
        // and not clickable.
        if (mBindInfos != null && mBindInfos.size() > 5) {
            iv_left_arr.setOnClickListener(this);
            iv_right_arr.setOnClickListener(this);
            iv_left_arr.setVisibility(View.VISIBLE);
            iv_right_arr.setVisibility(View.VISIBLE);
        } else {
            iv_left_arr.setClickable(false);
            iv_right_arr.setClickable(false);
            iv_left_arr.setVisibility(View.INVISIBLE);
            iv_right_arr.setVisibility(View.INVISIBLE);
        }
        // mStatus 0 wires every tile to onClick and gives all of them the normal colours, icons
        // and visible counts.
        if (mStatus == 0) {
            tv_need_bindphonedes.setVisibility(View.GONE);
            line_bind_phone.setVisibility(View.GONE);
            ll_bjsq.setOnClickListener(this);
            ll_smgk.setOnClickListener(this);
            ll_fcm.setOnClickListener(this);
            ll_aqdw.setOnClickListener(this);
            ll_ltjl.setOnClickListener(this);
            ll_qqdh.setOnClickListener(this);
            ll_logout.setOnClickListener(this);
            ll_mmcz.setOnClickListener(this);
            tv_setfcmtime.setTextColor(Color.parseColor("#A0A0A0"));
            tv_fcm_title.setTextColor(Color.parseColor("#535353"));
            iv_fcm.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_ic_fcm));

            tv_aqdw_des.setTextColor(Color.parseColor("#A0A0A0"));
            tv_aqdw_title.setTextColor(Color.parseColor("#535353"));
            iv_aqdw.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_ic_aqdw));

            tv_ltjl_des.setTextColor(Color.parseColor("#A0A0A0"));
            tv_ltjl_title.setTextColor(Color.parseColor("#535353"));
            iv_ltjl.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_ic_ltjl));
            tv_chat_count.setVisibility(View.VISIBLE);

            tv_qqdh_des.setTextColor(Color.parseColor("#A0A0A0"));
            tv_qqdh_title.setTextColor(Color.parseColor("#535353"));
            iv_qqdh.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_ic_qqdh));
            tv_phonecount.setVisibility(View.VISIBLE);

            tv_logout_des.setTextColor(Color.parseColor("#A0A0A0"));
            tv_loginstatus.setTextColor(Color.parseColor("#535353"));
            tv_logout_title.setTextColor(Color.parseColor("#535353"));
            iv_logout.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_ic_tcdl));

            tv_mmcz_des.setTextColor(Color.parseColor("#A0A0A0"));
            tv_mmcz_title.setTextColor(Color.parseColor("#535353"));
            iv_mmcz.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_ic_mmcz));
            tv_mmcz_des.setTextColor(Color.parseColor("#A0A0A0"));
            tv_mmcz_title.setTextColor(Color.parseColor("#535353"));
            iv_mmcz.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_ic_mmcz));

        } else if (mStatus == 1) {
            // mStatus 1 shows the bind-phone notice, keeps the class and scan tiles active and
            // greys out the rest with their counts hidden. Any other mStatus value changes neither
            // colours nor listeners.
            tv_need_bindphonedes.setVisibility(View.VISIBLE);
            line_bind_phone.setVisibility(View.VISIBLE);
            ll_bjsq.setClickable(true);
            ll_smgk.setClickable(true);
            ll_bjsq.setOnClickListener(this);
            ll_smgk.setOnClickListener(this);
            ll_fcm.setClickable(false);
            ll_aqdw.setClickable(false);
            ll_ltjl.setClickable(false);
            ll_qqdh.setClickable(false);
            ll_logout.setClickable(false);
            ll_mmcz.setClickable(false);

            tv_setfcmtime.setTextColor(Color.parseColor("#DCDCDC"));
            tv_fcm_title.setTextColor(Color.parseColor("#DCDCDC"));
            iv_fcm.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_ic_fcm_g));

            tv_aqdw_des.setTextColor(Color.parseColor("#DCDCDC"));
            tv_aqdw_title.setTextColor(Color.parseColor("#DCDCDC"));
            iv_aqdw.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_ic_aqdw_g));

            tv_ltjl_des.setTextColor(Color.parseColor("#DCDCDC"));
            tv_ltjl_title.setTextColor(Color.parseColor("#DCDCDC"));
            iv_ltjl.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_ic_ltjl_g));
            tv_chat_count.setVisibility(View.INVISIBLE);

            tv_qqdh_des.setTextColor(Color.parseColor("#DCDCDC"));
            tv_qqdh_title.setTextColor(Color.parseColor("#DCDCDC"));
            iv_qqdh.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_ic_qqdh_g));
            tv_phonecount.setVisibility(View.INVISIBLE);

            tv_logout_des.setTextColor(Color.parseColor("#DCDCDC"));
            tv_loginstatus.setTextColor(Color.parseColor("#DCDCDC"));
            tv_logout_title.setTextColor(Color.parseColor("#DCDCDC"));
            iv_logout.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_ic_tcdl_g));

            tv_mmcz_des.setTextColor(Color.parseColor("#DCDCDC"));
            tv_mmcz_title.setTextColor(Color.parseColor("#DCDCDC"));
            iv_mmcz.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sm_ic_mmcz_g));
        }
        // The progress bar and its close button are wired only when a new message is flagged.
        if (mIsNewMessgae) {
            mRl_new_check_msg.setVisibility(View.VISIBLE);
            mLine_progress_msg.setVisibility(View.VISIBLE);
            tv_new_check_msg.setOnClickListener(this);
            iv_cancle_progress.setOnClickListener(this);
        } else {
            mRl_new_check_msg.setVisibility(View.GONE);
            mLine_progress_msg.setVisibility(View.GONE);
        }
        //下面的数据
        exceptionState = data.getStatus();//登录状态
        // These values feed the exception warning, isLogout and the extras sent to FcmActyNew.
        loginType = data.getLoginType();
        int reTime = data.getReTime();//可用时间
        int appCount = data.getAppCount();
        int phoneCount = data.getPhoneCount();//phone
        int chatCount = data.getChatCount();//chat
        data.isRed();
        TimeFormat.formatTime(reTime);
        // reTime is stored as usedTime, while useTime goes to fcmUseTime.
        usedTime = reTime;
        fcmUseTime = data.getUseTime();

        // Each count is shown as the number plus a unit suffix, so 3 becomes "3 个".
        tv_classcount.setText(String.valueOf(appCount) + " 个");
        tv_phonecount.setText(String.valueOf(phoneCount) + " 个");
        tv_chat_count.setText(String.valueOf(chatCount) + " 个");

        //异常状态
        if (exceptionState != 1 && mStatus == 0) {
            // The warning shows only for a child with mStatus 0 whose status is not 1; 5 gets the
            // not-logged-in text and any other value the network text. Example: on tap, status 3
            // opens ExceptionActy with status 3, while status 5 opens the dialog in showException.
            if (exceptionState == 5) {
                mTv_exception_des.setText("小孩手机未登录");
            } else {
                mTv_exception_des.setText("小孩手机网络异常");
            }
            mTv_exception_des.setVisibility(View.VISIBLE);
            line_exception.setVisibility(View.VISIBLE);
            mTv_exception_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exceptionState != 5) {//不是未登陆
                        startActivityForResult(new Intent(mContext,
                                ExceptionActy.class).putExtra("status", exceptionState), REQUEST_EXCEPTION);
                    } else {
                        showException();
                    }
                }
            });
        }
        //跑马灯
        if (data.getMessageNumber() > 0) {
            // A positive message count starts the flipper; zero stops it.
            isFlipper = false;
        } else {
            isFlipper = true;
        }
        // When the flipper is stopped while the tv_new child is displayed, it is reset to child 0
        // so it does not stay on that view.
        if (isFlipper && vf_parent_num != null) {
            vf_parent_num.stopFlipping();
            View focusedChild = vf_parent_num.getCurrentView();
            if (focusedChild != null && focusedChild.getId() == R.id.tv_new) {//如果是new 之后停止
                vf_parent_num.setDisplayedChild(0);
            }
        } else if (!isFlipper && vf_parent_num != null && !vf_parent_num.isFlipping()) {
            // isFlipping guards against restarting a flipper that is already running after a panel
            // rebuild.
            vf_parent_num.startFlipping();
        }
    }

    /**
     * Shows the exception dialog only when a warning state is known (not 1 and not the initial -1)
     * and the warning label exists. For status 5 it shows the first text with a grey button that
     * only closes the dialog; for other states it shows the second text with an orange button that
     * also opens ExceptionActy.
     */
    private void showException() {
        if (!(exceptionState == 1 || exceptionState == -1) && mTv_exception_des != null) {
            mBuilder = new AlertDialog.Builder(this).create();
            mBuilder.show();
            Window win = mBuilder.getWindow();
            win.setContentView(R.layout.sm_dialog_exception);
            TextView knew = (TextView) win.findViewById(R.id.dialog_knew);
            TextView des1 = (TextView) win.findViewById(R.id.tv_des1);
            TextView des2 = (TextView) win.findViewById(R.id.tv_des2);
            if (exceptionState == 5) {
                des1.setVisibility(View.VISIBLE);
                des2.setVisibility(View.GONE);
                knew.setText("知道了");
                knew.setTextColor(Color.parseColor("#535353"));
            } else {
                des1.setVisibility(View.GONE);
                des2.setVisibility(View.VISIBLE);
                knew.setText("查看解决方案");
                knew.setTextColor(Color.parseColor("#ff6c00"));
            }
            knew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuilder.dismiss();
                    if (exceptionState != 5) {
                        startActivityForResult(new Intent(mContext,
                                ExceptionActy.class).putExtra("status", exceptionState), REQUEST_EXCEPTION);
                    }
                }
            });
            // On any dismissal the warning label is made visible again with a fresh listener if it
            // was hidden, and its text is reset to match the current state.
            mBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mTv_exception_des.getVisibility() != View.VISIBLE) {
                        mTv_exception_des.setVisibility(View.VISIBLE);
                        mTv_exception_des.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (exceptionState != 5) {//不是未登陆
                                    startActivityForResult(new Intent(mContext,
                                            ExceptionActy.class).putExtra("status", exceptionState), REQUEST_EXCEPTION);
                                } else {
                                    showException();
                                }
                            }
                        });
                    }
                    if (exceptionState == 5) {
                        mTv_exception_des.setText("小孩手机未登录");
                    } else {
                        mTv_exception_des.setText("小孩手机网络异常");
                    }
                }
            });
        }
    }

    /**
     * Most actions require a selected child (non-empty mId), and some also need isControl 1 or a
     * false isLogout. Of the request codes 9001 to 9008 used here, onActivityResult acts only on
     * 9002.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.tv_add_child == i) {//添加孩子
            doAddChildTask();
        } else if (i == R.id.header_iv_back) {
            finish();
        } else if (i == R.id.tv_child_info) {//孩子信息
            if (!TextUtils.isEmpty(mId)) {
                Intent intent = new Intent(mContext, ChildNewInfoActy.class);
                intent.putExtra("isControl", isControl);
                intent.putExtra("sonId", mId);
                intent.putExtra("status", mStatus);
                startActivityForResult(intent, 9001);
            }
        } else if (i == R.id.ll_parent_num) {//查看家长
            if (!TextUtils.isEmpty(mId)) {
                Intent intent = new Intent(mContext, HisParentActy.class);
                intent.putExtra("isControl", isControl);
                intent.putExtra("sonId", mId);
                intent.putExtra("sonName", mNickName);
                startActivityForResult(intent, 9002);
            }
        } else if (i == R.id.tv_new_check_msg || i == R.id.tv_check_progress) {//查看进展
            Intent intent = new Intent(mContext, CheckProgressActy.class);
            intent.putExtra("isControl", isControl);
            startActivityForResult(intent, 9003);
        } else if (i == R.id.ll_bjsq) {//班级社区
            if (!TextUtils.isEmpty(mId)) {
                Intent intent = new Intent(mContext, CommunityListActy.class);
                intent.putExtra("isControl", isControl);
                intent.putExtra("userId", mId);
                intent.putExtra("sonName", mNickName);
                startActivityForResult(intent, 9004);
            }
        } else if (i == R.id.ll_smgk) {//扫描功能
            // The scanner opens only for a controlled child with status 1; status 0 shows
            // showHashBindDialog instead.
            if (!TextUtils.isEmpty(mId) && isControl == 1 && mStatus == 1) {
                scanQr();
            } else if (!TextUtils.isEmpty(mId) && isControl == 1 && mStatus == 0) {
                showHashBindDialog();
            }
        } else if (i == R.id.ll_fcm) {//防沉迷
            // isLogout is checked first and shows its own dialog whenever it blocks the action.
            if (!isLogout() && !TextUtils.isEmpty(mId)) {
                Intent intent = new Intent(mContext, FcmActyNew.class);
                intent.putExtra("usedtime", usedTime);
                intent.putExtra("fcmUseTime", fcmUseTime);
                intent.putExtra("sonId", mId);
                intent.putExtra("isControl", isControl);
                intent.putExtra("loginType", loginType);
                startActivityForResult(intent, 9005);
            }
        } else if (i == R.id.ll_aqdw) {//安全定位
            if (!isLogout() && !TextUtils.isEmpty(mId)) {
                Intent intent = new Intent(mContext, MapShowActy.class);
                intent.putExtra("sonId", mId);
                intent.putExtra("userName", mNickName);
                intent.putExtra("isControl", isControl);
                startActivityForResult(intent, 9006);
            }
        } else if (i == R.id.ll_qqdh) {//亲情电话
            if (!TextUtils.isEmpty(mId)) {
                Intent intent = new Intent(mContext, TelephotoBookActivity.class);
                intent.putExtra("sonId", mId);
                intent.putExtra("isControl", isControl);
                startActivityForResult(intent, 9007);
            }
        } else if (i == R.id.ll_ltjl) {//聊天记录
            if (!TextUtils.isEmpty(mId)) {
                Intent intent = new Intent(mContext, StuChatListActy.class);
                intent.putExtra("userId", mId);
                intent.putExtra("isControl", isControl);
                intent.putExtra("page", 1);
                intent.putExtra("pageSize", 20);
                startActivityForResult(intent, 9008);
            }
        } else if (i == R.id.ll_logout) {//退出登录
            // Logout needs a false isLogout, a selected child and isControl 1; it only opens the
            // confirmation dialog.
            if (!isLogout() && !TextUtils.isEmpty(mId) && isControl == 1) {
                doLogoutTask();
            }
        } else if (i == R.id.ll_mmcz) {//密码重置
            if (!TextUtils.isEmpty(mId) && isControl == 1) {
                startActivity(new Intent(mContext, ChildFindPwdActivity.class).putExtra("userId", mId));
            }
        } else if (i == R.id.iv_cancle_progress) {//隐藏查看进度
            // The bar is hidden only after the server confirms; see hideProgressTask.
            hideProgressTask();
        } else if (i == R.id.iv_left_arr) {//左移动
            // 1 pages left and 2 pages right in doSwipeTask.
            doSwipeTask(1);
        } else if (i == R.id.iv_right_arr) {//右移动
            doSwipeTask(2);
        }
    }

    /**
     * Reuses the exception layout to show the resource text formatted with userName and
     * accountName from the last fillView. The local dialog shadows the mBuilder field, so the
     * field is left untouched.
     */
    private void showHashBindDialog() {
        final AlertDialog mBuilder = new AlertDialog.Builder(mContext).create();
        mBuilder.show();
        Window win = mBuilder.getWindow();
        win.setContentView(R.layout.sm_dialog_exception);
        TextView knew = (TextView) win.findViewById(R.id.dialog_knew);
        TextView des1 = (TextView) win.findViewById(R.id.tv_des1);
        TextView des2 = (TextView) win.findViewById(R.id.tv_des2);
        des1.setVisibility(View.VISIBLE);
        des2.setVisibility(View.GONE);

        String resString = getResString(R.string.sm_has_bind_phone_des);
        String stringResult = String.format(resString, userName, accountName);
        des1.setText(stringResult);
        knew.setText("知道了");
        knew.setTextColor(Color.parseColor("#535353"));
        knew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
            }
        });
    }

    /**
     * Moves the scroll target by five items and clamps it to the range 0 to size. Example with 12
     * children starting at 0: right gives 5, 10, then 15 clamped to 12; left from 12 gives 7, 2,
     * then -3 clamped to 0.
     */
    private void doSwipeTask(int i) {
        if (mRv_child_list != null && mBindInfos != null && mBindInfos.size() >= 5) {
            int total = mBindInfos.size();
            if (i == 1) { //自行上一个子集
                mSmoothPos -= 5;
                if (mSmoothPos <= 0) {
                    mSmoothPos = 0;
                }
                mRv_child_list.smoothScrollToPosition(mSmoothPos);
            } else if (i == 2) {
                mSmoothPos += 5;
                if (mSmoothPos > total) {
                    mSmoothPos = total;
                }
                mRv_child_list.smoothScrollToPosition(mSmoothPos);
            }
        }
    }

    /**
     * Asks the server to mark the message as read. Only a non-empty reply containing the success
     * word hides the bar and clears the flag; errors are ignored, so the bar stays.
     */
    private void hideProgressTask() {
        HttpManager.get("controlhome/updateMessage.do")
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }
                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s) && s.contains("成功") && mRl_new_check_msg != null && mLine_progress_msg != null) {
                            mRl_new_check_msg.setVisibility(View.GONE);
                            mLine_progress_msg.setVisibility(View.GONE);
                            mIsNewMessgae = false;
                        }
                    }
                });
    }

    /**
     * Returns true and shows an explanatory dialog when the child's status is 5; otherwise it
     * returns false without any UI. Callers use it as a guard before opening a feature.
     */
    private boolean isLogout() {
        boolean flag = false;
        if (exceptionState == 5 && exceptionState != 1) {
            mBuilder = new AlertDialog.Builder(mContext).create();
            mBuilder.show();
            Window win = mBuilder.getWindow();
            win.setContentView(R.layout.sm_dialog_exception);
            TextView knew = (TextView) win.findViewById(R.id.dialog_knew);
            TextView des1 = (TextView) win.findViewById(R.id.tv_des1);
            TextView des2 = (TextView) win.findViewById(R.id.tv_des2);
            des1.setVisibility(View.VISIBLE);
            des2.setVisibility(View.GONE);
            des1.setText(getResString(R.string.sm_logout_expception_des));
            knew.setText("知道了");
            knew.setTextColor(Color.parseColor("#535353"));
            knew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuilder.dismiss();
                }
            });
            flag = true;
        }
        return flag;
    }

    /**
     * Non-cancelable confirmation dialog: only the OK button calls doLoginout, and the back button
     * just closes it.
     */
    private void doLogoutTask() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext).create();
        dialog.setCancelable(false);
        dialog.show();
        Window win = dialog.getWindow();
        win.setContentView(R.layout.sm_dialog_dismisscontrol);
        View img = win.findViewById(R.id.tv_img);
        img.setVisibility(View.GONE);
        TextView tv_des = (TextView) win.findViewById(R.id.tv_des);
        tv_des.setVisibility(View.VISIBLE);
        tv_des.setText("是否让小孩手机退出登录?");
        win.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        win.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doLoginout();
            }
        });
    }

    /**
     * Sends the logout request for mId asynchronously. A success toast needs both an HTTP success
     * and a valid body; other replies and failures are only logged, and the panel is not reloaded
     * here.
     */
    private void doLoginout() {
        EbusinessService mService = DataResource.createService(EbusinessService.class);
        Call<HttpResponse<String>> call = mService.logoutChild(mId);
        call.enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isValid()) {
                        if (mContext != null) {
                            showToast("登出成功！");
                        }
                    } else {
                        Logger.d("logoutChild code 500, response: " + response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                Logger.d("logoutChild failure, t: " + t.getMessage());
            }
        });
    }

    /**
     * Shows the router's child dialog fragment as non-cancelable, so it closes only through its
     * own actions; onMessageEvent reloads the list when an EventDissmissFragmrntEntry arrives.
     */
    private void doAddChildTask() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAddClass", true);
        bundle.putInt("fromWhere", 1);
        bundle.putBoolean("canNull", true);
        mDialogFragment = RouterUtils.getInstance().getAllChildDialogFragment(bundle);
        mDialogFragment.setCancelable(false);
        mDialogFragment.show(getSupportFragmentManager(), "login");
    }

    /**
     * Requests the camera permission first; the scanner opens only when it is granted, and
     * otherwise a toast asks the user to enable it.
     */
    private void scanQr() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if(granted){
                            Intent intent = new Intent(mContext, CaptureActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_QR);
                        }else {
                            showToast("相机权限已被禁止，请开启");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // dealQrResult runs for every request code, though only the REQUEST_CODE_QR case uses its
        // value.
        String result = DealQrResult.dealQrResult(mContext, data);

        // The scanned text is appended to the bind path, and an empty scan result sends no request.
        switch (requestCode) {
            case REQUEST_CODE_QR: //扫描绑定
                if (!TextUtils.isEmpty(result)) {
                    HttpManager.get("qr/personBind/" + result)
                            .execute(new CustomCallBack<QrBindBean>() {
                                @Override
                                public void onError(ApiException e) {
                                    Logger.d("logoutChild failure, t: " + e.getMessage());
                                }

                                @Override
                                public void onSuccess(QrBindBean qrBindBean) {
                                    if (null != qrBindBean) {
                                        // isBind selects the reaction: 0 routes to the has-control
                                        // screen with the nick and parent names, 2 asks for
                                        // confirmation in showBindDillog, 1, 3 and 4 only show
                                        // toasts, and other values do nothing.
                                        switch (qrBindBean.getIsBind()) {
                                            case 0:
                                                Bundle bundle = new Bundle();
                                                bundle.putString("NickName", qrBindBean.getNickName());
                                                bundle.putString("ParentName", qrBindBean.getParentName());
                                                bundle.putBoolean("fromHomeManager", true);
                                                RouterUtils.getInstance().intentHasControl(mContext, bundle);
                                                return;
                                            case 1:
                                                SingleToast.shortToast("学生账号无法使用该功能");
                                                return;
                                            case 2: //弹框
                                                showBindDillog(qrBindBean);
                                                return;
                                            case 3:
                                                SingleToast.shortToast("老用户无法使用联接小孩功能，请新注册账号");
                                                return;
                                            case 4:
                                                SingleToast.shortToast("扫描的对象是老用户，并非小孩");
                                                return;
                                            default:
                                                return;
                                        }
                                    }
                                }
                            });
                }
                // The QR case returns here, so execution does not fall through into the 9002 case.
                return;
            case 9002://这里查看家长，刷新数据
                // Clearing mId makes doViewSetUp select the first child on the load that follows.
                mId = null;
                initData();
                break;
        }
    }

    /**
     * Non-cancelable confirmation showing the scanned child's nick name and phone; only the
     * confirm button is wired, and it calls bindChild.
     */
    private void showBindDillog(final QrBindBean mQrBindBean) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext).create();
        dialog.setCancelable(false);
        dialog.show();
        Window win = dialog.getWindow();
        win.setContentView(R.layout.sm_dialog_bind);

        TextView knew = (TextView) win.findViewById(R.id.dialog_knew);
        TextView des1 = (TextView) win.findViewById(R.id.tv_des1);
        TextView des2 = (TextView) win.findViewById(R.id.tv_des2);
        TextView des3 = (TextView) win.findViewById(R.id.tv_des3);

        String stringTips = getResources().getString(R.string.sm_sure_control_child_phone);
        String stringResult = String.format(stringTips, mQrBindBean.getNickName());
        des2.setText(stringResult);
        des3.setText("账号为：" + mQrBindBean.getPhone());
        knew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //联接小孩
                bindChild(mQrBindBean);
            }
        });
    }

    /**
     * Links the selected child in mId with the scanned account's user id. A non-empty reply is
     * shown as a toast and triggers a full reload; an empty reply or an error shows the failure
     * toast.
     */
    private void bindChild(final QrBindBean mQrBindBean) {
        HttpManager.get("bind/saveThreeVersionEntry.do")
                .params("userId", mId)
                .params("dymmyId", mQrBindBean.getUserId())
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            Logger.d("bind child fail t.message : " + e.getMessage());
                        }
                        showToast("联接失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (TextUtils.isEmpty(s)) {
                            showToast("联接失败");
                        } else {
                            showToast(s);
                            initData();
                        }
                    }
                });
    }

    /**
     * Converts dp to pixels using the display density, adding 0.5 before truncation so the result
     * is rounded. Example: density 1.5 and 11 dp give 16.5 + 0.5 = 17.0, so 17.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reloads the list whenever an EventDissmissFragmrntEntry is posted while the activity is
     * registered.
     */
    @Subscribe
    public void onMessageEvent(EventDissmissFragmrntEntry entry){
        initData();
    }

}
