/*
 * Turns one PurchaseData into a URL-encoded form body on the caller's thread, then posts it on a
 * new thread and gives the SaveLogListener, on that thread, true only for a 2xx status.
 */
package com.ralnelia.netapi.api.util;

import android.content.Context;

import com.ralnelia.game.ordering.util.MultiLangRcs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sends one purchase log to the log server as a form POST, on a background thread.
 */
public class API_SaveLogData {

	private final Context context;
	private final SaveLogListener listener;

	public API_SaveLogData(Context context, SaveLogListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * A null url sends to the string resource log_server_url.
	 */
	public void callAPI(String url, PurchaseData data) {
		if (url == null) {
			url = MultiLangRcs.getString(context, "log_server_url");
		}
		final String target = url;
		// Field names and order are fixed, and each value is UTF-8 percent-encoded; e.g. a
		// clearInfo of "a b&c" goes out as clearInfo=a+b%26c. URLEncoder.encode throws on null, so
		// every field must be set.
		final String body = "packageName=" + encode(data.packageName)
				+ "&marketName=" + encode(data.marketName)
				+ "&versionName=" + encode(data.versionName)
				+ "&clearInfo=" + encode(data.clearInfo)
				+ "&firstLaunchDate=" + encode(data.firstLaunchDate);
		new Thread(new Runnable() {
			@Override
			public void run() {
				listener.onSaveLogResult(post(target, body));
			}
		}).start();
	}

	private static String encode(String value) {
		try {
			// UTF-8 is always supported, so the checked exception is not expected and is rethrown
			// unchecked.
			return URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean post(String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			// getResponseCode sends the request and reads the status. 200 to 299 counts as saved,
			// so 201 gives true and 404 or 500 false.
			int code = connection.getResponseCode();
			return code >= 200 && code < 300;
		} catch (IOException e) {
			// A failure to connect, write or read reports false instead of throwing on the
			// background thread.
			return false;
		} finally {
			// Runs on every path, including failures after openConnection.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
