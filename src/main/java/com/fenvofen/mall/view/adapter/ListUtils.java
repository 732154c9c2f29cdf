/*
 * Empty class with no members, fields or behaviour.
 */
package com.fenvofen.mall.view.adapter;

public class ListUtils {
}
