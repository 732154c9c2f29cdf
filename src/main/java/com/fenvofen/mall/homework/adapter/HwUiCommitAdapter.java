/*
 * Shows a list of HwNewcommit.ListBean entries as comment cards in a RecyclerView. Each card has
 * an avatar and text, plus one of a video, a voice clip or an image grid chosen by getTypeX(), and
 * for role 4 a nested list of sub-comments. The owner supplies data through setHwNewcommit and
 * listeners through the setters. onBindViewHolder stores each entry's id and user id as view tags,
 * and onClick, wired in onCreateViewHolder to the card root and the delete button, reads them
 * back. Reply taps and sub-comment taps go to the ClickListener with the card's bound position.
 */
package com.fenvofen.mall.homework.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.EventBusDelete;
import com.fenvofen.mall.homework.entity.HwNewcommit;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HwUiCommitAdapter extends RecyclerView.Adapter<HwUiCommitAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * Starts empty, so getItemCount is 0 before data arrives. setHwNewcommit replaces it by
     * reference and getHwNewcommit returns the same object, so edits made through either show on
     * the next bind.
     */
    private List<HwNewcommit.ListBean> mHwNewcommit = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private Callback mCallback;
    private OnItemClickListener mItemClickListener;
    private ClickListener clickListener;
    /**
     * Created lazily on the first bind that shows sub-comments, then shared by every card's nested
     * RecyclerView.
     */
    private DividerItemDecoration dividerItemDecoration;
    private BaseQuickAdapter.OnItemClickListener mOnItemChildClickListener;

    /**
     * The context is used for Glide, the divider, the layout managers and the Activity cast in the
     * voice branch. It must therefore be an Activity whenever audio entries are bound.
     */
    public HwUiCommitAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setCallbackListener(Callback dataCallBack) {
        this.mCallback = dataCallBack;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Handles taps on every card root and every delete button. With an item listener set, the
     * listener is called twice: first with the id tag, then with the user id tag. String.valueOf
     * turns a null tag into the text "null". A delete-button tap also posts an EventBusDelete
     * built from the fixed text "delete" rather than from the tagged id.
     */
    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(String.valueOf(v.getTag(R.id.hw_IdStr)));
            mItemClickListener.onItemClick(String.valueOf(v.getTag(R.id.hw_UserId)));
        }

        if (v.getId() == R.id.btn_delete) {
            Log.e("uu", "adapterv.getId()   " + v.getId());
            com.fenvofen.component.utils.EventUtil.sendEvent(new EventBusDelete("delete"));
        }
    }

    public List<HwNewcommit.ListBean> getHwNewcommit() {
        return mHwNewcommit;
    }

    /**
     * Stores the list by reference and does not notify the RecyclerView, so callers start the
     * refresh themselves.
     */
    public void setHwNewcommit(List<HwNewcommit.ListBean> hwNewcommit) {
        mHwNewcommit = hwNewcommit;
    }

    /**
     * Looks up each child view once per holder. Both the delete button and the card root point at
     * this adapter, so onClick tells them apart by view id. The adapter is also registered with
     * EventUtil each time a holder is created.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                mLayoutInflater.inflate(R.layout.hw_new_ui_commit_card, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        viewHolder.tv_teacher_name = (TextView) view.findViewById(R.id.tv_teacher_name);
        viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.nine_photo = (NineGridView) view.findViewById(R.id.nine_photo);
        viewHolder.video_item = (VideoItem) view.findViewById(R.id.video_item);
        viewHolder.iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
        viewHolder.btn_delete = (Button) view.findViewById(R.id.btn_delete);
        viewHolder.btn_delete.setOnClickListener(this);
        viewHolder.itemView.setOnClickListener(this);

        viewHolder.tv_reply = (TextView) view.findViewById(R.id.tv_reply);

        viewHolder.rv = (RecyclerView) view.findViewById(R.id.rv);

        viewHolder.divide_line = view.findViewById(R.id.divide_line);

        EventUtil.register(this);
        return viewHolder;
    }

    /**
     * Every optional view is set to VISIBLE or GONE on each bind because holders are recycled.
     * Without an else branch, a card would keep the previous entry's video, voice icon, photos or
     * sub-comments. The tags are written after the guarded block, so when the list is empty both
     * tags are set to null.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String IdStr = null;
        String UserId = null;
        if (mHwNewcommit != null && mHwNewcommit.size() > 0) {
            IdStr = mHwNewcommit.get(position).getIdX();
            String contactId = mHwNewcommit.get(position).getContactIdX();
            UserId = mHwNewcommit.get(position).getUserIdX();

            Log.e("qqq", " contactId " + contactId);
            Log.e("qqq", " IdStr " + IdStr);
            Log.e("qqq", " UserId " + UserId);

            GlideUtils.getInstance(mContext).loadCircleImageView(mHwNewcommit.get(position).getUserUrlX(), holder.iv_avatar);
            Log.e("HHHHHH", " ");

            holder.tv_teacher_name.setText(mHwNewcommit.get(position).getUserNameX());
            holder.tv_title.setText(mHwNewcommit.get(position).getDescriptionX());

            int rolex = mHwNewcommit.get(position).getRoleX();
            Log.e("uu", " rolex  " + rolex);

            // Delete and reply buttons only for role 4
            if (rolex == 4) {
                holder.btn_delete.setVisibility(View.VISIBLE);
                holder.tv_reply.setVisibility(View.VISIBLE);
            } else {
                holder.btn_delete.setVisibility(View.GONE);
                holder.tv_reply.setVisibility(View.GONE);
            }

            //视频
            if (mHwNewcommit.get(position).getTypeX() == 2) {
                // A recycled holder gets the new preview and video URLs; non-video entries only
                // hide the view.
                holder.video_item.setVisibility(View.VISIBLE);
                holder.video_item.setPreviewUrl(mHwNewcommit.get(position).getCoverX());
                holder.video_item.setVideoUrl(mHwNewcommit.get(position).getFileUrlX());
            } else {
                holder.video_item.setVisibility(View.GONE);
            }
            //音频
            if (mHwNewcommit.get(position).getTypeX() == 3) {
                holder.iv_voice.setVisibility(View.VISIBLE);
                // The file URL travels as the view's tag, and each bind replaces the click
                // listener. The cast throws ClassCastException unless mContext is an Activity.
                holder.iv_voice.setTag(mHwNewcommit.get(position).getFileUrlX());
                holder.iv_voice.setOnClickListener(new WorkVoicePlayClickListener(holder.iv_voice, (Activity) mContext));
            } else {
                holder.iv_voice.setVisibility(View.GONE);
            }
            //图片
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            if (mHwNewcommit.get(position).getTypeX() == 1) {
                holder.nine_photo.setVisibility(View.VISIBLE);
                Log.e("TTT", " " + mHwNewcommit.get(position).getFileUrlX());
                // Scrawl URLs are used only when status is above 0 and the scrawl string is
                // non-empty. With status 0 the original file URLs are shown even if scrawl URLs
                // exist.
                String str;
                //表示有圈画过的图片
                if (mHwNewcommit.get(position).getStatus() > 0 && !TextUtils.isEmpty(mHwNewcommit.get(position).getScrawlUrl())) {
                    str = mHwNewcommit.get(position).getScrawlUrl();
                } else {
                    str = mHwNewcommit.get(position).getFileUrlX();
                }
                // Splits on commas. For example, "a.jpg,,b.jpg" gives three parts, and the empty
                // middle part is skipped below. String.split drops trailing empties, so
                // "a.jpg,b.jpg," gives two parts.
                String[] s = str.split("[,]");
                for (String s1 : s) {
                    if (!s1.equals("")) {
                        final ImageInfo imageInfo1 = new ImageInfo();
                        Log.e("TTT", " " + s1 + " " + s.length);
                        imageInfo1.setThumbnailUrl(s1);
                        imageInfo1.setBigImageUrl(s1);

                        // Loads the bitmap only to measure it. The callback may run after this
                        // bind returns and after the list reaches the grid adapter, so it updates
                        // the same ImageInfo in place. If the holder is rebound first, it still
                        // writes into the earlier entry's ImageInfo.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(s1)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull final Bitmap resource,
                                                                @Nullable Transition<? super Bitmap> transition) {
                                        final int width = resource.getWidth();
                                        final int height = resource.getHeight();
                                        // Only images more than three times taller than wide,
                                        // such as 200x700, get explicit dimensions.
                                        if ((float) height / width > 3) {
                                            imageInfo1.setImageViewWidth(width);
                                            imageInfo1.setImageViewHeight(height);
                                        }
                                    }
                                });
                        imageInfo.add(imageInfo1);
                    }
                }

                // A new grid adapter is made on each bind. An empty URL string or "," yields no
                // ImageInfo, so the grid is hidden again right after being made visible.
                holder.nine_photo.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                if (imageInfo.size() == 0){
                    holder.nine_photo.setVisibility(View.GONE);
                }
            } else {
                holder.nine_photo.setVisibility(View.GONE);
            }

            // Sub-comments show only for role 4 entries with a non-empty getAlistX(). Removing the
            // shared divider before adding it keeps a rebound holder from stacking a second copy.
            // Each bind makes a new layout manager and a new HwSubCommentAdapter.
            if (mHwNewcommit.get(position).getAlistX().size() > 0 && rolex == 4){
                if (dividerItemDecoration == null) {
                    dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                }
                holder.rv.removeItemDecoration(dividerItemDecoration);
                holder.rv.addItemDecoration(dividerItemDecoration);
                holder.rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                HwSubCommentAdapter mSubCommentAdapter = new HwSubCommentAdapter(mHwNewcommit.get(position).getAlistX());
                // Captures the parent position so a child tap reports both levels. For example,
                // the third sub-comment under card 5 gives replyChildClick(5, adapter, view, 2).
                final int po = position;
                mSubCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int poo) {
                        if (clickListener != null){
                            clickListener.replyChildClick(po, adapter, view, poo);
                        }

                    }
                });

                holder.rv.setAdapter(mSubCommentAdapter);
                holder.rv.setVisibility(View.VISIBLE);
                holder.divide_line.setVisibility(View.VISIBLE);
            } else {
                holder.rv.setVisibility(View.GONE);
                holder.divide_line.setVisibility(View.GONE);
            }

            // Reports the position as it was at bind time. The listener is set for every entry,
            // though tv_reply is visible only for role 4.
            holder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null){
                        clickListener.replyClick(position);
                    }

                }
            });
        }


        // Read back by onClick; both are null when the list was empty.
        holder.itemView.setTag(R.id.hw_IdStr, IdStr);
        holder.itemView.setTag(R.id.hw_UserId, UserId);

        holder.btn_delete.setTag(R.id.hw_IdStr, IdStr);
        holder.btn_delete.setTag(R.id.hw_UserId, UserId);

    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setChildRvOnClick(BaseQuickAdapter.OnItemClickListener onclick) {
        this.mOnItemChildClickListener = onclick;
    }

    /**
     * Positions at or past the end return null instead of throwing.
     */
    public HwNewcommit.ListBean getItem(int position) {
        return position < mHwNewcommit.size() ? mHwNewcommit.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mHwNewcommit.size();
    }

    public interface OnItemClickListener {
        void onItemClick(String id);
    }

    /**
     * Its fields are filled by onCreateViewHolder, not by this constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        ImageView iv_avatar;
        TextView tv_teacher_name, tv_title;
        NineGridView nine_photo;
        VideoItem video_item;
        ImageView iv_voice;
        Button btn_delete;
        TextView tv_reply;
        RecyclerView rv;
        View divide_line;
    }
    public interface Callback {
        void click(View v);
    }

    /**
     * replyChildClick receives the card position as rvLevel and the sub-comment index as position.
     */
    public interface ClickListener{
        void replyClick(int position);
        void replyChildClick(int rvLevel, BaseQuickAdapter adapter, View view, int position);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onMessageEvent(EventBusDelete delete) {

    }
}
