/*
 * Stand-in for Google Mobile Ads, which no registry reached here serves: an ad service is not
 * rebuilt. Only the callbacks that the app's listeners override.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
