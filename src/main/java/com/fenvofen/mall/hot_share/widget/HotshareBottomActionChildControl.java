/*
 * Drives the bottom compose bar of an activity: a text field, a send button, an add button that
 * toggles a photo grid and a video grid, and the adapters behind both grids. Subclasses supply
 * showActionSheet and onSend. The constructor binds the views, and init must follow because it
 * creates the two adapters that most other methods dereference. camIndex counts added photos and
 * marks the grid cell that opens the action sheet. filenamelist and videoList collect what
 * getImagestring and getVideoString return.
 */
package com.fenvofen.mall.hot_share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.entiry.VideoBean;
import com.fenvofen.fl.pic.ImageShowAdapter;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.mall.hot_share.R;
import com.fenvofen.mall.hot_share.adapter.VideoGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : activity底部布局
 */

public abstract class HotshareBottomActionChildControl {

    @BindView(R.id.editText_hotsharecontent)
    EditText editTextHotsharecontent;
    @BindView(R.id.bt_send)
    Button btSend;
    @BindView(R.id.myGrid_pic)
    NoScrollGridView myGridPic;
    @BindView(R.id.tv_add)
    ImageView tvAdd;
    // 视频
    @BindView(R.id.lv_video)
    NoScrollGridView lv_video;
    /**
     * 视频适配器
     */
    private VideoGridAdapter videoAdapter;
    /**
     * Videos in the order added; the video adapter is refreshed with this list after every change
     * here, and item clicks read it by grid position.
     */
    private List<VideoBean> videoList = new ArrayList<>();

    private static final String TAG = "BottomActionControl";
    private InputMethodManager imm;

    /**
     * Grid position of the last tapped photo cell, read again when the delete dialog is confirmed.
     */
    private int selectIndex = 0;
    /**
     * Photos added through addPhoto minus those removed, which is also the position of the cell
     * that opens the action sheet. Example: after two addPhoto calls it is 2, so tapping position
     * 2 shows the sheet while positions 0 and 1 offer deletion.
     */
    private int camIndex = 0;

    /**
     * Handed to the photo adapter's constructor; removePhoto deletes from it by index.
     */
    private ArrayList<String> mPhotoList = new ArrayList<String>();

    /**
     * First argument of each addPhoto call, kept in insertion order and joined by getImagestring.
     */
    private List<String> filenamelist = new ArrayList<String>();
    private ImageShowAdapter mImagePathAdapter = null;

    public Context mContext;
    public Activity mActivity;

