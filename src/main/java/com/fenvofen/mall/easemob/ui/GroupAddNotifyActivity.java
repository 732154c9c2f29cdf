/*
 * Lets the user write a group announcement with a title, a body and up to nine pictures, then
 * posts it for the chat id passed in the starting intent. Tapping the grid's add entry opens a
 * bottom popup offering the album or the camera. The chosen picture goes through
 * ImageChooserManager, onActivityResult and onImageChosen to uploadPic. Each successful upload
 * appends the server-side file name to filenameList and shows the thumbnail in the grid. camIndex
 * follows the position of the add entry across picking, upload failure and deletion. createNotify
 * joins the stored names with commas and sends them with the title and body.
 */
package com.fenvofen.mall.easemob.ui;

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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.fulanwidget.imagechooser.api.ChooserType;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenImage;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserManager;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserManager;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.model.pojo.UploadResult;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.fulanwidget.Dialog.popup.PopupUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fulanwidget.Dialog.popup.Popup;
import com.fenvofen.fulanwidget.Dialog.popup.PopupDialog;
import com.fenvofen.fl.pic.ImageShowAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupAddNotifyActivity extends BaseActivity implements ImageChooserListener {

    //标题
    @BindView(R.id.et_title)
    EditText etTitle;
    //内容
    @BindView(R.id.et_content)
    EditText etContent;
    //照片
    @BindView(R.id.myGrid)
    NoScrollGridView myGrid;

    VideoChooserManager videoChooserManager;

    /**
     * Grid position of the most recent tap, read again by the delete dialog's confirm handler.
     */
    private int selectIndex = 0;
    /**
     * Position where the add entry is expected: starts at 0, rises when a picture is chosen, and
     * falls on a failed upload or a deletion.
     */
    private int camIndex = 0;

    private static final String TAG = GroupAddNotifyActivity.class.getSimpleName();

    //record user select image
    private String imagePath;
    /**
     * Receives the return value of choose() for camera captures.
     */
    private String filePath;
    private ImageChooserManager mImageChooserManager;
    private int chooserType;
    private Context context = null;
    private ImageShowAdapter mImagePathAdapter = null;
    private PopupDialog popupDialog;

    /**
     * Starts with the add icon's drawable id as a string, added in initPicAdapter.
     */
    private ArrayList<String> mPhotoList = new ArrayList<String>();

    /**
     * Server-side names of uploaded pictures in upload order; index i is removed together with
     * mPhotoList index i on deletion.
     */
    private List<String> filenameList = new ArrayList<>();

    private View bottomActionView = null;
    /**
     * Multipart upload endpoint used by uploadPic.
     */
    String picUrl = Constant.SERVER_ADDRESS + "forum/uploadImage.do?";
    private String mEmChatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before the init calls below use myGrid and etContent.
        setAbContentView(R.layout.acty_addnotify_commuty);
        ButterKnife.bind(this);

        context = this;
        mEmChatId = getIntent().getStringExtra("emChatId");

        WindowsUtil.initDisplayDefaultTitle(this, "新建通知");
        WindowsUtil.setDefaultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createNotify();
            }
        });
        // initPicAdapter must run before initBottomAction, since it inflates bottomActionView,
        // whose children the second call looks up.
        initPicAdapter();
        initBottomAction();
        initBottomVideoViewLisenter();
    }

    public void initPicAdapter() {
        // This add entry is at index 0, matching the initial camIndex of 0.
        mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
        int gridWidth = getGridWeight();
        mImagePathAdapter = new ImageShowAdapter(this, mPhotoList, gridWidth, gridWidth);
        myGrid.setAdapter(mImagePathAdapter);
        // Inflated once with no parent and reused as the popup content on every tap of the add
        // entry.
        bottomActionView = mInflater.inflate(R.layout.choose_files_view,
                null);
    }

    /**
     * 方法描述：根据屏幕大小，初始化网格宽度（平分4份）
     *
     * @return int
     * @see GroupAddNotifyActivity
     */
    private int getGridWeight() {
        // Splits the screen width into four grid cells, taking element 0 of getScreenWH as the
        // width; for example 1080 gives 270 per cell, used for both cell width and height.
        int width = 0;
        int[] vs = WindowsUtil.getScreenWH(this);
        width = vs[0];
        width = width / 4;
        return width;
    }

    // 初始化底部操作item
    public void initBottomAction() {
        TextView albumTextView = (TextView) bottomActionView
                .findViewById(R.id.choose_album);
        TextView camTextView = (TextView) bottomActionView
                .findViewById(R.id.choose_cam);
        TextView videoTextView = (TextView) bottomActionView
                .findViewById(R.id.choose_video);
        // Both video options are hidden, so the popup offers only album, camera and cancel.
        videoTextView.setVisibility(View.GONE);
        TextView videoLocalTextView = (TextView) bottomActionView
                .findViewById(R.id.choose_local_video);
        videoLocalTextView.setVisibility(View.GONE);
        TextView cancelTextView = (TextView) bottomActionView
                .findViewById(R.id.choose_cancel);
        // 选择相册
        albumTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.dismissPopupDialog();
                // The limit is checked after the popup closes and before any chooser starts.
                if (!limitPicCountNine()) {
                    try {
                        chooserType = ChooserType.REQUEST_PICK_PICTURE;
                        mImageChooserManager = new ImageChooserManager(GroupAddNotifyActivity.this, ChooserType.REQUEST_PICK_PICTURE,
                                "myfolder", true);
                        mImageChooserManager
                                .setImageChooserListener(GroupAddNotifyActivity.this);
                        // ActivityNotFoundException is rethrown to the outer catch, which shows a
                        // toast; any other failure from choose() is only printed.
                        try {
                            mImageChooserManager.choose();
                        } catch (ActivityNotFoundException e) {
                            throw e;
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

    /**
     * 初始化底部视频认证和所选照片事件监听
     */
    private void initBottomVideoViewLisenter() {

        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 点击+图片弹出选择框
                selectIndex = position;
                /**
                 * 每次点击加号图片更新 点击加号拍照数 = position
                 */
                if (selectIndex == camIndex) {
                    closeKeyBorad(etContent);
                    showPopDialog(bottomActionView);
                } else { // 弹出修改对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            GroupAddNotifyActivity.this);
                    builder.setMessage("是否删除照片");
                    builder.setTitle(null);

                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Both lists drop the same index, so the names sent by
                                // createNotify stay in step with the pictures shown.
                                mPhotoList.remove(selectIndex);
                                // 需要同时更新列表
                                filenameList.remove(selectIndex);
                                mImagePathAdapter.notifyDataSetChanged();
                                // Deleting a picture moves the add entry back by one.
                                camIndex--;
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs even when a remove throws, so the grid is refreshed either
                                // way.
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

    //拍照
    private void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        // Capturing a photo requires mounted external storage; without it only a toast is shown.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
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
            // Any exception here, including a missing camera app, becomes the same toast.
            filePath = mImageChooserManager.choose();
        } catch (Exception e) {
            showToast("未找到系统相机程序");
        }
    }

    /**
     * 方法描述：限制加载图片的个数
     *
     * @return boolean
     * @see GroupAddNotifyActivity
     */
    private boolean limitPicCountNine() {
        boolean result = false;
        // Matches exactly 10 entries, meaning nine pictures plus the add entry seeded in
        // initPicAdapter; at that count the chooser is not opened.
        if (mImagePathAdapter.getCount() == 10) {
            result = true;
            Toast.makeText(context, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    @Override
    public void onImageChosen(final ChosenImage image) {

        if (Constant.DEBUG) Log.d(TAG, "IMagePath:" + image.getFilePathOriginal());

        // Runs on the UI thread, because camIndex and the adapter are changed there and the upload
        // is started from there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    // Kept in a field because the upload callback reads it later, so the thumbnail
                    // shown is the value held when the response arrives.
                    imagePath = image.getFileThumbnail();

                    // Raised before the upload starts; uploadPic lowers it again if the upload
                    // fails or the server reports no result.
                    camIndex++;

                    // Uploads a scaled copy made by ImageUtils, not the original file.
                    String path = ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());
                    File file = new File(path);
                    if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== thumbnail is : " + image.getFileThumbnail() + ", and the original is : "
                            + image.getFilePathOriginal());
                    uploadPic(file);
                }
            }
        });

    }

    @Override
    public void onError(String reason) {

    }

    @SuppressLint("NewApi")
    public void showPopDialog(View viewLayout) {
        // The popup covers the whole screen; its touch listener decides when a tap dismisses it.
        Popup popup = new Popup();
        popup.setxPos(0);
        popup.setyPos(0);
        popup.setvWidth(LayoutParams.MATCH_PARENT);
        popup.setvHeight(LayoutParams.MATCH_PARENT);
        popup.setClickable(true);
        popup.setCustomView(viewLayout);
        popupDialog = PopupUtils.createPopupDialog(context, popup);

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_UP, a touch above the top of llHeader closes the popup. Returning true
                // consumes every touch, including those below the header.
                int top = v.findViewById(
                        R.id.llHeader).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        PopupUtils.dismissPopupDialog();
                    }
                }
                return true;
            }
        };
        popup.setTouchListener(touchListener);

        popupDialog = PopupUtils.createPopupDialog(context, popup);
        popupDialog.showAtLocation(
                (View) ((Activity) context).findViewById(R.id.ll_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(), popup.getyPos());

        // From API 15 up, the mask layer is dimmed with setAlpha(0.5f). Older versions get a
        // transparent background drawable instead.
        if (Build.VERSION.SDK_INT > 14) {
            View view = popupDialog.getContentView();
            view.findViewById(R.id.flMaskLayer).setAlpha(0.5f);
        } else {
            Drawable mDrawable = getResources().getDrawable(
                    R.drawable.bg_transparent);
            View view = popupDialog.getContentView();
            view.findViewById(R.id.flMaskLayer).setBackgroundDrawable(mDrawable);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open popup so it does not outlive the activity.
        PopupUtils.dismissPopupDialog();

    }

    /**
     * 方法描述：activity的回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果
     * @param mIntent     传递的Intent
     * @return void
     * @see GroupAddNotifyActivity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        // Only successful picture results are handed to the manager, whose listener is this
        // activity, which leads to onImageChosen.
        if ((resultCode == RESULT_OK)
                && ((requestCode == ChooserType.REQUEST_PICK_PICTURE) || (requestCode == ChooserType.REQUEST_CAPTURE_PICTURE))) {
            if (mImageChooserManager != null) {
                mImageChooserManager.submit(requestCode, mIntent);
            }
        }
        if ((resultCode == RESULT_OK)
                && (requestCode == ChooserType.REQUEST_PICK_VIDEO)) {
            if (videoChooserManager != null) {
                showProgressDialog("视频解析中...");
                videoChooserManager.submit(requestCode, mIntent);
            }
        }
        Log.d(TAG, "requestCode: " + mIntent);
    }

    public void uploadPic(File file) {
        AbRequestParams params = new AbRequestParams();
        // The picture is sent under the part name "file", with the cookie saved in shared
        // preferences as a header when one exists.
        params.put("file", file);

        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(this);
        String cookie = dbSharedPreferences.getString("cookie");

        // 如果需要SharedPreferences的Cookie
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
        mAbHttpUtil.post(picUrl, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d(TAG, content);
                    UploadResult headPhoto = JSON.parseObject(content, UploadResult.class);
                    // Only the first path returned is stored, as the name createNotify sends. The
                    // thumbnail is inserted at getCount() - 1, just ahead of the last entry, which
                    // starts as the add icon.
                    if (headPhoto.result) {
                        String localPhotoName = headPhoto.path[0];//图片保存的名称
                        filenameList.add(localPhotoName);
                        mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, imagePath);
                    } else if (camIndex != 0) {
                        camIndex--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                showProgressDialog("图片上传中...");
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                showToast("上传失败");

                // Same rollback for a transport failure, so the add entry's position stays in step
                // with the grid.
                if (camIndex != 0) {
                    camIndex--;
                }

            }

            @Override
            public void onFinish() {
                // Closes the progress dialog opened in onStart, for both success and failure.
                removeProgressDialog();
            }

        });

    }

    /***
     * 发布通知
     */
    public void createNotify() {
        // 正文
        String content = etContent.getText().toString();
        String title = etTitle.getText().toString();

        // A title is required, and the body may be empty only if at least one picture was
        // uploaded.
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }

        if (TextUtils.isEmpty(content) && filenameList.size() == 0) {
            showToast("请输入正文或选择图片");
            return;
        }

        // Joins the names with commas and no trailing comma; for example ["a.jpg","b.jpg"] gives
        // "a.jpg,b.jpg", and an empty list gives "".
        StringBuilder imagestrs = new StringBuilder();
        for (int i = 0; i < filenameList.size(); i++) {
            if (i == filenameList.size() - 1) {
                imagestrs.append(filenameList.get(i));
            } else {
                imagestrs.append(filenameList.get(i) + ",");
            }
        }
        if (Constant.DEBUG) Log.d(TAG, "createFourm: imagestrs" + imagestrs.toString());

        //创建群公告
        EbusinessService ebusinessService = DataResource.createService(EbusinessService.class);
        Call<HttpStateModels> requestCall = ebusinessService.setGroupAnnouncement(mEmChatId,
                title,content,imagestrs.toString());
        requestCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful() && response.body() != null) {
                    HttpStateModels stateModels = response.body();
                    // Only a body code of "200" counts as published; it returns RESULT_OK to the
                    // caller and closes the screen. Any other code leaves the form open for
                    // another try.
                    if (stateModels.code.equals("200")) {
                        showToast("发布成功");
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        showToast("服务器异常发布失败,请稍候重试");
                        return;
                    }
                } else {
                    showToast("发布失败");
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                if (Constant.DEBUG) Log.d(TAG, "onFailure: "+t.getMessage());
                // A network failure keeps the form and the uploaded names, so the user can submit
                // again.
                showToast("发布失败");
            }
        });
    }
}
