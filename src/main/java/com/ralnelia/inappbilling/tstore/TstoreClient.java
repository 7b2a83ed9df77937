/*
 * Wraps the IapPlugin for one store session. The constructor loads a localized error text, builds
 * the app and product ids and obtains the plugin in the release environment. command turns a
 * command code into a request string and sends it as a payment or command request. On failure it
 * reports RESULT_ERR_UNKNOWN to the receiver and exits the plugin; replies go to PaymentReceiver
 * or CommandReceiver, which are handed this client.
 */
package com.ralnelia.inappbilling.tstore;

import android.content.Context;
import android.os.Bundle;

import com.skplanet.dodo.IapPlugin;
import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.inappbilling.Consts;
import com.ralnelia.inappbilling.OnInAppBillingReceiver;
import com.ralnelia.inappbilling.tstore.helper.CommandBuilder;

public class TstoreClient {

	/**
	 * client environment
	 */
	private String environment = "release";

	/**
	 * context
	 */
	Context context;
	

	/**
	 * SKPlanetIapPlugin
	 */
	private IapPlugin plugin;

	/**
	 * Set from "req.id" in the reply to the last payment request; missing or empty means that
	 * request failed.
	 */
	private String requestId;

	/**
	 * Code of the latest command, passed back with each failure report.
	 */
	int lastCommand;

	/**
	 * App id and four product ids from buildProductInfo; null when the target language matches no
	 * case.
	 */
	ItemId productInfo;

	public ItemId getProductInfo() {
		return productInfo;
	}

	private String serverKey = null;

	OnInAppBillingReceiver receiver = null;
	/**
	 * Localized str_err_inapp_request text sent with every failure report.
	 */
	final String errorMessage;
	
	public TstoreClient(Context context) {
		super();
		this.context = context;
		errorMessage = MultiLangRcs.getString(context, "str_err_inapp_request");					
		init();	
	}

	/**
	 * Does nothing when no plugin was obtained.
	 */
	final void exitPlugin(){
		
		if( plugin!=null ){
			plugin.exit();
		}
	}

	/**
	 * The package name wins over language: a name containing lite gets the lite app id, one
	 * containing pro but not lite gets the pro id, and both share one product id list. Otherwise
	 * target languages 1 to 10 each pick a set; for example language 3 gives TSTORE_APP_ID_3 with
	 * TSTORE_PRODUCT_ID_3_1 to 3_4.
	 */
	private ItemId buildProductInfo()
	{
		ItemId mProdInfo = new ItemId();

		String packageName = context.getPackageName();

		if( packageName.contains("lite") || packageName.contains("pro")){
			
			if( packageName.contains("lite") ){
				mProdInfo.app_id = "TSTORE_APP_ID_LITE";
				mProdInfo.inapp_pid = new String[] {"TSTORE_PRODUCT_ID_11_1","TSTORE_PRODUCT_ID_11_2","TSTORE_PRODUCT_ID_11_3","TSTORE_PRODUCT_ID_11_1" };
			}else{
				mProdInfo.app_id = "TSTORE_APP_ID_PRO";
				mProdInfo.inapp_pid = new String[] {"TSTORE_PRODUCT_ID_11_1","TSTORE_PRODUCT_ID_11_2","TSTORE_PRODUCT_ID_11_3","TSTORE_PRODUCT_ID_11_1" };
			}
			
		}else{

			switch (TSPreference.getInstance(context).getTargetLanguage()) {
			case 1:
					mProdInfo.app_id = "TSTORE_APP_ID_1";
					mProdInfo.inapp_pid = new String[] {"TSTORE_PRODUCT_ID_1_1", "TSTORE_PRODUCT_ID_1_2", "TSTORE_PRODUCT_ID_1_3", "TSTORE_PRODUCT_ID_1_4" };
				break;
			case 2:
					mProdInfo.app_id = "TSTORE_APP_ID_2";
					mProdInfo.inapp_pid = new String[] {"TSTORE_PRODUCT_ID_2_1", "TSTORE_PRODUCT_ID_2_2", "TSTORE_PRODUCT_ID_2_3", "TSTORE_PRODUCT_ID_2_4" };
				break;
			case 3:	
					mProdInfo.app_id = "TSTORE_APP_ID_3";
					mProdInfo.inapp_pid = new String[] { "TSTORE_PRODUCT_ID_3_1", "TSTORE_PRODUCT_ID_3_2", "TSTORE_PRODUCT_ID_3_3", "TSTORE_PRODUCT_ID_3_4" };
				break;
			case 4:
					mProdInfo.app_id = "TSTORE_APP_ID_4";
					mProdInfo.inapp_pid = new String[] { "TSTORE_PRODUCT_ID_4_1", "TSTORE_PRODUCT_ID_4_2", "TSTORE_PRODUCT_ID_4_3", "TSTORE_PRODUCT_ID_4_4" };
				break;
			case 5:
					mProdInfo.app_id = "TSTORE_APP_ID_5";
					mProdInfo.inapp_pid = new String[] { "TSTORE_PRODUCT_ID_5_1", "TSTORE_PRODUCT_ID_5_2", "TSTORE_PRODUCT_ID_5_3", "TSTORE_PRODUCT_ID_5_4" };
				break;
			case 6:
					mProdInfo.app_id = "TSTORE_APP_ID_6";
					mProdInfo.inapp_pid = new String[] { "TSTORE_PRODUCT_ID_6_1", "TSTORE_PRODUCT_ID_6_2", "TSTORE_PRODUCT_ID_6_3", "TSTORE_PRODUCT_ID_6_4" };
				break;
			case 7:
					mProdInfo.app_id = "TSTORE_APP_ID_7";
					mProdInfo.inapp_pid = new String[] { "TSTORE_PRODUCT_ID_7_1", "TSTORE_PRODUCT_ID_7_2", "TSTORE_PRODUCT_ID_7_3", "TSTORE_PRODUCT_ID_7_4" };
				break;
			case 8:
					mProdInfo.app_id = "TSTORE_APP_ID_8";
					mProdInfo.inapp_pid = new String[] { "TSTORE_PRODUCT_ID_8_1", "TSTORE_PRODUCT_ID_8_2", "TSTORE_PRODUCT_ID_8_3", "TSTORE_PRODUCT_ID_8_4" };
				break;
			case 9:
					mProdInfo.app_id = "TSTORE_APP_ID_9";
					mProdInfo.inapp_pid = new String[] { "TSTORE_PRODUCT_ID_9_1", "TSTORE_PRODUCT_ID_9_2", "TSTORE_PRODUCT_ID_9_3", "TSTORE_PRODUCT_ID_9_4" };
				break;
			case 10:
					mProdInfo.app_id = "TSTORE_APP_ID_10";
					mProdInfo.inapp_pid = new String[] { "TSTORE_PRODUCT_ID_10_1", "TSTORE_PRODUCT_ID_10_2", "TSTORE_PRODUCT_ID_10_3", "TSTORE_PRODUCT_ID_10_1" };
				break;
			default:
				// Any other target language yields null.
				mProdInfo = null;
			}
		}
		
		return mProdInfo;
	}
 
