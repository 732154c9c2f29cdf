/*
 * Empty entity; audio uploads return the raw response string instead.
 */
package com.fenvofen.mall.DDComponentBase.mediaopration.upload.entity;

public class UpAudio {
}
