/*
 * Maps an APK download URL to a file in the app's cache directory and manages that file. It
 * reports whether the file exists, and whether it exists and the "apk_downloaded" flag in
 * FLApplication.dbsp is also set. It launches the system installer for the file and deletes it.
 * The file name is the part of the URL after its last slash, so every method that takes the same
 * URL works on the same file. clearCache resets the flag to false after deleting, so hasSuccess
 * stays false until the flag is set to true again.
 */
package com.fenvofen.mall.utils.updateversion.newversion;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.utils.updateversion.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * 版本管理
 */
public class ApkFile {

    private static final String TAG = "ApkFile";

    /**
     * 判断apk文件是否已经缓存好了，缓存好了就可以直接更新
     *
     * @param mContext
     * @param urlforName
     * @return
     */
    public static boolean hasCache(Context mContext, String urlforName) {
        // Only existence is checked, so an empty or partly written file still counts as cached;
        // that is why hasSuccess also needs the flag.
        File pathname = getApkFile(mContext, urlforName);
        boolean b = pathname.exists();
        return b;
    }

    public static boolean hasSuccess(Context mContext, String urlforName) {
        boolean apk_downloaded = FLApplication.dbsp.getBoolean("apk_downloaded");
        Log.d(TAG, "hasSuccess:apk_downloaded " + apk_downloaded);
        // Both must hold. A file left by an interrupted download exists but lacks the flag, and a
        // flag with no file also yields false.
        return hasCache(mContext, urlforName) && (apk_downloaded);
    }
    /**
     * 获取apk文件的存储路径
     *
     * @param urlforName apk下载的url
     * @return
     */
    public static File getApkFile(Context mContext, String urlforName) {
        File parent = StorageUtils.getCacheDirectory(mContext);
        // Takes everything after the last "/"; for example ".../app_mall_2.1.0.apk" gives
        // "app_mall_2.1.0.apk". With no slash, lastIndexOf returns -1 and the whole string is
        // used; a null URL throws NullPointerException.
        String apkName = urlforName.substring(urlforName.lastIndexOf("/") + 1, urlforName.length());
        File file = new File(parent, apkName);
        return file;
    }

    /**
     * 安装某个应用apk
     *
     * @param mContext
     * @param urlforName
     * @throws IOException
     */
    public static void install(final Context mContext, String urlforName) throws IOException {
        Intent installAPKIntent = new Intent(Intent.ACTION_VIEW);

        File parent = StorageUtils.getCacheDirectory(mContext);

        // Same name derivation as getApkFile, so install targets the file that hasCache and
        // clearCache check.
        String apkName = urlforName.substring(urlforName.lastIndexOf("/") + 1, urlforName.length());
        final File apkFile = new File(parent, apkName);

        // The file must exist, be non-empty, and match this app's package name and signatures. The
        // cheap checks run first, so the archive is only parsed when a non-empty file exists. If
        // any check fails, nothing is installed and only a debug line is logged.
        if (apkFile.exists() && apkFile.length() > 0 && isSignedAsThisApp(mContext, apkFile)) {
            //修改文件权限
            String[] command = {"chmod", "644", apkFile.toString()};
            // Sets mode 644 so other processes can read the file, not just this app.
            ProcessBuilder builder = new ProcessBuilder(command);
            Process process = builder.start();
            try {
                // Waits for chmod to finish so the mode is set before the installer starts. An
                // interrupt restores the thread's interrupt flag, and destroy releases the process
                // either way.
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                process.destroy();
            }
            //安装
            installAPKIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installAPKIntent.addCategory(Intent.CATEGORY_DEFAULT);
            installAPKIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK, added above, is required because the activity is started
            // from the application context rather than from an Activity.
            mContext.getApplicationContext().startActivity(installAPKIntent);
        } else {
            Log.d(TAG, "install: ");
        }
    }

    /**
     * 校验apk的包名和签名与当前应用一致
     */
    private static boolean isSignedAsThisApp(Context mContext, File apkFile) {
        PackageManager pm = mContext.getPackageManager();
        // Reads the archive's package name and signatures without installing it; null means the
        // file could not be parsed as a package.
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Requires at least one signature and an element-wise equal signature array, so an
            // unsigned archive is rejected.
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // The app queries its own package here, so a lookup failure is simply treated as a
            // mismatch.
            return false;
        }
    }

    /**
     * 更新下载完以后，或者版本更新失败或者 旧版本的apk文件缓存 需要清洗
     *
     * @param mContext
     * @param urlforName
     */
    public static void clearCache(Context mContext, String urlforName) {
        File apkFile = getApkFile(mContext, urlforName);
        //删除当前下载失败的文件，或者进行替换
        if (apkFile.exists()) {
            // The delete result is ignored; the flag below is reset either way.
            apkFile.delete();
        }
        // After this, hasSuccess returns false for this URL even if the delete failed.
        FLApplication.dbsp.putBoolean("apk_downloaded", false);
    }
}
