/*
 * Tints a menu item's icon in place; a null item, or an item without an icon, is left untouched.
 */
package com.mivorio.dev692039.app733268;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

/**
 * Menu icon tinter.
 */
public final class MenuIconTinter
{
  /** Tints menu or action bar icons. */
  public static void tintMenuIcon(MenuItem item, int tintColor)
  {
    if (item != null)
    {
      Drawable iconDrawable = item.getIcon();
      if (iconDrawable != null)
      {
        Drawable tintDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(iconDrawable);
        // Mutating before tinting keeps the tint on this wrapped icon instead of on drawables
        // sharing its state.
        android.support.v4.graphics.drawable.DrawableCompat.setTint(tintDrawable.mutate(), tintColor);
        item.setIcon(tintDrawable);
      }
    }
  }
}
