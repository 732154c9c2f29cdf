package com.fenvofen.testsupport;

import stubserver.StubServer;

/**
 * The server stand-in (stubs/server) for Robolectric tests, started once per JVM; start it before the app's first call
 * (e.g. in @BeforeClass). JVM args: -Djdk.net.hosts.file=F -Djavax.net.ssl.trustStore=P -Djavax.net.ssl.trustStorePassword=changeit
 * -Djava.library.path=DIR(libfulaanrsa.so) -Dorg.robolectric.packagesToNotAcquire=com.telvotia.rsamodule.,stubserver.
 */
public final class TestServer {

    private TestServer() {
    }

    public static StubServer start() {
        try {
            return StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** The code the server last "texted" (register, bind phone, find password). */
    public static String lastSmsCode() {
        return start().lastSmsCode();
    }
}
