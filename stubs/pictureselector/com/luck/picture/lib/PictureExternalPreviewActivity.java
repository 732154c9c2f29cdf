// Stand-in for PictureSelector 2.0's picture preview (com.luck.picture.lib, with the fork's edit entry), written from this project's callers.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.EventEditPhotoReturnEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the pictures of the "previewSelectList" extra from "position". With "editPic" an edit entry
 * opens the homework drawing screen on the current picture ("homeworkId"); its saved list comes back on RxBus.
 */
public class PictureExternalPreviewActivity extends Activity {
    private static final String DRAWING = "com.fenvofen.mall.homework.ui.DrawingActivity";
    private final List<LocalMedia> images = new ArrayList<>();
    private String homeworkId;
    private TextView title;
    private ViewPager pager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Serializable list = getIntent().getSerializableExtra("previewSelectList");
        if (list instanceof List) {
            images.addAll((List<LocalMedia>) list);
        }
        homeworkId = getIntent().getStringExtra("homeworkId");
        boolean editPic = getIntent().getBooleanExtra("editPic", false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView back = text("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = text("");
        title.setGravity(Gravity.CENTER);
        TextView edit = text("编辑");
        edit.setVisibility(editPic ? View.VISIBLE : View.INVISIBLE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (images.isEmpty()) {
                    return;
                }
                Intent intent = new Intent().setClassName(PictureExternalPreviewActivity.this, DRAWING);
                intent.putExtra("id", homeworkId);
                intent.putExtra("url", images.get(pager.getCurrentItem()).getPath());
                intent.putExtra("picLists", new ArrayList<>(images));
                startActivity(intent);
            }
        });
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(edit);
        root.addView(bar);

        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(PictureExternalPreviewActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(PictureExternalPreviewActivity.this).load(images.get(position).getPath()).into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        showTitle();
        if (editPic) {
            RxBus.getDefault().register(this);
        }
    }

    private TextView text(String s) {
        TextView tv = new TextView(this);
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return tv;
    }

    private void showTitle() {
        title.setText(images.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + images.size());
    }

    /** The drawing screen saved: show the homework's new picture list, on its last (new) picture. */
    @Subscribe
    @SuppressWarnings("unchecked")
    public void onEditSaved(EventEditPhotoReturnEntity event) {
        if (homeworkId != null && homeworkId.equals(event.getHomeworkId()) && event.getImages() != null) {
            images.clear();
            images.addAll((List<LocalMedia>) event.getImages());
            pager.getAdapter().notifyDataSetChanged();
            pager.setCurrentItem(images.size() - 1);
            showTitle();
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
