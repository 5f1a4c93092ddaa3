/*
 * Ad listener whose callbacks all do nothing, so a subclass overrides only what it needs, as App
 * does with onAdLoaded.
 */
package com.evrelia.apilistadecompras;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
    private Context mContext;

    public ToastAdListener(Context context) {
        this.mContext = context;
    }
   
		@Override
        public void onAdLoaded() {
        }

		@Override
        public void onAdFailedToLoad(int errorCode) {
        }

		@Override
        public void onAdOpened() {
        }

		@Override
        public void onAdClosed() {
        }

		@Override
        public void onAdLeftApplication() {
        }

}
