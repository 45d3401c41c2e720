package com.mivorio.dev692039.app733268;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements f
{
  private final f<b> paletteEncoder;

  public PaletteEncoder(f<b> paletteEncoder)
  {
    this.paletteEncoder = paletteEncoder;
  }

  private boolean encodePalette(l<b> data, OutputStream os)
  {
    boolean success = false;
    try
    {
      // A magic byte to mark this as a palette.
      os.write(0);
      success = paletteEncoder.a(data, os);
    }
    catch (IOException ignored) {}
    return success;
  }

  @Override
  public final String a()
  {
    return PaletteEncoder.class.getSimpleName();
  }

  @Override
  public final boolean a(Object data, OutputStream os) {
    return encodePalette((l<b>) data, os);
  }
}
