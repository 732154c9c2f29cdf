/*
 * Shows one forum post with its paginated reply list, and lets a logged-in user like, bookmark,
 * share, edit and answer it. onCreate inflates a header (WebView body, author stats, starred-user
 * strip) and puts it on top of a pull-to-refresh list fed by FRelyMainAdatper. It then fires
 * separate requests for the like state, the post detail and the first reply page. The bottom
 * composer gathers text, uploaded image paths, uploaded videos and one uploaded voice URL;
 * sendComment joins them and postNetComment clears them and reloads page one on success. Paging
 * state (currentpage, isLoadmore, total) and the add-picture tile position (camIndex) are shared
 * across callbacks, and onActivityResult routes chooser, recorder, edit and reply-detail results.
 */
package com.fenvofen.mall.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.LoginUtil;
import com.fenvofen.mall.R;
import com.fenvofen.mall.Tools;
import com.fenvofen.mall.base.BaseForumActivity;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.imagechooser.api.ChooserType;
import com.fenvofen.mall.imagechooser.api.ChosenImage;
import com.fenvofen.mall.imagechooser.api.ChosenVideo;
import com.fenvofen.mall.imagechooser.api.ImageChooserListener;
import com.fenvofen.mall.imagechooser.api.ImageChooserManager;
import com.fenvofen.mall.imagechooser.api.VideoChooserListener;
import com.fenvofen.mall.imagechooser.api.VideoChooserManager;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.model.VideoEntity;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.model.pojo.FReplyDTO;
import com.fenvofen.mall.model.pojo.FReplyResponse;
import com.fenvofen.mall.model.pojo.HttpStateBoolean;
import com.fenvofen.mall.model.pojo.PostDetail;
import com.fenvofen.mall.model.pojo.PostEntity;
import com.fenvofen.mall.model.pojo.RepliesDTO;
import com.fenvofen.mall.model.pojo.RespCancelCollection;
import com.fenvofen.mall.model.pojo.ResultVideo;
import com.fenvofen.mall.model.pojo.UploadResult;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.PopupUtils;
import com.fenvofen.mall.utils.utils.VideoConfig;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.FullChromeVIew;
import com.fenvofen.mall.utils.view.NoScrollGridView;
import com.fenvofen.mall.utils.view.PasteEditText;
import com.fenvofen.mall.utils.view.Popup;
import com.fenvofen.mall.utils.view.PopupDialog;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.fenvofen.mall.utils.view.RecordView;
import com.fenvofen.mall.utils.view.RecordViewAdapterLinstner;
import com.fenvofen.mall.utils.view.UpLoadFileProgressDialog;
import com.fenvofen.mall.utils.view.WorkVoicePlayClickListener;
import com.fenvofen.mall.view.adapter.FRelyMainAdatper;
import com.fenvofen.mall.view.adapter.FourmUserStarAdapter;
import com.fenvofen.mall.view.adapter.ImageShowAdapter;
import com.fenvofen.mall.view.adapter.VideoGridAdapter;
import com.fenvofen.mall.wxapi.QQBasicHelp;
import com.fenvofen.mall.wxapi.ShareViewModel;
import com.fenvofen.mall.wxapi.WXBasicHelp;
import com.fenvofen.mall.wxapi.WxEntityUrl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the reply adapter's listener (reply, inner reply, star, share, open detail) and as the
 * callback for the image and video chooser managers. Every network call reads ids from postEntity,
 * so it must be set before any request.
 */
public class ForumCommtDetailActy extends BaseForumActivity implements FRelyMainAdatper.CommentReplyLisenter, ImageChooserListener, VideoChooserListener {

	@BindView(R.id.mListView)
	AbPullListView mListView;
	@BindView(R.id.recordView)
	RecordView recordView;
	@BindView(R.id.iv_voice)
	ImageView iv_voice;
	@BindView(R.id.vote_voice_del)
	ImageView vote_voice_del;
	@BindView(R.id.rl_voice_up)
	RelativeLayout rl_voice_up;
	@BindView(R.id.layout03)
	LinearLayout layout03;
	@BindView(R.id.lv_video)
	NoScrollGridView lvVideo;
	@BindView(R.id.progressLayout)
	ProgressLayout progressLayout;
	@BindView(R.id.iv_star_btn)
	ImageView ivStarBtn;
	@BindView(R.id.tv_star_btn1)
	TextView tvStarBtn1;
	@BindView(R.id.tv_comment1)
	TextView tvComment1;
	@BindView(R.id.rlComment)
	RelativeLayout rlComment;
	@BindView(R.id.btn_send)
	Button btnSend;
	@BindView(R.id.et_sendmessage)
	PasteEditText etSendmessage;
	@BindView(R.id.bt_more)
	Button btMore;
	@BindView(R.id.ll_bottom_topbar)
	LinearLayout llBottomTopbar;
	@BindView(R.id.bottom_bar)
	LinearLayout bottomBar;
	@BindView(R.id.edit_bottombar)
	LinearLayout editBottombar;
	@BindView(R.id.rlStar)
	RelativeLayout rlStar;

	@BindView(R.id.sl_bottom_more)
	ScrollView slBottomMore;



	@BindView(R.id.ll_main)
	LinearLayout llMain;
	@BindView(R.id.ll_bottom_media_area)
	LinearLayout ll_bottom_media_area;

	/**
	 * Request code passed to the recorder page; its result is handled in the REQUEST_PICKUP_VIDEO
	 * branch of onActivityResult.
	 */
	public static final int REQUEST_PICKUP_VIDEO = 788;

	/**
	 * Bundle keys under which the edit screen receives the loaded PostDetail and the PostEntity.
	 */
	public static final String EDITCARD = "edit_card_postdeatil";
	public static final String EDITCARD_SECTION = "edit_card_postentity";

	/**
	 * Request codes for the reply-detail and edit screens; onActivityResult reacts to them only
	 * when a result Intent comes back.
	 */
	public static final int BACK_FROM_REPLY_DETAIL = 277;
	public static final int BACK_FROM_EDIT_FORUM = 278;
	@BindView(R.id.record_layout)
	FrameLayout record_layout;
	@BindView(R.id.myGrid)
	NoScrollGridView myGrid;
	LinearLayout ll_minestar;
	TextView tv_mystarcount;


	FRelyMainAdatper fRelyMainAdatper;
	int floorTatal;
	/**
	 * Label prefix for the comment counter; showsucess switches it between the participation and
	 * plain-reply wording according to postDetail.InSet.
	 */
	public String REPLY = "回复";
	/**
	 * Paging state: currentpage is the last page requested, total the server's reply count.
	 * onLoadMore asks for another page only while currentpage * pageSize < total.
	 */
	private int currentpage = 1;
	private int pageSize = 10;
	int total = 0;
	/**
	 * Set when the edit screen returns; onResume reloads the post and replies once and clears it.
	 */
	private boolean isEdited = false;
	ImageView ivPostimage;
	TextView tvName;
	TextView tvTheme;
	TextView tvPostCount;
	/**
	 * Starts as an empty object and is replaced by the first element of the detail response in
	 * showsucess; the header handlers all read this field.
	 */
	PostDetail postDetail = new PostDetail();
	RecyclerView userStarListRecyclerView;
	FourmUserStarAdapter fourmUserStarAdapter;
	TextView tvExperencescore;
	LinearLayout ll_inset;
	private Button btn_add_collection;
	private Button btn_edit_card;

