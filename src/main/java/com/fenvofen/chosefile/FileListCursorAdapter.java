package com.fenvofen.chosefile;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mediaopration.R;

import java.io.File;

/**
 * 文件列表：每行图标、文件名、大小和日期，右侧勾选框单选（getSelectPosition，未选为 -1）。
 */
public class FileListCursorAdapter extends CursorAdapter {
    private final FileIconHelper mFileIconHelper;
    private int selectPosition = -1;

    public FileListCursorAdapter(Context context, Cursor cursor, FileIconHelper fileIconHelper) {
        super(context, cursor, false);
        mFileIconHelper = fileIconHelper;
    }

    @Override
    public void changeCursor(Cursor cursor) {
        selectPosition = -1;
        super.changeCursor(cursor);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public FileInfo getFileItem(int position) {
        Cursor cursor = getCursor();
        if (cursor == null || !cursor.moveToPosition(position)) {
            return null;
        }
        String path = cursor.getString(1);
        if (path == null || !new File(path).exists()) {
            return null;
        }
        FileInfo fileInfo = new FileInfo();
        fileInfo.filePath = path;
        fileInfo.fileName = new File(path).getName();
        fileInfo.fileSize = cursor.getLong(2);
        fileInfo.modifiedDate = cursor.getLong(3) * 1000;
        return fileInfo;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.media_file_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final int position = cursor.getPosition();
        String path = cursor.getString(1);
        FileInfo fileInfo = new FileInfo();
        fileInfo.filePath = path;
        ((TextView) view.findViewById(R.id.file_name)).setText(path == null ? "" : new File(path).getName());
        ((TextView) view.findViewById(R.id.file_size)).setText(Util.convertStorage(cursor.getLong(2)));
        ((TextView) view.findViewById(R.id.file_date)).setText(DateFormat.format("yyyy-MM-dd HH:mm", cursor.getLong(3) * 1000));
        mFileIconHelper.setIcon(fileInfo, (ImageView) view.findViewById(R.id.file_image));
        CheckBox check = view.findViewById(R.id.file_check);
        check.setChecked(position == selectPosition);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = selectPosition == position ? -1 : position;
                notifyDataSetChanged();
            }
        });
    }
}
