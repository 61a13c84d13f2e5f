package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The game's activity; its content view's first child stands for the game's view, which the
 * icon ads attach to.
 */
public class AppActivity extends Activity {
	private static AppActivity _activity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static so the ad calls reach the activity; it is never cleared, so it keeps the last
		// created one.
		_activity = this;
		// This empty FrameLayout is the game view that the bars join.
		setContentView(new FrameLayout(this));
	}

	public static AppActivity getActivity() {
		return _activity;
	}

	public static Context getContext() {
		return _activity;
	}
}
