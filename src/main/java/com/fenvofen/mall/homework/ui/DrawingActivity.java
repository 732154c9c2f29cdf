/*
 * Lets the user draw over one local homework image and submit the result. onCreate reads the
 * homework id, the local image path and the existing picture list from the intent, decodes the
 * image as the DrawView base, and wires the colour swatches, undo, cancel, save and the
 * stroke-width seek bar. Saving runs a chain: mergeBitmap paints the drawing layer onto a copy of
 * the image, and saveBitmap writes it as a JPEG. The file is then posted to the upload endpoint,
 * and uploadEditPic sends the comma-joined path list to a second endpoint before announcing the
 * new list over RxBus and closing. Swatch selection state lives in chooseItem and isDrawMode, and
 * only chooseMode assigns them.
 */
package com.fenvofen.mall.homework.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.DensityUtils;
import com.fenvofen.component.utils.GsonUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.flupload.entity.UpLoadPic;
import com.fenvofen.mall.homework.R;
import com.fenvofen.widget.drawing.DrawType;
import com.fenvofen.widget.drawing.DrawView;
import com.fenvofen.widget.toast.SingleToast;
import com.luck.picture.lib.entity.EventEditPhotoEntity;
import com.luck.picture.lib.entity.EventEditPhotoReturnEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for drawing over one homework picture. The drawing is merged onto the picture, uploaded,
 * and the new server path is sent back together with the existing picture list. The progress
 * dialog is removed on every exit path.
 */
