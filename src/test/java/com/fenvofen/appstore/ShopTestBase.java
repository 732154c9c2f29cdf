package com.fenvofen.appstore;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.testsupport.TestServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Login and list helpers for the app store, phone shop and error book tests. */
public abstract class ShopTestBase extends PCenterTestBase {

    /** A row the back office (or another app) wrote into the stand-in's store. */
    protected static JsonObject backOffice(String table, String json) {
        return TestServer.start().store().table(table).insert(new JsonParser().parse(json).getAsJsonObject());
    }

    /** Parent-child binding, as the personal center's bind job leaves it. */
    protected static void bind(String parentId, String childId, String name) {
        backOffice("bindings", "{mainUserId:'" + parentId + "',userId:'" + childId + "',nickName:'" + name + "'}");
    }

    protected static View itemView(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap at the middle of where the view shows on its window: only what is on screen there gets it. */
    protected static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        }
        idle();
    }

    /** Position of the first row showing text containing that part, or -1. */
    protected static int itemOf(RecyclerView list, String part) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            if (shows(itemView(list, i), part)) return i;
        }
        return -1;
    }

    private static boolean shows(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), part)) return true;
            }
        }
        return false;
    }
}
