// Stand-in for AdMob's FullScreenContentCallback (an ad service that can't be had here).
package com.google.android.gms.ads;

public class FullScreenContentCallback {
	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError error) {
	}

	public void onAdShowedFullScreenContent() {
	}

	public void onAdImpression() {
	}
}
