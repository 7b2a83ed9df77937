package com.ralnelia.inappbilling.google;

/**
 * The outcome of a billing request: the store's response code (0 is success) and a message.
 */
public class IabResult {

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public int getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}
}
