package com.mivorio.dev692039.app733268;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Priority 0 and canHandle false, so this behavior never claims a view or a group.
 */
public final class InactiveBehavior extends BaseBehavior
{
  @Override
  protected final int getPriority()
  {
    return 0;
  }

  @Override
  protected final boolean canHandle()
  {
    return false;
  }

  @Override
  protected final boolean handleView(Activity activity, View view)
  {
    return false;
  }

  @Override
  public final boolean handleGroup(Activity activity, ViewGroup vg, int depth)
  {
    return false;
  }
}
