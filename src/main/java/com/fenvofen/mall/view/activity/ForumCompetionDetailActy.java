/*
 * Shows one competition forum post with its paged comments, and lets the signed-in user comment,
 * reply, star, collect and share. The post header (HTML body, author info and a top-starred strip)
 * loads through getPostHostList into showsucess. Comments flow through fetchCommentList into
 * FRelyMainAdatper, and the refresh, load-more, sort and post-comment paths all share currentpage,
 * pageSize, total, isLoadmore and stype. Photos, one video and a voice clip are uploaded as soon
 * as they are picked; their server references wait in filenamelist, videoList and
 * voiceUploadFileurl until sendComment posts them with the text. Row callbacks from the adapters
 * come back here for replies, stars, sharing and reply details, and a reply-detail result can
 * trigger refreshAllPage.
 */
package com.fenvofen.mall.view.activity;

import com.fenvofen.jxm_content.chat.OthersAccountCenter;

import com.fenvofen.fl.video.VideoCloudPortPlayActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.LoginUtil;
import com.fenvofen.mall.R;
import com.fenvofen.mall.Tools;
import com.fenvofen.mall.base.BaseForumActivity;
import com.fenvofen.mall.forum.EbusinessService;
import com.fenvofen.fulanwidget.imagechooser.api.ChooserType;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenImage;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenVideo;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserManager;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserManager;
import com.fenvofen.retrofit.HttpStateModel;
import com.fenvofen.retrofit.HttpStateModels;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.forum.entity.VideoEntity;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.forum.entity.FReplyDTO;
import com.fenvofen.mall.forum.entity.FReplyResponse;
import com.fenvofen.mall.forum.entity.PostDetail;
import com.fenvofen.mall.model.pojo.PostEntity;
import com.fenvofen.mall.forum.entity.RepliesDTO;
import com.fenvofen.mall.forum.entity.RespCancelCollection;
import com.fenvofen.mall.forum.entity.ResultVideo;
import com.fenvofen.mall.notify.entity.UploadResult;
import com.fenvofen.mall.forum.entity.UserStarEntity;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.fulanwidget.Dialog.popup.PopupUtils;
import com.fenvofen.fl.video.VideoConfig;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ActionSheet;
import com.fenvofen.fulanwidget.FullChromeVIew;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fulanwidget.TextView.PasteEditText;
import com.fenvofen.fulanwidget.Dialog.popup.Popup;
import com.fenvofen.fulanwidget.Dialog.popup.PopupDialog;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.fl.audio.RecordView;
import com.fenvofen.fl.audio.RecordViewAdapterLinstner;
import com.fenvofen.fl.doc.UpLoadFileProgressDialog;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.mall.forum.adapter.FRelyMainAdatper;
import com.fenvofen.mall.forum.adapter.FourmUserStarAdapter;
import com.fenvofen.fl.pic.ImageShowAdapter;
import com.fenvofen.mall.forum.adapter.VideoGridAdapter;
import com.fenvofen.mall.wxapi.QQBasicHelp;
import com.fenvofen.mall.wxapi.ShareViewModel;
import com.fenvofen.mall.wxapi.WXBasicHelp;
import com.fenvofen.mall.forum.entity.WxEntityUrl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the row listener for both comment adapters, the image and video chooser listener and the
 * sort action sheet listener, so all of those callbacks land on this activity.
 */
public class ForumCompetionDetailActy extends BaseForumActivity implements FRelyMainAdatper.CommentReplyLisenter, ImageChooserListener, VideoChooserListener, ActionSheet.ActionSheetListener {

