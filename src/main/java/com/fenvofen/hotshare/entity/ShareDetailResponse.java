/*
 * Carries one community post as message. toString prints only that field, not inherited state.
 */
package com.fenvofen.hotshare.entity;

import com.fenvofen.hotshare.common.HttpStateModel;

public class ShareDetailResponse extends HttpStateModel {

	public CommunityShareEntity message;

	@Override
	public String toString() {
		return "ShareDetailResponse{" +
				"message=" + message +
				'}';
	}
}
