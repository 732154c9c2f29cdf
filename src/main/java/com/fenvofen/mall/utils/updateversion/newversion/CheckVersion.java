/*
 * Drives the update check. check() asks DownloadModel for the server's version; when it differs
 * from the installed one, the state of the cached APK picks one of three paths. If the file and
 * the completion flag are both present, the user is asked to install. A file without the flag is
 * deleted, and with no file DownloadEndService is started to fetch it. When the versions match,
 * the cached APK named for that version is cleared. hasResume, set by onresume and cleared by
 * pause, gates the install dialog, which is further limited to once per two minutes by a timestamp
 * kept in FLApplication.dbsp.
 */
package com.fenvofen.mall.utils.updateversion.newversion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;

import java.io.IOException;

/**
 * 检查新版本,并启动service进行下载
 */
public class CheckVersion implements ICheckVersion {

    private static final String TAG = "CheckVersion";
    private DownloadModel downloadModel;
    private Context context;
    AlertDialog.Builder builder;
    AlertDialog alertDialog;

    /**
     * Replaced on every getInstance call, so it holds the most recently created checker rather
     * than one shared instance.
     */
    static public CheckVersion checkVersion;
    /**
     * Read when the version response arrives; while false, a ready APK does not bring up the
     * dialog.
     */
    public volatile boolean hasResume;

    /**
     * Returns the new value, which is always false.
     */
    public boolean pause() {
        hasResume = false;
        return hasResume;
    }

    /**
     * Each call builds a fresh instance with hasResume true and a new DownloadModel bound to the
     * given context.
     */
    public static CheckVersion getInstance(Context mContext) {
        checkVersion = new CheckVersion(mContext);
        return checkVersion;
    }

    public void onresume() {
        hasResume = true;
    }

    private CheckVersion(Context context) {
        downloadModel = new DownloadModel(context);
        this.context = context;
        this.hasResume = true;
    }

    /**
     * 检查新版本
     *
     * @param url
     */
    @Override
    public void check(String url) {
        // Re-opens the gate, so this check can show the dialog unless pause() is called before the
        // response arrives.
        onresume();  //仅仅用在需要更新的时候.
        downloadModel.checkNewVersion(url, new DownloadModel.CallBackVersion() {
            @Override
            public void onHasNewVersion(final ResultVersion resultVersion) {
                //判断是否已经下载好，如果已经下载好，那么再弹框给提示是否安装.
                if (ApkFile.hasSuccess(downloadModel.getmContext(), VersionUpdateApi.getDownloadUrl(resultVersion.version))) {
                    if (Constant.DEBUG) {
                        Log.d(TAG, "onHasNewVersion: resume" + hasResume);
                    }
                    if (hasResume) {
                        //弹框让用户安装
                        createDialog(resultVersion);  //已经成功，应该询问是否安装.
                    }
                } else if (ApkFile.hasCache(downloadModel.getmContext(), VersionUpdateApi.getDownloadUrl(resultVersion.version))) {
                    //文件存在但未标记下载完成，清除残留文件
                    if (Constant.DEBUG) {
                        Log.d(TAG, "onHasNewVersion: 正在下载？");
                    }
                    // No download starts in this pass; the next check() finds no file and starts
                    // the service.
                    ApkFile.clearCache(downloadModel.getmContext(), VersionUpdateApi.getDownloadUrl(resultVersion.version));
                } else {
                    //尚未下载，启动service下载.
                    String down_url = VersionUpdateApi.getDownloadUrl(resultVersion.version);
                    startDownloadService(down_url);
                }
            }

            @Override
            public void onAlreadyNewVersion(ResultVersion resultVersion) {  //尚不需要检查更新///清除缓存的安装包.
                // Deletes the APK named for the version that is already installed, for example
                // app_mall_2.1.0.apk when both sides report 2.1.0, and resets the flag.
                ApkFile.clearCache(context, VersionUpdateApi.getDownloadUrl(resultVersion.version));  //清除老版本的文件.
            }

            // Errors are dropped: no retry, no message.
            @Override
            public void onError(String message) {
            }
        });
    }

    //弹框.询问用户是否进行安装程序.
    public void createDialog(final ResultVersion resultVersion) {
        long version_dialog_show = FLApplication.dbsp.getLong("version_dialog_show");
        long l = SystemClock.elapsedRealtime();
        // Shows only after at least 120000 ms since the last show; for example, a last show at
        // 500000 and now at 560000 gives 60000, so no dialog. elapsedRealtime counts from boot, so
        // a now smaller than the stored value is taken as a new boot and allowed.
        if (l < version_dialog_show || (l - version_dialog_show) >= 120 * 1000) {
            // The builder and dialog are built once per instance; later calls reuse them with the
            // title, message and button actions set from the first resultVersion.
            if (builder == null) {
                builder = new AlertDialog.Builder(context);
                builder.setTitle("发现新版本").setMessage("" + resultVersion.des);
                alertDialog = builder.setPositiveButton(R.string.anzhuang, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        try {
                            // A failure to start the chmod process arrives as IOException and is
                            // shown as a short toast.
                            ApkFile.install(context, VersionUpdateApi.getDownloadUrl(resultVersion.version));
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "install error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                }).create();
            }
            // Skips showing again and leaves the timestamp alone while the dialog is already
            // visible.
            if (!alertDialog.isShowing()) {
                alertDialog.show();
                FLApplication.dbsp.putLong("version_dialog_show", SystemClock.elapsedRealtime()); //2min内不再弹出.
            }
        }
    }

    public void startDownloadService(String down_url) {
        // The service receives the APK URL through the "url" extra.
        Intent intent = new Intent(context.getApplicationContext(), DownloadEndService.class);
        intent.putExtra("url", down_url);
        context.startService(intent);
    }
}
