/*
 * Adds a message map from string keys to lists of community posts on top of HttpStateModel's
 * state. The map starts empty rather than null.
 */
package com.fenvofen.hotshare.entity;

import com.fenvofen.hotshare.common.HttpStateModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityShareResponse extends HttpStateModel implements Serializable {

	public Map<String, List<CommunityShareEntity>> message = new HashMap<>();

	@Override
	public String toString() {
		return "CommunityShareResponse{" +
				"message=" + message +
				'}';
	}
}
