/*
 * Fills one list row per forum reply and wires the row's click actions. getXView reuses a recycled
 * row through the ViewHolder kept as the view's tag. It then sets the floor, avatar, name, text,
 * time, image and video grid, audio list, attached PDF, nested replies, comment count and like
 * state. Most actions are handed to a CommentReplyLisenter given through setCommentReplyLisenter,
 * while a like click also updates the item and row at once. A click on the PDF entry shows a
 * progress dialog and calls downloadPdfAndOpen, which reuses a file already in the download folder
 * or fetches it over HTTP on a background thread before opening PdfViewActivity.
 */
package com.fenvofen.mall.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.Tools;
import com.fenvofen.mall.base.BaseForumActivity;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.model.pojo.FReplyDTO;
import com.fenvofen.mall.model.pojo.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.BoxGridWeiboLayout;
import com.fenvofen.mall.utils.view.NoScrollListView;
import com.fenvofen.mall.view.activity.OthersAccountCenter;
import com.fenvofen.mall.view.activity.PdfViewActivity;
import com.fenvofen.mall.view.activity.VideoCloudPortPlayActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class FRelyMainAdatper extends FLBaseAdapter<FReplyDTO> {
    public static final int DELETED_VIEW_TYPE = 1;
    public static final int UNDELETED_VIEW_TYPE = 0;
    private static final String TAG = "FRelyMainAdatper";
    public static final String POSITION = "position_f_reply";
    /**
     * Bundle key for the reply, used both for the detail screen and for the other user's account
     * page.
     */
    public static final String REPLY = "reply_detail";
    /**
     * Bundle key under which the downloaded File is passed to PdfViewActivity.
     */
    public static final String PDF_FILE = "pdf_file";
    public static final String POSTENTITY = "postentity_from_forum_activity";
    /**
     * A new sub-adapter is stored here on every getXView call, so this refers to the adapter of
     * the most recently bound row.
     */
    public FrelySubAdapter frelySubAdapter;
    private final Context mContext;
    /**
     * Receives row actions; commentReply, commentInnerReply and starReply are sent only when it
     * has been set.
     */
    private CommentReplyLisenter commentReplyLisenter;
    private AbActivity mAbActivity;
    /**
     * Fixed at construction; the value 1 hides the share button on every row.
     */
    private final int flag;


    /**
     * The context is cast to AbActivity here, so passing any other Activity throws
     * ClassCastException.
     */
    public FRelyMainAdatper(Activity context, int flag) {
        super(context);
        this.mContext = context;
        this.mAbActivity = (AbActivity) context;
        this.flag = flag;
    }

    /**
     * Called for each visible row; because a recycled row keeps the last item's state, every view
     * below is set again for both the shown and hidden cases.
     */
    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            // Inflated without a parent, and the holder is stored as the tag so a recycled view
            // skips the id lookups.
            convertView = mInflater.inflate(R.layout.freply_listitem, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final FReplyDTO mFReplyDTO = getItem(position);

        // A floor of 0 means no floor label; INVISIBLE keeps the label's space in the layout.
        // Example: floor 3 shows "3楼".
        if (mFReplyDTO.floor != 0) {
            mViewHolder.tv_postPosition.setText(mFReplyDTO.floor + "楼");
            mViewHolder.tv_postPosition.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tv_postPosition.setVisibility(View.INVISIBLE);
        }
        GlideUtils.getInstance(mContext).loadCircleImageView(mFReplyDTO.imageSrc, mViewHolder.ivAvatar);
        mViewHolder.tvName.setText(mFReplyDTO.replyNickName);
        // Appending "" turns a null plainText into the text "null", but the check below hides the
        // view for null or empty text.
        mViewHolder.tvContent.setText(mFReplyDTO.plainText + "");

        if (TextUtils.isEmpty(mFReplyDTO.plainText)) {
            mViewHolder.tvContent.setVisibility(View.GONE);
        } else {
            mViewHolder.tvContent.setVisibility(View.VISIBLE);
        }
        // time is shown as a count of days, e.g. 2 gives "发表于2天前".
        mViewHolder.tvTime.setText("发表于" + mFReplyDTO.time + "天前");
        List<WeiboFileEntity> fileList = mFReplyDTO.getFileList();
        if (Constant.DEBUG)
            Log.d(getClass().getSimpleName(), "===== getFileList is : " + fileList);
        // Only an empty, non-null list hides the grid; a null list leaves it visible.
        if (fileList != null && fileList.size() == 0) {
            mViewHolder.lvGridView.setVisibility(View.GONE);
        } else {
            mViewHolder.lvGridView.setVisibility(View.VISIBLE);
        }
        // A fresh adapter per bind keeps a recycled row from showing another item's files; the
        // listener below captures this adapter and this item.
        final ChildWeiboImageNineGridViewAdapter adapter = new ChildWeiboImageNineGridViewAdapter(getContext(), mFReplyDTO.getFileList());
        mViewHolder.lvGridView.setAdapter(adapter);
        mViewHolder.lvGridView.setOnItemClickListerner(new BoxGridWeiboLayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View view, int position, int imageOrVedio) {
                // 0: image, 1: video
                switch (imageOrVedio) {
                    case 0:
                        // For images, the clicked grid position is passed with the item's full
                        // image list to the image browser.
                        ImageUtils.imageBrower(getContext(), position, mFReplyDTO.getAllImageList());
                        break;
                    case 1:
                        // For a video, the entry is read back from this row's adapter at the
                        // clicked position, and its sourceUrl is handed to the player.
                        WeiboFileEntity item = adapter.getItem(position);
                        if (Constant.DEBUG)
                            Log.d(TAG, "onItemClick:item " + item.type + item.sourceUrl);
                        Intent intent = new Intent(getContext(), VideoCloudPortPlayActivity.class);
                        intent.putExtra("videoUrl", item.sourceUrl);
                        getContext().startActivity(intent);
                        break;
                }

            }
        });
        List<String> audioList = mFReplyDTO.audioList;
        if (audioList != null && audioList.size() > 0) {
            mViewHolder.lv_voice.setVisibility(View.VISIBLE);

        } else {
            mViewHolder.lv_voice.setVisibility(View.GONE);
        }
        // The voice adapter is set even when the list is hidden, so a recycled row never keeps
        // another item's audio entries.
        VoiceAdapter mVoiceAdapter = new VoiceAdapter(getContext());
        mVoiceAdapter.reFreshItem(audioList);
        mViewHolder.lv_voice.setAdapter(mVoiceAdapter);

        // Reset to GONE first because a recycled row may still show a previous item's file link.
        mViewHolder.ll_composition_file.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mFReplyDTO.pdf)) {
            mViewHolder.ll_composition_file.setVisibility(View.VISIBLE);
            mViewHolder.tv_composition_title.setText(mFReplyDTO.wordName);
            mViewHolder.ll_composition_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // downloadPdfAndOpen removes this dialog after it opens the file or after it
                    // catches an IOException.
                    mAbActivity.showProgressDialog("请稍等...");
                    downloadPdfAndOpen(mFReplyDTO, mAbActivity);


                }
            });
        }
        // Built for every row, but it is only attached to the inner list when there are nested
        // replies.
        frelySubAdapter = new FrelySubAdapter(getContext());
        if (mFReplyDTO.repliesList != null && mFReplyDTO.repliesList.size() > 0) {

            frelySubAdapter.reFreshItem(mFReplyDTO.repliesList);
            mViewHolder.innerListview.setAdapter(frelySubAdapter);
            mViewHolder.innerListview.setVisibility(View.VISIBLE);
            mViewHolder.innerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i is the position in the inner list, which matches repliesList because the
                    // sub-adapter was filled from that list.
                    Log.d(TAG, "frelySubAdapter: nickName:" + mFReplyDTO.repliesList.get(i));
                    String nickName = mFReplyDTO.repliesList.get(i).nickName;
                    // A name containing "@" is cut at "回复" when it has one, and is kept whole
                    // otherwise. Example: "A回复@B" becomes "A", and the reply prefix becomes
                    // "<own name>回复@A".
                    if (nickName.contains("@") && nickName.contains("回复")) {
                        nickName = nickName.substring(0, nickName.indexOf("回复"));
                    }
                    Log.d(TAG, "onItemClick: nickName:" + nickName);
                    // The prefix is built from the signed-in user's name and the trimmed name, and
                    // is sent together with the parent reply.
                    if (commentReplyLisenter != null)
                        commentReplyLisenter.commentInnerReply(UserInfoDetail.getOwnUserName() + "回复@" + nickName, mFReplyDTO);
                }
            });
        } else {
            mViewHolder.innerListview.setVisibility(View.GONE);
        }
        // Comment count and like state are set after the nested list, and each binds its own click
        // listener.
        setCommentView(mViewHolder, mFReplyDTO);
        setStar(mViewHolder, mFReplyDTO);

        if (Constant.DEBUG)
            Log.d(TAG, "getXView: UNDELETED_VIEW_TYPE convertView" + convertView);

        // A row click passes the reply and the current post entity in one Bundle; the cast
        // requires the hosting activity to be a BaseForumActivity.
        mViewHolder.ll_reply_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle pBundle = new Bundle();
                pBundle.putSerializable(REPLY, mFReplyDTO);
                pBundle.putSerializable(POSTENTITY, ((BaseForumActivity) mAbActivity).getPostEntity());
                commentReplyLisenter.startDetailActForResult(pBundle);
            }
        });

        // flag is fixed for the adapter's whole life, so rows never need to be set back to
        // VISIBLE.
        if (flag == 1) {
            mViewHolder.tv_freply_item_share.setVisibility(View.GONE);
        }
        final ViewHolder holder = mViewHolder;
        mViewHolder.tv_freply_item_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button itself is passed as the view the share panel is shown for.
                commentReplyLisenter.showShareView(holder.tv_freply_item_share, mFReplyDTO);
            }
        });
        //点击楼层评论的头像跳转到对应的用户个人信息页面，如果是自己则不跳转
        mViewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-out user gets a toast, and the user's own reply opens nothing; personId
                // is compared with the "_id" value stored in FLApplication.dbsp.
                boolean isLogin = loginFromWhich();
                if (!isLogin) {
                    mAbActivity.showToast("请先登录");
                    return;
                } else if (mFReplyDTO.personId.equals(FLApplication.dbsp.getString("_id"))) {
                    return;
                } else {
                    Bundle pBundle = new Bundle();
                    pBundle.putSerializable(REPLY, mFReplyDTO);
                    mAbActivity.openActivity(OthersAccountCenter.class, pBundle);
                }

            }
        });


        return convertView;
    }

    /**
     * When the launcher meta-data value is 1, login is judged by loading a cookie through a
     * content provider; otherwise AccountCore decides. It returns true only when the chosen check
     * succeeds.
     */
    private boolean loginFromWhich() {
        boolean isLogin = true;
        if (WindowsUtil.getInstance().getLauncherMetaData(mContext) == 1) {
            if (!Tools.loadCookieByContentProvider(mAbActivity)) {
                isLogin = false;
            }
        } else {
            isLogin = AccountCore.getInstance(mContext).isLogin();
        }
        return isLogin;
    }


    /**
     * isZan 1 means already liked; a praiseCount of 0 shows no number. The click applies only once
     * per item: it sets isZan, raises the count and changes the icon before telling the listener,
     * so later clicks do nothing. Example: a count of 4 becomes "(5)".
     */
    private void setStar(final ViewHolder holder, final FReplyDTO item) {


        if (item.isZan == 1) {//已经点过赞
            holder.iv_star.setImageResource(R.drawable.zaned_small);
        } else {//没有点过赞
            holder.iv_star.setImageResource(R.drawable.small_zan);
        }
        if (item.praiseCount > 0) {
            holder.tv_replystar.setText("(" + item.praiseCount + ")");
        } else {
            holder.tv_replystar.setText("");
        }

        holder.ll_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A signed-out user's click is ignored silently, unlike the avatar click, which
                // shows a toast.
                boolean isLogin = loginFromWhich();
                if (!isLogin) {
                    return;
                }
                Log.d(TAG, "onClick:isZan " + item.isZan);
                if (item.isZan != 1) {
                    item.isZan = 1;
                    item.praiseCount++;
                    holder.tv_replystar.setText("(" + item.praiseCount + ")");
                    holder.iv_star.setImageResource(R.drawable.zaned_small);
                    Log.d(TAG, "onClick:isZanitem.praiseCount++;" + item.isZan);
                    if (commentReplyLisenter != null)
                        commentReplyLisenter.starReply(item);
                }

            }
        });

    }

    /**
     * Shows the number of nested replies, e.g. two replies give "(2)", or nothing when there are
     * none; the click hands the whole reply to the listener.
     */
    private void setCommentView(ViewHolder holder, final FReplyDTO item) {
        if (item.repliesList != null && item.repliesList.size() > 0) {
            holder.tvCommentmain.setText("(" + item.repliesList.size() + ")");
        } else {
            holder.tvCommentmain.setText("");
        }
        holder.tvCommentmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentReplyLisenter != null)
                    commentReplyLisenter.commentReply(item);
            }
        });
    }


    /**
     * The handlers read this field when a click happens, so it can be set before or after rows are
     * bound.
     */
    public void setCommentReplyLisenter(CommentReplyLisenter commentReplyLisenter) {
        this.commentReplyLisenter = commentReplyLisenter;
    }

    /**
     * The host screen implements these methods for commenting, replying inside a thread, liking,
     * opening the reply detail and showing the share panel.
     */
    public interface CommentReplyLisenter {
        public void commentReply(FReplyDTO item);

        public void commentInnerReply(String content, FReplyDTO item);

        public void starReply(FReplyDTO item);

        public void startDetailActForResult(Bundle bundle);

        public void showShareView(View parent, FReplyDTO item);
    }


    /**
     * Each annotated field is filled from the row layout by the matching ViewBinding class when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.ivAvatar)
        ImageView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.lv_gridView)
        BoxGridWeiboLayout lvGridView;
        @BindView(R.id.lv_voice)
        NoScrollListView lv_voice;
        @BindView(R.id.inner_listview)
        NoScrollListView innerListview;
        @BindView(R.id.tv_commentmain)
        TextView tvCommentmain;
        @BindView(R.id.tv_postPosition)
        TextView tv_postPosition;
        @BindView(R.id.iv_star)
        ImageView iv_star;
        @BindView(R.id.tv_replystar)
        TextView tv_replystar;
        @BindView(R.id.ll_star)
        LinearLayout ll_star;
        @BindView(R.id.ll_freply_item)
        LinearLayout ll_reply_item;
        @BindView(R.id.tv_freply_item_share)
        TextView tv_freply_item_share;
        @BindView(R.id.ll_composition_file)
        LinearLayout ll_composition_file;
        @BindView(R.id.tv_composition_title)
        TextView tv_composition_title;

        ViewHolder(View view) {
            // The returned Unbinder is not kept, so the fields stay set for as long as the holder
            // exists.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Does all of its work on a new thread, so the UI thread is not blocked. The target path is
     * the external storage "download" folder plus the reply's wordName.
     */
    public static void downloadPdfAndOpen(final FReplyDTO mFReplyDTO, final AbActivity mAbActivity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String dir = Environment.getExternalStorageDirectory()
                            + "/download/";
                    String path = dir + mFReplyDTO.wordName;
                    if (Constant.DEBUG)
                        Log.d(getClass().getSimpleName(), "===== pdf path : " + path);

                    File file = new File(path);
                    // Canonical paths keep the target inside the download folder. A wordName such
                    // as "../x.pdf" resolves outside it, and then only the dialog is removed.
                    String baseDir = new File(dir).getCanonicalPath() + File.separator;
                    if (!file.getCanonicalPath().startsWith(baseDir)) {
                        mAbActivity.removeProgressDialog();
                        return;
                    }
                    // An existing file with this name is opened as is, with no download and no
                    // check of its content.
                    if (file.exists()) {
                        Intent intent = new Intent(mAbActivity, PdfViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(PDF_FILE, file);
                        intent.putExtras(bundle);
                        mAbActivity.startActivity(intent);
                        mAbActivity.removeProgressDialog();
                    } else {
                        URL url = new URL(mFReplyDTO.pdf);
                        HttpURLConnection conn = (HttpURLConnection) url
                                .openConnection();
                        conn.setDoInput(true);
                        conn.setDoOutput(false);
                        conn.setUseCaches(false);
                        // Connect and read each time out after 5000 ms; a timeout surfaces as an
                        // IOException caught below.
                        conn.setConnectTimeout(5 * 1000);
                        conn.setReadTimeout(5 * 1000);
                        try {
                        conn.connect();
                        if (Constant.DEBUG)
                            Log.d(getClass().getSimpleName(), "===== conn.getResponseCode : "
                                    + conn.getResponseCode());
                        // Any status other than 200 fails the download like an IOException,
                        // instead of opening a file.
                        if (conn.getResponseCode() == 200) {
                            if (!file.exists()) {
                                InputStream is = conn.getInputStream();
                                // The body is read one byte at a time; the loop stops when read
                                // returns -1 at the end of the stream.
                                byte[] arr = new byte[1];
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                BufferedOutputStream bos = new BufferedOutputStream(baos);
                                try {
                                    for (int n = is.read(arr); n > 0; n = is.read(arr)) {
                                        bos.write(arr);
                                    }
                                } finally {
                                    is.close();
                                }
                                // Closing bos flushes its buffer into baos; without it,
                                // toByteArray could miss the last bytes.
                                bos.close();
                                // The file is created only after the whole body is in memory, so a
                                // broken transfer leaves no file behind.
                                FileOutputStream fos = new FileOutputStream(file);
                                try {
                                    fos.write(baos.toByteArray());
                                } catch (IOException e) {
                                    // A partly written file would count as downloaded next time.
                                    file.delete();
                                    throw e;
                                } finally {
                                    fos.close();
                                }
                                conn.disconnect();
                                if (Constant.DEBUG)
                                    Log.d(getClass().getSimpleName(), "===== PDF download finished: ");
                            }

                            // Checked again so the viewer opens only if the write above produced
                            // the file.
                            if (file.exists()) {
                                Intent intent = new Intent(mAbActivity, PdfViewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(PDF_FILE, file);
                                intent.putExtras(bundle);
                                mAbActivity.startActivity(intent);
                                mAbActivity.removeProgressDialog();
                            }
                        } else {
                            throw new IOException("HTTP " + conn.getResponseCode());
                        }
                        } finally {
                            conn.disconnect();
                        }

                    }
                } catch (IOException e) {
                    // Any IOException, including a timeout, ends here. It is logged, the dialog
                    // is removed and a message is shown.
                    e.printStackTrace();
                    if (Constant.DEBUG)
                        Log.d(getClass().getSimpleName(), "===== PDF download failed: ");
                    mAbActivity.removeProgressDialog();
                    // The toast touches the UI, so it is posted to the UI thread from this worker
                    // thread.
                    mAbActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAbActivity.showToast("下载失败");
                        }
                    });
                }
            }
        }).start();
    }
}
