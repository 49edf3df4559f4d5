// Stand-in for AdMob's LoadAdError (an ad service that can't be had here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
	public LoadAdError(String message) {
		super(message);
	}
}
