/*
 * Declares an empty class with no fields or methods.
 */
package com.fenvofen.jxm_pcenter.share;

public class ShareUtils {
}
