package com.mivorio.dev692039.app733268;

/**
 * Banner settings of the ad stand-in.
 */
public final class AdBannerConfig
{
  /**
   * CONTENT is the only slot a banner can take.
   */
  public enum Slot
  {
    CONTENT
  }
}
