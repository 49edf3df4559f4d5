/*
 * Robolectric tests of TalkingData_Bridge.TDApi, which dispatches on a Key constant and reads
 * named arguments from a map. Each test checks, through the messages logged under the tag
 * TalkingData, which TalkingData call was made and with which converted values. They also check
 * that starting AppActivity registers it and that init takes its app id from the manifest.
 * Finally, they check how an unknown key and unreadable numbers fail.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lua.TalkingData_Bridge.Key;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TalkingDataBridgeTest {
	private Activity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** Calls TDApi with the given key and name, value pairs. */
	private static String call(int key, Object... pairs) {
		Map<String, Object> params = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put((String) pairs[i], pairs[i + 1]);
		}
		return TalkingData_Bridge.getInstance().TDApi(key, params, 0);
	}

	/** What the TalkingData stand-in was given. */
	private static List<String> sent() {
		// Returns the messages the TalkingData classes logged, in call order; each message names
		// the call and its arguments.
		return ShadowLog.getLogsForTag("TalkingData").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/**
	 * Building the activity in start has already stored it in Interaction_Bridge; TD_Init returns
	 * success and calls init with the manifest's app id and a channel id.
	 */
	@Test
	public void startHandsActivityToBridgesAndInitReadsManifestAppId() {
		assertSame(activity, Interaction_Bridge.getInstance().getCocos2dx());
		assertEquals("success", call(Key.TD_Init));
		assertEquals(List.of("init TD_APP_ID_PLACEHOLDER play.google.com"), sent());
	}

	@Test
	public void userInfoSetsProfileOfGivenIdOrDeviceId() {
		// Numeric profileId and age and a string level all reach the profile. setProfile comes
		// first, then the fixed type and gender, then each given field in this order.
		call(Key.TD_UserInfo, "profileId", 42, "profileName", "Ann", "level", "3", "age", 20, "gameServer", "s1");
		assertEquals(List.of("setProfile 42", "profile 42 type ANONYMOUS", "profile 42 gender UNKNOW",
				"profile 42 name Ann", "profile 42 level 3", "profile 42 age 20", "profile 42 gameServer s1"), sent());

		// Clearing the log leaves only this part's calls; TD_Init must run first, because
		// getDeviceId is null until init.
		ShadowLog.clear();
		call(Key.TD_Init);
		call(Key.TD_UserInfo);
		assertNotNull(TalkingDataGA.getDeviceId());
		// Index 1 is used because the init line comes first; without a profileId, the profile is
		// keyed by the device id.
		assertEquals("setProfile " + TalkingDataGA.getDeviceId(), sent().get(1));
	}

	@Test
	public void virtualCurrency() {
		// Numbers arrive as Double or Integer and are logged as doubles: 100 becomes 100.0, and
		// the reward's 5 becomes 5.0.
		call(Key.TD_ChargeRequest, "orderId", "o1", "iapId", "gems", "currencyAmount", 0.99, "currencyType", "USD",
				"virtualCurrencyAmount", 100, "paymentType", "play");
		call(Key.TD_ChargeSuccess, "orderId", "o1");
		call(Key.TD_Reward, "currencyAmount", 5, "reason", "daily");
		assertEquals(List.of("onChargeRequest o1 gems 0.99 USD 100.0 play", "onChargeSuccess o1", "onReward 5.0 daily"),
				sent());
	}

	@Test
	public void items() {
		// itemNumber as the int 2 or the string "1" both give an int count, and the price 30 is
		// logged as 30.0.
		call(Key.TD_Purchase, "item", "sword", "itemNumber", 2, "priceInVirtualCurrency", 30);
		call(Key.TD_Use, "item", "sword", "itemNumber", "1");
		assertEquals(List.of("onPurchase sword 2 30.0", "onUse sword 1"), sent());
	}

	@Test
	public void missions() {
		call(Key.TD_Begin, "missionId", "m1");
		call(Key.TD_Completed, "missionId", "m1");
		call(Key.TD_Failed, "missionId", "m2", "cause", "boss");
		assertEquals(List.of("onBegin m1", "onCompleted m1", "onFailed m2 boss"), sent());
	}

	@Test
	public void eventIsSentWithoutEventIdAmongItsParameters() {
		// eventId names the event and is left out of the logged parameters, so only stage=3
		// remains.
		call(Key.TD_Event, "eventId", "e1", "stage", 3);
		assertEquals(List.of("onEvent e1 {stage=3}"), sent());
	}

	@Test
	public void unknownKeyAndUnreadableNumbers() {
		// Key 11 matches no call, so TDApi returns null. A level of 3.0 and a reward with no
		// currencyAmount both end in NumberFormatException rather than a default.
		assertNull(call(11));
		assertThrows(NumberFormatException.class, () -> call(Key.TD_UserInfo, "level", 3.0));
		assertThrows(NumberFormatException.class, () -> call(Key.TD_Reward, "reason", "daily"));
	}
}
