/*
 * Runs the screen for composing a homework post: a title, a subject, the receiving classes, a
 * publish mode and a text body with at most one kind of media (pictures, a video, a voice
 * recording or a document). The post is sent as a JSON body, either to create a new homework or,
 * when the activity is started with the edit flag and the loaded homework data, to modify an
 * existing one. Media is uploaded as soon as it is picked or recorded; videos on mobile data wait
 * for a confirmation first. The server results land in filenameList, mVideoList,
 * voiceUploadFileUrl and mFileDataBean, and getMediaFileType reads them in that order to decide
 * what createHomework attaches. Answers from the class, subject, publish-time, gallery, file and
 * recorder screens return through onActivityResult, keyed by the request codes declared below.
 * showMediaView swaps the visible media area, and in edit mode every media removal calls
 * cleanOldMediaData so the loaded lists are rebuilt from the current picks.
 */
package com.fenvofen.mall.community.homework;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAppUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.fenvofen.mall.Constant;
import com.fenvofen.flupload.entity.UpLoadPic;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.homework.model.HwCreatePostDto;
import com.fenvofen.mall.community.homework.model.HwListDataBean;
import com.fenvofen.mall.community.homework.model.HwSubjectBean;
import com.fenvofen.mall.community.model.FileMessage;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.community.model.UploadFileReresonse;
import com.fenvofen.mall.community.ui.SimpleTextSingleSelectionActivity;
import com.fenvofen.fulanwidget.imagechooser.api.ChooserType;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenImage;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenVideo;
import com.fenvofen.fulanwidget.imagechooser.api.FileChooserManager;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserManager;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserManager;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.forum.entity.VideoEntity;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.forum.entity.ResultVideo;
import com.fenvofen.mall.notify.entity.UploadResult;
import com.fenvofen.mall.utils.chosefile.ChooseFileActy;
import com.fenvofen.chosefile.FileInfo;
import com.fenvofen.fl.doc.DocumentReadUtils;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.fulanwidget.Dialog.popup.PopupUtils;
import com.fenvofen.mall.utils.utils.TimeDateUtils;
import com.fenvofen.fl.video.VideoConfig;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ActionSheet;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fl.audio.RecordView;
import com.fenvofen.fl.audio.RecordViewAdapterLinstner;
import com.fenvofen.fl.doc.UpLoadFileProgressDialog;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.fl.pic.ImageShowAdapter;
import com.fenvofen.mall.forum.adapter.VideoGridAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建作业
 */
