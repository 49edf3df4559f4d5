/*
 * One lazily created, process-wide Interaction_Bridge holds the current Activity. setCocos2dx
 * stores it and getCocos2dx returns it, or null before anything is stored.
 */
package org.cocos2dx.lua;

import android.app.Activity;

/**
 * Holds the game's activity, which the start hands in, for the other bridges.
 */
public class Interaction_Bridge {
	private Activity cocos2dx = null;

	/**
	 * The JVM loads this class only on the first getInstance call, so INSTANCE is created once,
	 * lazily, without explicit locking.
	 */
	private static class SingletonHolder {
		public static final Interaction_Bridge INSTANCE = new Interaction_Bridge();
	}

	private Interaction_Bridge(){

	}

	public static Interaction_Bridge getInstance(){
		return SingletonHolder.INSTANCE;
	}

	public void setCocos2dx(Activity activity) {
		cocos2dx = activity;
	}

	public Activity getCocos2dx() {
		return cocos2dx;
	}
}