	TextView tv_nocontent;
	/**
	 * The most recent recording on disk; replaced on a new recording and deleted on delete, after
	 * a successful send, and in onDestroy.
	 */
	public File localVoiceFile;
	/**
	 * Server URL of the uploaded voice clip; null until an upload succeeds, and sendComment turns
	 * null into an empty string.
	 */
	public String voiceUploadFileurl;
	private final static String TAG = "ForumCompetionActy";
	VideoChooserManager videoChooserManager;
	private ImageChooserManager mImageChooserManager;
	private final static int COMMON = 1;
	TextView tv_title;
	FullChromeVIew mChromeview;
	/**
	 * selectIndex is the tapped grid position; camIndex is the position of the add-picture tile,
	 * which equals the number of images counted so far.
	 */
	private int selectIndex = 0;
	private int camIndex = 0;
	private Context mContext = null;
	/**
	 * Videos already uploaded for the pending comment; each entry keeps server id, URLs and the
	 * local path used for preview.
	 */
	private List<VideoEntity> videoList=new ArrayList<>();
	private VideoGridAdapter videoAdapter;
	private ImageShowAdapter mImagePathAdapter=null;
	/**
	 * Backing list of the image grid; it holds the add-picture tile (a drawable id as a string)
	 * plus thumbnail paths.
	 */
	private ArrayList<String> mPhotoList=new ArrayList<>();
	/**
	 * Server paths of uploaded images, at the same index as their thumbnails in mPhotoList;
	 * sendComment joins them.
	 */
	private List<String> fileNameList = new ArrayList<String>();
	/**
	 * Picker sheet view (record video, local video, album, camera, cancel); inflated in
	 * initPicAdapter and shown by showPopDialog.
	 */
	private View bottomActionView=null;
	private PopupDialog popupDialog;
	/**
	 * Thumbnail path of the last chosen image; uploadPic reads it when the upload succeeds to add
	 * it to the grid.
	 */
	private String imagePath;
	private String filePath;
	WebView webView;
	/**
	 * Tells fetchCommentList whether to append the page (true) or replace the whole list (false);
	 * set before every fetch.
	 */
	private boolean isLoadmore;
	private ArrayList<FReplyDTO> mReplyDTOs;
	PostEntity postEntity;
	/**
	 * Current like state of the post as reported by the server; the like button sends the opposite
	 * value.
	 */
	public boolean iszan1=false;
	/**
	 * Image upload endpoint used by uploadPic.
	 */
	String picUrl = Constant.SERVER_ADDRESS+"forum/uploadImage.do?";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout must be set before ButterKnife.bind, which resolves the @BindView fields from it.
		setAbContentView(R.layout.acitity_fcom_detail);

		ButterKnife.bind(this);
		Collections.emptyList();
		mContext = this;
		// The header is inflated on its own, so its views are looked up through headView instead
		// of being bound by ButterKnife.
		View headView = View.inflate(this, R.layout.compettionheadview, null);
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
		tv_nocontent = (TextView) headView.findViewById(R.id.tv_nocontent);
		ll_inset = (LinearLayout) headView.findViewById(R.id.ll_inset);
		btn_add_collection = (Button) headView.findViewById(R.id.btn_add_collection);
		btn_edit_card = (Button) headView.findViewById(R.id.btn_edit_card);
		// Horizontal strip of users who starred the post; filled by setUserStarCountList in
		// participation mode.
		fourmUserStarAdapter = new FourmUserStarAdapter(this);
		userStarListRecyclerView.setAdapter(fourmUserStarAdapter);
		userStarListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

