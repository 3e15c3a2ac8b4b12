package com.welnevik.logiapps;

/**
 * Notified when the work class selection has completed.
 */
public interface WorkClassSelectionCompletedListener {
	/**
	 * Takes no arguments, so nothing about the selection is passed with the call.
	 */
	void onWorkClassSelectionCompleted();
}
