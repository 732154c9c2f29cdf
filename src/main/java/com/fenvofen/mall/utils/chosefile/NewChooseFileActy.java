/*
 * Lets the user pick one local file from a category (pictures, videos, audio or documents) and
 * hands it back to the calling screen as a result. Each checked radio button replaces the shared
 * cursor `query` with a date-sorted query from FileCategoryHelper, and that cursor is swapped into
 * the list adapter. Tapping a row opens the file in a viewer, while the title-bar confirm button
 * returns the adapter's selected item under CHOSEFILE. In study-data mode a group picker screen
 * can also be opened, and its ids are returned next to the file.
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

public class NewChooseFileActy extends BaseActivity {

    private static final String TAG = "ChooseFileActy";
    /**
     * Result extra key under which the chosen FileInfo is put before finishing.
     */
    public static final String CHOSEFILE = "cholse_file";
    /**
     * Boolean intent extra read in onCreate; when the caller leaves it out it counts as true, so
     * the group picker row is shown unless false is passed explicitly.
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
    @BindView(R.id.add_choose_group_layout)
    LinearLayout mLl_choose_group;
    @BindView(R.id.send)
    TextView mTv_send;
    /**
     * Cursor currently shown in the list; it is reassigned on every category change, and only the
     * latest one is closed in onDestroy.
     */
    Cursor query;
    FileCategoryHelper fileCategoryHelper;
    private FileListCursorAdapter adapter;
    private Context mContext;
    /**
     * Request code that matches the group picker's answer in onActivityResult.
     */
    private static final int DATA_CODE_CHOOSE_CLASS = 124;
    private int mSelectedClassCount;
    /**
     * Ids string from the group picker; it stays null until a picker result with RESULT_OK
     * arrives.
     */
    private String mSelectedClassIds;
    private boolean mIsFromStudyData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_new_choosefile);
        ButterKnife.bind(this);
        mContext = this;

        mIsFromStudyData = getIntent().getBooleanExtra(IS_FROM_STUDY_DATA,true);
        // Only study-data callers can open the group picker; for all others the row is removed
        // from the layout with GONE.
        if (mIsFromStudyData){
            mLl_choose_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewChooseFileActy.this, ChooseGroupActivity.class);
                    intent.putExtra("activity","参考资料发送给");
                    startActivityForResult(intent,DATA_CODE_CHOOSE_CLASS);
                }
            });
        } else {
            mLl_choose_group.setVisibility(View.GONE);
        }
        /*标题*/
        WindowsUtil.initDisplayDefaultTitle(this,"选择文件");
        WindowsUtil.setDefaultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no row is selected, so the toast is shown and the screen stays open.
                if (adapter.getSelectPosition()!=-1)
                {
                    FileInfo fileItem = adapter.getFileItem(adapter.getSelectPosition());
                    if(Constant.DEBUG) Log.d(TAG, "onClick: " + fileItem);
                    // getFileItem can yield null for the selected position, and then no result is
                    // set and the screen does not finish.
                    if (fileItem==null){
                        showToast("您选择的文件已无效！");
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra(CHOSEFILE, fileItem);
                        // The ids are put even when still null, which happens if the group picker
                        // was never completed.
                        if (mIsFromStudyData) {
                            intent.putExtra("communityId", mSelectedClassIds);
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }else {
                    showToast("您未选择文件");
                }
            }
        });
        fileCategoryHelper = new FileCategoryHelper(this);
        // Each switch runs a fresh date-sorted query for that category and swaps it into the
        // adapter, so the list always follows the checked button.
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_video://所有视频文件
                        query = fileCategoryHelper.query(FileCategoryHelper.FileCategory.Video, FileSortHelper.SortMethod.date);
                        break;
                    case R.id.rb_music://所有音频
                        query = fileCategoryHelper.query(FileCategoryHelper.FileCategory.Music, FileSortHelper.SortMethod.date);
                        break;
                    case R.id.rb_pic://所有相片
                        query = fileCategoryHelper.query(FileCategoryHelper.FileCategory.Picture, FileSortHelper.SortMethod.date);
                        break;
                    case R.id.rb_word://所有文档
                        query = fileCategoryHelper.query(FileCategoryHelper.FileCategory.Doc, FileSortHelper.SortMethod.date);
                        break;
                }
                adapter.changeCursor(query);
            }
        });
        // The adapter starts with `query` still null; it has to exist before rgroup.check below,
        // because that call fires the listener above, which calls adapter.changeCursor.
        adapter = new FileListCursorAdapter(this, query, new FileIconHelper(this));
        listview.setAdapter(adapter);
        // Checking the picture button triggers the first query, so the list opens on pictures.
        rgroup.check(R.id.rb_pic);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps only preview the file through IntentBuilder; the item returned by the
                // confirm button comes from the adapter's own selected position.
                FileInfo fileItem = adapter.getFileItem(position);
                if (fileItem==null){
                    showToast("您选择的文件已无效！");
                }else {
                    viewFile(adapter.getFileItem(position));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where no category query was assigned before the activity
        // is destroyed.
        if (query != null && !query.isClosed()) {
            query.close();
        }
        super.onDestroy();
    }

    /**
     * If no installed app can open the path, ActivityNotFoundException is caught and the tap has
     * no visible effect.
     */
    private void viewFile(FileInfo fileInfo) {
        try {
            IntentBuilder.viewFile(this, fileInfo.filePath);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("====1","requestCode:"+requestCode+"resultCode:"+resultCode);
        // Cancelled results return here, leaving any earlier group selection and label unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == DATA_CODE_CHOOSE_CLASS && resultCode == RESULT_OK)
        {
            // The label is replaced only by a non-empty names string, so an empty or missing one
            // keeps the previous text.
            mSelectedClassIds = data.getStringExtra("classIds");
            Log.d("===1","mSelectedClassIds:"+mSelectedClassIds);
            String selectedNames = data.getStringExtra("classNames");
            if (selectedNames!= null && !selectedNames.equals("")){
                mTv_send.setText(selectedNames);
            }
        }
    }
}
