package com.mivorio.dev692039.app733268;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Sliding panel class.
 *
 */
public class SlidingPanel extends LinearLayout
{
  private int animationDuration = 300;  // Default duration of slide in/out animation, in milliseconds
  private boolean panelShown = false;   // Indicates whether the panel is visible (shown) or not (hidden)
  private Animation fadeAnimation = null;

  public SlidingPanel(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    // Check for any custom attribute values hard-coded in the layout
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
    // A missing value falls back to the same 300 ms default as the field.
    animationDuration = a.getInt(R.styleable.SlidingPanel_animationDuration, 300);
    a.recycle();

    // Loaded once and reused for every slide-out, so each hide adds the same Animation instance to
    // a new set.
    fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
  }

  /**
   * Slide the panel in or out.
   *
   * @param slideIn True if the panel should show itself, false if it should hide itself.
   * @param animate True if the panel should animate its sliding transition, false to snap immediately.
   */
  public final void slide(boolean slideIn, boolean animate)
  {
    // Don't do anything if the panel is already showing or hiding
    if (slideIn != panelShown)
    {
      // Read before any layout or visibility change, so it reflects whether the panel was on
      // screen before this call.
      boolean isPartiallyVisible = getLocalVisibleRect(new Rect());
      Animation animation = null;
      AnimationSet grp = new AnimationSet(true);

      // The state flips before the animation starts, so a second call in the opposite direction
      // during an animation is not ignored.
      panelShown = slideIn;
      if (panelShown)
      {
        // Reposition and show the panel for slide-in
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each slide-in replaces the layout params, so the panel assumes a RelativeLayout parent
        // and is pinned to its bottom edge.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(rlp);
        // Stops a slide-out still running, so its listener cannot hide the panel shown here
        clearAnimation();
        setVisibility(View.VISIBLE);

        // Animate in the panel for this visible panel
        if (animate)
          animation = new TranslateAnimation(0, 0, getHeight(), 0);
      }
      else
      {
        // Animate out the panel for this visible panel, then hide it when complete
        if (animate && isPartiallyVisible)
        {
          // The panel slides down by its own height; it stays visible until the listener hides it
          // at the end.
          animation = new TranslateAnimation(0, 0, 0, getHeight());
          animation.setAnimationListener(hideListener);
          // The fade runs only on an animated hide, in parallel with the slide, sharing the set's
          // duration and interpolator.
          grp.addAnimation(fadeAnimation);
        }
        else
        {
          // Panel is not visible on the screen (or we didn't want to animate anyway), so just hide it
          setVisibility(View.GONE);
        }
      }

      // If there is a transition animation set up, start it
      if (animate && animation != null)
      {
        grp.addAnimation(animation);
        // Set on the group, this overrides the duration of the fade loaded from resources.
        grp.setDuration(animationDuration);
        grp.setInterpolator(new AccelerateInterpolator(1.0f));
        startAnimation(grp);
      }
    }
  }

  /**
   * Sets GONE only after an animated hide, so the panel stays laid out while it slides away.
   */
  Animation.AnimationListener hideListener = new Animation.AnimationListener()
  {
    public final void onAnimationEnd(Animation animation)
    {
      // Hide the panel once animation ends
      setVisibility(View.GONE);
    }

    public final void onAnimationStart(Animation animation)
    {
      // No action
    }

    public final void onAnimationRepeat(Animation animation)
    {
      // No action
    }
  };

  ///////////////////////////////////////////////////////////////////////////////////
  // Custom saved state instance machinery
  ///////////////////////////////////////////////////////////////////////////////////

  static class SavedState extends BaseSavedState
  {
    /**
     * Holds a View visibility constant; it is written after the base state and must be read back
     * in the same order.
     */
    int savedVisibility;

    private SavedState(Parcel in)
    {
      super(in);
      savedVisibility = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
      super.writeToParcel(out, flags);
      out.writeInt(savedVisibility);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
    {
      @Override
      public SavedState createFromParcel(Parcel in)
      {
        return new SavedState(in);
      }

      @Override
      public SavedState[] newArray(int size)
      {
        return new SavedState[size];
      }
    };
  }
}
