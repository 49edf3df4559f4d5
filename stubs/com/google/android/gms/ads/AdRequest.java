// Stand-in for AdMob's AdRequest (an ad service that can't be had here): a request with no options.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