		// Toggles the like: when iszan1 is true it sends 0 (unlike), otherwise 1; a failed login
		// check does nothing.
		rlStar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (loginFromWhich()) {
					starPost(iszan1 ? 0 : 1);
				}
			}
		});

		// The window's root view receives the system UI flags, so the WebView chrome callbacks
		// below can toggle full screen.
		final View main_layout   =  findViewById(android.R.id.content).getRootView();
        main_layout.setSystemUiVisibility(View.GONE);
		mChromeview=new FullChromeVIew(ForumCommtDetailActy.this, new FullChromeVIew.ShowBottomBarLinstenr() {
			@Override
			public void showBar() {
				// Restores the status and navigation bars.
				main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}

			@Override
			public void closeBar() {
				// Hides both the status bar and the navigation bar.
				main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
		});

		WindowsUtil.initDisplayDefaultTitle(this, "详情");
		// Post passed by the caller; its fpostId, postSectionId and personId feed every request
		// here, so a missing extra fails on the first call.
		postEntity = (PostEntity) getIntent().getSerializableExtra("fourm_entity");


		// The like-state request runs on its own and does not wait for the detail load.
		isstarPost();
		//webview 加载字体自适应
		WebSettings webSettings = webView.getSettings();
		// JavaScript, zoom and a fixed default font size let the post HTML and its embedded media
		// render in the header.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultFixedFontSize(13);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
		webSettings.setSupportZoom(true);
		webSettings.setSaveFormData(false);
		// The chrome client supplies the show/hide bar callbacks defined above.
		webView.setWebChromeClient(mChromeview);//视频所用上下文

		  fRelyMainAdatper = new FRelyMainAdatper(this, COMMON);
		fRelyMainAdatper.setCommentReplyLisenter(this);
		mListView.setAdapter(fRelyMainAdatper);
		mListView.addHeaderView(headView);


		// The loading view stays until showsucess, showError or the empty-post message replaces
		// it.
		progressLayout.showLoading();
		getPostHostList(postEntity.fpostId);
		// Pull-to-refresh resets paging to page one and reloads both the post and the replies;
		// load-more appends the next page.
		mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
			@Override
			public void onRefresh() {
				isLoadmore = false;
				currentpage = 1;
				fetchCommentList();
				getPostHostList(postEntity.fpostId);
				slBottomMore.setVisibility(View.GONE);
				hideKeyboard();

			}

			@Override
			public void onLoadMore() {
				isLoadmore = true;
				// Example: total 25, pageSize 10: after page 1 10 < 25 so page 2 loads, 20 < 25 so
				// page 3 loads, then 30 is not below 25 and the spinner just stops.
				if (currentpage * pageSize < total) {
					currentpage += 1;
					fetchCommentList();
				} else {
					mListView.stopLoadMore();
				}
			}
		});

		// First reply page; currentpage and isLoadmore are set first because fetchCommentList
		// reads them.
		currentpage = 1;
		isLoadmore = false;
		fetchCommentList();
		// Order matters: initPicAdapter creates the adapters and bottomActionView that
		// initBottomAction and initBottomVideoViewLisenter attach listeners to.
		initPicAdapter();
		initBottomAction();
		initBottomVideoViewLisenter();
		// Touching the list collapses the composer only when no images or videos are attached, so
		// pending attachments stay on screen; returning false keeps scrolling working.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(fileNameList.size() <= 0 && videoList.size() <= 0){
					hideKeyboard();
				}
				return false;
			}
		});


		// Sending needs a login; when the check fails the tap is ignored.
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (loginFromWhich()) {
					sendComment();
				}
			}
		});
		// Tapping the comment counter opens the input bar and the keyboard.
		rlComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showBottomBar();
			}
		});
		initRecordView();
	}

	/**
	 * Only forgets the uploaded URL; the local recording is left for deletelocalFile.
	 */
	public void deleteStrFile() {
		voiceUploadFileurl = null;
	}

	/**
	 * Launcher metadata value 1 switches to a cookie check through a content provider; any other
	 * value uses AccountCore's login flag. On false, callers mostly do nothing.
	 */
	private boolean loginFromWhich(){
		if(WindowsUtil.getInstance().getLauncherMetaData(this)!= 1){
			if(!AccountCore.getInstance(this).isLogin()){
				return false;
			}
		}else{
			if(!Tools.loadCookieByContentProvider(this)){
				return false;
			}
		}
		return true;
	}

	/**
	 * Each new recording first deletes the previous one, so at most one clip is kept, then uploads
	 * the new file.
	 */
	public void initRecordView() {
		recordView.setLisenter(new RecordViewAdapterLinstner() {
			@Override
			public void onRecordCompleted(final File file, int second) {
				super.onRecordCompleted(file, second);
				// Runs on the UI thread because the follow-up calls change views.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (localVoiceFile != null) {
							deletelocalFile();
							localVoiceFile = null;
						}
						// localVoiceFile is set right after starting the upload;
						// showVoiceUploadSuccess reads it when the upload succeeds to decide which
						// view to show.
						uploadVoiceFile(file);
						localVoiceFile = file;
					}
				});
			}
		});
		vote_voice_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				deletelocalFile();
			}
		});
	}

	/**
	 * Hides the uploaded-clip row, drops the server URL and deletes the file; the localVoiceFile
	 * reference itself stays set.
	 */
	public void deletelocalFile() {
		rl_voice_up.setVisibility(View.GONE);
		deleteStrFile();
		if (localVoiceFile != null) {
			localVoiceFile.delete();
		}
	}

	/**
	 * With a recording present, swaps the recorder for a playback row whose tag holds the file
	 * path read by the play listener; otherwise shows the recorder again.
	 */
	public void showVoiceUploadSuccess(String voiceUploadFileurl) {
		if (localVoiceFile != null) {
			rl_voice_up.setVisibility(View.VISIBLE);
			recordView.setVisibility(View.GONE);
			iv_voice.setTag(localVoiceFile.getAbsolutePath());
			iv_voice.setOnClickListener(new WorkVoicePlayClickListener(iv_voice, ForumCommtDetailActy.this));
		} else {
			rl_voice_up.setVisibility(View.GONE);
			recordView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Posts the clip as multipart form data with name, type and file, plus the stored cookie. On
	 * code "200" the message field holds the clip URL; any other code is handled as a session
	 * ended elsewhere.
	 */
	public void uploadVoiceFile(File file) {
		String attachUrl = Constant.SERVER_ADDRESS + "audio/upload.do";
		AbRequestParams params = new AbRequestParams();
		if (Constant.DEBUG)
			Log.d(TAG, "uploadVoiceFile: " + file.getName() + file.getAbsolutePath());
		params.put("name", file.getName());
		params.put("type", "mp3");
		params.put("file", file);

		String cookie = FLApplication.dbsp.getLocCookies();
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		// onStart shows the wait dialog and onFinish removes it, whatever the outcome.
		AbHttpUtil.getInstance(this).post(attachUrl, params, new AbStringHttpResponseListener()
		{
			@Override
			public void onSuccess(int statusCode, String content) {
				// 获取数据成功会调用这里
				if (Constant.DEBUG)
					Log.d(TAG, content);
				HttpStateModels  httpstateModels = JSON.parseObject(content, HttpStateModels.class);
				if("200".equals(httpstateModels.code)) {
					voiceUploadFileurl = httpstateModels.message;
					showVoiceUploadSuccess(voiceUploadFileurl);
				}else {
					// 已经在另外一个地方登录了
						LoginUtil.loginOutByOther(ForumCommtDetailActy.this);
				}
			}

			@Override
			public void onStart() {
				// 开始执行前
				showProgressDialog(AbStrUtil.getString(ForumCommtDetailActy.this, R.string.wait));
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// 获取数据失败会调用这里
				showToast("录音上传失败" + statusCode + content);
			}

			@Override
			public void onFinish() {
				// 完成后调用，失败，成功，都要调用
				removeProgressDialog();
			}
		});
	}
	/**
	 * get 帖子详细
	 *
	 * @param id
	 */
	public void getPostHostList(String id) {
		// The detail endpoint returns a list. An empty list means the post is gone and gets the
		// empty-state message; otherwise showsucess renders element 0. Any exception while
		// rendering ends in the retryable error view.
		EbusinessService  service = DataResource.createService(EbusinessService.class);
		Call<List<PostDetail>> listCall = service.fPostDetail(id);
		listCall.enqueue(new Callback<List<PostDetail>>() {
			@Override
			public void onResponse(Call<List<PostDetail>> call, Response<List<PostDetail>> response) {
				if (response.isSuccessful()) {
					try {
						Log.d(getClass().getSimpleName(),"===== onResponse: fPostDetail success and the response is "+response.body().toString());

						// An empty list prints as "[]", which is what this comparison detects.
						if("[]".equals(response.body().toString())){
							removeProgressDialog();
							progressLayout.showEmpty("抱歉,该贴已被删除...");
						}else{
							showsucess(response);
						}
					} catch (Exception e) {
						e.printStackTrace();
						removeProgressDialog();
						showError("加载失败");
					}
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
	 * The retry button reloads only the post detail, not the reply list.
	 */
	public  void showError(String msg){
		if (progressLayout != null) {
			progressLayout.showError(msg, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getPostHostList(postEntity.fpostId);
				}
			});
		}
	}

	/**
	 * Renders the header from the first detail element: the post HTML goes into the WebView behind
	 * a head whose CSS scales images and videos to the screen width, then the counters, avatar,
	 * bookmark and edit handlers are set.
	 */
	private void showsucess(Response<List<PostDetail>> response) {

		StringBuffer sb = new StringBuffer();
		sb.append("<!DOCTYPE HTML><head>" +
				"   <meta charset=\"UTF-8\">" +
				"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
				"  <title>Title</title>" +
				"  <style type=\"text/css\"> " +
				"video, img {" +
				"    display: block;" +
				"    max-width: 100%;" +
				"    margin: 0 auto;" +
				"  }" +
				"  </style>" +
				"  </head>");
		postDetail = response.body().get(0);
		sb.append(response.body().get(0).content);
		// A null base URL loads the HTML with no origin, so the post content must use absolute
		// URLs.
		webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);

		tv_title.setText("" + postDetail.postTitle);
		ImageLoader.getInstance().displayImage(postDetail.avt, ivPostimage, FLApplication.imageOptions);
		tvExperencescore.setText("积分:" + postDetail.score);
		tvTheme.setText("主题:" + postDetail.tc);
		tvPostCount.setText("回贴:" + postDetail.replyCount);
		tvName.setText("" + postDetail.personName);
		tvStarBtn1.setText("赞(" + postDetail.zan + ")");
		btn_add_collection.setText("收藏(" + postDetail.collectionCount + ")");
		// InSet 1 is participation mode: the counter uses the participation label and the user's
		// star count and the starred-user strip are shown. Otherwise the input bar collapses and
		// the strip is hidden.
		if (postDetail.InSet == 1) {
			REPLY = "参与";
			ll_inset.setVisibility(View.VISIBLE);
			setMystarcount();
			setUserStarCountList();

		} else {
			hiddenBottomBar();
			REPLY = "回复";
			ll_inset.setVisibility(View.GONE);
		}
		Log.d(TAG, "showsucess: REPLY" + REPLY);
		tvComment1.setText(REPLY + "(" + postDetail.replyCount + ")");
		if (progressLayout != null) {
			progressLayout.showContent();
		}
		removeProgressDialog();

		ivPostimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the avatar opens the author's profile unless the author is the current
				// user, matched against the stored "_id".
				if (!loginFromWhich()) {
					showToast("请先登录");
				} else if (!postDetail.personId.equals(FLApplication.dbsp.getString("_id"))) {

					FReplyDTO fReplyDTO = new FReplyDTO();
					fReplyDTO.personId = postDetail.personId;
					fReplyDTO.nickName = postDetail.personName;
					fReplyDTO.imageSrc = postDetail.avt;

					Bundle pBundle = new Bundle();
					pBundle.putSerializable("reply_detail", fReplyDTO);
					openActivity(OthersAccountCenter.class, pBundle);
				}

			}
		});

		//收藏
		btn_add_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The server replies with the post's bookmark count as a number in message.
				// Example: local count 5 and reply 5 means it was already bookmarked; reply 6
				// updates the label to 6. A null message is handled as a logged-out session.
				if (loginFromWhich()) {
					EbusinessService  service = DataResource.createService(EbusinessService.class);
					Call<RespCancelCollection> call = service.addCollection(postDetail.postId, 0);
					call.enqueue(new Callback<RespCancelCollection>() {
						@Override
						public void onResponse(Call<RespCancelCollection> call, Response<RespCancelCollection> response) {
							if (response.isSuccessful()) {
								if(response.body().message==null ){
									LoginUtil.loginOutByOther(ForumCommtDetailActy.this);
								}else{
									// The JSON number arrives as a Double and is truncated to int
									// before the comparison.
									double  num = (Double) response.body().message;
									int backNum=(int)num;
									if(backNum == postDetail.collectionCount ){
										Toast.makeText(ForumCommtDetailActy.this, "您已经添加过收藏", Toast.LENGTH_SHORT).show();
									}else {
										Toast.makeText(ForumCommtDetailActy.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
										postDetail.collectionCount=backNum;
										btn_add_collection.setText("收藏("+ postDetail.collectionCount+")");
									}
								}
							}
						}

						@Override
						public void onFailure(Call<RespCancelCollection> call, Throwable t) {
							if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== error: " + t.getMessage());
						}
					});

				}
			}
		});


		//跳转编辑贴
		if (postDetail.personId.equals(FLApplication.dbsp.getString("_id"))) {
			btn_edit_card.setVisibility(View.VISIBLE);
			btn_edit_card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle pBundle = new Bundle();
					// Both the detail and the entity go to the edit screen; on return
					// onActivityResult sets isEdited and onResume reloads.
					pBundle.putSerializable(EDITCARD, postDetail);
					pBundle.putSerializable(EDITCARD_SECTION, postEntity);
					if(loginFromWhich()){
						Intent intent = new Intent(mContext, AddForumActivity.class);
						intent.putExtras(pBundle);
						startActivityForResult(intent, BACK_FROM_EDIT_FORUM);
						hideKeyboard();
					}
				}
			});
		}
	}

	/**
	 * The "no content" note appears only for a non-null empty list; a null list hides it.
	 */
	private void setUserStarCountList() {
		fourmUserStarAdapter.reFreshItem(postDetail.fReplyDTOList);
		if (postDetail.fReplyDTOList != null && postDetail.fReplyDTOList.size() == 0) {
			tv_nocontent.setVisibility(View.VISIBLE);
		} else {
			tv_nocontent.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the user's own star count only when it is above zero.
	 */
	private void setMystarcount() {
		if (postDetail.praiseCount > 0) {
			tv_mystarcount.setText(postDetail.praiseCount + "");
			ll_minestar.setVisibility(View.VISIBLE);
		} else {
			ll_minestar.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests page currentpage (pageSize items) of the post's replies, keeps entries whose remove
	 * flag is 0, then appends or replaces according to isLoadmore. total takes the server count,
	 * including removed entries, and the spinners stop on success, exceptions and network failure.
	 */
	public void fetchCommentList() {

		EbusinessService  service = DataResource.createService(EbusinessService.class);
		Call<FReplyResponse> fReplyResponseCall = service.fReply(postEntity.postSectionId,postEntity.fpostId,"", COMMON, currentpage, pageSize);
		fReplyResponseCall.enqueue(new Callback<FReplyResponse>() {
			@Override
			public void onResponse(Call<FReplyResponse> call, Response<FReplyResponse> response) {
				if (response.isSuccessful()) {
					try {
						FReplyResponse body = response.body();
						floorTatal = body.count;
						List<FReplyDTO> replyDTOs = new ArrayList<FReplyDTO>();
						for(FReplyDTO fReplyDTO:body.list){
							if(fReplyDTO.remove==0){
								replyDTOs.add(fReplyDTO);
							}
						}

						if (isLoadmore) {
							fRelyMainAdatper.appendList(replyDTOs);
						} else {
							fRelyMainAdatper.reFreshItem(replyDTOs);
						}
						total = body.count;
						mListView.stopLoadMore();
						mListView.stopRefresh();
					} catch (Exception e) {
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
	 * Adds the reply locally and refreshes both list adapters before the server call, so it shows
	 * at once; postNetReply does not undo it on failure.
	 */
	public void postOneRely(FReplyDTO item, String content) {
		item.repliesList.add(new RepliesDTO(UserInfoDetail.getOwnUserName(), content));
		fRelyMainAdatper.notifyDataSetChanged();
		fRelyMainAdatper.frelySubAdapter.notifyDataSetChanged();
		//服务器请求
		postNetReply("", item.personId, item.postSectionId, item.fReplyId, 0, item.postId, UserInfoDetail.getOwnUserName(), content, "", "", "");

	}

	/**
	 * Same as postOneRely, except the target nickname is used both for the local row and for the
	 * request.
	 */
	public void postOneInnerRely(FReplyDTO item, String content, String nickName) {
		item.repliesList.add(new RepliesDTO(nickName, content));
		fRelyMainAdatper.notifyDataSetChanged();
		fRelyMainAdatper.frelySubAdapter.notifyDataSetChanged();
		//服务器请求
		postNetReply("", item.personId, item.postSectionId, item.fReplyId, 0, item.postId, nickName, content, "", "", "");
	}

	/**
	 * 回复服务器请求
	 */
	public void postNetReply(String plainText,String persionid,String postSectionid,String replyid,int posttype,String postid,String nickname,String content,String image,String video,String audioStr ) {
		EbusinessService  service = DataResource.createService(EbusinessService.class);
		Call<HttpStateModels> httpStateModelCall = service.addFReply("",plainText ,persionid,postSectionid,replyid,posttype,postid,nickname,content,image,video,audioStr);
		httpStateModelCall.enqueue(new Callback<HttpStateModels>() {
			@Override
			public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
				hideKeyboard();
				if (response.isSuccessful()) {
					try {
						if("200".equals(response.body().code)){
							removeProgressDialog();
						}else {
							LoginUtil.loginOutByOther(ForumCommtDetailActy.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(Call<HttpStateModels> call, Throwable t) {
				showToast("回复失败");
			}

		});

	}
	/**
	 * 回复服务器请求
	 */
	public void postNetComment(String plainText,String persionid,String postSectionid,String replyid,int posttype,String postid,String nickname,String content,String image,String video,String audioStr ) {
		EbusinessService  service = DataResource.createService(EbusinessService.class);
		Call<HttpStateModels> httpStateModelCall = service.addFReply("",plainText ,persionid,postSectionid,replyid,posttype,postid,nickname,content,image,video,audioStr);
		httpStateModelCall.enqueue(new Callback<HttpStateModels>() {
			@Override
			public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
				hideKeyboard();
				if (response.isSuccessful()) {
					try {
						if("200".equals(response.body().code)){
							camIndex=0;
							fileNameList.clear();
							videoList.clear();
							mImagePathAdapter.clearItems();
							videoAdapter.clearList();
							// mPhotoList gets the add-picture tile back so camIndex 0 points at it
							// again.
							mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
							videoAdapter.notifyDataSetChanged();
							mImagePathAdapter.notifyDataSetChanged();
							postDetail.replyCount++;
							tvComment1.setText(REPLY + "(" + postDetail.replyCount + ")");
							isLoadmore = false;
							removeProgressDialog();
							etSendmessage.setText("");
							// Deletes the sent recording and forgets its URL.
							deletelocalFile();
							currentpage = 1;
							fetchCommentList();
						}else {
							LoginUtil.loginOutByOther(ForumCommtDetailActy.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				removeProgressDialog();
			}
			@Override
			public void onFailure(Call<HttpStateModels> call, Throwable t) {
				removeProgressDialog();
				showToast("回复失败");
			}

		});

	}



	/**
	 * Opens the reply dialog aimed at a named user inside a reply.
	 */
	public void showInnerReplyView(final FReplyDTO item, final String nikeName) {
		showRelayDialog(item, nikeName);
	}
	/**
	 * Needs a login. An empty nickName posts a direct reply to the comment, any other value an
	 * inner reply; empty text only shows a toast.
	 */
	public  void showRelayDialog(final FReplyDTO item, final String nickName){
		if(loginFromWhich()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = View.inflate(this, R.layout.forumreplyinner_editview, null);
			final EditText editText = (EditText) view.findViewById(R.id.et_replycontent);
			builder.setTitle(R.string.reply);
			builder.setView(view).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String content = editText.getText().toString();
					if (TextUtils.isEmpty(content)) {
						showToast(R.string.empty_content);
					} else {
						//新增回复
						if (TextUtils.isEmpty(nickName)) {
							postOneRely(item, content);
						} else {
							//新增内部回复
							postOneInnerRely(item, content, nickName);
						}
					}
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.show();
		}
	}
	public void showReplyView(FReplyDTO item) {
		showRelayDialog(item,"");
	}

	/**
	 * Adapter callbacks routed to the reply dialog and the reply-star request.
	 */
	@Override
	public void commentReply(FReplyDTO item) {
		showReplyView(item);
	}

	@Override
	public void commentInnerReply(String nickname, FReplyDTO item) {
		showInnerReplyView(item, nickname);
	}

	@Override
	public void starReply(FReplyDTO item) {
		if (Constant.DEBUG) Log.d(TAG, "starReply: ");
		starreplyNet(item);
	}

	/**
	 * Text is required even when attachments exist. Images are joined as "a.jpg,b.jpg," and each
	 * video as "id@url@imageUrl,", both with a trailing comma. The text goes in the plainText slot
	 * with an empty content, type 1 and the post id as both reply id and post id.
	 */
	public void sendComment() {
		String content = etSendmessage.getText().toString();
		if (TextUtils.isEmpty(content)) {
			showToast("请输入文字");
		} else {
			if(TextUtils.isEmpty(voiceUploadFileurl)){
				voiceUploadFileurl="";
			}
			StringBuilder imageStrs = new StringBuilder();
			for (String s : fileNameList) {
				imageStrs.append(s+",");
			}
			StringBuilder videostrs = new StringBuilder();
			for (VideoEntity videoEntity: videoList) {
				videostrs.append(videoEntity.videoId+"@"+videoEntity.videoUrl+"@"+videoEntity.imageUrl+",");
			}
			showProgressDialog(AbStrUtil.getString(this, R.string.wait));
			postNetComment(content, postEntity.personId, postEntity.postSectionId, postEntity.fpostId, 1, postEntity.fpostId,
					UserInfoDetail.getOwnUserName(), "", imageStrs.toString(), videostrs.toString(),voiceUploadFileurl );
		}

	}
	/**
	 * Shows the attachment panel and hides the recorder; the keyboard closes first so the two
	 * don't overlap.
	 */
	@OnClick(R.id.bt_more)
	public void onBtMoreClick(View v) {
		if(loginFromWhich()) {
			closeKeyBorad(etSendmessage);
			ll_bottom_media_area.setVisibility(View.VISIBLE);
			slBottomMore.setVisibility(View.VISIBLE);
			record_layout.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the recorder area; an already uploaded clip keeps its playback row, otherwise the
	 * recorder itself is shown.
	 */
	@OnClick(R.id.bt_set_mode_voice)
	public void onBtSet_mode_voiceClick(View v) {
		if(loginFromWhich()) {
			closeKeyBorad(etSendmessage);
			ll_bottom_media_area.setVisibility(View.VISIBLE);
			slBottomMore.setVisibility(View.GONE);
			record_layout.setVisibility(View.VISIBLE);
			if (rl_voice_up.getVisibility() == View.VISIBLE) {
				rl_voice_up.setVisibility(View.VISIBLE);
			} else {
				recordView.setVisibility(View.VISIBLE);
			}
		}

	}


	/**
	 * 发送图片
	 */

	public void initPicAdapter(){
		mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
		int width = getGridWidth();
		videoAdapter =new VideoGridAdapter(mContext,width,width);
		mImagePathAdapter = new ImageShowAdapter(this, mPhotoList, width, width);
		myGrid.setAdapter(mImagePathAdapter);
		lvVideo.setAdapter(videoAdapter);
		bottomActionView = (View) mInflater.inflate(R.layout.choose_files_view, null);
	}

	/**
	 * Example: a 1080 px wide screen gives 360 px cells.
	 */
	private int getGridWidth() {
		int[] screenWH = WindowsUtil.getScreenWH(ForumCommtDetailActy.this);
		int screenWidth = screenWH[0];
		int width = screenWidth / 3;
		return width;
	}

	/**
	 * Wires the picker sheet. Each option closes the sheet and checks the attachment limit before
	 * starting the recorder, the video chooser, the album or the camera.
	 */
	public void initBottomAction() {
		TextView albumTextView = (TextView) bottomActionView.findViewById(R.id.choose_album);//相册选取
		TextView camTextView = (TextView) bottomActionView.findViewById(R.id.choose_cam);//拍照
		TextView videoTextView = (TextView) bottomActionView.findViewById(R.id.choose_video);
		TextView videoLocalTextView = (TextView) bottomActionView.findViewById(R.id.choose_local_video);//本地视频
		videoTextView.setVisibility(View.VISIBLE);
		TextView cancelTextView = (TextView) bottomActionView.findViewById(R.id.choose_cancel);//取消
		videoTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				PopupUtils.dismissPopupDialog();
				if(!limitVideoCountNine()){
					VideoConfig videoConfig = new VideoConfig();
					EditorCreateInfo videoInfo = videoConfig.createVideoInfo(ForumCommtDetailActy.this);
					// Opens the recorder page with REQUEST_PICKUP_VIDEO; the recorded file comes
					// back through onActivityResult.
					QupaiServiceImpl qupaiService = new QupaiServiceImpl.Builder().setEditorCreateInfo(videoInfo).build();
					qupaiService.showRecordPage(ForumCommtDetailActy.this, REQUEST_PICKUP_VIDEO);
				}
			}
		});
		//本地视频
		videoLocalTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				PopupUtils.dismissPopupDialog();
				if(!limitVideoCountNine()) {
					// The chosen video is delivered through onActivityResult, then submit, then
					// onVideoChosen.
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
			public void onClick(View v) {
				if (!limitPicCountNine()) {
					PopupUtils.dismissPopupDialog();

					try {
						// The album chooser result goes through onActivityResult to submit, which
						// calls onImageChosen.
						chooserType = ChooserType.REQUEST_PICK_PICTURE;
						mImageChooserManager = new ImageChooserManager(ForumCommtDetailActy.this, ChooserType.REQUEST_PICK_PICTURE, "myfolder", true);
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
				if(!limitPicCountNine())
					doPickPhotoAction();
			}
		});
		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupUtils.dismissPopupDialog();
			}
		});
	}
	/**
	 * Tapping a video plays its local copy; deleting one asks first. A tap on the image grid at
	 * camIndex opens the picker sheet; any other cell offers to delete that image.
	 */
	private void initBottomVideoViewLisenter() {
		lvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent =new Intent(mContext, VideoCloudPortPlayActivity.class);
				intent.putExtra("videoUrl", videoList.get(position).videoLocalUrl);
				mContext.startActivity(intent);
			}
		});
		videoAdapter.setLisenter(new VideoGridAdapter.OnDeleteVideoLisenter() {
			@Override
			public void deleteVideo(final int position) {

				new AlertDialog.Builder(mContext)
						.setMessage("确认删除该视频?")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The bounds check skips a position that no longer exists because
								// the list changed while the dialog was open.
								if (videoList != null && videoList.size() > position) {
									videoList.remove(position);
									videoAdapter.reFreshItem(videoList);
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
						}).setCancelable(false).show();
			}
		});
		myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				if (Constant.DEBUG) Log.d(TAG, "onItemClick: "+position+"--"+camIndex);
				selectIndex = position;
				// Example: with two images, positions 0 and 1 are thumbnails and position 2 is the
				// tile, so camIndex is 2.
				if (selectIndex == camIndex) {
					closeKeyBorad(etSendmessage);
					showPopDialog( bottomActionView);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(ForumCommtDetailActy.this);
					builder.setMessage("是否删除照片");
					builder.setTitle(null);
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									try {
										// Removes the same index from both parallel lists and
										// lowers camIndex so it still points at the tile; the
										// finally block refreshes the grid even if a removal
										// throws.
										mPhotoList.remove(selectIndex);
										fileNameList.remove(selectIndex);
										mImagePathAdapter.notifyDataSetChanged();
										camIndex--;
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										mImagePathAdapter.notifyDataSetChanged();
									}
								}
							});

					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
								}
							});

					builder.create().show();
				}
			}
		});
	}

	/**
	 * The camera needs mounted external storage; otherwise only a toast is shown.
	 */
	private void doPickPhotoAction() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();//用户点击了从照相机获取
		} else {
			showToast("没有可用的存储卡");
		}

	}

	private int chooserType;

	/**
	 * choose() starts the camera and returns the target path; the capture result reaches submit
	 * through onActivityResult.
	 */
	protected void doTakePhoto() {
		try {
			chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
			mImageChooserManager = new ImageChooserManager(this,
					ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
			mImageChooserManager.setImageChooserListener(this);
			filePath = mImageChooserManager.choose();

		} catch (Exception e) {
			showToast("未找到系统相机程序");

		}
	}
	 /**
	  * Returns true when one video is already attached (and shows a toast), which makes callers
	  * skip the chooser. Example: count 0 returns false.
	  */
	 private boolean limitVideoCountNine(){
		 int count = videoAdapter.getCount();
		 boolean flag=true;
		 if(count==1){
			 showToast("只能上传1个视频!");
		 }else{
			 flag=false;
		 }
		return flag;
	}
	/**
	 * The adapter count includes the add tile, so 10 cells means nine images; only then does it
	 * return true and block the picker.
	 */
	private boolean limitPicCountNine() {
		int count = mImagePathAdapter.getCount();
		boolean flag = false;
		if (count == 10) {
			Toast.makeText(mContext, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
			flag = true;
		}
		return flag;
	}

	/**
	 * Raises camIndex before the upload starts; uploadPic lowers it again if the upload fails. The
	 * original image is scaled first and its thumbnail path kept for the grid.
	 */
	@Override
	public void onImageChosen(final ChosenImage image) {
		if (Constant.DEBUG) Log.d(TAG, "IMagePath:" + image.getFilePathOriginal());

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (image != null) {
					imagePath = image.getFileThumbnail();
					camIndex++;
					String s = ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());
					File file = new File(s);
					uploadPic(file);
				}

			}
		});
	}

	/**
	 * The size is taken in whole megabytes by truncation and anything over 300 is rejected.
	 * Example: 350.7 MB gives 350 and is refused, while 300.9 gives 300 and passes. Offline, only
	 * a toast is shown. Wi-Fi uploads at once; other networks ask first and show the size.
	 */
	@Override
	public void onVideoChosen(final ChosenVideo video) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Dismisses the parsing dialog that onActivityResult opened before submit.
				removeProgressDialog();
				if (video != null && video.getVideoFilePath() != null) {
					final File file=new File(video.getVideoFilePath());
					int v = (int) (file.length()/1024.0/1024.0);
					if(Constant.DEBUG) Log.d(TAG, "video.getVideoFilePath(): " + video.getVideoFilePath()+"video.getsize"+ file.length()/1024.0/1024+"M");
					if(300<v){
						showToast("视频大小不能超过400M!");
					}else if(!AbAppUtil.isNetworkAvailable(mContext)){
						showToast("未连接网络");
					}else if(AbAppUtil.isWifi(mContext)){
						if(file.exists()){
							uploadVideo(file);//上传到后台
						}
					}else{
						new android.support.v7.app.AlertDialog.Builder(ForumCommtDetailActy.this).setTitle("提示").setMessage("您当前网络是3G/4G,这将耗费一些流量,是否要继续上传该视频?(文件大小"+v+"M)")
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										if(file.exists()){
											uploadVideo(file);//上传到后台
										}
									}
								})
								.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).show();

					}

				}
			}
		});
	}

	/**
	 * Chooser failures only dismiss the progress dialog.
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
	 * Shows the given view as a full-screen popup with a dimmed mask. On touch release, a point
	 * above the top of llHeader closes it, and the listener consumes every touch.
	 */
	@SuppressLint("NewApi")
	public void showPopDialog(View viewLayout) {
		//1.设置基本数据
		Popup popup = new Popup();
		popup.setxPos(0);
		popup.setyPos(0);
		popup.setvWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popup.setvHeight(WindowManager.LayoutParams.MATCH_PARENT);
		popup.setClickable(true);
		popup.setCustomView(viewLayout);

		popupDialog = PopupUtils.createPopupDialog(mContext, popup);
		View.OnTouchListener listener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = v.findViewById(R.id.llHeader).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						PopupUtils.dismissPopupDialog();
					}
				}
				return true;
			}
		};

		//4.设置弹出框消失的事件
		popup.setTouchListener(listener);
		popupDialog = PopupUtils.createPopupDialog(mContext, popup);
		//5.显示弹出框
		popupDialog.showAtLocation(findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(), popup.getyPos());
		//6.设置背景透明度
		View view = popupDialog.getContentView();
		// Newer SDKs dim the mask through view alpha; older ones get a transparent background
		// drawable.
		if (Build.VERSION.SDK_INT > 14) {
			view.findViewById(R.id.flMaskLayer).setAlpha(0.5f);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.bg_transparent);
			view.findViewById(R.id.flMaskLayer).setBackgroundDrawable(drawable);
		}
	}


	/**
	 * Reloading the WebView when leaving restarts the post page, and any voice clip still playing
	 * is stopped.
	 */
	@Override
	public void onPause() {
		super.onPause();
		this.closeKeyBorad(etSendmessage);
		if (android.os.Build.VERSION.SDK_INT >= 11)
		{
			webView.reload();
		}
		if (WorkVoicePlayClickListener.isPlaying && WorkVoicePlayClickListener.currentPlayListener != null) {
			WorkVoicePlayClickListener.currentPlayListener.stopPlayVoice();
		}
	}

	/**
	 * Reloads once after returning from the edit screen and then clears the flag.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (Constant.DEBUG) Log.d(TAG, "onResume: ");
		if (Constant.DEBUG) Log.d(getClass().getSimpleName(),"===== in onResume the isEdited is : "+isEdited);
		if (isEdited){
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
		if (Constant.DEBUG) Log.d(TAG, "onRestart: ");
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (Constant.DEBUG) Log.d(TAG, "onStart: ");
	}

	/**
	 * Closes a leftover picker popup and deletes the local recording.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PopupUtils.dismissPopupDialog();
		if (localVoiceFile != null) {
			localVoiceFile.delete();
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);

	}

	/**
	 * Image and local-video results go to their chooser managers, which then call onImageChosen or
	 * onVideoChosen. The other branches need a non-null Intent: reply detail may ask for a reload,
	 * edit sets the flag for onResume, and a recording is uploaded.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent mIntent) {
		super.onActivityResult(requestCode, resultCode, mIntent);
		// 291: album pick, 294: camera capture
		if (resultCode == Activity.RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)) {
			if (mImageChooserManager != null) {
				mImageChooserManager.submit(requestCode, mIntent);
			}
		}
		// 295: local video pick
		if (resultCode == Activity.RESULT_OK && requestCode == ChooserType.REQUEST_PICK_VIDEO) {
			if (videoChooserManager != null) {
				showProgressDialog("视频解析中...");
				videoChooserManager.submit(requestCode, mIntent);
			}
		}


		Log.d(TAG, "requestCode: "+requestCode);
		Log.d(TAG, "mIntent: "+mIntent);
		if (mIntent!=null) {
			switch (requestCode) {
			case BACK_FROM_REPLY_DETAIL:
				Bundle bundle = mIntent.getExtras();
				if (Constant.DEBUG)
					Log.d(getClass().getSimpleName(), "===== onActivityResult: the isNeedToReload is " + bundle.getBoolean("is_need_to_reload"));
				if (bundle.getBoolean("is_need_to_reload", false)) {
					refreshAllPage();
				}
				break;
				case BACK_FROM_EDIT_FORUM:
					isEdited = true;
					break;
				case REQUEST_PICKUP_VIDEO:
					EditorResult result = new EditorResult(mIntent);
					String videoPath = result.getPath();
					result.getThumbnail();
					result.getDuration();
					QupaiDraftManager draftManager = new QupaiDraftManager();
					// The recorder draft is deleted, and the exported file at videoPath is then
					// uploaded if it exists.
					draftManager.deleteDraft(mIntent);
					if (videoPath != null) {
						File file = new File(videoPath);
						if (file.exists()) {
							uploadVideo(file);//上传到后台
						}
					}
					break;
			}
		}
	}


	/**
	 * Reloads every page loaded so far in one request: page 1 with pageSize * currentpage items.
	 * Example: after three pages it asks for 30 items; currentpage stays 3, so the next load-more
	 * asks for page 4.
	 */
	private void refreshAllPage() {
		EbusinessService service = DataResource.createService(EbusinessService.class);
		String postSectionId = postEntity.postSectionId;
		String fpostId = postEntity.fpostId;
		Call<FReplyResponse> fReplyResponseCall = service.fReply(postSectionId,fpostId,"", COMMON, 1, pageSize*currentpage);
		fReplyResponseCall.enqueue(new Callback<FReplyResponse>() {
			@Override
			public void onResponse(Call<FReplyResponse> call, Response<FReplyResponse> response) {
				if (response.isSuccessful()) {
					try {
						FReplyResponse body = response.body();
						floorTatal = body.count;
						mReplyDTOs = new ArrayList<FReplyDTO>();
						for(FReplyDTO fReplyDTO:body.list){
							if(fReplyDTO.remove==0){
								mReplyDTOs.add(fReplyDTO);
							}
						}
						fRelyMainAdatper.reFreshItem(mReplyDTOs);
						total = body.count;
						mListView.stopLoadMore();
						mListView.stopRefresh();
						removeProgressDialog();
					} catch (Exception e) {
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

	/**
	 * 上传视频
	 *
	 * @param file
	 */
	public void uploadVideo(final File file) {
			String url = Constant.SERVER_ADDRESS + "commonupload/video.do?";
			AbRequestParams params = new AbRequestParams();
			params.put("Filedata", file);
			String cookie = new DBSharedPreferences(this).getString("cookie");
			if (cookie != null) {
				params.putHeader("Cookie", cookie);
			}

			AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(this);
			abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
				UpLoadFileProgressDialog pd;

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					if (Constant.DEBUG) {
						Log.d(TAG, content);
					}
					try {
						ResultVideo resultVideo = JSON.parseObject(content, ResultVideo.class);
						VideoEntity videoEntity = new VideoEntity();
						videoEntity.setVideoId(resultVideo.getVideoInfo().getId());
						videoEntity.setVideoUrl(resultVideo.getVideoInfo().getUrl());
						videoEntity.setImageUrl(resultVideo.getVideoInfo().getImageUrl());
						// The local path is kept so tapping the cell plays the file without
						// downloading it.
						String videoLocalUrl = Uri.parse(file.getAbsolutePath()).toString();
						videoEntity.setVideoLocalUrl(videoLocalUrl);
						videoList.add(videoEntity);
						videoAdapter.reFreshItem(videoList);
						if(videoAdapter.getCount()>0) {
							lvVideo.setVisibility(View.VISIBLE);
						}else {
							lvVideo.setVisibility(View.GONE);
						}
					}catch (Exception e){
						//视频上传后台失败
						removeProgressDialog();
						// A response that cannot be parsed into video info counts as a failed
						// upload.
						showToast("视频上传失败,请稍后再试!");
					}

				}

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
					// Example: 512000 of 2048000 bytes gives 25.
					int progress = (int) (bytesWritten * 1.0 / totalSize * 100);
					if(Constant.DEBUG) Log.d(TAG, "bytesWritten"+ bytesWritten + " totalSize:" + totalSize);
					if(Constant.DEBUG) Log.d(TAG, "progress"+ progress);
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
					if(Constant.DEBUG) Log.d("cacaca", statusCode + "statuscode" + content + error.getMessage());
				}

				@Override
				public void onFinish() {

					pd.dismiss();
				}
			});
	}
	/**
	 * Posts the scaled image. On a true result the first returned path joins fileNameList and the
	 * thumbnail is inserted at getCount() - 1, just before the add tile, which stays last. A false
	 * result, a parse error or a network failure lowers camIndex.
	 */
	public void uploadPic(File file) {

			final AbRequestParams params = new AbRequestParams();
			params.put("file", file);
			String cookie = new DBSharedPreferences(this).getString("cookie");
			if (cookie != null) {
				params.putHeader("Cookie", cookie);
			}
			AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(mContext);
			abHttpUtil.post(picUrl, params, new AbStringHttpResponseListener() {
				@Override
				public void onStart() {
					showProgressDialog("图片上传中...");
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					try {

						Log.d(TAG, content);
						UploadResult uploadResult = JSON.parseObject(content, UploadResult.class);
						if (uploadResult.result) {
							String fullPath = uploadResult.path[0];
							fileNameList.add(fullPath);
							mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, imagePath);
						} else {
							camIndex--;
						}
					} catch (Exception e) {
						e.printStackTrace();
						camIndex--;
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
									   Throwable error) {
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
	 * iszan 1 likes and 0 unlikes. On code "200" the local like count, the icon and iszan1 are
	 * updated without reloading the post.
	 */
	public void starPost(final int iszan) {
		EbusinessService  service = DataResource.createService(EbusinessService.class);
		Call<HttpStateModels> httpStateModelCall = service.updateBtnZan(UserInfoDetail.getOwnUserId(),postEntity.fpostId,iszan);
		httpStateModelCall.enqueue(new Callback<HttpStateModels>() {
			@Override
			public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
				hideKeyboard();
				if (response.isSuccessful()) {
					try {
						if("200".equals(response.body().code)) {
							if (iszan == 0) {
								if(postDetail!=null){
									postDetail.zan--;
									iszan1=false;
								}
								ivStarBtn.setImageResource(R.drawable.zan);
							} else {
								if(postDetail!=null){
									postDetail.zan++;
									iszan1=true;
								}
								ivStarBtn.setImageResource(R.drawable.zan_ed);
							}
							tvStarBtn1.setText("赞(" + postDetail.zan + ")");
						}else {
							LoginUtil.loginOutByOther(ForumCommtDetailActy.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<HttpStateModels> call, Throwable t) {
				showToast("操作失败");
			}

		});
	}
	/**
	 * Loads the initial like state into iszan1 and the icon; a non-200 code is handled as a
	 * session ended elsewhere.
	 */
	public void isstarPost() {
		EbusinessService  service = DataResource.createService(EbusinessService.class);
		Call<HttpStateBoolean> httpStateModelCall = service.btnZan(UserInfoDetail.getOwnUserId(),postEntity.fpostId);
		httpStateModelCall.enqueue(new Callback<HttpStateBoolean>() {
			@Override
			public void onResponse(Call<HttpStateBoolean> call, Response<HttpStateBoolean> response) {
				hideKeyboard();
				if (response.isSuccessful()) {
					try {
						HttpStateBoolean body = response.body();
						if("200".equals(body.code)) {
							if (body.message == true) {
								iszan1 = true;
								ivStarBtn.setImageResource(R.drawable.zan_ed);
							} else {
								ivStarBtn.setImageResource(R.drawable.zan);
								iszan1 = false;
							}
						}else {
							LoginUtil.loginOutByOther(ForumCommtDetailActy.this);
						}
					} catch (Exception e) {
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
	 * Stars a reply. On success it reloads the post detail (header counts and starred users), not
	 * the reply list. On network failure it sets the item back to not-liked and lowers its count
	 * by one.
	 */
	public void starreplyNet(final FReplyDTO item) {
		EbusinessService  service = DataResource.createService(EbusinessService.class);
		Call<HttpStateModels> httpStateModelCall = service.updateReplyBtnZan(UserInfoDetail.getOwnUserId(), item.fReplyId);
		httpStateModelCall.enqueue(new Callback<HttpStateModels>() {
			@Override
			public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
				if (response.isSuccessful()) {
					try {
						if("200".equals(response.body().code)) {
					        Log.d(getClass().getSimpleName(),"===== onResponse: finfish starreplyNet then go to getPostHostList");
					        getPostHostList(postEntity.fpostId);
						}else {
							LoginUtil.loginOutByOther(ForumCommtDetailActy.this);
						}
					} catch (Exception e) {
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

	 * 分享所用数据

	 */

	WxEntityUrl enrul=new WxEntityUrl();
	/**
	 * Builds the share payload (link with post and reply ids, title, the post's plain text, the
	 * reply's first image if any). It waits for that image to load, then opens the share sheet
	 * whether the load succeeds, fails or is cancelled.
	 */
	@Override
	public void showShareView(final View iv, FReplyDTO mFReplyDTO) {
		enrul.url=Constant.SERVER_ADDRESS+"wap/share.do?postId="+ postEntity.fpostId
				 +"&replyId="+mFReplyDTO.fReplyId;
		enrul.title=this.getResources().getString(R.string.share_title);
		enrul.description =postEntity.plainText;
		enrul.imgUrl=null;
		if(mFReplyDTO.getAllImageList()!=null && mFReplyDTO.getAllImageList().size() != 0){
			enrul.imgUrl=mFReplyDTO.getAllImageList().get(0);
		}
	    if(Constant.DEBUG) Log.d(getClass().getSimpleName(),"===== showShareView: enrul.imgUrl is "+enrul.imgUrl);
		ImageLoader.getInstance().loadImage(enrul.imgUrl, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {

			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {


				doAfterImageLoad(iv);
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				// Only a successful load sets the bitmap used as the share thumbnail.
				enrul.bitmap=bitmap;
				doAfterImageLoad(iv);
			}

			@Override
			public void onLoadingCancelled(String s, View view) {
				doAfterImageLoad(iv);
			}
		});
	}

	/**
	 * Opens the reply detail screen; its result may ask for refreshAllPage through
	 * onActivityResult.
	 */
	@Override
	public void startDetailActForResult(Bundle pBundle) {
		Intent intent = new Intent(this, ForumReplyDetailActivity.class);
		intent.putExtras(pBundle);
		startActivityForResult(intent,BACK_FROM_REPLY_DETAIL);
	}

	/**
	 * Opens the share sheet at the given view; the last argument (0 to 3) selects chat, timeline,
	 * friend or space on the two share helpers.
	 */
	private void doAfterImageLoad( View iv) {
		ShareViewModel shareViewModel = new ShareViewModel(mContext);
		shareViewModel.setShareListener(new ShareViewModel.ShareListener() {

			@Override
			public void shareToWxSession() {
				WXBasicHelp.getInstance().shareUrl(mContext,enrul, 0);
			}

			@Override
			public void shareToWxTimeLine() {
				WXBasicHelp.getInstance().shareUrl(mContext,enrul, 1);

			}

			@Override
			public void shareToQQfriend() {
				QQBasicHelp.getInstance().shareUrl(ForumCommtDetailActy.this,enrul,2);
			}

			@Override
			public void shareToQQqzone() {
				QQBasicHelp.getInstance().shareUrl(ForumCommtDetailActy.this,enrul,3);
			}

		});
		shareViewModel.showPopWindow(iv,true);

	}

	@Override
	public PostEntity getPostEntity() {
		return postEntity;
	}

	/**
	 * Swaps the summary bar for the input bar and opens the keyboard; does nothing if the summary
	 * bar is already hidden.
	 */
	public void showBottomBar() {
		if (llBottomTopbar.getVisibility() == View.VISIBLE) {
			llBottomTopbar.setVisibility(View.INVISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			// 弹出输入法
			etSendmessage.requestFocus();
			showkeyBorad(etSendmessage);
		}
	}
	/**
	 * Reverse of showBottomBar; acts only while the summary bar is invisible.
	 */
	public void hiddenBottomBar() {
		if (llBottomTopbar.getVisibility() == View.INVISIBLE) {
			llBottomTopbar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Also collapses the media area, so any open recorder or attachment panel closes along with
	 * the keyboard.
	 */
	private void hideKeyboard() {
		hiddenBottomBar();
		ll_bottom_media_area.setVisibility(View.GONE);
		closeKeyBorad(etSendmessage);

	}
}
