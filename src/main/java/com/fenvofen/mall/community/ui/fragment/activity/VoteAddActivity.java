/*
 * Screen for composing a community vote post: the user enters a title and body, photos, choice
 * strings, a deadline, a maximum pick count and an anonymity flag, and the title-bar OK button
 * sends it. Photos go through ImageChooserManager, come back in onImageChosen and are uploaded one
 * at a time by uploadPic; the server file names collect in filenameList while thumbnails fill the
 * grid. Choices and max count are edited in separate screens started with startActivityForResult
 * and copied back in onActivityResult. createVote validates the form and fills a
 * CommunityMsgRequestLoad, and createMessage posts it as JSON and finishes with RESULT_OK on
 * success.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.mall.community.model.CommunityMsgRequestLoad;
import com.fenvofen.fulanwidget.imagechooser.api.ChooserType;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenImage;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserManager;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserManager;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.notify.entity.UploadResult;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.mall.utils.utils.TimeDateUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ActionSheet;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.fl.pic.ImageShowAdapter;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建投票
 */
public class VoteAddActivity extends BaseActivity implements ActionSheet.ActionSheetListener, ImageChooserListener, OnDateSetListener {
    private static final String TAG = "VoteAddActivity";

    /**
     * Intent extra key under which the caller passes the community id; onCreate reads it into cId,
     * which is sent as communityId.
     */
    public static final String COMMUNITY_ID = "COMMUNITY_ID";
    /**
     * Choice row whose EditText was last tapped; -1 means none, and then getXView clears focus on
     * every row.
     */
    private int mCurrentTouchedIndex = -1;
    /*选项数据*/
    private ArrayList<String> mVoteChoiceList;
    private EditText mEtTitle;
    private EditText mEtContent;
    /*截止时间*/
    private RelativeLayout mRlDeadline;
    private TextView mTvDeadline;
    /*选项类型*/
    private RelativeLayout mRlType;
    private TextView mTvType;
    /*设置选项*/
    private RelativeLayout mRlSetChoice;
    private TextView mTvChoiceSet;
    /*是否匿名*/
    private CheckBox mCbAnonymous;
    private boolean mVoteTypeFlag;
    private int mIsAnonymous = 1;//0 is anonymous, 1 is not
    private final static int REQUEST_CODE_CHOICES = 0x1b;/**请求设置选项*/
    private final static int REQUEST_CODE_MAX_COUNT = 0x5;/**请求设置投票数限制*/
    private int mVoteMaxCount = 1;/**最大投票数*/
    private TimePickerDialog mDialogAll;
    private VoteChoiceAdapter mAdapter;
    /**
     * Community id from the launching intent; getStringExtra gives null when the extra is absent,
     * and the value is sent unchanged.
     */
    String cId;
    private NoScrollGridView mGridPic;
    private ImageChooserManager mImageChooserManager;
    private int selectIndex = 0;//点击的图片下标
    /**
     * Grid position treated as the add-photo tile. It starts at 0 when that tile is the only one,
     * goes up by one each time an image is chosen, and goes down again when that upload fails or a
     * photo is deleted. A click at this position opens the picker, and a click anywhere else
     * offers deletion.
     */
    private int camIndex = 0;
    private String filePath;
    /**
     * Thumbnail path of the image being uploaded. onImageChosen sets it and uploadPic's success
     * callback reads it, so it always refers to the most recently chosen image.
     */
    private String imagePath;
    private int chooserType;
    private Context mContext = null;
    private VoteAddActivity mVoteAddActivity;
    private ImageShowAdapter mImagePathAdapter = null;
    /**
     * Grid data; index 0 starts out holding the add-picture drawable id as a string.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    /**
     * Server-side names of the uploaded images, in upload order; createVote turns each one into an
     * image entry of the request. Deleting a photo removes the same index here and in mPhotoList.
     */
    private List<String> filenameList = new ArrayList<>();
    String picUrl = Constant.SERVER_ADDRESS + "forum/uploadImage.do?";
    VideoChooserManager videoChooserManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_vote_add);
        ButterKnife.bind(this);
        mContext = this;
        // Kept so the anonymous listeners can pass the activity as the date-picker callback.
        mVoteAddActivity = this;
        cId = getIntent().getStringExtra(COMMUNITY_ID);
        WindowsUtil.initDisplayDefaultTitle(this,"创建投票");
        WindowsUtil.setDefaultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createVote();
            }
        });
        // Starts with two empty choices, so createVote rejects the form until filled choices come
        // back from VoteAddChoiceActivity.
        mVoteChoiceList = new ArrayList<>();
        mVoteChoiceList.add("");
        mVoteChoiceList.add("");
        mEtTitle = (EditText) findViewById(R.id.et_title);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mGridPic = (NoScrollGridView) findViewById(R.id.myGrid);
        // Before the touch is handled, the title's parent is set to block focus for its
        // descendants. Returning false still lets the EditText process the touch.
        mEtTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((ViewGroup) (v.getParent())).setDescendantFocusability
                        (ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Lifting the finger clears the remembered choice row, so the choice list does
                    // not pull focus back on its next bind.
                    mCurrentTouchedIndex = -1;
                }
                return false;
            }
        });
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mCurrentTouchedIndex = -1;
                }
                return false;
            }
        });
        footerViewBind();
        // These are the same limits that createVote enforces with StringUtils.calculateLength:
        // 1000 for the body and 48 for the title.
        StringUtils.addTextLimit(this.mEtContent,1000, this, "正文只支持500中文或1000英文的长度");
        StringUtils.addTextLimit(this.mEtTitle,48, this, "标题只支持24中文或48英文的长度");
        initPicAdapter();
        initBottomViewListener();
    }

    /**
     * Looks up the footer rows and wires each one to its editor. The deadline row opens a
     * date-time picker, the type row opens VoteMaxCountPick, the set-choice row opens
     * VoteAddChoiceActivity, and the checkbox sets mIsAnonymous.
     */
    private void footerViewBind() {
        mRlDeadline = (RelativeLayout) findViewById(R.id.rl_vote_deadline);
        mRlType = (RelativeLayout) findViewById(R.id.rl_vote_type);
        mRlSetChoice = (RelativeLayout) findViewById(R.id.rl_vote_set_choice);
        mTvDeadline = (TextView) findViewById(R.id.tv_vote_deadline);
        mTvType = (TextView) findViewById(R.id.tv_vote_type);
        mTvChoiceSet = (TextView) findViewById(R.id.tv_vote_choice_set);
        mCbAnonymous = (CheckBox) findViewById(R.id.cb_vote_anonymous);
        mRlDeadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The L suffix keeps the product in long arithmetic: 30 days is 2,592,000,000 ms,
                // which is above Integer.MAX_VALUE (2,147,483,647), so int arithmetic would
                // overflow.
                long oneMonth = 30L * 24 * 60 * 60 * 1000;
                // Selectable range runs from now to 30 days ahead. Because this activity is the
                // callback, the picked value arrives in onDateSet.
                mDialogAll = new TimePickerDialog.Builder()
                        .setCallBack(mVoteAddActivity)
                        .setCancelStringId("取消")
                        .setSureStringId("确定")
                        .setTitleStringId("选择时间")
                        .setYearText("年")
                        .setMonthText("月")
                        .setDayText("日")
                        .setHourText("时")
                        .setMinuteText("分")
                        .setCyclic(false)
                        .setMinMillseconds(System.currentTimeMillis())
                        .setMaxMillseconds(System.currentTimeMillis() + oneMonth)
                        .setCurrentMillseconds(System.currentTimeMillis())
                        .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                        .setType(Type.ALL)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                        .setWheelItemTextSize(12)
                        .build();
                mDialogAll.show(getSupportFragmentManager(), "27");
            }
        });
        // The choice label keeps its unset placeholder until onActivityResult writes the choice
        // count into it. Until then the max-count picker will not open.
        mRlType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传入选项数量和当前最大可选数
                if (mTvChoiceSet.getText().toString().contains("还未")) {
                    showToast("请先设置投票选项");
                } else {
                    // Passes the current choice count and the current max; the result returns
                    // under REQUEST_CODE_MAX_COUNT.
                    Intent intent=new Intent(mContext, VoteMaxCountPick.class).putExtra("listSize",mVoteChoiceList.size()).putExtra("maxCount", mVoteMaxCount);
                    startActivityForResult(intent,REQUEST_CODE_MAX_COUNT);
                }
            }
        });
        // Sends the current choices to the editor; the edited list replaces mVoteChoiceList in
        // onActivityResult.
        mRlSetChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传递数据进去
                startActivityForResult(new Intent(mContext, VoteAddChoiceActivity.class).
                        putStringArrayListExtra("choices", mVoteChoiceList), REQUEST_CODE_CHOICES);
            }
        });
        mCbAnonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsAnonymous = isChecked ? 0 : 1;
            }
        });
    }

    /**
     * Seeds the grid with the add-picture icon, storing its drawable id as a string, so the
     * adapter's count starts at one before any photo exists.
     */
    public void initPicAdapter() {
        mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));//添加一张表示添加图片的图片
        int gridWidth = getGridWeight();
        mImagePathAdapter = new ImageShowAdapter(this, mPhotoList, gridWidth, gridWidth);
        mGridPic.setAdapter(mImagePathAdapter);
    }

    /**
     * Tile edge length is a quarter of the screen width; for example, a screen 1080 px wide gives
     * 270 px square tiles.
     */
    private int getGridWeight() {
        int[] size = WindowsUtil.getScreenWH(this);
        int width = size[0];
        return width / 4;
    }

    /**
     * Offers the camera (index 0) or the gallery (index 1); the choice arrives in
     * onOtherButtonClick.
     */
    public void showActionSheet() {
        this.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet.createBuilder(this, getSupportFragmentManager(), hasSoftKeys(getWindowManager()))
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    private void initBottomViewListener() {
        // A tap at camIndex hides the keyboard and opens the photo source sheet; a tap on any
        // other tile asks whether to delete that photo.
        mGridPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectIndex = position;
                if (selectIndex == camIndex) {
                    closeKeyBorad(mEtContent);
                    showActionSheet();
                } else {
                    //删除选择的图片
                    AlertDialog.Builder builder = new AlertDialog.Builder(VoteAddActivity.this);
                    builder.setMessage("是否删除照片");
                    builder.setTitle(null);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes the tile and its uploaded file name at the same position and
                            // moves the add-tile index back by one. An exception is only logged
                            // and leaves the lists as far as they got. The adapter is refreshed
                            // either way.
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
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
     * Camera capture needs mounted external storage; without it only a toast is shown.
     */
    private void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            showToast("没有可用的存储卡");
        }
    }

    /**
     * The capture result comes back in onActivityResult, which forwards it to this manager, and
     * the manager reports to onImageChosen through the listener set here. Any exception while
     * starting is reported as a missing camera app.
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
     * Treats an adapter count of 10 as full, meaning the add tile plus nine photos. In that case
     * it returns true after a toast, so callers skip opening a picker.
     */
    private boolean limitPicCountNine() {
        boolean fullAndToast = false;
        if (mImagePathAdapter.getCount() == 10) {
            Toast.makeText(mContext, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
            fullAndToast = true;
        }
        return fullAndToast;
    }

    @Override
    public void onImageChosen(ChosenImage image) {
        if (Constant.DEBUG) {
            Log.d(TAG, "IMagePath:" + image.getFilePathOriginal());
        }

        // The grid counter and the upload start are run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    // Stores the thumbnail for display and bumps camIndex before uploading;
                    // uploadPic takes the bump back if the upload does not succeed.
                    imagePath = image.getFileThumbnail();
                    camIndex++;

                    // The scaled copy, not the original file, is what gets uploaded.
                    String path = ImageUtils.getScaledImage(VoteAddActivity.this.getApplicationContext(), image.getFilePathOriginal());

                    File sendFile = new File(path);
                    if (Constant.DEBUG) {
                        Log.d(getClass().getSimpleName(), "===== thumbnail is : " +
                                image.getFileThumbnail() + ", and the original is : " + image.getFilePathOriginal());
                    }
                    uploadPic(sendFile);
                }

            }
        });
    }

    @Override
    public void onError(String s) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        // Only RESULT_OK results are acted on. Image chooser codes go to mImageChooserManager,
        // video picks go to videoChooserManager, and the two form editors update the vote settings
        // below.
        if (resultCode == RESULT_OK) {
            if (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {
                if (mImageChooserManager != null) {
                    mImageChooserManager.submit(requestCode, mIntent);
                }
            }
            if (resultCode == RESULT_OK && requestCode == ChooserType.REQUEST_PICK_VIDEO && videoChooserManager != null) {
                showProgressDialog("视频解析中...");
                videoChooserManager.submit(requestCode, mIntent);
            }
        }
        Log.d(TAG, "requestCode: " + mIntent);
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_MAX_COUNT:
                    // The picker returns a display label and a number; if the number extra is
                    // missing, -1 is stored.
                    String maxPickStr = mIntent.getStringExtra("maxPick");
                    int maxCount = mIntent.getIntExtra("maxCount", -1);
                    Logger.d("maxPickStr: " + maxPickStr + "\nmaxCount: " + maxCount);
                    mTvType.setText(maxPickStr);
                    mVoteMaxCount = maxCount;
                    break;
                case REQUEST_CODE_CHOICES:
                    // Replaces the list wholesale with the editor's result. Three choices, for
                    // example, produce the label 已设置3项, which also removes the placeholder that
                    // the type row checks for.
                    mVoteChoiceList = mIntent.getStringArrayListExtra("choices");
                    Logger.d("get choices from onActivityResult: \n" + mVoteChoiceList);
                    mTvChoiceSet.setText("已设置"+mVoteChoiceList.size()+"项");
                    break;
            }
        }
    }

    /**
     * Posts one image as the multipart field file, adding the stored session cookie when there is
     * one. On a true result, the first returned path goes into filenameList and the thumbnail in
     * imagePath is added to the adapter at position count-1. A false result, a parse error or an
     * HTTP failure takes back the camIndex increment from onImageChosen, never going below 0.
     */
    public void uploadPic(File file) {
        AbRequestParams params = new AbRequestParams();
        params.put("file", file);

        String cookie = new DBSharedPreferences(this).getString("cookie");
        if(cookie!=null){
            params.putHeader("Cookie", cookie);
        }

        AbHttpUtil.getInstance(mContext).post(picUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d(TAG, content);
                    UploadResult uploadResult = JSON.parseObject(content, UploadResult.class);
                    if (uploadResult.result) {
                        String filename = uploadResult.path[0];
                        filenameList.add(filename);
                        mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, imagePath);
                    } else if (camIndex != 0) {
                        camIndex--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (camIndex != 0) {
                        camIndex--;
                    }
                }
            }

            @Override
            public void onStart() {
                showProgressDialog("图片上传中...");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast("上传失败");
                if (camIndex != 0) {
                    camIndex--;
                }
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }
        });
    }

    /**
     * Checks the title, the body, each choice and then the deadline, in that order, stopping at
     * the first problem with a toast. Only when all pass is the payload posted. Lengths come from
     * StringUtils.calculateLength, with a limit of 48 for the title and 1000 for the body.
     */
    public void createVote() {
        String content = mEtContent.getText().toString();
        String title = mEtTitle.getText().toString();
        if(TextUtils.isEmpty(title)){
            showToast("请输入标题");
            return;
        }
        int titleLength = StringUtils.calculateLength(title);
        if(titleLength>48){
            showToast("标题只支持24中文或48英文的长度.");
            return;
        }
        if(TextUtils.isEmpty(content)){
            showToast("请输入正文");
            return;
        }
        int contentLength = StringUtils.calculateLength(content);
        if(contentLength>1000){
            showToast("正文只支持500中文或1000英文的长度");
            return;
        }

        // Each uploaded file becomes an image entry whose second field is empty.
        CommunityMsgRequestLoad mCommunityMsgRequestLoad=new CommunityMsgRequestLoad();
        for (int i=0;i<filenameList.size();i++) {
            mCommunityMsgRequestLoad.images.add(new CommunityFileEntity(filenameList.get(i),""));
        }
        //获取所有的信息去
        mCommunityMsgRequestLoad.title = title;//设置标题
        mCommunityMsgRequestLoad.content = content;
        mCommunityMsgRequestLoad.type=7;
        mCommunityMsgRequestLoad.communityId=cId;
        //类型和截止时间传递进去
        for(int i=0;i<mVoteChoiceList.size();i++){
            // Any empty choice, or any choice longer than 20 chars, aborts before the choices are
            // joined.
            if(TextUtils.isEmpty(mVoteChoiceList.get(i))){
                showToast("请填写投票选项");
                return;
            }
            if(mVoteChoiceList.get(i).length()>20){
                showToast("选择字长不超过20字");
                return;
            }
        }

        getVoteContent(mCommunityMsgRequestLoad);
        // The deadline label keeps its placeholder until onDateSet replaces it with a formatted
        // date, so a label that still holds the placeholder means no deadline was picked.
        if(mTvDeadline.getText().toString().contains("请设定")){
            showToast("请设定投票截止时间");
            return;
        }
        // The deadline is sent as the text shown, in the format TimeDateUtils produced.
        mCommunityMsgRequestLoad.voteDeadTime=mTvDeadline.getText().toString();//过期时间
        mCommunityMsgRequestLoad.voteMaxCount=mVoteMaxCount;//设定最大值
        mCommunityMsgRequestLoad.voteType=mIsAnonymous;//是否匿名
        createMessage(mCommunityMsgRequestLoad);

    }

    /**
     * Builds voteContent by writing the choices joined by the separator "/n/r".
     */
    public void getVoteContent(CommunityMsgRequestLoad mCommunityMsgRequestLoad) {

        StringBuilder sbVoteContent = new StringBuilder();
        for(int i=0;i<mVoteChoiceList.size();i++){
            if(!TextUtils.isEmpty(mVoteChoiceList.get(i))){
                if(mVoteChoiceList.get(i).length()>20){
                    showToast("选择字长不超过20字");
                }
                // A choice that is too long only triggers a toast here and is still appended;
                // createVote has already rejected such choices before calling this method.
                sbVoteContent.append(mVoteChoiceList.get(i)).append("/n/r");
            }else{
                showToast("请填写投票选项");
                return;
            }
        }
        // Drops the trailing 4-char separator: choices A and B build A/n/rB/n/r, which is trimmed
        // to A/n/rB.
        sbVoteContent.setLength(sbVoteContent.length()-4);
        //设定投票选项
        mCommunityMsgRequestLoad.voteContent = sbVoteContent.toString();
    }

    /**
     * Serializes the payload with fastjson and posts it as the request body to
     * community/newMessage.do, adding the session cookie when one is stored. On success the screen
     * closes with RESULT_OK; on failure the form stays as it is.
     */
    public void createMessage(CommunityMsgRequestLoad mCommunityMsgRequestLoad) {
        Log.d(TAG, "createMessage:mCommunityMsgRequestLoad "+mCommunityMsgRequestLoad);
        String url = Constant.SERVER_ADDRESS + "community/newMessage.do";
        AbRequestParams params = new AbRequestParams();
        String requestLoad = JSONObject.toJSONString(mCommunityMsgRequestLoad);
        if(Constant.DEBUG) {
            Log.d(TAG, "createMessage:requestLoad "+requestLoad);
        }
        String cookie = new DBSharedPreferences(this).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        AbHttpUtil.getInstance(mContext).post(url, params,requestLoad, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog(AbStrUtil.getString(VoteAddActivity.this, R.string.wait));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                removeProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode,String content) {
                super.onSuccess(statusCode,content);
                if(Constant.DEBUG) {
                    Log.d(TAG, "onSuccess:content " + content);
                }
                showToast("发布成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int statusCode,String content, Throwable error) {
                super.onFailure(statusCode,content,error);
                if(Constant.DEBUG) {
                    Log.d(TAG, "onFailure:content " + content +"statusCode"+statusCode);
                }
                showToast("发布失败");
            }
        });
    }






    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Index 0 takes a photo and index 1 picks from the gallery; both are skipped once the grid is
     * full.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

        switch (index) {
            case 0:
                if (!limitPicCountNine()) {
                    doPickPhotoAction();
                }
                break;
            case 1:
                if (!limitPicCountNine()) {
                    try {
                        chooserType = ChooserType.REQUEST_PICK_PICTURE;
                        // A gallery result comes back through onActivityResult under
                        // REQUEST_PICK_PICTURE and is passed on to this manager.
                        mImageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE, "myfolder", true);
                        mImageChooserManager.setImageChooserListener(this);
                        try {
                            // Failures inside choose are only logged; the outer catch turns a
                            // missing gallery activity into a toast.
                            mImageChooserManager.choose();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (ActivityNotFoundException e) {
                        showToast("没有找到照片");
                    }
                }
                break;
            default:

        }
    }

    /**
     * Holds one choice row's views; VoteAddActivity$ViewHolder_ViewBinding fills the fields.
     */
    static class ViewHolder {
        @BindView(R.id.iv_delete_vote_choice_item)
        ImageView mIvDeleteVoteChoiceItem;
        @BindView(R.id.tv_vote_tag)
        TextView mTvVoteTag;
        @BindView(R.id.et_vote_choice)
        EditText mEtVoteChoice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds mVoteChoiceList to editable rows and writes edits back into the list by position.
     * Constructing the adapter replaces mVoteChoiceList with a new empty list.
     */
    private class VoteChoiceAdapter extends FLBaseAdapter<String>{

        public VoteChoiceAdapter(Context context) {
            super(context);
            mVoteChoiceList = new ArrayList<String>();
        }

        @Override
        public View getXView(final int position, View contentView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its holder in the view tag, so inflation and view lookup happen
            // only for new rows.
            if (contentView == null) {
                contentView = mInflater.inflate(R.layout.vote_add_choice_item, null);
                //view setting and fill data
                holder = new ViewHolder(contentView);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            // A touch on the row blocks focus for the row's children, and returning false lets the
            // touch continue.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ((ViewGroup) v).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    return false;
                }
            });
            //show content
            holder.mTvVoteTag.setText("选项" + (position + 1) + ":");
            // Row text comes from the list by position, while the label counts from 1, so position
            // 0 reads 选项1:.
            final String choiceStr = mVoteChoiceList.get(position);
            if (!TextUtils.isEmpty(choiceStr)) {
                holder.mEtVoteChoice.setText(choiceStr);
            } else {
                holder.mEtVoteChoice.setText("");
            }
            final ViewHolder holder1 = holder;
            // Saves the text when the field loses focus. The size check skips a position that has
            // been removed from the list since this row was bound.
            holder.mEtVoteChoice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    v.dispatchWindowFocusChanged(hasFocus);
                    //when focus change save data
                    if (position < mVoteChoiceList.size() && !hasFocus) {
                        mVoteChoiceList.set(position, holder1.mEtVoteChoice.getText().toString());
                    }
                }
            });
            holder.mEtVoteChoice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit is written straight into the list at the position this row was
                    // bound to.
                    mVoteChoiceList.set(position, s.toString());
                }
            });
            holder.mEtVoteChoice.setOnTouchListener(new OnEditTextTouched(position));
            Logger.d("mCurrentTouchedIndex: " + mCurrentTouchedIndex + "\nposition: " + position);
            // Only the row last tapped, as recorded by OnEditTextTouched, gets focus back after a
            // rebind, with the caret placed at the end; every other row drops focus.
            if (position == mCurrentTouchedIndex) {
                if (!holder.mEtVoteChoice.isFocused()) {
                    holder.mEtVoteChoice.requestFocus();
                    holder.mEtVoteChoice.setSelection(holder.mEtVoteChoice.getText().length());
                }
            } else {
                holder.mEtVoteChoice.clearFocus();
            }
            //  if select item more 2 show delete  button
            if (position > 1) {
                // Positions 0 and 1 get an invisible delete button, so the first two choices
                // cannot be removed from this row.
                holder.mIvDeleteVoteChoiceItem.setVisibility(View.VISIBLE);
            } else {
                holder.mIvDeleteVoteChoiceItem.setVisibility(View.INVISIBLE);
            }
            //delete item button  listener
            holder.mIvDeleteVoteChoiceItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the choice at the position captured at bind time and refreshes the
                    // rows. It then resets the touched row so no row grabs focus again.
                    mVoteChoiceList.remove(position);
                    mAdapter.reFreshItem(mVoteChoiceList);
                    mCurrentTouchedIndex = -1;
                }
            });

            return contentView;
        }
    }

    /**
     * Writes the picked time as text into the deadline label; createVote later sends that text as
     * voteDeadTime.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        String time = TimeDateUtils.dateToStrLong(millSeconds);
        mTvDeadline.setText(time);
    }
    /**
     * Records which choice row was tapped when the finger lifts, so getXView can restore focus to
     * it. Returning false lets the EditText still handle the touch.
     */
    private class OnEditTextTouched implements View.OnTouchListener {
        private int position;

        public OnEditTextTouched(int position) {
            this.position = position;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mCurrentTouchedIndex = position;
            }
            return false;
        }
    }
}
