package com.mivorio.dev692039.app733268;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Callback class that checks that the tag of a result image matches
 * the tag expected by the callback (this prevents recycled views
 * from getting bitmaps that they shouldn't get).
 */
public final class TagMatchingImageCallback implements ImageCache.ImageLoadCallback
{
  private final SoftReference<ImageView> viewRef;
  private final String expectedTag;

  public TagMatchingImageCallback(ImageView iv, String expectedTag)
  {
    // The soft reference lets the view be collected while the load is pending; a cleared reference
    // drops the result.
    this.viewRef = new SoftReference<>(iv);
    this.expectedTag = expectedTag;
  }

  @Override
  public final void onBitmapLoaded(BitmapDrawable bitmapDrawable)
  {
    final ImageView iv = viewRef.get();
    if (iv != null)
    {
      // Get the image's current tag, see if it matches the one we expect
      Object tag = iv.getTag();
      // A null or non-String tag means the view was already filled or reused, so the bitmap is
      // discarded.
      if (tag != null && tag instanceof String)
      {
        String currentTag = (String)tag;
        boolean tagsMatch = currentTag != null ? currentTag.equalsIgnoreCase(expectedTag) : true;
        if (tagsMatch)
        {
          iv.setImageDrawable(bitmapDrawable);
          // Clearing the tag makes later callbacks for the same view fail the check above.
          iv.setTag(null);  // Clear the tag once the image is set
        }
      }
    }
  }
}
