/*
 * Lets the user pick a music, picture, video or document file, using radio-button tabs over one
 * list. Storage permission is requested first. Only after it is granted does showList create the
 * adapter and wire the tabs, so a denial leaves the list empty. Each tab change runs a new
 * category query sorted by date, swaps it into the adapter and records a numeric type. The confirm
 * button returns the selected FileInfo and that type, tapping a row opens the file, and cancel
 * closes the screen without a result.
 */
package com.fenvofen.chosefile;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.audiorecoder.utils.PermissionHelper;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.fl.Constant;
import com.fenvofen.mediaopration.R;

public class NewChooseFileActy extends AbActivity {
    private static final String TAG = "ChooseFileActy";
    /**
     * Same key string as ChooseFileActy.CHOSEFILE, so callers read the chosen file the same way
     * from either screen.
     */
    public static final String CHOSEFILE = "cholse_file";
    public static final String IS_FROM_STUDY_DATA = "is_from_study_data";
    public static final String FILE_DATA = "file_data";
    private Context mContext;
    private RadioGroup rgroup;
    private ListView listview;
    PermissionHelper mHelper;
    private boolean mIsFromStudyData;
    private TextView mTv_sure;
    private TextView mTv_cancel;
    private FileListCursorAdapter adapter;
    /**
     * Returned as the "type" extra: 1 documents, 2 video, 3 music, 4 pictures; it stays 0 until a
     * tab is checked.
     */
    private int type;
    /**
     * Holds the cursor from the latest tab change; onDestroy closes it.
     */
    Cursor query;
    FileCategoryHelper fileCategoryHelper;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_acty_new_ui_choosefile);
        mContext = this;
        initView();

        //确定
        mTv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取列表选中的position
                if (adapter != null && adapter.getSelectPosition() != -1) {
                    FileInfo fileItem = adapter.getFileItem(adapter.getSelectPosition());

                    // 314572800 is 300 × 1024 × 1024 bytes, matching the 300M toast; a larger file
                    // is refused and the screen stays open.
                    if (fileItem!=null&&fileItem.fileSize>314572800L) {
                        showToast("附件大小不能超过300M");
                    } else {
                        if (Constant.DEBUG){
                            Log.d(TAG, "onClick: "+fileItem);
                        }
                        if (fileItem == null) {
                            showToast("您选择的文件已无效！");
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra(CHOSEFILE, fileItem);
                            intent.putExtra("type", type);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                } else {
                    showToast("您未选择文件");
                }


            }
        });
        //取消
        mTv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHelper = new PermissionHelper(this);

        // showList runs only from the grant callback; a denial just shows a toast and no list is
        // built.
        mHelper.requestPermissions("[读写]权限，打开文件夹"
                , new PermissionHelper.PermissionListener() {
                    @Override
                    public void doAfterGrand(String... permission) {
                        showList();
                    }

                    @Override
                    public void doAfterDenied(String... permission) {
                        Toast.makeText(NewChooseFileActy.this, "请授权,打开文件夹", Toast.LENGTH_SHORT).show();

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);


    }


    private void showList() {

        fileCategoryHelper = new FileCategoryHelper(this);

        // The listener is set before rgroup.check below, so that the initial check already fills
        // the list.
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_music) {
                    type = 3;
                    query = fileCategoryHelper.query(FileCategoryHelper.FileCategory.Music, FileSortHelper.SortMethod.date);

                }
                if (checkedId == R.id.rb_pic) {
                    type = 4;
                    query = fileCategoryHelper.query(FileCategoryHelper.FileCategory.Picture, FileSortHelper.SortMethod.date);

                }
                if (checkedId == R.id.rb_video) {
                    type = 2;
                    query = fileCategoryHelper.query(FileCategoryHelper.FileCategory.Video, FileSortHelper.SortMethod.date);

                }
                if (checkedId == R.id.rb_word) {
                    type = 1;
                    query = fileCategoryHelper.query(FileCategoryHelper.FileCategory.Doc, FileSortHelper.SortMethod.date);

                }
                // CursorAdapter.changeCursor closes the previous cursor, so only the latest tab's
                // query stays open.
                adapter.changeCursor(query);

            }

        });

        // The first time through, query is still null, so the adapter starts empty. The cursor
        // arrives when rgroup.check fires the listener, which is why the adapter must exist before
        // that call.
        adapter = new FileListCursorAdapter(this, query, new FileIconHelper(this));
        listview.setAdapter(adapter);
        listview.setDivider(null);
        // Picture tab by default: this sets type to 4 and loads pictures through the listener
        // above.
        rgroup.check(R.id.rb_pic);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                FileInfo fileItem = adapter.getFileItem(position);
                if (fileItem == null) {
                    showToast("您选择的文件已无效！");
                } else {
                    // Tapping opens the file for viewing; what the confirm button returns is the
                    // adapter's selected position.
                    viewFile(adapter.getFileItem(position));
                }

            }
        });


    }

    private void initView() {
        rgroup = (RadioGroup) findViewById(R.id.rgroup);
        listview = (ListView) findViewById(R.id.listview);
        mTv_sure = (TextView) findViewById(R.id.tv_sure);
        mTv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    private void viewFile(FileInfo lFileInfo) {
        try {
            // When no installed app can open the file, the ActivityNotFoundException is caught and
            // nothing happens.
            IntentBuilder.viewFile(this, lFileInfo.filePath);
        } catch (ActivityNotFoundException e) {

        }

    }

    @Override
    protected void onDestroy() {
        // The isClosed check avoids closing a cursor twice, in case it was already closed.
        if (query != null && !query.isClosed()) {
            query.close();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system's answer to PermissionHelper so it can call the grant or deny callback
        // set up in onCreate.
        mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
