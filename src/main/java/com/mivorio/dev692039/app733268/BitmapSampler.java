package com.mivorio.dev692039.app733268;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapSampler
{
  /**
   * Caps on the requested decode size; a value of zero or less means the 1024 default applies.
   */
  static int maxWidth;
  static int maxHeight;

  private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
  {
    // Raw height and width of image
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;

    // Limit the requested size by the configured maximums (1024 when not set)
    int widthLimit = BitmapSampler.maxWidth > 0 ? BitmapSampler.maxWidth : 1024;
    int heightLimit = BitmapSampler.maxHeight > 0 ? BitmapSampler.maxHeight : 1024;
    if (reqWidth > widthLimit)
      reqWidth = widthLimit;
    if (reqHeight > heightLimit)
      reqHeight = heightLimit;

    // Halve the image until both dimensions fit within the requested size
    while (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth)
      inSampleSize *= 2;

    return inSampleSize;
  }

  /**
   * Decodes a bitmap from the stream, sampled down by a power of 2 so that it fits within
   * the requested size. The stream is read twice, so it must support {@link InputStream#reset()}.
   *
   * @param inputStream The stream to use for decoding.
   * @return The decoded, sampled Bitmap.
   */
  public static Bitmap decodeSampled(InputStream inputStream)
  {
    // First decode with inJustDecodeBounds=true to check dimensions
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // With bounds-only decoding only outWidth and outHeight are filled in; no bitmap is returned.
    BitmapFactory.decodeStream(inputStream, null, options);

    // Calculate inSampleSize
    options.inSampleSize = calculateSampleSize(options, 1024, 1024);

    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false;

    // Reset the stream (since it has been partially read by the first decode step)
    try
    {
      // A failed reset is ignored, so the second decode may read from a position past the header
      // and return null.
      inputStream.reset();
    }
    catch (IOException ignored) { }

    return BitmapFactory.decodeStream(inputStream, null, options);
  }
}
