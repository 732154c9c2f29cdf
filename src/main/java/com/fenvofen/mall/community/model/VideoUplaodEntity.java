/*
 * Empty class with no fields or methods.
 */
package com.fenvofen.mall.community.model;

public class VideoUplaodEntity {
}
