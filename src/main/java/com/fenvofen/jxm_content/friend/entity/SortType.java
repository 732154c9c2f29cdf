/*
 * Wraps a SortTypeResponse as the message of an HttpStateModel reply.
 */
package com.fenvofen.jxm_content.friend.entity;

import com.fenvofen.retrofit.HttpStateModel;

public class SortType extends HttpStateModel
{
    public SortTypeResponse message;
}
