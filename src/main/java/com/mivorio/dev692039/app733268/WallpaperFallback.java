package com.mivorio.dev692039.app733268;

import android.app.Activity;
import android.content.Intent;

/**
 * The way to a wallpaper when no app takes the photo. This app has no fallback screen of its own,
 * so the photo is set directly.
 */
public final class WallpaperFallback
{
  /**
   * Always false, so callers set the photo directly.
   */
  public static boolean isAvailable()
  {
    return false;
  }

  /** Matters only below API 9. */
  public static boolean isChooserSupported()
  {
    return false;
  }

  /** Matters only below API 9. */
  public static boolean isPreferred()
  {
    return false;
  }

  /** Opens the system's wallpaper picker. */
  public static void launch(Activity activity)
  {
    // Needs an app that handles ACTION_SET_WALLPAPER; without one, startActivity throws
    // ActivityNotFoundException.
    activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
  }
}
