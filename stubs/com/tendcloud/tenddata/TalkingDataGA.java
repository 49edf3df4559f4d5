// Stand-in for the TalkingData analytics SDK (a service that can't be had here): each call logs,
// under the tag TalkingData, what would have been sent.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {
	static final String TAG = "TalkingData";
	private static String deviceId;

	public static void init(Context context, String appId, String channelId) {
		deviceId = UUID.randomUUID().toString();
		Log.i(TAG, "init " + appId + " " + channelId);
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static void onEvent(String eventId, Map<String, Object> parameters) {
		Log.i(TAG, "onEvent " + eventId + " " + parameters);
	}
}
