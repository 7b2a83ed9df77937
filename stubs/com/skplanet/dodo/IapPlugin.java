/*
 * Stand-in for T store's IAP SDK (com.skplanet.dodo.IapPlugin), which can't be had here. It has
 * only the members TstoreClient calls and answers on the main thread: product info from the store
 * catalogue (store/catalogue.properties) for the products registered to the app (apps.properties
 * beside this file), purchase history from the purchases recorded with recordPurchase (none unless
 * a test records one), and every payment unpaid (ERROR_UNPAID), or ERROR_PURCHASED_BEFORE for a
 * recorded product. After exit() it takes no more requests.
 */
package com.skplanet.dodo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import store.StoreCatalogue;

public class IapPlugin {

	public static final int ERROR_UNPAID = 1;
	public static final int ERROR_PURCHASED_BEFORE = 2;
	public static final int ERROR_UNKNOWN_PRODUCT = 3;

	/**
	 * The answer to one request: the answer's JSON ({"method":..., "product":[{"id", "name",
	 * "price"}...]}), or an error code and its message.
	 */
	public interface RequestCallback {

		void onResponse(String data);

		void onError(int code, String message);
	}

	private static final Set<String> PURCHASED = new HashSet<String>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private boolean exited;

	private IapPlugin() {
	}

	public static IapPlugin getPlugin(Context context, String environment) {
		return new IapPlugin();
	}

	/**
	 * Records a purchase of the product, as a test's own call.
	 */
	public static void recordPurchase(String productId) {
		PURCHASED.add(productId);
	}

	public void exit() {
		exited = true;
	}

	/**
	 * Reads a request made by CommandBuilder. Null when the plug-in has exited or can't read the
	 * request; the history lists only the recorded ones among the requested ids.
	 */
	public Bundle sendCommandRequest(String request, final RequestCallback callback) {
		if (exited || request == null) {
			return null;
		}
		final String answer;
		try {
			JSONObject json = new JSONObject(request);
			String method = json.getString("method");
			JSONObject param = json.getJSONObject("param");
			JSONArray products = new JSONArray();
			if ("request_product_info".equals(method)) {
				for (String id : productsOf(param.getString("appid"))) {
					String[] found = StoreCatalogue.find(id);
					if (found != null) {
						products.put(new JSONObject().put("id", id).put("name", found[0]).put("price", found[1]));
					}
				}
			} else if ("request_purchase_history".equals(method)) {
				JSONArray ids = param.getJSONArray("product_id");
				for (int i = 0; i < ids.length(); i++) {
					if (PURCHASED.contains(ids.getString(i))) {
						products.put(new JSONObject().put("id", ids.getString(i)));
					}
				}
			} else {
				return null;
			}
			answer = new JSONObject().put("method", method).put("product", products).toString();
		} catch (JSONException e) {
			return null;
		}
		handler.post(() -> callback.onResponse(answer));
		return requestBundle();
	}

	/**
	 * extra1 to extra3 are not read by the stand-in.
	 */
	public Bundle sendPaymentRequest(String appId, String productId, String extra1, String extra2,
			String extra3, final RequestCallback callback) {
		if (exited) {
			return null;
		}
		final int code;
		final String message;
		if (PURCHASED.contains(productId)) {
			code = ERROR_PURCHASED_BEFORE;
			message = "You have bought this product before.";
		} else if (StoreCatalogue.find(productId) == null) {
			code = ERROR_UNKNOWN_PRODUCT;
			message = "T store does not sell this product.";
		} else {
			code = ERROR_UNPAID;
			message = "The payment was not made.";
		}
		handler.post(() -> callback.onError(code, message));
		return requestBundle();
	}

	/**
	 * The products registered to the app in apps.properties (read on each request, so that a
	 * reset of this class's static records leaves it alone).
	 */
	private static String[] productsOf(String appId) {
		Properties apps = new Properties();
		try (InputStream in = IapPlugin.class.getResourceAsStream("apps.properties")) {
			apps.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return apps.getProperty(appId, "").split(",");
	}

	private static Bundle requestBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("req.id", UUID.randomUUID().toString());
		return bundle;
	}
}
