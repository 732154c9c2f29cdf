/*
 * Screen for composing a homework post: a title, body text, up to nine pictures and a target
 * community, sent to the server as one JSON message. Each picture is taken with the camera or
 * picked from the gallery through an image chooser, then scaled and uploaded at once. The server
 * file name that comes back is kept in filenameList, and the thumbnail is added to the grid. The
 * grid keeps an add-picture entry last, and camIndex tracks that entry's position, so it also
 * counts the pictures shown. The community comes from a list fetched when the choose-group row is
 * tapped, and createHomework checks every field before building the request from the collected
 * names.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.bean.Group;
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
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ActionSheet;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fl.pic.ImageShowAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeworkAddActy extends BaseActivity implements ImageChooserListener, ActionSheet.ActionSheetListener {

    private static final String TAG = "HotShareAddActy";
    public final static String COMMUNITY_ID= "COMMUNITY_ID";
    @BindView(R.id.et_homework_title)
    EditText etTitle;
    @BindView(R.id.et_homework_content)
    EditText etContent;

    /**
     * Grid position last tapped, kept in a field so the delete dialog's confirm callback can read
     * it later.
     */
    private int selectIndex = 0;
    /**
     * Position of the add-picture entry in the grid, which equals the number of pictures shown;
     * raised when an image is chosen and lowered on upload failure or delete.
     */
    private  int camIndex= 0;
    private  Context context = null;
    private ImageShowAdapter mImagePathAdapter =null;

    //底部控件

    @BindView(R.id.myGrid)
    NoScrollGridView myGrid;
    /**
     * Grid data; it starts with only the add-picture entry, and pictures are placed before it.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    /**
     * Server file names in the same order as the pictures in the grid, so one grid position
     * indexes both lists.
     */
    private List<String> filenameList = new ArrayList<>();
    String picUrl= Constant.SERVER_ADDRESS + "forum/uploadImage.do?";


    private  String filePath;

    /**
     * Thumbnail path of the most recently chosen image, read by the upload success callback to
     * fill the grid cell.
     */
    private  String imagePath;


    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;

    private  int chooserType;

    private ImageChooserManager mImageChooserManager;

    VideoChooserManager videoChooserManager;

    @BindView(R.id.sl_bottom_more)
    ScrollView mSl;

    /**
     * Community picked in the dialog; stays null until a pick, which blocks createHomework.
     */
    private Group mSelectSubject;

    String cId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.add_homework);
        ButterKnife.bind(this);
        context = this;

        cId = getIntent().getStringExtra(COMMUNITY_ID);
        WindowsUtil.initDisplayDefaultTitle(this,"布置作业");
        WindowsUtil.setDefaultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createHomework();
            }
        });
        // Length limits are enforced while typing; createHomework checks the same limits again
        // before sending.
        StringUtils.addTextLimit(etContent,1000,this, "正文只支持500中文或1000英文的长度");
        StringUtils.addTextLimit(etTitle,48,this, "标题只支持24中文或48英文的长度");

        // Any touch on the scroll area hides the keyboard for both inputs; returning false lets
        // the scroll view still handle the touch.
        mSl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                closeKeyBorad(etTitle);
                closeKeyBorad(etContent);

                return false;
            }
        });

        initPicAdapter();
        //监听底部的gridview
        initBottomViewListener();
        addChooseGroupListener();
    }

    /**
     * Checks title, title length, content, content length and community in that order; the first
     * failure shows a toast and returns, so nothing is sent.
     */
    private void createHomework() {

        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();

        if (TextUtils.isEmpty(title)){
            showToast("请输入作业标题");
            return;
        }
        // Length is measured by calculateLength, not char count; the messages tie 48 units to 24
        // Chinese characters.
        if(StringUtils.calculateLength(title) > 48){
            showToast("标题只支持24中文或48英文的长度.");
            return;
        }
        if (TextUtils.isEmpty(content)){
            showToast("请输入作业内容");

            return;
        }

        if ((StringUtils.calculateLength(content)> 1000) ){
            showToast("正文只支持500中文或1000英文的长度");

            return;
        }
        if (mSelectSubject == null){
            showToast("请选择社群");
            return;
        }


        CommunityMsgRequestLoad msgRequestLoad = new CommunityMsgRequestLoad();
        // Each uploaded file name becomes an image entry with an empty second value; with no
        // uploads the list stays empty.
        for (int i = 0; i < filenameList.size(); i++)
            msgRequestLoad.images.add(new CommunityFileEntity(filenameList.get(i), ""));
        msgRequestLoad.title = title;
        msgRequestLoad.content= content;
        msgRequestLoad.type = 5;
        // communityId is the group picked in the dialog.
        msgRequestLoad.communityId= mSelectSubject.getId();

        createMesessge(msgRequestLoad);
    }


    //初始化网格适配器
    public  void initPicAdapter(){
        // The add-picture entry is a drawable resource id stored as a string; pictures are
        // inserted before it so it stays last.
        mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
        // The same value is used for cell width and height.
        int w = getGridWeight();
        mImagePathAdapter = new ImageShowAdapter(this, mPhotoList , w, w);
        myGrid.setAdapter(mImagePathAdapter);
    }

    /**
     * A quarter of the screen width, e.g. a 1080-pixel-wide screen gives 270-pixel cells.
     */
    private int getGridWeight() {
        int i = WindowsUtil.getScreenWH(this)[0];

        return i/4;
    }

    public void showActionSheet() {
        // Switches the activity theme to the action sheet style before the sheet is built.
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet.createBuilder(this, getSupportFragmentManager(),hasSoftKeys(getWindowManager()))
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    private void initBottomViewListener(){
        //点击添加图片按钮
        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

                selectIndex = position;
                //如果点击的是添加按钮
                if (selectIndex==camIndex){

                    closeKeyBorad(etContent);
                    showActionSheet();

                }else{
                    //如果选中的不是添加图片按钮，则可以删除该条目
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            HomeworkAddActy.this);
                    builder.setMessage("是否删除照片");
                    builder.setTitle(null);

                    builder.setPositiveButton("确认",  new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int which) {
                            try{
                                //更新适配器
                                mPhotoList.remove(selectIndex);
                                filenameList.remove(selectIndex);
                                mImagePathAdapter.notifyDataSetChanged();
                                camIndex -=1;
                                return;

                            }catch(Exception e){
                                e.printStackTrace();

                            }finally {
                                //更新适配器
                                mImagePathAdapter.notifyDataSetChanged();

                            }


                        }
                    });

                    builder.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int which) {

                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                }


            }
        });

    }


    /**
     * The camera is used only when external storage is mounted.
     */
    private void doPickPhotoAction() {
        if ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {

            doTakePhoto();

        } else
            showToast( "没有可用的存储卡");
    }
    protected void doTakePhoto() {
        try {
            // 294: 拍照请求码
            chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
            // A new manager is created per request and kept in a field so onActivityResult can
            // hand the result back to it; this activity is the listener that receives the chosen
            // image.
            mImageChooserManager = new ImageChooserManager(this,
                    ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
            mImageChooserManager.setImageChooserListener(this);

            filePath = mImageChooserManager.choose();

        } catch (Exception e) {
            // Any exception while starting the capture, including no camera app, ends in this
            // toast.
            showToast("未找到系统相机程序");
        }
    }

    /**
     * A count of 10 means nine pictures plus the add entry, so the toast shows and true is
     * returned once nine are present.
     */
    private boolean limitPicCountNine(){
        boolean isLimitedNine = false;
        //如果超过9个，不能上传多于9个的照片
        if(mImagePathAdapter.getCount()==10){
            Toast.makeText(context, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();

            return true;
        }

        return  isLimitedNine;
    }


    /**
     * Reached through mImageChooserManager.submit after onActivityResult.
     */
    @Override
    public void onImageChosen(final ChosenImage image) {

        if (Constant.DEBUG) Log.d(TAG, "IMagePath:" + image.getFilePathOriginal());

        // The grid and fields are touched on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {

                    imagePath = image.getFileThumbnail();

                    // camIndex is raised before the upload starts; every upload failure path
                    // lowers it again.
                    camIndex+=1;
                    // A scaled copy of the original is uploaded, while the thumbnail path is what
                    // the grid displays.
                    String path = ImageUtils.getScaledImage(
                            getApplicationContext(), image.getFilePathOriginal());
                    File f = new File(path);

                    if (Constant.DEBUG)
                        Log.d(getClass().getSimpleName(), "===== thumbnail is : " + image.getFileThumbnail()
                                + ", and the original is : " + image.getFilePathOriginal());
                    uploadPic(f);
                }
            }
        });
    }

    @Override
    public void onError(final String reason) {
    }

    /**
     * Only RESULT_OK results are handled; picture request codes go to mImageChooserManager, which
     * then calls onImageChosen or onError, and the video request goes to videoChooserManager
     * behind a progress dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        if (resultCode == RESULT_OK) {
            // 291: 相册选图，294: 拍照
            if (requestCode == ChooserType.REQUEST_PICK_PICTURE
                    || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {
                if (mImageChooserManager != null) {
                    mImageChooserManager.submit(requestCode, mIntent);
                }
            }
            // 295: 选择视频
            if(requestCode==ChooserType.REQUEST_PICK_VIDEO){
                if (videoChooserManager != null) {
                    showProgressDialog("视频解析中...");
                    videoChooserManager.submit(requestCode, mIntent);
                }
            }


        }
        Log.d(TAG, "requestCode: " + mIntent);
    }


    /**
     * Sends the file as the multipart field "file" to picUrl, with the stored cookie as a header
     * when one exists; progress is shown from onStart until onFinish.
     */
    public void uploadPic(File file){
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
        AbRequestParams requestParams = new AbRequestParams();

        requestParams.put("file", file);
        DBSharedPreferences mDBSharedPreferences = new DBSharedPreferences(this);
        String cookie = mDBSharedPreferences.getString("cookie");
        if(cookie != null){
            requestParams.putHeader("Cookie", cookie);
        }
        mAbHttpUtil.post(picUrl, requestParams, new AbStringHttpResponseListener(){

            @Override
            public void onSuccess(int statusCode, String content) {
                try{
                    Log.d(TAG, content);
                    UploadResult root = JSON.parseObject(content, UploadResult.class);
                    // On success the first returned path is taken as the server file name and the
                    // thumbnail is added at position count minus one, just before the add entry; a
                    // parse error or missing path falls into the catch and counts as a failure.
                    if(root.result){
                        String path[] = root.path;
                        String filename=path[0];
                        filenameList.add(filename);

                        mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, imagePath);
                    }else{
                        showToast("上传失败");
                        // The zero check keeps camIndex from going negative.
                        if(camIndex!=0){
                            camIndex -=1;
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    showToast("上传失败");
                    if(camIndex!=0){
                        camIndex -=1;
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
                if(camIndex!=0){
                    camIndex -=1;
                }
            }
            @Override
            public void onFinish() {
                removeProgressDialog();

            }

        });
    }



    /**
     * Posts the message serialized as a JSON body to community/newMessage.do with the stored
     * cookie.
     */
    public  void  createMesessge(CommunityMsgRequestLoad mCommunityMsgRequestLoad){

        Log.d(TAG, "createMessage:" +
                "mCommunityMsgRequestLoad "+mCommunityMsgRequestLoad);
        String url = Constant.SERVER_ADDRESS +"community/newMessage.do";
        AbRequestParams requestParams = new AbRequestParams();
        //传入的json字符串
        String requestload = JSONObject.toJSONString(mCommunityMsgRequestLoad);
        if (Constant.DEBUG){
            Log.d(TAG, "createMessage:requestload " + requestload);
        }
        DBSharedPreferences mDBSharedPreferences = new DBSharedPreferences(this);
        String cookie = mDBSharedPreferences.getString("cookie");
        if(cookie != null){
            requestParams.putHeader("Cookie", cookie);
        }

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);

        mAbHttpUtil.post(
                url,requestParams,requestload, new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog(AbStrUtil.getString(HomeworkAddActy.this,R.string.wait));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        removeProgressDialog();

                    };
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        if (Constant.DEBUG)
                            Log.d(TAG, "onSuccess:content " + content);
                        showToast("发布成功");

                        setResult(RESULT_OK);
                        finish();

                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        super.onFailure(statusCode, content, error);
                        if (Constant.DEBUG)
                            Log.d(TAG, "onFailure:content " + content+"statusCode"+statusCode);

                        showToast("发布失败");

                    }

                });

    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Button 0 takes a photo and button 1 opens the gallery; both are blocked once nine pictures
     * are present.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index){
            case 0:{
                if(! limitPicCountNine()){
                    doPickPhotoAction();
                }
                break;
            }
            case 1:{
                if(! limitPicCountNine()){
                    try{
                        // 291: 相册选图请求码
                        chooserType = ChooserType.REQUEST_PICK_PICTURE;
                        // As with the camera, the manager is kept so the gallery result can be
                        // submitted back to it.
                        mImageChooserManager = new ImageChooserManager(this,
                                ChooserType.REQUEST_PICK_PICTURE, "myfolder", true);
                        mImageChooserManager.setImageChooserListener(this);

                        try{
                            mImageChooserManager.choose();

                        }catch(Exception e){
                            e.printStackTrace();
                            showToast("没有找到照片");
                        }



                    }catch(ActivityNotFoundException e){
                        showToast("没有找到照片");
                    }
                }
                break;
            }
        }

    }

    private void addChooseGroupListener(){
        LinearLayout chooseGroupLayout = (LinearLayout) findViewById(R.id.add_choose_group_layout);
        // throttleFirst passes only the first tap in each one-second window, so rapid taps start
        // one group request.
        RxView.clicks(chooseGroupLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        Logger.i("RxView");
                        getGroup();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取群组
     */
    private void getGroup() {
        // Fetches the user's communities with cache mode FIRSTCACHE under a key made from this
        // class's simple name.
        HttpManager
                .get("/community/myRoleCommunitys.do")
                .cacheMode(CacheMode.FIRSTCACHE)
                .cacheKey(getClass().getSimpleName())
                .execute(new CustomCallBack<List<Group>>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast("获取社群失败");
                    }

                    @Override
                    public void onSuccess(final List<Group> mGroups) {
                        // An empty list only shows a notice, and no dialog opens.
                        if (mGroups.size() <= 0) {
                            showToast(R.string.notify_no_group);
                        } else {
                            final List<String> strings = new ArrayList<String>();
                            for (Group subject : mGroups) {
                                strings.add(subject.getName());
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(R.string.notify_choose_subject);
                            final String[] hobbies = strings.toArray(new String[strings.size()]);
                            builder.setItems(hobbies, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TextView sendToGroup = (TextView) findViewById(R.id.send);
                                    sendToGroup.setText(hobbies[which]);
                                    // The pick is matched back to a Group by name, so with
                                    // duplicate names the last match in the list wins.
                                    for (Group s : mGroups) {
                                        if (s.getName().equals(hobbies[which])) {
                                            mSelectSubject = s;
                                        }
                                    }
                                }
                            });
                            builder.show();
                        }
                    }
                });
    }
}
