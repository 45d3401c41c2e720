package com.mivorio.dev692039.app733268;

import android.support.v7.d.b;
import android.support.v7.d.c;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class PaletteHolder implements Serializable
{
  /**
   * Maps a string built from each known target's fields back to that target instance.
   */
  private static final Map<String, c> paletteKeys = new HashMap<>();
  static
  {
    // Register all well-known palette targets by key
    paletteKeys.put(swatchKey(c.b), c.b);
    paletteKeys.put(swatchKey(c.a), c.a);
    paletteKeys.put(swatchKey(c.c), c.c);
    paletteKeys.put(swatchKey(c.e), c.e);
    paletteKeys.put(swatchKey(c.f), c.f);
    paletteKeys.put(swatchKey(c.d), c.d);
    paletteKeys.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
    paletteKeys.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
    paletteKeys.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
    paletteKeys.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
    paletteKeys.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
    paletteKeys.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
    paletteKeys.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
    paletteKeys.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
  }

  /**
   * Builds the key from the target's fields in a fixed order; changing the order or the fields
   * changes every key, so lookups by old keys would no longer match.
   */
  private static String swatchKey(c swatch)
  {
    StringBuilder sb = new StringBuilder();
    sb.append(swatch.j);
    sb.append("_").append(swatch.i[2]);
    sb.append("_").append(swatch.i[1]);
    sb.append("_").append(swatch.h[0]);
    sb.append("_").append(swatch.h[1]);
    sb.append("_").append(swatch.h[2]);
    sb.append("_").append(swatch.i[0]);
    sb.append("_").append(swatch.g[0]);
    sb.append("_").append(swatch.g[1]);
    sb.append("_").append(swatch.g[2]);
    return sb.toString();
  }

  b palette;

  public PaletteHolder(b palette)
  {
    this.palette = palette;
  }
}
