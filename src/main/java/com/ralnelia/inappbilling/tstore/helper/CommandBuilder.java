package com.ralnelia.inappbilling.tstore.helper;

import com.ralnelia.game.ordering.main.GameManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * The command requests the T store plug-in reads: a JSON object with the method and its
 * parameters, e.g. {"method":"request_purchase_history","param":{"appid":"A","product_id":["P1","P2"]}}.
 */
public class CommandBuilder {

	public String requestProductInfo(String appId) {
		return build("request_product_info", appId, null);
	}

	public String requestPurchaseHistory(String appId, String[] productIds) {
		return build("request_purchase_history", appId, productIds);
	}

	/**
	 * product_id is left out when productIds is null. Null when the request can't be built.
	 */
	private String build(String method, String appId, String[] productIds) {
		try {
			JSONObject param = new JSONObject().put("appid", appId);
			if (productIds != null) {
				param.put("product_id", new JSONArray(Arrays.asList(productIds)));
			}
			return new JSONObject().put("method", method).put("param", param).toString();
		} catch (JSONException e) {
			GameManager.e("[CommandBuilder] " + e);
			return null;
		}
	}
}
