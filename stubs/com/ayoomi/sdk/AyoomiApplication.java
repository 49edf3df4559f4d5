// Stand-in for the publisher SDK's AyoomiApplication: reads the manifest's meta-data, and logs ad
// events in place of reporting them.
package com.ayoomi.sdk;

import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

public class AyoomiApplication {
	public enum EventValue { ENTER, FAIL }

	public static String get_meta_data(Application application, String key) {
		try {
			return application.getPackageManager().getApplicationInfo(application.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void AdEvent(String name, String placement, String network, String adType, String adUnitId,
			String info, EventValue value, double revenue) {
		Log.i("AyoomiApplication", "AdEvent " + name + " " + placement + " " + network + " " + adType + " "
				+ adUnitId + " " + info + " " + value + " " + revenue);
	}
}