public class HwCreateActivity extends BaseActivity implements ImageChooserListener, ActionSheet.ActionSheetListener, VideoChooserListener, View.OnClickListener {
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_title_top_bar)
    TextView mTvTitleTopBar;
    @BindView(R.id.ll_title_create_hw)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_publish_hw)
    TextView mTvPublishHw;
    @BindView(R.id.ll_subject_create_hw)
    LinearLayout mLlSubject;
    @BindView(R.id.ll_content_create_hw)
    LinearLayout mLlContent;
    @BindView(R.id.ll_choose_class)
    LinearLayout mLlChooseClass;
    @BindView(R.id.ll_set_commit_time)
    LinearLayout mLlSetCommitTime;
    @BindView(R.id.sl_bottom_more)
    ScrollView mSlBottomMore;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_subject_create_hw)
    TextView mTvSubject;
    @BindView(R.id.tv_choose_class)
    TextView mTvChooseClass;
    @BindView(R.id.iv_choose_class_arrow)
    ImageView mIvChooseClassArrow;
    @BindView(R.id.tv_hw_commit_time)
    TextView mTvHwCommitTime;
    @BindView(R.id.tv_hw_publish_time)
    TextView mTvHwPublishTime;
    @BindView(R.id.et_title_create_hw)
    EditText mEtTitle;
    @BindView(R.id.ll_set_publish_time)
    LinearLayout mLlSetPublishTime;
    /**
     * Picture grid. Its adapter holds the uploaded pictures plus an add tile, and item clicks are
     * told apart by comparing the tapped position with camIndex.
     */
    @BindView(R.id.myGrid)
    NoScrollGridView mPicShowView;
    @BindView(R.id.lv_video)
    NoScrollGridView mVideoShowView;
    @BindView(R.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.ll_file_item)
    LinearLayout mLlFileItem;
    @BindView(R.id.iv_file_type)
    ImageView mIvFileType;
    @BindView(R.id.tv_file_title)
    TextView mTvFileTitle;
    @BindView(R.id.iv_file_del)
    ImageView mIvFileDel;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    /**
     * Recorder shown while no voice is attached. The completion callback set in initRecordView
     * starts the upload.
     */
    @BindView(R.id.recordView)
    RecordView mRecordView;
    /**
     * Row with the play and delete icons for an attached recording. Every toggle in this class
     * shows either this row or mRecordView, never both.
     */
    @BindView(R.id.rl_voice_up)
    RelativeLayout mRlVoiceUp;
    @BindView(R.id.iv_voice_del)
    ImageView mIvVoiceDel;
    /**
     * Container for both voice rows. showMediaView hides it whenever another media type is shown.
     */
    @BindView(R.id.fl_voice_record)
    FrameLayout mFlVoiceRecord;

    private static final String TAG = "HwCreateActivity";

    /**
     * This activity itself, used as the Context for intents, dialogs and uploads. Network
     * callbacks test it against null before touching views.
     */
    private AbActivity mContext;

    /** 是否是编辑作业 */
    private boolean mIsModifyHw;
    /**
     * Intent extra key. A true value switches the screen to edit mode, in which the homework must
     * also be passed as the serializable extra homework_data, since the init methods dereference
     * it in that mode.
     */
    public static final String IS_MODIFY_HW = "isModifyHw";
    /**
     * Request codes for screens launched for a result. onActivityResult's first switch separates
     * the class, subject and publish-time answers by these values, so they must stay distinct.
     */
    private static final int REQUEST_CODE_CHOOSE_CLASS = 27;
    private static final int REQUEST_CODE_CHOOSE_SUBJECT = 276;
    private static final int REQUEST_CODE_CHOOSE_PUBLISH_TIME = 276 + 1;
    /**
     * Fragment tag under which the commit-time picker dialog is shown.
     */
    private static final String TAG_COMMIT_TIME = "tag_commit_time";
    private static final String TAG_PUBLISH_TIME = "tag_publish_time";
    /**
     * Subject beans from the server, in received order. A picker position indexes this list
     * directly, so it must stay parallel to mSubjectStrList.
     */
    private List<HwSubjectBean> mSubjectDataList = new ArrayList<>();
    /**
     * Names of mSubjectDataList in the same order, built by getSubjectStrList. It stays null until
     * the first successful load, and onClick checks that before opening the subject picker.
     */
    private List<String> mSubjectStrList;
    /**
     * Subject sent with the homework; null until it is picked or defaulted in getSubjectList. In
     * create mode a null value stops createHomework, while in edit mode it keeps the loaded
     * subject.
     */
    private HwSubjectBean mSelectedSubjectBean;
    /** 所选班级个数 */
    private int mSelectedClassCount;
    /** 所选班级的classId */
    private String mSelectedClassIds;
    /**
     * Commit-time picker, built once in setTimePickerView and reused for every tap on the
     * commit-time row.
     */
    private TimePickerDialog mTimePickerDialog;
    private OnDateSetListener mDatePickListener;
    /**
     * Popup alternatives to the selection activity. They exist only after setSubjectPopupView or
     * setPublishTimePopupView has run.
     */
    private PopupWindow mSubjectPopupWindow;
    private PopupWindow mPublishTimePopupWindow;
    /** 选中的作业发布的时间类型。0-立即发布；2-暂不发布 */
    private int mSelectedPublishTimeType = 0;
    /**
     * Publish options in display order. initView puts immediate at index 0 and postpone at index
     * 1, and every selection path maps index 0 to type 0 and any other index to type 2.
     */
    private List<String> mPublishTimeList;
    /** 由启动方传入的“今天”的时间字符串，用于默认作业标题 */
    private String mTodayStr;
    /** 编辑作业时，编辑数据 */
    private HwListDataBean.HwDetailData mHwModifyData;

    /**
     * Request code handed to the video recorder in takeVideo. Its result is handled in the
     * data-dependent switch at the end of onActivityResult.
     */
    private static final int REQUEST_PICKUP_VIDEO =222;

    /**
     * Uploaded or loaded videos as entities carrying server URLs. createHomework reads only the
     * first entry, while hasVideo checks the adapter that is refreshed from this list.
     */
    private List<VideoEntity> mVideoList = new ArrayList<VideoEntity>();;
    /**
     * Retries made after empty voice-upload responses. It starts at 0 and is only ever
     * incremented, so the limit of two retries applies across the whole life of this screen.
     */
    private int mVoiceRetryCount = 0;
    /**
     * Retrofit service for the subject list and for the create and modify calls, created in
     * onCreate. Each call is passed to addToCallList before it is enqueued.
     */
    private HomeworkService mService;
    /**
     * Analytics parameters for the create event. They are cleared at the start of each
     * createHomework call, so a failed attempt leaves no stale keys, and they are read only when a
     * create succeeds.
     */
    private HashMap<String, String> mUmengParamMap;

    /** ***************照片*************** */
    public static final int CHOOSE_PICTURE = 1001;   // 选择本地图片

    /**
     * Thumbnail path of the last captured photo. It is set in onImageChosen and inserted into the
     * grid when the single-picture upload succeeds.
     */
    private String imagePath;
    /** 默认是走添加图片  */
    private int selectIndex = 0;
    /** 默认是走添加图片  */
    private int camIndex = 0;
    /**
     * Grid adapter over mPhotoList. Its count includes the add tile, which limitPicCountNine and
     * hasPic rely on.
     */
    private ImageShowAdapter mImagePathAdapter = null;
    /**
     * Created in chooseLocalVideo. onActivityResult forwards the pick result to it only when it is
     * non-null.
     */
    VideoChooserManager videoChooserManager;
    /**
     * Items from the last gallery pick. They are fed back to the gallery as the preselection, and
     * uploadPic() reads them to build its multipart request.
     */
    protected List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Backing list given to the picture adapter. It starts with the add-tile drawable id as a
     * string, so an empty grid still has one item.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    /**
     * The capture type and the value returned by the chooser are recorded here by doTakePhoto.
     */
    private int chooserType;
    private String filePath;
    /**
     * Camera chooser. onActivityResult forwards capture and pick results to it only when it has
     * been created.
     */
    private ImageChooserManager mImageChooserManager;
    /**
     * Server paths of the attached pictures in grid order. getMediaFileType treats a non-empty
     * list as picture media, and createHomework turns each path into an attachment.
     */
    private List<String> filenameList = new ArrayList<>();
    /**
     * Server paths returned by the last gallery upload.
     */
    private List<String> mGalleryPathList = new ArrayList<>();
    /**
     * Upload URL used by uploadPic(File) for single captured photos.
     */
    String picUrl = Constant.SERVER_ADDRESS + "forum/uploadImage.do?";
    /** ***************end*************** */

    /** **************文件查看 start************** */
    private static final int REQUEST_CODE_FILE = 275;
    /**
     * Created in onCreate; onActivityResult forwards results for request code 500 to it.
     */
    FileChooserManager fileChooserManager;
    /** ************** 文件查看 end************** */

    private VideoGridAdapter mVideoAdapter;

    /**
     * Recording currently attached on the device. A new recording replaces it, deleteLocalFile
     * removes it, and it serves as the playback source and as the input for upload retries.
     */
    public File localVoiceFile;
    /** 录音上传成功后返回的url */
    public String voiceUploadFileUrl;
    /** 语音文件长（秒） */
    private int mVoiceFileSecond;

    /**
     * Arguments to showMediaView that select which media area is visible.
     */
    private static final int SHOW_PIC = 1;
    private static final int SHOW_VIDEO = 2;
    private static final int SHOW_VOICE = 3;
    private static final int SHOW_FILE = 4;

    /** 文件实体类 */
    private FileMessage mFileDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_create);
        ButterKnife.bind(this);
        mContext = this;
        mService = DataResource.createService(HomeworkService.class);
        // The mode and the edit data are read before the init calls below, because initPicAdapter,
        // initVideoAdapter, initRecordView and setFileView all read mHwModifyData in edit mode to
        // fill their views.
        mIsModifyHw = getIntent().getBooleanExtra(IS_MODIFY_HW, false);
        if (mIsModifyHw) {
            mTvTitleTopBar.setText("编辑作业");
            // This object is edited in place by createHomework and sent back as the body of the
            // modify request.
            mHwModifyData = (HwListDataBean.HwDetailData) getIntent().getSerializableExtra("homework_data");
            // The hidden arrow matches onClick, which refuses to change the classes of an existing
            // homework.
            mIvChooseClassArrow.setVisibility(View.INVISIBLE);
        } else {
            // Only create mode uses this value, where initView builds the default title from it.
            // If the extra is absent, the title becomes the text null followed by the suffix.
            mTodayStr = getIntent().getStringExtra("todayStr");
        }

        //初始化图片适配器
        initPicAdapter();
        //初始化视频适配器
        initVideoAdapter();
        //初始化录音控件
        initRecordView();
        //初始化文件控件
        setFileView(false);
        // Each init call above that finds loaded media in edit mode calls showMediaView, which
        // hides every other area. The last call that matches therefore decides which area is
        // visible.
        fileChooserManager = new FileChooserManager(this);
        // This attaches a delete listener to mVideoAdapter, so it must run after initVideoAdapter
        // has created the adapter.
        initBottomViewListener();

        initView();
        // Started last. On failure mSubjectStrList stays null, so the subject row keeps showing
        // the wait toast instead of opening the picker.
        getSubjectList();
    }

    /**
     * Fills the form either from the edit data or with a default title, builds the publish options
     * and attaches the click listeners. It runs after the media init calls in onCreate.
     */
    private void initView() {
        if (mIsModifyHw) {
            mEtTitle.setText(mHwModifyData.title);
            mTvSubject.setText(mHwModifyData.subject);
            if (!TextUtils.isEmpty(mHwModifyData.description)) {
                mEtContent.setText(mHwModifyData.description);
            }
            mTvChooseClass.setText(mHwModifyData.recipientName);
            mTvHwPublishTime.setText("暂不发布");
            // Edit mode always starts as postpone (type 2), whatever status the loaded homework
            // had, so createHomework sends status 2 unless the user picks immediate publishing.
            mSelectedPublishTimeType = 2;//2-暂不发布
        } else {
            // Default title for a new homework: a today string X gives X-作业.
            mEtTitle.setText(mTodayStr + "-" + "作业");
        }

        mPublishTimeList = new ArrayList<>();
        mPublishTimeList.add("立即发布");
        mPublishTimeList.add("暂不发布");
        /** 设置时间选择器 */
        setTimePickerView();

        // Every row listed here routes to onClick through its view-id switch.
        mLlChooseClass.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mTvPublishHw.setOnClickListener(this);

        mLlSetCommitTime.setOnClickListener(this);
        mLlSubject.setOnClickListener(this);
        mLlSetPublishTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id. The class, subject and publish-time rows open pickers for a
        // result, the publish button validates and submits, and back finishes without saving
        // anything.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_choose_class:
                if (mIsModifyHw) {
                    showToast("编辑作业无法更改此项");
                } else {
                    startActivityForResult(new Intent(mContext, HwChooseClassActivity.class), REQUEST_CODE_CHOOSE_CLASS);
                }
                break;
            case R.id.tv_publish_hw:
                createHomework();
                break;
            case R.id.ll_set_commit_time:
                // Shows the same picker instance each time; its time bounds were fixed when it was
                // built.
                mTimePickerDialog.show(getSupportFragmentManager(), TAG_COMMIT_TIME);
                break;
            case R.id.ll_subject_create_hw:
                // Because this list is null until getSubjectList succeeds, the picker cannot open
                // before the names exist, and any position it returns indexes a filled
                // mSubjectDataList.
                if (mSubjectStrList == null) {
                    showToast("请等待学科数据获取完毕...");
                } else {
                    // The cast holds because getSubjectStrList creates an ArrayList. The picker
                    // returns position and selected_str_value, which are handled under
                    // REQUEST_CODE_CHOOSE_SUBJECT.
                    startActivityForResult(new Intent(mContext, SimpleTextSingleSelectionActivity.class)
                            .putExtra("title", "选择学科")
                            .putStringArrayListExtra("strList", (ArrayList<String>) mSubjectStrList), REQUEST_CODE_CHOOSE_SUBJECT);
                }
                break;
            case R.id.ll_set_publish_time:
                // The cast holds because initView creates this list as an ArrayList. The returned
                // position is mapped to a publish type in onActivityResult.
                startActivityForResult(new Intent(mContext, SimpleTextSingleSelectionActivity.class)
                        .putExtra("title", "设置发布时间")
                        .putStringArrayListExtra("strList", (ArrayList<String>) mPublishTimeList), REQUEST_CODE_CHOOSE_PUBLISH_TIME);
                break;
        }
    }

    /**
     * Creates the commit-time picker once, together with its date callback, and keeps it in
     * mTimePickerDialog for onClick.
     */
    private void setTimePickerView() {
        // Formats the picked milliseconds with TimeDateUtils and shows the result in the
        // commit-time label.
        mDatePickListener = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
                String time = TimeDateUtils.dateToStrLong(millSeconds);
                mTvHwCommitTime.setText(time);
            }
        };

        if (mTimePickerDialog == null) {
            // 可选的最大时间：当前系统时间往后约一个月
            long oneMonth = 30L * 24 * 60 * 60 * 1000;
            // The range runs from now to now plus oneMonth and is fixed at build time. The 30L
            // literal keeps the product in long arithmetic: 30*24*60*60*1000 is 2,592,000,000,
            // above the int maximum of 2,147,483,647, so int math would wrap.
            mTimePickerDialog = new TimePickerDialog.Builder()
                    .setCallBack(mDatePickListener) // 设置完成回调
                    .setCancelStringId("取消") // 设置取消文案
                    .setSureStringId("确定") // 设置确定文案
                    .setTitleStringId("选择时间").setYearText("年").setMonthText("月").setDayText("日")
                    .setHourText("时").setMinuteText("分") // 设置右侧“分”文案
                    .setCyclic(false) // 设置为不循环
                    .setMinMillseconds(System.currentTimeMillis()) // 最小时间
                    .setMaxMillseconds(System.currentTimeMillis() + oneMonth) // 最大时间
                    .setCurrentMillseconds(System.currentTimeMillis()) // 设置此UI默认时间
                    .setThemeColor(getResources().getColor(R.color.colorPrimary)) // 设置选中主题色调
                    .setType(Type.ALL) // 时间选择器日历类型
                    .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color)) // 未选中文本颜色
                    .setWheelItemTextSelectorColor(getResources().getColor(R.color.black)) // 选中的文本颜色
                    .setWheelItemTextSize(12).build();
        }
    }

    /**
     * 获取学科列表
     */
    private void getSubjectList() {
        // The dialog shown here is removed on every response branch and on failure, except when
        // mContext is null.
        showProgressDialog("请稍候...");

        Call<HttpResponse<List<HwSubjectBean>>> call = mService.getBindSubjectList();
        addToCallList(call);
        call.enqueue(new Callback<HttpResponse<List<HwSubjectBean>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<HwSubjectBean>>> call, Response<HttpResponse<List<HwSubjectBean>>> response) {
                if (mContext != null) {
                    // A null body, as Retrofit gives for a non-2xx response, or an invalid body
                    // goes to the failure toast. mSubjectStrList is then not built, so the subject
                    // picker stays unavailable.
                    if (response.body() != null && response.body().isValid()) {
                        List<HwSubjectBean> beanList = response.body().message;
                        // The bean list and the name list are rebuilt together from the same
                        // response, so picker positions map to the same beans.
                        mSubjectDataList.clear();
                        mSubjectDataList.addAll(beanList);
                        getSubjectStrList(beanList);

                        // 如果只有一个学科，直接填上这个学科。如果有多个学科，默认填第一个
                        if (beanList.size() == 1) {
                            // Defaults apply only in create mode. Edit mode keeps the subject that
                            // initView showed until the user picks another.
                            if (!mIsModifyHw) {
                                mTvSubject.setText(beanList.get(0).name);
                                mSelectedSubjectBean = beanList.get(0);
                            }
                        } else {
                            // With several subjects the first is preselected. With an empty list
                            // nothing is selected, and createHomework will then ask for a subject.
                            if (!mIsModifyHw && beanList.size() > 0) {
                                mTvSubject.setText(beanList.get(0).name);
                                mSelectedSubjectBean = beanList.get(0);
                            }
                        }

                        if (mContext != null) {
                            removeProgressDialog();
                        }
                    } else {
                        // 学科数据获取失败
                        Logger.d("get bind subjects code 500 : " + String.valueOf(response.body()));
                        removeProgressDialog();
                        showToast("学科数据获取失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<List<HwSubjectBean>>> call, Throwable t) {
                // 获取学科失败（网络异常）
                Logger.d("get bind subjects fail t.message : " + t.getMessage());
                removeProgressDialog();
                showToast("网络异常，请稍候重试");
            }
        });
    }

    /**
     * Copies each subject name, in list order, into a new list that replaces any earlier one.
     */
    private void getSubjectStrList(List<HwSubjectBean> beanList) {
        mSubjectStrList = new ArrayList<>();
        for (HwSubjectBean it : beanList) {
            mSubjectStrList.add(it.name);
        }
    }

    /**
     * 设置PopupWindow选择“发布时间”
     */
    private void setPublishTimePopupView() {
        // Builds a focusable popup listing mPublishTimeList and rebinds the publish-time row to
        // show it instead of the selection activity, dimming the window while it is open.
        View popupMenuView = getLayoutInflater().inflate(R.layout.popup_menu_subject_list, null);

        mPublishTimePopupWindow = new PopupWindow(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //背景透明，由于popup会关闭取消pop需要点击空白处所以popup应有内容，不能是空（透明色可以）
        mPublishTimePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPublishTimePopupWindow.setOutsideTouchable(true);
        mPublishTimePopupWindow.setTouchable(true);
        // Restores full window opacity whenever the popup closes, whether by an item pick or an
        // outside touch, undoing the 0.5 alpha set when it opened.
        mPublishTimePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        ListView lv = (ListView) popupMenuView.findViewById(R.id.lv_subject);
        lv.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mPublishTimeList));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvHwPublishTime.setText(mPublishTimeList.get(position));
                // Same mapping as onActivityResult: position 0 means immediate (type 0), and any
                // other position means postpone (type 2).
                mSelectedPublishTimeType = position == 0 ? 0 : 2;
                mPublishTimePopupWindow.dismiss();
            }
        });
        // Replaces the onClick routing that initView set for this row.
        mLlSetPublishTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置背景
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);

                mPublishTimePopupWindow.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * 设置PopupWindow选择“学科”
     */
    private void setSubjectPopupView() {
        // Same popup pattern for subjects. It builds its adapter from mSubjectStrList, so it needs
        // getSubjectList to have built that list first.
        View popupMenuView = getLayoutInflater().inflate(R.layout.popup_menu_subject_list, null);

        mSubjectPopupWindow = new PopupWindow(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //背景透明，由于popup会关闭取消pop需要点击空白处所以popup应有内容，不能是空（透明色可以）
        mSubjectPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mSubjectPopupWindow.setOutsideTouchable(true);
        mSubjectPopupWindow.setTouchable(true);
        mSubjectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        ListView lv = (ListView) popupMenuView.findViewById(R.id.lv_subject);
        lv.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mSubjectStrList));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvSubject.setText(mSubjectStrList.get(position));
                // Positions in the name list and the bean list match because both lists come from
                // the same response.
                mSelectedSubjectBean = mSubjectDataList.get(position);

                mSubjectPopupWindow.dismiss();
            }
        });
        // Replaces the onClick routing for the subject row, the same way the publish-time popup
        // does for its row.
        mLlSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置背景
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);

                mSubjectPopupWindow.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * 创建作业
     */
    private void createHomework() {
        //友盟参数
        if (mUmengParamMap == null) {
            mUmengParamMap = new HashMap<>();
        } else {
            mUmengParamMap.clear();
        }
        // Every check fails with a toast and a return before the progress dialog appears, so a
        // rejected attempt leaves nothing to clean up.
        Gson gson = new Gson();
        // Edit mode updates the loaded object in place and posts it to modifyHw. Create mode fills
        // a fresh HwCreatePostDto and posts it to createHw. Both are sent as a UTF-8 JSON body.
        if (mIsModifyHw) {
            String titleStr = mEtTitle.getText().toString();
            if (TextUtils.isEmpty(titleStr)) {
                showToast("请输入作业标题");
                return;
            } else {
                mHwModifyData.title = titleStr;
                // With no new pick, the subject fields stay as loaded.
                if (mSelectedSubjectBean != null) {
                    mHwModifyData.subject = mSelectedSubjectBean.name;
                    mHwModifyData.subjectId = mSelectedSubjectBean.id;
                }
                // The status is the publish type: 0 for immediate, 2 for postpone.
                mHwModifyData.status = mSelectedPublishTimeType;
                // The receiver list is copied from the loaded recipients, since the class row
                // cannot be changed while editing.
                mHwModifyData.comList = mHwModifyData.recipientId;
                mHwModifyData.loadTime = "";

                // Only the list for the detected type is refilled. Lists of other types keep their
                // loaded entries unless a removal cleared them through cleanOldMediaData.
                int mediaFileType = getMediaFileType();
                // With media attached the body is optional, and an empty body leaves the
                // description as loaded.
                if (mediaFileType != 0) {
                    String content = mEtContent.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        mHwModifyData.description = content;
                    }
                }
                switch (mediaFileType) {
                    case 0:
                        String content = mEtContent.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            showToast("请输入作业正文或选择多媒体文件");
                            return;
                        } else {
                            mHwModifyData.description = content;
                        }
                        break;
                    case 1:
                        // Rebuilds the picture list from filenameList, which initPicAdapter seeded
                        // with the loaded picture URLs, so kept and newly uploaded pictures are
                        // both sent.
                        mHwModifyData.imageList.clear();
                        for (String it : filenameList) {
                            HwCreatePostDto.Attachment attachment = new HwCreatePostDto.Attachment();
                            attachment.url = it;
                            attachment.flnm = it.substring(it.lastIndexOf("/") + 1);
                            mHwModifyData.imageList.add(attachment);
                        }
                        break;
                    case 2:
                        HwCreatePostDto.VideoDTO videoDTO = new HwCreatePostDto.VideoDTO();
                        // Only the first video is sent. Its URLs come either from the loaded data
                        // or from an upload response.
                        VideoEntity videoEntity = mVideoList.get(0);
                        Logger.d("case 2 videoEntity: " + videoEntity);
                        videoDTO.videoUrl = videoEntity.videoUrl;
                        videoDTO.imageUrl = videoEntity.imageUrl;
                        mHwModifyData.videoList.clear();
                        mHwModifyData.videoList.add(videoDTO);
                        break;
                    case 3:
                        HwCreatePostDto.Attachment attachment = new HwCreatePostDto.Attachment();
                        attachment.url = voiceUploadFileUrl;
                        // Voice is only detected for a recording uploaded on this screen, because
                        // a loaded recording leaves voiceUploadFileUrl null. The name is the text
                        // after the last slash: /a/b.mp3 gives b.mp3, and a value with no slash
                        // gives the whole string, since lastIndexOf returns -1 and the substring
                        // then starts at 0.
                        attachment.flnm = voiceUploadFileUrl.substring(voiceUploadFileUrl.lastIndexOf("/") + 1);
                        mHwModifyData.voiceList.clear();
                        mHwModifyData.voiceList.add(attachment);
                        break;
                    case 4:
                        HwCreatePostDto.Attachment attachment2 = new HwCreatePostDto.Attachment();
                        // For documents the stored upload path and the original file name are sent
                        // as they are.
                        attachment2.url = mFileDataBean.path;
                        attachment2.flnm = mFileDataBean.fileName;
                        mHwModifyData.attachements.clear();
                        mHwModifyData.attachements.add(attachment2);
                        break;
                }

                // From here on, every outcome either removes the dialog or finishes the screen.
                showProgressDialog("请稍候...");
                // Gson serializes the whole edited detail object, including fields this screen
                // never changes.
                String dtoJson = gson.toJson(mHwModifyData);
                Logger.d("dtoJson: " + dtoJson);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dtoJson);

                Call<HttpResponse<String>> call = mService.modifyHw(requestBody);
                addToCallList(call);
                call.enqueue(new Callback<HttpResponse<String>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                        if (mContext != null) {
                            // Success needs both an HTTP 2xx status and a body whose isValid is
                            // true. RESULT_OK is then returned to the launching screen before this
                            // one closes.
                            if (response.isSuccessful()) {
                                if (response.body().isValid()) {
                                    showToast("修改作业成功！");
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Logger.d("create hw code 500 : " + String.valueOf(response.body()));
                                    showToast(response.body().errorMessage);
                                    removeProgressDialog();
                                }
                            } else {
                                showToast("网络异常，请稍候重试");
                                removeProgressDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                        Logger.d("create hw fail t.message : " + t.getMessage());
                        showToast("网络异常，请稍候重试");
                        removeProgressDialog();
                    }
                });
            }
        } else {
            // Create mode builds a fresh HwCreatePostDto. The checks run in this order: title,
            // then body or media, then classes, then subject.
            HwCreatePostDto dtoObj = new HwCreatePostDto();
            String titleStr = mEtTitle.getText().toString();
            if (TextUtils.isEmpty(titleStr)) {
                showToast("请输入作业标题");
                return;
            } else {
                dtoObj.title = titleStr;

                int mediaFileType = getMediaFileType();
                if (mediaFileType != 0) {
                    String content = mEtContent.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        dtoObj.description = content;
                    }
                }
                switch (mediaFileType) {
                    case 0:
                        String content = mEtContent.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            showToast("请输入作业正文或选择多媒体文件");
                            return;
                        } else {
                            dtoObj.description = content;
                            mUmengParamMap.put("media", "only_text");
                        }
                        break;
                    case 1:
                        // Every picture path becomes an attachment whose name is the text after
                        // the last slash, as in the voice case below.
                        for (String it : filenameList) {
                            HwCreatePostDto.Attachment attachment = new HwCreatePostDto.Attachment();
                            attachment.url = it;
                            attachment.flnm = it.substring(it.lastIndexOf("/") + 1);
                            dtoObj.imageList.add(attachment);
                        }
                        mUmengParamMap.put("media", "pic");
                        break;
                    case 2:
                        HwCreatePostDto.VideoDTO videoDTO = new HwCreatePostDto.VideoDTO();
                        // Only the first uploaded video is attached.
                        VideoEntity videoEntity = mVideoList.get(0);
                        Logger.d("case 2 videoEntity: " + videoEntity);
                        videoDTO.videoUrl = videoEntity.videoUrl;
                        videoDTO.imageUrl = videoEntity.imageUrl;
                        dtoObj.videoList.add(videoDTO);
                        mUmengParamMap.put("media", "video");
                        break;
                    case 3:
                        HwCreatePostDto.Attachment attachment = new HwCreatePostDto.Attachment();
                        attachment.url = voiceUploadFileUrl;
                        attachment.flnm = voiceUploadFileUrl.substring(voiceUploadFileUrl.lastIndexOf("/") + 1);
                        dtoObj.voiceList.add(attachment);
                        mUmengParamMap.put("media", "voice");
                        break;
                    case 4:
                        HwCreatePostDto.Attachment attachment2 = new HwCreatePostDto.Attachment();
                        attachment2.url = mFileDataBean.path;
                        attachment2.flnm = mFileDataBean.fileName;
                        dtoObj.attachements.add(attachment2);
                        mUmengParamMap.put("media", "file");
                        break;
                }

                // mSelectedClassCount stays 0 until the class picker returns a count, so a user
                // who never chose classes is stopped here.
                if (mSelectedClassCount == 0) {
                    showToast("请选择接收人");
                    return;
                } else {
                    dtoObj.comList = mSelectedClassIds;
                    // The subject is null when the subject list was empty or failed to load and
                    // nothing was picked.
                    if (mSelectedSubjectBean == null) {
                        showToast("请选择科目");
                        return;
                    } else {
                        dtoObj.subject = mSelectedSubjectBean.name;
                        dtoObj.subjectId = mSelectedSubjectBean.id;
                    }
                    dtoObj.status = mSelectedPublishTimeType;
                    // Analytics records immediately for type 0 and postpone for any other type.
                    mUmengParamMap.put("publishTime", mSelectedPublishTimeType == 0 ? "immediately" : "postpone");
                    dtoObj.loadTime = "";
                }

                showProgressDialog("请稍候...");

                String dtoJson = gson.toJson(dtoObj);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dtoJson);

                Call<HttpResponse<String>> call = mService.createHw(requestBody);
                addToCallList(call);
                call.enqueue(new Callback<HttpResponse<String>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                        if (mContext != null) {
                            if (response.isSuccessful()) {
                                if (response.body().isValid()) {
                                    // The analytics event is sent only after a successful create,
                                    // carrying the media and publishTime keys gathered above.
                                    MobclickAgent.onEvent(mContext, "create_hw_content", mUmengParamMap);
                                    showToast("创建作业成功！");
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Logger.d("create hw code 500 : " + String.valueOf(response.body()));
                                    showToast(response.body().errorMessage);
                                    removeProgressDialog();
                                }
                            } else {
                                showToast("网络异常，请稍候重试");
                                removeProgressDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                        Logger.d("create hw fail t.message : " + t.getMessage());
                        showToast("网络异常，请稍候重试");
                        removeProgressDialog();
                    }
                });

            }
        }
    }

    /**
     * 得到当前选中的是哪种（多媒体）文件？
     *
     * @return 0 是什么都没有 1是图片 2是视频 3是录音 4是其他文件（文档）
     */
    private int getMediaFileType() {
        // The checks run in a fixed order, so the first kind found wins: with both pictures and a
        // video present, the result is 1. The voice test uses null, while hasVoice uses emptiness.
        if (filenameList.size() > 0) {
            return 1;
        } else if (mVideoList.size() > 0) {
            return 2;
        } else if (voiceUploadFileUrl != null) {
            return 3;
        } else if (mFileDataBean != null) {
            return 4;
        }
        return 0;
    }

    /**
     * 当用户选择了一个新的多媒体文件，但这时是修改作业状态，就需要清空之前的多媒体文件
     */
    private void cleanOldMediaData() {
        // 清空多媒体文件
        mHwModifyData.imageList.clear();
        // Clears every loaded media list on the edit object. createHomework then refills only the
        // list for the current media type, so a removed item is not sent back.
        mHwModifyData.videoList.clear();
        mHwModifyData.voiceList.clear();
        mHwModifyData.attachements.clear();
    }

    /**
     * 初始化图片适配器
     */
    public void initPicAdapter() {
        // The add tile is stored as the drawable resource id converted to a string. camIndex
        // starts at 0 because the tile is the only item.
        mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
        // Each cell is a quarter of the screen width; see getGridWeight.
        int gridWeight = getGridWeight();
        mImagePathAdapter = new ImageShowAdapter(this, mPhotoList, gridWeight, gridWeight);
        mPicShowView.setAdapter(mImagePathAdapter);

        // In edit mode the loaded picture URLs go into filenameList so they are sent again, and
        // camIndex moves past them: with 3 loaded pictures it becomes 3, the tile's position once
        // addItemsTop has placed the pictures before it.
        if (mIsModifyHw && mHwModifyData.imageList.size() > 0) {
            for (HwCreatePostDto.Attachment it : mHwModifyData.imageList) {
                filenameList.add(it.url);
            }
            camIndex += mHwModifyData.imageList.size();
            mImagePathAdapter.addItemsTop(filenameList);
            showMediaView(SHOW_PIC);
        }
    }

    /**
     * 初始化视频适配器
     */
    public void initVideoAdapter() {
        // In edit mode only the first loaded video becomes an entity, and it carries just the two
        // server URLs, with no id or local path.
        mVideoAdapter = new VideoGridAdapter(mContext);
        mVideoShowView.setAdapter(mVideoAdapter);

        if (mIsModifyHw && mHwModifyData.videoList.size() > 0) {
            HwCreatePostDto.VideoDTO videoData = mHwModifyData.videoList.get(0);
            VideoEntity entity = new VideoEntity();
            entity.setVideoUrl(videoData.videoUrl);
            entity.setImageUrl(videoData.imageUrl);
            mVideoList.add(entity);
            showMediaView(SHOW_VIDEO);
            mVideoAdapter.reFreshItem(mVideoList);
        }
    }

    /**
     * Returns a quarter of the screen width in pixels, used as both the width and height of
     * picture cells: a screen 1080 pixels wide gives 270.
     */
    private int getGridWeight() {
        int[] wh = WindowsUtil.getScreenWH(this);
        int width = wh[0];
        return width / 4;
    }

    /**
     * 输入框底部“展开”的View的监听器
     */
    private void initBottomViewListener() {
        //点击图片列表
        mPicShowView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is kept in a field because the confirm callback reads it
                // later.
                selectIndex = position;
                // A tap on the add tile closes the keyboard and opens the media menu. A tap on any
                // other cell offers to delete that picture.
                if (selectIndex == camIndex) {
                    //添加图片
                    closeKeyBorad(mEtContent);
                    showActionSheet();
                } else {
                    //移除图片
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("是否删除照片");
                    builder.setTitle(null);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // The same position is removed from the adapter's backing list and
                                // from filenameList, so both must stay in grid order with the
                                // pictures before the tile. Any exception is printed, and finally
                                // refreshes the grid either way.
                                mPhotoList.remove(selectIndex);
                                filenameList.remove(selectIndex);
                                mImagePathAdapter.notifyDataSetChanged();
                                // The tile moves back one place after a picture is removed.
                                camIndex--;
                                /** 当编辑作业的时候 */
                                if (mIsModifyHw) {
                                    // Clearing the loaded lists makes createHomework rebuild the
                                    // picture list from filenameList alone.
                                    cleanOldMediaData();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                mImagePathAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });

        //点击单个视频列表
        mVideoShowView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Plays the tapped video from its server URL in the player screen.
                Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                intent.putExtra("videoUrl", mVideoList.get(position).videoUrl);
                mContext.startActivity(intent);
            }
        });
        //点击移除视频
        mVideoAdapter.setLisenter(new VideoGridAdapter.OnDeleteVideoLisenter() {

            @Override
            public void deleteVideo(final int position) {
                new AlertDialog.Builder(mContext)
                        .setMessage("确认删除该视频?")
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // The bounds check covers a position that no longer exists
                                        // by the time the dialog is confirmed.
                                        if (mVideoList != null
                                                && mVideoList.size() > position) {
                                            mVideoList.remove(position);
                                            mVideoAdapter
                                                    .reFreshItem(mVideoList);
                                            // With no videos left, the picture grid and its add
                                            // tile come back, so the user can pick media again.
                                            if (mVideoList.size() == 0) {
                                                showMediaView(SHOW_PIC);
                                            }
                                            /** 当编辑作业的时候 */
                                            if (mIsModifyHw) {
                                                cleanOldMediaData();
                                            }
                                        }
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }).setCancelable(false).show();
            }

        });
    }

    /** *************新图片选择部分------------------------------------------------ */
    /**
     * 弹出多媒体类型选择菜单
     */
    public void showActionSheet() {
        // Opens the media menu. Its choices arrive as indexes 0 to 5 in onOtherButtonClick.
        ActionSheet.createBuilder(this, getSupportFragmentManager(), hasSoftKeys(getWindowManager())).showPicVideoVoiceFileMenu(this);
    }

    /**
     * 有存储卡时拍照
     */
    private void doPickPhotoAction() {
        // Capture needs mounted external storage; otherwise only a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            showToast("没有可用的存储卡");
        }
    }

    protected void doTakePhoto() // 拍照获取图片
    {
        try {
            // The chooser is kept in a field because onActivityResult must hand the capture result
            // back to it. Any exception while starting it shows the no-camera toast.
            chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
            mImageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
            mImageChooserManager.setImageChooserListener(this);
            filePath = mImageChooserManager.choose();
        } catch (Exception e) {
            showToast("未找到系统相机程序");
        }
    }

    /**
     * Returns true with a toast when the adapter holds 10 items, which is nine pictures plus the
     * add tile. Any other count returns false.
     */
    private boolean limitPicCountNine() {
        boolean flag = false;
        if (mImagePathAdapter.getCount() == 10) {
            Toast.makeText(mContext, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
            flag = true;
        }
        return flag;
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        if (Constant.DEBUG) {
            Log.d(TAG, "IMagePath:" + image.getFilePathOriginal());
        }
        // The follow-up runs on the main thread because it changes the grid state and starts an
        // upload with a dialog.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (image != null) {
                    imagePath = image.getFileThumbnail();
                    // camIndex is advanced before the upload. On failure uploadPic(File) steps it
                    // back, and on success it is reset to the tile's position.
                    camIndex += 1;
                    // The scaled copy is what gets uploaded; the thumbnail is used only for
                    // display.
                    String path = ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());
                    File f = new File(path);
                    if (Constant.DEBUG) {
                        Log.d(getClass().getSimpleName(), "===== thumbnail is : " + image.getFileThumbnail() + ", and the original is : " + image.getFilePathOriginal());
                    }
                    uploadPic(f);
                }
            }
        });
    }

    @Override
    public void onVideoChosen(final ChosenVideo video) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes the parsing dialog that was opened when the video result was handed to
                // the chooser.
                removeProgressDialog();
                if (video != null && video.getVideoFilePath() != null) {
                    final File f = new File(video.getVideoFilePath());
                    // Whole megabytes, truncated: 314,572,800 bytes is exactly 300 and passes,
                    // while 315,621,376 bytes is 301 and is rejected.
                    int size = (int) (f.length() / 1024.0 / 1024.0);
                    if (Constant.DEBUG) {
                        Log.d(TAG, "video.getVideoFilePath(): " + video.getVideoFilePath() + "video.getsize" + f.length() / 1024.0 / 1024.0 + "M");
                    }

                    if (300 < size) {
                        showToast("视频大小不能超过300M!");
                    } else if (!AbAppUtil.isNetworkAvailable(mContext)) {
                        showToast("未连接网络");
                    } else if (AbAppUtil.isWifi(mContext)) {
                        if (f.exists()) {
                            uploadVideo(f);
                        }
                    } else {
                        new AlertDialog.Builder(mContext)
                                .setTitle("提示")
                                .setMessage("您当前网络是3G/4G,这将耗费一些流量,是否要继续上传该视频?(文件大小" + size + "M)")
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (f.exists()) {
                                            uploadVideo(f);
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                }).show();
                    }

                }
            }
        });
    }
    /**
     * Chooser errors cause no action.
     */
    @Override
    public void onError(String s) {

    }

    public void uploadVideo(final File f) {
        // Posts the file as the Filedata part. On success the returned video is appended to
        // mVideoList and the video grid is shown.
        String picUrl = Constant.SERVER_ADDRESS + "commonupload/video.do?";

        AbRequestParams params = new AbRequestParams();
        params.put("Filedata", f);

        // The cookie header is added only when a cookie is stored.
        String cookies = new DBSharedPreferences(mContext).getString("cookie");
        if (cookies != null) {
            params.putHeader("Cookie", cookies);
        }

        AbHttpUtil.getInstance(this).post(picUrl, params, new AbStringHttpResponseListener() {
            // The progress dialog is created in onStart, updated in onProgress and dismissed in
            // onFinish, so those callbacks rely on onStart coming first.
            UpLoadFileProgressDialog pd;

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (Constant.DEBUG) {
                    Log.d(TAG, "uploadVideo" + content);
                }
                try {
                    // Any parse error or absent videoInfo lands in the catch, which shows a
                    // failure toast and adds nothing.
                    ResultVideo resultVideo = JSON.parseObject(content, ResultVideo.class);
                    VideoEntity entity = new VideoEntity();
                    entity.setVideoId(resultVideo.getVideoInfo().getId());
                    entity.setVideoUrl(resultVideo.getVideoInfo().getUrl());
                    entity.setImageUrl(resultVideo.getVideoInfo().getImageUrl());
                    // The local path is kept alongside the server URLs.
                    entity.setVideoLocalUrl(Uri.parse(f.getAbsolutePath()).toString());
                    mVideoList.add(entity);

                    showMediaView(SHOW_VIDEO);
                    mVideoAdapter.reFreshItem(mVideoList);
                } catch (Exception e) {
                    removeProgressDialog();
                    showToast("视频上传失败,请稍后再试!");
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Percent sent, truncated: 512 of 2048 bytes gives 25.
                double d = bytesWritten * 1.0 / totalSize * 100;
                int progress = (int) d;
                if (Constant.DEBUG) {
                    Log.d(TAG, "bytesWritten" + bytesWritten + " totalSize:" + totalSize);
                }
                if (Constant.DEBUG) {
                    Log.d(TAG, "progress" + progress);
                }
                pd.setProgress(progress);
            }

            @Override
            public void onStart() {
                pd = new UpLoadFileProgressDialog(mContext);
                pd.show();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                    // A failure only shows the error message; the list and the views stay as they
                    // were.
                    showToast(error.getMessage());
                    if (Constant.DEBUG) {
                        Log.d("cacaca", statusCode + "statuscode" + content + error.getMessage());
                    }
            }

            @Override
            public void onFinish() {
                pd.dismiss();
            }
        });

    }

    /**
     * Hides all four media areas first and then shows the one requested, so at most one area is
     * visible.
     */
    private void showMediaView(int tag) {
        mPicShowView.setVisibility(View.GONE);
        mVideoShowView.setVisibility(View.GONE);
        mFlVoiceRecord.setVisibility(View.GONE);
        mLlFileItem.setVisibility(View.GONE);
        switch (tag) {
            case SHOW_PIC:
                mPicShowView.setVisibility(View.VISIBLE);
                break;
            case SHOW_VIDEO:
                mVideoShowView.setVisibility(View.VISIBLE);
                break;
            case SHOW_VOICE:
                mFlVoiceRecord.setVisibility(View.VISIBLE);
                // Voice starts on the recorder, not on the uploaded row.
                mRlVoiceUp.setVisibility(View.GONE);
                mRecordView.setVisibility(View.VISIBLE);
                break;
            case SHOW_FILE:
                // SHOW_FILE never reveals the file row itself; setFileView does that once a file
                // exists. When editing with a loaded file, the picker is skipped. Otherwise the
                // file picker opens and its answer returns as REQUEST_CODE_FILE.
                if (mIsModifyHw && mFileDataBean != null) {
                    break;
                }
                try {
                    Intent intent = new Intent(this, ChooseFileActy.class).putExtra("is_from_study_data", false);
                    startActivityForResult(intent, REQUEST_CODE_FILE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, any popup dialog opened through PopupUtils is dismissed.
        PopupUtils.dismissPopupDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /** 选择班级、学科、发布时间、本地图片后的结果 */
        if (resultCode == RESULT_OK) {
            // Answers from this screen's own pickers. Cancelled or failed results skip this
            // switch.
            switch(requestCode) {
                case REQUEST_CODE_CHOOSE_CLASS:
                    // The class screen returns ids, display names and a count. The count is what
                    // createHomework checks.
                    mSelectedClassIds = data.getStringExtra("classIds");
                    String selectedNames = data.getStringExtra("classNames");
                    mSelectedClassCount = data.getIntExtra("classCount", 0);
                    Logger.d("get choose class : \n" + mSelectedClassIds + "\n" + mSelectedClassCount);
                    mTvChooseClass.setText(selectedNames);
                    break;
                case REQUEST_CODE_CHOOSE_SUBJECT:
                    // The position defaults to 0 when absent and indexes mSubjectDataList, which
                    // stays parallel to the names sent to the picker.
                    int position = data.getIntExtra("position", 0);
                    mSelectedSubjectBean = mSubjectDataList.get(position);
                    mTvSubject.setText(data.getStringExtra("selected_str_value"));
                    break;
                case REQUEST_CODE_CHOOSE_PUBLISH_TIME:
                    int index = data.getIntExtra("position", 0);
                    // Position 0 maps to type 0 (immediate) and any other position to 2
                    // (postpone), so position 1 gives 2.
                    mSelectedPublishTimeType = index == 0 ? 0 : 2;
                    mTvHwPublishTime.setText(data.getStringExtra("selected_str_value"));
                    Logger.d("mSelectedPublishTimeType: " + mSelectedPublishTimeType);
                    break;
                case CHOOSE_PICTURE:
                    // The new gallery pick replaces selectList and is uploaded as one batch.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    uploadPic();
                    break;
            }
        }

        // Camera and gallery results are passed back to the image chooser, whose listener then
        // calls onImageChosen.
        if (resultCode == RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) && mImageChooserManager != null) {
            mImageChooserManager.submit(requestCode, data);
        }
        if (resultCode == RESULT_OK && requestCode == ChooserType.REQUEST_PICK_VIDEO && videoChooserManager != null) {
            // This dialog is closed again in onVideoChosen.
            showProgressDialog("视频解析中...");
            videoChooserManager.submit(requestCode, data);
        }

        try {
            /** 文件的结果 */
            if (requestCode == REQUEST_CODE_FILE) {
                if (resultCode == RESULT_OK) {
                    // A cancelled file pick restores the picture grid, since SHOW_FILE hid every
                    // media area before the picker opened. Exceptions here, such as an absent
                    // extra, are printed and ignored.
                    FileInfo fileInfo = (FileInfo) data.getSerializableExtra("cholse_file");
                    uploadDoc(new File(fileInfo.filePath));
                } else {
                    showMediaView(SHOW_PIC);
                }
            }
            // Request code 500 goes to fileChooserManager.
            if (requestCode == 500) {
                fileChooserManager.submit(requestCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "requestCode: " + data);
        // 视频
        if (data != null) {
            switch (requestCode) {
                case REQUEST_PICKUP_VIDEO:
                    /** 趣拍录制完成后上传视频 */

                    EditorResult result = new EditorResult(data);
                    // The recorder's result supplies the recorded file path. The draft is deleted
                    // before uploading, and the upload is skipped when the path is null or the
                    // file does not exist.
                    String path = result.getPath();
                    result.getThumbnail();
                    result.getDuration();

                    QupaiDraftManager draftManager = new QupaiDraftManager();
                    draftManager.deleteDraft(data);

                    if (path != null) {
                        File f = new File(path);
                        if (f.exists()) {
                            uploadVideo(f);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 上传多图
     */
    public void uploadPic() {
        // Builds one multipart request containing every file in selectList.
        PostRequest mPostRequest = EasyHttp.post("forum/uploadImage.do");
        for (LocalMedia localMedia : selectList) {
            String path = localMedia.getPath();
            // A compressed path wins over a cropped one, which wins over the original, but each
            // part is still keyed by the original path.
            if (localMedia.isCut()) {
                path = localMedia.getCutPath();
            }
            if (localMedia.isCompressed()) {
                path = localMedia.getCompressPath();
            }
            mPostRequest.params(localMedia.getPath(), new File(path), "", null);
        }
        showProgressDialog("图片上传中...");
        mPostRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (mContext != null) {
                    showToast("上传失败");
                    removeProgressDialog();
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    java.lang.reflect.Type type = new TypeToken<UpLoadPic>() {
                    }.getType();
                    UpLoadPic jsonBean = new Gson().fromJson(response, type);
                    // When the result flag is false, the dialog is removed and a failure toast is
                    // shown.
                    if (jsonBean.isResult()) {
                        // The server returns paths for the whole selection, so the paths of the
                        // previous selection are replaced and the grid is rebuilt from filenameList,
                        // pictures first and the add tile last.
                        filenameList.removeAll(mGalleryPathList);
                        // For example, a camera photo c1 followed by a gallery pick uploaded as p1
                        // and p2 gives filenameList [c1, p1, p2]. Picking again returns q1 to q3,
                        // so p1 and p2 are removed and the list becomes [c1, q1, q2, q3].
                        mGalleryPathList = new ArrayList<>(jsonBean.getPath());
                        filenameList.addAll(jsonBean.getPath());
                        mImagePathAdapter.reset();
                        mImagePathAdapter.addItemsTop(filenameList);
                        // With four pictures the count is five, so camIndex becomes 4.
                        camIndex = mImagePathAdapter.getCount() - 1;
                        if (mContext != null) {
                            removeProgressDialog();
                        }
                    } else if (mContext != null) {
                        removeProgressDialog();
                        showToast("上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传一张图，上传后提供imageurl
     */
    public void uploadPic(File f) {

        // Posts a single file as the file part, with the stored cookie when there is one.
        AbRequestParams params = new AbRequestParams();
        params.put("file", f);

        String cookies = new DBSharedPreferences(mContext).getString("cookie");
        if (cookies != null) {
            params.putHeader("Cookie", cookies);
        }

        AbHttpUtil.getInstance(mContext).post(picUrl, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d(TAG, content);
                    UploadResult uploadResult = JSON.parseObject(content,
                            UploadResult.class);
                    if (uploadResult.result) {
                        // Only the first returned path is kept.
                        String filename = uploadResult.path[0];
                        filenameList.add(filename);
                        // The thumbnail is inserted at count minus 1, just before the tile: with
                        // two pictures the count is 3, the thumbnail goes to index 2 and the tile
                        // moves to 3.
                        mImagePathAdapter.addItem(
                                mImagePathAdapter.getCount() - 1, imagePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The add tile is the last item.
                camIndex = mImagePathAdapter.getCount() - 1;
            }

            @Override
            public void onStart() {
                showProgressDialog("图片上传中...");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast("上传失败");
                // Undoes the advance made in onImageChosen without going below 0.
                if (camIndex != 0) {
                    --camIndex;
                }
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
        // When nine pictures are already present, every option is refused. Otherwise each option
        // runs only when no other media kind is attached, keeping one kind per homework.
        if (limitPicCountNine() == false) {
            switch (index) {
                case 0:// 手机拍照
                    // Pictures may be added to existing pictures, so the picture options do not
                    // check hasPic.
                    if (!hasVideo() && !hasVoice() && !hasFile()) {
                        doPickPhotoAction();
                    } else {
                        showToast("抱歉，多媒体只能上传一种类型");
                    }
                    break;
                case 1:// 本地图片
                    if (!hasVideo() && !hasVoice() && !hasFile()) {
                        chooseLocalPhoto();
                    } else {
                        showToast("抱歉，多媒体只能上传一种类型");
                    }
                    break;
                case 2:// 摄像（视频）
                    if (!hasPic() && !hasVoice() && !hasFile()) {
                        takeVideo();
                    } else {
                        showToast("抱歉，多媒体只能上传一种类型");
                    }

                    break;
                case 3:// 本地视频
                    if (!hasPic() && !hasVoice() && !hasFile()) {
                        chooseLocalVideo();
                    } else {
                        showToast("抱歉，多媒体只能上传一种类型");
                    }
                    break;
                case 4:// 声音
                    if (!hasPic() && !hasVideo() && !hasFile()) {
                        // Voice only reveals the recorder; the upload starts when a recording
                        // completes.
                        showMediaView(SHOW_VOICE);
                    } else {
                        showToast("抱歉，多媒体只能上传一种类型");
                    }
                    break;
                case 5:// 文件
                    if (!hasPic() && !hasVideo() && !hasVoice()) {
                        // Document picking opens the file picker through showMediaView.
                        showMediaView(SHOW_FILE);
                    } else {
                        showToast("抱歉，多媒体只能上传一种类型");
                    }
                    break;
            }
        }
    }
    /**
     * 选择本地图库
     *
     */
    public void chooseLocalPhoto() {
        // The gallery answer returns to onActivityResult under CHOOSE_PICTURE.
        PictureSelector mPictureSelector = PictureSelector.create(mContext);
        setPictureSelectionModel(mPictureSelector)
                .forResult(CHOOSE_PICTURE);
    }

    /**
     * 相机相册显示效果模板
     */
    protected PictureSelectionModel setPictureSelectionModel(PictureSelector mPictureSelector) {
        // Allows up to nine images, compressed, uncropped and without GIFs. selectList is passed
        // in so that earlier picks show as selected.
        return mPictureSelector.openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .minSelectNum(1)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .compressGrade(3)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .compressMode(1)
                .glideOverride(160, 160)
                .isGif(false)
                .previewEggs(false)
                .selectionMedia(selectList);
    }

    /**
     * 摄像（视频）
     */
    private void takeVideo() {
        // Returns without action when the video adapter reports its limit. Otherwise it requests
        // camera, microphone and storage permissions before opening the recorder.
        if (mVideoAdapter.limitVideoCountNine()) {
            return;
        } else {
            RxPermissions rxPermissions = new RxPermissions(mContext);
            // RxPermissions emits a single value that is true only when all three permissions are
            // granted.
            rxPermissions.request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) { // Always true pre-M
                                VideoConfig videoConfig = new VideoConfig();
                                EditorCreateInfo videoInfo = videoConfig.createVideoInfo(mContext);
                                // The recorder's answer arrives in onActivityResult under
                                // REQUEST_PICKUP_VIDEO.
                                QupaiServiceImpl qupaiService = new QupaiServiceImpl.Builder().setEditorCreateInfo(videoInfo).build();
                                qupaiService.showRecordPage(mContext, REQUEST_PICKUP_VIDEO);
                            } else {
                                // 只要有一个权限被拒绝，就会执行
                                Toast.makeText(mContext, "相机权限已被禁止，请开启", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * 选择本地视频
     *
     */
    private void chooseLocalVideo() {
        if (mVideoAdapter.limitVideoCountNine()) {
            return;
        } else {

            // Kept in a field so onActivityResult can pass the pick result back; this activity's
            // onVideoChosen is the listener.
            videoChooserManager = new VideoChooserManager(mContext, ChooserType.REQUEST_PICK_VIDEO, "myfolder", true);
            videoChooserManager.setVideoChooserListener(this);
            try {
                // The 300 MB hint is shown after the picker is launched; onVideoChosen enforces
                // the limit.
                videoChooserManager.choose();
                showToast("为保证上传质量，请选择300M以内的视频");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasPic() {
        // More than one item means at least one picture, since the add tile is always counted.
        return mImagePathAdapter.getCount() > 1 ? true : false;
    }

    public boolean hasVideo() {
        return mVideoAdapter.getCount() > 0;
    }

    public boolean hasVoice() {
        // Tests for non-empty text, while getMediaFileType only tests for null.
        return !TextUtils.isEmpty(voiceUploadFileUrl);
    }

    public boolean hasFile() {
        return mFileDataBean != null;
    }

    public void deleteStrFile() {
        // Clears only the uploaded URL; deleteLocalFile deals with the file on the device.
        voiceUploadFileUrl = null;
    }

    /**
     * 初始化录音控件
     */
    public void initRecordView() {
        // Wires the recorder callback and the delete button, and in edit mode shows a loaded
        // recording ready to play.
        mRecordView.setLisenter(new RecordViewAdapterLinstner() {
            @Override
            public void onRecordCompleted(final File file, final int second) {
                super.onRecordCompleted(file, second);
                Logger.d("onRecordCompleted\nfile: " + file + "\n" + "second: " + second);
                if (file != null) {
                    // Runs on the main thread because it starts an upload whose callbacks change
                    // views.
                    HwCreateActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /** 如果是重复录音，就删除旧的 */
                            if (localVoiceFile != null) {
                                // A new recording first deletes the previous local file and clears
                                // its URL, without changing the views.
                                deleteLocalFile(false);
                                localVoiceFile = null;
                                mVoiceFileSecond = 0;
                            }
                            // The upload is asynchronous, so localVoiceFile already holds the new
                            // file by the time a response or a retry reads it.
                            uploadVoiceFile(file);// 上传成功后显示到显示区
                            localVoiceFile = file;
                            mVoiceFileSecond = second;
                        }
                    });
                }
            }
        });

        mIvVoiceDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the local file and the URL, then returns to the picture grid.
                deleteLocalFile(true);
                /** 当编辑作业的时候 */
                if (mIsModifyHw) {
                    cleanOldMediaData();
                }
            }
        });

        /** 如果是修改作业状态 */
        if (mIsModifyHw && mHwModifyData.voiceList.size() > 0) {
            // The loaded recording plays from its server URL, stored as the icon's tag.
            // voiceUploadFileUrl stays null, so it does not count as newly uploaded media.
            showMediaView(SHOW_VOICE);
            mRlVoiceUp.setVisibility(View.VISIBLE);
            mRecordView.setVisibility(View.GONE);

            mIvVoice.setTag(mHwModifyData.voiceList.get(0).url);
            mIvVoice.setOnClickListener(new WorkVoicePlayClickListener(mIvVoice, this));
        }
    }

    /**
     * 删除本地的语音文件
     * @param isViewChange View是否需要变化
     */
    public void deleteLocalFile(boolean isViewChange) {
        // With a view change, the recorder replaces the uploaded row and the picture grid is
        // shown, which also hides the voice container.
        if (isViewChange) {
            mRlVoiceUp.setVisibility(View.GONE);
            mRecordView.setVisibility(View.VISIBLE);

            showMediaView(SHOW_PIC);
        }
        deleteStrFile();
        // The result of the file deletion is not checked.
        if (localVoiceFile != null) {
            localVoiceFile.delete();
        }
    }

    public void showVoiceUploadSuccess(String voiceUploadFileurl) {
        // Playback uses the path of localVoiceFile, not the URL argument.
        if (localVoiceFile != null) {
            if (mFlVoiceRecord.getVisibility() == View.GONE) {
                mFlVoiceRecord.setVisibility(View.VISIBLE);
            }

            mRlVoiceUp.setVisibility(View.VISIBLE);
            mRecordView.setVisibility(View.GONE);

            mIvVoice.setTag(localVoiceFile.getAbsolutePath());
            mIvVoice.setOnClickListener(new WorkVoicePlayClickListener(mIvVoice, this));
        } else {
            // Without a local file, the recorder stays visible.
            mRlVoiceUp.setVisibility(View.GONE);
            mRecordView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上传声音文件
     */
    public void uploadVoiceFile(File file) {
        // Posts the file with its name and a fixed mp3 type. On a 200 code the returned message is
        // stored as voiceUploadFileUrl and the uploaded row is shown.
        showProgressDialog("正在上传语音...");
        String attachUrl = Constant.SERVER_ADDRESS + "audio/upload.do";
        AbRequestParams params = new AbRequestParams();
        Logger.d("uploadVoiceInfo\nfile: " + file.getName() + "\nfilePath: " + file.getAbsolutePath());

        params.put("name", file.getName());
        params.put("type", "mp3");
        params.put("file", file);

        // The cookie comes from the application's stored preferences and is added only when
        // present.
        String cookies = FLApplication.dbsp.getLocCookies();
        if(cookies != null) params.putHeader("Cookie",cookies);

        AbHttpUtil.getInstance(HwCreateActivity.this).post(attachUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                showProgressDialog(AbStrUtil.getString(mContext, R.string.wait));
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (Constant.DEBUG) {
                    Log.d(TAG, "uploadVoiceFile: " + content);
                }
                if (!TextUtils.isEmpty(content)) {
                    HttpStateModels httpStateModels = JSON.parseObject(content, HttpStateModels.class);
                    // The code is compared as text. A non-empty response with any other code
                    // changes nothing beyond onFinish closing the dialog.
                    if ("200".equals(httpStateModels.code) && mContext != null) {
                        removeProgressDialog();
                        voiceUploadFileUrl = httpStateModels.message;
                        showVoiceUploadSuccess(voiceUploadFileUrl);
                    }
                } else {
                    if (mContext != null) {
                        // An empty response retries with localVoiceFile. With the count at 0 and
                        // then 1, a retry is made and the count rises to 2; from then on every
                        // empty response shows the toast and brings back the recorder.
                        if (mVoiceRetryCount < 2) {
                            uploadVoiceFile(localVoiceFile);
                            ++mVoiceRetryCount;
                        } else {
                            showToast("上传音频失败，请稍候重试");
                            mRlVoiceUp.setVisibility(View.GONE);
                            mRecordView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A transport failure only shows a toast; the views stay as they are.
                showToast("录音失败");
            }
        });
    }

    /**
     * 上传文件
     */
    public void uploadDoc(File file) {
        // Posts the chosen document. The first entry of the returned message list becomes
        // mFileDataBean and is drawn by setFileView.
        String attachUrl = Constant.SERVER_ADDRESS + "commonupload/doc/upload.do?";
        AbRequestParams params = new AbRequestParams();
        if (Constant.DEBUG) {
            Log.d(TAG, "uploadDoc: " + file.getName() + file.getAbsolutePath());
        }
        params.put("name", file.getName());
        params.put("file", file);

        String cookies = FLApplication.dbsp.getLocCookies();
        if (cookies != null) params.putHeader("Cookie", cookies);
        AbHttpUtil.getInstance(HwCreateActivity.this).post(attachUrl, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                showProgressDialog("请稍候...");
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }


            @Override
            public void onSuccess(int statusCode, String content) {
                if (Constant.DEBUG) {
                    Log.d(TAG, content);
                }
                try {
                    UploadFileReresonse httpStateModels = JSON.parseObject(content, UploadFileReresonse.class);
                    // An invalid response, a parse error or a failure returns to the picture grid
                    // and leaves mFileDataBean unchanged.
                    if (httpStateModels.isValid()) {
                        mFileDataBean = httpStateModels.message.get(0);
                        setFileView(true);
                    } else {
                        showToast("上传文件失败");
                        showMediaView(SHOW_PIC);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("上传文件失败");
                    showMediaView(SHOW_PIC);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (Constant.DEBUG) {
                    Log.d(TAG, "onFailure: " + content + "statusCode" + statusCode);
                }
                showToast("上传文件失败");
                showMediaView(SHOW_PIC);
            }
        });
    }

    /**
     * 设置文件view的显示
     * @param isUploadData true则是上传的数据
     */
    private void setFileView(boolean isUploadData) {
        // Called with false at startup, where it only builds mFileDataBean from the loaded
        // attachment in edit mode, and with true after an upload.
        if (!isUploadData) {
            /** 如果是修改作业 */
            if (mIsModifyHw && mHwModifyData.attachements.size() > 0) {
                HwCreatePostDto.Attachment fileData = mHwModifyData.attachements.get(0);
                mFileDataBean = new FileMessage();
                mFileDataBean.fileName = fileData.flnm;
                mFileDataBean.path = fileData.url;
                // The bean is set first, so showMediaView skips the file picker and only hides the
                // other areas. The file row is made visible at the end of this method.
                showMediaView(SHOW_FILE);
            }
        }
        // With no file there is nothing to draw; create mode returns here at startup.
        if (mFileDataBean == null) return;

        mTvFileTitle.setText(mFileDataBean.fileName);
        final String suffixFromNetUrl = AbFileUtil.getSuffixFromNetUrl(mFileDataBean.fileName);// 当前文件的后缀名
        // png, jpg, mp4 and flv must match exactly. ppt, xls, doc and dot use contains, so ".pptx",
        // ".xlsx" and ".docx" also match. A null suffix leaves the icon as the layout sets it.
        if (suffixFromNetUrl != null) {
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

        // The click listeners read mFileDataBean at tap time, so they act on whatever file is
        // attached then, while the suffix is fixed now.
        mLlFileItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 点击文件，下载并打开 */
                DocumentReadUtils.downloadAttach(mFileDataBean.path,
                        suffixFromNetUrl,
                        mContext,
                        AbHttpUtil.getInstance(mContext));
            }
        });

        mIvFileDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("确认删除这个文件？")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clearing the bean makes hasFile and getMediaFileType treat the
                                // homework as having no document.
                                mFileDataBean = null;
                                showMediaView(SHOW_PIC);
                                /** 当编辑作业的时候 */
                                if (mIsModifyHw) {
                                    cleanOldMediaData();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, null);
                builder.show();
            }
        });

        mLlFileItem.setVisibility(View.VISIBLE);
    }

    /**
     * 获取屏幕真实高度（像素）
     */
    private int getDpi() {
        // Returns the display's full height in pixels from getRealMetrics, called through
        // reflection. Any exception is printed and 0 is returned.
        int dpi = 0;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            java.lang.reflect.Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

}
