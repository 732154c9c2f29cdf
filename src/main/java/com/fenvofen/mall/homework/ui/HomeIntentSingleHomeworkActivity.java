/*
 * Loads one homework item by the id passed in the launching intent and shows it with a layout and
 * set of controls chosen by the "isTeacher" extra. onCreate picks the layout, wraps the main
 * layout in a LoadSir service and calls fetchData. A non-empty response stores its first item in
 * hwDetailData, and setData fills the shared card before adding the teacher or parent controls.
 * The activity itself is the click listener for those controls, and each onClick branch reads
 * hwDetailData, so the listeners only make sense after a load has succeeded. Signing and deleting
 * send further GET requests: signing redraws the role controls in place, while deleting broadcasts
 * an event and closes the screen.
 */
package com.fenvofen.mall.homework.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbFileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.EventBusHomeEntry;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.doc.DocumentReadUtils;
import com.fenvofen.fl.doc.FileUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.homework.Constant;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.HwDetailData;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.utils.IconFontUtils;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.ExpanText;
import com.fenvofen.widget.LabelView;
import com.fenvofen.widget.NineGridViewClickAdapter;
import com.fenvofen.widget.toast.SingleToast;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.luck.picture.lib.permissions.RxPermissions;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class HomeIntentSingleHomeworkActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced in onCreate by the "id" extra, which is null if the intent lacks it. fetchData
     * sends it as the "id" parameter.
     */
    private String id_2 = "";
    /**
     * Read once from the intent. It decides the layout in onCreate and which role-specific method
     * setData and doSign call.
     */
    private boolean isTeacher;
    /**
     * Set only by a non-empty fetch response and null until then. onClick and its dialog and
     * permission callbacks dereference it.
     */
    private HwDetailData hwDetailData;
    private LinearLayout mainLayout;
    private ImageView mIvAvatar;
    /**
     * Switches the main layout between loading, error, empty and success views. Each use is
     * null-checked because the network callbacks may fire at any time.
     */
    private LoadService mBaseLoadService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            showToast("获取数据失败，请重试!");
            finish();
        }
        id_2 = getIntent().getStringExtra("id");
        isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        // comCardView runs for both roles, so both layouts must contain every id it looks up, plus
        // iv_today_label and the controls of their own role.
        if (isTeacher) {
            setContentView(R.layout.hw_activity_single_homework_teacher);
        } else {
            setContentView(R.layout.hw_activity_single_homework_parent);
        }
        initToolbar(R.id.toolbar, true);
        TextView center_title = (TextView) getToolbar().findViewById(R.id.center_title);
        center_title.setText(getTitle());
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        // A retry tap on the error or empty view shows the loading view first and then repeats the
        // same request with the same id_2.
        mBaseLoadService = LoadSir.getDefault().register(mainLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                fetchData();
            }
        });
        // Runs last because the callbacks touch mBaseLoadService and the views found above.
        fetchData();
    }

    /**
     * The endpoint answers with a list. Only its first element is used, and an empty list is
     * treated as "nothing to show".
     */
    private void fetchData() {
        GetRequest getRequest = HttpManager.get("appOperation/selectOneList.do")
                .params("id", id_2);
        getRequest.execute(new CustomCallBack<List<HwDetailData>>() {
            @Override
            public void onError(ApiException e) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
                if (e != null && e.getMessage() != null) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(List<HwDetailData> data) {
                // An empty list leaves hwDetailData as it was, which is null on a first load, so
                // no click listeners get attached.
                if (data.size() == 0) {
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showCallback(EmptyCallback.class);
                    }
                } else {
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showCallback(SuccessCallback.class);
                    }
                    // Kept in the field so that click handlers and doSign can use the same object
                    // later.
                    hwDetailData = data.get(0);
                    setData(hwDetailData);
                }
            }
        });
    }

    /**
     * The shared card is filled first, then the role-specific controls are added on top of it.
     */
    private void setData(HwDetailData hwDetailData) {
        comCardView(hwDetailData);
        if (isTeacher) {
            setTeacherData(hwDetailData);
        } else {
            setParentData(hwDetailData);
        }
    }

    /**
     * Also called again by doSign after a sign, so every visual state here is set explicitly
     * instead of being assumed from the layout.
     */
    private void setParentData(HwDetailData hwDetailData) {
        findViewById(R.id.see_tr).setVisibility(View.GONE);
        try {
            // The label is shown with empty text only when the creation time is today. If the time
            // cannot be parsed, the label keeps its layout visibility.
            setLabel((LabelView) findViewById(R.id.iv_today_label), "", TimeUtils.getIns().isToday(hwDetailData.getCreateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TextView tvSign = (TextView) findViewById(R.id.tv_sign);
        // Any value other than SIGNED gets the unsigned text and colours. The tap action and icon
        // below are attached only when the value is exactly UNSIGN.
        if (hwDetailData.getIsLoad() == Constant.SIGNED) {
            tvSign.setText("已签");
            tvSign.setTextColor(ContextCompat.getColor(mContext, R.color.hw_signed_text_gray));
            findViewById(R.id.tv_sign_ll).setBackgroundResource(R.color.hw_signed_bg_gray);
        } else {
            tvSign.setText("未签");
            tvSign.setTextColor(ContextCompat.getColor(mContext, R.color.cColorPrimary));
            findViewById(R.id.tv_sign_ll).setBackgroundResource(R.color.white);
        }
        if (hwDetailData.getIsLoad() == Constant.UNSIGN) {
            findViewById(R.id.tv_sign_ll).setOnClickListener(this);
            // setCompoundDrawables draws with the bounds the drawable already has, so the bounds
            // are set to the drawable's minimum size first, or the icon would not show.
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.hw_sign);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tvSign.setCompoundDrawables(drawable1, null, null, null);
            tvSign.setCompoundDrawablePadding(8);
        } else {
            // Removing the listener once signed stops a second sign request from this screen.
            findViewById(R.id.tv_sign_ll).setOnClickListener(null);
            tvSign.setCompoundDrawables(null, null, null, null);
        }
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    /**
     * Status 0 is the published case, matching the time colour logic in comCardView. Statuses 1
     * and 2 show the same edit and delete controls, and any other status leaves the views as laid
     * out.
     */
    @SuppressLint("SetTextI18n")
    private void setTeacherData(HwDetailData hwDetailData) {
        LabelView labelView = (LabelView) findViewById(R.id.iv_today_label);
        TextView tvSignCount = (TextView) findViewById(R.id.tv_sign_count);
        TextView tvPushCount = (TextView) findViewById(R.id.tv_push_count);
        TextView tvEdit = (TextView) findViewById(R.id.tv_edit);
        switch (hwDetailData.getStatus()) {
            case 0:
                try {
                    setLabel(labelView, "", TimeUtils.getIns().isToday(hwDetailData.getCreateTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // For example, writeNumber 3 and allWriterNumber 20 give " 签字数: 3/20". Tapping it
                // opens SignListActivity through onClick.
                tvSignCount.setText(" 签字数: " + String.valueOf(hwDetailData.getWriteNumber()) + "/" + String.valueOf(hwDetailData.getAllWriterNumber()));
                tvPushCount.setText(" 提交数: " + String.valueOf(hwDetailData.getLoadNumber()) + "/" + String.valueOf(hwDetailData.getAllLoadNumber()));
                // An isTutorId of 1 hides delete and its divider line. Any other value shows them
                // and attaches the delete handler.
                if (hwDetailData.getIsTutorId() == 1) {
                    findViewById(R.id.tv_delete).setVisibility(View.GONE);
                    findViewById(R.id.tv_push_count_line).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_push_count_line).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_delete).setOnClickListener(this);
                }
                findViewById(R.id.tv_sign_count).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_push_count).setVisibility(View.VISIBLE);
                // Published homework cannot be edited here, so the edit control is hidden while
                // both count rows are shown and tappable.
                findViewById(R.id.tv_edit).setVisibility(View.GONE);
                findViewById(R.id.tv_sign_count).setOnClickListener(this);
                findViewById(R.id.tv_push_count).setOnClickListener(this);
                break;
            case 1:
                tvEdit.setText("编辑");
                tvEdit.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_sign_count).setVisibility(View.GONE);
                findViewById(R.id.tv_push_count).setVisibility(View.GONE);
                findViewById(R.id.tv_push_count_line).setVisibility(View.GONE);
                findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_edit).setOnClickListener(this);
                findViewById(R.id.tv_delete).setOnClickListener(this);
                break;
            case 2:
                tvEdit.setText("编辑");
                tvEdit.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_sign_count).setVisibility(View.GONE);
                findViewById(R.id.tv_push_count).setVisibility(View.GONE);
                findViewById(R.id.tv_push_count_line).setVisibility(View.GONE);
                findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_edit).setOnClickListener(this);
                findViewById(R.id.tv_delete).setOnClickListener(this);
                break;
            default:
                break;
        }
    }


    /**
     * Fills the part of the card that both roles share: avatar, visibility, subject, names,
     * description, time and media. It looks up its views on every call.
     */
    private void comCardView(HwDetailData data) {
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        //头像
        GlideUtils.getInstance(mContext).loadCircleImageView(data.getAdminUrl(), mIvAvatar);
        //公开不公开
        TextView see = (TextView) findViewById(R.id.see);
        // A showType other than 1 or 2 leaves the text as set in the layout.
        if (data.getShowType() == 1) {
            see.setText("公开");
        } else if (data.getShowType() == 2) {
            see.setText("不公开");
        }
        //科目
        TextView subject = (TextView) findViewById(R.id.tv_subject);
        IconFontUtils.getIns().setSubject(mContext, subject, data.getSubject());
        //名字
        TextView tvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        tvTeacherName.setText(UserUtils.subStringStr(data.getAdminName(), 10));
        // 标题
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(data.getTitle());
        //接收人
        TextView tvSendTo = (TextView) findViewById(R.id.tv_send_to);
        tvSendTo.setText(data.getRecipientName());
        //描述
        ExpanText expanText = (ExpanText) findViewById(R.id.expan_text);
        expanText.setText(data.getDescription());
        expanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles the description. A max-lines value above 4 collapses it to 3,
                // anything else expands it to 1000000, which is effectively unlimited. Starting
                // from 3, a tap expands it and a second tap collapses it again.
                if (expanText.getMaxLines() > 4) expanText.setMaxLines(3);
                else expanText.setMaxLines(1000000);
            }
        });
        //时间
        try {
            TextView tvTime = (TextView) findViewById(R.id.tv_time);
            // The colour is set before the time is formatted, so a parse failure leaves the colour
            // applied but the text unchanged. Status 0 shows the formatted create time in grey,
            // and other statuses show "未发布" in teal.
            tvTime.setTextColor(data.getStatus() == 0 ? Color.parseColor("#bcbcbc") : Color.parseColor("#54b4b1"));
            tvTime.setText(data.getStatus() == 0 ? TimeUtils.getTimeFormat(data.getCreateTime()) : "未发布");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //图片
        NineGridView nineGridView = (NineGridView) findViewById(R.id.nine_photo);
        // Each image gets one ImageInfo that uses the same URL for both the thumbnail and the
        // large view.
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        for (ImageBean imageBean : data.getImageList()) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());
            // Glide delivers the bitmap later. By then this info is already in the list and the
            // adapter is set, so the callback changes an object the grid already holds, and
            // requestLayout makes the grid measure again.
            Glide.with(mContext).asBitmap().load(imageBean.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap o, @Nullable Transition<? super Bitmap> transition) {
                    int width = o.getWidth();
                    int height = o.getHeight();
                    // A bitmap more than three times taller than wide, such as 400x1300, has
                    // its real size recorded on the ImageInfo.
                    if ((float) height / width > 3) {
                        info.setImageViewWidth(width);
                        info.setImageViewHeight(height);
                        findViewById(R.id.nine_photo).requestLayout();
                    }

                }
            });

            // The info is added to the list at once, without waiting for its bitmap.
            imageInfo.add(info);
        }

        // The grid starts hidden when there are no images, but attachment type 1 below can make it
        // visible again.
        if (imageInfo.isEmpty()) {
            nineGridView.setVisibility(View.GONE);
        } else {
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        }
        //视频
        VideoItem videoItem = (VideoItem) findViewById(R.id.video_item);
        // Only the first video is shown, with its own preview image.
        if (!data.getVideoList().isEmpty()) {
            videoItem.setVisibility(View.VISIBLE);
            videoItem.setPreviewUrl(data.getVideoList().get(0).getImageUrl());
            videoItem.setVideoUrl(data.getVideoList().get(0).getVideoUrl());
        } else {
            videoItem.setVisibility(View.GONE);
        }
        //音频
        ImageView ivVoice = (ImageView) findViewById(R.id.iv_voice);
        if (!data.getVoiceList().isEmpty()) {
            ivVoice.setVisibility(View.VISIBLE);
            // The voice URL is stored as the view's tag, on the same view the play listener is
            // built with.
            ivVoice.setTag(data.getVoiceList().get(0).getUrl());
            ivVoice.setOnClickListener(new WorkVoicePlayClickListener(ivVoice, (Activity) mContext));
        } else {
            ivVoice.setVisibility(View.GONE);

        }
        //文件
        ImageView ivDoc = (ImageView) findViewById(R.id.iv_doc);
        TextView tvDocName = (TextView) findViewById(R.id.tv_doc_name);
        // Only the first attachment is shown. Its name line appears only when the name is
        // non-empty.
        if (data.getAttachements().isEmpty()) {
            ivDoc.setVisibility(View.GONE);
            tvDocName.setVisibility(View.GONE);
        } else {
            ivDoc.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getAttachements().get(0).getFlnm())) {
                tvDocName.setVisibility(View.VISIBLE);
                tvDocName.setText(data.getAttachements().get(0).getFlnm());
            } else {
                tvDocName.setVisibility(View.GONE);
            }


            // Types 1 to 3 send the attachment into the image grid, video or voice views and hide
            // the document icon. Types 4 to 8 each pick a document icon, and any other value gets
            // the hw_uk icon.
            switch (FileUtils.getInstance().getType(data.getAttachements().get(0).getUrl())) {
                case 1: {
                    ivDoc.setVisibility(View.GONE);

                    // Appended after any images from the image list, and the grid gets a new
                    // adapter over the larger list. For example, two images plus this attachment
                    // give three cells.
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(data.getAttachements().get(0).getUrl());
                    info.setBigImageUrl(data.getAttachements().get(0).getUrl());
                    imageInfo.add(info);
                    nineGridView.setVisibility(View.VISIBLE);
                    nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                    break;
                }
                case 2:
                    ivDoc.setVisibility(View.GONE);
                    videoItem.setVisibility(View.VISIBLE);
                    // Replaces any video set from the video list above, and uses the attachment
                    // URL for the preview as well.
                    videoItem.setVideoUrl(data.getAttachements().get(0).getUrl());
                    videoItem.setPreviewUrl(data.getAttachements().get(0).getUrl());
                    break;
                case 3:
                    ivDoc.setVisibility(View.GONE);
                    ivVoice.setVisibility(View.VISIBLE);
                    // Replaces any voice URL set from the voice list above.
                    ivVoice.setTag(data.getAttachements().get(0).getUrl());
                    ivVoice.setOnClickListener(new WorkVoicePlayClickListener(ivVoice, (Activity) mContext));
                    break;
                case 4:
                    ivDoc.setImageResource(R.drawable.hw_ppt);
                    break;
                case 5:
                    ivDoc.setImageResource(R.drawable.hw_exl);
                    break;
                case 6:
                    ivDoc.setImageResource(R.drawable.hw_doc);
                    break;
                case 7:
                    ivDoc.setImageResource(R.drawable.hw_pdf);
                    break;
                case 8:
                    ivDoc.setImageResource(R.drawable.hw_txt);
                    break;
                default:
                    ivDoc.setImageResource(R.drawable.hw_uk);
                    break;
            }
            // Tapping the icon reaches the iv_doc branch of onClick, which downloads this first
            // attachment.
            ivDoc.setOnClickListener(this);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the label's space, so the layout does not shift between
     * days.
     */
    private void setLabel(LabelView labelView, String text, Boolean visible) {
        labelView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        labelView.setText(text);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // Both storage permissions are asked for together. RxPermissions emits one Boolean, which
        // is true only when every requested permission is granted.
        if (v.getId() == R.id.iv_doc) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // The suffix taken from the URL is passed along with the URL, the
                                // activity and an AbHttpUtil instance to do the download.
                                String url = hwDetailData.getAttachements().get(0).getUrl();
                                String suffixFromNetUrl = AbFileUtil.getSuffixFromNetUrl(url);
                                DocumentReadUtils.downloadAttach(url, suffixFromNetUrl, HomeIntentSingleHomeworkActivity.this, AbHttpUtil.getInstance(HomeIntentSingleHomeworkActivity.this));
                            } else {
                                showToast("请先开启存储权限");
                            }
                        }
                    });

        } else if (v.getId() == R.id.tv_commit) {
            // Passes the homework id, recipient id, description and showType to the commit screen
            // through BaseActivity's startActivity(Class, Bundle).
            Bundle bundle = new Bundle();
            bundle.putString(NewUiCommitActivity.ID, hwDetailData.getId());
            bundle.putString(NewUiCommitActivity.COMMUNITYID, hwDetailData.getRecipientId());
            bundle.putString("description", hwDetailData.getDescription());
            bundle.putInt("showType", hwDetailData.getShowType());
            startActivity(NewUiCommitActivity.class, bundle);
        } else if (v.getId() == R.id.tv_sign_ll) {

            // Only reachable while unsigned, because setParentData clears this listener once
            // signed.
            doSign(hwDetailData);

        } else if (v.getId() == R.id.tv_delete) {
            // delete runs only when the positive button is pressed. The negative button has no
            // listener, so it just dismisses the dialog.
            new AlertDialog.Builder(mContext)
                    .setMessage("确认撤回并删除这条作业？")
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            delete(hwDetailData);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        } else if (v.getId() == R.id.tv_sign_count) {

            // Only the homework id is passed on. The list screen works out the signers itself.
            Bundle bundle = new Bundle();
            bundle.putString(SignListActivity.ID, hwDetailData.getId());
            startActivity(SignListActivity.class, bundle);

        } else if (v.getId() == R.id.tv_push_count) {

            Bundle bundle = new Bundle();
            bundle.putString(CommitListActivity.ID, hwDetailData.getId());
            startActivity(CommitListActivity.class, bundle);

        } else if (v.getId() == R.id.tv_edit) {


            // putExtra with the whole object needs HwDetailData to be Serializable or Parcelable.
            // The "isModifyHw" flag sends the create flow into edit mode for this item.
            Intent intent = new Intent(mContext, CreateNewStepOneActivity.class);
            intent.putExtra("isModifyHw", true);
            intent.putExtra("homework_data", hwDetailData);
            startActivity(intent);


        }
    }

    /**
     * Sends the homework id as "qid". On success the state is updated locally without a second
     * fetch, and the reward count from the response is applied.
     */
    private void doSign(final HwDetailData hwDetailData) {
        GetRequest getRequest = HttpManager.get("appOperation/goNewSign.do")
                .params("qid", hwDetailData.getId());

        getRequest.execute(new CustomCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                // Marking the item SIGNED before redrawing makes setParentData show the grey
                // signed style and remove the sign listener.
                hwDetailData.setIsLoad(Constant.SIGNED);
                if (isTeacher) {
                    setTeacherData(hwDetailData);
                } else {
                    setParentData(hwDetailData);
                }
                try {
                    // The response body is read as an integer. For example, "5" shows a toast
                    // ending "+ 5" and passes 5 to both the experience and the score setters. A
                    // zero or negative value does nothing, and a non-numeric body is caught and
                    // only logged.
                    if (Integer.valueOf(s) > 0) {

                        SingleToast.showExperienceToast(mContext, "签名成功，经验值/积分 + " + s);
                        UserUtils.setFourmExperience(Integer.valueOf(s));
                        UserUtils.setFourmScore(Integer.valueOf(s));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only delegates to the base class. Pending requests and Glide targets are not cancelled here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Sends the homework id. On success it posts an EventBusHomeEntry for subscribers and closes
     * the screen. On failure it shows a toast and the screen stays open.
     */
    private void delete(HwDetailData hwDetailData) {
        GetRequest getRequest = HttpManager.get("appOperation/delAppCommentEntry.do")
                .params("id", hwDetailData.getId());
        getRequest.execute(new CustomCallBack<String>() {


            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                EventUtil.sendEvent(new EventBusHomeEntry());
                finish();
            }
        });
    }
}
