/*
 * Lets a user write a titled notice for a community, attach up to nine pictures and post it to the
 * server. Pictures come from the album or the camera through ImageChooserManager. onActivityResult
 * hands the result back to the manager, which calls onImageChosen, and that scales the image and
 * uploads it at once. Each successful upload appends the server file name to filenameList and
 * inserts the thumbnail just before the add button in the grid, whose position camIndex tracks. On
 * confirm, createNotify checks the title and body, packs the stored file names into a
 * CommunityMsgRequestLoad, and createMesessge posts it as JSON with the saved cookie.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.fenvofen.fulanwidget.Dialog.popup.PopupUtils;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fulanwidget.Dialog.popup.Popup;
import com.fenvofen.fulanwidget.Dialog.popup.PopupDialog;
import com.fenvofen.fl.pic.ImageShowAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * CommunityAddNotifyActy
 * 社群聊天室 添加通知时的界面
 */
public class CommunityAddNotifyActy extends BaseActivity implements ImageChooserListener {

    private static final String TAG = "CommunityAddNotifyActy";

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.sl_bottom_more)
    ScrollView mSl;
    @BindView(R.id.myGrid)
    NoScrollGridView myGrid;
    private PopupDialog popupDialog;

    /**
     * Grid position last tapped; the delete dialog's confirm handler reads it again to know which
     * picture to drop.
     */
    private int selectIndex = 0;//照片的index
    /**
     * Counts the pictures, so it equals the add button's grid position: with two pictures the grid
     * is [pic, pic, add] and camIndex is 2. It is raised when an image is chosen, before the
     * upload, and lowered again if the upload fails or is rejected, or when a picture is deleted.
     */
    private int camIndex = 0;   //添加按钮所在的位置，即已添加的图片数
    private Context context = null;

    private ImageShowAdapter mImagePathAdapter = null;//上传项
    /**
     * Grid data handed to the adapter; initPicAdapter seeds it with the add-button drawable id as
     * a string, and new pictures are inserted before that entry.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    /**
     * Server file names from successful uploads, in the same order as the pictures in front of the
     * add button, so entry i matches grid position i.
     */
    private List<String> filenameList = new ArrayList<>();
    /**
     * Chooser sheet shown by showPopDialog; it is inflated in initPicAdapter, so that method must
     * run before initBottomAction.
     */
    private View bottomActionView = null;

    String picUrl = Constant.SERVER_ADDRESS + "forum/uploadImage.do?";
    VideoChooserManager videoChooserManager;


    public static final String COMMUNITY_ID = "COMMUNITY_ID";
    private ImageChooserManager mImageChooserManager;
    private String filePath;
    private int chooserType;
    private String imagePath;
    /**
     * Community id read from the COMMUNITY_ID extra and sent as the notice's communityId.
     */
    String cId;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_addnotify_commuty);
        ButterKnife.bind(this);
        context = this;
        cId = getIntent().getStringExtra(COMMUNITY_ID);

        WindowsUtil.initDisplayDefaultTitle(this, "新建通知");
        WindowsUtil.setDefaultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createNotify();
            }
        });

        // Caps typing at the same limits that createNotify checks again before sending.
        StringUtils.addTextLimit(etContent,1000,this,"正文只支持500中文或1000英文的长度");
        StringUtils.addTextLimit(etTitle,48,this,"标题只支持24中文或48英文的长度");

        // Any touch on the scroll area hides the keyboard for both fields; returning false leaves
        // the touch to the ScrollView, so scrolling still works.
        mSl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeKeyBorad(etTitle);
                closeKeyBorad(etContent);
                return false;
            }
        });

        // initPicAdapter inflates bottomActionView and initBottomAction then looks up views inside
        // it, so this order matters.
        initPicAdapter();
        initBottomAction();
        initBottomVideoViewLisenter();
    }

    public void initPicAdapter() {
        //初始化照片选择的adapter
        mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
        int width = getGridWeight();
        mImagePathAdapter = new ImageShowAdapter(this, mPhotoList, width, width);
        myGrid.setAdapter(mImagePathAdapter);
        bottomActionView = mInflater.inflate(R.layout.choose_files_view, null);
    }

    /**
     * Each cell is a quarter of the screen width; for example, a 1080 px wide screen gives 270 px
     * square cells.
     */
    private int getGridWeight() {
        //按屏幕宽度的四分之一计算
        int[] widthWithHeight = WindowsUtil.getScreenWH(this);
        int wid = widthWithHeight[0];
        return wid / 4;
    }

    public void initBottomAction() {
        TextView albumTextView = (TextView) bottomActionView.findViewById(R.id.choose_album);
        TextView camTextView = (TextView) bottomActionView.findViewById(R.id.choose_cam);
        TextView videoTextView = (TextView) bottomActionView.findViewById(R.id.choose_video);
        // Only album, camera and cancel are offered; both video entries are hidden.
        videoTextView.setVisibility(View.GONE);
        TextView videoLocalTextView = (TextView) bottomActionView.findViewById(R.id.choose_local_video);
        videoLocalTextView.setVisibility(View.GONE);
        TextView cancelTextView = (TextView) bottomActionView.findViewById(R.id.choose_cancel);
        albumTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupUtils.dismissPopupDialog();
                // The limit is checked after the sheet is dismissed, so a full grid only shows the
                // limit toast.
                if (limitPicCountNine()) {
                    return;
                }
                //开始到本地获取照片
                try {
                    chooserType = ChooserType.REQUEST_PICK_PICTURE;
                    // The album pick goes through ImageChooserManager; its result arrives in
                    // onActivityResult and then in onImageChosen.
                    mImageChooserManager = new ImageChooserManager(CommunityAddNotifyActy.this, ChooserType.REQUEST_PICK_PICTURE, "myfolder", true);
                    mImageChooserManager.setImageChooserListener(CommunityAddNotifyActy.this);
                    try {
                        mImageChooserManager.choose();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (ActivityNotFoundException a) {
                    showToast("没有找到照片");
                }
            }
        });
        camTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupUtils.dismissPopupDialog();
                if (limitPicCountNine()) {
                    return;
                }
                doPickPhotoAction();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消操作，只要消失就可以了
                PopupUtils.dismissPopupDialog();
            }
        });
    }


    private void initBottomVideoViewLisenter() {
        //增加图片处理
        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectIndex = position;
                // Tapping the add button at camIndex opens the chooser sheet; tapping any other
                // cell asks whether to delete that picture.
                if (selectIndex == camIndex) {
                    closeKeyBorad(etContent);
                    //选择文件时
                    showPopDialog(bottomActionView);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CommunityAddNotifyActy.this);
                    builder.setMessage("是否删除照片");
                    builder.setTitle(null);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // The same position is removed from both lists so pictures and
                                // file names stay aligned; camIndex drops only if both removals
                                // succeed, and the grid is refreshed either way.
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
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }

            }
        });
    }


    private void doPickPhotoAction() {
        String externalStorageState = Environment.getExternalStorageState();
        // The camera path needs mounted external storage; otherwise only a toast is shown.
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            showToast("没有可用的存储卡");
        }
    }

    protected void doTakePhoto() {
        try {
            chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
            mImageChooserManager = new ImageChooserManager(this,
                    ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
            mImageChooserManager.setImageChooserListener(this);
            // Launches the camera through the manager; any exception here is reported as no camera
            // app being found.
            filePath = mImageChooserManager.choose();
        } catch (Exception e) {
            showToast("未找到系统相机程序");
        }
    }

    private boolean limitPicCountNine() {
        boolean bool = false;
        // The grid holds the add button plus the pictures, so 10 items means nine pictures are
        // already there.
        if (mImagePathAdapter.getCount() == 10) {
            Toast.makeText(context, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
            bool = true;
        }
        return bool;
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        if (Constant.DEBUG) {
            Log.d(TAG, "IMagePath:" + image.getFilePathOriginal());
        }
        // The work is posted to the UI thread because it changes camIndex and starts the upload,
        // which shows a progress dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 对于缩略图的处理
                if (image != null) {
                    // Kept in a field because the upload's success callback inserts this thumbnail
                    // into the grid.
                    imagePath = image.getFileThumbnail();
                    // Counted now so the add button's position is right once the thumbnail is
                    // inserted; uploadPic undoes this if the upload fails.
                    camIndex++;
                    // The scaled copy, not the original file, is what gets uploaded.
                    String filePath = ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());
                    File file = new File(filePath);
                    if (Constant.DEBUG) {
                        Log.d(this.getClass().getSimpleName(), "===== thumbnail is : " + image.getFileThumbnail() + ", and the original is : " + image.getFilePathOriginal());
                    }
                    // 上传照片
                    uploadPic(file);
                }
            }
        });
    }

    @Override
    public void onError(String s) {

    }


    /**
     * 显示选择图片的弹出框
     *
     * @param viewLayout
     */
    @SuppressLint("NewApi")
    public void showPopDialog(View viewLayout) {
        Popup pop = new Popup();
        pop.setxPos(0);
        pop.setyPos(0);
        pop.setvWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setvHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setClickable(true);
        pop.setCustomView(viewLayout);

        popupDialog = PopupUtils.createPopupDialog(context, pop);

        View.OnTouchListener mTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch released above the top of llHeader closes the popup; returning true
                // consumes every touch on it.
                int llHeader = v.findViewById(R.id.llHeader).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < llHeader) {
                        PopupUtils.dismissPopupDialog();
                    }
                }
                return true;
            }
        };

        pop.setTouchListener(mTouchListener);
        popupDialog = PopupUtils.createPopupDialog(context, pop);
        // The popup is shown full size, anchored to the bottom centre of ll_main at offset 0,0.
        popupDialog.showAtLocation((View) ((Activity) context).findViewById(R.id.ll_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, pop.getxPos(), pop.getyPos());

        //设置遮罩层透明度
        View view = popupDialog.getContentView();
        // Newer platforms fade the mask layer to half opacity; older ones fall back to a
        // transparent background drawable.
        if (Build.VERSION.SDK_INT > 14) {
            view.findViewById(R.id.flMaskLayer).setAlpha(0.5f);
        } else {
            Drawable drawable = this.getResources().getDrawable(R.drawable.bg_transparent);
            view.findViewById(R.id.flMaskLayer).setBackgroundDrawable(drawable);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any chooser sheet that is still open when the activity is destroyed.
        PopupUtils.dismissPopupDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picture results reach the chooser manager, which then calls
        // onImageChosen; cancelled results are ignored.
        if (resultCode == RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)) {
            if (mImageChooserManager != null) {
                mImageChooserManager.submit(requestCode, data);
            }
        }
        // Video results go to videoChooserManager when one exists, after a parsing progress dialog
        // is shown.
        if (resultCode == RESULT_OK && requestCode == ChooserType.REQUEST_PICK_VIDEO) {
            if (videoChooserManager != null) {
                showProgressDialog("视频解析中...");
                videoChooserManager.submit(requestCode, data);
            }
        }
        Log.d(TAG, "requestCode: " + data);
    }


    public void uploadPic(File file) {
//上传图片
        AbRequestParams params = new AbRequestParams();
        // The scaled image is sent as the multipart field file; the stored cookie, when present,
        // is sent so the server sees the logged-in session.
        params.put("file", file);
        DBSharedPreferences dbsp = new DBSharedPreferences(this);
        String cookie = dbsp.getString("cookie");
        if (cookie != null)
            params.putHeader("Cookie", cookie);

        AbHttpUtil.getInstance(context).post(picUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    Log.d(TAG, s);
                    UploadResult obj = JSON.parseObject(s, UploadResult.class);
                    // On success, the first returned path is kept for the notice and the thumbnail
                    // is inserted at getCount() - 1, just before the add button; for example, with
                    // [pic, add] it lands at index 1, giving [pic, new, add].
                    if (obj.result) {
                        String filename = obj.path[0];
                        filenameList.add(filename);
                        mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, imagePath);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the server reports failure or the reply can't be parsed: the early
                // camIndex increment is rolled back, but never below zero.
                if (camIndex != 0) {
                    camIndex--;
                }
            }

            @Override
            public void onStart() {
                showProgressDialog("图片上传中...");
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                showToast("上传失败");
                // A network failure rolls back the counter the same way as a rejected upload.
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
     * 创建消息单击事件
     */
    public void createNotify() {
        String content = etContent.getText().toString();
        String title = etTitle.getText().toString();
        // The checks run in order: title empty, title too long, body empty, body too long. The
        // first that fails shows its toast and nothing is sent.
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
        } else if (StringUtils.calculateLength(title) > 48) {
            showToast("标题只支持24中文或48英文的长度.");
        } else if (TextUtils.isEmpty(content)) {
            showToast("请输入正文");
        } else if (StringUtils.calculateLength(content) > 1000) {
            showToast("正文只支持500中文或1000英文的长度");
        } else {

            CommunityMsgRequestLoad mCommunityMsgRequestLoad = new CommunityMsgRequestLoad();
            mCommunityMsgRequestLoad.title = title;
            mCommunityMsgRequestLoad.content = content;
            mCommunityMsgRequestLoad.type = 1;
            // Each uploaded file name becomes one image entry with an empty second field, in
            // upload order.
            for (int i = 0; i < filenameList.size(); i++) {
                mCommunityMsgRequestLoad.images.add(new CommunityFileEntity(filenameList.get(i), ""));
            }
            mCommunityMsgRequestLoad.communityId = cId;
            createMesessge(mCommunityMsgRequestLoad);
        }

    }

    public void createMesessge(CommunityMsgRequestLoad mCommunityMsgRequestLoad) {
        Log.d(TAG, "createMessage:mCommunityMsgRequestLoad " + mCommunityMsgRequestLoad);
        String url = Constant.SERVER_ADDRESS + "community/newMessage.do";
        AbRequestParams params = new AbRequestParams();

        // The payload travels as a JSON string body alongside params, which here carries only the
        // cookie header.
        String requestload = JSONObject.toJSONString(mCommunityMsgRequestLoad);
        if (Constant.DEBUG) {
            Log.d(TAG, "createMessage:requestload " + requestload);
        }
        DBSharedPreferences dbsp = new DBSharedPreferences(CommunityAddNotifyActy.this);
        String cookie = dbsp.getString("cookie");
        if (cookie != null)
            params.putHeader("Cookie", cookie);

        AbHttpUtil.getInstance(context).post(url, params, requestload, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog(AbStrUtil.getString(CommunityAddNotifyActy.this, R.string.wait));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                removeProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (Constant.DEBUG) {
                    Log.d(TAG, "onSuccess:content " + content);
                }
                showToast("发布成功");
                // RESULT_OK tells the launching activity that a notice was posted before this
                // screen closes.
                CommunityAddNotifyActy.this.setResult(RESULT_OK);
                CommunityAddNotifyActy.this.finish();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                if (Constant.DEBUG) {
                    Log.d(TAG, "onFailure:content " + content + "statusCode" + statusCode);
                }
                // On failure the screen stays open with its input, so the user can try again.
                showToast("发布失败");
            }
        });
    }
}
