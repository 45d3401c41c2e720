/*
 * Checks that TintableImageView's tint attribute recolours its image, whether given as a colour
 * literal or a colour resource.
 */
package com.mivorio.dev692039.app733268;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TintableImageViewTest
{
  /** A raw colour and a colour resource reference both tint the image. */
  @Test
  public void imageIsDrawnInItsTint()
  {
    Activity activity = Robolectric.setupActivity(Activity.class);
    // Each pair is the attribute value and the expected colour in hex without alpha; the resource,
    // menu_icon_tint, draws white, as the menu test's icon does.
    String[][] tints = { { "#FF00C000", "00C000" }, { "@color/menu_icon_tint", "FFFFFF" } };
    for (String[] tint : tints)
    {
      AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tint, tint[0]).build();
      TintableImageView view = new TintableImageView(activity, attrs);
      // A dark grey fill, far from both expected colours, so the pixel matches only when the tint
      // is applied.
      view.setImageDrawable(new ColorDrawable(0xFF202020));
      // Layout gives the view its 8 by 8 bounds before drawing.
      view.layout(0, 0, 8, 8);
      Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
      view.draw(new Canvas(bitmap));
      assertTrue(tint[0], UserActions.near(bitmap.getPixel(4, 4), Integer.parseInt(tint[1], 16)));
    }
  }
}
