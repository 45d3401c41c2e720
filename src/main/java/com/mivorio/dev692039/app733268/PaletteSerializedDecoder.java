/*
 * Reads one serialized PaletteHolder, whose readObject rebuilds the palette, and wraps the palette
 * as a Glide resource; the width and height passed in are ignored.
 */
package com.mivorio.dev692039.app733268;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteSerializedDecoder implements ResourceDecoder<InputStream, Palette>
{

  private static Resource<Palette> deserializePalette(InputStream source) throws IOException
  {
    PaletteHolder holder;
    try
    {
      holder = (PaletteHolder) (new ObjectInputStream(source).readObject());
      return new SimpleResource<>(holder.palette);
    }
    catch (Exception ex)
    {
      throw new IOException("Cannot read palette", ex);
    }
  }

  @Override
  public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException
  {
    return deserializePalette(source);
  }

  @Override
  public final String getId()
  {
    return PaletteSerializedDecoder.class.getSimpleName();
  }
}
