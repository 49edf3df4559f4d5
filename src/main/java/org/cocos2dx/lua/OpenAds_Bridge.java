/*
 * Loads and shows one Google Mobile Ads app-open ad through a lazily created singleton. LoadOpenAd
 * reads the ad unit id from application meta-data. It skips loading when that id is missing or a
 * fresh ad is already held, and its callback stores the loaded ad with a timestamp. ShowOpenAd
 * shows the held ad only when it is fresh and nothing is on screen; otherwise it starts a load.
 * The show callbacks track isShowingAd and report events, and dismissal drops the ad and requests
 * the next one, so use cycles through load, show, dismiss and reload.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import com.ayoomi.sdk.AyoomiApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class OpenAds_Bridge {
	private String TAG = "MBLSDK";// debug tag

	private AppOpenAd appOpenAd = null;
	private AppOpenAd.AppOpenAdLoadCallback loadCallback;
	/**
	 * Epoch milliseconds of the last successful load; it stays 0 until the first load, which makes
	 * any held ad look stale.
	 */
	private long loadTime = 0;
	private int timeLimit = 4;// hours after which a loaded ad expires
	/**
	 * Static, so it is shared by all code in the process; it is set in onAdShowedFullScreenContent
	 * and cleared only on dismissal.
	 */
	private static boolean isShowingAd = false;
	/**
	 * Refreshed on every LoadOpenAd call and reused as the ad unit id in the event reports.
	 */
	private static String openId ="";

	/**
	 * The holder class is initialized on the first getInstance call, and JVM class initialization
	 * guarantees that exactly one instance is built, even under concurrent calls.
	 */
	private static class SingletonHolder {
		public static final OpenAds_Bridge INSTANCE = new OpenAds_Bridge();
	}


	private OpenAds_Bridge(){

	}

    public static OpenAds_Bridge getInstance(){
        return SingletonHolder.INSTANCE;
    }

	/** Check for the existence of an available ad. */
	public boolean isAdAvailable() {
		return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(timeLimit);
	}


	/** Utility method to check if ad was loaded more than n hours ago. */
	private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
		// Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is under 4 × 3,600,000 =
		// 14,400,000, so the ad counts as fresh; at exactly 4 hours it is stale.
		long dateDifference = (new Date()).getTime() - this.loadTime;
		long numMilliSecondsPerHour = 3600000;
		return (dateDifference < (numMilliSecondsPerHour * numHours));
	}

	/** Creates and returns ad request. */
	private AdRequest getAdRequest() {
		return new AdRequest.Builder().build();
	}

	public void ShowOpenAd(final Activity activity) {
		// If the app open ad is already showing, do not show the ad again.
		if (isShowingAd || !isAdAvailable()) {
			Log.i(TAG, "Can not show open ad -----");
			this.LoadOpenAd(activity);
			return;
		}
		Log.i(TAG, "Will show open ad -----");

		FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				super.onAdDismissedFullScreenContent();
				Log.i(TAG, "show open ad Dismissed -----");
				// 关闭时尝试加载广告
				// Set the reference to null so isAdAvailable() returns false
				appOpenAd = null;
				isShowingAd = false;
				// The reload only proceeds because appOpenAd was cleared just above; LoadOpenAd
				// refuses to load while isAdAvailable is true.
				OpenAds_Bridge.this.LoadOpenAd(activity);
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError error) {
				super.onAdFailedToShowFullScreenContent(error);
				Log.i(TAG, "show open ad failed -----" + error.toString());
				AyoomiApplication.AdEvent("onAdFailedToShowFullScreenContent_"+error.getMessage(), "OpenAd", "admob", "", openId, "",
						AyoomiApplication.EventValue.FAIL, 0.0);
			}

			@Override
			public void onAdShowedFullScreenContent() {
				super.onAdShowedFullScreenContent();
				isShowingAd = true;
				Log.i(TAG, "show open ad success -----");
                AyoomiApplication.AdEvent("OpenAd", "OpenAd", "admob", "", openId, "",
						AyoomiApplication.EventValue.ENTER, 0.0);
			}

			@Override
			public void onAdImpression() {
				super.onAdImpression();
			}
		};
		// The callback is attached before show so that the show, fail and dismiss events reach it.
		appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
		appOpenAd.show(activity);
	}
	
	public void LoadOpenAd(Activity activity) {
		openId = AyoomiApplication.get_meta_data(activity.getApplication(), "admob_openadid");
		
		Log.i(TAG, "----- google_open_ads = " + openId);
		// With no configured id, nothing is ever loaded, so every ShowOpenAd ends in the
		// cannot-show branch.
		if (openId == null || openId.equals("")) {
			return;
		}
		if(isAdAvailable()){
			return;
		}
		
		// Loading is asynchronous; appOpenAd stays null until onAdLoaded runs, and a ShowOpenAd
		// call made before then sends another load request.
		loadCallback =
				new AppOpenAd.AppOpenAdLoadCallback() {
					@Override
					public void onAdLoaded(AppOpenAd ad) {
						super.onAdLoaded(ad);
						appOpenAd = ad;
						// Starts the timeLimit freshness window that isAdAvailable checks.
						loadTime = (new Date()).getTime();
						Log.i(TAG, "onAdLoaded -----");
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						super.onAdFailedToLoad(loadAdError);
						Log.e(TAG, "onAdFailedToLoad ----- " + loadAdError.toString());
					}
				};
		AdRequest request = getAdRequest();
		AppOpenAd.load(
				activity.getApplicationContext(),
				openId,
				request,
				AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
				this.loadCallback);
	}

}
