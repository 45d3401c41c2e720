/*
 * Makes a Palette serializable by writing its swatches and targets by hand and rebuilding the
 * palette on read. Swatches go out as a count followed by RGB and population pairs. Targets go out
 * as a count followed by string keys, which readObject maps back to Target objects through a
 * static table. That table holds the library's six standard targets and eight from PaletteTargets.
 * readObject must read values in exactly the order writeObject wrote them.
 */
package com.mivorio.dev692039.app733268;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PaletteHolder implements Serializable
{
  /**
   * Keyed by swatchKey, so a target can be restored only if its settings match one registered
   * here. Two targets with identical settings would share a key, and the later put would win.
   */
  private static final Map<String, Target> paletteKeys = new HashMap<>();
  static
  {
    // Register all well-known palette targets by key
    paletteKeys.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
    paletteKeys.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
    paletteKeys.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
    paletteKeys.put(swatchKey(Target.MUTED), Target.MUTED);
    paletteKeys.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
    paletteKeys.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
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
   * Identifies a target by its settings rather than by object identity, so the key survives
   * serialization. It joins exclusivity and the nine weight, lightness and saturation values with
   * underscores.
   */
  private static String swatchKey(Target swatch)
  {
    StringBuilder sb = new StringBuilder();
    sb.append(swatch.isExclusive());
    sb.append("_").append(swatch.getPopulationWeight());
    sb.append("_").append(swatch.getLightnessWeight());
    sb.append("_").append(swatch.getMinimumLightness());
    sb.append("_").append(swatch.getTargetLightness());
    sb.append("_").append(swatch.getMaximumLightness());
    sb.append("_").append(swatch.getSaturationWeight());
    sb.append("_").append(swatch.getMinimumSaturation());
    sb.append("_").append(swatch.getTargetSaturation());
    sb.append("_").append(swatch.getMaximumSaturation());
    return sb.toString();
  }

  /** Palette is not Serializable: writeObject and readObject give its serialized form. */
  transient Palette palette;

  public PaletteHolder(Palette palette)
  {
    this.palette = palette;
  }

  /** Writes the swatches, then each target by its key. */
  private void writeObject(ObjectOutputStream out) throws IOException
  {
    List<Palette.Swatch> swatches = palette.getSwatches();
    out.writeInt(swatches.size());
    for (Palette.Swatch swatch : swatches)
    {
      out.writeInt(swatch.getRgb());
      out.writeInt(swatch.getPopulation());
    }
    List<Target> targets = palette.getTargets();
    out.writeInt(targets.size());
    for (Target target : targets)
      out.writeUTF(swatchKey(target));
  }

  /** Reads a palette with the written swatches and targets. */
  private void readObject(ObjectInputStream in) throws IOException
  {
    List<Palette.Swatch> swatches = new ArrayList<>();
    for (int i = in.readInt(); i > 0; i--)
      swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
    // clearTargets drops the builder's default targets, so the rebuilt palette has only the
    // written ones. A count of zero or less makes the loop read nothing.
    Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
    for (int i = in.readInt(); i > 0; i--)
      builder.addTarget(paletteKeys.get(in.readUTF()));
    palette = builder.generate();
  }
}
