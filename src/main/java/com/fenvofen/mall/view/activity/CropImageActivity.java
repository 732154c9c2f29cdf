package com.fenvofen.mall.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：把 "PATH" 的图片裁成居中的正方形，确定后以 "PATH" 返回裁好的文件
 */
public class CropImageActivity extends BaseActivity {
    private Bitmap mCropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_crop_image);
        WindowsUtil.initDisplayDefaultTitle(this, "裁剪头像");
        Bitmap source = BitmapFactory.decodeFile(getIntent().getStringExtra("PATH"));
        if (source != null) {
            int side = Math.min(source.getWidth(), source.getHeight());
            mCropped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            ((ImageView) findViewById(R.id.iv_crop)).setImageBitmap(mCropped);
        }
        findViewById(R.id.btn_crop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        if (mCropped == null) {
            finish();
            return;
        }
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            mCropped.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            showToast("图片保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("PATH", out.getAbsolutePath()));
        finish();
    }
}
