package com.ralnelia.inappbilling.tstore;

/**
 * The T store app id and its product ids, as TstoreClient.buildProductInfo fills them. A purchase
 * buys inapp_pid[0].
 */
public class ItemId {

	public String app_id;
	public String[] inapp_pid;
}
