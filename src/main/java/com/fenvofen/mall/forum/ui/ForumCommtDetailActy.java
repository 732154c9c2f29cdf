/*
 * Shows one forum post in full: the post body in a WebView header, a paged list of its replies
 * below that header, and a bottom bar for writing a reply with text, photos, one video and a voice
 * clip. The PostEntity passed under FORUM supplies the ids that every request uses. initView wires
 * the views, then starts the post, like-state, reply-page and mute-status requests. Attachments
 * are uploaded as soon as they are picked, and their server names collect in fileNameList,
 * videoList and voiceUploadFileurl. postNetComment later sends them with the text, then resets
 * them and reloads reply page one. The mute state from fetchData (isShit) decides whether any
 * reply path opens.
 */
package com.fenvofen.mall.forum.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAppUtil;
import com.ab.util.AbStrUtil;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.fl.Constant;
import com.fenvofen.fl.audio.RecordView;
import com.fenvofen.fl.audio.RecordViewAdapterLinstner;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.doc.UpLoadFileProgressDialog;
import com.fenvofen.fl.pic.ImageShowAdapter;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.fl.video.VideoConfig;
import com.fenvofen.flupload.entity.UpVideo;
import com.fenvofen.fulanwidget.Dialog.popup.Popup;
import com.fenvofen.fulanwidget.Dialog.popup.PopupDialog;
import com.fenvofen.fulanwidget.Dialog.popup.PopupUtils;
import com.fenvofen.fulanwidget.FullChromeVIew;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.fulanwidget.TextView.PasteEditText;
import com.fenvofen.fulanwidget.imagechooser.api.ChooserType;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenImage;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenVideo;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserManager;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserManager;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.forum.EbusinessService;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.adapter.FRelyMainAdatper;
import com.fenvofen.mall.forum.adapter.FourmUserStarAdapter;
import com.fenvofen.mall.forum.adapter.VideoGridAdapter;
import com.fenvofen.mall.forum.create.CreateRequestLoad;
import com.fenvofen.mall.forum.entity.FReplyDTO;
import com.fenvofen.mall.forum.entity.FReplyResponse;
import com.fenvofen.mall.forum.entity.HttpStateBoolean;
import com.fenvofen.mall.forum.entity.PostDetail;
import com.fenvofen.mall.forum.entity.PostEntity;
import com.fenvofen.mall.forum.entity.RepliesDTO;
import com.fenvofen.mall.forum.entity.RespCancelCollection;
import com.fenvofen.mall.forum.entity.ResultVideo;
import com.fenvofen.mall.forum.entity.UploadResult;
import com.fenvofen.mall.forum.entity.VideoEntity;
import com.fenvofen.mall.forum.entity.WxEntityUrl;
import com.fenvofen.mall.forum.utils.CommonUtil;
import com.fenvofen.mall.forum.utils.LoginUtil;
import com.fenvofen.mall.forum.utils.Utils;
import com.fenvofen.mall.forum.widget.CenterTextView;
import com.fenvofen.mediaopration.MediaBaseActivity;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpStateModel;
import com.fenvofen.retrofit.HttpStateModels;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.SPManager;
import com.fenvofen.utils.UserUtils;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the reply adapter's callback target and as the image and video chooser listener, so
 * picked media and reply-row actions all come back to methods of this activity. getSubmitBean
 * returns null here, and submission is driven by the fields this class fills.
 */
public class ForumCommtDetailActy extends MediaBaseActivity<CreateRequestLoad> implements  FRelyMainAdatper.CommentReplyLisenter, ImageChooserListener,VideoChooserListener {
	/**
	 * Intent extra key under which initView reads the PostEntity; without it postEntity is null
	 * and every request that reads its ids fails.
	 */
	public static final String FORUM = "forum";
	public static final String EDITCARD_SECTION= "edit_card_postentity";
	public static final String EDITCARD= "edit_card_postdeatil";
	/**
	 * Request code handled in onActivityResult; for this code the result intent is read and
	 * nothing else changes.
	 */
	public static final int BACK_FROM_REPLY_DETAIL = 277;
	/**
	 * Request code whose result sets isEdited, so the next onResume reloads both the post and
	 * reply page one.
	 */
	public static final int BACK_FROM_EDIT_FORUM = 278;
	/**
	 * Request code handed to the recorder page; onActivityResult matches it to read the recorded
	 * video path and upload that file.
	 */
	public static final int REQUEST_PICKUP_VIDEO = 0x314;
	public static final String MEDIO_SECTION= "edit_medio";
	private static final String TAG = "ForumCompetionActy";
	@BindView(R.id.progressLayout)
	ProgressLayout progressLayout;

	@BindView(R.id.llMain)
	LinearLayout llMain;
	@BindView(R.id.bt_more)
	Button btMore;

	@BindView(R.id.llBottomTopbar)
	LinearLayout llBottomTopbar;
	/**
	 * 回复
	 */
	@BindView(R.id.tv_comment)
	TextView tvComment1;
	/**
	 * 回复
	 */
	@BindView(R.id.rl_comment)
	RelativeLayout rlComment;
	/**
	 * 底部回复按钮
	 */
	@BindView(R.id.btnSend)
	Button btnSend;
	/**
	 * 底部回复输入框
	 */
	@BindView(R.id.et_sendmessage)
	PasteEditText etSendmessage;
	/**
	 * 点赞
	 */
	@BindView(R.id.iv_star_btn)
	ImageView ivStarBtn;
	@BindView(R.id.tv_star_btn1)
	TextView tvStarBtn1;
	/**
	 * 点赞
	 */
	@BindView(R.id.rl_star)
	RelativeLayout rlStar;
	/**
	 * 底部评论栏
	 */
	@BindView(R.id.bottombar)
	LinearLayout bottomBar;
	/**
	 * 底部栏
	 */
	@BindView(R.id.edit_bottombar)
	LinearLayout editBottombar;
	/**
	 * listview
	 */
	@BindView(R.id.mListView)
	AbPullListView mListView;

	/**
	 * Reply list adapter; fetchCommentList either replaces or appends its rows, and the reply,
	 * like and share callbacks come back through CommentReplyLisenter.
	 */
	FRelyMainAdatper fRelyMainAdatper;
	/**
	 * 当前页
	 */
	private int currentpage = 1;
	/**
	 * 每页条数
	 */
	private int pageSize = 10;
	/**
	 * 总条数
	 */
	int total = 0;
	/**
	 * Copied from the server's reply count on each page load, the same value that goes into total.
	 */
	int floorTatal;
	/**
	 * 是否加载更多
	 */
	private boolean isLoadmore;
	/**
	 * 是否编辑标志
	 */
	private boolean isEdited = false;
	/**
	 * 禁言标志 1 禁言 2 未禁言
	 */
	private int isShit = 0;

	/**
	 * Last recorded voice file; the file is deleted when a new recording replaces it, when the
	 * user removes it, and in onDestroy.
	 */
	public File localVoiceFile;
	/**
	 * Value the audio upload returned in its message field; null or empty means no voice clip, and
	 * sendComment turns that into "" before sending.
	 */
	public String voiceUploadFileurl;

	/**
	 * Starts as an empty object so the like and collection handlers have something to update;
	 * showsucess replaces it with the first element of the detail response.
	 */
	PostDetail postDetail = new PostDetail();

