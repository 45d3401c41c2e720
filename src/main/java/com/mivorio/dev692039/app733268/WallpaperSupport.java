package com.mivorio.dev692039.app733268;

/**
 * Whether this app offers to set its photos as wallpaper.
 */
public final class WallpaperSupport
{
  /**
   * Always false, so the wallpaper option is always offered.
   */
  public static boolean isDisabled()
  {
    return false;
  }
}
