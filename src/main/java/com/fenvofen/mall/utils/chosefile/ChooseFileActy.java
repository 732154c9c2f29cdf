/*
 * Lets the user pick one file from the device by category: pictures, videos, music or documents,
 * each listed by date. Choosing a radio button runs a query through FileCategoryHelper and hands
 * the resulting cursor to the list adapter. Tapping a row opens the file in another app, while the
 * title bar's confirm action returns the selected FileInfo to the caller. In study-data mode the
 * user must also pick recipient groups in ChooseGroupActivity; their IDs come back through
 * onActivityResult and go into the result.
 */
package com.fenvofen.mall.utils.chosefile;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.ui.fragment.ChooseGroupActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.chosefile.FileCategoryHelper;
import com.fenvofen.chosefile.FileIconHelper;
import com.fenvofen.chosefile.FileInfo;
import com.fenvofen.chosefile.FileListCursorAdapter;
import com.fenvofen.chosefile.FileSortHelper;
import com.fenvofen.chosefile.IntentBuilder;

public class ChooseFileActy extends BaseActivity {
    private static final String TAG = "ChooseFileActy";
    /**
     * Extra key under which the chosen FileInfo is returned to the caller.
     */
    public static final String CHOSEFILE = "cholse_file";
    /**
     * Key of the mode flag; onCreate reads the same key through its literal, defaulting to true.
     */
    public static final String IS_FROM_STUDY_DATA = "is_from_study_data";
    public static final String FILE_DATA = "file_data";
    @BindView(R.id.rb_pic)
    RadioButton rbPic;
    @BindView(R.id.rb_video)
    RadioButton rbVideo;
    @BindView(R.id.rb_music)
    RadioButton rbMusic;
    @BindView(R.id.rb_word)
    RadioButton rbWord;
    @BindView(R.id.rgroup)
    RadioGroup rgroup;
    @BindView(R.id.listview)
    ListView listview;
    FileCategoryHelper fileCategoryHelper;
    /**
     * Cursor from the latest category query; once passed to changeCursor, the adapter closes the
     * previous cursor.
     */
    Cursor query;
    private FileListCursorAdapter adapter;
    private Context mContext;
    @BindView(R.id.add_choose_group_layout)
    LinearLayout mLl_choose_group;
    @BindView(R.id.send)
    TextView mTv_send;

    private String mSelectedClassIds;//筛选后操作后得到的被选中的班级id
    private int mSelectedClassCount;//被选中的班级数量
    /**
     * Request code for ChooseGroupActivity, matched in onActivityResult.
     */
    private static final int DATA_CODE_CHOOSE_CLASS = 0x7c;
    private boolean mIsFromStudyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_choosefile);
        ButterKnife.bind(this);
        mContext = this;
        // Callers that omit the flag get study-data mode, in which the group picker is shown and
        // must be used.
        mIsFromStudyData = getIntent().getBooleanExtra("is_from_study_data", true);
        if (mIsFromStudyData) {
            mLl_choose_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ChooseFileActy.this, ChooseGroupActivity.class);
                    intent.putExtra("activity", "参考资料发送给");
                    // Starting the picker for a result lets onActivityResult store the chosen
                    // group IDs and names.
                    startActivityForResult(intent, DATA_CODE_CHOOSE_CLASS);
                }
            });
        } else {
            mLl_choose_group.setVisibility(View.GONE);
        }

        WindowsUtil.initDisplayDefaultTitle(this, "选择文件");
        WindowsUtil.setDefaultTextRightView(ChooseFileActy.this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 means no row is selected, and the confirm action then only shows a toast.
                if (adapter.getSelectPosition() != -1) {
                    FileInfo fileItem = adapter.getFileItem(adapter.getSelectPosition());
                    if (Constant.DEBUG) {
                        Log.d(TAG, "onClick: "+fileItem);
                    }
                    // A null item means the row yields no file; the activity stays open and shows
                    // a toast.
                    if (fileItem == null) {
                        showToast("您选择的文件已无效！");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(CHOSEFILE, fileItem);
                        if (mIsFromStudyData) {
                            // In study-data mode, a null or empty ID string blocks the result and
                            // keeps the activity open, so the caller never receives a file without
                            // recipients.
                            if ((mSelectedClassIds == null) || (mSelectedClassIds.equals(""))) {
                                showToast("请选择发送的对象");
                                return;
                            } else {
                                // The group IDs go back as one string under communityId, exactly
                                // as ChooseGroupActivity returned them.
                                intent.putExtra("communityId", mSelectedClassIds);
                            }
                        }
                        // Outside study-data mode, the result carries only the file.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    showToast("您未选择文件");
                }
            }
        });
    fileCategoryHelper=new FileCategoryHelper(ChooseFileActy.this);
    // The listener reads adapter, which is assigned only below, so it must not fire before then.
    rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // An ID outside the four cases leaves query unchanged, and the adapter is given the
            // previous cursor again.
            switch (checkedId) {
                case R.id.rb_pic:
                    query=fileCategoryHelper.query(FileCategoryHelper.FileCategory.Picture, FileSortHelper.SortMethod.date);
                    break;
                case R.id.rb_video:
                    query=fileCategoryHelper.query(FileCategoryHelper.FileCategory.Video, FileSortHelper.SortMethod.date);
                    break;
                case R.id.rb_music:
                    query=fileCategoryHelper.query(FileCategoryHelper.FileCategory.Music, FileSortHelper.SortMethod.date);
                    break;
                case R.id.rb_word:
                    query=fileCategoryHelper.query(FileCategoryHelper.FileCategory.Doc, FileSortHelper.SortMethod.date);
                    break;
            }
            adapter.changeCursor(query);
        }
    });
        // query is still null here, so the list starts empty until a category is checked.
        adapter = new FileListCursorAdapter(this, query, new FileIconHelper(this));
        listview.setAdapter(adapter);
        // Checking the picture button fires the listener above, which loads the picture cursor;
        // this call must come after the adapter is created.
        rgroup.check(R.id.rb_pic);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap opens the file for viewing; a null item only shows a toast.
                FileInfo fileItem = adapter.getFileItem(position);
                if (fileItem == null) {
                    showToast("您选择的文件已无效！");
                }else {
                    viewFile(adapter.getFileItem(position));
                }
            }
        });
    }

    private void viewFile(FileInfo lFileInfo) {
        // If no installed app can open the file, the exception is caught and the tap does nothing.
        try {
            IntentBuilder.viewFile(this, lFileInfo.filePath);
        } catch (ActivityNotFoundException e) {
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("====1", "requestCode" + ":" + requestCode + "resultCode" + ":" + resultCode);
        // Only a successful return from the group picker is handled; cancelling keeps any earlier
        // choice.
        if (resultCode == RESULT_OK && requestCode == DATA_CODE_CHOOSE_CLASS) {
            // The IDs are stored even when the extra is absent, so a return without IDs replaces
            // an earlier choice with null.
            mSelectedClassIds = data.getStringExtra("classIds");
            Log.d("===1", "mSelectedClassIds:" + mSelectedClassIds);
            String selectedNames = data.getStringExtra("classNames");
            // The send label changes only when the name list is non-empty.
            if ((selectedNames != null) && (!selectedNames.equals(""))) {
                mTv_send.setText(selectedNames);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the cursor currently held by the adapter.
        adapter.changeCursor(null);
        super.onDestroy();
    }

}
