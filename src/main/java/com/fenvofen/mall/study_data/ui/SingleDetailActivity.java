/*
 * Shows the details of one reference-data attachment passed in the "file" intent extra and opens
 * it on demand. onCreate uses only the first FileBean: it shows that file's name and picks an icon
 * from its URL through setPic and setPicByUrl. The scan button requests storage permission and
 * then, depending on the URL suffix, starts the video player, plays audio through MediaUtil, or
 * downloads the file as a document. url is the state shared between onCreate and initDetail, and
 * it is set only when the extra holds at least one file.
 */
package com.fenvofen.mall.study_data.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbFileUtil;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.base.video.VideoPlayActivity;
import com.fenvofen.entiry.FileBean;
import com.fenvofen.fl.doc.DocumentReadUtils;
import com.fenvofen.fl.doc.FileUtils;
import com.fenvofen.mall.study_data.R;
import com.fenvofen.mall.study_data.util.MediaUtil;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SingleDetailActivity extends BaseActivity {
    private TextView mTv_info;
    private ImageView mIcon;
    /**
     * Replaced in onCreate by the intent extra, which may leave it null.
     */
    private List<FileBean> fileBeanList = new ArrayList<>();
    /**
     * Stays null when the intent carries no files, and initDetail reads it as is.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.std_activity_single_detail);
        initToolbar(R.id.toolbar,true);
        initView();
        // Unchecked cast; the extra has to be a serialized List of FileBean.
        fileBeanList = (List<FileBean>) getIntent().getSerializableExtra("file");
        TextView textView = getViewById(R.id.center_title);
        textView.setText("参考资料详情");
        if (fileBeanList != null&&fileBeanList.size()>0) {
            url = fileBeanList.get(0).getUrl();
            String name = fileBeanList.get(0).getFlnm();
            // A null name leaves the layout's default text in place.
            if (name != null) {
                mTv_info.setText(name);
            }
            setImageView();
        }
    }

    private void setImageView() {
        AbFileUtil.getSuffixFromNetUrl(url);
        // Type 5 routes to setPicByUrl, so the icon is chosen from the file's URL.
        setPic(5, url, mIcon);
    }

    private void setPicByUrl(ImageView imageView, String url) {
        // Each code 1 through 8 from FileUtils.getType gets its own drawable; any other code falls
        // to std_ic_ty_uk.
        switch (FileUtils.getInstance().getType(url)) {
            case 1:
                imageView.setImageResource(R.drawable.std_ic_ty_pic);
                break;
            case 2:
                imageView.setImageResource(R.drawable.std_ic_ty_vi);
                break;
            case 3:
                imageView.setImageResource(R.drawable.std_ic_ty_au);
                break;
            case 4:
                imageView.setImageResource(R.drawable.std_ic_ty_ppt);
                break;
            case 5:
                imageView.setImageResource(R.drawable.std_ic_ty_exl);
                break;
            case 6:
                imageView.setImageResource(R.drawable.std_ic_ty_doc);
                break;
            case 7:
                imageView.setImageResource(R.drawable.std_ic_ty_pdf);
                break;
            case 8:
                imageView.setImageResource(R.drawable.std_ic_ty_txt);
                break;
            default:
                imageView.setImageResource(R.drawable.std_ic_ty_uk);
                break;
        }
    }

    private void setPic(int type, @Nullable String chileTitle, ImageView imageView) {
        // Types 0, 1 and 5 look the icon up from the string; types 2, 3 and 4 set fixed drawables;
        // any other type leaves the image unchanged. The numbering differs from getType's: setPic
        // type 4 gives std_ic_ty_pic, while getType code 4 maps to std_ic_ty_ppt.
        switch (type) {
            case 0:
                setPicByUrl(imageView, chileTitle);
                break;
            case 1:
                setPicByUrl(imageView, chileTitle);
                break;
            case 2:
                imageView.setImageResource(R.drawable.std_ic_ty_vi);
                break;
            case 3:
                imageView.setImageResource(R.drawable.std_ic_ty_au);
                break;
            case 4:
                imageView.setImageResource(R.drawable.std_ic_ty_pic);
                break;
            case 5:
                setPicByUrl(imageView, chileTitle);
                break;
        }
    }

    private void initDetail() {
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            showToast("请先开启存储权限");
                        } else {
                            String suffixFromNetUrl = AbFileUtil.getSuffixFromNetUrl(url);
                            // Unlike the search list, this screen sends every suffix that
                            // FileUtils.isVideo accepts to the player, not only ".m3u8".
                            if (FileUtils.isVideo(suffixFromNetUrl)) {
                                Intent intent = new Intent(SingleDetailActivity.this, VideoPlayActivity.class);
                                intent.putExtra("videoPath", url);
                                startActivity(intent);
                            } else if (FileUtils.isAudio(suffixFromNetUrl)) {//多媒体处理
                                MediaUtil.playVoice(SingleDetailActivity.this, url);
                            } else {
                                DocumentReadUtils.downloadAttach(url, suffixFromNetUrl, SingleDetailActivity.this, AbHttpUtil.getInstance(SingleDetailActivity.this));
                            }
                        }
                    }
                });
    }

    private void initView() {
        mTv_info = (TextView) findViewById(R.id.tv_info);
        mIcon = (ImageView) findViewById(R.id.icon);
        // Opening the file waits for this tap, so the permission prompt appears only when the user
        // asks to view it.
        findViewById(R.id.tv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDetail();
            }
        });
    }
}