	/**
	 * 초기화
	 */
	public void init() {
		
		// Runs from the constructor; buildRequest and processPurchase rely on both fields set
		// here.
		productInfo = buildProductInfo();

		plugin = IapPlugin.getPlugin(context, environment);
	}

	/**
	 * 구매내역 요청 및 구매
	 */
	public void command(int param)
	{
		String commandParam;

		// Recorded before sending so failure reports below carry this code.
		lastCommand = param;

		commandParam = buildRequest(param);

		// The default branch sits first but only covers codes other than COMMAND_PURCHASE.
		switch (param)
		{
		default:
			if (!processCommand(param, commandParam))
			{
				if( receiver!=null){
					receiver.onInAppBillingResult(lastCommand, Consts.RESULT_ERR_UNKNOWN,errorMessage );
				}
				exitPlugin();
			}
			break;
		case Consts.COMMAND_PURCHASE:
			if (!processPurchase(commandParam))
			{
				if( receiver!=null){
					receiver.onInAppBillingResult(lastCommand, Consts.RESULT_ERR_UNKNOWN,errorMessage );
				}
				exitPlugin();
			}
			break;
		}
	}

	public void setReceiver( OnInAppBillingReceiver r){
		receiver=r;		
	}
	
	/**
	 * 구매내역 요청 및 구매
	 */
	public boolean processCommand(int param, String parameter)
	{
		// A non-null Bundle only means the plugin accepted the request; the result arrives later
		// through CommandReceiver.
		GameManager.e("parameter : "+ parameter);		
		
		lastCommand = param;

		Bundle ret = plugin.sendCommandRequest(parameter, new CommandReceiver(this));

		return ret != null;
	}

	/**
	 * 구매내역 요청 및 구매 결제
	 */
	public boolean processPurchase(String authInfo)
	{
		// For a purchase, authInfo is the first product id returned by buildRequest, and the
		// payment is made against productInfo.app_id.
		GameManager.e("[TStoreClient] processPurchase() : " + authInfo );
		
		Bundle ret = plugin.sendPaymentRequest(productInfo.app_id, authInfo, null, null, null, new PaymentReceiver(this));

		if (ret == null) {
			return false;
		}

		requestId = ret.getString("req.id");
		
		return (requestId != null && requestId.length() != 0);
	}

	/**
	 * build request command
	 * 구매내역 요청및 구매
	 * 
	 * @return
	 */
	private String buildRequest(int command)
	{
		// A purchase sends the first product id unchanged, history asks for every product id of
		// the app, product info and product list both ask for the app's products, and unknown
		// codes give null.
		CommandBuilder cmd = new CommandBuilder();
		
		String ret = productInfo.inapp_pid[0];
		
		switch (command)
		{
			case Consts.COMMAND_PURCHASE:
				break;
			case Consts.COMMAND_REQUEST_PURCHASE_HISTORY:
				ret = cmd.requestPurchaseHistory(productInfo.app_id, productInfo.inapp_pid);
				break;
			case Consts.COMMAND_REQUEST_PRODUCT_INFO:
			case Consts.COMMAND_REQUEST_PRODUCT_LIST:
				ret = cmd.requestProductInfo(productInfo.app_id);
				break;
			default:
				ret = null;
		}
		return ret;
	}
	
}
