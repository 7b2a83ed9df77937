/*
 * Starts a purchase with the store named by the saved market value. Markets 0, 4 and 8 open
 * GoolgeClient as an activity, passing the chosen item under KEY_STORE_ITEM when one is given.
 * Market 1 sends a purchase command through a new TstoreClient. Market 5 buys the first item id
 * through the shared SamsungClient, and other values do nothing.
 */
package com.ralnelia.inappbilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.inappbilling.google.GoolgeClient;
import com.ralnelia.inappbilling.samsung.SamsungClient;
import com.ralnelia.inappbilling.samsung.SamsungClient.ItemId;
import com.ralnelia.inappbilling.tstore.TstoreClient;

public class PurchaseInapp {

	public static final String KEY_STORE_ITEM = "KEY_STORE_ITEM";
	
	public static void goPurchaseInapp(Context context){
		goPurchaseInapp(context, null);
	}
	
	public static void goPurchaseInapp(Context context, ItemStoreProduct item) {
		
		Intent intent = null;

		int mPrefMarket = TSPreference.getInstance(context).getMarket();

		switch (mPrefMarket) {
		case 0:
		case 4:
		case 8:
			intent = new Intent(context, GoolgeClient.class);

			if(item!=null){
				intent.putExtra(KEY_STORE_ITEM, item);
			}
			break;
		case 1:
			TstoreClient tstoreClient = new TstoreClient(context);
			tstoreClient.setReceiver(new TstoreReceiver(context));
			tstoreClient.command(Consts.COMMAND_PURCHASE);

			break;
		case 5:
			final SamsungClient samsungClient = SamsungClient.getInstance(context);
			samsungClient.setReceiver(new SamsungReceiver(context));

			ItemId itemDetail = samsungClient.getProduct();

			String mItemId = itemDetail.mItemID[0];
			// The context is cast here, so this path needs an Activity.
			samsungClient.startPurchase((Activity)context, 1,itemDetail.mItemGroupID, mItemId);
			
			break;
		default:
			break;
		}

		
		// Only the Google path sets an intent; if launching it throws, dialog 10002 is shown,
		// which again needs an Activity context.
		if (intent != null) {
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				((Activity) context).showDialog(10002);
				e.printStackTrace();
			}
		}
	}

}
