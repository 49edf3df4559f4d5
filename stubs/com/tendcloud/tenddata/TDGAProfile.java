// Stand-in for the TalkingData SDK's player profile: each setting is logged, not sent.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAProfile {
	public enum ProfileType { ANONYMOUS }

	/**
	 * Holds only the value the bridge passes; TalkingData's Gender also has MALE and FEMALE.
	 */
	public enum Gender { UNKNOW }

	private final String id;

	private TDGAProfile(String id) {
		this.id = id;
	}

	public static TDGAProfile setProfile(String id) {
		Log.i(TalkingDataGA.TAG, "setProfile " + id);
		return new TDGAProfile(id);
	}

	private void log(String field, Object value) {
		Log.i(TalkingDataGA.TAG, "profile " + id + " " + field + " " + value);
	}

	public void setProfileType(ProfileType type) {
		log("type", type);
	}

	public void setGender(Gender gender) {
		log("gender", gender);
	}

	public void setProfileName(String name) {
		log("name", name);
	}

	public void setLevel(int level) {
		log("level", level);
	}

	public void setAge(int age) {
		log("age", age);
	}

	public void setGameServer(String gameServer) {
		log("gameServer", gameServer);
	}
}
