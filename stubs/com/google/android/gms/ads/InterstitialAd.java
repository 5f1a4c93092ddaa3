/*
 * Stand-in for Google Mobile Ads, which no registry reached here serves. There is no ad server:
 * every load tells the listener that no ad loaded, isLoaded stays false and show shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	/** The code a load gets when no ad is there to fill the slot. */
	private static final int ERROR_NO_FILL = 3;

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/**
	 * Calls back at once; the library calls back later.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onAdFailedToLoad(ERROR_NO_FILL);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
