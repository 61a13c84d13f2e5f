package jp.maru.mrd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad SDK's icon cell: with no ad image to show, it draws one solid orange circle
 * as a placeholder icon, and the word "AD" as its title when asked to.
 */
public class IconCell extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int titleColor = 0xff000000;
	private boolean shouldDrawTitle = true;

	public IconCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addToIconLoader(IconLoader loader) {
		loader.add(this);
	}

	public void setTitleColor(int color) {
		titleColor = color;
		invalidate();
	}

	public void setShouldDrawTitle(boolean draw) {
		shouldDrawTitle = draw;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		paint.setColor(0xffff9800);
		canvas.drawCircle(getWidth() / 2f, size / 2f, size / 2f, paint);
		if (shouldDrawTitle) {
			paint.setColor(titleColor);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(size / 4f);
			canvas.drawText("AD", getWidth() / 2f, size / 2f + size / 8f, paint);
		}
	}
}
