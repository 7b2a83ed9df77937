package com.ralnelia.inappbilling;

import java.util.ArrayList;

/**
 * Answers of a product query. code is the query's code (5 product info, 6 restore).
 */
public interface OnReceivedListener {

	void onReceivedList(ArrayList<InappProduct> inappList, int code);

	void onReceived(int code, InappProduct product);

	void onError(int errorCode);
}
