package com.ralnelia.inappbilling.google;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What an inventory query found: the details ({title, price}) of each queried sku the store
 * knows, and the queried skus that are owned.
 */
public class Inventory {

	final Map<String, String[]> details = new HashMap<String, String[]>();
	final Set<String> purchases = new HashSet<String>();

	public boolean hasDetails(String sku) {
		return details.containsKey(sku);
	}

	public String getTitle(String sku) {
		return details.get(sku)[0];
	}

	public String getPrice(String sku) {
		return details.get(sku)[1];
	}

	public boolean hasPurchase(String sku) {
		return purchases.contains(sku);
	}
}
