/*
 * Shows the device's documents, newest first, in a list whose cursor comes from a category query.
 * Tapping a row opens that file through FileUtils. The toolbar's ok item returns the adapter's
 * selected FileInfo to the caller under CHOSEFILE. viewFile builds a view intent whose MIME type
 * is worked out from the file extension by getMimeType.
 */
package com.fenvofen.chosefile;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.fl.doc.FileUtils;
import com.fenvofen.mediaopration.R;

import java.io.File;

public class ChooseFileActy extends BaseActivity {

    /**
     * Extra key under which the chosen FileInfo is put into the result intent; the string is used
     * exactly as written.
     */
    public static final String CHOSEFILE = "cholse_file";
    /**
     * Created in onCreate and read by the menu handler for the selected position; onDestroy
     * detaches its cursor.
     */
    FileListCursorAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_acty_choosefile);
        initToolbar(R.id.toolbar, true);
        TextView center_title = (TextView) getToolbar().findViewById(R.id.center_title);
        center_title.setText(getTitle());
        ListView listview = (ListView) getViewById(R.id.listview);
        FileCategoryHelper fileCategoryHelper = new FileCategoryHelper(this);
        Cursor query = fileCategoryHelper.query(FileCategoryHelper.FileCategory.Doc, FileSortHelper.SortMethod.date);
        adapter = new FileListCursorAdapter(this, query, new FileIconHelper(this));
        listview.setAdapter(adapter);
        adapter.changeCursor(query);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping only opens the file for viewing; returning a file to the caller goes
                // through the ok menu item and the adapter's selected position.
                FileInfo fileItem = adapter.getFileItem(position);
                FileUtils.getInstance().openFile(mContext,fileItem.filePath);
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Passing null to changeCursor makes the CursorAdapter close the cursor it holds, so the
        // query result is released with the screen.
        adapter.changeCursor(null);
        super.onDestroy();
    }

    private void viewFile(FileInfo lFileInfo) {
        viewFile(this, lFileInfo.filePath);
    }

    public void viewFile(Context context, String filePath) {
        String mimeType = getMimeType(filePath);
        String type;
        if (!TextUtils.isEmpty(mimeType) && !TextUtils.equals(mimeType, "*/*")) {
            type = mimeType;
        } else {
            type = "text/plain";
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本是否在7.0以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.fenvofen.mediaopration.fileProvider.fileprovider", new File(filePath)), type);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
        }
        context.startActivity(intent);
    }

    private String getMimeType(String filePath) {
        if (filePath.lastIndexOf('.') == -1) {
            return "*/*";
        }
        // The extension is the lower-cased text after the last dot of the whole path, so
        // "/sdcard/a.PDF" gives "pdf".
        String extension = filePath.substring(filePath.lastIndexOf('.') + 1, filePath.length()).toLowerCase();
        String mType = MimeUtils.guessMimeTypeFromExtension(extension);
        // "mtz" files always get this type, whatever the guess returned.
        if (extension.equals("mtz")) {
            mType = "application/miui-mtz";
        }
        return mType == null ? "*/*" : mType;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.media_menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionsItemSelected = false;
        // A position of -1 means no row is selected; the item is then left to the superclass like
        // any other menu item.
        if (item.getItemId() == R.id.ok && adapter.getSelectPosition() != -1) {
            FileInfo fileItem = adapter.getFileItem(adapter.getSelectPosition());
            // A null item shows a toast and keeps the screen open, so no result is set.
            if (fileItem == null) {
                showToast("您选择的文件已无效！");
            } else {
                Intent intent = new Intent();
                intent.putExtra(CHOSEFILE, fileItem);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            onOptionsItemSelected = super.onOptionsItemSelected(item);
        }
        return onOptionsItemSelected;

    }
}
