// Stand-in for AdMob's AppOpenAd (an ad service that can't be had here): every load gives an ad for
// the unit, and show puts it on screen as a plain Dialog over the activity.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
	public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

	public static class AppOpenAdLoadCallback {
		public void onAdLoaded(AppOpenAd ad) {
		}

		public void onAdFailedToLoad(LoadAdError loadAdError) {
		}
	}

	private final String adUnitId;
	private FullScreenContentCallback callback;

	private AppOpenAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public static void load(Context context, String adUnitId, AdRequest request, int orientation,
			AppOpenAdLoadCallback callback) {
		// Calls onAdLoaded before load returns and never calls onAdFailedToLoad; AdMob loads over
		// the network and reports either callback later.
		callback.onAdLoaded(new AppOpenAd(adUnitId));
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		if (activity.isFinishing()) {
			callback.onAdFailedToShowFullScreenContent(new AdError("activity is finishing"));
			return;
		}
		Dialog dialog = new Dialog(activity);
		dialog.setTitle("Ad " + adUnitId);
		dialog.setOnDismissListener(d -> callback.onAdDismissedFullScreenContent());
		dialog.show();
		callback.onAdShowedFullScreenContent();
		callback.onAdImpression();
	}
}
