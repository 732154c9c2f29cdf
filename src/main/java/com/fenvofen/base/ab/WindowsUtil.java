/*
 * Helpers for activities built on AbActivity. They read a launcher meta-data value, measure the
 * screen from the default display metrics, show a centred short toast, and configure the title
 * bar's text, gradient background, back logo, centring and right-hand views. Most methods are
 * static. getInstance builds a new object on each call, and the instance methods use only the
 * context they are passed or the one static weak reference to the last image view added by
 * setDefaultDrableRightView.
 */
package com.fenvofen.base.ab;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import com.fenvofen.base.ab.view.AbTitleBar;
import com.mrzhang.componentservice.R;

@Deprecated
public class WindowsUtil {


    /**
     * Not a singleton: every call returns a fresh object, which holds no state of its own.
     */
    public static WindowsUtil getInstance() {

        return new WindowsUtil();
    }


    /**
     * 获取launcher activity的meta值
     */
    public int getLauncherMetaData(Context context) {

        // The component is the context's own class, so the context must be an Activity declared in
        // the manifest; otherwise NameNotFoundException is rethrown as a RuntimeException. With no
        // meta-data the result is -1, while a missing or non-int launcher_model key gives 0 from
        // Bundle.getInt.
        ComponentName cn = new ComponentName(context, context.getClass());
        PackageManager packageManager = context.getPackageManager();

        Bundle bundle = null;
        try {
            bundle = packageManager.getActivityInfo(cn,
                    PackageManager.GET_META_DATA).metaData;
        } catch (NameNotFoundException e) {
            throw new RuntimeException("System fault!!!", e);
        }
        if (bundle == null) {
            return -1;
        }
        return bundle.getInt("launcher_model");
    }


    /**
     * 获得屏幕宽高
     */
    public static int[] getScreenWH(Context context) {
        // Returns the pixel size of the default display as {width, height}; a 1080 by 1920 screen
        // gives {1080, 1920}.
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int[] arrs = {screenWidth, screenHeight};

        return arrs;
    }


    /**
     * Same measurement as getScreenWH, returning only index 0, the width.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int[] arrs = {screenWidth, screenHeight};

        return arrs[0];
    }


    /**
     * Same measurement, returning only index 1, the height.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int[] arrs = {screenWidth, screenHeight};

        return arrs[1];
    }


    /**
     * 居中显示 toast
     */
    public static void showCenterToast(Context mContext, String text) {

        // Gravity.CENTER with zero offsets places the short toast in the middle of the screen
        // instead of at the default position.
        Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    public static AbTitleBar initDisplayTitle(AbActivity mActivity, int title) {
        // Each title helper below edits the activity's existing title bar and returns that same
        // bar so callers can keep changing it. This one leaves the title gravity as it was.
        AbTitleBar mAbTitleBar = mActivity.getTitleBar();
        mAbTitleBar.setTitleText(title);
        mAbTitleBar.setTitleBarBackground(R.drawable.homepage_title_bar_gradient_bg);
        mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
        return mAbTitleBar;
    }

    public static AbTitleBar initNewDisplayTitle(AbActivity mActivity, int title, boolean isShow) {
        AbTitleBar mAbTitleBar = mActivity.getTitleBar();
        mAbTitleBar.setTitleText(title);
        mAbTitleBar.setTitleBarBackground(R.drawable.homepage_title_bar_gradient_bg);
        // With isShow false no logo call is made, so any logo set earlier stays in place.
        if (isShow) {
            mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
        }
        return mAbTitleBar;
    }

    /**
     * Same as initDisplayTitle, but also centres the title bar content.
     */
    public static AbTitleBar initDisplayDefaultTitle(AbActivity mActivity, String title) {
        AbTitleBar mAbTitleBar = mActivity.getTitleBar();
        mAbTitleBar.setTitleText(title);
        mAbTitleBar.setTitleBarBackground(R.drawable.homepage_title_bar_gradient_bg);
        mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
        mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        return mAbTitleBar;
    }

    /**
     * Resource-id overload of the centred title setup.
     */
    public static AbTitleBar initDisplayDefaultTitle(AbActivity mActivity, int title) {
        AbTitleBar mAbTitleBar = mActivity.getTitleBar();
        mAbTitleBar.setTitleText(title);
        mAbTitleBar.setTitleBarBackground(R.drawable.homepage_title_bar_gradient_bg);
        mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
        mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        return mAbTitleBar;
    }

    /**
     * Centred title setup that makes no back-logo call.
     */
    public static AbTitleBar initDisplayDefaultTitleWithoutBack(AbActivity mActivity, int title) {
        AbTitleBar mAbTitleBar = mActivity.getTitleBar();
        mAbTitleBar.setTitleText(title);
        mAbTitleBar.setTitleBarBackground(R.drawable.homepage_title_bar_gradient_bg);
        mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        return mAbTitleBar;
    }


    public static void setDefaultTextRightView(AbActivity mActivity, int action, View.OnClickListener listener) {
        // Clearing the right side first makes repeated calls replace the action view instead of
        // stacking them. action is a string resource id.
        View btnAddView = View.inflate(mActivity, R.layout.right_title_tv, null);
        mActivity.getTitleBar().clearRightView();
        mActivity.getTitleBar().addRightView(btnAddView);
        TextView textView = (TextView) btnAddView.findViewById(R.id.tv_action);
        textView.setText(mActivity.getResources().getString(action));
        textView.setOnClickListener(listener);
        mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    public static void changeDefaultTextRightView(AbActivity acitiviy, String str) {
        // Works only after setDefaultTextRightView has added the view holding tv_action; otherwise
        // the lookup gives null and setText throws NullPointerException.
        TextView tv = (TextView) acitiviy.getTitleBar().getRightLayout().findViewById(R.id.tv_action);
        tv.setText(str);
    }

    public static void setDefaultDrableRightView(AbActivity mActivity, int resid, View.OnClickListener listener) {

        // The image is set as the background, so it fills the view bounds. The view goes in
        // through addMarginRightView rather than addRightView.
        ImageView imageView = new ImageView(mActivity);
        imageView.setBackgroundResource(resid);
        // A static weak reference keeps the last image view created here and is shared by all
        // instances. getmRightView() reads it.
        mRightViewRef = new WeakReference<ImageView>(imageView);

        mActivity.getTitleBar().clearRightView();
        mActivity.getTitleBar().addMarginRightView(imageView);
        imageView.setOnClickListener(listener);
        mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    private static WeakReference<ImageView> mRightViewRef;

    /**
     * Returns null if no image view has been set yet or it has been garbage collected. Because the
     * reference is static, it reflects the last call from any instance or activity.
     */
    public ImageView getmRightView() {
        return mRightViewRef == null ? null : mRightViewRef.get();
    }


    public static void setCustomTextRightView(AbActivity mActivity, View.OnClickListener statisticsListener,
                                              View.OnClickListener deleteListener) {
        // Both labels are fixed Chinese strings, one for statistics and one for delete, and each
        // gets its own listener.
        View btnAddView = View.inflate(mActivity, R.layout.right_title_double_tv, null);
        mActivity.getTitleBar().clearRightView();
        mActivity.getTitleBar().addRightView(btnAddView);
        TextView tvStatistic = (TextView) btnAddView.findViewById(R.id.tv_statistic);
        TextView tvDelete = (TextView) btnAddView.findViewById(R.id.tv_delete);
        tvStatistic.setText("统计");
        tvDelete.setText("删除");
        tvStatistic.setOnClickListener(statisticsListener);
        tvDelete.setOnClickListener(deleteListener);
        mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

}
