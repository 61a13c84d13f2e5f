/*
 * Runs the ad-bar calls in the order the game's native code would make them and prints the game
 * view's children after each call. The bar views are read from the first child of the activity's
 * content view. The calls run show-before-init, then init, show and hide, first for Astrsk and
 * then for Astrsk2.
 */
package org.cocos2dx.cpp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import jp.maru.mrd.IconCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start: launches AppActivity as Android would, then makes the calls that the
 * game's native code makes through JNI, and prints what is on screen after each one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	private ViewGroup game;

	@Test
	public void start() {
		// Sends android.util.Log output to standard output, so the loader's and ad classes' log
		// lines appear between the printed states.
		ShadowLog.stream = System.out;
		// setup() takes the activity through create, start and resume, so onCreate has already set
		// the content view.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		game = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		print("start");
		// Called before any init to show how a premature show call behaves.
		Astrsk.showAstJni();
		print("Astrsk.showAstJni (before init)");
		Astrsk.initAstJni();
		print("Astrsk.initAstJni");
		Astrsk.showAstJni();
		print("Astrsk.showAstJni");
		Astrsk.hideAstJni();
		print("Astrsk.hideAstJni");
		Astrsk2.showAstJni();
		print("Astrsk2.showAstJni (before init)");
		Astrsk2.initAstJni();
		print("Astrsk2.initAstJni");
		Astrsk2.showAstJni();
		print("Astrsk2.showAstJni");
		Astrsk2.hideAstJni();
		print("Astrsk2.hideAstJni");
	}

	private void print(String call) {
		// Density turns pixel heights back into dp; for example, 160 px at density 2 prints as 80
		// dp.
		float density = game.getResources().getDisplayMetrics().density;
		System.out.println("after " + call + ": game view has " + game.getChildCount() + " bar(s)");
		for (int i = 0; i < game.getChildCount(); i++) {
			ViewGroup bar = (ViewGroup) game.getChildAt(i);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bar.getChildAt(0).getLayoutParams();
			// getRules() is indexed by rule verb, and a zero entry means the rule is not set.
			boolean bottom = params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0;
			// The icon-cell check walks from the bar to its row, then to the row's first slot,
			// then to the slot's first child.
			System.out.println("  bar " + i + ": " + (bar.getVisibility() == View.VISIBLE ? "visible" : "invisible")
					+ ", " + Math.round(params.height / density) + " dp high"
					+ (bottom ? ", aligned to parent bottom" : "")
					+ ", icon cell: " + (((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0)).getChildAt(0) instanceof IconCell));
		}
	}
}
