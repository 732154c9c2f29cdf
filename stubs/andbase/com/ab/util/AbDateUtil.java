// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.util;

public class AbDateUtil {

    /** Whole minutes from date2 to date1 (milliseconds). */
    public static int getOffectMinutes(long date1, long date2) {
        return (int) ((date1 - date2) / 60000L);
    }
}
