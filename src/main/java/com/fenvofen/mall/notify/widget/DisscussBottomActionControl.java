/*
 * Controls a comment input bar with a send button, an add-picture icon and a grid of attached
 * photos, leaving sending and the picture-source sheet to subclasses. The constructor binds the
 * views, and init must run next: it creates the grid adapter that addPhoto, removePhoto, clear and
 * hasPic all use. camIndex counts added photos and so marks the grid position of the trailing add
 * cell. Tapping that cell opens the sheet, up to three pictures. Tapping any other cell asks
 * whether to delete that photo. filenamelist holds uploaded names in the same order as the grid
 * photos.
 */
package com.fenvofen.mall.notify.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.account.AccountCore;
import com.fenvofen.fl.pic.ImageShowAdapter;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.mall.notify.R;
import com.fenvofen.widget.toast.SingleToast;

import java.util.ArrayList;
import java.util.List;

public abstract class DisscussBottomActionControl {

    @BindView(R.id.edit_content)
    EditText editTextHotsharecontent;
    @BindView(R.id.bt_send)
    Button btSend;
    @BindView(R.id.myGrid_pic)
    NoScrollGridView myGridPic;
    @BindView(R.id.iv_click_selectpic)
    ImageView tvAdd;

    /**
     * Last tapped grid position, kept so the delete dialog's confirm handler knows which photo to
     * remove.
     */
    private int selectIndex = 0;
    /**
     * Number of photos added, which is also the index of the add cell, since addPhoto inserts each
     * photo just before the last adapter item.
     */
    private int camIndex = 0;
    private ArrayList<String> mPhotoList = new ArrayList();
    //文件上传服务器后的文件名
    private List<String> filenamelist = new ArrayList<>();
    private ImageShowAdapter mImagePathAdapter = null;

    public Context mContext;

    public abstract void onSend();

    public abstract void showActionSheet();

    public DisscussBottomActionControl(View contentView){
        // The content view must contain all four bound ids; the binding throws if one is missing
        // or of the wrong type.
        ButterKnife.bind(this, contentView);
        mContext = contentView.getContext();
        // Cached for closeKeyBorad.
        imm = (InputMethodManager) contentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void initPicAdatper(){
        mImagePathAdapter = new ImageShowAdapter(mContext, mPhotoList);
        myGridPic.setAdapter(mImagePathAdapter);
    }

    public String getContent() {
        return editTextHotsharecontent.getText().toString();
    }

    public ImageShowAdapter getmImagePathAdapter(){
        return mImagePathAdapter;
    }

    public void init() {
        initPicAdatper();
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no user is logged in, the tap does nothing.
                if (AccountCore.getInstance(mContext).isLogin()) {
                    onSend();
                }
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountCore.getInstance(mContext).isLogin()) {
                    if (myGridPic.getVisibility() == View.VISIBLE) {
                        myGridPic.setVisibility(View.GONE);
                    } else {
                        myGridPic.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        myGridPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectIndex = position;
                // With two photos added, camIndex is 2, so only position 2 (the add cell) opens
                // the sheet and positions 0 and 1 prompt deletion.
                if (selectIndex == camIndex) {
                    closeKeyBorad(editTextHotsharecontent);
                    // The limit counts uploaded file names, not grid items.
                    if (filenamelist != null && filenamelist.size() >= 3) {
                        SingleToast.shortToast("最多只能添加3张图片");
                    } else {
                        showActionSheet();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("是否删除照片");
                    builder.setTitle(null);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Reads the field at confirm time, so it removes the photo tapped
                                // most recently.
                                removePhoto(selectIndex);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs even if removal throws, so the grid is redrawn either way.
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

    @NonNull
    public List<String> getImageList() {
        return filenamelist;
    }

    private InputMethodManager imm;

    public void hideKeyboard() {
        myGridPic.setVisibility(View.GONE);
        closeKeyBorad(editTextHotsharecontent);
    }

    public void closeKeyBorad(View v) {
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    public void addPhoto(String path, String localpath) {
        filenamelist.add(path);
        camIndex++;
        // Inserting at count minus one keeps the add cell last: with count 1 the photo goes to 0
        // and the add cell moves to 1, matching the incremented camIndex.
        mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, localpath);
    }

    /**
     * The same index is removed from both lists and camIndex drops by one, keeping the add-cell
     * position in step.
     */
    public void removePhoto(int selectIndex) {
        mPhotoList.remove(selectIndex);
        filenamelist.remove(selectIndex);
        mImagePathAdapter.notifyDataSetChanged();
        camIndex--;
    }

    /**
     * Clears the text, hides the grid and keyboard, zeroes the counter, empties the uploaded names
     * and resets the adapter.
     */
    public void clear() {
        editTextHotsharecontent.setText("");
        hideKeyboard();
        camIndex = 0;
        filenamelist.clear();
        mImagePathAdapter.reset();
    }

    public boolean hasPic() {
        // A count of 1 means only the add cell is present, so there is no picture.
        return getmImagePathAdapter().getCount() > 1;
    }

}
