package com.ralnelia.inappbilling;

import java.io.Serializable;

/**
 * A product as the item store shows it. Type 0 is the ad-free product, type 1 a hint product.
 */
public class ItemStoreProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	public int mResIdIcon;
	public int mResIdSale;
	public int mHintCount;
	public String mProductName;
	public String mProductPrice;
	public String mInappId;
	public boolean hasPurchase;
	public int mInappType;

	public ItemStoreProduct(int resIdIcon, int resIdSale, int hintCount, String productName,
			String productPrice, String inappId, boolean hasPurchase, int inappType) {
		mResIdIcon = resIdIcon;
		mResIdSale = resIdSale;
		mHintCount = hintCount;
		mProductName = productName;
		mProductPrice = productPrice;
		mInappId = inappId;
		this.hasPurchase = hasPurchase;
		mInappType = inappType;
	}
}
