/*
 * Drives a post composer's bottom bar: a text box, a send button, a photo grid and a video grid,
 * all bound by ButterKnife from the view passed to the constructor. init must run after
 * construction, because it creates both adapters and wires every click listener, and the listeners
 * as well as addPhoto, clear and addVideo read those adapters. Subclasses supply sending and the
 * photo and video choosers. The post is read back through getContent, getImagestring and
 * getVideoString. filenamelist and the photo adapter grow and shrink together by index, and
 * camIndex tracks their length.
 */
package com.fenvofen.mall.community;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.R;
import com.fenvofen.mall.forum.entity.VideoEntity;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.fl.pic.ImageShowAdapter;
import com.fenvofen.mall.forum.adapter.VideoGridAdapter;

import java.util.ArrayList;
import java.util.List;

public  abstract class BottomActionControl {
    private static final String TAG = "BottomActionControl";
    @BindView(R.id.editText_hotsharecontent)
      EditText editTextHotsharecontent;
    @BindView(R.id.bt_send)
     Button btSend;
    @BindView(R.id.take_iv_pic)
     ImageView takeIvPic;
    @BindView(R.id.count_pic)
     TextView countPic;
    @BindView(R.id.nav_ll)
     LinearLayout navLl;
    @BindView(R.id.myGrid_pic)
     NoScrollGridView myGridPic;
    @BindView(R.id.tv_add)
     ImageView tvAdd;
    @BindView(R.id.lv_video)
    NoScrollGridView lv_video;
    @BindView(R.id.take_iv_video)
     ImageView take_iv_video;
    @BindView(R.id.count_video)
    TextView count_video;
    /**
     * Built in initVideoAdapter, so it stays null until init runs.
     */
    private VideoGridAdapter videoAdapter ;

    private int selectIndex = 0; // 当前所选的相册索引
    /**
     * addPhoto raises it and removePhoto lowers it, so it equals the number of photos and
     * therefore the grid position just after them; with two photos it is 2.
     */
    private int camIndex = 0; // 照相机的索引，最后一个
    private ArrayList<String> mPhotoList = new ArrayList<String>(); // 所有的图片
    /**
     * Paths given to addPhoto, kept in the same order as the grid's photo cells so removePhoto can
     * drop both at one index; getImagestring joins them.
     */
    private List<String> filenamelist = new ArrayList<>();
    /**
     * Null until initPicAdatper runs; every listener and addPhoto read it.
     */
    private ImageShowAdapter mImagePathAdapter = null;
    public  Context mContext ;
    private  InputMethodManager imm;

