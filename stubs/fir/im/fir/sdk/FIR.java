// Stand-in for fir.im crash reporting (im.fir.sdk), written from this project's callers: calls succeed, nothing is sent.
package im.fir.sdk;

public class FIR {
    public static void addCustomizeValue(String key, String value) {
    }

    public static void sendCrashManually(Throwable throwable) {
    }
}
