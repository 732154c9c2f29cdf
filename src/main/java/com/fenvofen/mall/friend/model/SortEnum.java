/*
 * Names the four sort menus: hobby, age, distance and time.
 */
package com.fenvofen.mall.friend.model;

public enum SortEnum {
    HOBBY, AGE, DISTANCE, TIME
}
