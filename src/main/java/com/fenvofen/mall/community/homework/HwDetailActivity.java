/*
 * Shows one homework item with a paged list of comments or submissions under it, and lets the user
 * post a new entry. onCreate reads the homework id and a child flag from the intent, builds a
 * header, and calls getCommitData. getCommitData picks one of two endpoints from the flag, stores
 * mHwDetailData and the totals, fills the list adapter, then calls setHeaderDetailView to draw the
 * header. In child mode the user can attach one kind of media (photos, a video or a voice clip),
 * and each is uploaded as soon as it is chosen. The server results are kept in filenameList,
 * mVideoList and voiceUploadFileUrl, where sendComment reads them to build its JSON post. After a
 * successful post, sendComment clears that media and reloads the list. mPage, mIsLoadMore and
 * mCommentType are shared state that getCommitData reads on every call.
 */
package com.fenvofen.mall.community.homework;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAppUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.fenvofen.mall.CheckLoginActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.Tools;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.homework.adapter.HwSubCommentAdapter;
import com.fenvofen.mall.community.homework.model.HwCommentDataBean;
import com.fenvofen.mall.community.homework.model.HwCommitDataBean;
import com.fenvofen.mall.community.homework.model.HwCreatePostDto;
import com.fenvofen.mall.community.homework.model.HwListDataBean;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.fulanwidget.imagechooser.api.ChooserType;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenImage;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenVideo;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserManager;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserManager;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.forum.entity.VideoEntity;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.forum.entity.ResultVideo;
import com.fenvofen.mall.notify.entity.UploadResult;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.fl.doc.DocumentReadUtils;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.fulanwidget.Dialog.popup.PopupUtils;
import com.fenvofen.mall.utils.utils.TimeDateUtils;
import com.fenvofen.fl.video.VideoConfig;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ActionSheet;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;
import com.fenvofen.fulanwidget.TextView.PasteEditText;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.fl.audio.RecordView;
import com.fenvofen.fl.audio.RecordViewAdapterLinstner;
import com.fenvofen.fl.doc.UpLoadFileProgressDialog;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.fl.pic.ImageShowAdapter;
import com.fenvofen.mall.forum.adapter.VideoGridAdapter;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for the header menu and tabs. It also receives the four
 * action-sheet choices and the image and video chooser callbacks that are registered in
 * doTakePhoto, chooseLocalPhoto and chooseLocalVideo.
 */
