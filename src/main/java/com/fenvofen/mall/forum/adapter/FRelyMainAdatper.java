/*
 * Turns a list of forum replies into rows showing the author, floor number, text, images or videos
 * in a nine-grid, voice clips, an optional document link, nested replies and a like count.
 * getXView builds or reuses a row, fills it from the FReplyDTO at that position and wires its
 * clicks. Comment, nested-reply and like taps go to the CommentReplyLisenter that the screen sets,
 * while avatar, image and video taps start other screens directly. Like state lives on the
 * FReplyDTO itself, so a tap updates the item and the row before the listener hears of it.
 * downloadPdfAndOpen is a separate static helper that fetches a reply's PDF on a worker thread and
 * opens it.
 */
package com.fenvofen.mall.forum.adapter;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.boxcom.BoxGridWeiboLayout;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.fl.Constant;
import com.fenvofen.fl.doc.PdfViewActivity;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.entity.FReplyDTO;
import com.fenvofen.mall.forum.ui.ImageUtils;
import com.fenvofen.mall.forum.utils.LoginUtil;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.SPManager;
import com.fenvofen.utils.UserUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class FRelyMainAdatper extends FLBaseAdapter<FReplyDTO> {

  public static final String REPLY = "reply_detail";
  public static final String POSITION = "position_f_reply";
  public static final String POSTENTITY = "postentity_from_forum_activity";
  private static final String TAG = "FRelyMainAdatper";
  private final Context mContext;
  /**
   * Receives the row's comment, nested-reply and like actions. Each use is null-checked, so those
   * taps do nothing until setCommentReplyLisenter has been called.
   */
  private CommentReplyLisenter commentReplyLisenter;
  /**
   * Replaced by a new sub-adapter on every getXView call, so it refers to the nested-reply adapter
   * of whichever row was bound most recently.
   */
  public FrelySubAdapter frelySubAdapter;
  /**
   * Display mode from the caller. The only value acted on here is 1, which hides the share label.
   */
  private final int flag;

  public FRelyMainAdatper(Activity context, int flag) {
    super(context);
    this.mContext = context;
    this.flag = flag;
  }

  /**
   * Reuses convertView along with the holder stored in its tag, or else inflates the row layout
   * and binds a new holder. Every part of the row is then refilled from the item, because a
   * recycled row still carries the previous item's values.
   */
  @Override
  public View getXView(final int position, View convertView, ViewGroup parent) {
    final ViewHolder mViewHolder;
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.forum_freply_listitem, null);
      mViewHolder = new ViewHolder(convertView);
      convertView.setTag(mViewHolder);
    } else {
      mViewHolder = (ViewHolder) convertView.getTag();
    }
    final FReplyDTO mFReplyDTO = getItem(position);
    // Floor 0 hides the label with INVISIBLE, which keeps its space. For example, floor 3 shows
    // "3楼".
    if (mFReplyDTO.floor != 0) {
      mViewHolder.tv_postPosition.setText(mFReplyDTO.floor + "楼");
      mViewHolder.tv_postPosition.setVisibility(View.VISIBLE);
    } else {
      mViewHolder.tv_postPosition.setVisibility(View.INVISIBLE);
    }
    GlideUtils.getInstance(mContext).loadCircleImageView(mFReplyDTO.imageSrc, mViewHolder.ivAvatar);
    mViewHolder.tvName.setText(mFReplyDTO.replyNickName);
    // Concatenating with "" turns a null plainText into the text "null", but
    // TextUtils.isEmpty(null) is true, so the view is then hidden.
    mViewHolder.tvContent.setText("" + mFReplyDTO.plainText);
    if (TextUtils.isEmpty(mFReplyDTO.plainText)) {
      mViewHolder.tvContent.setVisibility(View.GONE);
    } else {
      mViewHolder.tvContent.setVisibility(View.VISIBLE);
    }
    // The label treats time as a number of days. For example, time 2 reads "发表于2天前".
    mViewHolder.tvTime.setText("发表于" + mFReplyDTO.time + "天前");
    //图片部分
    List<WeiboFileEntity> fileList = mFReplyDTO.getFileList();
    // Only a non-null empty list hides the grid. A null list leaves the grid visible and is still
    // passed to the grid adapter below.
    if (fileList != null && fileList.size() == 0) {
      mViewHolder.lvGridView.setVisibility(View.GONE);
    } else {
      mViewHolder.lvGridView.setVisibility(View.VISIBLE);
    }
    final ChildWeiboImageNineGridViewAdapter adapter = new ChildWeiboImageNineGridViewAdapter(
        getContext(), mFReplyDTO.getFileList());
    mViewHolder.lvGridView.setAdapter(adapter);
    // Type 0 opens the image browser over all of the reply's images at the tapped index. Type 1
    // plays the tapped entry's sourceUrl as a video. Other types are ignored.
    mViewHolder.lvGridView.setOnItemClickListerner(new BoxGridWeiboLayout.OnItemClickListerner() {
      @Override
      public void onItemClick(View view, int position, int type) {
        switch (type) {
          case 0:
            ImageUtils.imageBrower(getContext(), position, mFReplyDTO.getAllImageList());
            break;
          case 1:
            // This position is the grid's item index and shadows the row position of getXView.
            WeiboFileEntity item = adapter.getItem(position);
            if (Constant.DEBUG) {
              Log.d(TAG, "onItemClick:item " + item.type + item.sourceUrl);
            }
            Intent intent = new Intent(getContext(), VideoCloudPortPlayActivity.class);
            intent.putExtra("videoUrl", item.sourceUrl);
            getContext().startActivity(intent);
            break;
        }
      }
    });
    //语音
    List<String> audioList = mFReplyDTO.audioList;
    if (audioList != null && audioList.size() > 0) {
      mViewHolder.lv_voice.setVisibility(View.VISIBLE);
    } else {
      mViewHolder.lv_voice.setVisibility(View.GONE);
    }
    // A fresh voice adapter is built on every bind instead of reusing the previous row's adapter.
    VoiceAdapter mVoiceAdapter = new VoiceAdapter(getContext());
    mVoiceAdapter.reFreshItem(audioList);
    mViewHolder.lv_voice.setAdapter(mVoiceAdapter);
    // Hidden first and shown only when the reply has a pdf URL, so a recycled row does not keep an
    // earlier item's document link. Taps are routed through the base adapter with this row's
    // position.
    mViewHolder.ll_composition_file.setVisibility(View.GONE);
    if (!TextUtils.isEmpty(mFReplyDTO.pdf)) {
      mViewHolder.ll_composition_file.setVisibility(View.VISIBLE);
      mViewHolder.tv_composition_title.setText(mFReplyDTO.wordName);
      addOnClickListener(mViewHolder.ll_composition_file, position);
    }
    // A new nested-reply adapter is created per bind, but it is attached only when repliesList is
    // non-empty.
    frelySubAdapter = new FrelySubAdapter(getContext());
    //回复部分与列表
    if (mFReplyDTO.repliesList != null && mFReplyDTO.repliesList.size() > 0) {
      frelySubAdapter.reFreshItem(mFReplyDTO.repliesList);
      mViewHolder.innerListview.setAdapter(frelySubAdapter);
      mViewHolder.innerListview.setVisibility(View.VISIBLE);
      mViewHolder.innerListview
          .setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

              Log.d(TAG,
                  "frelySubAdapter: nickName:" + String.valueOf(mFReplyDTO.repliesList.get(i))
              );
              // When the name contains "@", only the text before the first "回复" is kept. For
              // example, "AB回复@C" becomes "AB". A name with "@" but no "回复" is kept whole.
              String nickName = mFReplyDTO.repliesList.get(i).nickName;
              //只保留第一个回复人，防止出现重复的 回复@...回复@... 现象
              if (nickName.contains("@")) {
                int replyIndex = nickName.indexOf("回复");
                if (replyIndex >= 0) {
                  nickName = nickName.substring(0, replyIndex);
                }
              }
              Log.d(TAG, "onItemClick: nickName:" + nickName);

              // The listener gets the current user's nickname plus "回复@" plus the trimmed name,
              // together with the outer reply rather than the nested one tapped.
              if (commentReplyLisenter != null) {
                commentReplyLisenter.commentInnerReply(
                    UserUtils.getNickName() + "回复@" + nickName, mFReplyDTO);
              }
            }
          });
    } else {
      mViewHolder.innerListview.setVisibility(View.GONE);
    }
    // 评论部分
    setCommentView(mViewHolder, mFReplyDTO);
    // 点赞部分
    setStar(mViewHolder, mFReplyDTO);

    if (Constant.DEBUG) {
      Log.d(TAG, "getXView: UNDELETED_VIEW_TYPE convertView" + convertView);
    }
    // The whole row and the share label both report taps through the base adapter with this
    // position.
    addOnClickListener(mViewHolder.ll_reply_item, position);
    if (flag == 1) {
      mViewHolder.tv_freply_item_share.setVisibility(View.GONE);
    }
    addOnClickListener(mViewHolder.tv_freply_item_share, position);
    // Avatar tap: shows a login prompt unless the user is logged in to the forum, does nothing on
    // the user's own avatar, and otherwise opens that person's community page with their id and a
    // true is_shitup flag.
    mViewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if (!LoginUtil.isForumLogin(mContext)) {
          Toast.makeText(mContext, "请先登录", Toast.LENGTH_LONG).show();
          return;
        }

        if (mFReplyDTO.personId.equals(SPManager.getInstance().getUserInfo().getUserId())) {
          return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("person_id_for_postuser", mFReplyDTO.personId);
        bundle.putSerializable("is_shitup", true);
        RouterUtils.getInstance().intentCenterCommunityActivity(mContext, bundle);
      }
    });
    return convertView;
  }

  /**
   * 点赞 根据FReplyDTO的isZan值来判断是否点赞，1为点过赞，其他为未点赞
   */
  private void setStar(ViewHolder holder, FReplyDTO item) {

    if (item.isZan == 1) {
      holder.iv_star.setImageResource(R.drawable.forum_zaned_small);
    } else {
      holder.iv_star.setImageResource(R.drawable.forum_small_zan);
    }
    // A zero or negative count shows an empty label instead of "(0)".
    if (item.praiseCount > 0) {
      holder.tv_replystar.setText("(" + item.praiseCount + ")");
    } else {
      holder.tv_replystar.setText("");
    }

    // A like is one-way. Once isZan is 1, further taps change nothing, and taps without a forum
    // login are ignored. A first tap sets isZan, raises the count (for example 3 to 4, shown as
    // "(4)") and swaps the icon before starReply is called.
    holder.ll_star.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (LoginUtil.isForumLogin(mContext)) {
          Log.d(TAG, "onClick:isZan " + item.isZan);
          if (item.isZan != 1) {
            item.isZan = 1;//已点赞
            item.praiseCount = item.praiseCount + 1;
            holder.tv_replystar.setText("(" + item.praiseCount + ")");
            holder.iv_star.setImageResource(R.drawable.forum_zaned_small);

            Log.d(TAG, "onClick:isZanitem.praiseCount++;" + item.isZan);
            if (commentReplyLisenter != null) {
              commentReplyLisenter.starReply(item);
            }
          }
        }
      }
    });
  }

  /**
   * Shows the number of nested replies in brackets (for example, three give "(3)"), or nothing
   * when there are none. Taps on the label are forwarded to commentReply with the whole item.
   */
  private void setCommentView(ViewHolder holder, FReplyDTO item) {

    if (item.repliesList != null && item.repliesList.size() > 0) {
      holder.tvCommentmain.setText("(" + item.repliesList.size() + ")");
    } else {
      holder.tvCommentmain.setText("");
    }

    holder.tvCommentmain.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (commentReplyLisenter != null) {
          commentReplyLisenter.commentReply(item);
        }
      }
    });
  }

  /**
   * Until this is set, the comment, nested-reply and like callbacks are skipped. Passing null
   * turns them off again.
   */
  public void setCommentReplyLisenter(CommentReplyLisenter commentReplyLisenter) {
    this.commentReplyLisenter = commentReplyLisenter;
  }

  /**
   * Opens the reply's pdf kept as download/wordName, fetching it first (on a new thread); a non-200
   * answer fails the download like an IOException. Used by the older reply screens.
   */
  public static void downloadPdfAndOpen(final FReplyDTO mFReplyDTO, final AbActivity mAbActivity) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          // The file name is wordName inside the download folder. The canonical-path check aborts
          // after removing the progress dialog when the name resolves outside that folder: a name
          // containing "../" does, and so does an empty name, which yields the folder itself with
          // no trailing separator.
          String dir = Environment.getExternalStorageDirectory() + "/download/";
          File file = new File(dir + mFReplyDTO.wordName);
          if (!file.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator)) {
            mAbActivity.removeProgressDialog();
            return;
          }
          // An existing file is opened as it is, without downloading again.
          if (!file.exists()) {
            HttpURLConnection conn = (HttpURLConnection) new URL(mFReplyDTO.pdf).openConnection();
            // The whole body is buffered in memory and written to disk only after the connection
            // has closed, so a failed transfer leaves no file behind.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
              conn.setConnectTimeout(5 * 1000);
              conn.setReadTimeout(5 * 1000);
              if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode());
              }
              InputStream is = conn.getInputStream();
              try {
                byte[] arr = new byte[4096];
                // Reads 4096 bytes at a time until read returns -1 at end of stream. A return of 0
                // would also end the loop.
                for (int n = is.read(arr); n > 0; n = is.read(arr)) baos.write(arr, 0, n);
              } finally {
                is.close();
              }
            } finally {
              conn.disconnect();
            }
            // written stays false if write or close throws. The finally block then closes quietly
            // and deletes the partial file, and the original IOException still reaches the catch
            // below.
            boolean written = false;
            FileOutputStream fos = new FileOutputStream(file);
            try {
              fos.write(baos.toByteArray());
              fos.close();
              written = true;
            } finally {
              if (!written) {
                try {
                  fos.close();
                } catch (IOException ignored) {
                }
                file.delete();
              }
            }
          }
          Intent intent = new Intent(mAbActivity, PdfViewActivity.class);
          intent.putExtra(PdfViewActivity.PDF_FILE, file);
          mAbActivity.startActivity(intent);
          mAbActivity.removeProgressDialog();
        } catch (IOException e) {
          e.printStackTrace();
          mAbActivity.removeProgressDialog();
          mAbActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              Toast.makeText(mAbActivity, "文件下载失败", Toast.LENGTH_SHORT).show();
            }
          });
        }
      }
    }).start();
  }

  /**
   * Callbacks from a row to the hosting screen. This adapter's click handlers invoke commentReply,
   * commentInnerReply and starReply.
   */
  public interface CommentReplyLisenter {

    void commentReply(FReplyDTO item);

    void commentInnerReply(String mgs, FReplyDTO item);

    void starReply(FReplyDTO item);

    void showShareView(View v, FReplyDTO item);
    //启动帖子详情
    void startDetailActForResult(Bundle btb);

  }

  /**
   * Holds one row's views, bound in the constructor. getXView keeps one holder per row view in
   * that view's tag.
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
    @BindView(R.id.ll_composition_file)
    LinearLayout ll_composition_file;
    @BindView(R.id.tv_composition_title)
    TextView tv_composition_title;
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

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
