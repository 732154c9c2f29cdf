/*
 * Shows one homework submission passed in through the launching Intent and lets the user post
 * replies to it. onCreate reads the submission, and initView binds the views before calling
 * initPostData and then initData. initData shows the author, the description and one kind of media
 * chosen by type, plus the existing replies. A draft reply is held in postData: initPostData aims
 * it at the submission, and tapping a listed reply aims it at that reply's author. Sending
 * serializes the draft to JSON and posts it. On success the draft is put at the top of the list,
 * the draft is reset, and a "commit_create" event is sent.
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
import com.fenvofen.mall.homework.entity.HwNewcommit;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.NineGridViewClickAdapter;
import com.google.gson.Gson;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

public class ReplyCommitActiity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the submission arrives as a Parcelable.
     */
    public static final String ID = "hw";
    public static final String TYPE = "type";
    private ImageView iv_avatar, iv_voice;
    private TextView tv_teacher_name, tv_title, tv_reply, tv_send, reply_who;
    private RecyclerView rv;
    /**
     * The submission on display, read in onCreate. initData and initPostData read it without a
     * null check, so the extra must be present.
     */
    private HwNewcommit.ListBean data;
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
        // With no Intent there is nothing to show, so the screen closes before any view is bound.
        if (getIntent() == null) {
            finish();
        } else {
            // This must be read before initView, because initView goes on to initPostData and
            // initData, and both of them dereference data.
            data = getIntent().getParcelableExtra(ID);
            initView();
        }
    }

    /**
     * 当界面暂停时，停止语音播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        // isPlaying and currentPlayListener are static on WorkVoicePlayClickListener, so this
        // stops the one clip it tracks; a voice clip started on this screen does not keep playing
        // in the background.
        if (WorkVoicePlayClickListener.isPlaying && WorkVoicePlayClickListener.currentPlayListener != null) {
            WorkVoicePlayClickListener.currentPlayListener.stopPlayVoice();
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
        // initPostData clears reply_who, so it can only run after reply_who is bound above.
        initPostData();

        initData();

    }

    private void initData() {
        GlideUtils.getInstance(mContext).loadCircleImageView(data.getUserUrlX(), iv_avatar);
        tv_teacher_name.setText(data.getUserNameX());
        tv_title.setText(data.getDescriptionX());
        // Type 2 means video: the cover is used as the preview and fileUrl as the stream; any
        // other type hides the player.
        if (data.getTypeX() == 2) {
            video_item.setVisibility(View.VISIBLE);
            video_item.setPreviewUrl(data.getCoverX());
            video_item.setVideoUrl(data.getFileUrlX());
        } else {
            video_item.setVisibility(View.GONE);
        }
        // Type 3 means voice: the audio URL is stored as the view's tag, and a
        // WorkVoicePlayClickListener is attached with this view and this activity.
        if (data.getTypeX() == 3) {
            iv_voice.setVisibility(View.VISIBLE);
            iv_voice.setTag(data.getFileUrlX());
            iv_voice.setOnClickListener(new WorkVoicePlayClickListener(iv_voice, (Activity) mContext));

        } else {
            iv_voice.setVisibility(View.GONE);
        }
        //处理图片
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Type 1 means images, shown in the nine-grid; any other type hides it.
        if (data.getTypeX() == 1) {
            nine_photo.setVisibility(View.VISIBLE);
            String str;
            // A positive status with a non-empty scrawlUrl shows those URLs instead of fileUrl.
            // For example, status 1 with scrawlUrl "x,y" shows x and y, while status 0 always uses
            // fileUrl.
            if (data.getStatus() > 0 && !TextUtils.isEmpty(data.getScrawlUrl())) {
                str = data.getScrawlUrl();
            } else {
                str = data.getFileUrlX();
            }
            // The URLs are comma-separated: "a,b,c" gives three cells. String.split drops trailing
            // empty strings, so "a,b," still gives two.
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
                        // More than three times taller than wide is recorded: 300x1000 is, while
                        // 300x900 is not.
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
        // When there are no replies, the list and its divider stay hidden and no adapter is
        // created; CommitReply creates one on the first successful send.
        if (data.getAlistX().size() > 0) {
            setAdapter();
        } else {
            rv.setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a vertical list over the submission's reply list itself, so addData on the adapter
     * also grows that list. It attaches the item listener that retargets the draft.
     */
    private void setAdapter() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        rv.removeItemDecoration(dividerItemDecoration);
        rv.addItemDecoration(dividerItemDecoration);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        hwSubCommentAdapter = new HwSubCommentAdapter(data.getAlistX());
        if (mOnItemClickListener != null) {
            hwSubCommentAdapter.setOnItemClickListener(mOnItemClickListener);
        }
        rv.setAdapter(hwSubCommentAdapter);
        rv.setVisibility(View.VISIBLE);
        divide_line.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the draft as a JSON body. The progress dialog is removed on both success and error,
     * and on error the server's message is shown as a toast.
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
                // The list may not exist yet if the submission had no replies, so it is created
                // before inserting into it.
                if (hwSubCommentAdapter == null) {
                    setAdapter();
                }
                // The new reply goes to position 0, the top of the list. This is the parameter
                // object, and the initPostData call below puts a fresh object in the field, so the
                // inserted entry is not changed by later edits to the draft.
                hwSubCommentAdapter.addData(0, postData);
                hwSubCommentAdapter.notifyDataSetChanged();
                // After a send, the draft points back at the submission and the "reply to" label
                // is cleared.
                initPostData();
                et_reply.setText("");
                showToast("回复成功");
                EventUtil.sendEvent(new EventBusEntry("commit_create"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping tv_reply drops any chosen reply target and goes back to replying to the
        // submission.
        if (v.getId() == R.id.tv_reply) {
            initPostData();
        } else if (v.getId() == R.id.tv_send) {
            // Trimmed text is sent, so a message of only spaces counts as empty and is refused
            // with a toast.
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
     * Draft of the next reply; it is replaced by initPostData or by a tap on a listed reply, and
     * it is set once initView has run.
     */
    private HwCommentData postData;
    /**
     * Aims the draft at the tapped reply. It keeps that reply's contactId and parentId so the new
     * one sits in the same thread, and sets backId and backName to its author. The label changes
     * to "回复：" plus that author's name. The timestamp is taken at tap time, not at send time.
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
     * Aims the draft at the submission itself: parentId is the submission's id and no backId or
     * backName is set. Since the second assignment wins, level ends as 2. dateTime records when
     * the draft was reset, in "yyyy-MM-dd HH:mm:ss" form.
     */
    private void initPostData() {
        reply_who.setText("");
        postData = new HwCommentData();
        postData.level = 1;
        postData.role = 1;
        postData.type = 0;
        postData.userName = UserUtils.getNickName();
        postData.level = 2;
        postData.contactId = data.getContactIdX();
        postData.parentId = data.getIdX();
        postData.dateTime = TimeUtils.timestampToStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }
}
