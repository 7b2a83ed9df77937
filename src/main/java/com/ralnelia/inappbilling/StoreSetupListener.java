/*
 * Continues once billing setup finishes. It restarts a 30-second InventoryTimeoutTask on the
 * shared ProductInfo timer. Failed setup, no network or an empty SKU list disposes info and
 * reports a null list with -1. Otherwise it starts an asynchronous inventory query answered by
 * InventoryQueryListener.
 */
package com.ralnelia.inappbilling;

import android.content.Context;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.inappbilling.google.IabHelper.OnIabSetupFinishedListener;
import com.ralnelia.inappbilling.google.IabResult;

import java.util.ArrayList;
import java.util.Timer;

class StoreSetupListener implements OnIabSetupFinishedListener {

	final ProductInfo info;
	private final Context context;
	private final int queryType;
	
	StoreSetupListener(ProductInfo info,Context context,int queryType) {
		this.info = info;
		this.context=context;
		this.queryType=queryType;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {

		// Cancelling the earlier timer keeps only one timeout pending per ProductInfo.
		if( info.timer!=null ){
			info.timer.cancel();
		}
		
		// The timeout is armed before the failure checks, so it is scheduled on every path.
		info.timer=new Timer();
		info.timer.schedule( new InventoryTimeoutTask(this), 30*1000);
		
		if (!result.isSuccess()) {
							
			info.dispose();
			info.listener.onReceivedList(null, -1);

			return;
			
		} else {			
							
			if (!GameManager.isNetworAvaliable(context)) {
				info.dispose();
				info.listener.onReceivedList(null, -1);
			} else {
			
				ArrayList<String> moreItemSkus = new ArrayList<String>();
				
				// Type 0 queries every in-app id; any other type queries the hint ids, preceded by
				// the first in-app id when the lite flag is set.
				if( queryType==0 ){
				
					for (String inappId : Consts.getInappItemIdArray(context)) {
						moreItemSkus.add(inappId);
					}
					
				}else{
				
					if (TSPreference.getInstance(context).getLiteVersion()) { 
						moreItemSkus.add(Consts.getInappItemIdArray(context)[0]);
					}
					
					for (String inappId : Consts.getInappHintItemIdArray2(context)) {
						moreItemSkus.add(inappId);
					}
				}
				
				if( moreItemSkus.size() == 0 ){
					info.dispose();
					info.listener.onReceivedList(null, -1);
				}else{
					info.iabHelper.queryInventoryAsync( true, moreItemSkus,
							new InventoryQueryListener(this,moreItemSkus,queryType));
				}
			}
		}
	}

}