	ImageView ivPostimage;
	TextView tvName;
	TextView tvTheme;
	TextView tvPostCount;
	TextView tvExperencescore;
	TextView tv_title;
	TextView tv_mystarcount;
	LinearLayout ll_minestar;
	RecyclerView userStarListRecyclerView;
	FourmUserStarAdapter fourmUserStarAdapter;
	FullChromeVIew mChromeview;
	@BindView(R.id.lv_video)
	NoScrollGridView lvVideo;
	@BindView(R.id.layout03)
	LinearLayout layout03;
	TextView tv_nocontent;
	LinearLayout ll_inset;
	@BindView(R.id.record_layout)
	FrameLayout record_layout;
	@BindView(R.id.recordView)
	RecordView recordView;
	@BindView(R.id.iv_voice)
	ImageView iv_voice;
	@BindView(R.id.vote_voice_del)
	ImageView vote_voice_del;
	@BindView(R.id.rl_voice_up)
	RelativeLayout rl_voice_up;
	/**
	 * Header button whose label shows the collection count and whose click listener is attached in
	 * showsucess after the post loads.
	 */
	private Button btn_add_collection;
	private Button btn_edit_card;
	WebView webView;
	/**
	 * Holds the filtered reply list built by refreshAllPage before it is handed to the adapter.
	 */
	private ArrayList<FReplyDTO> mReplyDTOs;
	/**
	 * Grid position last tapped; the delete dialog's confirm handler reads it later, so it must
	 * stay set until that dialog closes.
	 */
	private int selectIndex = 0;
	/**
	 * Position of the add-picture tile in mPhotoList. It goes up by one when an image is chosen
	 * and down by one when an upload fails or a photo is deleted. Example: after two good uploads
	 * it is 2 and the grid reads [photo, photo, add].
	 */
	private int camIndex = 0;
	private Context mContext = null;
	@BindView(R.id.my_grid)
	NoScrollGridView myGrid;
	/**
	 * Videos uploaded for the pending reply; sendComment turns each entry into id@url@image.
	 */
	private List<VideoEntity> videoList = new ArrayList<>();
	/**
	 * Backing data for the photo grid; the last entry is the add-picture drawable id stored as a
	 * string, and uploaded thumbnails are inserted before it.
	 */
	private ArrayList<String> mPhotoList = new ArrayList<String>();
	private ImageShowAdapter mImagePathAdapter = null;
	/**
	 * Server file names from successful image uploads, in the same order as the photos before the
	 * add tile, so a grid deletion removes the same index from both lists.
	 */
	private List<String> fileNameList = new ArrayList<String>();
	PostEntity postEntity;
	public LayoutInflater mInflater;
	private View bottomActionView = null;

	@BindView(R.id.sl_bottom_more)
	ScrollView slBottomMore;
	private boolean isSubmitting = false;

	@BindView(R.id.ll_bottom_media_area)
	LinearLayout ll_bottom_media_area;
	/**
	 * Endpoint that uploadPic posts each scaled image to.
	 */
	String picUrl = "http://appapi.forum.example/api/forum/uploadImage.do?";
	/**
	 * Adapter for the pending video grid; limitVideoCountNine reads its count to decide whether
	 * another video may be added.
	 */
	private VideoGridAdapter videoAdapter;
	private PopupDialog popupDialog;
	/**
	 * Label in front of the reply count on the comment button; showsucess sets it to "参与" when the
	 * post has InSet 1 and to "回复" otherwise.
	 */
	public String REPLY = "回复";


