package com.mivorio.dev692039.app733268;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionUtils
{
  /** Converts density-independent pixels to pixels, rounded to the nearest pixel. */
  public static int dpToPx(Context context, float dp)
  {
    // Example: 24 dp at density 2.0 gives 48 px; 0.75 dp at density 1.5 gives 1.125, rounded to 1.
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics()));
  }
}
