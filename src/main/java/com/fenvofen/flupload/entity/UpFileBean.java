package com.fenvofen.flupload.entity;

/**
 * Response of UpLoadService.upFile; no caller reads it.
 */
public class UpFileBean {
}
