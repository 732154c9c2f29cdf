// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: error codes.
package com.hyphenate;

public class EMError {
    public static final int GENERAL_ERROR = 1;
    public static final int USER_REMOVED = 207;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
}
