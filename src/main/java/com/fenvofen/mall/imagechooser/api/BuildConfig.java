package com.fenvofen.mall.imagechooser.api;

public class BuildConfig {
    public static final boolean DEBUG = true;
}
