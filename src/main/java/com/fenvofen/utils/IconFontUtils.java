/*
 * Applies an icon font loaded from the app's assets to a TextView and maps a subject name to a
 * matching string resource. setSubject loads the typeface on each call through
 * getIconFontTypeFace. That method returns null instead of throwing when the asset cannot be
 * loaded, and in that case the TextView is left untouched. The shared instance is reachable both
 * through the public sComUtils field and through getIns.
 */
package com.fenvofen.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.mrzhang.componentservice.R;

public class IconFontUtils {

    public static IconFontUtils sComUtils = new IconFontUtils();

    public static IconFontUtils getIns() {
        return sComUtils;
    }


    public void setSubject(Context mContext, TextView textview, String text) {
        // Uses the default asset path icon_font.ttf.
        setSubject(mContext, "icon_font.ttf", textview, text);
    }

    public void setSubject(Context mContext, String path, TextView textview, String text) {
        Typeface iconfont = getIconFontTypeFace(mContext, path);
        // If the font fails to load, neither the typeface nor the text is set.
        if (iconfont != null) {
            textview.setTypeface(iconfont);

            // Null or empty text is passed straight through first, so the text.equals calls below
            // never see null.
            if (TextUtils.isEmpty(text)) {
                textview.setText(text);
            } else if (text.equals("艺术")) {
                textview.setText(R.string.subject_art);
            } else if (text.equals("生物")) {
                textview.setText(R.string.subject_biology);
            } else if (text.equals("数学")) {
                textview.setText(R.string.subject_math);
            } else if (text.equals("生物")) {
                textview.setText(R.string.subject_biology);
            } else if (text.equals("地理")) {
                textview.setText(R.string.subject_geography);
            } else if (text.equals("化学")) {
                textview.setText(R.string.subject_chemistry);
            } else if (text.equals("体育")) {
                textview.setText(R.string.subject_physical);
            } else if (text.equals("历史")) {
                textview.setText(R.string.subject_history);
            } else if (text.equals("政治")) {
                textview.setText(R.string.subject_political);
            } else if (text.equals("语文")) {
                textview.setText(R.string.subject_chinese);
            } else if ("物理".equals(text)) {
                textview.setText(R.string.subject_physics);
            } else if ("英语".equals(text)) {
                textview.setText(R.string.subject_english);
            } else if ("美术".equals(text)) {
                textview.setText(R.string.subject_artt);
            } else if ("音乐".equals(text)) {
                textview.setText(R.string.subject_music);
            } else if ("信息技术".equals(text)) {
                textview.setText(R.string.subject_technology);
            } else if ("其他".equals(text)) {
                textview.setText(R.string.subject_other);
            } else {
                // Names with no dedicated resource show the subject_icon string followed by the
                // raw name.
                textview.setText(mContext.getString(R.string.subject_icon) + text);
            }

        }
    }


    /**
     * Typeface.createFromAsset throws a RuntimeException for a missing or unreadable asset. The
     * exception is swallowed, so callers only ever see null.
     */
    public Typeface getIconFontTypeFace(Context mContext, String path) {
        Typeface iconfont = null;
        try {
            iconfont = Typeface.createFromAsset(mContext.getAssets(), path);
        } catch (RuntimeException ignored) {

        }
        return iconfont;
    }

    public Typeface getIconFontTypeFace(Context mContext) {
        return getIconFontTypeFace(mContext, "icon_font.ttf");
    }
}
