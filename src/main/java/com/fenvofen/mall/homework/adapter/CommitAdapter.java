/*
 * Binds comment items: avatar, name, text and formatted time, then media by type, delete controls
 * by tutorId, and a nested list of replies. Type 1 builds nine-grid image entries from
 * comma-separated scrawl or file URLs, type 2 shows a video item, and type 3 shows a voice button
 * for the file URL. convert reads tutorId on each bind, so rows drawn before setTutorId use its
 * default of 0 and take the branch that shows delete. Read, reply and delete clicks go to the base
 * adapter's child-click listener. Tapping any nested reply calls clickListener.replyClick with the
 * outer row's position.
 */
package com.fenvofen.mall.homework.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.HwCommentData;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.NineGridHomeViewClickAdapter;

import java.text.ParseException;
import java.util.ArrayList;

public class CommitAdapter extends BaseQuickAdapter<HwCommentData, BaseViewHolder> {

    /**
     * Created once and reused, so the remove-then-add at bind time never stacks duplicate dividers
     * on a recycled nested list.
     */
    private DividerItemDecoration dividerItemDecoration;
    private OnItemClickListener mOnItemChildClickListener;
    /**
     * Compared with 1 in convert: 1 hides the delete controls, and any other value shows them.
     */
    private int tutorId;


    public CommitAdapter(@Nullable ArrayList<HwCommentData> data) {
        super(R.layout.hw_comment_list_item, data);
    }

    public void setTutorId(int tutorId) {
        this.tutorId = tutorId;
    }

