/*
 * Status wrapper whose message field carries the parsed SortTypeResponse payload.
 */
package com.fenvofen.mall.friend.model;

import com.fenvofen.mall.model.HttpStateModel;

public class SortType extends HttpStateModel {
    public SortTypeResponse message;
}
