/*
 * Wraps another palette encoder and puts a single 0 byte before its output. PaletteStreamDecoder
 * peeks at that byte to tell a stored palette from image data.
 */
package com.mivorio.dev692039.app733268;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder<Palette>
{
  private final ResourceEncoder<Palette> paletteEncoder;

  public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder)
  {
    this.paletteEncoder = paletteEncoder;
  }

  private boolean encodePalette(Resource<Palette> data, OutputStream os)
  {
    boolean success = false;
    try
    {
      // A magic byte to mark this as a palette.
      os.write(0);
      success = paletteEncoder.encode(data, os);
    }
    catch (IOException ignored) {}
    return success;
  }

  @Override
  public final String getId()
  {
    return PaletteEncoder.class.getSimpleName();
  }

  @Override
  public final boolean encode(Resource<Palette> data, OutputStream os) {
    return encodePalette(data, os);
  }
}
