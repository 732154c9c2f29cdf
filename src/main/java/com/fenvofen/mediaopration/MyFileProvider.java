/*
 * Subclass of the support library FileProvider that adds no behaviour of its own.
 */
package com.fenvofen.mediaopration;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
