package com.fenvofen.fl.doc;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.util.AbFileUtil;
import com.fenvofen.utils.SPManager;

import java.io.File;

/**
 * 附件阅读：先下载到本地下载目录（已下载过则直接用），再用系统应用打开。
 */
public class DocumentReadUtils {

    public static void downloadAttach(String url, String suffix, final Activity activity, AbHttpUtil httpUtil) {
        String fileName = AbFileUtil.getFileNameFromUrl(url);
        if (suffix != null && !fileName.endsWith(suffix)) {
            fileName = fileName + suffix;
        }
        File file = new File(Environment.getExternalStorageDirectory() + AbFileUtil.getDownPathFileDir(), fileName);
        if (file.exists()) {
            FileUtils.getInstance().openFile(activity, file.getAbsolutePath());
            return;
        }
        AbRequestParams params = new AbRequestParams();
        String cookie = SPManager.getInstance().getUserCookie();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        httpUtil.get(url, params, new AbFileHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                Toast.makeText(activity, "附件正在下载...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, File file) {
                super.onSuccess(statusCode, file);
                FileUtils.getInstance().openFile(activity, file.getAbsolutePath());
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                Toast.makeText(activity, "附件下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
