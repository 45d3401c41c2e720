package com.mivorio.dev692039.app733268;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Helps implementation of standard navigation and up/home button.
 */
final class NavigationHelper
{
  /**
   * Returns the position of the calling context's class in the class list, or -1. Entries are
   * relative to the package name, so ".Foo" becomes "pkg.Foo".
   */
  static int getActivityIndex(Context context)
  {
    // Get list of strings listing our classes
    String[] classNames = context.getResources().getStringArray(R.array.activity_000_classes);
    String currentClassName = context.getClass().getName();
    String currentClassNameRelative = context.getPackageName();

    // Determine which string points to our current class
    int index = 0;
    for (String className : classNames)
    {
      if (currentClassName.equals(currentClassNameRelative + className))
        return index;
      index++;
    }

    return -1;  // Not found
  }

  /**
   * Returns false for items other than about and home, so the caller can fall back to its default
   * handling.
   */
  static boolean handleMenuItem(AppCompatActivity activity, MenuItem item)
  {
    boolean handled = false;
    switch (item.getItemId())
    {
      case R.id.about:
        handled = ActivityNavigator.showAbout(activity);
        break;
      case android.R.id.home:
        handled = ActivityNavigator.navigateHome(activity);
        break;
    }
    return handled;
  }
}