public class DrawingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag for the error log that mergeBitmap writes when it receives an unusable bitmap.
     */
    private static final String TAG = DrawingActivity.class.getSimpleName();
    private DrawView drawView;
    private TableRow lastBtn;
    private TextView cancel;
    private TextView save;
    private RelativeLayout topView;
    private LinearLayout bottomView;
    private SeekBar hwSeekbar;
    /**
     * Decoded source image, used both as the DrawView base and as the background in mergeBitmap;
     * mergeBitmap draws on a copy, so this bitmap itself is not painted on.
     */
    private Bitmap picture;
    /**
     * Local path of the source image from the "url" extra; saveBitmap also uses it as the prefix
     * of the output file name.
     */
    private String picPath;
    private String homeworkId;
    /**
     * Pictures already attached to the homework; the intent extra replaces this empty default, and
     * after a successful save the uploaded picture is appended and the list is posted back.
     */
    private List<LocalMedia> images = new ArrayList<>();

    private TableRow trWhite;
    private View viewWhite;
    private TableRow trBlack;
    private View viewBlack;
    private TableRow trRed;
    private View viewRed;
    private TableRow trBlue;
    private View viewBlue;
    private TableRow trYellow;
    private View viewYellow;


    private boolean isDrawMode = false;
    private boolean isTextMode = false;
    private boolean isMosaicMode = false;
    /**
     * chooseItem is non-zero exactly while isDrawMode is true, because chooseMode sets both
     * together and clears both together.
     */
    private int chooseItem = 0;//颜色 1：yellow 2:blue 3:red 4:black 5:white

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_drawing);
        if (getIntent() == null) {
            SingleToast.shortToast("获取信息失败，请重试");
        }
        // The guard stops a repeat call from registering twice; onDestroy undoes this
        // registration.
        if(!RxBus.getDefault().isRegistered(this)){
            RxBus.getDefault().register(this);
        }
        homeworkId = getIntent().getStringExtra("id");
        picPath = getIntent().getStringExtra("url");
        images = (List<LocalMedia>) getIntent().getSerializableExtra("picLists");
        drawView = (DrawView) findViewById(R.id.draw_view);
        lastBtn = (TableRow) findViewById(R.id.last_btn);
        cancel = (TextView) findViewById(R.id.cancel);
        save = (TextView) findViewById(R.id.save);
        topView = (RelativeLayout) findViewById(R.id.top_view);
        bottomView = (LinearLayout) findViewById(R.id.bottom_view);
        hwSeekbar = (SeekBar) findViewById(R.id.hw_seekbar);
        trWhite = (TableRow) findViewById(R.id.tr_white);
        viewWhite = findViewById(R.id.view_white);
        trBlack = (TableRow) findViewById(R.id.tr_black);
        viewBlack = findViewById(R.id.view_black);
        trRed = (TableRow) findViewById(R.id.tr_red);
        viewRed = findViewById(R.id.view_red);
        trBlue = (TableRow) findViewById(R.id.tr_blue);
        viewBlue = findViewById(R.id.view_blue);
        trYellow = (TableRow) findViewById(R.id.tr_yellow);
        viewYellow = findViewById(R.id.view_yellow);

        trWhite.setOnClickListener(this);
        trBlack.setOnClickListener(this);
        trRed.setOnClickListener(this);
        trBlue.setOnClickListener(this);
        trYellow.setOnClickListener(this);
        cancel.setOnClickListener(this);
        save.setOnClickListener(this);
        lastBtn.setOnClickListener(this);

        // The bar spans 0 to 100 but the stroke is clamped to 10 to 70: progress 5 gives width 10,
        // 85 gives 70, and 40 passes through as 40.
        hwSeekbar.setMax(100);
        hwSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < 10) {
                    drawView.setWidth(10);
                } else if (progress > 70) {
                    drawView.setWidth(70);
                } else {
                    drawView.setWidth(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Red is the starting colour for strokes and text, yet no swatch is enlarged and
        // chooseItem stays 0, so the first swatch tap both highlights it and enters draw mode.
        drawView.setPaintColor(Color.RED);//默认红色，设置文本的颜色
        drawView.setTextColor(Color.RED);
        drawView.setSuperMode(true);
        // Matches the lowest width the seek bar can produce.
        drawView.setWidth(10);
        // decodeFile returns null when the file cannot be decoded; mergeBitmap later rejects that
        // null at save time.
        picture = BitmapFactory.decodeFile(picPath);
        drawView.setBasePicture(picture);
    }

    @Override
    public void onClick(View v) {
        // Each swatch branch calls chooseMode before setting colours, so a second tap on the
        // active swatch leaves draw mode but still reapplies that swatch's colour.
        if (v.getId() == R.id.cancel) {
            finish();
        } else if (v.getId() == R.id.save) {
            savePicAndUpload();
        } else if (v.getId() == R.id.last_btn) {
            drawView.lastStep();
        } else if (v.getId() == R.id.tr_yellow) {
            chooseMode(1);
            drawView.setPaintColor(Color.YELLOW);
            drawView.setTextColor(Color.YELLOW);
        } else if (v.getId() == R.id.tr_blue) {
            chooseMode(2);
            drawView.setPaintColor(Color.BLUE);
            drawView.setTextColor(Color.BLUE);
        } else if (v.getId() == R.id.tr_red) {
            chooseMode(3);
            drawView.setPaintColor(Color.RED);
            drawView.setTextColor(Color.RED);
        } else if (v.getId() == R.id.tr_black) {
            chooseMode(4);
            drawView.setPaintColor(Color.BLACK);
            drawView.setTextColor(Color.BLACK);
        } else if (v.getId() == R.id.tr_white) {
            chooseMode(5);
            drawView.setPaintColor(Color.WHITE);
            drawView.setTextColor(Color.WHITE);
        }
    }

    /**
     * Merges, saves and uploads the edited picture, then hands the uploaded path to uploadEditPic;
     * each branch that ends the chain early shows a failure toast.
     */
    private void savePicAndUpload() {
        // Shown before the merge so the whole two-request chain runs under one dialog.
        showProgressDialog("");
        Bitmap mergeBitmap = mergeBitmap(picture, drawView.getPaintBit());
        if (mergeBitmap != null) {
            String savePicPath = saveBitmap(this, mergeBitmap);
            if (savePicPath == null) {
                SingleToast.shortToast("保存图片失败！");
                removeProgressDialog();
                return;
            }
            PostRequest mPostRequest = EasyHttp.post("forum/uploadImage.do");
            // The local file path is also used as the form field name for the file part.
            mPostRequest.params(savePicPath, new File(savePicPath), "", null);
            mPostRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        SingleToast.shortToast(e.getMessage());
                    }
                    removeProgressDialog();
                }

                @Override
                public void onSuccess(String response) {
                    // Only the first returned path is used; a null or empty path list counts as a
                    // failed save.
                    UpLoadPic jsonBean = GsonUtil.parseJsonWithGson(response, UpLoadPic.class);
                    List<String> uploadPath = jsonBean.getPath();
                    if (uploadPath != null && uploadPath.size() > 0) {
                        uploadEditPic(uploadPath.get(0));
                    } else {
                        SingleToast.shortToast("保存图片失败！");
                        removeProgressDialog();
                    }
                }
            });
        } else {
            SingleToast.shortToast("保存图片失败！");
            removeProgressDialog();
        }
    }

    /**
     * Records the uploaded picture against the homework, then updates the local list and notifies
     * subscribers only after the server accepts it.
     */
    private void uploadEditPic(final String path) {
        // Existing paths come first and the new one last, e.g. paths "a" and "b" plus new "c" give
        // "a,b,c"; with no existing pictures the value is just "c".
        StringBuffer sb = new StringBuffer();
        for (LocalMedia localMedia : images) {
            sb.append(localMedia.getPath() + ",");
        }
        sb.append(path);
        HttpManager.get("appOperation/updateScrawlUrl.do")
                .params("id", homeworkId)
                .params("url", sb.toString())
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e!=null&&!TextUtils.isEmpty(e.getMessage())) {
                            SingleToast.shortToast(e.getMessage());
                        }else {
                            SingleToast.shortToast("保存图片失败！");

                        }
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(String messageBeans) {
                        // The server's response text is shown directly as the success message.
                        SingleToast.shortToast(messageBeans);
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(path);
                        // Appending after the request succeeds keeps the posted list equal to the
                        // url value just sent, e.g. [a, b] becomes [a, b, c].
                        images.add(localMedia);
                        // Both events carry the same homework id and the updated list to RxBus
                        // subscribers.
                        RxBus.getDefault().post(new EventEditPhotoReturnEntity(homeworkId, "", images));
                        RxBus.getDefault().post(new EventEditPhotoEntity(2, homeworkId, "", images));
                        removeProgressDialog();
                        finish();
                    }
                });
    }

    /**
     * Toggles draw mode per swatch. From nothing selected, tapping yellow (1) sets chooseItem 1
     * and DrawType.DRAW; tapping blue (2) next only switches chooseItem to 2 and stays in draw
     * mode; tapping blue again resets chooseItem to 0 and DrawType.NORMAL.
     */
    private void chooseMode(int item) {
        // chooseView reads the old chooseItem, so it must run before chooseItem is changed below.
        chooseView(item);
        if (chooseItem == 0) {
            chooseItem = item;
        } else if (item != chooseItem) {
            chooseItem = item;
            return;
        }
        // Reaching here means either nothing was selected or the active swatch was tapped again;
        // the second case turns drawing off.
        if (!isDrawMode) {
            isDrawMode = true;
            isTextMode = false;
            isMosaicMode = false;
            drawView.setDrawType(DrawType.DRAW);
        } else {
            chooseItem = 0;
            isDrawMode = false;
            isTextMode = false;
            isMosaicMode = false;
            drawView.setDrawType(DrawType.NORMAL);
        }
    }

    /**
     * Shrinks the previously active swatch to 24dp, then grows the tapped one to 28dp unless it
     * was already active. With yellow active, tapping blue shrinks yellow and grows blue; tapping
     * yellow again only shrinks it, leaving no swatch enlarged.
     */
    private void chooseView(int item) {
        // All five params are fetched up front so both switches can reuse them, though at most two
        // change.
        ViewGroup.LayoutParams viewYellowLayoutParams = viewYellow.getLayoutParams();
        ViewGroup.LayoutParams viewBlueLayoutParams = viewBlue.getLayoutParams();
        ViewGroup.LayoutParams viewRedLayoutParams = viewRed.getLayoutParams();
        ViewGroup.LayoutParams viewBlackLayoutParams = viewBlack.getLayoutParams();
        ViewGroup.LayoutParams viewWhiteLayoutParams = viewWhite.getLayoutParams();
        switch (chooseItem) {//将之前选中的颜色恢复为普通大小
            case 1:
                viewYellowLayoutParams.width = DensityUtils.dp2px(mContext, 24);
                viewYellowLayoutParams.height = DensityUtils.dp2px(mContext, 24);
                viewYellow.setLayoutParams(viewYellowLayoutParams);
                break;
            case 2:
                viewBlueLayoutParams.width = DensityUtils.dp2px(mContext, 24);
                viewBlueLayoutParams.height = DensityUtils.dp2px(mContext, 24);
                viewBlue.setLayoutParams(viewBlueLayoutParams);
                break;
            case 3:
                viewRedLayoutParams.width = DensityUtils.dp2px(mContext, 24);
                viewRedLayoutParams.height = DensityUtils.dp2px(mContext, 24);
                viewRed.setLayoutParams(viewRedLayoutParams);
                break;
            case 4:
                viewBlackLayoutParams.width = DensityUtils.dp2px(mContext, 24);
                viewBlackLayoutParams.height = DensityUtils.dp2px(mContext, 24);
                viewBlack.setLayoutParams(viewBlackLayoutParams);
                break;
            case 5:
                viewWhiteLayoutParams.width = DensityUtils.dp2px(mContext, 24);
                viewWhiteLayoutParams.height = DensityUtils.dp2px(mContext, 24);
                viewWhite.setLayoutParams(viewWhiteLayoutParams);
                break;
        }
        if (item != chooseItem) {//若点击的不是之前已选中的，则放大所点击的颜色
            switch (item) {
                case 1:
                    viewYellowLayoutParams.width = DensityUtils.dp2px(mContext, 28);
                    viewYellowLayoutParams.height = DensityUtils.dp2px(mContext, 28);
                    viewYellow.setLayoutParams(viewYellowLayoutParams);
                    break;
                case 2:
                    viewBlueLayoutParams.width = DensityUtils.dp2px(mContext, 28);
                    viewBlueLayoutParams.height = DensityUtils.dp2px(mContext, 28);
                    viewBlue.setLayoutParams(viewBlueLayoutParams);
                    break;
                case 3:
                    viewRedLayoutParams.width = DensityUtils.dp2px(mContext, 28);
                    viewRedLayoutParams.height = DensityUtils.dp2px(mContext, 28);
                    viewRed.setLayoutParams(viewRedLayoutParams);
                    break;
                case 4:
                    viewBlackLayoutParams.width = DensityUtils.dp2px(mContext, 28);
                    viewBlackLayoutParams.height = DensityUtils.dp2px(mContext, 28);
                    viewBlack.setLayoutParams(viewBlackLayoutParams);
                    break;
                case 5:
                    viewWhiteLayoutParams.width = DensityUtils.dp2px(mContext, 28);
                    viewWhiteLayoutParams.height = DensityUtils.dp2px(mContext, 28);
                    viewWhite.setLayoutParams(viewWhiteLayoutParams);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        drawView.destory();
        if(RxBus.getDefault().isRegistered(this)){
            RxBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns a new bitmap with the drawing layer over the picture, or null when either input is
     * null or recycled; savePicAndUpload treats null as a failed save.
     */
    public Bitmap mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        Bitmap mBitmap = null;
        if (backBitmap == null || backBitmap.isRecycled()
                || frontBitmap == null || frontBitmap.isRecycled()) {
            Log.e(TAG, "backBitmap=" + backBitmap + ";frontBitmap="
                    + frontBitmap);
        } else {
            // Canvas needs a mutable bitmap, so drawing happens on an ARGB_8888 copy.
            Bitmap bitmap = backBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);

            Rect baseRect = new Rect(0, 0, backBitmap.getWidth(),
                    backBitmap.getHeight());
            Rect frontRect = new Rect(0, 0, frontBitmap.getWidth(),
                    frontBitmap.getHeight());
            // Mapping frontRect onto baseRect scales the drawing layer to the picture's pixel
            // size; a 540x960 layer over a 1080x1920 picture is stretched by 2 in each direction.
            canvas.drawBitmap(frontBitmap, frontRect, baseRect, null);
            mBitmap = bitmap;
        }
        return mBitmap;
    }

    /**
     * Writes the bitmap to a new JPEG next to the source image and returns its absolute path, or
     * null on any IOException.
     */
    public String saveBitmap(Context mContext, Bitmap mBitmap) {
        File filePic;
        try {
            // The timestamp and extension are appended to the full source path, so
            // "/sdcard/hw.png" at millis 1234 becomes "/sdcard/hw.png1234.jpg" in the same
            // directory.
            filePic = new File(picPath + System.currentTimeMillis() + ".jpg");
            if (!filePic.exists()) {
                // mkdirs creates a missing parent directory before the file is created.
                filePic.getParentFile().mkdirs();
                filePic.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(filePic);
            try {
            // Quality 100 keeps the most detail JPEG allows; the finally block closes the stream
            // even if compress or flush throws.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            // Returning null here makes savePicAndUpload show its failure toast and remove the
            // dialog.
            e.printStackTrace();
            return null;
        }

        return filePic.getAbsolutePath();
    }
}
