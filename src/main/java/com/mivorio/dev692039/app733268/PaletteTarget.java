package com.mivorio.dev692039.app733268;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * Provides a Glide target that provides palette of colors from an image.
 *
 */
@SuppressWarnings("UnusedDeclaration")
public final class PaletteTarget extends BaseTarget<Palette>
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
  public final void onLoadStarted(Drawable placeholder)
  {
    super.onLoadStarted(placeholder);
  }

  @Override
  public final void getSize(SizeReadyCallback cb)
  {
    // Both sizes must be positive or equal the original-size marker, otherwise this throws before
    // the size callback runs.
    if (!com.bumptech.glide.util.Util.isValidDimensions(width, height))
    {
      throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
          + " but given width: " + width + " and height: "
          + height + ", either provide dimensions in the constructor or"
          + " call override()");
    }
    cb.onSizeReady(width, height);
  }

  @Override
  public final void onLoadFailed(Exception e, Drawable errorDrawable)
  {
    super.onLoadFailed(e, errorDrawable);
  }

  @Override
  public final void onResourceReady(Palette resource, GlideAnimation<? super Palette> transition)
  {
    // A null callback drops the result.
    if (callback != null)
      callback.onPaletteReady(resource);
  }
}
