/*
 * Shows one comment, handed over through the Intent as an HwCommentData, and lets the user answer
 * it or any reply listed under it. onCreate reads the comment and then runs initView, which
 * prepares a draft with initPostData before initData fills the views. initData shows one kind of
 * media, chosen by type, and lists the comment's alist. The shared postData field holds the draft:
 * it is reset to target the comment, or switched to a listed reply when that reply is tapped.
 * Sending trims the text, posts the draft as JSON, and on success inserts it first in the list and
 * sends a "commit_create" event.
 */
package com.fenvofen.mall.homework.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.adapter.HwSubCommentAdapter;
import com.fenvofen.mall.homework.entity.EventBusEntry;
import com.fenvofen.mall.homework.entity.HwCommentData;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.NineGridViewClickAdapter;
import com.google.gson.Gson;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

public class ReplyTeacherCommitActiity extends BaseActivity implements View.OnClickListener {
    /**
     * Key of the Parcelable extra carrying the comment being answered.
     */
    public static final String ID = "hw";
    public static final String TYPE = "type";
    private ImageView iv_avatar, iv_voice;
    private TextView tv_teacher_name, tv_title, tv_reply, tv_send, reply_who;
    private RecyclerView rv;
    /**
     * The comment on display. Its fields are read directly, and alist must be non-null, because
     * initData calls size() on it.
     */
    private HwCommentData data;
    private NineGridView nine_photo;
    private VideoItem video_item;
    private Button btn_delete;
    private EditText et_reply;
    private HwSubCommentAdapter hwSubCommentAdapter;
    private View divide_line;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_reply_commit);
        initToolbar(R.id.toolbar, true);
        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());
        // Without an Intent the activity finishes instead of binding views.
        if (getIntent() == null) {
            finish();
        } else {
            // Read before initView, since both initPostData and initData use data.
            data = getIntent().getParcelableExtra(ID);
            initView();
        }
    }

    private void initView() {
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_teacher_name = (TextView) findViewById(R.id.tv_teacher_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        nine_photo = (NineGridView) findViewById(R.id.nine_photo);
        video_item = (VideoItem) findViewById(R.id.video_item);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        et_reply = (EditText) findViewById(R.id.et_reply);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        tv_reply.setOnClickListener(this);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_delete.setVisibility(View.GONE);
        reply_who = (TextView) findViewById(R.id.reply_who);
        rv = (RecyclerView) findViewById(R.id.rv);
        divide_line = findViewById(R.id.divide_line);
        // Must follow binding reply_who, which initPostData clears.
        initPostData();
        initData();
    }

    private void initData() {
        GlideUtils.getInstance(mContext).loadCircleImageView(data.userUrl, iv_avatar);
        tv_teacher_name.setText(data.userName);
        tv_title.setText(data.description);
        // Type 2 is video, using cover as the preview and fileUrl as the source; otherwise the
        // player is hidden.
        if (data.type == 2) {
            video_item.setVisibility(View.VISIBLE);
            video_item.setPreviewUrl(data.cover);
            video_item.setVideoUrl(data.fileUrl);
        } else {
            video_item.setVisibility(View.GONE);
        }
        // Type 3 is voice: fileUrl is kept as the tag of the voice icon, which gets a
        // WorkVoicePlayClickListener.
        if (data.type == 3) {
            iv_voice.setVisibility(View.VISIBLE);
            iv_voice.setTag(data.fileUrl);
            iv_voice.setOnClickListener(new WorkVoicePlayClickListener(iv_voice, (Activity) mContext));
        } else {
            iv_voice.setVisibility(View.GONE);
        }
        //处理图片
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Type 1 is images; any other type hides the grid.
        if (data.type == 1) {
            nine_photo.setVisibility(View.VISIBLE);
            String str;
            // Scrawl URLs replace fileUrl only when status is above zero and scrawlUrl is
            // non-empty. For example, status 2 with an empty scrawlUrl still shows fileUrl.
            if (data.status > 0 && !TextUtils.isEmpty(data.scrawlUrl)) {
                str = data.scrawlUrl;
            } else {
                str = data.fileUrl;
            }
            // Each comma-separated URL becomes one cell, so "p,q" gives two, and trailing empty
            // pieces are dropped by split.
            String[] s = str.split("[,]");
            for (String s1 : s) {
                final ImageInfo imageInfo1 = new ImageInfo();
                Log.e("TTT", " " + s1 + " " + s.length);
                imageInfo1.setThumbnailUrl(s1);
                imageInfo1.setBigImageUrl(s1);
                //超长图片记录原始宽高
                Glide.with(mContext).asBitmap().load(s1).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap o, @Nullable Transition<? super Bitmap> transition) {
                        final int width = o.getWidth();
                        final int height = o.getHeight();
                        // More than three times taller than wide is recorded: 400x1300 is, while
                        // 400x1200 is skipped.
                        if (((float) height / width) > 3) {
                            imageInfo1.setImageViewWidth(width);
                            imageInfo1.setImageViewHeight(height);
                        }
                    }
                });
                imageInfo.add(imageInfo1);
            }
            nine_photo.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        } else {
            nine_photo.setVisibility(View.GONE);
        }
        // With an empty alist, the list and divider are hidden, and hwSubCommentAdapter stays null
        // until the first reply succeeds.
        if (data.alist.size() > 0) {
            setAdapter();
        } else {
            rv.setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter wraps data.alist itself. Every adapter built here gets the listener that
     * switches the reply target.
     */
    private void setAdapter() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        rv.removeItemDecoration(dividerItemDecoration);
        rv.addItemDecoration(dividerItemDecoration);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        hwSubCommentAdapter = new HwSubCommentAdapter(data.alist);
        if (mOnItemClickListener != null) {
            hwSubCommentAdapter.setOnItemClickListener(mOnItemClickListener);
        }
        rv.setAdapter(hwSubCommentAdapter);
        rv.setVisibility(View.VISIBLE);
        divide_line.setVisibility(View.VISIBLE);
    }

    /**
     * The JSON form of the draft is posted as the request body. Both outcomes dismiss the progress
     * dialog, and failure shows the exception message.
     */
    private void CommitReply(final HwCommentData postData) {
        showProgressDialog("");
        String mGroupList = new Gson().toJson(postData);
        PostRequest postRequest = HttpManager.post("appOperation/addSecondOperation.do"
        ).upJson(mGroupList);
        postRequest.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                removeProgressDialog();
                // Creates the list on the first successful reply when there were none before.
                if (hwSubCommentAdapter == null) {
                    setAdapter();
                }
                // Inserts the sent draft at index 0 so it appears first. The field is then
                // replaced by initPostData, so this entry keeps the values it was sent with.
                hwSubCommentAdapter.addData(0, postData);
                hwSubCommentAdapter.notifyDataSetChanged();
                // Resets the target to the comment and clears the label and the input after a
                // send.
                initPostData();
                et_reply.setText("");
                showToast("回复成功");
                EventUtil.sendEvent(new EventBusEntry("commit_create"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // tv_reply cancels a chosen target and returns to answering the comment.
        if (v.getId() == R.id.tv_reply) {
            initPostData();
        } else if (v.getId() == R.id.tv_send) {
            // The text is trimmed before the check, so whitespace alone is treated as empty.
            String tet = et_reply.getText().toString().trim();
            if (TextUtils.isEmpty(tet) && postData != null) {
                showToast("请输入回复内容");
                return;
            }
            postData.description = tet;
            CommitReply(postData);
        }
    }

    /**
     * The pending reply. initView sets it, and both initPostData and the item listener replace it.
     */
    private HwCommentData postData;
    /**
     * Switches the target to the tapped reply: the same contactId and parentId, with backId and
     * backName taken from its author, and a "回复：" label naming them. The timestamp is set at the
     * moment of the tap.
     */
    BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            HwCommentData data = (HwCommentData) adapter.getData().get(position);
            if (data != null) {
                postData = new HwCommentData();
                postData.level = 1;
                postData.role = 1;
                postData.type = 0;
                postData.level = 2;
                postData.contactId = data.contactId;
                postData.backId = data.userId;
                postData.parentId = data.parentId;
                postData.userName = UserUtils.getNickName();
                postData.backName = data.userName;
                reply_who.setText("回复：" + data.userName);
                postData.dateTime = TimeUtils.timestampToStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            }
        }
    };

    /**
     * Targets the comment: parentId is data.id and contactId is copied from data. level is
     * assigned twice, and its final value is 2. The current time is stored as "yyyy-MM-dd
     * HH:mm:ss".
     */
    private void initPostData() {
        reply_who.setText("");
        postData = new HwCommentData();
        postData.level = 1;
        postData.role = 1;
        postData.type = 0;
        postData.userName = UserUtils.getNickName();
        postData.level = 2;
        postData.contactId = data.contactId;
        postData.parentId = data.id;
        postData.dateTime = TimeUtils.timestampToStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

}
