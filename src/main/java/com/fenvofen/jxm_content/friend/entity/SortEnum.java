/*
 * Names the four filter kinds that SortTypeModel.getMsg builds menus for.
 */
package com.fenvofen.jxm_content.friend.entity;

public enum SortEnum
{
    //爱好的排序。由近即远的距离，年龄，空余时间
    HOBBY,AGE,DISTANCE,TIME;
}
