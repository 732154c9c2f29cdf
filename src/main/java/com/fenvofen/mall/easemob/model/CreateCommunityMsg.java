/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.fenvofen.mall.easemob.model;

public class CreateCommunityMsg {
}
