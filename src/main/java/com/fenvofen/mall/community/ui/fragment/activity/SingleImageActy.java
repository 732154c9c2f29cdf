/*
 * Shows one image full-screen and, for allowed users, offers a title-bar button that opens
 * HomeWorkDoodleActivity on that image. Two asynchronous paths run from onCreate. The image load
 * records the disk-cache file path when it completes. Separately, JudgeManagerModel checks the id
 * held in HomeWorkDoodleActivity.homeworkCommnutyCourrentid, and only a success adds the button.
 * Until the load has completed, the button does nothing, because the doodle screen is given the
 * cached file path rather than the source URI.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.JudgeManagerModel;
import com.fenvofen.jxm_content.widget.photoview.EasePhotoView;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class SingleImageActy extends BaseActivity {

    private static final String TAG = "SingleImageActy";
    /**
     * The intent extra key that callers use to pass the image URI or path.
     */
    public static final String PATH = "image_path";

    @BindView(R.id.image)
    EasePhotoView image;
    @BindView(R.id.pb_load_local)
    ProgressBar pbLoadLocal;
    @BindView(R.id.doodle_menu)
    ImageView doodleMenu;

    /**
     * Static, so it holds the value from the most recently created instance and can be read
     * without an instance.
     */
    public static String imagePath;
    /**
     * Stays null until onLoadingComplete runs; goToDoodleActy checks it before starting the doodle
     * screen.
     */
    String localFilepath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.ease_activity_show_big_image);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, "图片详情");

        imagePath = getIntent().getStringExtra(PATH);
        if (Constant.DEBUG) Log.d(TAG, "onCreate: imagePath" + imagePath);

        // Only the completion callback does anything. After a failed or cancelled load,
        // localFilepath stays null and the doodle button is a no-op.
        ImageLoader.getInstance()
                .displayImage(imagePath, image, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // remember the disk-cached file so the doodle screen can open it
                        localFilepath = ImageLoader.getInstance()
                                .getDiskCache().get(imageUri).getPath();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

        // The dialog covers the permission check, and both the success and error callbacks remove
        // it.
        showProgressDialog("请稍候");
        // The button is added only in onSuccess; onError leaves the title bar without it.
        JudgeManagerModel.judgeManager(HomeWorkDoodleActivity.homeworkCommnutyCourrentid, new JudgeManagerModel.ResultCallback() {
            @Override
            public void onSuccess() {
                initRightBtn();
                removeProgressDialog();
            }

            @Override
            public void onError() {
                removeProgressDialog();
            }
        });
    }


    /**
     * Puts a clickable text view labelled with R.string.doodletiitle on the right of the title
     * bar.
     */
    void initRightBtn() {
        WindowsUtil.setDefaultTextRightView(this, R.string.doodletiitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDoodleActy();
            }
        });
    }

    private void goToDoodleActy() {
        // Guards against a click that arrives before the image has finished loading.
        if (localFilepath == null) {
            return;
        }
        Intent intent = new Intent(this, HomeWorkDoodleActivity.class);
        // The "bitmap" extra carries the file path string, not a Bitmap object.
        intent.putExtra("bitmap", localFilepath);
        startActivity(intent);
    }
}
