/*
 * Maps numeric API keys from the game side onto TalkingData game-analytics calls. TDApi switches
 * on a Key constant and passes the untyped params map to one handler. Each handler converts map
 * entries with String.valueOf, parses the numbers, calls one static TalkingData API and returns
 * "success". The singleton captures its activity from Interaction_Bridge the first time it is
 * obtained. TDInit passes that activity, the app id read from manifest meta-data and the channel
 * to TalkingDataGA.init.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAProfile;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;

/**
 * TalkingData SDK 封装
 */
public class TalkingData_Bridge
{
	/**
	 * Talking Data 配置信息
	 */
	public static class Constants {
		/**
		 * Used as the app id when the package lookup in TDInit throws.
		 */
		public static final String AppId = "YOUR_TALKINGDATA_APP_ID";
		/**
		 * Passed unchanged to TalkingDataGA.init as the channel.
		 */
		public static final String ChannelId = "play.google.com";
	}

	/**
	 * Talking Data API Keys
	 */
	public static class Key
	{
		/**
		 * Numbers 0 to 10, each matched by exactly one case in TDApi; callers must send these
		 * exact values.
		 */
		public static final int TD_Init          =  0;
		public static final int TD_UserInfo      =  1;
		public static final int TD_ChargeRequest =  2;
		public static final int TD_ChargeSuccess =  3;
		public static final int TD_Reward        =  4;
		public static final int TD_Purchase      =  5;
		public static final int TD_Use           =  6;
		public static final int TD_Begin         =  7;
		public static final int TD_Completed     =  8;
		public static final int TD_Failed        =  9;
		public static final int TD_Event         = 10;
	}

	/**
	 * Fixed when the singleton is constructed, so it is whatever activity getCocos2dx returned at
	 * the first getInstance call.
	 */
	private Activity activity;

	private TalkingData_Bridge()
	{
		activity = Interaction_Bridge.getInstance().getCocos2dx();
	}

    public static TalkingData_Bridge getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder
    {
        public static final TalkingData_Bridge INSTANCE = new TalkingData_Bridge();
    }

	/**
	 * Talking Data 功能调用
	 * @param apiKey - 功能编号
	 * @param params - 参数
	 * @param callbackId - 回调函数ID
	 */
	public String TDApi(int apiKey, Map<String, Object> params, int callbackId)
	{
		// There is no default case, so any key outside 0 to 10 returns null and makes no
		// TalkingData call.
		String result = null;
		
		Tool.i("xxxxx -> TDApi apiType = %d;", apiKey);
		
		switch (apiKey) 
		{
			case Key.TD_Init:
				result = TDInit(params, callbackId);
				break;
			case Key.TD_UserInfo:
				result = TDUserInfo(params, callbackId);
				break;
			case Key.TD_ChargeRequest:
				result = TDChargeRequest(params, callbackId);
				break;
			case Key.TD_ChargeSuccess:
				result = TDChargeSuccess(params, callbackId);
				break;
			case Key.TD_Reward:
				result = TDReward(params, callbackId);
				break;
			case Key.TD_Purchase:
				result = TDPurchase(params, callbackId);
				break;
			case Key.TD_Use:
				result = TDUse(params, callbackId);
				break;
			case Key.TD_Begin:
				result = TDBegin(params, callbackId);
				break;
			case Key.TD_Completed:
				result = TDCompleted(params, callbackId);
				break;
			case Key.TD_Failed:
				result = TDFailed(params, callbackId);
				break;
			case Key.TD_Event:
				result = TDEvent(params, callbackId);
				break;
		}
		return result;
	}


	/**
	 * Talking Data 初始化相关功能
	 * @param  params - 参数
	 * @param callbackId - 回调函数ID
	 */
	public String TDInit( Map<String, Object> params, int callbackId)
	{
		String appId = Constants.AppId;
		String channelId = Constants.ChannelId;

		try
		{
			// GET_META_DATA is what fills appInfo.metaData; without that flag the bundle is not
			// populated.
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			appId = appInfo.metaData.getString("TD_AppId");
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// Only NameNotFoundException is caught; this branch restores the constant app id.
			Tool.e("AndroidMainfest 的缺少 TD_AppId" , e);
			appId = Constants.AppId;
		}

		Tool.i("TalkingData AppId:" + appId);
		
		TalkingDataGA.init(activity, appId, channelId);
		
		return "success";
	}

