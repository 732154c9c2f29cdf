package com.fenvofen.mall;

/**
 * Exposes the app's custom push-message permission name as a string constant for use in code.
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.fenvofen.mall.permission.JPUSH_MESSAGE";
    }
}
