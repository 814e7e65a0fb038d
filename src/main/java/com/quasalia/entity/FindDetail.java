/*
 * Pairs a banner list with a two-level list of FindItem, where each inner list is one group; the
 * class is not Serializable.
 */
package com.quasalia.entity;

import java.util.List;

public class FindDetail {
	private List<Banner> FindingBanner;
	private List<List<FindItem>> FindingDetail;

	public List<Banner> getFindingBanner() {
		return FindingBanner;
	}

	public void setFindingBanner(List<Banner> findingBanner) {
		FindingBanner = findingBanner;
	}

	public List<List<FindItem>> getFindingDetail() {
		return FindingDetail;
	}

	public void setFindingDetail(List<List<FindItem>> findingDetail) {
		FindingDetail = findingDetail;
	}
}
