/*
 * Writes a palette as a serialized PaletteHolder, the form PaletteSerializedDecoder reads back. It
 * reports success as a boolean instead of throwing.
 */
package com.mivorio.dev692039.app733268;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializedEncoder implements ResourceEncoder<Palette>
{

  private static boolean serializePalette(Resource<Palette> data, OutputStream os)
  {
    PaletteHolder holder = new PaletteHolder(data.get());

    boolean success = false;
    try
    {
      ObjectOutputStream stream = new ObjectOutputStream(os);
      stream.writeObject(holder);
      // Flushing pushes the object stream's buffered bytes into os. The stream is not closed, so
      // os stays open for the caller.
      stream.flush();
      success = true;
    }
    catch (IOException ignored) {}
    return success;
  }

  @Override
  public final String getId()
  {
    return PaletteSerializedEncoder.class.getSimpleName();
  }

  @Override
  public final boolean encode(Resource<Palette> data, OutputStream os) {
    return serializePalette(data, os);
  }
}
