/*
 * Declares an empty entity class with no fields or methods.
 */
package com.fenvofen.flupload.entity;

public class UpAudio {
}
