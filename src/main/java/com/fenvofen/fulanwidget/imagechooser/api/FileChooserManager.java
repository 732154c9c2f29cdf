package com.fenvofen.fulanwidget.imagechooser.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Turns a picked file (handed back through submit) into a ChosenFile for the activity, when it is a
 * FileChooserListener.
 */
public class FileChooserManager extends MediaChooserManager {

    public FileChooserManager(Activity activity) {
        super(activity, 500, "myfolder");
    }

    public void submit(int requestCode, Intent data) {
        if (!(activity instanceof FileChooserListener)) {
            return;
        }
        FileChooserListener listener = (FileChooserListener) activity;
        if (data == null || data.getData() == null) {
            listener.onError("未选择文件");
            return;
        }
        try {
            listener.onFileChosen(new ChosenFile(getPath(data.getData(), "")));
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }
}
