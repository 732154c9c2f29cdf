package com.fenvofen.base.ab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.base.ab.view.AbTitleBar;

/**
 * BaseActivity with an AbTitleBar above the content set by setAbContentView, a centred toast and
 * a confirm dialog.
 */
public class AbActivity extends BaseActivity {
    private AbTitleBar mAbTitleBar;

    /**
     * The layout below the title bar.
     */
    public void setAbContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(getTitleBar(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * The layout alone, without the title bar (the screen hosts fragments with their own bars).
     */
    public void setFragmentContentView(int layoutResID) {
        setContentView(layoutResID);
    }

    public AbTitleBar getTitleBar() {
        if (mAbTitleBar == null) {
            mAbTitleBar = new AbTitleBar(this);
        }
        return mAbTitleBar;
    }

    public void showCenterToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    /**
     * Confirm dialog: "确定" runs onClickListener, "取消" just closes it.
     */
    public void showDialog(String title, String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Whether the screen leaves room for on-screen navigation keys.
     */
    public boolean hasSoftKeys(WindowManager windowManager) {
        Display d = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        d.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        d.getMetrics(usable);
        return real.widthPixels > usable.widthPixels || real.heightPixels > usable.heightPixels;
    }
}
