package com.mivorio.dev692039.app733268;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView
{
  ///////////////////////////////////////////////////////////////////////////////////////////
  // TintableImageView state
  ///////////////////////////////////////////////////////////////////////////////////////////

  private ColorStateList tintList;

  private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

  ///////////////////////////////////////////////////////////////////////////////////////////
  // Construction
  ///////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Constructor for an image view. This is usually called by layout inflation.
   *
   * @param context Rendering context.
   * @param attrs Collection of attributes to apply to this instance.
   */
  public TintableImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    loadAttributes(context, attrs, 0);
  }

  /**
   * An explicit style can be provided using a defStyle that overrides the above-mentioned values.
   *
   * @param context Rendering context.
   * @param attrs Collection of attributes to apply to this instance.
   * @param defStyle Default to apply for style-specific attributes within attrs.
   */
  public TintableImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    loadAttributes(context, attrs, defStyle);
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  // Implementation
  ///////////////////////////////////////////////////////////////////////////////////////////

  private void applyTint()
  {
    // With no tint list the image keeps any existing color filter; state 0 is the fallback color
    // when no state matches.
    if (tintList != null)
      this.setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
  }

  private void loadAttributes(Context context, AttributeSet attrs, int defStyle)
  {
    try
    {
      if (context != null)
      {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);

        // If a resource ID was specified with a tint, prefer it over a raw color
        int colorStateResId = a.getResourceId(R.styleable.TintableImageView_tint, 0);
        // A nonzero resource id is resolved as a color state list, so selectors apply; otherwise
        // the attribute is read as a plain color or list.
        if (colorStateResId != 0)
          tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, colorStateResId);
        else
          tintList = a.getColorStateList(R.styleable.TintableImageView_tint);

        // Recycled before applyTint, which reads only the stored fields and not the array.
        a.recycle();

        // Now that tint attributes are stored, attempt to apply them
        applyTint();
      }
    }
    catch (Resources.NotFoundException ex)
    {
      // Ignore a tint resource that can't be found
    }
  }

  @Override
  protected void drawableStateChanged()
  {
    super.drawableStateChanged();

    // Only a stateful list can change color with the drawable state, so static tints are not
    // reapplied on every state change.
    if (tintList != null && tintList.isStateful())
      applyTint();
  }
}
