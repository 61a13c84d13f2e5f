/*
 * Builds a hidden, bottom-aligned overlay holding one ad icon cell fed by an IconLoader, attaches
 * it to the activity's content view, and later shows or hides it. Each public method runs its body
 * on the UI thread via the activity from AppActivity.getActivity(), so the two static fields are
 * only read and written there. The overlay height depends on the screen size class. initAstJni
 * must run before showAstJni and hideAstJni have an effect; before that they only log, and a
 * repeated init is skipped because the loader field is already set.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.res.Configuration;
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

public class Astrsk2 {
	private static final String TAG = "AST_DEBUG";
	private static final String _MEDIA_CODE = "ast0204292fxno5j5du7";
	private static final int DEVICE_BASE_WIDTH = 320;
	private static final int AST_ICON_WIDTH = 80;
	private static final int AST_ICON_COUNT = 1;

	/**
	 * Non-null only after setup finishes, and serves as the guard for all three public methods.
	 */
	private static IconLoader<Integer> _iconLoader = null;
	private static RelativeLayout _adMain;

	private Astrsk2() {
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
					// Starting the loader together with making the overlay visible keeps refreshes
					// tied to visibility; hideAstJni reverses both.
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

		Configuration conf = activity.getApplicationContext().getResources().getConfiguration();
		// Keeps only the size bits of screenLayout; large and extra-large screens get 200 dp,
		// others 135 dp, so at density 2.0 that is 400 or 270 pixels.
		int screenSize = conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		int adViewHeight = 135;
		if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) adViewHeight = 200;

		RelativeLayout.LayoutParams ad_mainParams =
				new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						(int)(adViewHeight * metrics.density));
		ad_mainParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		icon_ad_view.setLayoutParams(ad_mainParams);
		// A 100-pixel bottom padding, not scaled by density, lifts the icon above the bottom edge.
		icon_ad_view.setPadding(0,0,0,100);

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
			// Rounded base width: at density 2.0 this is 640 pixels.
			int adWidth = (int) (DEVICE_BASE_WIDTH * metrics.density + 0.5f);

			// On screens wider than the base width, push the icon toward the right edge
			if(dispWidth -  adWidth > 0){
				// Example: 1080 pixels wide gives a right margin of (1080 - 640) / 8 = 55 and a
				// left margin of 1080 - 360 = 720; the top margin here is 0.
				int rightMargin = (dispWidth -  adWidth) / 8;
				int dispWidthTmp = disp.getWidth();
				margin.setMargins(dispWidthTmp - ((dispWidthTmp/6) * 2),0, rightMargin, 10);
			}

			icon_ad_sub_view.setLayoutParams(margin);

			View adView;
			LayoutInflater inflater = activity.getLayoutInflater();
			adView = inflater.inflate(R.layout.astrskicon, null);

			// A root that is not an IconCell leaves the sub view empty and registers nothing with
			// the loader.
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
		// The first child of the content frame must be a ViewGroup or the cast fails.
		ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		parent.addView(_adMain);
		_adMain.setVisibility(View.INVISIBLE);

		// Set last so the guard only passes once the overlay is fully built and attached.
		_iconLoader = iconLoader;
	}

}
