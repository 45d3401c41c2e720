package com.mivorio.dev692039.app733268;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not part of this app: no ad is loaded, and the ad
 * containers stay empty.
 */
public final class AdLoader
{
  /**
   * Adds no views, so the container keeps whatever children it already had.
   */
  public static void loadAds(Activity activity, LinearLayout container)
  {
    // No ad network: the container stays empty
  }

  /**
   * The slot is ignored; every slot behaves the same.
   */
  public static void loadBanner(Activity activity, LinearLayout container, AdBannerConfig.Slot slot)
  {
    // No ad network: the container stays empty
  }

  public static void refresh()
  {
    // No ad network: nothing to refresh
  }
}
