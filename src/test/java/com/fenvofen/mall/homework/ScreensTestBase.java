package com.fenvofen.mall.homework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.PCenterTestBase;

/** Picker screens that answer for a result, lists laid out so their rows can be tapped. */
public abstract class ScreensTestBase extends PCenterTestBase {

    /** Hands a finished child screen's result back to the screen that started it. */
    protected static void returnTo(Activity caller, Activity child) {
        idle();
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Lays a list out and returns its row at position, once the list has that many rows. */
    protected static View row(final RecyclerView rv, final int position) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        idle();
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** The widget.SelectActivitiy the caller opened: taps the row at position, then 完成, and returns the choice. */
    protected Activity select(Activity caller, int position) {
        Activity sel = waitForActivity("SelectActivitiy");
        row((RecyclerView) sel.findViewById(com.mrzhang.componentservice.R.id.rv_detail), position)
                .findViewById(com.mrzhang.componentservice.R.id.rl_check).performClick();
        sel.findViewById(com.mrzhang.componentservice.R.id.tv_finish).performClick();
        returnTo(caller, sel);
        return sel;
    }

    /** The first view under root showing exactly this text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
