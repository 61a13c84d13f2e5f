/*
 * Builds a hidden overlay holding one ad icon cell fed by an IconLoader, attaches it to the
 * activity's content view, and later shows or hides it. Every public method posts its work to the
 * UI thread through the activity from AppActivity.getActivity(), so view changes and the shared
 * static fields are only touched on that thread. initAstJni must run before showAstJni and
 * hideAstJni do anything; until then they only log. The loader field doubles as the setup-done
 * flag, so a second init call is ignored.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.telmeza.niku.R;

public class Astrsk {
	private static final String TAG = "AST_DEBUG";
	private static final String _MEDIA_CODE = "ast020425twsyh4maj20";
	private static final int DEVICE_BASE_WIDTH = 320;
	private static final int AST_ICON_WIDTH = 80;
	private static final int AST_ICON_COUNT = 1;

	/**
	 * Assigned only as the last step of setup, so a non-null value means _adMain exists and is
	 * already attached.
	 */
	private static IconLoader<Integer> _iconLoader = null;
	private static RelativeLayout _adMain;

	private Astrsk() {
	}

	public static void initAstJni() {
		final AppActivity activity = AppActivity.getActivity();
		activity.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				if (_iconLoader == null)
					initAstJni_main(activity);
			}
		});
	}
	public static void showAstJni() {
		final AppActivity activity = AppActivity.getActivity();
		activity.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				if (_iconLoader == null)
					Log.d(TAG, "*** NativeCodeAst is not initialized!");
				else {
					// Loading starts as the overlay appears; hideAstJni stops loading when it
					// hides, so no refresh runs while unseen.
					_iconLoader.startLoading();
					_adMain.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	public static void hideAstJni() {
		final AppActivity activity = AppActivity.getActivity();
		activity.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				if (_iconLoader == null)
					Log.d(TAG, "*** NativeCodeAst is not initialized!");
				else {
					_iconLoader.stopLoading();
					_adMain.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	private static void initAstJni_main(AppActivity activity) {

		_adMain = new RelativeLayout(activity);
		LinearLayout icon_ad_view = new LinearLayout(activity);

		Display disp = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

		RelativeLayout.LayoutParams ad_mainParams =
				new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						(int)(AST_ICON_WIDTH * metrics.density));
		ad_mainParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		icon_ad_view.setLayoutParams(ad_mainParams);

		IconLoader<Integer> iconLoader = new IconLoader<Integer>(_MEDIA_CODE, activity);

		iconLoader.setRefreshInterval(15);

		for (int i = 0 ; i < AST_ICON_COUNT ; ++i) {
			LinearLayout icon_ad_sub_view = new LinearLayout(activity);
			icon_ad_sub_view.setGravity(Gravity.LEFT);
			LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
							1,
							(int)(AST_ICON_WIDTH * metrics.density),
							1);

			int dispWidth = metrics.widthPixels;
			// Base width in pixels, rounded to nearest: at density 2.0, 320 * 2.0 + 0.5 truncates
			// to 640.
			int adWidth = (int) (DEVICE_BASE_WIDTH * metrics.density + 0.5f);

			// On screens wider than the base width, push the icon toward the right edge
			if(dispWidth -  adWidth > 0){
				// Example: 1080 pixels wide at density 2.0 gives a right margin of (1080 - 640) /
				// 8 = 55 and a left margin of 1080 - 180 * 2 = 720.
				int rightMargin = (dispWidth -  adWidth) / 8;
				int dispWidthTmp = disp.getWidth();
				margin.setMargins(dispWidthTmp - ((dispWidthTmp/6) * 2), 10, rightMargin, 10);
			}

			icon_ad_sub_view.setLayoutParams(margin);

			View adView;
			LayoutInflater inflater = activity.getLayoutInflater();
			adView = inflater.inflate(R.layout.astrskicon, null);

			// If the inflated root is not an IconCell, the sub view stays empty and the loader
			// gets no cell.
			if (adView instanceof IconCell) {
				IconCell iconCell = (IconCell) adView;
				iconCell.addToIconLoader(iconLoader);
				iconCell.setTitleColor(0xffffffff);
				iconCell.setShouldDrawTitle(false);
				icon_ad_sub_view.addView(adView);
			}
			icon_ad_view.addView(icon_ad_sub_view);
		}

		_adMain.addView(icon_ad_view);
		// The cast requires the content frame's first child to be a ViewGroup; the overlay is
		// added on top of it.
		ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		parent.addView(_adMain);
		_adMain.setVisibility(View.INVISIBLE);

		_iconLoader = iconLoader;
	}

}
