/*
 * Checks the icon ad bars on a freshly launched activity. It covers the order of the init, show
 * and hide calls, repeated init calls, the height of each bar, and how the icon slot's margins
 * depend on screen width and size qualifiers.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jp.maru.mrd.IconCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AstrskTest {
	private AppActivity activity;

	/** Launches the app as Android does, with the ad classes' statics cleared as in a new process. */
	private ViewGroup launch() throws Exception {
		// Clears each ad class's static loader through reflection, so every test starts without a
		// loader, as a new process would.
		for (Class<?> c : new Class<?>[] {Astrsk.class, Astrsk2.class}) {
			java.lang.reflect.Field f = c.getDeclaredField("_iconLoader");
			f.setAccessible(true);
			f.set(null, null);
		}
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static ViewGroup row(ViewGroup game, int bar) {
		// A bar's first child is its row, whose layout params hold the height and the
		// bottom-alignment rule.
		return (ViewGroup) ((ViewGroup) game.getChildAt(bar)).getChildAt(0);
	}

	private static LinearLayout.LayoutParams slot(ViewGroup game, int bar) {
		// A row's first child is the icon slot, which is laid out by LinearLayout params.
		return (LinearLayout.LayoutParams) row(game, bar).getChildAt(0).getLayoutParams();
	}

	private int dp(int dp) {
		// The cast truncates toward zero; for example, 135 dp at density 1.5 gives 202 px.
		return (int) (dp * activity.getResources().getDisplayMetrics().density);
	}

	@Test
	public void appStartKeepsRunningActivity() throws Exception {
		ViewGroup game = launch();
		assertSame(activity, AppActivity.getActivity());
		assertSame(activity, AppActivity.getContext());
		assertEquals(0, game.getChildCount());
	}

	@Test
	public void topBarAttachesOnceAndShowsAndHides() throws Exception {
		ViewGroup game = launch();
		Astrsk.showAstJni();
		assertEquals(0, game.getChildCount());
		// Show before init must leave the game view empty and log its warning under the AST_DEBUG
		// tag.
		assertEquals("*** NativeCodeAst is not initialized!", ShadowLog.getLogsForTag("AST_DEBUG").get(0).msg);

		Astrsk.initAstJni();
		// The duplicate init must not attach a second bar.
		Astrsk.initAstJni();
		assertEquals(1, game.getChildCount());
		View bar = game.getChildAt(0);
		// The bar is attached hidden and only becomes visible on showAstJni.
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertEquals(dp(80), row(game, 0).getLayoutParams().height);
		assertTrue(((ViewGroup) row(game, 0).getChildAt(0)).getChildAt(0) instanceof IconCell);

		Astrsk.showAstJni();
		assertEquals(View.VISIBLE, bar.getVisibility());
		Astrsk.hideAstJni();
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}

	@Test
	public void bottomBarIsAlignedToBottomAndShowsAndHides() throws Exception {
		ViewGroup game = launch();
		Astrsk2.initAstJni();
		assertEquals(1, game.getChildCount());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) row(game, 0).getLayoutParams();
		assertNotEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(dp(135), params.height);
		// The bottom padding is compared as 100 raw pixels and is not scaled by dp().
		assertEquals(100, row(game, 0).getPaddingBottom());
		assertTrue(((ViewGroup) row(game, 0).getChildAt(0)).getChildAt(0) instanceof IconCell);

		Astrsk2.showAstJni();
		assertEquals(View.VISIBLE, game.getChildAt(0).getVisibility());
		Astrsk2.hideAstJni();
		assertEquals(View.INVISIBLE, game.getChildAt(0).getVisibility());
	}

	@Test
	@Config(qualifiers = "large")
	public void bottomBarIsTallerOnLargeScreens() throws Exception {
		ViewGroup game = launch();
		Astrsk2.initAstJni();
		assertEquals(dp(200), row(game, 0).getLayoutParams().height);
	}

	@Test
	public void iconSlotGetsMarginsOnlyOnScreensWiderThanBase() throws Exception {
		ViewGroup game = launch();
		Astrsk.initAstJni();
		Astrsk2.initAstJni();
		for (int bar = 0; bar < 2; bar++) {
			// With the default qualifiers, neither bar gets side margins.
			assertEquals(0, slot(game, bar).leftMargin);
			assertEquals(0, slot(game, bar).rightMargin);
		}

		// The new qualifiers apply to the next activity, so the activity is launched again before
		// the bars are rebuilt.
		RuntimeEnvironment.setQualifiers("w411dp");
		game = launch();
		Astrsk.initAstJni();
		Astrsk2.initAstJni();
		// 411 px at mdpi: right (411 - 320) / 8, left 411 - (411 / 6) * 2; the bottom bar has no top.
		for (int bar = 0; bar < 2; bar++) {
			assertEquals(11, slot(game, bar).rightMargin);
			assertEquals(275, slot(game, bar).leftMargin);
			// Only the top bar, bar 0, gets a 10-pixel top margin.
			assertEquals(bar == 0 ? 10 : 0, slot(game, bar).topMargin);
		}
	}
}
