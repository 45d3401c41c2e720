package com.mivorio.dev692039.app733268;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteSerializedDecoder implements e
{

  private static l<b> deserializePalette(InputStream source) throws IOException
  {
    PaletteHolder holder;
    try
    {
      // Any failure, including a wrong class or a bad stream, is rethrown as IOException with the
      // cause attached.
      holder = (PaletteHolder) (new ObjectInputStream(source).readObject());
      return new c_2<>(holder.palette);
    }
    catch (Exception ex)
    {
      throw new IOException("Cannot read palette", ex);
    }
  }

  @Override
  public final l<b> a(Object source, int width, int height) throws IOException
  {
    return deserializePalette((InputStream) source);
  }

  @Override
  public final String a()
  {
    return PaletteSerializedDecoder.class.getSimpleName();
  }
}
