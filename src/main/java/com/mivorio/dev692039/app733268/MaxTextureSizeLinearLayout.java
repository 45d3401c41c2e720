/*
 * Records the canvas's maximum bitmap size into BitmapSampler's static limits on the first draw of
 * a hardware-accelerated canvas. Both constructors enable drawing so onDraw runs, and onDraw turns
 * drawing back off after one pass.
 */
package com.mivorio.dev692039.app733268;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout
{
	public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	/**
	 * On software canvases or older releases the limits stay unchanged, but drawing is still
	 * turned off.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// To update bitmap sampling constants
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& canvas.isHardwareAccelerated())
		{
			// use canvas.getMaximumBitmapWidth
			BitmapSampler.maxWidth = canvas.getMaximumBitmapWidth();
			BitmapSampler.maxHeight = canvas.getMaximumBitmapHeight();
		}
		// The limits only need to be read once
		setWillNotDraw(true);
	}
}
