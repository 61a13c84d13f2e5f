package jp.maru.mrd;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's icon loader: it fetches no ads and only logs when it starts and stops,
 * with its media code and the number of cells joined to it.
 */
public class IconLoader<T> {
	private static final String TAG = "IconLoader";
	private final String mediaCode;
	private final List<IconCell> cells = new ArrayList<IconCell>();
	private int refreshInterval;

	public IconLoader(String mediaCode, Context context) {
		this.mediaCode = mediaCode;
	}

	public void setRefreshInterval(int seconds) {
		refreshInterval = seconds;
	}

	void add(IconCell cell) {
		cells.add(cell);
	}

	public void startLoading() {
		Log.d(TAG, "start loading " + mediaCode + " for " + cells.size() + " cell(s), refresh " + refreshInterval + " s");
	}

	public void stopLoading() {
		Log.d(TAG, "stop loading " + mediaCode);
	}
}
