/*
 * Keeps one shared list of store products built from in-app products. initItem finds each product
 * id in the hint id array, ignoring case. That position picks an icon, an optional sale badge, a
 * hint count and an item type, and the list is rebuilt on each call. getStoreItems returns that
 * live list, and getAdFreeItem searches it for type 0.
 */
package com.ralnelia.inappbilling;

import android.content.Context;

import com.ralnelia.game.ordering.util.TSResourceManager;

import java.util.ArrayList;

public class ItemStoreManager {

	private static ItemStoreManager instance = null;
	Context context;
	int[] itemIndexes;

	/**
	 * Only the first caller's context is kept; later calls return the same instance and ignore
	 * their argument.
	 */
	public static ItemStoreManager getInstance(Context context) {
		if (instance == null) {
			instance = new ItemStoreManager(context);
		}

		return instance;
	}

	ArrayList<ItemStoreProduct> items;

	private ItemStoreManager(Context context) {
		items = new ArrayList<ItemStoreProduct>();
		this.context = context;
	}

	public void initItem(ArrayList<InappProduct> itemProducts) {
		
		String[] hintArray = Consts.getInappHintItemIdArray2(context);

		// Clearing first makes a repeat call replace the list instead of appending duplicates.
		if (items.size() > 0) {
			items.clear();
		}
		
		for(InappProduct p:itemProducts){
			
			// Stays -1 when the product id is absent from the hint array.
			int itemIndex = -1;
			
			for(int i=0; i<hintArray.length; i++){
				if(hintArray[i].equalsIgnoreCase(p.mInappId)){
					itemIndex = i;
					break;
				}
			}

			int resIdIcon;
			int resIdSale;
			int hintCount;
			int itemType;
			if (itemIndex == Consts.HINT_50) {
				resIdIcon = TSResourceManager.r(context, "drawable", "hint_2");
				resIdSale = -1;
				hintCount = 200;
				itemType = 1;
			} else if (itemIndex == Consts.HINT_150) {
				resIdIcon = TSResourceManager.r(context, "drawable", "hint_3");
				resIdSale = TSResourceManager.r(context, "drawable", "sale_30");
				hintCount = 500;
				itemType = 1;
			} else if(itemIndex == Consts.HINT_300){
				resIdIcon = TSResourceManager.r(context, "drawable", "hint_4");
				resIdSale = TSResourceManager.r(context, "drawable", "sale_50");
				hintCount = 1000;
				itemType = 1;
			}else{
				resIdIcon = TSResourceManager.r(context, "drawable", "hint_1");
				resIdSale = -1;
				hintCount = 50;
				itemType = 0;
			}
			
			items.add(new ItemStoreProduct(resIdIcon, resIdSale, hintCount,
					p.mProductName, p.mProductPrice, p.mInappId,
					p.hasPurchase, itemType));
		}
	}

	public ArrayList<ItemStoreProduct> getStoreItems() {
		return items;
	}
	
	/**
	 * Returns the first type-0 entry, or null when the list is empty or has none.
	 */
	public ItemStoreProduct getAdFreeItem(){
		
		ItemStoreProduct itemStoreProduct = null;
		
		for(ItemStoreProduct p:items){
			if(p.mInappType == 0){
				itemStoreProduct = p;
				break;
			}
		}
		
		return itemStoreProduct;
	}
}
