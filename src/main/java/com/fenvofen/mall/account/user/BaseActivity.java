package com.fenvofen.mall.account.user;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ab.activity.AbActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 旧版界面的基类。addToCallList 记下的请求在界面销毁时取消。
 */
public class BaseActivity extends AbActivity {
    public static final String URI = "content://com.fenvofen.loginforcookie.provider/cookie";
    private List<Call> mCallList = new ArrayList<>();

    /**
     * 只放布局，不要标题栏（界面自己带标题或放 Fragment）
     */
    public void setFragmentContentView(int layoutResID) {
        setContentView(layoutResID);
    }

    public Typeface getIconFontTypeFace() {
        return Typeface.createFromAsset(getAssets(), "iconfont.ttf");
    }

    protected void addToCallList(Call call) {
        mCallList.add(call);
    }

    /**
     * 清除统一登录应用里保存的 cookie
     */
    protected void deleteCookies() {
        Cursor cursor = null;
        ContentResolver contentResolver = getContentResolver();
        try {
            Uri uri = Uri.parse(URI);
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                contentResolver.delete(uri, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void showkeyBorad(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 判断屏幕是否为虚拟按键预留了空间
     */
    public boolean hasSoftKeys(WindowManager windowManager) {
        Display d = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        d.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        d.getMetrics(usable);
        return real.widthPixels > usable.widthPixels || real.heightPixels > usable.heightPixels;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Call call : mCallList) {
            call.cancel();
        }
    }
}
