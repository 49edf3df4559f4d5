// Stand-in for AdMob's AdError (an ad service that can't be had here): an error with its message.
package com.google.android.gms.ads;

/**
 * Holds only a message; AdMob's AdError also carries an error code and a domain.
 */
public class AdError {
	private final String message;

	public AdError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "AdError: " + message;
	}
}
