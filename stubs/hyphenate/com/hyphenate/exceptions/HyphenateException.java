// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: SDK exception.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String desc) {
        super(desc);
    }
}
