package com.mivorio.dev692039.app733268;

import android.graphics.Bitmap;
import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class PaletteStreamDecoder implements e
{
  private final e<InputStream, b> paletteDecoder;
  private final e<InputStream, Bitmap> bitmapDecoder;

  public PaletteStreamDecoder(e<InputStream, b> paletteDecoder,
      e<InputStream, Bitmap> bitmapDecoder)
  {
    this.paletteDecoder = paletteDecoder;
    this.bitmapDecoder = bitmapDecoder;
  }

  private l<b> decodePalette(InputStream source, int width, int height) throws IOException
  {
    // Peeking the first byte needs mark/reset; BufferedInputStream supplies it for streams that
    // lack it.
    if (!source.markSupported())
    {
      source = new BufferedInputStream(source);
    }
    if (!source.markSupported())
    {
      throw new IllegalArgumentException("Cannot peek");
    }

    // A first byte of 0 marks a stored palette; anything else is decoded as a bitmap
    boolean isBitmap;
    // Peeks the first byte and rewinds. A stored palette starts with a 0 byte written by
    // PaletteEncoder; an image stream is expected not to.
    source.mark(1);
    isBitmap = source.read() != 0;
    source.reset();
    l<b> decoded = null;
    if (isBitmap)
    {
      l<Bitmap> bitmapBase = bitmapDecoder.a(source, width, height);
      try {
        b.a paletteBuilder = new b.a(bitmapBase.a())
            .a()
            .a(PaletteTargets.FIRST)
            .a(PaletteTargets.SECOND)
            .a(PaletteTargets.THIRD)
            .a(PaletteTargets.FOURTH)
            .a(PaletteTargets.FIFTH)
            .a(PaletteTargets.SIXTH)
            .a(PaletteTargets.SEVENTH)
            .a(PaletteTargets.EIGHTH);
        b palette = paletteBuilder.b();
        // If no swatches were found with the targets, a second builder with its filter list
        // cleared is built on the same bitmap.
        if (Collections.unmodifiableList(palette.a).isEmpty())
        {
          paletteBuilder = new b.a(bitmapBase.a())
              .a()
              .a(PaletteTargets.FIRST)
              .a(PaletteTargets.SECOND)
              .a(PaletteTargets.THIRD)
              .a(PaletteTargets.FOURTH)
              .a(PaletteTargets.FIFTH)
              .a(PaletteTargets.SIXTH)
              .a(PaletteTargets.SEVENTH)
              .a(PaletteTargets.EIGHTH);
          paletteBuilder.a.clear();
          palette = paletteBuilder.b();
        }

        decoded = new c_2<>(palette);
      } finally {
        // The bitmap resource is released even if palette generation throws; only the palette is
        // returned.
        bitmapBase.c();
      }
    } else
    {
      // Consumes the 0 byte before handing the rest of the stream to the stored-palette decoder.
      if (source.read() != 0)
      {
        throw new IOException("Cannot read palette magic.");
      }
      decoded = paletteDecoder.a(source, width, height);
    }

    return decoded;
  }

  @Override
  public final l<b> a(Object source, int width, int height) throws IOException
  {
    return decodePalette((InputStream) source, width, height);
  }

  @Override
  public final String a() {
    return PaletteStreamDecoder.class.getSimpleName();
  }
}
