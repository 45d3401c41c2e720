package com.mivorio.dev692039.app733268;

/**
 * When an interstitial's pending action runs, relative to the ad being shown.
 */
final class InterstitialTiming
{
  static final int BEFORE_DISPLAY = 0;
  static final int WITH_DISPLAY = 1;
  static final int AFTER_SHOWN = 2;
  static final int AFTER_SHOWN_OR_FAILED = 3;
}