    private static final String TAG = "ForumCompetionActy";
    private static final int COMPETITION = 0;
    public static final String PERSONID = "person_id_for_postuser";
    /**
     * Request code passed to the video recorder page; onActivityResult matches it to upload the
     * recorded file.
     */
    public static final int REQUEST_PICKUP_VIDEO = 788;
    private static final int STARS = 1;
    private static final int TIME = 0;
    LinearLayout editBottombar;
    @BindView(R.id.mListView)
    AbPullListView mListView;
    @BindView(R.id.et_sendmessage)
    PasteEditText etSendmessage;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.layout03)
    LinearLayout layout03;
    @BindView(R.id.myGrid)
    NoScrollGridView myGrid;
    @BindView(R.id.lv_video)
    NoScrollGridView lvVideo;
    @BindView(R.id.sl_bottom_more)
    ScrollView slBottomMore;
    @BindView(R.id.bt_more)
    Button btMore;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.ll_bottom_media_area)
    LinearLayout ll_bottom_media_area;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.vote_voice_del)
    ImageView vote_voice_del;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.rl_voice_up)
    RelativeLayout rl_voice_up;
    @BindView(R.id.record_layout)
    FrameLayout record_layout;
    @BindView(R.id.recordView)
    RecordView recordView;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    /**
     * Label that showsucess switches: one wording when the post belongs to a competition set
     * (InSet == 1), the plain reply wording otherwise.
     */
    public String REPLY = "回复";
    private Button btn_add_collection;
    /**
     * Tells fetchCommentList whether a page is appended (true) or replaces the list (false); every
     * path that resets currentpage to 1 also sets it to false.
     */
    private boolean isLoadmore;
    private int chooserType;
    FRelyMainAdatper fRelyMainAdatper;
    private String filePath;
    /**
     * Thumbnail path of the image chosen most recently; uploadPic inserts it into the photo grid
     * once that image's upload succeeds.
     */
    private String imagePath;
    /**
     * Recorded clip on disk. A new recording deletes the previous file before replacing it, and
     * deletelocalFile and onDestroy delete it too.
     */
    public File localVoiceFile;
    FullChromeVIew mChromeview;
    private Activity mContext;
    private ImageChooserManager mImageChooserManager;
    /**
     * Rebuilt on every comment fetch and holds only rows whose remove flag is 0.
     */
    private List<FReplyDTO> mReplyDTOs;
    private PopupDialog popupDialog;
    private VideoGridAdapter videoAdapter;
    VideoChooserManager videoChooserManager;
    /**
     * Server URL of the uploaded voice clip, taken from the upload response message; sendComment
     * turns a missing value into an empty string before posting.
     */
    public String voiceUploadFileurl;
    /**
     * Paging state: currentpage is 1-based, pageSize is the number of rows per request, and total
     * is the server's comment count from the last fetch. Load-more continues while currentpage *
     * pageSize < total.
     */
    private int currentpage = 1;
    private int pageSize = 10;
    int total = 0;
    /**
     * Sort type sent with each comment fetch: 1 is set for the latest-first choice and after
     * posting a comment, and 11 for the popularity choice in onOtherButtonClick.
     */
    public int stype = 1;
    /**
     * Replaced in showsucess by the first element of the detail response; the collection button,
     * the avatar click, the star strip and starPost all read it.
     */
    PostDetail postDetail = new PostDetail();
    /**
     * camIndex is the grid position of the add-photo tile. It rises when a photo is chosen and
     * falls when that upload fails or a photo is deleted. Tapping that position opens the picker;
     * tapping any other position offers deletion. selectIndex holds the tapped position for the
     * delete dialog.
     */
    private int selectIndex = 0;
    private int camIndex = 0;
    private Context context = null;
    private List<VideoEntity> videoList = new ArrayList<>();
    private ImageShowAdapter mImagePathAdapter = null;
    /**
     * mPhotoList backs the photo grid and is seeded with the add tile's drawable id as a string.
     * filenamelist holds the server paths of uploaded photos, and the delete handler removes the
     * same index from both lists.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    private List<String> filenamelist = new ArrayList<>();
    /**
     * Picker sheet inflated once in initPicAdatper; initBottomAction wires its buttons and
     * showPopDialog shows it each time.
     */
    private View bottomActionView = null;
    /**
     * Mirrors the last like sent by starPost: true after a like, false after an unlike.
     */
    public boolean iszan = false;

    TextView tv_nocontent;

    FourmUserStarAdapter fourmUserStarAdapter;

    TextView tv_mystarcount;

    LinearLayout ll_inset;
    /**
     * Request code used by startDetailActForResult; onActivityResult reloads every loaded comment
     * when the returned extras ask for it.
     */
    private static final int BACK_FROM_REPLY_DETAIL = 277;

    WebView webView;
    ImageView ivPostimage;
    TextView tvName;
    TextView tvTheme;
    TextView tvExperencescore;
    TextView tvPostCount;

    TextView tv_title;

    /**
     * Set to the server comment count on each fetch, the same value stored in total.
     */
    int floorTatal;


    RecyclerView userStarListRecyclerView;
    PostEntity postEntity;

    LinearLayout ll_minestar;


    /**
     * Builds the header from a separate layout and adds it to the pull list, so the post body
     * scrolls with the comments. It then queues the post-detail and first-comment-page requests,
     * which run independently. postEntity must arrive as the serializable "fourm_entity" extra,
     * and its ids are read at once, so the screen cannot start without it. The attachment grids,
     * the picker sheet and the recorder are set up after both requests are queued.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.acitity_forum_play_detail);
        ButterKnife.bind(this);

        context = this;
        mContext = this;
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

        fourmUserStarAdapter = new FourmUserStarAdapter(ForumCompetionDetailActy.this);
        userStarListRecyclerView.setAdapter(fourmUserStarAdapter);
        // Horizontal strip of the top starred users, filled from the post detail by
        // setUserStarCountList.
        userStarListRecyclerView.setLayoutManager(new LinearLayoutManager(ForumCompetionDetailActy.this, LinearLayoutManager.HORIZONTAL, false));

        btn_add_collection = (Button) headView.findViewById(R.id.btn_add_collection);


        final View main_layout = findViewById(android.R.id.content).getRootView();
        main_layout.setSystemUiVisibility(View.GONE);

        // The two callbacks given to FullChromeVIew, which is set as the WebView's chrome client
        // below: showBar restores the system UI, and closeBar hides the navigation and status
        // bars.
        mChromeview = new FullChromeVIew(this, new FullChromeVIew.ShowBottomBarLinstenr() {
            @Override
            public void showBar() {
                main_layout.setSystemUiVisibility(View.VISIBLE);
            }

            @Override
            public void closeBar() {
                main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });

        WindowsUtil.initDisplayDefaultTitle(this,"详情");

        postEntity = (PostEntity) getIntent().getSerializableExtra("fourm_entity");

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the post HTML that showsucess loads.
        webSettings.setJavaScriptEnabled(true);

        // 设置默认等宽字体大小
        webSettings.setDefaultFixedFontSize(13);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 不保存表单数据
        webSettings.setSaveFormData(false);


        webView.setWebChromeClient(mChromeview);
        // Main comment adapter; this activity receives its row callbacks, and the same listener is
        // set on the star strip adapter.
        fRelyMainAdatper = new FRelyMainAdatper(this, 0);
        fRelyMainAdatper.setCommentReplyLisenter(this);

        fourmUserStarAdapter.setCommentReplyListener(this);
        mListView.setAdapter(fRelyMainAdatper);
        mListView.addHeaderView(headView);

        // The loading state stays until showsucess calls showContent or a failure shows the retry
        // view.
        progressLayout.showLoading();//show the loading status
        getPostHostList(postEntity.fpostId);


        // Pull-to-refresh reloads the first comment page with the current sort and also reloads
        // the post detail.
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                currentpage = 1;
                fetchCommentList(stype);
                getPostHostList(postEntity.fpostId);
            }


            @Override
            public void onLoadMore() {
                isLoadmore = true;
                // Example with pageSize 10 and total 25: on page 2, 20 < 25, so page 3 is fetched;
                // on page 3, 30 < 25 is false, so loading just stops.
                if (currentpage * pageSize < total) {
                    currentpage++;
                    fetchCommentList(stype);
                } else {
                    mListView.stopLoadMore();
                }
            }

        });


        // First comment page with the default sort 1. The adapter fills whenever this response
        // arrives, before or after the detail response.
        currentpage = 1;
        isLoadmore = false;
        fetchCommentList(stype);

        initPicAdatper();//init bottom view
        initBottomAction();//init bottombar actions
        initBottomVideoViewLisenter();//videoListener

        // Touching the list hides the keyboard and media area only when no photo or video is
        // pending, so pending attachments stay in view. Returning false lets the list still
        // scroll.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (filenamelist.size() <= 0 && videoList.size() <= 0) {
                    hideKeyboard();
                }
                return false;
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tools.loadCookieByContentProvider gates each user action here; posting goes
                // ahead only when it returns true.
                if (Tools.loadCookieByContentProvider(ForumCompetionDetailActy.this)) {
                    sendComment();
                }
            }
        });

        // The right title button switches to the sheet theme and opens the sort choices.
        WindowsUtil.setDefaultTextRightView(this, R.string.filter,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ForumCompetionDetailActy.this.setTheme(R.style.ActionSheetStyleIOS7);
                            showActionSheet();
                    }
                });
        initRecordView();

    }

    /**
     * Forgets the uploaded voice URL so the next comment goes out without audio; the file on disk
     * is handled by deletelocalFile.
     */
    public void deleteStrFile() {
        voiceUploadFileurl = null;
    }

    /**
     * When a recording finishes, the UI thread deletes any previous local clip, uploads the new
     * one and keeps it as localVoiceFile. The delete icon drops the local file and the uploaded
     * URL together.
     */
    public void initRecordView() {
        recordView.setLisenter(new RecordViewAdapterLinstner() {
            @Override
            public void onRecordCompleted(final File file, int second) {
                super.onRecordCompleted(file, second);
                ForumCompetionDetailActy.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (localVoiceFile != null) {
                            deletelocalFile();
                            localVoiceFile = null;
                        }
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
     * Hides the clip preview, clears the uploaded URL and deletes the local file if one is held.
     */
    public void deletelocalFile() {
        rl_voice_up.setVisibility(View.GONE);
        deleteStrFile();
        if (localVoiceFile != null) {
            localVoiceFile.delete();
        }
    }

    /**
     * Shows either the playable clip preview, tagged with the local path for
     * WorkVoicePlayClickListener, or the recorder, depending on whether a local clip is held.
     */
    public void showVoiceUploadSuccess(String voiceUploadFileurl) {
        if (localVoiceFile != null) {
            rl_voice_up.setVisibility(View.VISIBLE);
            recordView.setVisibility(View.GONE);
            iv_voice.setTag(localVoiceFile.getAbsolutePath());
            iv_voice.setOnClickListener(new WorkVoicePlayClickListener(iv_voice, this));
        } else {
            rl_voice_up.setVisibility(View.GONE);
            recordView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Posts the clip as multipart with the stored cookie to the audio upload endpoint. A "200"
     * code stores the message as voiceUploadFileurl and shows the preview; any other code logs the
     * user out through LoginUtil. A progress dialog spans the request from onStart to onFinish,
     * and a failure only shows a toast.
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

        AbHttpUtil.getInstance(this).post(attachUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (Constant.DEBUG)
                    Log.d(TAG, content);
                HttpStateModels httpStateModels = JSON.parseObject(content, HttpStateModels.class);
                if ("200".equals(httpStateModels.code)) {
                    voiceUploadFileurl = httpStateModels.message;
                    showVoiceUploadSuccess(voiceUploadFileurl);
                } else {
                    LoginUtil.loginOutByOther(mContext);
                }
            }

            @Override
            public void onStart() {
                showProgressDialog(AbStrUtil.getString(ForumCompetionDetailActy.this, R.string.wait));
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast("录音失败");
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }
        });
    }

    /**
     * Offers two sort options, index 0 for the latest entries and index 1 for popularity, both
     * handled by onOtherButtonClick.
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(ForumCompetionDetailActy.this, getSupportFragmentManager(), hasSoftKeys(getWindowManager()))
                .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("按最新参赛作品排序", "按受欢迎热度排序")
                .setCancelableOnTouchOutside(true).setListener(ForumCompetionDetailActy.this).show();
    }


    /**
     * Collapses the media area along with the keyboard; it runs on list touch and after each
     * reply, comment or post-star response.
     */
    private void hideKeyboard() {
        ll_bottom_media_area.setVisibility(View.GONE);
        closeKeyBorad(etSendmessage);
    }

    /**
     * Fetches the detail list for the post id and uses only its first element. Any exception while
     * binding it, such as an empty list, becomes the retry error view.
     */
    public void getPostHostList(String id) {

        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<List<PostDetail>> listCall = service.fPostDetail(id);
        listCall.enqueue(new Callback<List<PostDetail>>() {
            @Override
            public void onResponse(Call<List<PostDetail>> call, Response<List<PostDetail>> response) {
                if (response.isSuccessful()) {
                    try {
                        Log.d(getClass().getSimpleName(), "===== onResponse: finish getPostHostList showsucess"
                        );
                        showsucess(response);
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
     * The error view's click repeats the detail request; nothing is shown once progressLayout is
     * gone.
     */
    public void showError(String msg) {
        if (progressLayout != null) {
            progressLayout.showError(msg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPostHostList(postEntity.fpostId);//when click on error view,call the method again to show loading status
                }
            });
        }
    }

    /**
     * Wraps the post's HTML content in a head with a viewport tag and CSS that caps images and
     * video at the screen width, then loads it into the WebView. It then binds the author fields,
     * the collection count and the competition-set section, switches to the content view and wires
     * the avatar and collection buttons.
     */
    private void showsucess(Response<List<PostDetail>> response) {

        StringBuffer sb = new StringBuffer();
        sb.append("<!DOCTYPE HTML><head> " +
                "  <meta charset=\"UTF-8\">" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"> " +
                " <title>Title</title>" +
                "  <style type=\"text/css\">p{margin: 0.2em auto;} " +
                "video, img {" +
                "    display: block;" +
                "    max-width: 100%;" +
                "    margin: 0 auto;" +
                "  }" +
                "  </style>" +
                "  </head>");
        // Only the first detail element is kept; the content is read from that same element.
        postDetail = response.body().get(0);
        sb.append(response.body().get(0).content);
        webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
        tv_title.setText(postDetail.postTitle + "");
        GlideUtils.getInstance(context).loadCircleImageView(postDetail.avt, ivPostimage);
        tvExperencescore.setText("积分:" + postDetail.score);
        tvTheme.setText("主题:" + postDetail.tc);
        tvPostCount.setText("回贴:" + postDetail.replyCount);
        tvName.setText(postDetail.personName + "");

        btn_add_collection.setText("收藏(" + postDetail.collectionCount + ")");


        // InSet == 1 marks a post in a competition set. The label becomes the participate wording
        // and the user's star count and the top-starred strip are shown; otherwise that whole
        // section is hidden.
        if (postDetail.InSet == 1) {
            REPLY = "参与";
            ll_inset.setVisibility(View.VISIBLE);
            setMystarcount();
            setUserStarCountList();


        } else {
            REPLY = "回复";
            ll_inset.setVisibility(View.GONE);
        }

        Log.d(TAG, "showsucess: REPLY" + REPLY);
        if (progressLayout != null) {
            progressLayout.showContent();//when load success,show content
        }


        removeProgressDialog();

        // Builds a FReplyDTO carrying only the author's id, name and avatar and passes it under
        // "reply_detail" to open OthersAccountCenter for the post author.
        ivPostimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FReplyDTO fReplyDTO = new FReplyDTO();
                fReplyDTO.personId = postDetail.personId;
                fReplyDTO.nickName = postDetail.personName;
                fReplyDTO.imageSrc = postDetail.avt;
                Bundle pBundle = new Bundle();
                pBundle.putSerializable("reply_detail", fReplyDTO);
                openActivity(OthersAccountCenter.class,pBundle);
            }
        });

        // The add-collection reply carries the new count as a Double in message. An unchanged
        // count means the post was already collected. Example: with count 4, a reply of 5.0
        // becomes 5, which is stored and shown on the button; a reply of 4.0 shows the
        // already-collected toast.
        btn_add_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.loadCookieByContentProvider(ForumCompetionDetailActy.this)) {
                    EbusinessService service = DataResource.createService(EbusinessService.class);
                    Call<RespCancelCollection> call =
                            service.addCollection(postDetail.postId, 0);
                    call.enqueue(new Callback<RespCancelCollection>() {
                        @Override
                        public void onResponse(Call<RespCancelCollection> call, Response<RespCancelCollection> response) {
                            if (response.isSuccessful()) {
                                //返回值类型为Double
                                double num = (Double) response.body().message;
                                int backNum = (int) num;
                                if (backNum == postDetail.collectionCount) {
                                    Toast.makeText(ForumCompetionDetailActy.this, "您已经添加过收藏", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ForumCompetionDetailActy.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
                                    postDetail.collectionCount = backNum;
                                    btn_add_collection.setText("收藏(" + postDetail.collectionCount + ")");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<RespCancelCollection> call, Throwable t) {
                            if (Constant.DEBUG)
                                Log.d(getClass().getSimpleName(), "===== error: " + t.getMessage());
                        }
                    });
                }

            }
        });
    }

    /**
     * Shows at most the first 10 starred users; with 15 entries only indices 0 to 9 reach the
     * adapter. An empty list shows the no-content text, and a null list leaves the strip unchanged
     * and hides that text.
     */
    private void setUserStarCountList() {
        if (Constant.DEBUG)
            Log.d(getClass().getSimpleName(), "===== setUserStarCountList: the postDetail.fReplyDTOList is " + postDetail.fReplyDTOList);
        if (postDetail.fReplyDTOList != null) {
            if (postDetail.fReplyDTOList.size() <= 10) {
                fourmUserStarAdapter.reFreshItem(postDetail.fReplyDTOList);
            } else {
                List<UserStarEntity> userStarList = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    userStarList.add(postDetail.fReplyDTOList.get(i));
                }
                fourmUserStarAdapter.reFreshItem(userStarList);
            }
        }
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
            tv_mystarcount.setText("" + postDetail.praiseCount);
            ll_minestar.setVisibility(View.VISIBLE);
        } else {
            ll_minestar.setVisibility(View.GONE);
        }
    }

    /**
     * Requests page currentpage of pageSize comments with the given sort; the parameter shadows
     * the field of the same name. Whatever the outcome, the refresh and load-more indicators and
     * the progress dialog are stopped, and a network failure also shows a toast.
     */
    public void fetchCommentList(final int stype) {
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<FReplyResponse> fReplyResponseCall = service.fReply(postEntity.postSectionId, postEntity.fpostId, "", stype, currentpage, pageSize);
        fReplyResponseCall.enqueue(new Callback<FReplyResponse>() {
            @Override
            public void onResponse(Call<FReplyResponse> call, Response<FReplyResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        FReplyResponse body = response.body();
                        floorTatal = body.count;
                        mReplyDTOs = new ArrayList<FReplyDTO>();
                        // Removed rows are filtered out before the append or replace step, so a
                        // page can add fewer than pageSize rows while total still holds the
                        // server's count.
                        for (FReplyDTO rd : body.list) {
                            if (rd.remove == 0) {
                                mReplyDTOs.add(rd);
                            }
                        }
                        // Load-more appends the filtered page; every other fetch replaces the
                        // whole list.
                        if (isLoadmore==true) {
                            fRelyMainAdatper.appendList(mReplyDTOs);
                        } else {
                            fRelyMainAdatper.reFreshItem(mReplyDTOs);
                        }

                        // The next onLoadMore compares against this count.
                        total = body.count;
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        removeProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        removeProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<FReplyResponse> call, Throwable t) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                removeProgressDialog();
                showToast("操作失败");
            }
        });
    }






    /**
     * Adds the reply to the row's sub-list and redraws before the request goes out, so the reply
     * appears at once. The request sends posttype 0 with the user's own name and the text as
     * content.
     */
    public void postOneRely(FReplyDTO item, String content) {
        item.repliesList.add(new RepliesDTO(UserInfoDetail.getOwnUserName(), content));
        fRelyMainAdatper.notifyDataSetChanged();
        fRelyMainAdatper.frelySubAdapter.notifyDataSetChanged();
        postNetReply("", item.personId, item.postSectionId, item.fReplyId, 0, item.postId, UserInfoDetail.getOwnUserName(), content, "", "", "");
    }

    /**
     * Same as postOneRely, but both the added entry and the request carry the given nickname
     * instead of the user's own name.
     */
    public void postOneInnerRely(FReplyDTO item, String content, String nickName) {
        item.repliesList.add(new RepliesDTO(nickName, content));
        fRelyMainAdatper.notifyDataSetChanged();
        fRelyMainAdatper.frelySubAdapter.notifyDataSetChanged();
        postNetReply("", item.personId, item.postSectionId, item.fReplyId, 0, item.postId, nickName, content, "", "", "");


    }

    /**
     * Sends a reply through addFReply with an empty first argument. Code "200" only removes the
     * progress dialog, and any other code in a successful response logs the user out. Every HTTP
     * response hides the keyboard and media area; a network failure only shows a toast.
     */
    public void postNetReply(String plainText, String persionid, String postSectionid, String replyid, int posttype, String postid, String nickname, String content, String image, String video, String audioStr) {
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<HttpStateModels> httpStateModelCall =
                service.addFReply("", plainText, persionid, postSectionid, replyid, posttype, postid, nickname, content, image, video, audioStr);
        httpStateModelCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                hideKeyboard();
                if (response.isSuccessful()) {
                    try {
                        if ("200".equals(response.body().code)) {
                            removeProgressDialog();
                        } else {
                            LoginUtil.loginOutByOther(mContext);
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
     * Sends the same request as postNetReply. On "200" it resets the compose area: photos, videos,
     * text and voice clip are cleared and camIndex returns to 0, so the add tile is first again.
     * It then reloads the comments with latest-first sort, replacing the list so the new comment
     * shows. The progress dialog is removed on every outcome.
     */
    public void postNetComment(String plainText, String persionid, String postSectionid, String replyid, int posttype, String postid, String nickname, String content, String image, String video, String audioStr) {
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<HttpStateModels> httpStateModelCall = service.addFReply("", plainText, persionid, postSectionid, replyid, posttype, postid, nickname, content, image, video, audioStr);
        httpStateModelCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                hideKeyboard();
                if (response.isSuccessful()) {
                    try {
                        if ("200".equals(response.body().code)) {
                            camIndex = 0;
                            filenamelist.clear();
                            videoList.clear();
                            mImagePathAdapter.clearItems();
                            videoAdapter.clearList();
                            mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
                            etSendmessage.setText("");
                            videoAdapter.notifyDataSetChanged();
                            mImagePathAdapter.notifyDataSetChanged();
                            removeProgressDialog();
                            isLoadmore = false;
                            deletelocalFile();
                            stype=1;
                            fetchCommentList(stype);
                        } else {
                            LoginUtil.loginOutByOther(mContext);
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


    public void showInnerReplyView(final FReplyDTO item, final String nikeName) {
        showRelayDialog(item, nikeName);
    }

    /**
     * Asks for reply text in a dialog after the cookie gate. Empty text only shows a toast. An
     * empty nickName replies to the comment itself; a non-empty one replies to that person inside
     * the comment's thread.
     */
    public void showRelayDialog(final FReplyDTO item, final String nickName) {
        if (Tools.loadCookieByContentProvider(ForumCompetionDetailActy.this)) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ForumCompetionDetailActy.this);

            View view = View.inflate(ForumCompetionDetailActy.this, R.layout.forumreplyinner_editview, null);
            final EditText editText = (EditText) view.findViewById(R.id.et_replycontent);
            builder.setTitle(R.string.reply).setView(view).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String content = editText.getText().toString();

                    if (TextUtils.isEmpty(content)) {
                        showToast(R.string.empty_content);
                    } else {
                        if (TextUtils.isEmpty(nickName)) {
                            postOneRely(item, content);
                        } else {
                            postOneInnerRely(item, content, nickName);
                        }
                    }
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }


    /**
     * Opens the media area on the photo and video panel and hides the recorder panel.
     */
    @OnClick({R.id.bt_more})
    public void onBtMoreClick(View v) {
        if (Tools.loadCookieByContentProvider(ForumCompetionDetailActy.this)) {
            closeKeyBorad(etSendmessage);
            ll_bottom_media_area.setVisibility(View.VISIBLE);
            slBottomMore.setVisibility(View.VISIBLE);
            record_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the media area on the voice panel; a clip preview that is already showing stays,
     * otherwise the recorder is shown.
     */
    @OnClick(R.id.bt_set_mode_voice)
    public void onBtSet_mode_voiceClick(View v) {
        if (Tools.loadCookieByContentProvider(ForumCompetionDetailActy.this)) {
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

    public void showRelplyView(final FReplyDTO item) {
        showRelayDialog(item, "");
    }


    /**
     * A tap on a comment's reply action goes to the plain reply dialog, and a tap on a name inside
     * a thread goes to the nickname reply.
     */
    @Override
    public void commentReply(FReplyDTO item)
    {
        showRelplyView(item);
    }

    @Override
    public void commentInnerReply(String nickname, FReplyDTO item) {
        showInnerReplyView(item, nickname);
    }

    /**
     * Star taps on a comment row go straight to the network call.
     */
    @Override
    public void starReply(FReplyDTO item) {
        if (Constant.DEBUG)
            Log.d(TAG, "starReply: ");
        starreplyNet(item);
    }

    /**
     * Text is required and attachments are optional. Photo paths are joined with a comma after
     * each, so [a.jpg, b.jpg] gives "a.jpg,b.jpg,", and each video becomes id@url@image followed
     * by a comma. The text goes as plainText with an empty content and posttype 1, and the post's
     * own id is sent as both the reply id and the post id.
     */
    public void sendComment() {
        String content = etSendmessage.getText().toString();

        if (TextUtils.isEmpty(content)) {
            showToast("请输入文字");
        } else {
            if(TextUtils.isEmpty(voiceUploadFileurl)){
                voiceUploadFileurl = "";
            }
            StringBuilder imagestrs = new StringBuilder();
            for (String s : filenamelist) {
                imagestrs.append(s + ",");
            }

            StringBuilder videostrs = new StringBuilder();
            for (VideoEntity videoEntity : videoList) {
                videostrs.append(videoEntity.videoId + "@" + videoEntity.videoUrl + "@" + videoEntity.imageUrl + ",");
            }
            showProgressDialog(AbStrUtil.getString(ForumCompetionDetailActy.this, R.string.wait));
            postNetComment(content, postEntity.personId, postEntity.postSectionId, postEntity.fpostId, 1, postEntity.fpostId, UserInfoDetail.getOwnUserName(), "", imagestrs.toString(), videostrs.toString(), voiceUploadFileurl);
        }
    }



    /**
     * Seeds the photo list with the add tile and sizes the cells of both grids to a third of the
     * screen width. It must run before initBottomAction, which reads the bottomActionView inflated
     * here.
     */
    public void initPicAdatper() {
        mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
        int gridWidth = getGridWitgh();
        videoAdapter = new VideoGridAdapter(context, gridWidth, gridWidth);
        mImagePathAdapter = new ImageShowAdapter(this, mPhotoList, gridWidth, gridWidth);
        myGrid.setAdapter(mImagePathAdapter);
        lvVideo.setAdapter(videoAdapter);
        bottomActionView = mInflater.inflate(R.layout.choose_files_view, null);

    }

    /**
     * Example: a 1080 px wide screen gives 360 px cells; integer division drops any remainder, so
     * 1081 also gives 360.
     */
    private int getGridWitgh() {
        int i = WindowsUtil.getScreenWH(this)[0];
        return i / 3;
    }

    /**
     * Wires the picker sheet. Each action dismisses the shared popup, but the album button checks
     * the photo limit first and leaves the popup open when the grid is full.
     */
    public void initBottomAction() {

        TextView albumTextView = (TextView) bottomActionView.findViewById(R.id.choose_album);
        TextView camTextView = (TextView) bottomActionView.findViewById(R.id.choose_cam);
        TextView videoTextView = (TextView) bottomActionView.findViewById(R.id.choose_video);
        TextView videoLocalTextView = (TextView) bottomActionView.findViewById(R.id.choose_local_video);
        videoTextView.setVisibility(View.VISIBLE);
        TextView cancelTextView = (TextView) bottomActionView.findViewById(R.id.choose_cancel);
        videoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.dismissPopupDialog();
                takeVideo();
            }
        });
        videoLocalTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupUtils.dismissPopupDialog();
                chooseLocalVideo();
            }
        });

        albumTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!limitPicCountNine()) {
                    chooseLocalPhoto();
                    PopupUtils.dismissPopupDialog();
                }
            }
        });

        camTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.dismissPopupDialog();
                doTakePhoto();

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
     * Permission request codes; onRequestPermissionsResult reruns the matching action once every
     * requested permission is granted.
     */
    private static final int TAKE_PHOTO_REQUEST = 111;
    private static final int TAKE_VIDEO_REQUEST = 110;
    private static final int CHOOSE_LOCAL_PHOTO_REQUEST = 112;
    private static final int CHOOSE_LOCAL_VIDEO_REQUEST = 113;
    /**
     * Needs camera and storage permission; if either is missing, both are requested and capture is
     * retried from onRequestPermissionsResult. The result returns through onActivityResult to
     * mImageChooserManager and then to onImageChosen. An exception while starting capture shows a
     * no-camera toast.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void doTakePhoto() {
        if (!limitPicCountNine()) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_PHOTO_REQUEST);
            } else {
                try {
                    mImageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
                    mImageChooserManager.setImageChooserListener(this);
                    mImageChooserManager.choose();
                } catch (Exception e) {
                    showToast("未找到系统相机程序");
                }
            }
        }
    }

    /**
     * Allows at most one video. It needs camera and phone-state permission, then opens the
     * recorder page built from VideoConfig; the result arrives in onActivityResult under
     * REQUEST_PICKUP_VIDEO.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void takeVideo() {
        if (!limitVideoCountNine()) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, TAKE_VIDEO_REQUEST);
            } else {
                VideoConfig videoConfig = new VideoConfig();
                EditorCreateInfo videoInfo = videoConfig.createVideoInfo(this);
                QupaiServiceImpl.Builder builder = new QupaiServiceImpl.Builder();
                builder.setEditorCreateInfo(videoInfo).build()
                        .showRecordPage(this, REQUEST_PICKUP_VIDEO);

            }
        }
    }

    /**
     * Picks an existing video once storage permission is held. The result goes through
     * onActivityResult, which shows a parsing progress dialog, and then to onVideoChosen.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void chooseLocalVideo() {
        if (!limitVideoCountNine()) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                videoChooserManager = new VideoChooserManager(this, ChooserType.REQUEST_PICK_VIDEO, "myfolder", true);
                videoChooserManager.setVideoChooserListener(this);
                try {
                    videoChooserManager.choose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CHOOSE_LOCAL_VIDEO_REQUEST);
            }
        }
    }

    /**
     * A tap on a video tile plays the local file. The delete callback asks for confirmation and
     * hides the grid when it becomes empty. In the photo grid, a tap at camIndex opens the picker
     * and any other tap asks whether to delete that photo.
     */
    private void initBottomVideoViewLisenter() {

        lvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(context, VideoCloudPortPlayActivity.class);
                intent.putExtra("videoUrl", videoList.get(position).videoLocalUrl);
                context.startActivity(intent);

            }
        });

        videoAdapter.setLisenter(new VideoGridAdapter.OnDeleteVideoLisenter() {
            @Override
            public void deleteVideo(final int position) {

                new AlertDialog.Builder(context)
                        .setMessage("确认删除该视频?")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // By the time the dialog is confirmed the position may be stale,
                                // so an index past the end is ignored.
                                if (videoList == null || videoList.size() <= position) {
                                    return;
                                }

                                videoList.remove(position);
                                videoAdapter.reFreshItem(videoList);
                                if (videoList.size() == 0) {
                                    lvVideo.setVisibility(View.GONE);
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

        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Constant.DEBUG)
                    Log.d(TAG, "onItemClick: " + position + "--" + camIndex);
                selectIndex = position;
                // Example: with two photos, positions 0 and 1 hold photos and camIndex 2 is the
                // add tile.
                if (selectIndex == camIndex) {
                    closeKeyBorad(etSendmessage);
                    showPopDialog(bottomActionView);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ForumCompetionDetailActy.this);
                    builder.setMessage("是否删除照片");
                    builder.setTitle(null);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The same index is removed from both lists and camIndex drops by one
                            // so it follows the add tile; an exception still ends in a redraw.
                            try {

                                mPhotoList.remove(selectIndex);
                                filenamelist.remove(selectIndex);
                                mImagePathAdapter.notifyDataSetChanged();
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
     * Opens the gallery picker once storage permission is held; otherwise it requests the
     * permission and the pick is retried from onRequestPermissionsResult. An
     * ActivityNotFoundException shows a toast.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void chooseLocalPhoto() {
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                mImageChooserManager = new ImageChooserManager(ForumCompetionDetailActy.this, ChooserType.REQUEST_PICK_PICTURE, "myfolder", true);
                mImageChooserManager.setImageChooserListener(ForumCompetionDetailActy.this);
                try {
                    mImageChooserManager.choose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (ActivityNotFoundException e) {
                showToast("没有找到照片");
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CHOOSE_LOCAL_PHOTO_REQUEST);
        }
    }


    /**
     * Returns true and shows a toast when the video grid already holds one item, so only one video
     * can be attached; an empty grid returns false.
     */
    private boolean limitVideoCountNine() {
        boolean limited = true;
        int count = videoAdapter.getCount();
        if (count == 1) {
            showToast("只能上传1个视频!");
        } else {
            limited = false;
        }

        return limited;
    }


    /**
     * The grid count includes the add tile, so 10 means nine photos. Nine photos plus the tile
     * gives 10 and is limited; eight photos plus the tile gives 9 and is allowed.
     */
    private boolean limitPicCountNine() {
        boolean limited = false;
        if (mImagePathAdapter.getCount() == 10) {
            Toast.makeText(context, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
            limited = true;
        }
        return limited;
    }

    /**
     * On the UI thread, keeps the thumbnail for the grid, raises camIndex ahead of the upload and
     * uploads a scaled copy of the original. uploadPic lowers camIndex again if the upload does
     * not succeed.
     */
    @Override
    public void onImageChosen(final ChosenImage image) {
        if (Constant.DEBUG)
            Log.d(TAG, "IMagePath:" + image.getFilePathOriginal());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    imagePath = image.getFileThumbnail();
                    camIndex++;
                    String path = ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());
                    File file = new File(path);

                    uploadPic(file);
                }
            }
        });
    }


    /**
     * Photo upload endpoint used by uploadPic.
     */
    String picUrl = Constant.SERVER_ADDRESS + "forum/uploadImage.do?";

    /**
     * On the UI thread, closes the parsing dialog, then checks the file size and network before
     * uploading. The upload is skipped if the file no longer exists.
     */
    @Override
    public void onVideoChosen(final ChosenVideo video) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeProgressDialog();
                if (video != null && video.getVideoFilePath() != null) {

                    final File videoFile = new File(video.getVideoFilePath());
                    // Size in whole megabytes, truncated: 5,767,168 bytes is 5.5 MB and becomes 5.
                    final int sizeMb = (int) ((videoFile.length() / 1024.0 / 1024.0));
                    if (Constant.DEBUG)
                        Log.d(TAG, "video.getVideoFilePath(): " + video.getVideoFilePath() + "video.getsize" + videoFile.length() / 1024.0 / 1024.0 + "M");
                    if (300 < sizeMb) {
                        showToast("视频大小不能超过400M!");
                    } else if (!AbAppUtil.isNetworkAvailable(context)) {
                        showToast("未连接网络");
                    } else {
                        // Off Wi-Fi, a confirm dialog shows the size in MB; cancel does nothing,
                        // and OK uploads.
                        if (!AbAppUtil.isWifi(context)) {//不是wifi
                            new AlertDialog.Builder(ForumCompetionDetailActy.this).setTitle("提示").setMessage("您当前网络是3G/4G,这将耗费一些流量,是否要继续上传该视频?(文件大小" + sizeMb + "M)")
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            if (videoFile.exists())
                                                uploadVideo(videoFile);
                                        }
                                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).show();
                        } else {
                            if (videoFile.exists())
                                uploadVideo(videoFile);
                        }
                    }
                }
            }
        });


    }

    /**
     * A chooser error only closes the progress dialog that onActivityResult may have opened.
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
     * Shows the given view as a full-screen popup anchored at the bottom of ll_main. The mask is
     * dimmed with alpha 0.5 on SDK versions above 14, and with a transparent background drawable
     * otherwise.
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

        popupDialog = PopupUtils.createPopupDialog(context, popup);
        View.OnTouchListener listener = new View.OnTouchListener() {
            //在mask上touch事件，关闭popupwindow
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The listener consumes every touch and closes the popup on a release above the
                // top of llHeader. Example: if llHeader's top is 900 px, releasing at y 400 closes
                // it and releasing at y 950 does not.
                int height = view.findViewById(R.id.llHeader).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        PopupUtils.dismissPopupDialog();
                    }
                }
                return true;
            }
        };
        popup.setTouchListener(listener);
        popupDialog = PopupUtils.createPopupDialog(context, popup);
        popupDialog.showAtLocation((View) ((Activity) context).findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(), popup.getyPos());
        View view = popupDialog.getContentView();
        if (Build.VERSION.SDK_INT > 14) //高版本方法，兼容4.0以上的
        {
            view.findViewById(R.id.flMaskLayer).setAlpha(0.5f);
        } else //低版本方法
        {
            Drawable drawable = getResources().getDrawable(R.drawable.bg_transparent);
            view.findViewById(R.id.flMaskLayer).setBackgroundDrawable(drawable);
        }
    }

    /**
     * Closes the keyboard and, on Honeycomb and above, reloads the post page each time the
     * activity pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        closeKeyBorad(etSendmessage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Constant.DEBUG)
            Log.d(TAG, "onResume: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (Constant.DEBUG)
            Log.d(TAG, "onRestart: ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Constant.DEBUG)
            Log.d(TAG, "onStart: ");
    }

    /**
     * Dismisses any picker popup and deletes the local voice clip.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PopupUtils.dismissPopupDialog();
        if (localVoiceFile != null) {
            localVoiceFile.delete();
        }
    }

    /**
     * Image results go to mImageChooserManager and picked videos to videoChooserManager; both need
     * RESULT_OK and a manager created by the matching choose call. The switch below runs only when
     * an intent came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        if (resultCode == RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)) {
            if (mImageChooserManager != null) {
                mImageChooserManager.submit(requestCode, mIntent);
            }
        }

        if (resultCode == RESULT_OK && requestCode == ChooserType.REQUEST_PICK_VIDEO) {
            if (videoChooserManager != null) {
                showProgressDialog("视频解析中...");
                videoChooserManager.submit(requestCode, mIntent);
            }
        }

        if(Constant.DEBUG)
            Log.d(TAG, "===== requestCode: " + requestCode);
        if(Constant.DEBUG)
            Log.d(TAG, "===== mIntent: " + mIntent);
       if(mIntent != null)
        switch (requestCode) {
            case BACK_FROM_REPLY_DETAIL:
                Bundle bundle = mIntent.getExtras();
                if(Constant.DEBUG)
                    Log.d(getClass().getSimpleName(), "===== onActivityResult: the isNeedToReload is " + bundle.getBoolean("is_need_to_reload"));
                // The reply detail screen asks for a reload through the is_need_to_reload extra;
                // without it nothing changes.
                if (bundle.getBoolean("is_need_to_reload", false)){
                    refreshAllPage();
                }
                break;
            case REQUEST_PICKUP_VIDEO:
                // For a recorded video, the path is read, the draft is deleted from the recorder's
                // store, and the file is uploaded if it exists.
                EditorResult result = new EditorResult(mIntent);
                String videoPath = result.getPath();
                result.getThumbnail();
                result.getDuration();

                QupaiDraftManager draftManager = new QupaiDraftManager();
                draftManager.deleteDraft(mIntent);

                if (videoPath != null) {
                    final File videoFile = new File(videoPath);
                    if (videoFile.exists()) {
                        uploadVideo(videoFile);
                    }
                }
                break;
        }
    }
    /**
     * Reloads every comment loaded so far in one request, using page 1 with size currentpage *
     * pageSize; after three pages of 10 it asks for 30 rows. currentpage is left as it is, so the
     * next load-more continues at page 4. The list is always replaced, never appended.
     */
    private void refreshAllPage() {

        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<FReplyResponse> fReplyResponseCall = service.fReply(postEntity.postSectionId, postEntity.fpostId, "", stype, 1, currentpage * pageSize);
        fReplyResponseCall.enqueue(new Callback<FReplyResponse>() {
            @Override
            public void onResponse(Call<FReplyResponse> call, Response<FReplyResponse> response) {
                if (response.isSuccessful()) {
                    try {
                            FReplyResponse body = response.body();
                            floorTatal = body.count;
                            mReplyDTOs = new ArrayList<FReplyDTO>();
                            for (FReplyDTO rd : body.list) {
                                if (rd.remove == 0) {
                                    mReplyDTOs.add(rd);
                                }
                            }
                            fRelyMainAdatper.reFreshItem(mReplyDTOs);

                            total = body.count;
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            removeProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        removeProgressDialog();
                    }
                }
                }

            @Override
            public void onFailure(Call<FReplyResponse> call, Throwable t) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                removeProgressDialog();
                showToast("操作失败");
            }
        });
    }

    /**
     * Uploads the file as Filedata with the stored cookie, showing an upload progress dialog from
     * onStart to onFinish. On success, the server's video id, URL and cover image plus the local
     * path are added to videoList and the grid is shown. A parse error shows a toast and adds
     * nothing.
     */
    public void uploadVideo(final File file) {
        removeProgressDialog();
        String url = Constant.SERVER_ADDRESS + "commonupload/video.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("Filedata", file);

        String cookie = new DBSharedPreferences(ForumCompetionDetailActy.this).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        AbHttpUtil.getInstance(ForumCompetionDetailActy.this).post(url, params, new AbStringHttpResponseListener() {
            UpLoadFileProgressDialog pd;

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (Constant.DEBUG)
                    Log.d(TAG, content);
                try {
                    ResultVideo resultVideo = JSON.parseObject(content, ResultVideo.class);
                    VideoEntity entity = new VideoEntity();

                    entity.setVideoId(resultVideo.getVideoInfo().getId());
                    entity.setVideoUrl(resultVideo.getVideoInfo().getUrl());
                    entity.setImageUrl(resultVideo.getVideoInfo().getImageUrl());
                    // videoLocalUrl keeps the local path, so a tap on the tile plays the file from
                    // the device.
                    entity.setVideoLocalUrl(Uri.parse(file.getAbsolutePath()).toString());
                    videoList.add(entity);
                    videoAdapter.reFreshItem(videoList);
                    if (videoAdapter.getCount() > 0) {
                        lvVideo.setVisibility(View.VISIBLE);
                    } else {
                        lvVideo.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    removeProgressDialog();
                    showToast("视频上传失败,请稍后再试!");
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Example: 512 of 2048 bytes gives 25; multiplying by 1.0 first keeps the integer
                // division from truncating to 0.
                int progress = (int) (((bytesWritten * 1.0) / totalSize) * 100);
                if (Constant.DEBUG)
                    Log.d(TAG, "bytesWritten" + bytesWritten + " totalSize:" + totalSize);
                if (Constant.DEBUG)
                    Log.d(TAG, "progress" + progress);
                pd.setProgress(progress);
            }

            @Override
            public void onStart() {
                pd = new UpLoadFileProgressDialog(ForumCompetionDetailActy.this);
                pd.show();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast(error.getMessage());
                if (Constant.DEBUG)
                    Log.d("cacaca", statusCode + "statuscode" + content + error.getMessage());
            }

            @Override
            public void onFinish() {
                pd.dismiss();
            }
        });
    }

    /**
     * Uploads one photo with the stored cookie and shows a progress dialog while it runs. A false
     * result, a parse error or a failure lowers camIndex to undo the rise made in onImageChosen.
     */
    public void uploadPic(File file) {
        AbRequestParams params = new AbRequestParams();
        params.put("file", file);
        String cookie = new DBSharedPreferences(ForumCompetionDetailActy.this).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        AbHttpUtil.getInstance(context).post(picUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d(TAG, content);
                    UploadResult uploadResult = JSON.parseObject(content, UploadResult.class);
                    if (uploadResult.result) {
                        String string = uploadResult.path[0];
                        filenamelist.add(string);
                        // On success the first returned path goes to filenamelist, and the
                        // thumbnail is inserted at count - 1, just before the add tile; with only
                        // the tile (count 1) it goes to index 0.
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
     * Adjusts the post's zan count locally first, lowering it for iszan 0 and raising it for any
     * other value, then sends the change. Code 501 logs the user out, 500 is only logged, and a
     * network failure shows a toast.
     */
    public void starPost(final int iszan) {
        if (iszan == 0) {
            if (postDetail != null) {
                postDetail.zan--;
                this.iszan = false;
            }
        } else {
            if (postDetail != null) {
                postDetail.zan = postDetail.zan + 1;
                this.iszan = true;
            }
        }
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<HttpStateModels> httpStateModelCall = service.updateBtnZan(UserInfoDetail.getOwnUserId(), postEntity.fpostId, iszan);
        httpStateModelCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                hideKeyboard();
                if (response.isSuccessful()) {
                    try {
                        HttpStateModel body = response.body();
                        if ("200".equals(body.code)) {

                        } else if ("500".equals(body.code)) {
                            if(Constant.DEBUG)
                                Log.d(getClass().getSimpleName(), "===== onResponse: the code is 500 " );
                        } else if ("501".equals(body.code)) {
                            LoginUtil.loginOutByOther(mContext);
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
     * Sends a star for one comment. Code "200" reloads the post detail so the top-starred strip
     * and counts refresh; any other code logs the user out. On a network failure the item's isZan
     * is set back to 0, praiseCount drops by one and the list is redrawn.
     */
    public void starreplyNet(final FReplyDTO item) {
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<HttpStateModels> httpStateModelCall = service.updateReplyBtnZan(UserInfoDetail.getOwnUserId(), item.fReplyId);
        httpStateModelCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful()) {
                    try {
                        if ("200".equals(response.body().code)) {
                            Log.d(getClass().getSimpleName(), "===== onResponse: finfish starreplyNet then go to getPostHostList" );
                            getPostHostList(postEntity.fpostId);
                        } else {
                            LoginUtil.loginOutByOther(mContext);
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

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Resets paging to page 1 with replace mode, then reloads with sort 1 for index 0 or sort 11
     * for index 1.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
        isLoadmore = false;
        currentpage = 1;
        switch (index) {
            case 0:
                stype = 1;
                fetchCommentList(stype);
                break;
            case 1:
                stype = 11;
                fetchCommentList(stype);
                break;
            default:
                break;
        }
    }

    /**
     * Share payload filled by showShareView and read by the share callbacks in doAfterImageLoad.
     */
    WxEntityUrl enrul = new WxEntityUrl();

    /**
     * Builds a share link from the post id and reply id and uses the reply's first image or,
     * without one, the stored activity_image. The share popup opens whether the image load
     * succeeds, fails or is cancelled; the bitmap is set only on success.
     */
    @Override
    public void showShareView(final View iv, FReplyDTO mFReplyDTO) {

        enrul.url = Constant.SERVER_ADDRESS + "wap/share.do?postId=" + postEntity.fpostId + "&replyId=" + mFReplyDTO.fReplyId;
        enrul.title = context.getResources().getString(R.string.share_title);
        enrul.description = postEntity.plainText;
        enrul.imgUrl = null;
        if(mFReplyDTO.getAllImageList() != null && mFReplyDTO.getAllImageList().size() != 0){
            enrul.imgUrl = mFReplyDTO.getAllImageList().get(0);
        }else{
            enrul.imgUrl = FLApplication.dbsp.getString("activity_image");
        }
        if(Constant.DEBUG)
            Log.d(getClass().getSimpleName(), "===== showShareView: enrul.imgUrl is " + enrul.imgUrl);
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
     * Opens the reply detail screen for a result under BACK_FROM_REPLY_DETAIL, so onActivityResult
     * can reload the comments.
     */
    @Override
    public void startDetailActForResult(Bundle pBundle) {
        Intent intent = new Intent(this, ForumReplyDetailActivity.class);
        intent.putExtras(pBundle);
        startActivityForResult(intent,BACK_FROM_REPLY_DETAIL);
    }

    /**
     * Opens the share popup at iv; each target passes enrul to its helper together with its own
     * scene number.
     */
    private void doAfterImageLoad(View iv) {
        ShareViewModel shareViewModel = new ShareViewModel(context);
        shareViewModel.setShareListener(new ShareViewModel.ShareListener() {
            @Override
            public void shareToWxSession() {
                WXBasicHelp.getInstance().shareUrl(context, enrul, 0);
            }

            @Override
            public void shareToWxTimeLine() {
                WXBasicHelp.getInstance().shareUrl(context, enrul, 1);
            }

            @Override
            public void shareToQQfriend() {
                QQBasicHelp.getInstance().shareUrl(ForumCompetionDetailActy.this, enrul, 2);
            }

            @Override
            public void shareToQQqzone() {
                QQBasicHelp.getInstance().shareUrl(ForumCompetionDetailActy.this, enrul, 3);
            }
        });
        shareViewModel.showPopWindow(iv, true);
    }

    @Override
    public PostEntity getPostEntity() {
        return postEntity;
    }


    /**
     * Reruns the action that requested permission, but only when every result is granted.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == TAKE_VIDEO_REQUEST && checkPermissions(grantResults)) {
            takeVideo();
        }
        if (requestCode == TAKE_PHOTO_REQUEST && checkPermissions(grantResults)) {
            doTakePhoto();
        }
        if (requestCode == CHOOSE_LOCAL_PHOTO_REQUEST && checkPermissions(grantResults)) {
            chooseLocalPhoto();
        }
        if (requestCode == CHOOSE_LOCAL_VIDEO_REQUEST && checkPermissions(grantResults)) {
            chooseLocalVideo();
        }
    }

    /**
     * Returns true only if every entry is granted; an empty array also gives true because the loop
     * never runs.
     */
    private boolean checkPermissions(int[] grantResults) {
        boolean granted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        return granted;
    }
}
