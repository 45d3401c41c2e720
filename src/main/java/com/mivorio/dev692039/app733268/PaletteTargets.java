package com.mivorio.dev692039.app733268;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets that split lightness into eight equal bands, each aiming at the middle of
 * its band at any saturation, so that each of a photo's colours can fall to one of them. The
 * weights already sum to one, so the palette's normalizing leaves them, and PaletteHolder's keys,
 * as they are.
 */
final class PaletteTargets
{
  static final Target FIRST = band(0);
  static final Target SECOND = band(1);
  static final Target THIRD = band(2);
  static final Target FOURTH = band(3);
  static final Target FIFTH = band(4);
  static final Target SIXTH = band(5);
  static final Target SEVENTH = band(6);
  static final Target EIGHTH = band(7);

  private static Target band(int index)
  {
    // Band 3, for example, spans lightness 0.375 to 0.5 and aims at 0.4375; neighbouring bands
    // share their edges. With saturation weight zero, only lightness and population rank a colour.
    return new Target.Builder()
        .setMinimumLightness(index / 8f)
        .setTargetLightness((2 * index + 1) / 16f)
        .setMaximumLightness((index + 1) / 8f)
        .setMinimumSaturation(0f)
        .setMaximumSaturation(1f)
        .setSaturationWeight(0f)
        .setLightnessWeight(0.5f)
        .setPopulationWeight(0.5f)
        .build();
  }
}
