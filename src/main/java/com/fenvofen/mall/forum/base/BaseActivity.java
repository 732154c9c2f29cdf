/*
 * Serves as a base activity that logs its class name on creation, cancels every Retrofit call
 * registered through addToCallList when destroyed, and offers helpers for the icon font, clearing
 * the cookie table behind a content provider, and detecting screen space reserved for navigation
 * keys.
 */
package com.fenvofen.mall.forum.base;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.fenvofen.base.ab.AbActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BaseActivity extends AbActivity {
    public static final String URI = "content://com.fenvofen.loginforcookie.provider/cookie";
    private List<Call> mCallList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("onCreate --- " + getLocalClassName());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling each registered call stops requests still in flight once the activity is
        // destroyed.
        for (final Call call : mCallList) {
            call.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public Typeface getIconFontTypeFace() {
        // A new Typeface is built from the asset on each call, so callers needing it often should
        // keep the result.
        return Typeface.createFromAsset(getAssets(), "icon_font.ttf");
    }


    protected void addToCallList(Call call) {
        mCallList.add(call);
    }

    /**
     * 清除cookie
     */
    protected void deleteCookies() {
        Cursor cursor = null;
        ContentResolver contentResolver = getContentResolver();
        List<String> allCookies = new ArrayList<>();
        try {
            Uri uri = Uri.parse(URI);
            // The query only checks that the provider answers; a null cursor skips the delete.
            cursor = contentResolver.query(uri, null, null, null, null);
            Logger.d("cursor : " + cursor);
            if (cursor != null) {
                //查询到数据
                int delete = contentResolver.delete(uri, null, null);
                Logger.d("forum_delete sql table int: " + delete);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 判断屏幕是否为虚拟按键预留了空间
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean hasSoftKeys(WindowManager windowManager) {
        // Compares the full display size from getRealMetrics, which needs API 17, with the
        // app-usable size from getMetrics; any width or height gap counts as soft keys. Example:
        // real height 1920, usable 1794 gives 126 > 0, so true.
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }
}
