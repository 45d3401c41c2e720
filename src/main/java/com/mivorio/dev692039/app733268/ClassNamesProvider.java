package com.mivorio.dev692039.app733268;

import android.content.Context;

/**
 * Provider for Android activity class names.
 *
 */
public interface ClassNamesProvider
{
  /** Gets an array of fully qualified class names. */
  public abstract String[] getClassNamesArray(Context context);
}
