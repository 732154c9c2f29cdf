/*
 * Holds the relative folder names used for recording files, with the record folder nested under
 * the root.
 */
package com.fenvofen.audiorecoder.utils;

public class Constant {

    public static class FilePath{
        public static final String ROOT_PATH = "wxr/";
        /**
         * Resolves to wxr/record/.
         */
        public static final String RECORD_PATH = ROOT_PATH+"record/";
        public static final String RECORD_DIR = "record/";
    }
}
