package com.mivorio.dev692039.app733268;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.a.c;
import com.bumptech.glide.f.b.a;
import com.bumptech.glide.f.b.g;

/**
 * Provides a Glide target that provides palette of colors from an image.
 *
 */
@SuppressWarnings("UnusedDeclaration")
public final class PaletteTarget extends a
{
  /** The desired width of the palette in pixels, or Integer.MIN_VALUE for the original size. */
  private final int width;

  /** The desired height of the palette in pixels, or Integer.MIN_VALUE for the original size. */
  private final int height;

  PaletteCallback callback;

  /** Creates a target for the original size of the resource being loaded.  */
  public PaletteTarget(PaletteCallback cb)
  {
    // MIN_VALUE is passed for both sides, which the size check accepts as the original size.
    this(cb, Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  /** Create a target for the given dimensions.  */
  private PaletteTarget(PaletteCallback cb, int width, int height)
  {
    callback = cb;
    this.width = width;
    this.height = height;
  }

  @Override
  public final void a(Drawable placeholder)
  {
    super.a(placeholder);
  }

  @Override
  public final void a(g cb)
  {
    // Both sizes must be positive or equal the original-size marker, otherwise this throws before
    // the size callback runs.
    if (!com.bumptech.glide.h.h.a(width, height))
    {
      throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
          + " but given width: " + width + " and height: "
          + height + ", either provide dimensions in the constructor or"
          + " call override()");
    }
    cb.a(width, height);
  }

  @Override
  public final void a(Exception e, Drawable errorDrawable)
  {
    super.a(e, errorDrawable);
  }

  @Override
  public final void a(Object resource, c transition)
  {
    // The resource is cast without a check, so this target expects a palette load; a null callback
    // drops the result.
    android.support.v7.d.b palette = (android.support.v7.d.b)resource;
    if (callback != null)
      callback.onPaletteReady(palette);
  }
}
