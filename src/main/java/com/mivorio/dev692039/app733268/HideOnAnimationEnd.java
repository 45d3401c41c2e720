/*
 * An animation listener that sets a view to GONE when the animation ends. It holds the view only
 * weakly, so a pending animation cannot keep the view alive, and it ignores start and repeat
 * events.
 */
package com.mivorio.dev692039.app733268;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener
{
  final WeakReference<View> viewRef;
  final int hiddenVisibility;

  public HideOnAnimationEnd(View view)
  {
    viewRef = new WeakReference<>(view);
    hiddenVisibility = View.GONE;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    View view = viewRef.get();
    if (view != null)
      view.setVisibility(hiddenVisibility);
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
    // No action
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
    // No action
  }
}