    public void setChildRvOnClick(OnItemClickListener onclick) {
        mOnItemChildClickListener = onclick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, HwCommentData data) {
        //头像
        ImageView avator = helper.getView(R.id.iv_avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(data.userUrl, avator);
        //姓名
        helper.setText(R.id.tv_name, data.userName);
        //内容
        helper.setText(R.id.tv_content, data.description);

        //时间
        try {
            // If parsing fails, tv_status is cleared.
            helper.setText(R.id.tv_status, TimeUtils.getTimeFormat(data.dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.tv_status, "");
        }
        NineGridView nine_photo = helper.getView(R.id.nine_photo);
        //九宫格适配，单独视频，以及单独语音的处理
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Video and voice views are reset to GONE first because rows are recycled; only the
        // matching case makes one visible again.
        helper.getView(R.id.video_item).setVisibility(View.GONE);
        helper.getView(R.id.iv_voice).setVisibility(View.GONE);
        switch (data.type) {
            case 1:
                // Scrawl URLs take priority over fileUrl. For example, "a,b" yields two entries,
                // and empty pieces such as those from ",," are skipped below.
                String[] s;
                if (!TextUtils.isEmpty(data.scrawlUrl)) {
                    s = data.scrawlUrl.split("[,]");
                } else {
                    s = data.fileUrl.split("[,]");
                }
                /**
                 * 判断是否为长图
                 */
                for (String s1 : s) {
                    if (!TextUtils.isEmpty(s1)) {
                        final ImageInfo imageInfo1 = new ImageInfo();
                        imageInfo1.setThumbnailUrl(s1);
                        imageInfo1.setBigImageUrl(s1);

                        // Loads the bitmap asynchronously only to measure it. The entry is added
                        // to the grid right away, and its view size is set later, if at all, when
                        // the load finishes.
                        Glide.with(mContext).asBitmap().load(s1).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                final int width = resource.getWidth();
                                final int height = resource.getHeight();
                                /**
                                 * 根据长宽比判断是否为长图(长宽比大于3为长图)
                                 */
                                if ((float) height / width > 3) {
                                    imageInfo1.setImageViewWidth(width);
                                    imageInfo1.setImageViewHeight(height);
                                }
                            }
                        });
                        imageInfo.add(imageInfo1);
                    }
                }
                break;

            case 2:
                VideoItem videoItem = helper.getView(R.id.video_item);
                videoItem.setVisibility(View.VISIBLE);
                videoItem.setPreviewUrl(data.cover);
                videoItem.setVideoUrl(data.fileUrl);
                break;
            case 3:
                helper.setVisible(R.id.iv_voice, true);
                helper.getView(R.id.iv_voice).setTag(data.fileUrl);
                // Stores the file URL as the view's tag and casts mContext to Activity, so a
                // type-3 row binds only with an Activity context.
                helper.getView(R.id.iv_voice).setOnClickListener(new WorkVoicePlayClickListener((ImageView) helper.getView(R.id.iv_voice),
                        (Activity) mContext));
                break;


            default:
                break;

        }
        // Only type 1 adds entries, so the grid shows just for image rows that have at least one
        // non-empty URL.
        if (imageInfo.isEmpty()) {
            helper.getView(R.id.nine_photo).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.nine_photo).setVisibility(View.VISIBLE);
        }

        if (tutorId == 1) { //是老师-》不能删除
            helper.getView(R.id.tv_delete_divide).setVisibility(View.GONE);
            helper.getView(R.id.tv_delete).setVisibility(View.GONE);
        } else {  //是家长-》可以删除,而且家长身份只有作业批注可以删除的权限
            helper.getView(R.id.tv_delete_divide).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
        }

        // The last adapter argument is false only when the row is read and tutorId is 1; every
        // other combination passes true.
        if (data.read > 0 && tutorId == 1) { //如果有权限，并且已阅读
            nine_photo.setAdapter(new NineGridHomeViewClickAdapter(mContext, imageInfo, data.id, false));
        } else {
            nine_photo.setAdapter(new NineGridHomeViewClickAdapter(mContext, imageInfo, data.id, true));
        }

        // data.alist is dereferenced directly, so every item needs a list, even an empty one.
        if (data.alist.size() > 0) {

            final RecyclerView rv = helper.getView(R.id.rv);

            helper.getView(R.id.divide_line).setVisibility(View.VISIBLE);
            rv.setVisibility(View.VISIBLE);
            rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

            if (dividerItemDecoration == null) {
                dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            }
            // Removing before adding keeps exactly one divider when a recycled row is bound again.
            rv.removeItemDecoration(dividerItemDecoration);
            rv.addItemDecoration(dividerItemDecoration);
            // A new nested adapter is built on every bind. Its item click reports the outer row's
            // position, read at click time, not the index of the tapped reply.
            HwSubCommentAdapter mSubCommentAdapter = new HwSubCommentAdapter(data.alist);
            mSubCommentAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (clickListener != null) {
                        clickListener.replyClick(helper.getAdapterPosition());
                    }
                }
            });
            rv.setAdapter(mSubCommentAdapter);
        } else {
            helper.getView(R.id.divide_line).setVisibility(View.GONE);
            helper.getView(R.id.rv).setVisibility(View.GONE);
        }

        // Read rows drop the click handler on tr_read. Unread rows register it as a child click,
        // so the base adapter's child listener receives it.
        if (data.read > 0) {
            helper.setText(R.id.tv_read, R.string.hw_read);
            helper.getView(R.id.tr_read).setOnClickListener(null);
            helper.getView(R.id.tr_read).setClickable(false);
        } else {
            helper.setText(R.id.tv_read, R.string.hw_unread);
            helper.addOnClickListener(R.id.tr_read);

        }

        // Reply and delete clicks are registered on every row, even when tv_delete is hidden for
        // tutorId 1.
        helper.addOnClickListener(R.id.tr_reply);
        helper.addOnClickListener(R.id.tv_delete);
    }


    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * replyClick receives the outer comment's adapter position when one of its nested replies is
     * tapped.
     */
    public interface ClickListener {
        void replyClick(int position);

        void replyChildClick(int position, BaseQuickAdapter adapter, View view, int childPosition);
    }

}
