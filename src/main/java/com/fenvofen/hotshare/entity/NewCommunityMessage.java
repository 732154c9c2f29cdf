/*
 * Holds one page of NewCommunityShareEntity posts with paging and unread counters. HotShareActy
 * reads totalCount and result from it after each successful fetch.
 */
package com.fenvofen.hotshare.entity;

import java.util.List;

public class NewCommunityMessage {
	public int page;
	public int pageSize;
	public int totalCount;
	public int totalPages;
	public int totalUnReadCount;
	public List<NewCommunityShareEntity> result;

	@Override
	public String toString() {
		return "NewCommunityMessage{" +
				"page=" + page +
				", pageSize=" + pageSize +
				", totalCount=" + totalCount +
				", totalPages=" + totalPages +
				", totalUnReadCount=" + totalUnReadCount +
				", result=" + result +
				'}';
	}
}
