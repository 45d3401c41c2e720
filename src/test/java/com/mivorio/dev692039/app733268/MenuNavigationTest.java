/*
 * Checks the options menu through Robolectric: the about dialog on the first screen, the tinted
 * share icon and the Up button on the viewer, which must return to the first screen with the
 * screens above it cleared.
 */
package com.mivorio.dev692039.app733268;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuNavigationTest
{
  @Test
  public void aboutUpAndTintedIcons()
  {
    Gallery124373 index = Robolectric.setupActivity(Gallery124373.class);
    // The first screen of the list shows no Up arrow.
    assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    shadowOf(index).clickMenuItem(R.id.about);
    Dialog about = ShadowDialog.getLatestDialog();
    assertEquals("Photo Gallery", ((TextView) about.findViewById(R.id.alertTitle)).getText().toString());
    // The dialog's title and message are read from the alert's own text views.
    assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

    Gallery124373_Content viewer = UserActions.openViewer(index, 0);
    assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    Drawable share = shadowOf(viewer).getOptionsMenu().findItem(R.id.share).getIcon();
    // The share icon is drawn into a 24 by 24 bitmap and its centre pixel must be opaque white,
    // the menu tint.
    share.setBounds(0, 0, 24, 24);
    Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
    share.draw(new Canvas(bitmap));
    assertEquals(0xFFFFFFFF, bitmap.getPixel(12, 12));

    shadowOf(viewer).clickMenuItem(android.R.id.home);
    // Up is checked by the intent it starts: the first screen's class with CLEAR_TOP set.
    Intent home = shadowOf(viewer).getNextStartedActivity();
    assertEquals(Gallery124373.class.getName(), home.getComponent().getClassName());
    assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
  }
}
