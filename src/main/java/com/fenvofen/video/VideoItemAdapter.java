/*
 * An abstract class with no members, so subclasses inherit nothing from it.
 */
package com.fenvofen.video;

public abstract class VideoItemAdapter {

}
