package com.fenvofen.fulanwidget.imagechooser.api;

public class BuildConfig {
  public static final boolean DEBUG = true;
}
