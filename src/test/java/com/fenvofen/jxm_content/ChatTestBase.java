package com.fenvofen.jxm_content;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.testsupport.TestServer;

/** The chat module's jobs (the stand-in starts in PCenterTestBase's @Before, once the sandbox has its TLS provider). */
public abstract class ChatTestBase extends PCenterTestBase {

    /** A server table's rows as text (the server lives outside the sandbox). */
    protected static String rows(String table) {
        return TestServer.start().store().table(table).all().toString();
    }

    /** Logs in and opens the home's chat tab. */
    protected Activity chatTab(String phone) {
        Activity home = loginToHome(phone);
        home.findViewById(com.fenvofen.mall.R.id.tv_tab_chat).performClick();
        idle();
        return home;
    }

    /** The first row of a list, laid out. */
    protected static View row(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }
}
