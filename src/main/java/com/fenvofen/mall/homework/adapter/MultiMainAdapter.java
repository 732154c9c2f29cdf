/*
 * Binds homework cards in three layouts, student received, teacher sent and parent received,
 * picked by each item's view type. convert takes the item's HwDetailData and passes it to one
 * handler per type. Every handler calls comCardView to fill the parts all cards share: avatar,
 * visibility, subject, texts, time, images, video, voice and the first attachment. The handler
 * then sets its own label, counters, sign state and clickable children. Child clicks are only
 * registered through addOnClickListener, so the adapter's child click listener handles them.
 * openDoc opens a document in DocActivity, either from a local copy or after downloading it with
 * the saved user cookie.
 */
package com.fenvofen.mall.homework.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.util.AbFileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.doc.FileUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.homework.Constant;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.HwDetailData;
import com.fenvofen.mall.homework.entity.MultiMainType;
import com.fenvofen.mediaopration.DocActivity;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.utils.IconFontUtils;
import com.fenvofen.utils.SPManager;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.ExpanText;
import com.fenvofen.widget.LabelView;
import com.fenvofen.widget.NineGridViewClickAdapter;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MultiMainAdapter extends BaseMultiItemQuickAdapter<MultiMainType, BaseViewHolder> {

    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();

    public MultiMainAdapter(List<MultiMainType> data) {
        super(data);

        // The type numbers 1, 2 and 3 registered here must match the cases in convert, which picks
        // the binding for each inflated layout.
        addItemType(1, R.layout.hw_student_receive);
        addItemType(2, R.layout.hw_teacher_send);
        addItemType(3, R.layout.hw_parent_receive);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiMainType item) {
        HwDetailData scoreSend = item.getResult();
        // The view type comes from the holder, so type 2 binds the teacher-send layout through
        // handleSend. Any other type binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                handleStudentReceive(helper, scoreSend);
                break;
            case 2:
                handleSend(helper, scoreSend);
                break;
            case 3:
                handParentReceive(helper, scoreSend);
                break;
            default:
                break;
        }

    }


    /**
     * Fills the teacher-sent card. Status 0 is the published state: it shows the today label and
     * clickable sign and submit counters, and hides the edit button. Statuses 1 and 2 run
     * identical branches: no label, an edit button, counters and divider gone, and delete shown.
     * Any other status leaves these views as the recycled holder had them.
     */
    private void handleSend(BaseViewHolder helper, HwDetailData data) {
        comCardView(helper, data);

        LabelView labelView = helper.getView(R.id.iv_today_label);

        switch (data.getStatus()) {
            case 0:
                try {
                    // If the create time fails to parse, the error is logged and the label is
                    // hidden.
                    setLabel(labelView, "", TimeUtils.getIns().isToday(data.getCreateTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    setLabel(labelView, "", false);
                }

                // Counts are shown as done over total. For example, writeNumber 3 and
                // allWriterNumber 20 give " 签字数: 3/20".
                helper.setText(R.id.tv_sign_count, " 签字数: " + String.valueOf(data.getWriteNumber()) + "/" + String.valueOf(data.getAllWriterNumber()));
                helper.setText(R.id.tv_push_count, " 提交数: " + String.valueOf(data.getLoadNumber()) + "/" + String.valueOf(data.getAllLoadNumber()));

                //导师（isTutorId=1）隐藏删除按钮，以及竖线
                if (data.getIsTutorId() == 1) {
                    helper.getView(R.id.tv_delete).setVisibility(View.GONE);
                    helper.getView(R.id.tv_push_count_line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_push_count_line).setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.tv_delete);
                }

                helper.getView(R.id.tv_sign_count).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_push_count).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_edit).setVisibility(View.GONE);
                // The counters are clickable children only in status 0, because the other branches
                // hide them.
                helper.addOnClickListener(R.id.tv_sign_count);
                helper.addOnClickListener(R.id.tv_push_count);
                break;
            case 1:
                setLabel(labelView, "", false);
                helper.setText(R.id.tv_edit, "编辑");
                helper.setVisible(R.id.tv_edit, true);

                // setGone with false sets the view to GONE, so the counters and divider take no
                // space for unpublished homework.
                helper.setGone(R.id.tv_sign_count, false);
                helper.setGone(R.id.tv_push_count, false);
                helper.setGone(R.id.tv_push_count_line, false);
                helper.setVisible(R.id.tv_delete, true);
                helper.addOnClickListener(R.id.tv_edit);
                helper.addOnClickListener(R.id.tv_delete);
                break;
            case 2:
                setLabel(labelView, "", false);
                helper.setText(R.id.tv_edit, "编辑");
                helper.setVisible(R.id.tv_edit, true);

                helper.setGone(R.id.tv_sign_count, false);
                helper.setGone(R.id.tv_push_count, false);
                helper.setGone(R.id.tv_push_count_line, false);
                helper.setVisible(R.id.tv_delete, true);
                helper.addOnClickListener(R.id.tv_edit);
                helper.addOnClickListener(R.id.tv_delete);
                break;
        }

    }

    //处理今天label
    private void setLabel(LabelView labelView, String text, Boolean visible) {
        // INVISIBLE rather than GONE keeps the label's space, so the card does not shift between
        // today's items and older ones. Every caller passes an empty text.
        labelView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        labelView.setText(text);
    }


    /**
     * Fills the parent-received card. It hides see_tr, fills the shared parts and sets the today
     * label. It then styles and wires the sign button from isLoad and registers the commit button
     * for clicks.
     */
    private void handParentReceive(BaseViewHolder helper, HwDetailData data) {
        helper.getView(R.id.see_tr).setVisibility(View.GONE);
        comCardView(helper, data);

        try {
            setLabel(helper.getView(R.id.iv_today_label), "", TimeUtils.getIns().isToday(data.getCreateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            setLabel(helper.getView(R.id.iv_today_label), "", false);
        }

        // Only SIGNED shows "已签" in gray. Any other isLoad value, not just UNSIGN, shows "未签" in
        // the primary color.
        if (data.getIsLoad() == Constant.SIGNED) {
            helper.setText(R.id.tv_sign, "已签");
            helper.setTextColor(R.id.tv_sign, ContextCompat.getColor(mContext, R.color.hw_signed_text_gray));
            helper.setBackgroundRes(R.id.tv_sign_ll, R.color.hw_signed_bg_gray);
        } else {
            helper.setText(R.id.tv_sign, "未签");
            helper.setTextColor(R.id.tv_sign, ContextCompat.getColor(mContext, R.color.cColorPrimary));
            helper.setBackgroundRes(R.id.tv_sign_ll, R.color.white);
        }

        // The sign area is clickable and shows the sign icon only for UNSIGN. Every other value
        // gets no icon.
        if (data.getIsLoad() == Constant.UNSIGN) {
            helper.addOnClickListener(R.id.tv_sign_ll);
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.hw_sign);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first. Without them the icon would not appear.
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            ((TextView) helper.getView(R.id.tv_sign)).setCompoundDrawables(drawable1, null, null, null);
            ((TextView) helper.getView(R.id.tv_sign)).setCompoundDrawablePadding(8);
        } else {
            // Removes any click listener left on this recycled view from an earlier bind, so a
            // card that is not UNSIGN does not react to taps on the sign area.
            helper.getView(R.id.tv_sign_ll).setOnClickListener(null);
            //清除掉左侧图片
            ((TextView) helper.getView(R.id.tv_sign)).setCompoundDrawables(null, null, null, null);
        }

        helper.addOnClickListener(R.id.tv_commit);
    }

    /**
     * Fills the student-received card. It hides see_tr, fills the shared parts, sets the today
     * label and makes the whole card a clickable child.
     */
    private void handleStudentReceive(BaseViewHolder helper, HwDetailData data) {
        helper.getView(R.id.see_tr).setVisibility(View.GONE);

        comCardView(helper, data);

        // Any exception here is caught and logged, not only a ParseException.
        try {
            setLabel((LabelView) helper.getView(R.id.iv_today_label), "", TimeUtils.getIns().isToday(data.getCreateTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        helper.addOnClickListener(R.id.cv_hw_list_item);
    }


    /**
     * Fills the card parts common to all three layouts, so each layout must hold every view id
     * used here. Each media section is shown or hidden per item because holders are recycled. The
     * first attachment may then override the image grid, video or voice set above, so the
     * attachment step must stay last.
     */
    private void comCardView(BaseViewHolder helper, HwDetailData data) {

        //头像
        ImageView mIvAvatar = helper.getView(R.id.iv_avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(data.getAdminUrl(), mIvAvatar);

        TextView see = helper.getView(R.id.see);

        //是否可见
        if (data.getShowType() == 1) {
            see.setText("公开");
        } else if (data.getShowType() == 2) {
            see.setText("不公开");
        }

        //学科
        TextView subject = helper.getView(R.id.tv_subject);
        IconFontUtils.getIns().setSubject(mContext, subject, data.getSubject());

        //姓名
        helper.setText(R.id.tv_teacher_name, UserUtils.subStringStr(data.getAdminName(), 10));
        //题目
        helper.setText(R.id.tv_title, data.getTitle());

        //发送给
        helper.setText(R.id.tv_send_to, data.getRecipientName());

        final ExpanText expanText = (ExpanText) helper.getView(R.id.expan_text);
        expanText.setText(data.getDescription());
        expanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles the description. At 3 lines, which is not above 4, a tap sets
                // 1000000 lines and shows all of it. A tap on the expanded text, which is above 4,
                // collapses it back to 3.
                if (expanText.getMaxLines() > 4) {
                    expanText.setMaxLines(3);
                } else {
                    expanText.setMaxLines(1000000);
                }
            }
        });

        //处理时间
        try {
            // Only status 0 shows a formatted time. Other statuses show "未发布". A parse failure
            // clears the text.
            helper.setText(R.id.tv_time, data.getStatus() == 0 ? TimeUtils.getTimeFormat(data.getCreateTime()) : "未发布");
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.tv_time, "");
        }

        // Status 0 uses one gray and every other status a second color, matching the time or "未发布"
        // text set above.
        helper.setTextColor(R.id.tv_time, data.getStatus() == 0 ? Color.parseColor("#bcbcbc") : Color.parseColor("#54b4b1"));

        final NineGridView nineGridView = helper.getView(R.id.nine_photo);
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        for (ImageBean imageBean : data.getImageList()) {
            // Each image gets one ImageInfo whose thumbnail and full-size URL are the same.
            final ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());
            // Each image is loaded as a bitmap to read its size. An image more than three times
            // taller than wide, such as 400x1300, records its size.
            Glide
                    .with(mContext)
                    .asBitmap()
                    .load(imageBean.getUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            if ((float) height / width > 3) {
                                info.setImageViewWidth(width);
                                info.setImageViewHeight(height);
                            }
                        }
                    });

            // The info is added at once. A size from the bitmap callback, if any, is set later on
            // this same object.
            imageInfo.add(info);
        }
        // With no images the grid is hidden. An image attachment below can still show it.
        if (imageInfo.isEmpty()) {
            nineGridView.setVisibility(View.GONE);
        } else {
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        }

        VideoItem videoItem = helper.getView(R.id.video_item);
        // Only the first video is shown, and its preview image and video URL come from that same
        // entry.
        if (!data.getVideoList().isEmpty()) {
            videoItem.setVisibility(View.VISIBLE);
            videoItem.setPreviewUrl(data.getVideoList().get(0).getImageUrl());
            videoItem.setVideoUrl(data.getVideoList().get(0).getVideoUrl());
        } else {
            videoItem.setVisibility(View.GONE);
        }

        if (!data.getVoiceList().isEmpty()) {
            // The voice URL is stored as the view's tag before the play listener is built with
            // that view.
            helper.getView(R.id.iv_voice).setTag(data.getVoiceList().get(0).getUrl());
            helper.getView(R.id.iv_voice).setOnClickListener(new WorkVoicePlayClickListener(helper.getView(R.id.iv_voice), (Activity) mContext));

        }
        // setGone with true shows the icon, so it is visible only when voices exist. A type 3
        // attachment below can show it again.
        helper.setGone(R.id.iv_voice, !data.getVoiceList().isEmpty());

        // Only the first attachment is used. With no attachments, both the document icon and its
        // name are hidden.
        if (data.getAttachements().isEmpty()) {
            helper.getView(R.id.iv_doc).setVisibility(View.GONE);
            helper.getView(R.id.tv_doc_name).setVisibility(View.GONE);
        } else {
            helper.setVisible(R.id.iv_doc, true);
            if (!TextUtils.isEmpty(data.getAttachements().get(0).getFlnm())) {
                helper.setVisible(R.id.tv_doc_name, true);
                helper.setText(R.id.tv_doc_name, data.getAttachements().get(0).getFlnm());
            } else {
                helper.getView(R.id.tv_doc_name).setVisibility(View.GONE);
            }
            //文件类型（1：图片、2：视频、3：语音、4：PPT、5：Excel、6：Word、7：PDF、8：TXT）
            switch (FileUtils.getInstance().getType(data.getAttachements().get(0).getUrl())) {
                case 1:
                    helper.getView(R.id.iv_doc).setVisibility(View.GONE);
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(data.getAttachements().get(0).getUrl());
                    info.setBigImageUrl(data.getAttachements().get(0).getUrl());
                    // The attachment is appended to the item's images. For example, two images
                    // plus an image attachment show three in the grid.
                    imageInfo.add(info);
                    nineGridView.setVisibility(View.VISIBLE);
                    nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                    break;
                case 2:
                    helper.getView(R.id.iv_doc).setVisibility(View.GONE);
                    videoItem.setVisibility(View.VISIBLE);
                    // The attachment URL serves as both video and preview URL, replacing any video
                    // set from the video list.
                    videoItem.setVideoUrl(data.getAttachements().get(0).getUrl());
                    videoItem.setPreviewUrl(data.getAttachements().get(0).getUrl());
                    break;
                case 3:
                    helper.getView(R.id.iv_doc).setVisibility(View.GONE);
                    helper.getView(R.id.iv_voice).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_voice).setTag(data.getAttachements().get(0).getUrl());
                    helper.getView(R.id.iv_voice).setOnClickListener(new WorkVoicePlayClickListener(helper.getView(R.id.iv_voice), (Activity) mContext));
                    break;
                case 4:
                    helper.setImageResource(R.id.iv_doc, R.drawable.hw_ppt);
                    break;
                case 5:
                    helper.setImageResource(R.id.iv_doc, R.drawable.hw_exl);
                    break;
                case 6:
                    helper.setImageResource(R.id.iv_doc, R.drawable.hw_doc);
                    break;
                case 7:
                    helper.setImageResource(R.id.iv_doc, R.drawable.hw_pdf);
                    break;
                case 8:
                    helper.setImageResource(R.id.iv_doc, R.drawable.hw_txt);
                    break;
                default:
                    helper.setImageResource(R.id.iv_doc, R.drawable.hw_uk);
                    break;
            }

            // The document icon is registered as a clickable child even when an image, video or
            // voice attachment hid it.
            helper.addOnClickListener(R.id.iv_doc);

        }
    }


    /**
     * Looks for a file with the URL's file name under external storage plus the library's download
     * folder. A file found there opens in DocActivity at once through the "path" extra. Otherwise
     * the URL is fetched by POST, with toasts on start and on failure.
     */
    private void openDoc(String url) {
        AbRequestParams params = new AbRequestParams();
        String cookie = SPManager.getInstance().getUserCookie();
        // Without a saved cookie the request goes out with no Cookie header.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        String fileNameFromUrl = AbFileUtil.getFileNameFromUrl(url);
        Log.d(TAG, "fileNameFromUrl：" + fileNameFromUrl);

        File file = new File(Environment.getExternalStorageDirectory() + AbFileUtil.getDownPathFileDir(), fileNameFromUrl);
        if (file.exists()) {
            Log.d(TAG, "filePath：" + file.getAbsolutePath());
            Intent intent = new Intent(mContext, DocActivity.class);
            intent.putExtra("path", file.getAbsolutePath());
            mContext.startActivity(intent);
        } else {
            Log.d(TAG, "文件没有下载过！！");
            AbHttpUtil.getInstance(mContext).post(url, params, new AbFileHttpResponseListener() {
                @Override
                public void onStart() {
                    super.onStart();
                    Toast.makeText(mContext, "附件正在加载...", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, File file) {
                    super.onSuccess(statusCode, file);
                    Log.d(TAG, "file name:" + file.getAbsolutePath());
                    Intent intent = new Intent(mContext, DocActivity.class);
                    intent.putExtra("path", file.getAbsolutePath());
                    mContext.startActivity(intent);
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    super.onFailure(statusCode, content, error);
                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

}
