package com.ralnelia.netapi.api.util;

/**
 * Told, on the sending thread, whether the log server took a purchase log.
 */
public interface SaveLogListener {

	void onSaveLogResult(boolean saved);
}
