package com.mivorio.dev692039.app733268;

import android.support.v7.graphics.Palette;

/**
 * Provides palette colors callback.
 */
public interface PaletteCallback
{
  /**
   * Receives the palette once it has been decoded for the target.
   */
  void onPaletteReady(Palette palette);
}
