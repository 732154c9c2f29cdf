package com.fenvofen.photopicker.entity;

/**
 * A photo in the picker grid.
 */
public class Photo {
}