    public HotshareBottomActionChildControl(View view) {
        // Fills the @BindView fields from view, so they are usable only after this line.
        ButterKnife.bind(this, view);
        mContext = view.getContext();
        // The view's context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) view.getContext();
        imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 视频
     */
    public void initVideoAdapter(){
        videoAdapter = new VideoGridAdapter(mContext);
        lv_video.setAdapter(videoAdapter);
    }

    public VideoGridAdapter getVideoAdapter() {
        return videoAdapter;
    }

    /**
     * 初始化照片
     */
    public void initPicAdatper() {
        mImagePathAdapter = new ImageShowAdapter(mContext, mPhotoList);
        myGridPic.setAdapter(mImagePathAdapter);

    }

    public String getContent() {
        return editTextHotsharecontent.getText().toString();
    }

    public ImageShowAdapter getmImagePathAdapter() {
        return mImagePathAdapter;
    }

    /**
     * Must run once after construction and before addPhoto, removePhoto, clear, hasPic or
     * hasVideo, since it creates the adapters those methods use.
     */
    public void init() {
        initPicAdatper();
        initVideoAdapter();
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSend();
            }
        });

        // Each grid is flipped on its own, so if only one was visible the two swap instead of both
        // appearing.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myGridPic.getVisibility() ==View.VISIBLE){
                    myGridPic.setVisibility(View.GONE);
                }else {
                    myGridPic.setVisibility(View.VISIBLE);
                }

                if(lv_video.getVisibility()==View.VISIBLE){
                    lv_video.setVisibility(View.GONE);
                }else{
                    lv_video.setVisibility(View.VISIBLE);
                }
            }
        });
        myGridPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectIndex = position;
                // The cell at camIndex closes the keyboard and hands off to the subclass's action
                // sheet; any other cell asks whether to delete that photo.
                if (selectIndex == camIndex) {
                    closeKeyBorad(editTextHotsharecontent);
                    showActionSheet();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            mContext);
                    builder.setMessage("是否删除照片");

                    builder.setTitle(null);

                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    // An exception from removePhoto, such as a stale index, is
                                    // printed and dropped, and the grid is refreshed either way.
                                    try {
                                        removePhoto(selectIndex);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        mImagePathAdapter.notifyDataSetChanged();
                                    }

                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();
                }
            }
        });
        lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                // Reads videoList by grid position, so the adapter must show that list in the same
                // order.
                intent.putExtra("videoUrl", videoList.get(position).getVideoUrl());
                mContext.startActivity(intent);
            }
        });

        // Registered after initVideoAdapter has run, since videoAdapter is null before it.
        videoAdapter.setLisenter(new VideoGridAdapter.OnDeleteVideoLisenter() {
            @Override
            public void deleteVideo(int position) {
                // Not cancelable, so only the two buttons close this dialog.
                new AlertDialog.Builder(mContext).setMessage("确认删除该视频?")
                        .setPositiveButton(R.string.hot_share_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The size check ignores a position that no longer exists; the
                                // grid is hidden once the last video is gone.
                                if (videoList!=null && videoList.size()>position){
                                    videoList.remove(position);
                                    videoAdapter.reFreshItem(videoList);
                                    if (videoList.size() == 0) {
                                        lv_video.setVisibility(View.GONE);
                                    }
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).show();
            }
        });
    }

    /**
     * Joins filenamelist with commas and no trailing comma, e.g. a, b, c gives a,b,c; an empty
     * list gives an empty builder.
     */
    @NonNull
    public StringBuilder getImagestring() {
        StringBuilder images = new StringBuilder();
        for (int i = 0; i < filenamelist.size(); i++) {
            if (i == filenamelist.size() - 1) {
                images.append(filenamelist.get(i));
            } else {
                images.append(filenamelist.get(i) + ",");
            }
        }
        return images;
    }

    public String getVideoString() {
        Log.d(TAG, "getVideoString:videoList " + videoList.size());
        // Only the first video counts: its image URL and video URL joined by @, e.g. cover and
        // clip give cover@clip; with no videos the result is an empty string.
        return videoList.size() > 0 ? (videoList.get(0).getImageUrl() + "@" + videoList.get(0).getVideoUrl()) : "";
    }

    /**
     * Also collapses both grids before hiding the soft keyboard.
     */
    public void hideKeyboard() {
        myGridPic.setVisibility(View.GONE);
        lv_video.setVisibility(View.GONE);
        closeKeyBorad(editTextHotsharecontent);
    }

    /**
     * Called when the cell at camIndex is tapped, after the keyboard has been closed.
     */
    public abstract void showActionSheet();

    /**
     * Called on each tap of the send button.
     */
    public abstract void onSend();


    public void closeKeyBorad(View v) {
        // Uses v's window token; flags of 0 put no restriction on when the keyboard is hidden.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * path goes to filenamelist and localpath to the grid at position getCount()-1, the index of
     * the current last cell; camIndex rises by one to keep matching the action-sheet cell.
     */
    public void addPhoto(String path,String localpath) {
        filenamelist.add(path);
        camIndex++;
        mImagePathAdapter.addItem(mImagePathAdapter.getCount()-1,localpath);
    }

    /**
     * Removes the same index from mPhotoList and filenamelist, then lowers camIndex; an
     * out-of-range index throws before camIndex changes.
     */
    public void removePhoto(int selectIndex) {
        mPhotoList.remove(selectIndex);
        filenamelist.remove(selectIndex);
        mImagePathAdapter.notifyDataSetChanged();
        camIndex--;
    }

    /**
     * Empties the text, hides both grids and the keyboard, zeroes camIndex, clears filenamelist
     * and videoList, and leaves the photo grid to the adapter's reset.
     */
    public void clear() {
        editTextHotsharecontent.setText("");
        hideKeyboard();
        camIndex = 0;
        filenamelist.clear();
        mImagePathAdapter.reset();

        videoList.clear();
        videoAdapter.reFreshItem(videoList);
    }

    public void addVideo(VideoBean entity){
        videoList.add(entity);
        videoAdapter.reFreshItem(videoList);
    }

    /**
     * Needs a cell count above one, so a grid holding a single cell reports no photos.
     */
    public boolean hasPic(){
        return getmImagePathAdapter().getCount()>1;
    }

    /**
     * Reads the adapter's count rather than videoList.
     */
    public boolean hasVideo(){
        return getVideoAdapter().getCount()>0;
    }
}
