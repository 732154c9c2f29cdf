/*
 * Shows one notice passed in the intent as a serialized HomeNotify under "item", with its list
 * position under "position". onCreate reads both, initView looks up the views and wires clicks,
 * and initData fills text, images, the first video, the first voice clip and the first attachment,
 * choosing visibility by which lists are empty. The owner layout is visible only when isOwner() is
 * true. The roster row opens ReadNotifyActivity with the notice id. The delete row asks for
 * confirmation, calls the server, posts a NotifyDeleteEventBusEntry with the position and closes.
 * Tapping the document icon asks for storage permissions before downloading the first attachment.
 */
package com.fenvofen.mall.notify.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbFileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.FileBean;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.entiry.VoiceBean;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.doc.DocumentReadUtils;
import com.fenvofen.fl.doc.FileUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.HomeNotify;
import com.fenvofen.mall.notify.entity.eventEntry.NotifyDeleteEventBusEntry;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.utils.IconFontUtils;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.NineGridViewClickAdapter;
import com.fenvofen.widget.toast.SingleToast;
import com.luck.picture.lib.permissions.RxPermissions;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * 消息列表点击进入的详情
 */

public class NotifyDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set in onCreate from the intent and then dereferenced without null checks by initData,
     * onClick and delete.
     */
    private HomeNotify homeNotify;


    private ImageView avatar;
    private TextView nameTv, timeTv, comeTv, subjectTv, titleTv, expanTextTv;
    private NineGridView nineGridView;
    private VideoItem videoItem;
    private ImageView ivVoice, ivDoc;
    private TextView tvDocName;
    /**
     * 接收数
     */
    private TextView watchNum;
    /**
     * 单元布局，查看名单
     */
    private TableRow watchRoster;
    /**
     * 删除数据
     */
    private TableRow deleteNotify;

    /**
     * Defaults to 0 when the intent has no "position"; it is only forwarded in the delete event.
     */
    private int position;

    private LinearLayout owerLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_activity_notify_detail);
        if (getIntent() == null) {
            SingleToast.shortToast("获取信息失败，请重试！");
            finish();
        }
        initToolbar(R.id.toolbar, true);
        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());
        // The cast requires the extra under "item" to have been put as a Serializable HomeNotify.
        homeNotify = (HomeNotify) getIntent().getSerializableExtra("item");
        position = getIntent().getIntExtra("position", 0);
        // initView must run before initData, which writes into the views it looks up.
        initView();
        initData();

    }

    private void initView() {
        avatar = (ImageView) findViewById(R.id.avatar);
        nameTv = (TextView) findViewById(R.id.name);
        timeTv = (TextView) findViewById(R.id.time);
        comeTv = (TextView) findViewById(R.id.come);
        subjectTv = (TextView) findViewById(R.id.subject);
        titleTv = (TextView) findViewById(R.id.title);
        expanTextTv = (TextView) findViewById(R.id.expan_text);
        nineGridView = (NineGridView) findViewById(R.id.nine_gride);
        videoItem = (VideoItem) findViewById(R.id.video_item);
        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        tvDocName = (TextView) findViewById(R.id.tv_doc_name);
        ivDoc = (ImageView) findViewById(R.id.iv_doc);
        watchNum = (TextView) findViewById(R.id.watch_num);
        watchRoster = (TableRow) findViewById(R.id.watch_roster);
        deleteNotify = (TableRow) findViewById(R.id.delete_notify);
        owerLayout = (LinearLayout) findViewById(R.id.ower_layout);


        // Only these three views go to onClick; the voice icon gets its own listener in initData.
        ivDoc.setOnClickListener(this);
        watchRoster.setOnClickListener(this);
        deleteNotify.setOnClickListener(this);
    }

    private void initData() {

        if (homeNotify.isOwner()) {
            owerLayout.setVisibility(View.VISIBLE);
        } else {
            owerLayout.setVisibility(View.GONE);
        }
        GlideUtils.getInstance(mContext).loadCircleImageView(homeNotify.getAvatar(), avatar);
        comeTv.setText(homeNotify.getGroupName());
        nameTv.setText(UserUtils.subStringStr(homeNotify.getUserName(), 10));
        IconFontUtils.getIns().setSubject(mContext, subjectTv, homeNotify.getSubject());
        // A time string that TimeUtils cannot parse leaves the time view unset instead of stopping
        // the screen.
        try {
            timeTv.setText(TimeUtils.getTimeFormat(homeNotify.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        titleTv.setText(homeNotify.getTitle());
        expanTextTv.setText(homeNotify.getContent());
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Each image URL serves as both thumbnail and large image. The Glide load is asynchronous,
        // so the size check in onResourceReady runs when the bitmap arrives, later than this loop.
        for (ImageBean imageBean : homeNotify.getImageList()) {
            final ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());
            Glide.with(mContext).asBitmap().load(imageBean.getUrl()).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    final int width = resource.getWidth();

                    final int height = resource.getHeight();
                    // A 100x300 bitmap gives 3 and is skipped, while 100x350 gives 3.5. So only
                    // images more than three times as tall as they are wide record their real size.
                    if ((float) height / width > 3) {
                        info.setImageViewWidth(width);
                        info.setImageViewHeight(height);
                    }

                }
            });

            imageInfo.add(info);
        }
        // An empty image list hides the grid; the attachment branch below can show it again for
        // type 1.
        if (imageInfo.size() == 0) {
            nineGridView.setVisibility(View.GONE);
        } else {
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        }
        // Only the first video is shown, with its image URL as the preview.
        if (!homeNotify.getVideoList().isEmpty()) {
            videoItem.setVisibility(View.VISIBLE);
            VideoBean videoBean = homeNotify.getVideoList().get(0);
            videoItem.setItem(videoBean.getImageUrl(), videoBean.getVideoUrl());
        } else {
            videoItem.setVisibility(View.GONE);
        }
        // Only the first voice clip is used: its URL goes into the view's tag, and the view is
        // handed to WorkVoicePlayClickListener.
        if (!homeNotify.getVoiceList().isEmpty()) {
            ivVoice.setTag(homeNotify.getVoiceList().get(0).getUrl());
            ivVoice.setOnClickListener(new WorkVoicePlayClickListener(ivVoice, (Activity) mContext));
        }
        if (homeNotify.getVoiceList().isEmpty()) {
            ivVoice.setVisibility(View.GONE);
        } else {
            ivVoice.setVisibility(View.VISIBLE);
        }
        // Only the first attachment is used, and its name is shown only when non-empty.
        if (homeNotify.getAttachements().isEmpty()) {
            ivDoc.setVisibility(View.GONE);
            tvDocName.setVisibility(View.GONE);
        } else {
            ivDoc.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(homeNotify.getAttachements().get(0).getFlnm())) {
                tvDocName.setVisibility(View.VISIBLE);
                tvDocName.setText(homeNotify.getAttachements().get(0).getFlnm());
            } else {
                tvDocName.setVisibility(View.GONE);
            }

            // FileUtils.getType classifies the URL. Types 1 to 3 hide the doc icon and use the
            // image grid, the video item or the voice icon instead. Types 4 to 8 each pick an
            // icon, and any other value uses notify_uk.
            switch (FileUtils.getInstance().getType(homeNotify.getAttachements().get(0).getUrl())) {
                case 1:
                    ivDoc.setVisibility(View.GONE);
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(homeNotify.getAttachements().get(0).getUrl());
                    info.setBigImageUrl(homeNotify.getAttachements().get(0).getUrl());

                    // Appending to the same list keeps the notice's own images ahead of the
                    // attachment. For example, 2 images plus an image attachment give a grid of 3
                    // when the adapter is reset.
                    imageInfo.add(info);
                    nineGridView.setVisibility(View.VISIBLE);
                    nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                    break;
                case 2:
                    ivDoc.setVisibility(View.GONE);
                    videoItem.setVisibility(View.VISIBLE);
                    videoItem.setVideoUrl(homeNotify.getAttachements().get(0).getUrl());
                    // The attachment URL serves as both the video and the preview URL.
                    videoItem.setPreviewUrl(homeNotify.getAttachements().get(0).getUrl());
                    break;
                case 3:
                    ivDoc.setVisibility(View.GONE);
                    ivVoice.setVisibility(View.VISIBLE);
                    ivVoice.setTag(homeNotify.getAttachements().get(0).getUrl());
                    // This replaces any tag and listener set from getVoiceList above.
                    ivVoice.setOnClickListener(new WorkVoicePlayClickListener(ivVoice, (Activity) mContext));
                    break;
                case 4:
                    ivDoc.setImageResource(R.drawable.notify_ppt);
                    break;
                case 5:
                    ivDoc.setImageResource(R.drawable.notify_exl);
                    break;
                case 6:
                    ivDoc.setImageResource(R.drawable.notify_doc);
                    break;
                case 7:
                    ivDoc.setImageResource(R.drawable.notify_pdf);
                    break;
                case 8:
                    ivDoc.setImageResource(R.drawable.notify_txt);
                    break;
                default:
                    ivDoc.setImageResource(R.drawable.notify_uk);
                    break;
            }
        }
        watchNum.setText("收到数 " + homeNotify.getReadCount());
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // The view id decides the action; any other id does nothing.
        if (v.getId() == R.id.watch_roster) {
            Intent intent = new Intent(this, ReadNotifyActivity.class);
            intent.putExtra("id", homeNotify.getId());
            startActivity(intent);
        } else if (v.getId() == R.id.delete_notify) {
            new android.support.v7.app.AlertDialog.Builder(mContext).setMessage(R.string.notify_delete)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Delete runs only from the positive button; the cancel button just
                            // closes the dialog.
                            delete(homeNotify, position);
                        }
                    }).create().show();
        } else if (v.getId() == R.id.iv_doc) {
            // The download starts only if both storage permissions are granted. It reads the first
            // attachment again, which exists whenever ivDoc is visible, because an empty
            // attachment list hides it.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean success) throws Exception {
                            if (success) {
                                String url = homeNotify.getAttachements().get(0).getUrl();
                                // The suffix is taken from the URL and passed to downloadAttach
                                // together with the activity and an AbHttpUtil instance.
                                String suffix = AbFileUtil.getSuffixFromNetUrl(url);
                                DocumentReadUtils.downloadAttach(url,
                                        suffix, NotifyDetailActivity.this,
                                        AbHttpUtil.getInstance(NotifyDetailActivity.this));
                            } else {
                                showToast("请先开启存储权限");
                            }
                        }
                    });
        }
    }

    /**
     * 删除手动
     *
     * @param homeNotify
     * @param position
     */
    private void delete(HomeNotify homeNotify, int position) {

        // The notice id is sent as the noticeId parameter.
        HttpManager.get("appNotice/removeAppNoticeEntry").params("noticeId", homeNotify.getId())
                .execute(new CustomCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        // An error with an empty message shows no toast.
                        if (!TextUtils.isEmpty(e.getMessage()))
                            showToast("删除失败：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        SingleToast.shortToast("删除成功");
                        // The event carries the position received from the intent, and the screen
                        // then closes.
                        EventUtil.sendEvent(new NotifyDeleteEventBusEntry(position));
                        finish();
                    }
                });
    }
}
