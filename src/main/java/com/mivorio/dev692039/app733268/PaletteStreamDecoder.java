/*
 * Decodes a Palette from a stream that holds either image data or a stored palette, choosing by
 * the first byte. For an image, it decodes a bitmap with the injected bitmap decoder and generates
 * a palette for the eight PaletteTargets. For a stored palette, it skips the 0 marker and passes
 * the rest to the injected palette decoder.
 */
package com.mivorio.dev692039.app733268;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements ResourceDecoder<InputStream, Palette>
{
  private final ResourceDecoder<InputStream, Palette> paletteDecoder;
  private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

  public PaletteStreamDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
      ResourceDecoder<InputStream, Bitmap> bitmapDecoder)
  {
    this.paletteDecoder = paletteDecoder;
    this.bitmapDecoder = bitmapDecoder;
  }

  private Resource<Palette> decodePalette(InputStream source, int width, int height) throws IOException
  {
    // Peeking needs mark and reset, so a stream without them is wrapped in a buffered one.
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
    // Only one byte is read before reset, so either path sees the stream from its start. An empty
    // stream reads -1 and takes the bitmap path.
    source.mark(1);
    isBitmap = source.read() != 0;
    source.reset();
    Resource<Palette> decoded = null;
    if (isBitmap)
    {
      Resource<Bitmap> bitmapBase = bitmapDecoder.decode(source, width, height);
      try {
        Palette.Builder paletteBuilder = new Palette.Builder(bitmapBase.get())
            .clearTargets()
            .addTarget(PaletteTargets.FIRST)
            .addTarget(PaletteTargets.SECOND)
            .addTarget(PaletteTargets.THIRD)
            .addTarget(PaletteTargets.FOURTH)
            .addTarget(PaletteTargets.FIFTH)
            .addTarget(PaletteTargets.SIXTH)
            .addTarget(PaletteTargets.SEVENTH)
            .addTarget(PaletteTargets.EIGHTH);
        Palette palette = paletteBuilder.generate();
        if (palette.getSwatches().isEmpty())
        {
          paletteBuilder = new Palette.Builder(bitmapBase.get())
              .clearTargets()
              .addTarget(PaletteTargets.FIRST)
              .addTarget(PaletteTargets.SECOND)
              .addTarget(PaletteTargets.THIRD)
              .addTarget(PaletteTargets.FOURTH)
              .addTarget(PaletteTargets.FIFTH)
              .addTarget(PaletteTargets.SIXTH)
              .addTarget(PaletteTargets.SEVENTH)
              .addTarget(PaletteTargets.EIGHTH);
          // The palette is rebuilt with filters cleared because the default filters can reject
          // every color, for example in an image of only near-black and near-white pixels.
          paletteBuilder.clearFilters();
          palette = paletteBuilder.generate();
        }

        decoded = new SimpleResource<>(palette);
      } finally {
        // Recycling in finally releases the bitmap even if palette generation throws.
        bitmapBase.recycle();
      }
    } else
    {
      // reset put the marker back, so it is read again here to skip it before the palette decoder
      // starts.
      if (source.read() != 0)
      {
        throw new IOException("Cannot read palette magic.");
      }
      decoded = paletteDecoder.decode(source, width, height);
    }

    return decoded;
  }

  @Override
  public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException
  {
    return decodePalette(source, width, height);
  }

  @Override
  public final String getId() {
    return PaletteStreamDecoder.class.getSimpleName();
  }
}
