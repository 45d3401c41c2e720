package com.mivorio.dev692039.app733268;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pager of the photo viewer.
 */
public class PhotoViewPager extends ViewPager
{
  /** The view of the current page, or null when it has to be looked up again. */
  View currentView;

  /**
   * Built from a layout only; there is no constructor taking just a context.
   */
  public PhotoViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
