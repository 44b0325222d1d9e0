// Stand-in for Google's ad SDK interstitial (not served here): no network; every load reports
// no fill to its listener, so nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
