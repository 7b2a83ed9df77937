/*
 * Immutable holder read only by API_SaveLogData.callAPI, which sends each field under its own
 * name; none may be null there.
 */
package com.ralnelia.netapi.api.util;

/**
 * The five values of one purchase log.
 */
public class PurchaseData {

	final String packageName;
	final String marketName;
	final String versionName;
	final String clearInfo;
	final String firstLaunchDate;

	public PurchaseData(String packageName, String marketName, String versionName,
			String clearInfo, String firstLaunchDate) {
		this.packageName = packageName;
		this.marketName = marketName;
		this.versionName = versionName;
		this.clearInfo = clearInfo;
		this.firstLaunchDate = firstLaunchDate;
	}
}
