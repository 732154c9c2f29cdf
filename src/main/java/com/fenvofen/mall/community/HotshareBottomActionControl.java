/*
 * Runs a composer bottom bar in which the send button and the add toggle act only while
 * AccountCore reports a login. The constructor binds the views, and init builds the photo and
 * video adapters and wires the listeners; subclasses supply onSend and the photo chooser. Photos
 * are tracked as in BottomActionControl: filenamelist and the photo adapter stay index-aligned,
 * and camIndex counts photos. hasPic and hasVideo report whether anything is attached; they and
 * every other adapter user need init to have run.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.R;
import com.fenvofen.mall.model.VideoEntity;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.view.NoScrollGridView;
import com.fenvofen.mall.view.activity.VideoCloudPortPlayActivity;
import com.fenvofen.mall.view.adapter.ImageShowAdapter;
import com.fenvofen.mall.view.adapter.VideoGridAdapter;

import java.util.ArrayList;
import java.util.List;

public  abstract class HotshareBottomActionControl {
    /**
     * Uses the same tag text as BottomActionControl, so the log lines of both classes appear under
     * one tag.
     */
    private static final String TAG = "BottomActionControl";
    @BindView(R.id.editText_hotsharecontent)
    EditText editTextHotsharecontent;
    @BindView(R.id.bt_send)
    Button btSend;
    @BindView(R.id.myGrid_pic)
    NoScrollGridView myGridPic;
    @BindView(R.id.tv_add)
    ImageView tvAdd;
    @BindView(R.id.lv_video)
    NoScrollGridView lv_video;

    /**
     * Built in initVideoAdapter, so it stays null until init runs.
     */
    private VideoGridAdapter videoAdapter ;
    private int selectIndex = 0; // 当前所选的相册索引
    /**
     * Counts photos, because addPhoto raises it and removePhoto lowers it, so it is the grid
     * position just after the last photo.
     */
    private int camIndex = 0; // 照相机的索引，最后一个
    private ArrayList<String> mPhotoList = new ArrayList<String>(); // 所有的图片
    /**
     * Paths from addPhoto, kept in the same order as the grid's photo cells; getImagestring joins
     * them.
     */
    private List<String> filenamelist = new ArrayList<>();
    private ImageShowAdapter mImagePathAdapter = null;
    public  Context mContext ;
    private  InputMethodManager imm;

    /**
     * Binds the annotated fields to children of view and keeps its context and input method
     * service; adapters are not created here.
     */
    public HotshareBottomActionControl(View view){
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
                // Without a login the tap does nothing, since there is no else branch.
                if( AccountCore.getInstance(mContext).isLogin())
                    onSend();
            }
        });
        // 删除/添加图片
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a logged-in user each grid flips between visible and gone on its own. If one
                // is showing and the other is gone, a tap swaps them.
                if( AccountCore.getInstance(mContext).isLogin()){
                    if (myGridPic.getVisibility() == View.VISIBLE) {
                        myGridPic.setVisibility(View.GONE);
                    }else {
                        myGridPic.setVisibility(View.VISIBLE);
                    }
                    if (lv_video.getVisibility() == View.VISIBLE) {
                        lv_video.setVisibility(View.GONE);
                    }else {
                        lv_video.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        myGridPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectIndex = position;
                // The cell at camIndex follows the last photo: with one photo, tapping 1 opens the
                // chooser and tapping 0 asks whether to delete that photo.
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
                            // A failure in removePhoto is printed and swallowed; the finally block
                            // refreshes the grid either way.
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

        lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Plays the local file of the tapped video, with position used as an index into
                // videoList.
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
                                // The size check keeps a stale position from throwing; the grid is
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
     * Reached only after the login check in the send button's listener.
     */
    public  abstract void onSend();
    /**
     * Called from the grid cell at camIndex.
     */
    public abstract void showActionSheet() ;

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

    private List<VideoEntity> videoList =  new ArrayList<>();
    /**
     * Joins the first video's imageUrl and videoUrl with @, or returns an empty string when there
     * are no videos.
     */
    public String getVideoString() {
        Log.d(TAG, "getVideoString:videoList "+videoList.size());
        return videoList.size()>0?videoList.get(0).imageUrl+"@"+videoList.get(0).videoUrl:"";
    }

    /**
     * Unlike the nav-row version, this hides both grids before dismissing the keyboard.
     */
    public void hideKeyboard() {
        myGridPic.setVisibility(View.GONE);
        lv_video.setVisibility(View.GONE);
        closeKeyBorad(editTextHotsharecontent);
    }

    public  void closeKeyBorad(View v){
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
    }

    /**
     * Inserts before the adapter's last cell so that the trailing cell stays last. No visibility
     * or counter changes here; the grid appears only through the add toggle.
     */
    public void addPhoto(String path,String localpath) {
        filenamelist.add(path);
        camIndex++;
        mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, localpath);
    }

    /**
     * Removes one index from both lists so they stay aligned, then lowers camIndex; an index
     * outside either list throws.
     */
    public void removePhoto(int selectIndex) {
        mPhotoList.remove(selectIndex);
        filenamelist.remove(selectIndex);
        mImagePathAdapter.notifyDataSetChanged();
        camIndex--;
    }

    /**
     * Resets the text, grids, keyboard, photo paths, camIndex, photo adapter and videos so the
     * next post starts empty.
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
     * Only appends and refreshes; the video grid's visibility is left to the add toggle and the
     * delete dialog.
     */
    public void addVideo(VideoEntity entity){
        videoList.add(entity);
        videoAdapter.reFreshItem(videoList);
    }

    /**
     * True when the photo adapter holds more than its trailing cell, meaning at least one photo;
     * needs init first because the adapter starts null.
     */
    public boolean hasPic() {
        return getmImagePathAdapter().getCount() >1;
    }

    /**
     * True when the video adapter has at least one item; also needs init first.
     */
    public boolean hasVideo() {
        return getVideoAdapter().getCount() >0;

    }
}