public class HwDetailActivity extends BaseActivity
        implements View.OnClickListener, ActionSheet.ActionSheetListener, ImageChooserListener, VideoChooserListener {
    /**
     * Bundle key for the id of the top-level comment, passed to HwCommentActivity together with
     * the tapped comment.
     */
    public static final String FIRST_COMMENT_ID = "first_comment_id";
    /**
     * Request code for HwCommentActivity. onActivityResult reloads the list when that screen
     * returns RESULT_OK with this code.
     */
    private static final int REQUEST_CODE_COMMENT_ACTIVITY = 27;
    /**
     * Request code given to the recording page in takeVideo. onActivityResult reads an
     * EditorResult for it and uploads the recorded file.
     */
    public static final int REQUEST_PICKUP_VIDEO = 788;
    /**
     * Intent key for the homework id. It is read in onCreate and also passed on to the sign,
     * commit, quiz and comment screens.
     */
    public static final String HW_ID = "hw_id";
    /**
     * Intent key for the child flag read in onCreate. A missing extra defaults to false, which
     * gives the teacher-side layout.
     */
    public static final String IS_CHILD = "is_child";
    /**
     * The video grid and the picture grid share the media panel. uploadVideo and cleanMedia switch
     * which of the two is visible.
     */
    @BindView(R.id.lv_video)
    NoScrollGridView mVideoShowView;
    @BindView(R.id.myGrid)
    NoScrollGridView mPicShowView;
    @BindView(R.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.iv_voice_del)
    ImageView mIvVoiceDel;
    @BindView(R.id.rl_voice_up)
    RelativeLayout mRlVoiceUp;
    @BindView(R.id.recordView)
    RecordView mRecordView;
    @BindView(R.id.layout03)
    LinearLayout mLayout03;
    @BindView(R.id.btn_set_mode_voice)
    Button mBtnSetModeVoice;
    @BindView(R.id.record_layout)
    FrameLayout mRecordLayout;
    @BindView(R.id.bt_more)
    Button mBtMore;
    @BindView(R.id.sl_bottom_more)
    ScrollView mSlBottomMore;
    @BindView(R.id.btn_send)
    TextView mBtnSend;
    @BindView(R.id.et_sendmessage)
    PasteEditText mEtSendmessage;
    @BindView(R.id.fl_input)
    FrameLayout mFlInput;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.ll_bottom_media_area)
    LinearLayout mLlBottomMediaArea;
    @BindView(R.id.tv_btn_publish_comment)
    TextView mTvBtnComment;
    @BindView(R.id.mListView)
    AbPullListView mListView;
    @BindView(R.id.rl_edit_bottom_bar)
    RelativeLayout mRlEditBottomBar;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    /**
     * Grid position of the last tapped picture cell. The delete dialog's confirm handler reads it
     * later to remove the same entry from both lists.
     */
    private int selectIndex = 0;
    /**
     * Index of the add-picture cell in mPhotoList, which equals the number of photos in progress
     * or added. onImageChosen increments it before uploading, and upload failures and deletions
     * decrement it. Taps at this index open the action sheet instead of the delete dialog.
     */
    private int camIndex = 0;
    private ImageShowAdapter mImagePathAdapter = null;
    /**
     * Entries shown in the picture grid: local thumbnail paths, followed by one trailing entry
     * holding the add icon's drawable id as a string. Because of that entry it is one longer than
     * filenameList once uploads have settled.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    private List<VideoEntity> mVideoList = new ArrayList<>();
    private ChildWeiboImageNineGridViewAdapter mNineGridViewAdapter;
    private VideoGridAdapter mVideoAdapter;
    /**
     * Server paths of uploaded images, in the same order as the thumbnails in mPhotoList.
     * sendComment posts only the first entry.
     */
    private List<String> filenameList = new ArrayList<String>();
    /**photo path*/
    private String imagePath;
    private String filePath;
    /**
     * Image upload endpoint used by uploadPic. It is built from Constant.SERVER_ADDRESS.
     */
    String picUrl = Constant.SERVER_ADDRESS + "forum/uploadImage.do?";
    private ImageChooserManager mImageChooserManager;
    private int chooserType;
    private static final String TAG = "HwDetailActivity";
    private String mHwId;
    private boolean mIsChild;
    private AbActivity mContext;
    private LinearLayout mLlAvatar;
    private ImageView mIvAvatar;
    private TextView mTvSendTo;
    private TextView mTvTeacherName;
    private TextView mTvSubject;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvStatus;
    private CardView mCv;
    private BoxCommonImageLayout mGvPhoto;
    private TextView mTvCountSignIn;
    private LinearLayout mLlSignIn;
    private TextView mTvCountCommit;
    private LinearLayout mLlCommit;
    private TextView mTvCountQuiz;
    private LinearLayout mLlQuiz;
    private TextView mTvSignIconFontAdult;
    private TextView mTvIconFontUnCommit;
    private TextView mTvCommitIconFontAdult;
    private TextView mTvIconFontQuiz;
    private TextView mTvIconFontCommit;
    private TextView mTvQuizIconFontAdult;
    private LinearLayout mLlTeacherMenu;
    private TextView mTvAdultListTitleBar;
    private View mViewDivider;
    private HwDetailCommentListAdapter mCommentAdapter;
    private HwSubCommentAdapter mSubCommentAdapter;
    private HomeworkService mService;
    /**
     * Paging state. Pages are 1-based, and load-more runs only while mPage * mPageSize <
     * mTotalCount. For example, page 2 with size 15 covers 30 items, so with 31 in total it moves
     * on to page 3, and with 30 it shows "no more data".
     */
    private int mPage = 1;
    private int mPageSize = 15;
    /**
     * Total entries reported by the server. It comes from count in child mode and from loadNumber
     * in teacher mode, and the teacher title bar also displays it.
     */
    private int mTotalCount;
    /**
     * unLoadNumber from the teacher endpoint, shown in the commit counter of the header.
     */
    private int mCommitUnloadNumber;
    private LinearLayout mLlChildListTitleBar;
    /**
     * Server URL of the uploaded voice clip. When it is non-empty, sendComment posts a voice entry
     * and onBtMoreClick refuses to add photos or video. deleteStrFile clears it.
     */
    public String voiceUploadFileUrl;
    /**
     * The recorded file behind voiceUploadFileUrl. Upload retries re-send it, and deleteLocalFile
     * deletes it from disk.
     */
    public File localVoiceFile;
    /**
     * setHeaderDetailView runs after every successful load. This flag limits the child-mode
     * adapter and listener setup to the first run, so initPicAdapter does not add a second
     * add-icon cell.
     */
    private boolean mIsFirstInit = true;
    /**
     * Retries made after an empty upload response. uploadVoiceFile allows two retries, so there
     * are at most three attempts.
     */
    private int mVoiceRetryCount = 0;
    private int mVoiceFileSecond;
    private ChildWeiboImageNineGridViewAdapter mImageNineAdapter;
    /**
     * Detail of the homework, replaced on every successful load. It is null until the first
     * response arrives, and the header, sendComment, onClick and the row click handlers all read
     * its fields.
     */
    private HwListDataBean.HwDetailData mHwDetailData;
    /**
     * Sent as role when posting and as the type filter when listing. It is 1 in teacher mode, 3
     * for the child's submission tab and 2 for the child's question tab.
     */
    private int mCommentType = 1;
    private LinearLayout mLlGvPhoto;
    private ImageView mIvDetailVoice;
    private ImageView mIvFileType;
    private TextView mTvFileTitle;
    private LinearLayout mLlFileItem;
    /**
     * Chooses between appending the next page to the adapter (true) and replacing its contents
     * (false) when a response arrives.
     */
    private boolean mIsLoadMore;

    /**
     * The order of steps matters here. ButterKnife.bind must run before any bound view is touched,
     * mService must exist before getCommitData, and the header must be built before initLv
     * attaches it to the list. Child mode starts on the submission type (3). Teacher mode hides
     * the text input frame.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_hw_detail_new_design);
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "作业详情");
        mHwId = getIntent().getStringExtra(HW_ID);
        mIsChild = getIntent().getBooleanExtra(IS_CHILD, false);
        mService = DataResource.createService(HomeworkService.class);
        mProgressLayout.showLoading();
        if (mIsChild) {
            mCommentType = 3;
            mTvBtnComment.setText("提交作业");
        } else {
            mFlInput.setVisibility(View.GONE);
        }
        // initHeadView also changes bottom-bar buttons depending on mIsChild, so it relies on the
        // flag already being read above.
        View headView = initHeadView();
        initLv(headView);
        getCommitData();
        mTvBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentView();
            }
        });
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is checked, so a post with attached media but no text is refused
                // here.
                if (TextUtils.isEmpty(mEtSendmessage.getText().toString())) {
                    showToast("不能发送空评论！");
                    return;
                }
                sendComment();
            }
        });
    }

    /**
     * Inflates the header layout and caches its widgets in fields that setHeaderDetailView fills
     * later. Child mode shows the media and voice buttons and hides the teacher counters and menu,
     * with the quiz tab marked selected. Teacher mode hides the quiz entry.
     */
    @NonNull
    private View initHeadView() {
        View headView = View.inflate(mContext, R.layout.headview_hw_detail_new_design, null);
        mIvAvatar = (ImageView) headView.findViewById(R.id.iv_avatar_hw_list_item);
        mTvTeacherName = (TextView) headView.findViewById(R.id.tv_teacher_name_hw_list_item);
        mTvSubject = (TextView) headView.findViewById(R.id.tv_subject_hw_list_item);
        mLlAvatar = (LinearLayout) headView.findViewById(R.id.ll_avatar_hw_list_item);
        mTvSendTo = (TextView) headView.findViewById(R.id.tv_send_to_hw_list_item);
        mTvTitle = (TextView) headView.findViewById(R.id.tv_title_hw_list_item);
        mTvContent = (TextView) headView.findViewById(R.id.tv_content_hw_list_item);
        mTvStatus = (TextView) headView.findViewById(R.id.tv_status_hw_list_item);

        mGvPhoto = (BoxCommonImageLayout) headView.findViewById(R.id.gv_photo_hw_list_item);
        mIvDetailVoice = (ImageView) headView.findViewById(R.id.iv_voice);
        mIvFileType = (ImageView) headView.findViewById(R.id.iv_file_type);
        mTvFileTitle = (TextView) headView.findViewById(R.id.tv_file_title);
        mLlFileItem = (LinearLayout) headView.findViewById(R.id.ll_file_item);
        mLlGvPhoto = (LinearLayout) headView.findViewById(R.id.ll_gv_photo_hw_list_item);

        mCv = (CardView) headView.findViewById(R.id.cv_hw_list_item);
        mTvCountSignIn = (TextView) headView.findViewById(R.id.tv_count_sign_in);
        mLlSignIn = (LinearLayout) headView.findViewById(R.id.ll_sign_in);
        mTvCountCommit = (TextView) headView.findViewById(R.id.tv_count_commit);
        mLlCommit = (LinearLayout) headView.findViewById(R.id.ll_commit);
        mTvCountQuiz = (TextView) headView.findViewById(R.id.tv_count_quiz);
        mLlQuiz = (LinearLayout) headView.findViewById(R.id.ll_quiz);
        mLlChildListTitleBar = (LinearLayout) headView.findViewById(R.id.ll_child_list_title_bar);

        mLlTeacherMenu = (LinearLayout) headView.findViewById(R.id.ll_teacher_menu);
        mTvAdultListTitleBar = (TextView) headView.findViewById(R.id.tv_adult_list_title_bar);
        mTvIconFontQuiz = (TextView) headView.findViewById(R.id.tv_icon_font_quiz);
        mTvIconFontCommit = (TextView) headView.findViewById(R.id.tv_icon_font_commit);
        mTvSignIconFontAdult = (TextView) headView.findViewById(R.id.tv_sign_icon_font);
        mTvCommitIconFontAdult = (TextView) headView.findViewById(R.id.tv_commit_icon_font);
        mTvIconFontUnCommit = (TextView) headView.findViewById(R.id.tv_not_commit_icon_font);
        mTvQuizIconFontAdult = (TextView) headView.findViewById(R.id.tv_quiz_icon_font);
        mViewDivider = headView.findViewById(R.id.view_divider);
        if (mIsChild) {
            mTvAdultListTitleBar.setVisibility(View.GONE);
            mBtMore.setVisibility(View.VISIBLE);
            mBtnSetModeVoice.setVisibility(View.VISIBLE);
            mTvCountSignIn.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.GONE);
            mLlTeacherMenu.setVisibility(View.GONE);
            mTvIconFontQuiz.setText(getString(R.string.icon_font_hw_quiz));
            mTvIconFontCommit.setText(getString(R.string.icon_font_hw_commit));
            mTvIconFontQuiz.setTypeface(getIconFontTypeFace());
            mTvIconFontCommit.setTypeface(getIconFontTypeFace());
            mTvIconFontQuiz.setSelected(true);// default is quiz
        } else {
            mLlQuiz.setVisibility(View.GONE);
            mTvAdultListTitleBar.setVisibility(View.GONE);
        }
        return headView;
    }

    /**
     * Puts the header on the pull list and sets up the refresh and load-more listeners. A refresh
     * clears mIsLoadMore, so the response replaces the list. Load-more moves to the next page only
     * while items remain, and otherwise stops the footer and shows a toast.
     */
    private void initLv(View headView) {
        mListView.addHeaderView(headView);
        mCommentAdapter = new HwDetailCommentListAdapter(mContext);
        mListView.setAdapter(mCommentAdapter);
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                mIsLoadMore = false;
                getCommitData();
            }

            @Override
            public void onLoadMore() {
                if (mPage * mPageSize < mTotalCount) {
                    ++mPage;
                    mIsLoadMore = true;
                    getCommitData();
                } else {
                    mListView.stopLoadMore();
                    showToast("没有更多数据");
                }
            }
        });
        mListView.setPullLoadEnable(false);
        // Any touch on the list hides the input bar and keyboard but keeps the typed text.
        // Returning false lets the list still handle the touch and scroll.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideCommentView(false);
                return false;
            }
        });
    }

    /**
     * Does nothing unless the publish button is visible. Child mode also opens the media strip,
     * and the keyboard is shown on the input field.
     */
    private void showCommentView() {
        if (mTvBtnComment.getVisibility() == View.VISIBLE) {
            mRlEditBottomBar.setVisibility(View.VISIBLE);
            mEtSendmessage.requestFocus();
            if (mIsChild) {
                mLlBottomMediaArea.setVisibility(View.VISIBLE);
            }
            showkeyBorad(mEtSendmessage);
        }
    }

    /**
     * Closes the input bar and the child-mode media panels only if the bar is open, but always
     * closes the keyboard. isClean is passed as true only after a successful send, which is when
     * the typed text is erased.
     */
    private void hideCommentView(boolean isClean) {
        if (mRlEditBottomBar.getVisibility() == View.VISIBLE) {
            mRlEditBottomBar.setVisibility(View.GONE);
            if (mIsChild) {
                mLlBottomMediaArea.setVisibility(View.GONE);
                mRecordLayout.setVisibility(View.GONE);
                mSlBottomMore.setVisibility(View.GONE);
            }
        }
        if (isClean) {
            mEtSendmessage.setText("");
        }
        closeKeyBorad(mEtSendmessage);
    }

    /**
     * Draws the header from mHwDetailData, so it must run only after a successful load. Status 0
     * shows the creation time passed through TimeDateUtils; any other status shows a fixed label
     * in another color. Child mode does its one-time media setup. Teacher mode fills the sign,
     * commit and question counters when type is 1, and otherwise hides that menu. The media area
     * is then rebuilt from the lists in mHwDetailData.
     */
    private void setHeaderDetailView() {
        GlideUtils.getInstance(mContext).loadCircleImageView(mHwDetailData.adminUrl, mIvAvatar);
        if (mHwDetailData.type == 1) {
            mTvSendTo.setText(mHwDetailData.recipientName);
        } else {
            mTvSendTo.setText(mHwDetailData.recipientName);
        }
        mTvTeacherName.setText(mHwDetailData.adminName);
        mTvTitle.setText(mHwDetailData.title);
        mTvContent.setText(mHwDetailData.description);
        String iconFontSubject = getIconFont(mHwDetailData.getSubject());
        // getIconFont returns null for a subject it does not know, so the prefix becomes empty.
        // For "数学" the math glyph is put before the subject text, and the icon typeface is applied
        // to the whole string.
        mTvSubject.setText((iconFontSubject == null ? "" : iconFontSubject) + mHwDetailData.getSubject());
        mTvSubject.setTypeface(getIconFontTypeFace());
        // 发布状态 0 发布 1 未发布
        if (mHwDetailData.status == 0) {
            mTvStatus.setTextColor(Color.parseColor("#bcbcbc"));
            try {
                // The server time is parsed as "yyyy-MM-dd HH:mm:ss". On a parse failure the
                // status text keeps its previous value, and only a log entry is written.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(mHwDetailData.createTime);
                String resultStr = TimeDateUtils.format(date);
                mTvStatus.setText(resultStr);
            } catch (ParseException e) {
                e.printStackTrace();
                Logger.e("hw list item, format date EX : " + e.getMessage());
            }
        } else {
            mTvStatus.setTextColor(Color.parseColor("#54b4b1"));
            mTvStatus.setText("未发布");
        }
        mTvCommitIconFontAdult.setText(getString(R.string.icon_font_hw_commit));
        mTvCommitIconFontAdult.setTypeface(getIconFontTypeFace());
        // The outer flag check alone decides the setup. Both tab listeners are attached here, so
        // the tabs respond only after the first successful load.
        if (mIsChild) {
            if (mIsFirstInit) {
                initPicAdapter();
                initVideoAdapter();
                initRecordView();
                initBottomViewListener();
                mTvIconFontQuiz.setOnClickListener(this);
                mTvIconFontCommit.setOnClickListener(this);
                if (mIsFirstInit) {
                    mIsFirstInit = false;
                }
            }
        } else {
            // The title bar shows the comment glyph and the total taken from loadNumber.
            mTvAdultListTitleBar.setText(getString(R.string.icon_font_hw_comment) + "  全部评论(" + mTotalCount + ")");
            mTvAdultListTitleBar.setTypeface(getIconFontTypeFace());
            if (mHwDetailData.type == 1) {
                mTvCountSignIn.setText(String.valueOf(mHwDetailData.writeNumber));
                mTvCountCommit.setText(String.valueOf(mCommitUnloadNumber));
                mTvCountQuiz.setText(String.valueOf(mHwDetailData.questionNumber));
                mTvSignIconFontAdult.setText(getString(R.string.icon_font_hw_sign));
                mTvQuizIconFontAdult.setText(getString(R.string.icon_font_hw_quiz));
                mTvIconFontUnCommit.setText(getString(R.string.icon_font_hw_un_commit));
                mTvSignIconFontAdult.setTypeface(getIconFontTypeFace());
                mTvQuizIconFontAdult.setTypeface(getIconFontTypeFace());
                mTvIconFontUnCommit.setTypeface(getIconFontTypeFace());
                mLlSignIn.setOnClickListener(this);
                mLlCommit.setOnClickListener(this);
                mLlQuiz.setOnClickListener(this);
            } else {
                mViewDivider.setVisibility(View.GONE);
                mLlTeacherMenu.setVisibility(View.GONE);
            }
        }
        // All media views are hidden first and then shown as the data requires, so a reload never
        // leaves views from the previous detail. When both images and video are present, only the
        // images go into the grid, and at most the first video is used.
        mLlGvPhoto.setVisibility(View.GONE);
        mGvPhoto.setVisibility(View.GONE);
        mIvDetailVoice.setVisibility(View.GONE);
        mLlFileItem.setVisibility(View.GONE);
        if (mHwDetailData.videoList.size() > 0 || mHwDetailData.imageList.size() > 0) {
            mLlGvPhoto.setVisibility(View.VISIBLE);
            mGvPhoto.setVisibility(View.VISIBLE);
            List<WeiboFileEntity> mediaList = new ArrayList<>();
            if (mHwDetailData.imageList.size() > 0) {
                for(HwCreatePostDto.Attachment attachment : mHwDetailData.imageList) {
                    WeiboFileEntity item = new WeiboFileEntity();
                    item.imageUrl = attachment.url;
                    mediaList.add(item);
                }
            } else if (mHwDetailData.videoList.size() > 0) {
                if (mHwDetailData.videoList.size() > 0) {
                    HwCreatePostDto.VideoDTO videoData = mHwDetailData.videoList.get(0);
                    WeiboFileEntity item = new WeiboFileEntity();
                    item.type = 1;
                    item.sourceUrl = videoData.videoUrl;
                    item.imageUrl = videoData.imageUrl;
                    mediaList.add(item);
                }
            }

            mNineGridViewAdapter = new ChildWeiboImageNineGridViewAdapter(mContext, mediaList);
            mGvPhoto.setAdapter(mNineGridViewAdapter);
            mGvPhoto.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int type) {
                    switch (type) {
                        case 0: // image
                            // The tapped position is used as an index into getImageUrlList, which
                            // holds the same images in the same order as mediaList.
                            ImageUtils.imageBrower(mContext, position, mHwDetailData.getImageUrlList());
                            break;
                        case 1: // video
                            Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                            intent.putExtra("videoUrl", mHwDetailData.videoList.get(0).videoUrl);
                            mContext.startActivity(intent);
                            break;
                    }

                }
            });
        }
        // Only the first voice clip is shown. Its URL goes into the view tag, where
        // WorkVoicePlayClickListener is given the view.
        if (mHwDetailData.voiceList.size() > 0) {
            mLlGvPhoto.setVisibility(View.VISIBLE);
            mIvDetailVoice.setVisibility(View.VISIBLE);
            mIvDetailVoice.setTag(mHwDetailData.voiceList.get(0).url);
            mIvDetailVoice.setOnClickListener(new WorkVoicePlayClickListener(mIvDetailVoice,mContext));
        }
        // Only the first attachment is shown. Its suffix is worked out once, and the click handler
        // uses it to download and open the file.
        if (mHwDetailData.attachements.size() > 0) {
            mLlGvPhoto.setVisibility(View.VISIBLE);
            mLlFileItem.setVisibility(View.VISIBLE);
            final HwCreatePostDto.Attachment fileData = mHwDetailData.attachements.get(0);
            mTvFileTitle.setText(fileData.flnm);
            final String suffixFromNetUrl = AbFileUtil.getSuffixFromNetUrl(fileData.flnm);
            if (suffixFromNetUrl != null) {
                // Image and video suffixes must match exactly, while ppt, xls, doc and dot are
                // substring tests, so ".pptx", ".xlsx" and ".docx" also get those icons. If the suffix is
                // null, the icon keeps its previous image.
                if (suffixFromNetUrl.equals(".png") || suffixFromNetUrl.equals(".jpg")) {
                    mIvFileType.setImageResource(R.drawable.imgicon);
                } else if (suffixFromNetUrl.equals(".mp4") || suffixFromNetUrl.equals(".flv")) {
                    mIvFileType.setImageResource(R.drawable.videofileicon);
                } else if (suffixFromNetUrl.contains(".ppt")) {
                    mIvFileType.setImageResource(R.drawable.ppticon);
                } else if (suffixFromNetUrl.contains(".xls")) {
                    mIvFileType.setImageResource(R.drawable.excelicon);
                } else if (suffixFromNetUrl.contains(".doc") || suffixFromNetUrl.contains(".dot")) {
                    mIvFileType.setImageResource(R.drawable.wordicon);
                } else {
                    mIvFileType.setImageResource(R.drawable.othericon);
                }
            }
            mLlFileItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DocumentReadUtils.downloadAttach(fileData.url, suffixFromNetUrl, mContext, AbHttpUtil.getInstance(mContext));
                }
            });
        }
    }

    /**
     * Loads the current page from one of two endpoints. Child mode uses getCommentList, filtered
     * by mCommentType. Teacher mode uses getCommitDataList, which also returns unLoadNumber. Each
     * call is registered with addToCallList. Both failure handlers return early for a canceled
     * call, so a call canceled during teardown does not touch the UI.
     */
    private void getCommitData() {
        showProgressDialog("请稍候...");
        if (mIsChild) {
            Call<HttpResponse<HwCommentDataBean>> call = mService.getCommentList(mHwId, mCommentType, mPage, mPageSize);
            addToCallList(call);
            call.enqueue(new Callback<HttpResponse<HwCommentDataBean>>() {
                @Override
                public void onResponse(Call<HttpResponse<HwCommentDataBean>> call,
                                       Response<HttpResponse<HwCommentDataBean>> response) {
                    // On a valid body, the detail and total are stored first, then rows are
                    // appended or replaced according to mIsLoadMore. The header is drawn last
                    // because it reads mTotalCount.
                    if (mContext != null && response.isSuccessful()) {
                        if (response.body().isValid()) {
                            HwCommentDataBean message = response.body().message;
                            mHwDetailData = message.desc;
                            mTotalCount = message.count;
                            if (!mIsChild) message.list.clear();
                            if (mIsLoadMore) {
                                mCommentAdapter.appendList(message.list);
                            } else {
                                mCommentAdapter.reFreshItem(message.list);
                            }
                            mProgressLayout.showContent();
                            mListView.stopRefresh();
                            mListView.stopLoadMore();
                            removeProgressDialog();
                            setHeaderDetailView();
                        } else {
                            // When the body code is "501" and the package name contains
                            // "homework", the cookies are cleared and CheckLoginActivity starts as
                            // a new, cleared task. Any other invalid code is only logged.
                            if (response.body().code.equals("501")) {
                                if (mContext != null && getPackageName().contains("homework")) {
                                    showToast("登录失效，请重新登录");
                                    deleteCookies();
                                    startActivity(
                                            new Intent(mContext, CheckLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                }
                            } else {
                                Logger.d("get hw detail comment code 500 : " + String.valueOf(response.body()));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<HwCommentDataBean>> call, Throwable t) {
                    Logger.d("get hw detail comment fail t.message : " + t.getMessage());
                    if (call.isCanceled()) return;
                    removeProgressDialog();
                    mProgressLayout.showContent();
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                    showToast("加载失败，请稍后重试");
                }
            });
        } else {
            Call<HttpResponse<HwCommitDataBean>> call = mService.getCommitDataList(mHwId, mPage, mPageSize);
            addToCallList(call);
            call.enqueue(new Callback<HttpResponse<HwCommitDataBean>>() {
                @Override
                public void onResponse(Call<HttpResponse<HwCommitDataBean>> call,
                                       Response<HttpResponse<HwCommitDataBean>> response) {
                    if (response.isSuccessful()) {
                        if (response.body().isValid()) {
                            HwCommitDataBean message = response.body().message;
                            mHwDetailData = message.desc;
                            // In teacher mode the list comes from loadList and the total from
                            // loadNumber, which is different from the child response.
                            mTotalCount = message.loadNumber;
                            mCommitUnloadNumber = message.unLoadNumber;
                            if (mIsLoadMore) {
                                mCommentAdapter.appendList(message.loadList);
                            } else {
                                mCommentAdapter.reFreshItem(message.loadList);
                            }
                            mProgressLayout.showContent();
                            mListView.stopRefresh();
                            mListView.stopLoadMore();
                            removeProgressDialog();
                            setHeaderDetailView();
                        } else {
                            if (response.body().code.equals("501")) {
                                if (mContext != null && getPackageName().contains("homework")) {
                                    showToast("登录失效，请重新登录");
                                    deleteCookies();
                                    startActivity(
                                            new Intent(mContext, CheckLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                }
                            } else {
                                Logger.d("get hw commit list data code 500 : " + String.valueOf(response.body()));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<HwCommitDataBean>> call, Throwable t) {
                    Logger.d("get hw commit list data fail t.message : " + t.getMessage());
                    if (call.isCanceled()) return;
                    removeProgressDialog();
                    mProgressLayout.showContent();
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                    showToast("加载失败，请稍后重试");

                }
            });
        }
    }

    /**
     * Builds a level-1 entry with role mCommentType and type 0 (text), then posts it as a JSON
     * body. In child roles the media is checked in the order image, video, voice, and each match
     * overwrites fileUrl and type, so the last one present wins. For example, an image together
     * with a voice clip would post type 3 with the voice URL. The media buttons refuse to mix
     * kinds, so normally only one of them is set.
     */
    private void sendComment() {
        hideCommentView(false);
        showProgressDialog("请稍候...");
        HwCommentDataBean.HwCommentData postData = new HwCommentDataBean.HwCommentData();
        // This needs mHwDetailData from an earlier successful load to supply the homework id.
        postData.contactId = mHwDetailData.id;
        postData.description = mEtSendmessage.getText().toString();
        postData.level = 1;
        postData.role = mCommentType;
        postData.type = 0;
        if (mCommentType != 1) {
            if (filenameList.size() > 0) {
                postData.fileUrl = filenameList.get(0);
                postData.type = 1;
            }
            if (mVideoList.size() > 0) {
                postData.fileUrl = mVideoList.get(0).videoUrl;
                postData.cover = mVideoList.get(0).imageUrl;
                postData.type = 2;
            }
            if (!TextUtils.isEmpty(voiceUploadFileUrl)) {
                postData.fileUrl = voiceUploadFileUrl;
                postData.second = mVoiceFileSecond;
                postData.type = 3;
            }
        }
        Gson gson = new Gson();
        String dtoJson = gson.toJson(postData);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dtoJson);
        Call<HttpResponse<String>> call = mService.postComment(requestBody);
        addToCallList(call);
        call.enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isValid()) {
                        if (mContext != null) {
                            // The success toast depends on the role: 1 comment, 2 question, 3
                            // submission.
                            switch (mCommentType) {
                                case 1:
                                    showToast("评论成功");
                                    break;
                                case 2:
                                    showToast("提问成功");
                                    break;
                                case 3:
                                    showToast("提交成功");
                                    break;
                            }
                            removeProgressDialog();
                            // Only child roles clear media, because cleanMedia uses the picture
                            // and video adapters that exist only in child mode. The list is then
                            // reloaded so the new entry appears.
                            if (mCommentType != 1) {
                                cleanMedia();
                            }
                            hideCommentView(true);
                            getCommitData();
                        }
                    } else {
                        if (response.body().code.equals("501")) {
                            if (mContext != null && getPackageName().contains("homework")) {
                                showToast("登录失效，请重新登录");
                                deleteCookies();
                                startActivity(
                                        new Intent(mContext, CheckLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                        } else {
                            Logger.d("hw detail post comment code 500 : " + String.valueOf(response.body()));
                            removeProgressDialog();
                            showToast("发送失败，请稍后重试");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                Logger.d("hw detail post comment fail t.message : " + t.getMessage());
                if (call.isCanceled()) return;
                removeProgressDialog();
                showToast("发送失败，请稍后重试");
            }
        });
    }

    /**
     * Returns the media state to empty. The photo list goes back to just the add-icon entry with
     * camIndex 0, the videos are cleared, the picture grid is shown again, and the voice clip is
     * dropped through deleteLocalFile.
     */
    private void cleanMedia() {
        mPhotoList.clear();
        mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
        filenameList.clear();
        mImagePathAdapter.notifyDataSetChanged();
        camIndex = 0;

        mVideoList.clear();
        mVideoAdapter.reFreshItem(mVideoList);
        mVideoShowView.setVisibility(View.GONE);
        mPicShowView.setVisibility(View.VISIBLE);
        deleteLocalFile();
    }

    /**
     * The three teacher counters open their lists for the current homework. The two child tabs
     * change mCommentType and the button label, close the input bar and reload the list. mPage is
     * not reset by a tab change.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sign_in:
                MobclickAgent.onEvent(mContext, "check_hw_sign_list_btn_click");
                startActivity(new Intent(mContext, HwSignListActivity.class).putExtra(HW_ID,
                        mHwDetailData.id));
                break;
            case R.id.ll_commit:
                startActivity(new Intent(mContext, HwCommitActivity.class).putExtra(HW_ID,
                        mHwDetailData.id));
                break;
            case R.id.ll_quiz:
                startActivity(new Intent(mContext, HwQuizActivity.class).putExtra(HW_ID,
                        mHwDetailData.id));
                break;
            case R.id.tv_icon_font_quiz:
                mTvIconFontQuiz.setSelected(true);
                mTvIconFontCommit.setSelected(false);
                mCommentType = 2;
                mTvBtnComment.setText("发表提问");
                hideCommentView(false);
                getCommitData();
                break;
            case R.id.tv_icon_font_commit:
                mTvIconFontQuiz.setSelected(false);
                mTvIconFontCommit.setSelected(true);
                mCommentType = 3;
                mTvBtnComment.setText("提交作业");
                hideCommentView(false);
                getCommitData();
                break;
        }
    }

    /**
     * Refuses when a voice clip is attached, so only one kind of media is used. The photo/video
     * panel opens only when Tools.loadCookieByContentProvider returns true, and the recording
     * panel is hidden.
     */
    @OnClick(R.id.bt_more) public void onBtMoreClick(View v) {
        if (!TextUtils.isEmpty(voiceUploadFileUrl)) {
            showToast("已有音频，只能选择一种多媒体");
            return;
        }
        if (Tools.loadCookieByContentProvider(this)) {
            closeKeyBorad(mEtSendmessage);
            mLlBottomMediaArea.setVisibility(View.VISIBLE);
            mSlBottomMore.setVisibility(View.VISIBLE);
            mPicShowView.setVisibility(View.VISIBLE);
            mRecordLayout.setVisibility(View.GONE);
        }
    }
    /**语音*/
    @OnClick(R.id.btn_set_mode_voice) public void onBtSet_mode_voiceClick(View v) {
        if (filenameList.size() > 0) {
            showToast("已有图片，只能选择一种多媒体");
            return;
        } else if (mVideoList.size() > 0) {
            showToast("已有视频，只能选择一种多媒体");
            return;
        }
        if(Tools.loadCookieByContentProvider(this)){
            closeKeyBorad(mEtSendmessage);
            mLlBottomMediaArea.setVisibility(View.VISIBLE);
            mSlBottomMore.setVisibility(View.GONE);
            mRecordLayout.setVisibility(View.VISIBLE);
            if (mRlVoiceUp.getVisibility() == View.VISIBLE) {
                mRlVoiceUp.setVisibility(View.VISIBLE);
            } else {
                mRecordView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        closeKeyBorad(mEtSendmessage);
    }

    /**
     * 初始化gridview图片集
     */
    public void initPicAdapter() {
        mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
        int gridWeight = getGridWeight();
        mImagePathAdapter =
                new ImageShowAdapter(this, mPhotoList, gridWeight, gridWeight);
        mPicShowView.setAdapter(mImagePathAdapter);
    }
    /**
     *初始化视频列表
     */
    public void initVideoAdapter() {
        mVideoAdapter = new VideoGridAdapter(mContext);
        mVideoShowView.setAdapter(mVideoAdapter);
    }

    /**
     * Integer quarter of the screen width. A 1080-pixel-wide screen gives 270-pixel cells, and
     * 1081 also gives 270.
     */
    private int getGridWeight() {
        int[] mTempInt = WindowsUtil.getScreenWH(this);
        int tempInt = mTempInt[0];
        int w = tempInt / 4;
        return w;
    }

    /**
     * gridview图片集点击事件
     */
    private void initBottomViewListener() {
        mPicShowView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                selectIndex = position;
                /**选着的当前项是否为添加照片图片项*/
                if (selectIndex == camIndex) {
                    closeKeyBorad(mEtSendmessage);
                    showActionSheet();
                } else {
                    /**弹出提示-是否删除选着的图片 */
                    AlertDialog.Builder bulider = new AlertDialog.Builder(mContext);
                    bulider.setMessage("是否删除照片");
                    bulider.setTitle(null);
                    bulider.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An index error from either remove is caught and printed. The finally
                            // block still refreshes the grid, so the grid redraws whether or not
                            // the removal succeeded.
                            try {
                                mPhotoList.remove(selectIndex);
                                filenameList.remove(selectIndex);
                                mImagePathAdapter.notifyDataSetChanged();
                                camIndex--;
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                mImagePathAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    bulider.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = bulider.create();
                    alertDialog.show();
                }

            }

        });
        mVideoShowView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                intent.putExtra("videoUrl",mVideoList.get(position).videoUrl);
                mContext.startActivity(intent);
            }
        });
        mVideoAdapter.setLisenter(new VideoGridAdapter.OnDeleteVideoLisenter() {
            @Override
            public void deleteVideo(final int position) {
                new AlertDialog.Builder(mContext).setMessage("确认删除该视频?")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is checked against the list size before removing.
                                // The video grid is hidden once it becomes empty.
                                if (mVideoList != null && mVideoList.size() > position) {
                                    mVideoList.remove(position);
                                    mVideoAdapter.reFreshItem(mVideoList);
                                    if (mVideoList.size() == 0) {
                                        mVideoShowView.setVisibility(View.GONE);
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
    }

    // 选择上传途径
    public void showActionSheet() {
        // Shows the four choices: take a photo, pick a local photo, record a video, pick a local
        // video. onOtherButtonClick receives them as index 0 to 3.
        ActionSheet.createBuilder(this, getSupportFragmentManager(), hasSoftKeys(getWindowManager()))
                .showPhotoVideoDefault(this);
    }

    /**调取拍照功能 */
    private void doPickPhotoAction() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 如果状态不是mounted，无法读写
            doTakePhoto();
        } else {
            showToast("没有可用的存储卡");
        }
    }

    /**
     * Starts the camera through ImageChooserManager. The result comes back through
     * onActivityResult, then submit, then onImageChosen. Any exception while starting is shown as
     * a toast.
     */
    protected void doTakePhoto() {
        try {
            chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
            mImageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
            mImageChooserManager.setImageChooserListener(this);
            filePath = mImageChooserManager.choose();
        } catch (Exception e) {
            showToast("未找到系统相机程序");
        }
    }

    /**
     * The adapter holds up to nine photos plus the add cell, so a count of exactly 10 blocks
     * further picks.
     */
    private boolean limitPicCountNine() {
        boolean limited = false;
        if (mImagePathAdapter.getCount() == 10) {// 九张图片加一个添加图标
            Toast.makeText(mContext, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
            limited = true;
        }
        return limited;
    }

    /**
     * 拍照返回的人口
     */
    @Override
    public void onImageChosen(final ChosenImage image) {
        if(Constant.DEBUG)
            Log.d(TAG, "IMagePath:" + image.getFilePathOriginal());
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (image != null) {
                    imagePath = image.getFileThumbnail();
                    camIndex++;
                    //进行压缩，在返回
                    String path = ImageUtils.getScaledImage( getApplicationContext(), image.getFilePathOriginal());
                    File file = new File(path);
                    if (Constant.DEBUG)
                        Log.d(getClass().getSimpleName(), "===== thumbnail is : " + image.getFileThumbnail() +
                                ", and the original is : " + image.getFilePathOriginal());
                    // 格式化图床路径，并上传
                    uploadPic(file);

                }
            }

        });

    }

    /**
     * 选择视频回调
     */
    @Override
    public void onVideoChosen(ChosenVideo video) {
        final ChosenVideo video2 = video;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeProgressDialog();
                if (video2 != null && video2.getVideoFilePath() != null) {
                    final File videoFile = new File(video2.getVideoFilePath());
                    int sizeMb = (int) (videoFile.length() / 1024.0 / 1024.0);
                    if (Constant.DEBUG) {
                        Log.d("HwDetailActivity", "video.getVideoFilePath(): " + video2.getVideoFilePath()
                                + "video.getsize" + videoFile.length() / 1024.0 / 1024.0 + "M");
                    }
                    if(300 < sizeMb){
                        showToast("视频大小不能超过400M!");
                        return;
                    }

                    if (!AbAppUtil.isNetworkAvailable(mContext)) {
                        showToast("未连接网络");
                    } else if (AbAppUtil.isWifi(mContext)) {
                        if (videoFile.exists()) {
                            uploadVideo(videoFile);
                        }
                    } else {
                        AlertDialog confirmDialog = new AlertDialog.Builder(mContext).setTitle("提示")
                                .setMessage("您当前网络是3G/4G," + "这将耗费一些流量,是否要继续上传该视频?(文件大小" + sizeMb + "M)")
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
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
        });

    }

    @Override
    public void onError(final String reason) {
    }

    /**上传视频*/
    public void uploadVideo(final File file) {
        String url = Constant.SERVER_ADDRESS + "commonupload/video.do?";

        AbRequestParams params = new AbRequestParams();
        params.put("Filedata", file);
        String cookie = new DBSharedPreferences(mContext).getString("cookie");
        if(cookie != null){
            params.putHeader("Cookie",cookie);
        }

        AbHttpUtil.getInstance(this).post(url, params, new AbStringHttpResponseListener() {

            private UpLoadFileProgressDialog pd;

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (Constant.DEBUG) {
                    Log.d("HwDetailActivity", "uploadVideo" + content);
                }
                VideoEntity videoEntity = null;
                try {
                    ResultVideo resultVideo = JSON.parseObject(content, ResultVideo.class);
                    videoEntity = new VideoEntity();
                    videoEntity.setVideoId(resultVideo.getVideoInfo().getId());
                    videoEntity.setVideoUrl(resultVideo.getVideoInfo().getUrl());
                    videoEntity.setImageUrl(resultVideo.getVideoInfo().getImageUrl());
                    videoEntity.setVideoLocalUrl(Uri.parse(file.getAbsolutePath()).toString());
                    mVideoList.add(videoEntity);
                    mVideoAdapter.reFreshItem(mVideoList);
                    if (mVideoAdapter.getCount() > 0) {
                        mVideoShowView.setVisibility(View.VISIBLE);
                        mPicShowView.setVisibility(View.GONE);
                    } else {
                        mVideoShowView.setVisibility(View.GONE);
                        mPicShowView.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    removeProgressDialog();
                    showToast("视频上传失败,请稍后再试!");
                    return;
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Percentage of bytes sent. For example, 512 of 2048 bytes gives (0.25 * 100) =
                // 25.
                int progress = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                if (Constant.DEBUG) {
                    Log.d("HwDetailActivity", "bytesWritten" + bytesWritten + " totalSize:" + totalSize);
                }
                if (Constant.DEBUG) {
                    Log.d("HwDetailActivity", "progress" + progress);
                }
                pd.setProgress(progress);
            }

            @Override
            public void onStart() {
                pd = new UpLoadFileProgressDialog(mContext);
                pd.show();

            }

            // 上传VideoError错误
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast(error.getMessage());
                if(Constant.DEBUG)
                Log.d("cacaca", (statusCode + "statuscode" + content + error.getMessage()));
            }

            @Override
            public void onFinish() {
                pd.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PopupUtils.dismissPopupDialog();
    }

    /**
     * The checks are independent ifs, so each request code goes to its own handler. Comment-screen
     * results reload the list. Picture results go to the image chooser. Local-video results show a
     * parsing dialog and go to the video chooser, whose callback dismisses that dialog. The
     * recording page is handled only when data is present: its edited file is uploaded and the
     * draft deleted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        /**
         * return from send comment
         */
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_COMMENT_ACTIVITY) {
            getCommitData();
        }
        if (resultCode == Activity.RESULT_OK
                && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)
                && mImageChooserManager != null) {
            mImageChooserManager.submit(requestCode, mIntent);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == ChooserType.REQUEST_PICK_VIDEO && videoChooserManager != null) {
            showProgressDialog("视频解析中...");
            videoChooserManager.submit(requestCode, mIntent);
        }
        if (mIntent != null) {
            // 录像的功能的回调
            switch (requestCode) {
                case REQUEST_PICKUP_VIDEO:
                    EditorResult result = new EditorResult(mIntent);
                    String videoPath = result.getPath();
                    result.getThumbnail();
                    result.getDuration();
                    QupaiDraftManager draftManager = new QupaiDraftManager();
                    draftManager.deleteDraft(mIntent);
                    if (videoPath != null) {
                        File videoFile = new File(videoPath);
                        if (videoFile.exists()) {
                            uploadVideo(videoFile);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * 上传图片方法
     */
    public void uploadPic(File file) {
        AbRequestParams params = new AbRequestParams();
        params.put("file", file);
        DBSharedPreferences db = new DBSharedPreferences(mContext);
        String cookie = db.getString("cookie");
        if (cookie != null)
            params.putHeader("Cookie", cookie);
        AbHttpUtil.getInstance(mContext).post(picUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d(TAG, content);
                    UploadResult uploadResult = JSON.parseObject(content, UploadResult.class);
                    if (uploadResult.result) {
                       String  pathFile = uploadResult.path[0];
                        filenameList.add(pathFile);
                        mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, imagePath);
                    } else if (camIndex != 0) {
                        camIndex--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (camIndex != 0)
                        camIndex--;
                    return;

                }
            }

            @Override
            public void onStart() {
                showProgressDialog("图片上传中...");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast("上传失败");
                if (camIndex != 0)
                    camIndex--;
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }
        });
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (limitPicCountNine()) {
            return;
        }
        switch (index) {

            case 0://拍照
                if(hasVideo()){
                    showToast("图片或视频只能上传一种类型");
                    return;
                }
                if(filenameList.size()>0){
                    showToast("图片只能上传一张");
                    return;
                }
                doPickPhotoAction();
                break;
            case 1://本地图片
                if(hasVideo()){
                    showToast("图片或视频只能上传一种类型");
                    return;
                }
                if(filenameList.size()>0){
                    showToast("图片只能上传一张");
                    return;
                }
                chooseLocalPhoto();
                break;
            case 2://录像
                if(hasPic()){
                    showToast("图片或视频只能上传一种类型");
                    return;
                }
                takeVideo();
                break;
            case 3://本地视频
                if(hasPic()){
                    showToast("图片或视频只能上传一种类型");
                    return;
                }
                chooseLocalVideo();
                break;
        }

    }
    /**选择本地图片 */
    public void chooseLocalPhoto() {
        try {
            mImageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE, "myfolder", true);
            mImageChooserManager.setImageChooserListener(this);
            try {
                mImageChooserManager.choose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (ActivityNotFoundException e) {

            showToast("没有找到照片");
        }
    }

    /** 录像按钮 */
    private void takeVideo() {
        if (mVideoAdapter.limitVideoCountNine() == true) {
            return;
        }
        VideoConfig videoConfig = new VideoConfig();
        EditorCreateInfo videoInfo = videoConfig.createVideoInfo(mContext);
        QupaiServiceImpl qupaiService = new QupaiServiceImpl.Builder().setEditorCreateInfo(videoInfo).build();
        qupaiService.showRecordPage(mContext, REQUEST_PICKUP_VIDEO);
    }

    /**
     * Kept as a field because onActivityResult must submit the picked video to the same manager.
     * It is null until chooseLocalVideo runs.
     */
    VideoChooserManager videoChooserManager;

    /**
     * Creates the manager, registers this activity for onVideoChosen, and opens the picker.
     * Exceptions are printed and not shown to the user.
     */
    private void chooseLocalVideo() {
        if (mVideoAdapter.limitVideoCountNine() == true) {
            return;
        }
        videoChooserManager = new VideoChooserManager(mContext, ChooserType.REQUEST_PICK_VIDEO, "myfolder", true);
        videoChooserManager.setVideoChooserListener(this);
        try {
            videoChooserManager.choose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The add-icon cell is always counted, so a photo exists only when the count is above 1.
     */
    public boolean hasPic(){
        if (mImagePathAdapter.getCount() > 1) {
            return true;
        }
        return false;
    }
    public boolean hasVideo() {
        if (mVideoAdapter.getCount() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Clearing the URL lets onBtMoreClick accept photos or video again and stops sendComment from
     * posting voice.
     */
    public void deleteStrFile() {
        voiceUploadFileUrl = null;
    }

    /**
     * When recording finishes, any earlier clip is deleted, the retry count is reset, the upload
     * starts, and then the new file and its length are stored. uploadVoiceFile retries and
     * showVoiceUploadSuccess read localVoiceFile. The delete icon drops the clip through
     * deleteLocalFile.
     */
    public void initRecordView() {
        mRecordView.setLisenter(new RecordViewAdapterLinstner() {
            @Override
            public void onRecordCompleted(final File file, final int second) {
                super.onRecordCompleted(file, second);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (localVoiceFile != null) {
                            deleteLocalFile();
                            localVoiceFile = null;
                            mVoiceFileSecond = 0;
                        }
                        mVoiceRetryCount = 0;
                        uploadVoiceFile(file);
                        localVoiceFile = file;
                        mVoiceFileSecond = second;
                    }
                });
            }
        });
        mIvVoiceDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteLocalFile();
            }
        });
    }

    /**
     * Hides the uploaded-clip row, clears the URL and the duration, and deletes the file from
     * disk. The localVoiceFile reference itself is kept.
     */
    public void deleteLocalFile() {
        mRlVoiceUp.setVisibility(View.GONE);
        deleteStrFile();
        mVoiceFileSecond = 0;

        if (localVoiceFile != null) {
            localVoiceFile.delete();
        }
    }

    /**
     * When a local file exists, this shows the playback row with the file path as the tag that
     * WorkVoicePlayClickListener plays, and hides the recorder. Otherwise it goes back to the
     * recorder.
     */
    public void showVoiceUploadSuccess(String voiceUploadFileurl) {
        if (localVoiceFile != null) {
            mRlVoiceUp.setVisibility(View.VISIBLE);
            mRecordView.setVisibility(View.GONE);
            mIvVoice.setTag(localVoiceFile.getAbsolutePath());
            mIvVoice.setOnClickListener(new WorkVoicePlayClickListener(mIvVoice, this));
        } else {
            mRlVoiceUp.setVisibility(View.GONE);
            mRecordView.setVisibility(View.VISIBLE);
        }
    }
    /**上传语音方法 */
    public void uploadVoiceFile(final File file) {
        String attachUrl = Constant.SERVER_ADDRESS + "audio/upload.do";
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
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
        mAbHttpUtil.post(attachUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (Constant.DEBUG)
                    Log.d(TAG, "uploadVoiceFile : " + content);
                if (!TextUtils.isEmpty(content)) {
                    HttpStateModels httpStateModels = JSON.parseObject(content, HttpStateModels.class);
                    if ("200".equals(httpStateModels.code) && mContext != null) {
                        removeProgressDialog();
                        voiceUploadFileUrl = httpStateModels.message;
                        showVoiceUploadSuccess(voiceUploadFileUrl);
                    }
                } else {
                    if (mContext != null) {
                        if (mVoiceRetryCount < 2) {
                            uploadVoiceFile(localVoiceFile);
                            mVoiceRetryCount++;
                        } else {
                            showToast("上传音频失败，请稍候重试");
                            mRlVoiceUp.setVisibility(View.GONE);
                            mRecordView.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

            @Override
            public void onStart() {
                showProgressDialog(AbStrUtil.getString(mContext, R.string.wait));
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
     * Maps a subject name to the resource string for its icon glyph. Any name not listed gives
     * null, which the caller turns into an empty prefix.
     */
    private String getIconFont(String str) {
        String iconFont = null;
        switch (str) {
            case "语文":
                iconFont = mContext.getResources().getString(R.string.icon_font_subject_chinese);
                break;
            case "数学":
                iconFont = mContext.getResources().getString(R.string.icon_font_subject_math);
                break;
            case "英语":
                iconFont = mContext.getResources().getString(R.string.icon_font_subject_english);
                break;
            case "物理":
                iconFont = mContext.getResources().getString(R.string.icon_font_subject_physics);
                break;
            case "化学":
                iconFont = mContext.getResources().getString(R.string.icon_font_subject_chemistry);
                break;
            case "生物":
                iconFont = mContext.getResources().getString(R.string.icon_font_subject_biology);
                break;
            case "政治":
                iconFont = mContext.getResources().getString(R.string.icon_font_subject_politics);
                break;
            case "历史":
                iconFont = mContext.getResources().getString(R.string.icon_font_subject_history);
                break;
            case "地理":
                iconFont = mContext.getResources().getString(R.string.icon_font_subject_geography);
                break;
            case "其他":
                iconFont = mContext.getResources().getString(R.string.icon_font_subject_other);
                break;
            case "艺术":
                iconFont = mContext.getResources().getString(R.string.icon_font_subject_art);
                break;
            case "体育":
                iconFont = mContext.getResources().getString(R.string.icon_font_subject_pe);
                break;
        }
        return iconFont;
    }

    /**
     * Row adapter for the comment list. It is an inner class, so it reads the activity's mContext,
     * mHwDetailData and mCommentType directly, and it replaces mNineGridViewAdapter and
     * mSubCommentAdapter each time a row is bound.
     */
    public class HwDetailCommentListAdapter extends FLBaseAdapter<HwCommentDataBean.HwCommentData> {

        public HwDetailCommentListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(final int position, View convertView, ViewGroup parent) {
            final int holderPosition = position;
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_hw_detail_comment, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final HwCommentDataBean.HwCommentData data = (HwCommentDataBean.HwCommentData) getItem(position);
            GlideUtils.getInstance(mContext).loadCircleImageView(data.userUrl, holder.mIvAvatar);
            holder.mTvName.setText(data.userName);
            try {
                // The time is parsed with Locale.CHINA. On failure the time is set to empty text
                // so a recycled row does not keep another comment's time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Date date = sdf.parse(data.dateTime);
                String resultStr = TimeDateUtils.format(date);
                holder.mTvTime.setText(resultStr);
            } catch (ParseException e) {
                e.printStackTrace();
                holder.mTvTime.setText("");
                Logger.e("hw list item, format date EX : " + e.getMessage());
            }
            holder.mTvContent.setText(data.description);

            // Rows are recycled, so every media view is hidden first. Without this, a row that
            // once showed a voice clip would keep that view for a text-only comment.
            holder.mLlGvPhoto.setVisibility(View.GONE);
            holder.mGvPhoto.setVisibility(View.GONE);
            holder.mIvVoice.setVisibility(View.GONE);
            holder.mLlFileItem.setVisibility(View.GONE);
            if (data.type == 1 || data.type == 2) {
                holder.mLlGvPhoto.setVisibility(View.VISIBLE);
                holder.mGvPhoto.setVisibility(View.VISIBLE);
                List<WeiboFileEntity> mediaList = new ArrayList<>();
                if (data.type == 1) {
                    WeiboFileEntity item = new WeiboFileEntity();
                    item.imageUrl = data.fileUrl;
                    mediaList.add(item);
                } else if (data.type == 2) {
                    WeiboFileEntity item = new WeiboFileEntity();
                    item.type = 1;
                    item.sourceUrl = data.fileUrl;
                    item.imageUrl = data.cover;
                    mediaList.add(item);
                }

                mNineGridViewAdapter = new ChildWeiboImageNineGridViewAdapter(mContext, mediaList);
                holder.mGvPhoto.setAdapter(mNineGridViewAdapter);
                holder.mGvPhoto.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, int type) {
                        switch (type) {
                            case 0: // image
                                // A comment carries a single file, so the image viewer gets a
                                // one-element array.
                                ImageUtils.imageBrower(mContext, position, new String[] {data.fileUrl});
                                break;
                            case 1: // video
                                Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                                intent.putExtra("videoUrl",data.fileUrl);
                                mContext.startActivity(intent);
                                break;

                        }
                    }
                });
            }
            if (data.type == 3) {
                holder.mLlGvPhoto.setVisibility(View.VISIBLE);
                holder.mIvVoice.setVisibility(View.VISIBLE);
                holder.mIvVoice.setTag(data.fileUrl);
                holder.mIvVoice.setOnClickListener(new WorkVoicePlayClickListener(holder.mIvVoice, mContext));
            }

            holder.mTvSeeAllReply.setVisibility(View.GONE);
            holder.mViewDividerSubReply.setVisibility(View.GONE);
            // Replies get their own adapter. More than three replies are cut to the first three
            // and the "see all" label is shown; for example, 5 replies show 3 plus the label. With
            // no replies, both the list and the divider are hidden.
            if (data.alist.size() > 0) {
                holder.mViewDividerSubReply.setVisibility(View.VISIBLE);
                mSubCommentAdapter = new HwSubCommentAdapter(getContext());
                if (data.alist.size() > 3) {
                    List<HwCommentDataBean.HwCommentData> only3dataList = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        only3dataList.add(data.alist.get(i));
                    }
                    holder.mTvSeeAllReply.setVisibility(View.VISIBLE);
                    mSubCommentAdapter.reFreshItem(only3dataList);
                } else {
                    holder.mTvSeeAllReply.setVisibility(View.GONE);
                    mSubCommentAdapter.reFreshItem(data.alist);
                }
                holder.mNslvSubComment.setAdapter(mSubCommentAdapter);
                holder.mNslvSubComment.setVisibility(View.VISIBLE);
                holder.mNslvSubComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hw_comment_data", data);
                        bundle.putString(HW_ID, mHwDetailData.id);
                        bundle.putString(FIRST_COMMENT_ID,
                                ((HwCommentDataBean.HwCommentData) mCommentAdapter.getItem(holderPosition)).id);
                        bundle.putInt("comment_role", mCommentType);
                        startActivityForResult(new Intent(mContext, HwCommentActivity.class).putExtras(bundle),
                                REQUEST_CODE_COMMENT_ACTIVITY);
                    }
                });
            } else {
                holder.mNslvSubComment.setVisibility(View.GONE);
            }
            holder.mRlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hw_comment_data", data);
                    bundle.putString(HW_ID, mHwDetailData.id);
                    bundle.putString(FIRST_COMMENT_ID,
                            ((HwCommentDataBean.HwCommentData) mCommentAdapter.getItem(holderPosition)).id);
                    bundle.putInt("comment_role", mCommentType);
                    startActivityForResult(new Intent(mContext, HwCommentActivity.class).putExtras(bundle),
                            REQUEST_CODE_COMMENT_ACTIVITY);
                }
            });
            holder.mLlGvPhoto.setVisibility(View.GONE);
            holder.mGvPhoto.setVisibility(View.GONE);
            holder.mIvVoice.setVisibility(View.GONE);
            holder.mLlFileItem.setVisibility(View.GONE);
            if (data.type == 1 || data.type == 2) {
                holder.mLlGvPhoto.setVisibility(View.VISIBLE);
                holder.mGvPhoto.setVisibility(View.VISIBLE);
                List<WeiboFileEntity> mediaList = new ArrayList<>();
                if (data.type == 1) {
                    WeiboFileEntity item = new WeiboFileEntity();
                    item.imageUrl = data.fileUrl;
                    mediaList.add(item);
                } else if (data.type == 2) {
                    WeiboFileEntity item = new WeiboFileEntity();
                    item.type = 1;
                    item.sourceUrl = data.fileUrl;
                    item.imageUrl = data.cover;
                    mediaList.add(item);
                }

                mNineGridViewAdapter = new ChildWeiboImageNineGridViewAdapter(mContext, mediaList);
                holder.mGvPhoto.setAdapter(mNineGridViewAdapter);
                holder.mGvPhoto.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, int type) {
                        switch (type) {
                            case 0: // image
                                ImageUtils.imageBrower(mContext, position, new String[] {data.fileUrl});
                                break;
                            case 1: // video
                                Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                                intent.putExtra("videoUrl",data.fileUrl);
                                mContext.startActivity(intent);
                                break;

                        }
                    }
                });
            }
            if (data.type == 3) {
                holder.mLlGvPhoto.setVisibility(View.VISIBLE);
                holder.mIvVoice.setVisibility(View.VISIBLE);
                holder.mIvVoice.setTag(data.fileUrl);
                holder.mIvVoice.setOnClickListener(new WorkVoicePlayClickListener(holder.mIvVoice, mContext));
            }
            return convertView;
        }

        /**
         * Holds one row's views. ButterKnife.bind(this, v) fills the fields through the generated
         * binding class, and each id must exist in item_hw_detail_comment or the bind throws.
         */
        class ViewHolder {
            @BindView(R.id.iv_avatar)
            ImageView mIvAvatar;
            @BindView(R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.tv_time)
            TextView mTvTime;
            @BindView(R.id.tv_see_all_reply)
            TextView mTvSeeAllReply;
            @BindView(R.id.ll_name_time)
            LinearLayout mLlNameTime;
            @BindView(R.id.rl_item_hw_comment_detail)
            RelativeLayout mRlItem;
            @BindView(R.id.tv_content)
            TextView mTvContent;
            @BindView(R.id.nslv_sub_comment)
            NoScrollListView mNslvSubComment;
            @BindView(R.id.gv_photo_commit_list_item)
            BoxCommonImageLayout mGvPhoto;
            @BindView(R.id.iv_voice)
            ImageView mIvVoice;
            @BindView(R.id.iv_file_type)
            ImageView mIvFileType;
            @BindView(R.id.tv_file_title)
            TextView mTvFileTitle;
            @BindView(R.id.ll_file_item)
            LinearLayout mLlFileItem;
            @BindView(R.id.ll_gv_photo_commit_list_item)
            LinearLayout mLlGvPhoto;
            @BindView(R.id.view_divider_sub_reply)
            View mViewDividerSubReply;
            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }
}
