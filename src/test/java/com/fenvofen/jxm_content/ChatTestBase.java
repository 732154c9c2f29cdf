package com.fenvofen.jxm_content;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.testsupport.TestServer;

/** The chat module's jobs (the stand-in starts in PCenterTestBase's @Before, once the sandbox has its TLS provider). */
public abstract class ChatTestBase extends PCenterTestBase {

    /** A server table's rows as text (the server lives outside the sandbox). */
    protected static String rows(String table) {
        return TestServer.start().store().table(table).all().toString();
    }
}
