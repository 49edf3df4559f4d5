/*
 * Robolectric tests of the OpenAds_Bridge singleton. They check that a load keeps one ad only when
 * the manifest gives an ad unit id, and that a show first loads, then opens the ad once and
 * reports ENTER. They also check that closing the ad loads a fresh one, that a failed show reports
 * FAIL and keeps the ad, and that an ad expires after four hours. Ad events are read back from the
 * log under the tag AyoomiApplication. Private bridge state is read and reset through reflection.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class OpenAdsBridgeTest {
	/**
	 * getInstance returns the one shared bridge, so its state carries over from test to test and
	 * must be reset in start.
	 */
	private final OpenAds_Bridge ads = OpenAds_Bridge.getInstance();
	private Activity activity;

	/** The bridge is one instance for the whole run: each test starts with no ad and none showing. */
	@Before
	public void start() throws Exception {
		// Clears the loaded ad, so no test inherits an ad that an earlier test loaded.
		field("appOpenAd").set(ads, null);
		// The null target works only because isShowingAd is static; resetting it stops an ad left
		// open by an earlier test from blocking new shows.
		field("isShowingAd").set(null, false);
		// setup runs onCreate, so AppActivity also registers itself with Interaction_Bridge before
		// each test.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private static Field field(String name) throws Exception {
		// getDeclaredField finds private fields declared on OpenAds_Bridge itself, and
		// setAccessible lets the test read and write them.
		Field field = OpenAds_Bridge.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static List<String> adEvents() {
		// Returns the messages AyoomiApplication.AdEvent logged under its class name, in call
		// order.
		return ShadowLog.getLogsForTag("AyoomiApplication").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/**
	 * A first load gives an ad, and a second load keeps the same instance; with admob_openadid
	 * empty or removed, a load leaves no ad.
	 */
	@Test
	public void loadKeepsAnAdOnlyWithAnId() throws Exception {
		ads.LoadOpenAd(activity);
		assertTrue(ads.isAdAvailable());
		Object ad = field("appOpenAd").get(ads);
		ads.LoadOpenAd(activity);
		assertSame(ad, field("appOpenAd").get(ads));

		field("appOpenAd").set(ads, null);
		// Changes the meta-data that the package manager returns for this app, which is where the
		// ad unit id is looked up.
		Bundle metaData = shadowOf(activity.getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
		metaData.putString("admob_openadid", "");
		ads.LoadOpenAd(activity);
		assertFalse(ads.isAdAvailable());
		metaData.remove("admob_openadid");
		ads.LoadOpenAd(activity);
		assertFalse(ads.isAdAvailable());
	}

	/**
	 * A show with no ad only starts a load. The next show opens the ad and logs one ENTER event,
	 * and a show while the ad is open is ignored. Closing the ad loads a new instance for the next
	 * show.
	 */
	@Test
	public void showRefusesUntilReadyShowsOnceAndLoadsNextOnClose() throws Exception {
		ads.ShowOpenAd(activity);
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(ads.isAdAvailable());
		Object shown = field("appOpenAd").get(ads);

		ads.ShowOpenAd(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Traced through AdEvent's format: name and placement OpenAd, network admob, empty adType,
		// the unit id, empty info, ENTER, then revenue 0.0; the doubled spaces are the empty
		// fields.
		assertEquals(List.of("AdEvent OpenAd OpenAd admob  OPEN_AD_UNIT_ID_PLACEHOLDER  ENTER 0.0"), adEvents());
		ads.ShowOpenAd(activity);
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals(1, adEvents().size());

		dialog.dismiss();
		// Dialog delivers its dismiss listener through a main-looper message, so the looper must
		// run before the dismiss callback and the reload can happen.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ads.isAdAvailable());
		assertNotSame(shown, field("appOpenAd").get(ads));
		ads.ShowOpenAd(activity);
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void failedShowReportsFailAndKeepsTheAd() {
		ads.LoadOpenAd(activity);
		// finish makes isFinishing true, which is the case where AppOpenAd.show reports a failure
		// instead of opening a dialog.
		activity.finish();
		ads.ShowOpenAd(activity);
		assertNull(ShadowDialog.getLatestDialog());
		// The event name is onAdFailedToShowFullScreenContent_ followed by the error message.
		assertTrue(adEvents().get(0).startsWith("AdEvent onAdFailedToShowFullScreenContent_activity is finishing"));
		assertTrue(adEvents().get(0).endsWith(" FAIL 0.0"));
		// A failed show leaves the ad in place for a later attempt.
		assertTrue(ads.isAdAvailable());
	}

	@Test
	public void adExpiresFourHoursAfterLoad() throws Exception {
		ads.LoadOpenAd(activity);
		// fourHours is 14,400,000 ms; loadTime holds a currentTimeMillis value, so moving it back
		// ages the ad.
		long fourHours = 4 * 3600000L;
		// An ad loaded 3 h 59 min ago is still available.
		field("loadTime").set(ads, System.currentTimeMillis() - fourHours + 60000);
		assertTrue(ads.isAdAvailable());
		// One millisecond past four hours, the ad has expired.
		field("loadTime").set(ads, System.currentTimeMillis() - fourHours - 1);
		assertFalse(ads.isAdAvailable());
	}
}
