package com.fenvofen.mall.utils.utils;

/**
 * Defines what kind of build we need
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;

}
