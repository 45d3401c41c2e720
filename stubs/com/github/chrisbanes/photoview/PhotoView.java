package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the zoomable image view of the PhotoView library, which is not served: a plain
 * ImageView that shows the photo without zooming.
 */
public class PhotoView extends ImageView
{
  /**
   * Only the inflation constructor is provided, whereas the library's PhotoView also accepts a
   * Context alone.
   */
  public PhotoView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
