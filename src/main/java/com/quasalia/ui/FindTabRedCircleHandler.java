/*
 * Decides whether the find tab's red-dot badge shows by comparing the result of a fresh response
 * (findTabResult) with the stored one (pendingFindUrl). Only a parsed response with rt equal to 1
 * is used, and a maintenance notice stops processing. A changed value shows the badge unless the
 * find tab is current, in which case the new value is saved and the badge hidden. An unchanged or
 * missing value hides it. Failures are only logged.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.entity.FindTabRedCircle;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class FindTabRedCircleHandler extends AsyncHttpResponseHandler {

	final MainActivity activity;

	FindTabRedCircleHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = responseBody == null ? "" : new String(responseBody);
		if (StringUtils.isNotEmpty(responseBody)) {
			FindTabRedCircle findTabRedCircle = JsonUtils.deserialize(result, FindTabRedCircle.class);
			if (findTabRedCircle != null && findTabRedCircle.getRt() == 1) {
				int maintenanceStatus = findTabRedCircle.getMaintenanceStatus();
				String maintenanceUrl = findTabRedCircle.getMaintenanceUrl();

				if (activity.showUpgradeNotice(String.valueOf(maintenanceStatus), maintenanceUrl)) {
					return;
				}

				activity.findTabResult = findTabRedCircle.getResult();
				// pendingFindUrl is refreshed only when activity.findTabRedCircle is non-null
				// after loadFindTabCircle; otherwise it keeps its earlier value.
				activity.loadFindTabCircle();
				if (activity.findTabRedCircle != null) {
					activity.pendingFindUrl = activity.findTabRedCircle.getResult();
				}
				if (StringUtils.isValid(activity.findTabResult) && StringUtils.isValid(activity.pendingFindUrl)
						&& !activity.findTabResult.equals(activity.pendingFindUrl)) {
					// 4 is the default tag type, so with tabInfos null or empty but mTabHost set,
					// tabSelected stays 4, the new value is saved and the badge stays hidden.
					int tabSelected = 4;
					if (activity.mTabHost != null) {
						if (activity.tabInfos != null && activity.tabInfos.size() > 0) {
							// Reads the tag type of the current tab by indexing tabInfos with
							// mCurrentIndex.
							tabSelected = activity.tabInfos.get(activity.mCurrentIndex).getTagType();
						}
					}
					if (activity.mTabHost != null && tabSelected == 4) {
						activity.saveFindTabCircle();
						if (activity.findCircleTip != null) {
							activity.findCircleTip.setVisibility(View.GONE);
						}
					} else {
						if (activity.findCircleTip != null) {
							activity.findCircleTip.setVisibility(View.VISIBLE);
						}
					}
				} else {
					if (activity.findCircleTip != null) {
						activity.findCircleTip.setVisibility(View.GONE);
					}
					// When nothing valid was stored yet, the fresh value is saved, so the first
					// response sets the baseline without showing a badge.
					if (!StringUtils.isValid(activity.pendingFindUrl)) {
						activity.saveFindTabCircle();
					}
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable t) {
		if (StringUtils.isNotEmpty(responseBody)) {
			final String result = new String(responseBody);
			Logger.d("getFindingTabRedCircle onFailure:" + result);
		}
	}
}
