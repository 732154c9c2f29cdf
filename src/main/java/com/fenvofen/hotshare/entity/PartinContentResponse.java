/*
 * Adds a PartincontentPageinfo message to HttpStateModel's response state.
 */
package com.fenvofen.hotshare.entity;

import com.fenvofen.hotshare.common.HttpStateModel;

public class PartinContentResponse extends HttpStateModel {
	public PartincontentPageinfo message;



}
