package com.fenvofen.jxm_content;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.testsupport.TestServer;

import org.junit.BeforeClass;

/** The chat module's jobs: the stand-in started before the app's first class reads its settings. */
public abstract class ChatTestBase extends PCenterTestBase {

    @BeforeClass
    public static void startStandIns() {
        TestServer.start();
    }

    /** A server table's rows as text (the server lives outside the sandbox). */
    protected static String rows(String table) {
        return TestServer.start().store().table(table).all().toString();
    }
}