    /**
     * Binds the annotated fields to children of view and keeps its context and the input method
     * service; adapters and listeners are not created here.
     */
    public BottomActionControl(View view){
        ButterKnife.bind(this,view);
        mContext = view.getContext();
        imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void initVideoAdapter(){
        videoAdapter = new VideoGridAdapter(mContext);
        lv_video.setAdapter(videoAdapter);
    }

    public VideoGridAdapter getVideoAdapter() {
        return videoAdapter;
    }

    public void initPicAdatper(){
        // mPhotoList is the list handed to the adapter at construction, and removePhoto removes
        // from that same field.
        mImagePathAdapter = new ImageShowAdapter(mContext, mPhotoList);
        myGridPic.setAdapter(mImagePathAdapter);
    }

    public String getContent(){
        return editTextHotsharecontent.getText().toString();
    }

    public ImageShowAdapter getmImagePathAdapter() {
        return mImagePathAdapter;
    }

    /**
     * Builds both adapters before the listeners because the listeners and videoAdapter.setLisenter
     * below use them; call once after construction.
     */
    public  void init(){
        initPicAdatper();
        initVideoAdapter();

        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onsend();
            }
        });
        // 删除/添加图片
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Collapses both grids and shows the nav row, then refreshes both counters from the
               // adapter counts.
               if (myGridPic.getVisibility() == View.VISIBLE) {
                    myGridPic.setVisibility(View.GONE);
                }
                if (lv_video.getVisibility() == View.VISIBLE) {
                    lv_video.setVisibility(View.GONE);
                }
                navLl.setVisibility(View.VISIBLE);

                Log.d(TAG, "onClick: mImagePathAdapter.getCount()"+mImagePathAdapter.getCount());
                // The photo adapter count is taken as photos plus one trailing cell, so a count of
                // 3 shows 2 and a count of 1 hides the counter.
                if (mImagePathAdapter.getCount() > 1) {
                    countPic.setVisibility(View.VISIBLE);
                    countPic.setText((mImagePathAdapter.getCount()-1) + "");
                } else {
                    setPicCount("", View.GONE);
                }
                Log.d(TAG, "onClick: videoAdapter.getCount(). ()"+videoAdapter.getCount());
                // Video cells are counted as they are, with no trailing cell subtracted.
                if (videoAdapter.getCount() > 0) {
                    count_video.setVisibility(View.VISIBLE);
                    count_video.setText(videoAdapter.getCount() + "");
                } else {
                    setcount_video("", View.GONE);
                }
            }
        });
        // 弹出照片选择器
        takeIvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When at least one photo exists, the camera icon reveals the photo grid and hides
                // the video grid instead of opening the chooser.
                if (mImagePathAdapter.getCount() > 1){
                    myGridPic.setVisibility(View.VISIBLE);
                    lv_video.setVisibility(View.GONE);
                    return;
                }

                showActionSheet();
            }
        });

        myGridPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectIndex = position;
                // Position equal to camIndex is the cell after the last photo: with two photos,
                // tapping 2 opens the chooser, while 0 or 1 asks whether to delete that photo.
                if (selectIndex == camIndex) {
                    closeKeyBorad(editTextHotsharecontent);
                    showActionSheet();
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("是否删除照片");
                    builder.setTitle(null);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any failure in removePhoto is printed and swallowed, and the finally
                            // block still refreshes the grid.
                            try {
                                removePhoto(selectIndex);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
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

        take_iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the existing videos if there are any; otherwise the subclass opens its
                // video chooser.
                if (videoAdapter.getCount()>0){
                    lv_video.setVisibility(View.VISIBLE);
                    myGridPic.setVisibility(View.GONE);
                }else {
                    showVideoSheet();
                }

            }
        });
        lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Plays the local file of the tapped video; position indexes videoList, which the
                // adapter was last refreshed with.
                Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                intent.putExtra("videoUrl", videoList.get(position).videoLocalUrl);
                mContext.startActivity(intent);
            }
        });
        videoAdapter.setLisenter(new VideoGridAdapter.OnDeleteVideoLisenter() {
            @Override
            public void deleteVideo(final int position) {
                new AlertDialog.Builder(mContext)
                        .setMessage("确认删除该视频?")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The size check stops a stale position from throwing; the grid is
                                // hidden once the last video is gone.
                                if (videoList != null && videoList.size() > position) {
                                    videoList.remove(position);
                                    videoAdapter.reFreshItem(videoList);
                                    if(videoList.size()==0){
                                        lv_video.setVisibility(View.GONE);
                                    }
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
    }

    /**
     * Called from the send button's click listener.
     */
    public  abstract void onsend();
    /**
     * Called from the camera icon when there are no photos yet, and from the grid cell at
     * camIndex.
     */
    public abstract void showActionSheet() ;
    /**
     * Called from the video icon when the video adapter is empty.
     */
    public abstract void showVideoSheet();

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



    /**
     * Backing list for the video grid; each change here is followed by videoAdapter.reFreshItem so
     * the grid matches it.
     */
    private List<VideoEntity> videoList =  new ArrayList<>();
    /**
     * Uses only the first video, joining its imageUrl and videoUrl with @; with no video it
     * returns an empty string.
     */
    public String getVideoString() {
        Log.d(TAG, "getVideoString:videoList "+videoList.size());
        return videoList.size()>0?videoList.get(0).imageUrl+"@"+videoList.get(0).videoUrl:"";
    }

    /**
     * Hides the nav row and the photo grid along with the soft keyboard; the video grid keeps its
     * state.
     */
    public void hideKeyboard() {
        navLl.setVisibility(View.GONE);
        myGridPic.setVisibility(View.GONE);
        closeKeyBorad(editTextHotsharecontent);
    }

    /**
     * Hides the soft keyboard for the window that holds v, using the manager fetched in the
     * constructor.
     */
    public  void closeKeyBorad(View v){
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
    }
    private void setPicCount(String text, int visible){
        countPic.setText(text);
        countPic.setVisibility(visible);
    }
    private void setcount_video(String text, int visible){
        count_video.setText(text);
        count_video.setVisibility(visible);
    }
    /**
     * Records path for getImagestring and inserts localpath just before the adapter's last cell,
     * so the trailing cell stays last. With one photo already added, the count goes from 2 to 3,
     * camIndex becomes 2 and the counter reads 2.
     */
    public void addPhoto(String path,String localpath) {
        filenamelist.add(path);
        camIndex++;
        mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, localpath);
        if (mImagePathAdapter.getCount() >= 1 ){
            navLl.setVisibility(View.GONE);
            myGridPic.setVisibility(View.VISIBLE);
            countPic.setText(( mImagePathAdapter.getCount()-1)+"");
            countPic.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Removes the same index from mPhotoList and filenamelist so they stay aligned, then moves
     * camIndex back by one. An index outside either list throws, and the delete dialog catches
     * that.
     */
    public void removePhoto(int selectIndex) {
        mPhotoList.remove(selectIndex);
        filenamelist.remove(selectIndex);
        mImagePathAdapter.notifyDataSetChanged();
        camIndex--;
    }

    /**
     * Empties the composer for a new post: the text, keyboard and grids, the photo paths and
     * camIndex, the photo adapter, and the video list together with its grid.
     */
    public void clear(){
        editTextHotsharecontent.setText("");
        hideKeyboard();
        camIndex=0;
        filenamelist.clear();
        mImagePathAdapter.reset();
        videoList.clear();
        videoAdapter.reFreshItem(videoList);
    }

    /**
     * Appends the video and refreshes the grid. The counter reads 1 whenever the adapter has any
     * item; otherwise the counter and the grid are hidden.
     */
    public void addVideo(VideoEntity entity){
        videoList.add(entity);
        videoAdapter.reFreshItem(videoList);
        if(videoAdapter.getCount()>0){
            lv_video.setVisibility(View.VISIBLE);
            count_video.setText("1");
            count_video.setVisibility(View.VISIBLE);
        }else {
            count_video.setText("");
            count_video.setVisibility(View.GONE);
            lv_video.setVisibility(View.GONE);
        }
    }
}