	/**
	 * Clears only the uploaded clip's URL; the local file and the preview are left to the caller.
	 */
	public void deleteStrFile(){
		voiceUploadFileurl =null;
	}
	/**
	 * Hooks the recorder so each finished recording replaces the previous one and is uploaded at
	 * once. The delete icon discards the current clip.
	 */
	public void initRecordView(){
		recordView.setLisenter(new  RecordViewAdapterLinstner(){
			@Override
			public void onRecordCompleted(final File recordFile, int length) {
				super.onRecordCompleted(recordFile, length);
				// The recorder callback may arrive off the main thread; the file swap and the
				// upload start are moved onto the UI thread because the views are touched there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(null!=localVoiceFile){
							// Deletes the older clip and hides its preview before the new upload
							// starts, so only one clip is pending at a time.
							deletelocalFile();
							localVoiceFile  = null;
						}
						uploadVoiceFile(recordFile);
						// Set after the upload call; the upload answers asynchronously, so by the
						// time showVoiceUploadSuccess reads this field it already points at the
						// new file.
						localVoiceFile = recordFile;
					}
				});
			}
		});

		vote_voice_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deletelocalFile();
			}
		});
	}
	/**
	 * Hides the preview, forgets the uploaded URL and deletes the file on disk. The field still
	 * holds the File object, which onDestroy or the next recording will delete again.
	 */
	public void deletelocalFile(){
		rl_voice_up.setVisibility(View.GONE);
		deleteStrFile();
		if(null!=localVoiceFile){
			localVoiceFile.delete();
		}
	}
	/**
	 * The url argument is not read. The preview or the recorder is shown depending only on whether
	 * a local file exists, and the icon is tagged with that file's path so the play listener knows
	 * what to play.
	 */
	public void showVoiceUploadSuccess(String url){
		if(null!=localVoiceFile) {
			rl_voice_up.setVisibility(View.VISIBLE);
			recordView.setVisibility(View.GONE);
			iv_voice.setTag(localVoiceFile.getAbsolutePath());
			iv_voice.setOnClickListener(new WorkVoicePlayClickListener(iv_voice, this));
		}else{
			rl_voice_up.setVisibility(View.GONE);
			recordView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Posts the recorded file as a multipart upload with the stored login cookie. A progress
	 * dialog is shown from onStart until onFinish.
	 */
	public void uploadVoiceFile(File recordFile){
		String attachUrl = "http://appapi.forum.example/api/audio/upload.do";
		AbRequestParams params = new AbRequestParams();
		if(Constant.DEBUG) Log.d(TAG, "uploadVoiceFile: "+recordFile.getName() + recordFile.getAbsolutePath());
		params.put("name", recordFile.getName());
		params.put("type", "mp3");
		params.put("file", recordFile);
		String cookie = SPManager.getInstance().getUserCookie();
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		AbHttpUtil.getInstance(this).post(attachUrl, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				if(Constant.DEBUG) Log.d(TAG, content);
				// The server answers with a JSON status object; only code "200" counts as success,
				// and then its message is the clip URL kept for the reply.
				HttpStateModels result = JSON.parseObject(content, HttpStateModels.class);
				if ("200".equals(result.code)) {
					voiceUploadFileurl =result.message;
					showVoiceUploadSuccess(voiceUploadFileurl);
				}
			}

			@Override
			public void onStart() {
				showProgressDialog( AbStrUtil.getString( ForumCommtDetailActy.this, R.string.forum_wait) );
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A failed upload only shows the status code and body. voiceUploadFileurl stays
				// empty, so the reply is sent without audio.
				showToast("录音上传失败"+statusCode+content);
			}

			@Override
			public void onFinish() {
				removeProgressDialog();
			}
		});
	}

	/**
	 * 查看帖子楼主
	 */
	public void getPostHostList(String postId) {

		// Loads the post header through Retrofit. A successful empty list shows the deleted-post
		// message, a non-empty list goes to showsucess, and every failure path ends in showError.
		EbusinessService service = DataResource.createService(EbusinessService.class);
		Call<List<PostDetail>> listCall = service.fPostDetail(postId);
		listCall.enqueue(new retrofit2.Callback<List<PostDetail>>() {
			@Override
			public void onResponse(Call<List<PostDetail>> call, Response<List<PostDetail>> response) {
				if (response.isSuccessful()) {
					try {
						Log.d(getClass().getSimpleName(), "===== onResponse: fPostDetail success and the response is "+response.body().toString());
						// The body's string form is compared with "[]" to detect a post that no
						// longer exists.
						if ("[]".equals(response.body().toString())) {
							removeProgressDialog();
							progressLayout.showEmpty("抱歉,该贴已被删除...");
						} else {
							showsucess(response);
						}
					} catch (Exception e) {
						// A crash while rendering, for example a field missing from the detail, is
						// turned into the same retryable error state as a network failure.
						e.printStackTrace();
						removeProgressDialog();
						showError("加载失败");
					}
				} else {
					removeProgressDialog();
					showError("加载失败");
				}
			}

			@Override
			public void onFailure(Call<List<PostDetail>> call, Throwable t) {
				removeProgressDialog();
				showError("加载失败");
			}
		});

	}
	/**
	 * Shows the error state with a retry that reloads only the post header, not the reply list.
	 */
	public void showError(String msg) {
		if(null!= progressLayout){
			progressLayout.showError(msg, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getPostHostList(postEntity.fpostId);
				}
			});
		}
	}
	/**
	 * Renders the loaded post. The HTML content is wrapped in a page whose CSS caps images and
	 * videos at the screen width. The header fields and counters are then filled, the InSet layout
	 * is chosen, and the avatar and collection clicks are wired.
	 */
	private void showsucess(Response<List<PostDetail>> response) {
		StringBuffer sb = new StringBuffer();
		sb.append("<!DOCTYPE HTML><head>");
		sb.append("   <meta charset=\"UTF-8\">");
		sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");

		sb.append("  <title>Title</title>");
		sb.append("  <style type=\"text/css\">");
		sb.append(" video, img {");
		sb.append("    display: block;");
		sb.append("    max-width: 100%;");
		sb.append("    margin: 0 auto;");
		sb.append("  }");

		sb.append("  </style>");
		sb.append("  </head>");
		// Only the first element of the response list is used as the post.
		postDetail = response.body().get(0);
		sb.append(response.body().get(0).content);
		// A null base URL loads the markup with no origin, so relative links in the content have
		// nothing to resolve against.
		webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
		tv_title.setText("" + postDetail.postTitle);
		GlideUtils.getInstance(getApplicationContext()).loadImageView(postDetail.avt, ivPostimage);
		tvExperencescore.setText("积分:" + postDetail.score);
		tvTheme.setText("主题:" + postDetail.tc);
		tvPostCount.setText("回贴:" + postDetail.replyCount);
		tvName.setText("" + postDetail.personName);
		tvStarBtn1.setText("赞(" + postDetail.zan + ")");
		btn_add_collection.setText("收藏(" + postDetail.collectionCount + ")");
		// InSet 1 switches the label to "参与" and shows the section listing users and their counts;
		// any other value uses "回复" and resets the bottom bar.
		if(postDetail.InSet==1){
			REPLY="参与";
			ll_inset.setVisibility(View.VISIBLE);
			setMystarcount();
			setUserStarCountList();
		}else{
			hiddenBottomBar();
			REPLY="回复";
			ll_inset.setVisibility(View.GONE);
		}
		Log.d(TAG, "showsucess: REPLY"+REPLY);
		tvComment1.setText(REPLY+"("+postDetail.replyCount+")");
		if(null!= progressLayout){
			progressLayout.showContent();
		}
		removeProgressDialog();
		// The listener is attached on every load, so it reads the current postDetail when clicked.
		ivPostimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!LoginUtil.isForumLogin(mContext)){
					showToast("请先登录");
				}else{
					// Tapping your own avatar does nothing; other users' pages open with their
					// person id and an is_shitup flag.
					if(!postDetail.personId.equals(UserUtils.getOwnUserId())){
						Bundle bundle = new Bundle();
						bundle.putSerializable("person_id_for_postuser",postDetail.personId);
						bundle.putSerializable("is_shitup", true);
						RouterUtils.getInstance().intentCenterCommunityActivity(mContext, bundle);
					}
				}
			}
		});
		// Adds the post to the user's collection; only logged-in users reach the request.
		btn_add_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(LoginUtil.isForumLogin(mContext)){
					EbusinessService service = DataResource.createService(EbusinessService.class);
					Call<RespCancelCollection> call = service.addCollection(postDetail.postId, 0);
					call.enqueue(new retrofit2.Callback<RespCancelCollection>() {
						@Override
						public void onResponse(Call<RespCancelCollection> call, Response<RespCancelCollection> response) {
							if (response.isSuccessful()) {
								if (null != response.body().message) {
									// The server returns the new collection count as a number in
									// message. If it equals the old count the post was already
									// collected. Example: with count 5, a reply of 5.0 shows
									// "已经添加过" and 6.0 updates the button to 6.
									double num = (double) response.body().message;
									int backNum = (int) num;
									if (backNum == postDetail.collectionCount) {
										Toast.makeText(ForumCommtDetailActy.this, "您已经添加过收藏", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(ForumCommtDetailActy.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
										postDetail.collectionCount = backNum;
										btn_add_collection.setText("收藏(" + postDetail.collectionCount + ")");
									}
								}
							}
						}

						@Override
						public void onFailure(Call<RespCancelCollection> call, Throwable t) {
							if(Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== error: "+t.getMessage());
						}
					});
				}
			}
		});
	}

	/**
	 * Passes the list to the horizontal user adapter. The empty-text is shown only for a list that
	 * exists but has no items; a null list hides it.
	 */
	private void setUserStarCountList() {
		fourmUserStarAdapter.reFreshItem(postDetail.fReplyDTOList);
		if (null != postDetail.fReplyDTOList && postDetail.fReplyDTOList.size() == 0) {
			tv_nocontent.setVisibility(View.VISIBLE);
		} else {
			tv_nocontent.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the user's own count only when it is above zero.
	 */
	private void setMystarcount() {

		if (postDetail.praiseCount > 0) {
			tv_mystarcount.setText("" + postDetail.praiseCount);
			ll_minestar.setVisibility(View.VISIBLE);
		} else {
			ll_minestar.setVisibility(View.GONE);
		}
	}

	/**
	 * 查看本贴全部回复
	 */
	public void fetchCommentList(){
		// Requests reply page currentpage of size pageSize for this post and keeps only entries
		// whose remove flag is 0. It appends when isLoadmore is set and replaces otherwise, then
		// stores the server count in total for onLoadMore to use.
		EbusinessService service = DataResource.createService(EbusinessService.class);
		Call<FReplyResponse> fReplyResponseCall = service.fReply(postEntity.postSectionId, postEntity.fpostId, "", 1, currentpage, pageSize);
		fReplyResponseCall.enqueue(new retrofit2.Callback<FReplyResponse>() {
			@Override
			public void onResponse(Call<FReplyResponse> call, Response<FReplyResponse> response) {
				if(response.isSuccessful()) {
					try {
						FReplyResponse body = response.body();
						floorTatal = body.count;
						List<FReplyDTO> replyDTOs = new ArrayList<FReplyDTO>();
						for (FReplyDTO fReplyDTO:body.list){
							// Filtering happens after paging, so a page can show fewer than
							// pageSize rows while total still counts the hidden ones.
							if (fReplyDTO.remove == 0){
								replyDTOs.add(fReplyDTO);
							}
						}
						if(isLoadmore){
							fRelyMainAdatper.appendList(replyDTOs);
						}else {
							fRelyMainAdatper.reFreshItem(replyDTOs);
						}
						total = body.count;
						// Both list spinners are stopped whichever gesture started the load.
						mListView.stopLoadMore();
						mListView.stopRefresh();
					}catch (Exception e){
						e.printStackTrace();
						mListView.stopLoadMore();
						mListView.stopRefresh();
					}
				}
			}

			@Override
			public void onFailure(Call<FReplyResponse> call, Throwable t) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
				showToast("加载失败");
			}
		});
	}


	/**
	 * Passed to the reply adapter as its mode and sent as postFlagId for top-level comments;
	 * nested replies send 0.
	 */
	private static final int COMMON = 1;
	/**
	 * Input field of the most recently opened reply dialog; its positive button and vertifySubmit
	 * read it.
	 */
	private EditText editText;

	/**
	 * 回复一条评论
	 */
	public void postOneRely(FReplyDTO item, String reply) {
			// The reply appears in the list before the server answers. It is then sent with flag
			// 0, the reply's own id in the postId parameter and the post id in postReplyId, and
			// the text goes in content rather than plainText.
			item.repliesList.add(new RepliesDTO(UserUtils.getNickName(), reply));
			fRelyMainAdatper.notifyDataSetChanged();
			fRelyMainAdatper.frelySubAdapter.notifyDataSetChanged();
			postNetReply("",item.personId,item.postSectionId,item.fReplyId,0,item.postId,UserUtils.getNickName(),reply,"", "","");
	}

	/**
	 * Same as postOneRely, but the shown name and the nickName parameter are the user being
	 * answered, not the current user.
	 */
	public void postOneInnerRely(FReplyDTO item, String reply,String replyUserName) {
		item.repliesList.add(new RepliesDTO(replyUserName, reply));
		fRelyMainAdatper.notifyDataSetChanged();
		fRelyMainAdatper.frelySubAdapter.notifyDataSetChanged();
		postNetReply("",item.personId,item.postSectionId,item.fReplyId,0,item.postId,replyUserName,reply, "", "","");
	}
	/**
	 * Sends a nested reply to the shared reply endpoint. Success only confirms it to the user,
	 * because the list was already updated locally.
	 */
	public void postNetReply(String plainText, String persionid, String postSectionid, String postid, int postflagId, String postReplyId, String nickName, String content,String imageStr ,String videoStr,String audioStr) {
		HttpManager.post("forum/addFReply.do")
				.params("comment", "")
				.params("plainText", plainText)
				.params("personId", persionid)
				.params("postSectionId", postSectionid)
				.params("postId", postid)
				.params("postFlagId", String.valueOf(postflagId))
				.params("postReplyId", postReplyId)
				.params("nickName", nickName)
				.params("content", content)
				.params("imageStr", imageStr)
				.params("videoStr", videoStr)
				.params("audioStr", audioStr)
				.execute(new CustomCallBack<String>() {
					@Override
					public void onError(ApiException error) {
						hideProgress();
						// An ApiException with code 500 is read as the user being muted; other
						// errors close the progress silently.
						if (null != error && error.getCode() == 500) {
							showToast("已被禁言，无法回复");
						}
					}

					@Override
					public void onSuccess(String response) {
						removeProgressDialog();
						hideKeyboard();
						showToast("回复成功");
					}

					@Override
					public void onStart() {
						super.onStart();
					}

				});

	}
	/**
	 * Sends a top-level comment to the same endpoint as postNetReply. On success it empties all
	 * pending attachments and the text field, bumps the local reply count and reloads reply page
	 * one.
	 */
	public void postNetComment(String plainText, String persionid, String postSectionid, String postid, int postflagId, String postReplyId, String nickName, String content,String imageStr ,String videoStr,String audioStr) {
		HttpManager.post("forum/addFReply.do")
				.params("comment", "")
				.params("plainText", plainText)
				.params("personId", persionid)
				.params("postSectionId", postSectionid)
				.params("postId", postid)
				.params("postFlagId", String.valueOf(postflagId))
				.params("postReplyId", postReplyId)
				.params("nickName", nickName)
				.params("content", content)
				.params("imageStr", imageStr)
				.params("videoStr", videoStr)
				.params("audioStr", audioStr)
				.execute(new CustomCallBack<String>() {
					@Override
					public void onError(ApiException error) {
						hideProgress();
						if (null != error && error.getCode() == 500) {
							showToast("已被禁言，无法回复");
						}
					}

					@Override
					public void onSuccess(String response) {
						hideProgress();
						hideKeyboard();
						showToast("回复成功");
						// Resets the composer. camIndex returns to 0 and the add-picture marker is
						// added back after the adapter is cleared, so the grid holds only that
						// tile and taps on position 0 open the picker again.
						camIndex = 0;
						fileNameList.clear();
						videoList.clear();
						mImagePathAdapter.clearItems();
						videoAdapter.clearList();
						mPhotoList.add(String.valueOf(R.drawable.media_icon_addpic_focused));
						videoAdapter.notifyDataSetChanged();
						mImagePathAdapter.notifyDataSetChanged();
						// The count is raised locally instead of reloading the header; with the
						// current label this gives, for example, 回复(4) becoming 回复(5).
						postDetail.replyCount++;
						tvComment1.setText(REPLY+"("+postDetail.replyCount+")");
						isLoadmore = false;
						etSendmessage.setText("");
						deletelocalFile();
						// Clears the inherited selection list too, so a second send does not
						// repeat media from the first.
						getSelectMediaList().clear();
						currentpage = 1;
						fetchCommentList();
					}

					@Override
					public void onStart() {
						super.onStart();
					}

				});
	}

	public void showInnerReplyView(FReplyDTO item,String replyUserName) {
		showRelayDialog(item,replyUserName);
	}

	/**
	 * Opens a text dialog for logged-in users only. An empty replyUserName answers the reply
	 * itself, and a name answers that user inside the reply. Empty text is rejected with a toast
	 * and nothing is sent.
	 */
	public void showRelayDialog(final FReplyDTO item,final String replyUserName) {
		if (LoginUtil.isForumLogin(mContext)) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			View view = View.inflate(this, R.layout.forum_replyinner_editview, null);
			// Stored in the field so the positive button reads this dialog's input; opening
			// another dialog replaces it.
			editText = (EditText) view.findViewById(R.id.et_replycontent);
			builder.setTitle(R.string.forum_reply).setView(view).setPositiveButton(R.string.forum_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String reply = editText.getText().toString();
					if (TextUtils.isEmpty(reply)) {
						showToast(R.string.forum_empty_content);
					} else {
						if(TextUtils.isEmpty(replyUserName)){
							postOneRely(item, reply);
						}else{
							postOneInnerRely(item, reply,replyUserName);
						}
					}
				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
		}
	}

	public void showReplyView(FReplyDTO item) {
		showRelayDialog(item,"");
	}

	/**
	 * Mute gate: 1 shows the mute notice, 2 opens the reply dialog, and the initial 0 before
	 * fetchData answers does nothing.
	 */
	@Override
	public void commentReply(FReplyDTO mFReplyDTO) {
		if(isShit == 1){
			showUnBindDialog();
		}else if(isShit == 2){
			showReplyView(mFReplyDTO);
		}

	}

	@Override
	public void commentInnerReply(String userName,FReplyDTO mFReplyDTO) {
		if(isShit == 1){
			showUnBindDialog();
		}else if(isShit == 2){
			showInnerReplyView(mFReplyDTO,userName);
		}

	}

	@Override
	public void starReply(FReplyDTO item) {
		if(Constant.DEBUG) Log.d(TAG, "starReply: ");
		starreplyNet(item);
	}

	/**
	 * Opens the media area on the picker panel and hides the recorder, closing the soft keyboard
	 * first so the panel is not covered.
	 */
	@OnClick({R.id.bt_more})
	public void onBtMoreClick(View view) {
		if(LoginUtil.isForumLogin(mContext)){
			closeKeyBorad(etSendmessage);
			ll_bottom_media_area.setVisibility(View.VISIBLE);
			slBottomMore.setVisibility(View.VISIBLE);
			record_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the media area on the recorder panel. An uploaded clip's preview stays in place of the
	 * record button when one exists.
	 */
	@OnClick({R.id.bt_set_mode_voice})
	public void onBtSet_mode_voiceClick(View view) {
		if(LoginUtil.isForumLogin(mContext)){
			closeKeyBorad(etSendmessage);
			ll_bottom_media_area.setVisibility(View.VISIBLE);
			slBottomMore.setVisibility(View.GONE);
			record_layout.setVisibility(View.VISIBLE);
			if(rl_voice_up.getVisibility()==View.VISIBLE){
				rl_voice_up.setVisibility(View.VISIBLE);
			}else{
				recordView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void startDetailActForResult(Bundle pBundle) {
	}
	/**
	 * Seeds the photo grid with the add-picture tile and sizes both grids' cells to a third of the
	 * screen width. It also inflates the picker sheet once, for showPopDialog to reuse. It must
	 * run before initBottomAction and initBottomVideoViewLisenter, which use these objects.
	 */
	public void initPicAdapter(){

		mPhotoList.add(String.valueOf(R.drawable.media_icon_addpic_focused));

		int width = getGridWidth();

		videoAdapter = new VideoGridAdapter(mContext, width, width);
		mImagePathAdapter = new ImageShowAdapter(this, mPhotoList, width, width);

		myGrid.setAdapter(mImagePathAdapter);

		lvVideo.setAdapter(videoAdapter);

		mInflater = LayoutInflater.from(this);
		bottomActionView = mInflater.inflate(R.layout.forum_choose_files_view, null);
	}

	/**
	 * Example: a 1080-pixel-wide screen gives 360-pixel cells, three per row.
	 */
	private int getGridWidth() {
		int width = WindowsUtil.getScreenWH(this)[0]/3;

		return width;
	}
	/**
	 * Wires the picker sheet's options: record video, local video, album, camera and cancel. Each
	 * option checks its limit before starting a chooser.
	 */
	public void initBottomAction(){
		TextView albumTextView  = (TextView) bottomActionView.findViewById(R.id.choose_album);
		TextView camTextView = (TextView) bottomActionView.findViewById(R.id.choose_cam);
		TextView videoTextView = (TextView) bottomActionView.findViewById(R.id.choose_video);
		TextView videoLocalTextView = (TextView) bottomActionView.findViewById(R.id.choose_local_video);
		videoTextView.setVisibility(View.VISIBLE);

		TextView cancelTextView = (TextView) bottomActionView.findViewById(R.id.choose_cancel);
		videoTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupUtils.dismissPopupDialog();
				// Only one pending video is allowed, so a second pick is refused before the
				// recorder opens.
				if (!limitVideoCountNine()) {
					VideoConfig videoConfig = new VideoConfig();
					EditorCreateInfo editorCreateInfo = videoConfig.createVideoInfo(ForumCommtDetailActy.this);
					// The recorder is built from the app's video config; its result returns
					// through onActivityResult under REQUEST_PICKUP_VIDEO.
					QupaiServiceImpl qupaiService = new QupaiServiceImpl.Builder().setEditorCreateInfo(editorCreateInfo).build();
					qupaiService.showRecordPage(ForumCommtDetailActy.this, REQUEST_PICKUP_VIDEO);
				}
			}
		});
		videoLocalTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupUtils.dismissPopupDialog();
				if (!limitVideoCountNine()) {
					// 295: 选择本地视频
					videoChooserManager = new VideoChooserManager(ForumCommtDetailActy.this, ChooserType.REQUEST_PICK_VIDEO, "myfolder", true);
					videoChooserManager.setVideoChooserListener(ForumCommtDetailActy.this);
					try {
						videoChooserManager.choose();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		albumTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Unlike the other options, the sheet stays open when the photo limit is reached,
				// so the toast shows over it.
				if (!limitPicCountNine()) {
					PopupUtils.dismissPopupDialog();
					try {
						// 291: 从相册选择图片
						chooserType = ChooserType.REQUEST_PICK_PICTURE;
						mImageChooserManager = new ImageChooserManager(ForumCommtDetailActy.this,
								ChooserType.REQUEST_PICK_PICTURE, "myfolder", true);
						mImageChooserManager.setImageChooserListener(ForumCommtDetailActy.this);
						try {
							mImageChooserManager.choose();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (ActivityNotFoundException e) {
						showToast("没有找到照片");
					}
				}
			}
		});
		camTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupUtils.dismissPopupDialog();
				if (!limitPicCountNine()) {
					doPickPhotoAction();
				}
			}
		});

		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupUtils.dismissPopupDialog();
			}
		});

	}
	private void initBottomVideoViewLisenter(){
		// Tapping a pending video plays the local file it was uploaded from, not the server copy.
		lvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent videoDetail = new Intent(mContext,VideoCloudPortPlayActivity.class);
				videoDetail.putExtra("videoUrl",videoList.get(position).videoLocalUrl);
				mContext.startActivity(videoDetail);
			}
		});

		videoAdapter.setLisenter(new VideoGridAdapter.OnDeleteVideoLisenter() {
			@Override
			public void deleteVideo(final int position) {
				new android.app.AlertDialog.Builder(mContext)
						.setMessage("确认删除该视频?")
						.setPositiveButton(R.string.forum_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Guards against a stale position if the list changed while the
								// dialog was open.
								if (null != videoList && videoList.size() > position) {
									videoList.remove(position);
									videoAdapter.reFreshItem(videoList);
									// The grid is hidden once the last video is removed so it
									// takes no space.
									if (videoList.size() == 0) {
										lvVideo.setVisibility(View.GONE);
									}
								}
							}
						})
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.setCancelable(false)
						.show();
			}
		});
		// Tapping the add tile (camIndex) opens the picker sheet; tapping any photo asks whether
		// to delete it.
		myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (Constant.DEBUG) Log.d(TAG, "onItemClick: " + position + "--" + camIndex);
				selectIndex = position;
				if (selectIndex == camIndex) {
					closeKeyBorad(etSendmessage);
					showPopDialog(bottomActionView);
				} else {
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ForumCommtDetailActy.this);
					builder.setMessage("是否删除照片");

					builder.setTitle(null);
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							try {
								// The photo and its server name are removed at the same index. If
								// the lists are out of step the exception is caught and the grid
								// still refreshes in finally.
								mPhotoList.remove(selectIndex);
								fileNameList.remove(selectIndex);
								mImagePathAdapter.notifyDataSetChanged();
								// The add tile moves back one place, for example from 3 to 2 after
								// one of three photos is removed.
								camIndex--;
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								mImagePathAdapter.notifyDataSetChanged();
							}
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();

				}
			}
		});

	}

	/**
	 * The camera is only started when external storage is mounted, since the capture is written to
	 * a folder there.
	 */
	private void doPickPhotoAction() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			showToast("没有可用的存储卡");
		}

	}
	/**********************************************相机*********************************************************/
	/**
	 * 拍照获取图片
	 *
	 */
	private int chooserType;
	private ImageChooserManager mImageChooserManager;
	VideoChooserManager videoChooserManager;
	/**
	 * Starts the camera through the image chooser; the captured file returns through
	 * onActivityResult and onImageChosen. Any exception is shown as no camera app being found.
	 */
	protected void doTakePhoto() {
		try {
			// 294: 拍照
			chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
			mImageChooserManager = new ImageChooserManager(this,
					ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
			mImageChooserManager.setImageChooserListener(this);
			filePath = mImageChooserManager.choose();
		} catch (Exception e) {
			showToast("未找到系统相机程序");
		}
	}
	private AlertDialog mBuilder;
	private String time;
	/**
	 * Returns true and warns once the video grid already holds one item, which blocks any further
	 * video.
	 */
	private boolean limitVideoCountNine() {
		boolean flag = false;

		int count  = videoAdapter.getCount();
		if(count ==1){
			flag = true;
			showToast("只能上传1个视频!");
		}
		return flag;
	}
	/**
	 * 检验照片数量最多九张
	 * @return
	 */
	private boolean limitPicCountNine() {
		boolean flag = false;
		// A count of 10 means nine photos plus the add tile, so a tenth photo is refused.
		if(mImagePathAdapter.getCount()==10){
			flag = true;
			Toast.makeText(mContext,"最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}
	@Override
	public void onImageChosen(final ChosenImage image) {
		if(Constant.DEBUG) Log.d(TAG, "IMagePath:"+ image.getFilePathOriginal());

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if(image!=null){
					// The thumbnail path is kept in a shared field and added to the grid only when
					// the upload succeeds.
					imagePath = image.getFileThumbnail();
					camIndex++;

					// The scaled copy, not the original, is what gets uploaded.
					String newPath = com.fenvofen.component.utils.ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());

					File imageFile = new File(newPath);

					uploadPic(imageFile);

				}

			}
		});

	}
	private String filePath ;
	private String imagePath ;
	@Override
	public void onVideoChosen(final ChosenVideo video) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				removeProgressDialog();
				if (null != video && null != video.getVideoFilePath()) {
					final File videoFile = new File(video.getVideoFilePath());
					// Whole megabytes, truncated: a 400.9 MB file counts as 400 and passes, while
					// 401.2 MB counts as 401 and is refused.
					final int videoSizeMb = (int) (videoFile.length() / 1024.0 / 1024.0);
					if(Constant.DEBUG) Log.d(TAG, "video.getVideoFilePath(): " + video.getVideoFilePath() + "video.getsize" + videoFile.length() / 1024.0 / 1024.0 + "M");
					if (400 < videoSizeMb) {
						showToast("视频大小不能超过400M!");
					} else {

						if (!AbAppUtil.isNetworkAvailable(mContext) ) {
							showToast("未连接网络");
						}else {
							if(AbAppUtil.isWifi(mContext)){
								if (videoFile.exists()) {
									uploadVideo(videoFile);
								}
							}else{
								new AlertDialog.Builder(ForumCommtDetailActy.this)
										.setTitle("提示")
										.setMessage("您当前网络是3G/4G,这将耗费一些流量,是否要继续上传该视频?(文件大小" + videoSizeMb + "M)")
										.setPositiveButton(R.string.forum_ok, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialogInterface, int i) {
												if (videoFile.exists()) {
													uploadVideo(videoFile);
												}
											}
										}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {

									}
								}).show();

							}
						}
					}
				}
			}
		});
	}

	/**
	 * Chooser failure closes the "视频解析中" dialog that onActivityResult opened before handing the
	 * result on.
	 */
	@Override
	public void onError(String reason) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				removeProgressDialog();
			}
		});
	}

	/**
	 * Shows the given view as a full-screen popup over the bottom of ll_main, with a
	 * half-transparent mask. Releasing a touch above the view's llHeader closes it.
	 */
	@SuppressLint("NewApi")
	public void showPopDialog(View viewLayout) {
		Popup popup = new Popup();
		popup.setxPos(0);
		popup.setyPos(0);
		popup.setvWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setvHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setClickable(true);
		popup.setCustomView(viewLayout);
		// The first dialog is replaced by the second call below, which is built after the touch
		// listener is set and is the one shown.
		popupDialog = PopupUtils.createPopupDialog(mContext,popup);
		View.OnTouchListener listener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The header's top edge is the boundary; a touch released above it counts as a tap
				// on the dimmed area.
				int height = v.findViewById(R.id.llHeader).getTop();

				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {

					if (y < height) {

						PopupUtils.dismissPopupDialog();

					}

				}

				// Consuming every event keeps touches from passing through the mask to the list
				// beneath.
				return true;
			}
		};
		popup.setTouchListener(listener);
		popupDialog = PopupUtils.createPopupDialog(mContext,
				popup);

		popupDialog.showAtLocation((View) ((Activity) mContext).findViewById(R.id.ll_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(), popup.getyPos());
		View view = popupDialog.getContentView();
		// Above API 14 the mask view's alpha is set; older versions get a transparent background
		// drawable instead.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			view.findViewById(R.id.flMaskLayer).setAlpha(0.5f);
		} else {
			Drawable drawable1 = getResources().getDrawable(R.drawable.forum_bg_transparent);
			view.findViewById(R.id.flMaskLayer).setBackgroundDrawable(drawable1);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		closeKeyBorad(etSendmessage);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.reload();
		}
		if (WorkVoicePlayClickListener.isPlaying && WorkVoicePlayClickListener.currentPlayListener != null) {
			WorkVoicePlayClickListener.currentPlayListener.stopPlayVoice();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(Constant.DEBUG) Log.d(TAG, "onResume: ");
		if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== in onResume the isEdited is : "+isEdited);
		if(isEdited) {
			isLoadmore = false;
			currentpage = 1;
			fetchCommentList();
			getPostHostList(postEntity.fpostId);
			isEdited = false;
			hideKeyboard();
			slBottomMore.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(Constant.DEBUG) Log.d(TAG, "onRestart: ");
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(Constant.DEBUG) Log.d(TAG, "onStart: ");
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		PopupUtils.dismissPopupDialog();
		if(null!=localVoiceFile){
			localVoiceFile.delete();
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		super.onActivityResult(requestCode, resultCode, mIntent);
		if (resultCode == RESULT_OK) {
			// 291: 相册, 294: 拍照
			if ((requestCode == ChooserType.REQUEST_PICK_PICTURE
					|| requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)
					&& mImageChooserManager != null) {
				mImageChooserManager.submit(requestCode, mIntent);
			}

			// 295: 本地视频
			if (requestCode == ChooserType.REQUEST_PICK_VIDEO
					&& videoChooserManager != null) {
				// The dialog stays up until onVideoChosen or onError removes it.
				showProgressDialog("视频解析中...");
				videoChooserManager.submit(requestCode, mIntent);
			}
		}
		Log.d(TAG, "requestCode: "+requestCode);
		Log.d(TAG, "mIntent: "+mIntent);
		if(null!= mIntent){
			switch (requestCode) {
				case REQUEST_PICKUP_VIDEO:
					// The recorder's draft is deleted after its path is read; the file at that
					// path is then uploaded if it still exists.
					EditorResult result = new EditorResult(mIntent);
					String videoPath = result.getPath();
					result.getThumbnail();
					result.getDuration();
					QupaiDraftManager draftManager = new QupaiDraftManager();
					draftManager.deleteDraft(mIntent);
					if (null != videoPath) {
						File videoFile = new File(videoPath);
						if (videoFile.exists()) {
							uploadVideo(videoFile);
						}

					}
					break;
				case BACK_FROM_REPLY_DETAIL: {
					mIntent.getExtras();
				}
				break;
				case BACK_FROM_EDIT_FORUM: {
					isEdited = true;
				}
				break;
				default: {
				}
			}
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.forum_new_acitity_fcom_detail);
		ButterKnife.bind(this);
		initToolbar(R.id.toolbar, true);
		((TextView) mToolbar.findViewById(R.id.center_title)).setText("详情");
		Collections.emptyList();
		mContext = this;
		View headView = View.inflate(this, R.layout.forum_compettionheadview, null);
		webView = (WebView) headView.findViewById(R.id.webview);
		ivPostimage = (ImageView) headView.findViewById(R.id.iv_postimage);
		tvName = (TextView) headView.findViewById(R.id.tv_name);
		tvTheme = (TextView) headView.findViewById(R.id.tv_theme);
		tvPostCount = (TextView) headView.findViewById(R.id.tv_postCount);
		tvExperencescore = (TextView) headView.findViewById(R.id.tv_experencescore);
		tv_title = (TextView) headView.findViewById(R.id.tv_title);
		tv_mystarcount = (TextView) headView.findViewById(R.id.tv_mystarcount);
		ll_minestar = (LinearLayout) headView.findViewById(R.id.ll_minestar);
		userStarListRecyclerView = (RecyclerView) headView.findViewById(R.id.userstarList_RecyclerView);
		tv_nocontent  = (TextView) headView.findViewById(R.id.tv_nocontent);
		ll_inset = (LinearLayout) headView.findViewById(R.id.ll_inset);
		btn_add_collection  = (Button)headView.findViewById(R.id.btn_add_collection);
		btn_edit_card = (Button)headView.findViewById(R.id.btn_edit_card);
		fourmUserStarAdapter = new FourmUserStarAdapter(this);
		userStarListRecyclerView.setAdapter(fourmUserStarAdapter);
		userStarListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		rlStar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Utils.isFastClick()){
					// The request is the opposite of the current state: a post already liked
					// (iszan1 true) sends 0 to remove the like, otherwise 1.
					starPost(iszan1?0:1 );
				}else{
					showToast("请勿重复点击");
				}
			}
		});


		final View main_layout = this.findViewById(android.R.id.content).getRootView();
		main_layout.setSystemUiVisibility(View.GONE);
		// Chrome client for the post WebView; closeBar hides the status and navigation bars, and
		// showBar passes View.VISIBLE back to the root view.
		mChromeview = new FullChromeVIew(this, new FullChromeVIew.ShowBottomBarLinstenr() {
			@Override
			public void showBar() {

				main_layout.setSystemUiVisibility(View.VISIBLE);
			}

			@Override
			public void closeBar() {
				main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
		});
		// Required: every request on this screen reads its ids from this entity.
		postEntity = (PostEntity) getIntent().getSerializableExtra(FORUM);

		isstarPost();

		WebSettings webSettings = webView.getSettings();
		// Scripts in the post content need JavaScript to run in the header WebView.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultFixedFontSize(13);
		webSettings.setDefaultTextEncodingName("UTF-8");

		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webSettings.setSupportZoom(true);
		webSettings.setSaveFormData(false);
		webView.setWebChromeClient(mChromeview);
		//查看本帖全部评论
		fRelyMainAdatper = new FRelyMainAdatper(this,COMMON);
		fRelyMainAdatper.setCommentReplyLisenter(this);
		mListView.setAdapter(fRelyMainAdatper);
		mListView.addHeaderView(headView);
		// The loading state stays until showsucess, the deleted-post message or showError replaces
		// it.
		progressLayout.showLoading();
		getPostHostList(postEntity.fpostId);
		mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads page one and the header and collapses the composer.
				isLoadmore = false;
				currentpage =1;
				fetchCommentList();
				getPostHostList(postEntity.fpostId);
				slBottomMore.setVisibility(View.GONE);
				hideKeyboard();
			}

			@Override
			public void onLoadMore() {
				isLoadmore = true;
				if (currentpage * pageSize < total) {
					currentpage++;
					fetchCommentList();
				} else {
					mListView.stopLoadMore();
				}
			}
		});
		currentpage = 1;
		isLoadmore = false;
		fetchCommentList();
		initPicAdapter();
		initBottomAction();
		initBottomVideoViewLisenter();
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the list closes the composer only when no photo or video is pending, so
				// attachments being prepared are not hidden. Returning false lets the list scroll
				// as usual.
				if(fileNameList.size()<=0&&videoList.size()<=0){
					hideKeyboard();
				}
				return false;
			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only an unmuted user (isShit 2) with text can send. The upload then runs and its
				// success callbacks, upPicSuccess, upVideoSuccess and upAudioSuccess, each end in
				// sendComment.
				if (isShit == 1) {
					showUnBindDialog();
				} else if (isShit == 2) {
					String reply = etSendmessage.getText().toString();
					if (TextUtils.isEmpty(reply)) {
						ForumCommtDetailActy.this.showToast("请先输入文字");
					} else {
						showProgress("正在上传", null, 0);
						doUpLoad();
					}
				}
			}
		});
		rlComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Anything but a confirmed mute opens the composer, including the initial 0 state.
				if (isShit == 1) {
					showUnBindDialog();
				} else {
					showBottomBar();
				}
			}
		});
		fetchData();
		initRecordView();
	}

	/**
	 * Asks the server how long the user is muted in module 5. A positive duration sets both the
	 * shared CommonUtil flag and isShit to 1 and keeps a formatted time for the mute notice; zero
	 * or less sets both to 2.
	 */
	private void fetchData() {
		HttpManager.get("business/getSpeak.do").params("moduleType", String.valueOf(5)).execute(new CustomCallBack<Integer>() {
			@Override
			public void onError(ApiException error) {
				removeProgressDialog();
				if (error != null) showToast(error.getMessage());
			}

			@Override
			public void onSuccess(Integer response) {
				removeProgressDialog();
				if (response > 0) {
					CommonUtil.IS_SHIT_UP = 1;
					time = TimeUtils.formatDuring(response);
					isShit = 1;
				} else {
					CommonUtil.IS_SHIT_UP = 2;
					isShit = 2;
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				ForumCommtDetailActy.this.showProgressDialog("数据加载中");
			}
		});
	}

	/**
	 * Returns true, meaning the submission must stop, when nothing is selected and the reply
	 * dialog's text is blank.
	 */
	private boolean vertifySubmit(){
		boolean flag = false;
		if ((getSelectMediaList().size() <= 0) && TextUtils.isEmpty(editText.getText().toString().trim()) ) {
			showToast(R.string.forum_std_content_null);
			flag = true;
		}
		return flag;
	}

	@Override
	protected String[] setBottomSheetItems() {
		// Labels for the inherited media bottom sheet.
		return new String[]{"图片", "视频", "本地音频", "录音"};
	}

	@NonNull
	@Override
	public int getMediaRecyclerView() {
		return R.id.recycler;
	}

	@Override
	public CreateRequestLoad getSubmitBean() {
		return null;
	}
	/**
	 * Sends the top-level comment with all pending attachments. Images become "a.jpg,b.jpg," and
	 * each video becomes "id@url@image," with a trailing comma. The text goes in plainText,
	 * content is left empty and the flag is COMMON.
	 */
	public void sendComment(){
		if(TextUtils.isEmpty(voiceUploadFileurl)){
			voiceUploadFileurl="";
		}
		String content = etSendmessage.getText().toString();
		if(TextUtils.isEmpty(content)){
			showToast("请输入文字");
		}else{
			StringBuilder imageStrs = new StringBuilder();
			for (String path : this.fileNameList) {
				imageStrs.append(path+",");
			}
			StringBuilder videostrs = new StringBuilder();
			for (VideoEntity path : videoList) {
				videostrs.append(path.videoId+"@"+path.videoUrl+"@"+path.imageUrl+",");
			}
			postNetComment(content, postEntity.personId, postEntity.postSectionId, postEntity.fpostId, COMMON, postEntity.fpostId, UserUtils.getOwnUserName(), "", imageStrs.toString(), videostrs.toString() , voiceUploadFileurl );
		}
	}
	@Override
	public void doSubmitToServer(CreateRequestLoad createRequestLoad) {

		if(TextUtils.isEmpty(voiceUploadFileurl)){
			voiceUploadFileurl="";
		}
		String content = etSendmessage.getText().toString();
		if(TextUtils.isEmpty(content)){
			showToast("请输入文字");
		}else{
			StringBuilder imageStrs = new StringBuilder();
			for (String path : this.fileNameList) {
				imageStrs.append(path+",");
			}
			StringBuilder videostrs = new StringBuilder();
			for (VideoEntity path : videoList) {
				videostrs.append(path.videoId+"@"+path.videoUrl+"@"+path.imageUrl+",");
			}
			postNetComment(content, postEntity.personId, postEntity.postSectionId, postEntity.fpostId, COMMON, postEntity.fpostId, UserUtils.getOwnUserName(), "", imageStrs.toString(), videostrs.toString() , voiceUploadFileurl );
		}
	}

	@Override
	public void upPicSuccess(List<String> messageBeanList) {
		// Server names from the inherited upload are added to those already collected before the
		// comment is sent.
		for (String bean :messageBeanList){
			fileNameList.add(bean);
		}
		sendComment();

	}

	@Override
	public void upVideoSuccess(UpVideo messageBeanList) {
		VideoEntity video = new VideoEntity();
		video.setVideoId(messageBeanList.getVideoInfo().getId());
		video.setVideoUrl(messageBeanList.getVideoInfo().getUrl());
		video.setImageUrl(messageBeanList.getVideoInfo().getImageUrl());
		videoList.add(video);
		sendComment();
	}

	@Override
	public void onUploadProgress(int current) {
		// A zero progress value leaves the dialog text as it was.
		if(current>0){
			setProgressDialog("正在上传:" + current+"%");
		}

	}

	@Override
	public void upAudioSuccess(String audioid) {
		voiceUploadFileurl = audioid;
		sendComment();
	}

	/**
	 * 刷新本页以及之前所有页面
	 */

	private void refreshAllPage() {

		// Reloads every page loaded so far in one request: page 1 with size pageSize times
		// currentpage. Example: at page 3 it asks for 30 rows, and the adapter's list is replaced,
		// not appended.
		EbusinessService service = DataResource.createService(EbusinessService.class);
		Call<FReplyResponse> fReplyResponseCall = service.fReply(postEntity.postSectionId, postEntity.fpostId, "", 1, 1, pageSize * currentpage);
		fReplyResponseCall.enqueue(new retrofit2.Callback<FReplyResponse>() {
			@Override
			public void onResponse(Call<FReplyResponse> call, Response<FReplyResponse> response) {
				if(response.isSuccessful()) {
					try {
						FReplyResponse fReplyResponse = response.body();
						floorTatal = fReplyResponse.count;
						mReplyDTOs = new ArrayList<FReplyDTO>();
						for (FReplyDTO fReplyDTO:fReplyResponse.list){
							if (fReplyDTO.remove == 0){
								mReplyDTOs.add(fReplyDTO);
							}
						}
						fRelyMainAdatper.reFreshItem(mReplyDTOs);
						total = fReplyResponse.count;
						mListView.stopLoadMore();
						mListView.stopRefresh();
						removeProgressDialog();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<FReplyResponse> call, Throwable t) {
				removeProgressDialog();
				showToast("操作失败");
			}
		});
	}
	public void uploadVideo(File videoFile) {
		// Posts the video under the Filedata field with the login cookie. On success it adds the
		// entry, including the local path for playback, to videoList and shows the video grid. A
		// progress dialog runs from onStart to onFinish.
		String url = "http://appapi.forum.example/api//commonupload/video.do?";
		final File file = videoFile;
		AbRequestParams params = new AbRequestParams();
		params.put("Filedata", videoFile);
		String cookie = SPManager.getInstance().getUserCookie();
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		AbHttpUtil.getInstance(this).post(url, params, new AbStringHttpResponseListener() {
			UpLoadFileProgressDialog pd;
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if(Constant.DEBUG) Log.d(TAG, content);
				try {
					// Parse or field errors land in the catch block and count as a failed upload.
					ResultVideo resultVideo =  JSON.parseObject(content,ResultVideo.class);
					VideoEntity video = new VideoEntity();
					video.setVideoId(resultVideo.getVideoInfo().getId());
					video.setVideoUrl(resultVideo.getVideoInfo().getUrl());
					video.setImageUrl(resultVideo.getVideoInfo().getImageUrl());
					video.setVideoLocalUrl(Uri.parse(file.getAbsolutePath()).toString());
					videoList.add(video);
					videoAdapter.reFreshItem(videoList);
					if(videoAdapter.getCount()>0){
						lvVideo.setVisibility(View.VISIBLE);
					}else{
						lvVideo.setVisibility(View.GONE);
					}
				}catch (Exception e){
					removeProgressDialog();
					showToast("视频上传失败,请稍后再试!");
				}

			}
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				// Percent of bytes sent, computed in doubles then truncated. Example: 512 of 2048
				// bytes gives 25.
				int progress = (int) (((bytesWritten*1.0) / (totalSize*1.0))*100);
				if(Constant.DEBUG) Log.d(TAG, "bytesWritten"+bytesWritten+" totalSize:"+totalSize);
				if(Constant.DEBUG) Log.d(TAG, "progress"+progress);
				pd.setProgress(progress);
			}
			@Override
			public void onStart() {
				pd = new UpLoadFileProgressDialog(ForumCommtDetailActy.this);
				pd.show();
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				showToast(error.getMessage());
				if(Constant.DEBUG) Log.d("cacaca", statusCode +"statuscode" + content + error.getMessage());
			}

			@Override
			public void onFinish() {
				pd.dismiss();
			}
		});
	}
	/**
	 * 上传图片
	 */

	public void uploadPic(File files1) {

		// Uploads one image with the login cookie. On success the server's first path is stored
		// and the thumbnail is inserted before the add tile. Any failure undoes the camIndex
		// increase made in onImageChosen.
		AbRequestParams params = new AbRequestParams();
		params.put("file", files1);
		String cookie = SPManager.getInstance().getUserCookie();
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		AbHttpUtil.getInstance(mContext).post(picUrl, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					Log.d(TAG, content);
					UploadResult uploadResult = JSON.parseObject(content, UploadResult.class);
					if (uploadResult.result) {
						String fileName = uploadResult.path[0];
						fileNameList.add(fileName);
						// Inserting at count minus one keeps the add tile last. Example: [add]
						// with count 1 inserts at 0, giving [photo, add].
						mImagePathAdapter.addItem(mImagePathAdapter.getCount() -1, imagePath);
					} else {
						camIndex--;
					}
				} catch (Exception e) {
					e.printStackTrace();
					camIndex--;
				}
			}

			@Override
			public void onStart() {
				showProgressDialog("图片上传中...");
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				showToast(error.getMessage());
				camIndex--;
			}

			@Override
			public void onFinish() {
				removeProgressDialog();
			}
		});
	}

	/**
	 * Current like state of the post; isstarPost sets it, a successful starPost flips it, and the
	 * like button sends its opposite.
	 */
	public boolean iszan1 = false;
	/**
	 * 点赞接口
	 */

	public void starPost(int iszan) {

		// Sends the like (1) or unlike (0). On code "200" it moves the local zan count by one,
		// updates iszan1 and swaps the icon. Code "501" logs the user out.
		EbusinessService service = DataResource.createService(EbusinessService.class);
		Call<HttpStateModels> httpStateModelCall = service.updateBtnZan(UserUtils.getOwnUserId(), postEntity.fpostId, iszan);
		httpStateModelCall.enqueue(new retrofit2.Callback<HttpStateModels>() {
			@Override
			public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
				hideKeyboard();
				boolean isSuccess = response.isSuccessful();
				try {
					if (isSuccess) {
						HttpStateModel result = response.body();
						if("200".equals(result.code)){
							if(iszan==0){
								if(null!= postDetail){
									postDetail.zan--;
									iszan1 = false;
								}
								ivStarBtn.setImageResource(R.drawable.forum_zan);
							}else{
								if(null!= postDetail){
									postDetail.zan++;
									iszan1 = true;
								}
								ivStarBtn.setImageResource(R.drawable.forum_zan_ed);
							}
							tvStarBtn1.setText("赞(" + postDetail.zan + ")");
						}else if("501".equals(result.code)){
							LoginUtil.loginOutByOther(ForumCommtDetailActy.this);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Call<HttpStateModels> call, Throwable t) {
				showToast("操作失败");
			}
		});
	}
	/**
	 *是否点赞接口
	 */

	public void isstarPost() {
		// Reads whether the current user already liked the post and sets the icon and iszan1. Any
		// code other than "200" logs the user out.
		EbusinessService service = DataResource.createService(EbusinessService.class);
		Call<HttpStateBoolean> httpStateModelCall = service.btnZan(UserUtils.getOwnUserId(), postEntity.fpostId);
		httpStateModelCall.enqueue(new retrofit2.Callback<HttpStateBoolean>() {
			@Override
			public void onResponse(Call<HttpStateBoolean> call, Response<HttpStateBoolean> response) {
				hideKeyboard();
				if(response.isSuccessful()){
					try {
						HttpStateBoolean result = response.body();
						if("200".equals(result.code)){
							if(result.message){//zan
								iszan1 = true;
								ivStarBtn.setImageResource(R.drawable.forum_zan_ed);
							}else{
								ivStarBtn.setImageResource(R.drawable.forum_zan);
								iszan1 = false;
							}
						}else{
							LoginUtil.loginOutByOther(ForumCommtDetailActy.this);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<HttpStateBoolean> call, Throwable t) {
				showToast("请求失败");
			}
		});
	}
	/**
	 * 回复点赞接口
	 */

	public void starreplyNet(final FReplyDTO item) {
		// Sends a like on a reply. Success reloads the post header, not the reply list. A network
		// failure takes back one like from the row, which the adapter has already counted.
		EbusinessService service = DataResource.createService(EbusinessService.class);
		Call<HttpStateModels> httpStateModelCall = service.updateReplyBtnZan(UserUtils.getOwnUserId(), item.fReplyId);
		httpStateModelCall.enqueue(new retrofit2.Callback<HttpStateModels>() {
			@Override
			public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
				if(response.isSuccessful()){
					try {
						HttpStateModels result = response.body();
						if("200".equals(result.code)){
							Log.d(getClass().getSimpleName(), "===== onResponse: finfish starreplyNet then go to getPostHostList");
							getPostHostList(postEntity.fpostId);
						}else{
							LoginUtil.loginOutByOther(ForumCommtDetailActy.this);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<HttpStateModels> call, Throwable t) {
				item.isZan = 0;
				item.praiseCount--;
				fRelyMainAdatper.notifyDataSetChanged();
				showToast("点赞失败");
			}
		});

	}
	/**
	 * Share data built by showShareView.
	 */
	WxEntityUrl enrul = new WxEntityUrl();
	@Override
	public void showShareView(View iv, FReplyDTO mFReplyDTO) {

		enrul.url = "http://appapi.forum.example/api/wap/share.do?postId=" + postEntity.fpostId + "&replyId=" + mFReplyDTO.fReplyId;
		enrul.title = mContext.getResources().getString(R.string.forum_share_title);
		enrul.description = postEntity.plainText;
		enrul.imgUrl = null;
		if (null != mFReplyDTO.getAllImageList() && mFReplyDTO.getAllImageList().size() != 0) {
			enrul.imgUrl = mFReplyDTO.getAllImageList().get(0);
		}
	}

	/**
	 * Shows the mute notice that must be closed with its back button. The remaining time comes
	 * from fetchData.
	 */
	private void showUnBindDialog() {
		mBuilder = new AlertDialog.Builder(this).create();
		mBuilder.setCancelable(false);
		mBuilder.show();
		Window win = mBuilder.getWindow();
		win.setContentView(R.layout.forum_dialog_unbind);
		CenterTextView textView = (CenterTextView) win.findViewById(R.id.tv_time);
		textView.setText("由于不当言论,您已被禁言" +
				"\n" + "您在" + time + "后可正常使用," +
				"\n" + "若三次被禁言，则终身禁言");
		win.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBuilder.dismiss();
			}
		});
	}
	public void showBottomBar() {
		// Switches from the top bar to the text input and opens the keyboard, only when the top
		// bar is showing. INVISIBLE keeps its space in the layout.
		if(llBottomTopbar.getVisibility() ==View.VISIBLE){
			llBottomTopbar.setVisibility(View.INVISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			etSendmessage.requestFocus();
			showkeyBorad(etSendmessage);
		}

	}
	public void hiddenBottomBar() {
		// Brings the top bar back only when it was hidden by showBottomBar.
		if(llBottomTopbar.getVisibility() ==View.INVISIBLE){
			llBottomTopbar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.INVISIBLE);
		}

	}
	/**
	 * Closes the whole composer: the bars, the media panel and the keyboard together.
	 */
	private void hideKeyboard() {
		hiddenBottomBar();
		ll_bottom_media_area.setVisibility(View.GONE);
		closeKeyBorad(etSendmessage);
	}
}
