package com.ralnelia.inappbilling;

/**
 * One product as a store reports it.
 */
public class InappProduct {

	public String mInappId;
	public String mProductName;
	public String mProductPrice;
	public boolean hasPurchase;
}
