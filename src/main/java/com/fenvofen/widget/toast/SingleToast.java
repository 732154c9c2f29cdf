/*
 * Groups static toast helpers. The text and resource variants forward to the shared DisplayToast
 * instance with a short, long or caller-given duration. The experience and forbid toasts inflate
 * custom bottom-anchored layouts. The score helpers show a toast and push the values to UserUtils.
 */
package com.fenvofen.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.utils.UserUtils;
import com.mrzhang.componentservice.R;

public class SingleToast {
    private SingleToast() {
    }

    /**
     * timeToast passes the caller's duration through unchanged, while short and long fix it.
     */
    public static void shortToast(String content) {
        DisplayToast.getInstance().display(content, Toast.LENGTH_SHORT);
    }

    public static void longToast(String content) {
        DisplayToast.getInstance().display(content, Toast.LENGTH_LONG);
    }

    public static void timeToast(String content, int duration) {
        DisplayToast.getInstance().display(content, duration);
    }

    public static void shortToast(int resId) {
        DisplayToast.getInstance().display(resId, Toast.LENGTH_SHORT);
    }

    public static void longToast(int resId) {
        DisplayToast.getInstance().display(resId, Toast.LENGTH_LONG);
    }

    public static void timeToast(int resId, int duration) {
        DisplayToast.getInstance().display(resId, duration);
    }

    /**
     * Dismisses whatever the shared DisplayToast instance is currently showing.
     */
    public static void cancel() {
        DisplayToast.getInstance().dismiss();
    }


    public static void showExperienceToast(Context context, String text) {
        // Builds a new Toast on every call, unlike showForbidToast, which reuses one.
        Toast customToast = new Toast(context);
        View customView = LayoutInflater.from(context).inflate(R.layout.com_experience_view_toast, null);
        TextView tv = customView.findViewById(R.id.tv_toast);
        tv.setText(text);
        customToast.setView(customView);
        customToast.setDuration(Toast.LENGTH_SHORT);
        // Spans the screen width at the bottom, raised 30 pixels.
        customToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 30);
        customToast.show();
    }

    public static void showScoreAdd(Context context, String score) {
        try {
            // A null or non-numeric score throws NumberFormatException, which is caught below, so
            // nothing is shown; a zero or negative score also shows nothing.
            int score1 = Integer.valueOf(score);
            if (score1 > 0) {
                showExperienceToast(context, "操作成功，经验值/积分 + " + score);
                //刷新经验积分
                UserUtils.setFourmExperience(Integer.valueOf(score));
                UserUtils.setFourmScore(Integer.valueOf(score));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created once with the application's context and reused afterwards. Each call replaces its
     * view, so repeated calls update one toast.
     */
    private static Toast customToast;

    public static void showForbidToast(Context context, String text) {
        if (customToast == null)
            customToast = new Toast(context.getApplicationContext());
        // The view is inflated from the application context, matching the toast, so the stored
        // toast does not hold the caller's context.
        View customView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.com_chat_forbid_view_toast, null);
        TextView tv = customView.findViewById(R.id.tv_toast);
        tv.setText(text);
        customToast.setView(customView);
        customToast.setDuration(Toast.LENGTH_SHORT);
        // Sits 180 pixels above the bottom, higher than the experience toast's 30.
        customToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 180);
        customToast.show();
    }

    /**
     * A positive score shows the score and updates both values; a score of 0 shows suffer and
     * updates only experience; a negative score does nothing.
     */
    public static void showScoreAndSuffer(Context context, int score, int suffer) {
        try {
            if (score > 0) {
                showExperienceToast(context, "操作成功，经验值/积分 + " + score);
                //刷新经验积分
                UserUtils.setFourmExperience(Integer.valueOf(suffer));
                UserUtils.setFourmScore(Integer.valueOf(score));
            } else if (score == 0) {
                showExperienceToast(context, "操作成功，经验值 + " + suffer);
                UserUtils.setFourmExperience(Integer.valueOf(suffer));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
