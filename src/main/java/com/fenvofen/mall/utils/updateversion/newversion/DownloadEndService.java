package com.fenvofen.mall.utils.updateversion.newversion;

import android.app.IntentService;
import android.content.Intent;

import com.fenvofen.mall.FLApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台把新版本 apk 下载到缓存目录，完成后记下 apk_downloaded
 */
public class DownloadEndService extends IntentService {

    public DownloadEndService() {
        super("DownloadEndService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null) {
            return;
        }
        File apkFile = ApkFile.getApkFile(this, url);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apkFile);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            FLApplication.dbsp.putBoolean("apk_downloaded", true);
        } catch (Exception e) {
            e.printStackTrace();
            apkFile.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
