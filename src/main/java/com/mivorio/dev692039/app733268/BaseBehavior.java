package com.mivorio.dev692039.app733268;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the behaviors that may claim a view or a view group of an activity.
 */
public abstract class BaseBehavior
{
  protected abstract int getPriority();

  protected abstract boolean canHandle();

  /**
   * A true result claims the view, or the group below, for this behavior.
   */
  protected abstract boolean handleView(Activity activity, View view);

  public abstract boolean handleGroup(Activity activity, ViewGroup vg, int depth);
}
