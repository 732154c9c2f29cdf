package com.fenvofen.fulanwidget.easytagdragview.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.fulanwidget.easytagdragview.bean.Tip;

/**
 * One tag tile of EasyTipDragView.
 */
public class TipItemView extends TextView {

    public interface OnSelectedListener {
        void onTileSelected(Tip entity, int position, View view);
    }

    public TipItemView(Context context, Tip tip, boolean shown) {
        super(context);
        setText(tip.getTip());
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(14);
        setPadding(8, 20, 8, 20);
        setTextColor(shown ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        setBackgroundColor(shown ? Color.parseColor("#E8F4FF") : Color.parseColor("#F2F2F2"));
    }
}
