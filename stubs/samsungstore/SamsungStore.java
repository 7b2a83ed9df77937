/*
 * Stand-in for Samsung's IAP app's item look-ups, which can't be had here: an item's name and price
 * come from the store catalogue (store/catalogue.properties), and an item is owned only when a
 * test's own call has recorded its purchase (recordPurchase).
 */
package samsungstore;

import java.util.HashSet;
import java.util.Set;

import store.StoreCatalogue;

public final class SamsungStore {

	private static final Set<String> OWNED = new HashSet<String>();

	private SamsungStore() {
	}

	/**
	 * {name, price}, or null for an item the store doesn't sell.
	 */
	public static String[] findItem(String itemId) {
		return StoreCatalogue.find(itemId);
	}

	public static boolean isOwned(String itemId) {
		return OWNED.contains(itemId);
	}

	public static void recordPurchase(String itemId) {
		OWNED.add(itemId);
	}
}
