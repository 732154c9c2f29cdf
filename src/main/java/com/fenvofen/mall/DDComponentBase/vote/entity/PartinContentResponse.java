/*
 * Status plus a PartincontentPageinfo payload held in message.
 */
package com.fenvofen.mall.DDComponentBase.vote.entity;

public class PartinContentResponse extends HttpStateModel {

    public PartincontentPageinfo message;

}