	/**
	 * 设置玩家属性
	 * @param  params - 参数
	 * @param callbackId - 回调函数ID
	 */
	public String TDUserInfo( Map<String, Object> params, int callbackId)
	{
		String deviceId = TalkingDataGA.getDeviceId();
		// A present profileId is stringified, so 42 becomes "42"; when the key is absent the
		// TalkingData device id is used instead.
		String userId = params.containsKey("profileId") ? String.valueOf(params.get("profileId")) : deviceId;
		TDGAProfile tdGaProfile = TDGAProfile.setProfile(userId);
		// Every profile is marked anonymous with unknown gender; only the name, level, age and
		// server come from params.
		tdGaProfile.setProfileType(TDGAProfile.ProfileType.ANONYMOUS);
		tdGaProfile.setGender(TDGAProfile.Gender.UNKNOW);
		
		if(params.containsKey("profileName"))
		{
			tdGaProfile.setProfileName(String.valueOf(params.get("profileName")));
		}
		
		if(params.containsKey("level"))
		{
			// Parsing through a string accepts both the Integer 5 and the String "5"; a
			// non-numeric value throws NumberFormatException, which is not caught here or in
			// TDApi.
			tdGaProfile.setLevel(Integer.valueOf(String.valueOf(params.get("level"))));
		}
		
		if(params.containsKey("age"))
		{
			tdGaProfile.setAge(Integer.valueOf(String.valueOf(params.get("age"))));
		}
		
		if(params.containsKey("gameServer"))
		{
			tdGaProfile.setGameServer(String.valueOf(params.get("gameServer")));
		}
		
		return "success";
	}

	/**
	 * 通知请求支付
	 * @param  params - 参数
	 * @param callbackId - 回调函数ID
	 */
	public String TDChargeRequest( Map<String, Object> params, int callbackId)
	{
		// A missing key becomes the text "null" through String.valueOf, so a missing orderId is
		// reported as "null", while a missing amount makes Double.valueOf("null") throw
		// NumberFormatException.
		TDGAVirtualCurrency.onChargeRequest(
				String.valueOf(params.get("orderId")),
				String.valueOf(params.get("iapId")), 
				Double.valueOf(String.valueOf(params.get("currencyAmount"))), 
				String.valueOf(params.get("currencyType")),
				Double.valueOf(String.valueOf(params.get("virtualCurrencyAmount"))), 
				String.valueOf(params.get("paymentType")));
		
		return "success";
	}
	
	/**
	 * 通知支付成功
	 * @param  params - 参数
	 * @param callbackId - 回调函数ID
	 */
	public String TDChargeSuccess( Map<String, Object> params, int callbackId)
	{
		// Only the orderId is sent; it should equal the orderId given to TDChargeRequest for the
		// same purchase.
		TDGAVirtualCurrency.onChargeSuccess(String.valueOf(params.get("orderId")));
		return "success";
	}

	/**
	 * 奖励
	 * @param  params - 参数
	 * @param callbackId - 回调函数ID
	 */
	public String TDReward( Map<String, Object> params, int callbackId)
	{
		// For example, currencyAmount 50 is parsed to 50.0 and reported with its reason string.
		TDGAVirtualCurrency.onReward(
				Double.valueOf(String.valueOf(params.get("currencyAmount"))), 
				String.valueOf(params.get("reason")));
		
		return "success";
	}

	/**
	 * 购买道具
	 * @param  params - 参数
	 * @param callbackId - 回调函数ID
	 */
	public String TDPurchase( Map<String, Object> params, int callbackId)
	{
		// itemNumber must be an integer string, and priceInVirtualCurrency a decimal, for example
		// "3" and "12.5".
		TDGAItem.onPurchase(
				String.valueOf(params.get("item")), 
				Integer.valueOf(String.valueOf(params.get("itemNumber"))), 
				Double.valueOf(String.valueOf(params.get("priceInVirtualCurrency"))));
		
		return "success";
	}

	/**
	 * 使用道具
	 * @param  params - 参数
	 * @param callbackId - 回调函数ID
	 */
	public String TDUse( Map<String, Object> params, int callbackId)
	{
		// Records consumption of itemNumber units of the named item.
		TDGAItem.onUse(
				String.valueOf(params.get("item")), 
				Integer.valueOf(String.valueOf(params.get("itemNumber"))));
		return "success";
	}

	/**
	 * 任务开始
	 * @param  params - 参数
	 * @param callbackId - 回调函数ID
	 */
	public String TDBegin ( Map<String, Object> params, int callbackId)
	{
		// The missionId string links this start to the later completed or failed report.
		TDGAMission.onBegin(String.valueOf(params.get("missionId")));
		return "success";
	}

	/**
	 * 任务完成
	 * @param  params - 参数
	 * @param callbackId - 回调函数ID
	 */
	public String TDCompleted( Map<String, Object> params, int callbackId)
	{
		TDGAMission.onCompleted(String.valueOf(params.get("missionId")));
		return "success";
	}

	/**
	 * 任务失败
	 * @param  params - 参数
	 * @param callbackId - 回调函数ID
	 */
	public String TDFailed( Map<String, Object> params, int callbackId)
	{
		// The cause is stringified like the id, so a missing cause is sent as "null".
		TDGAMission.onFailed(String.valueOf(params.get("missionId")), String.valueOf(params.get("cause")));
		return "success";
	}

	/**
	 * 自定义事件
	 * @param  params - 参数
	 * @param callbackId - 回调函数ID
	 */
	public String TDEvent( Map<String, Object> params, int callbackId)
	{
		// remove takes eventId out of the caller's map, so the remaining entries become the event
		// attributes; {eventId: "levelUp", level: 3} is sent as event "levelUp" with {level: 3}.
		TalkingDataGA.onEvent(String.valueOf(params.remove("eventId")), params);
		return "success";
	}
}
