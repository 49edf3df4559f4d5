/*
 * Registers each newly created launcher activity with the Interaction_Bridge singleton, so a
 * recreated activity replaces the one stored before.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity; it hands itself to Interaction_Bridge so that the bridges reach it.
 * In the game the engine's scripts call the bridges; the engine is not part of this project.
 */
public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Interaction_Bridge.getInstance().setCocos2dx(this);
	}
}
