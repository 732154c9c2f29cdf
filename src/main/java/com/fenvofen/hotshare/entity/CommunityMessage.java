/*
 * Holds one page of community posts with page, size, total and unread counters. toString prints
 * every field, including each post through the list's own toString.
 */
package com.fenvofen.hotshare.entity;

import java.io.Serializable;
import java.util.List;

public class CommunityMessage implements Serializable {
	public int page;
	public int pageSize;
	public int totalCount;
	public int totalPages;
	public int totalUnReadCount;
	public List<CommunityShareEntity> result;

	@Override
	public String toString() {
		return "CommunityMessage{" +
				"page=" + page +
				", pageSize=" + pageSize +
				", totalCount=" + totalCount +
				", totalPages=" + totalPages +
				", totalUnReadCount=" + totalUnReadCount +
				", result=" + result +
				'}';
	}
}
