package com.mivorio.dev692039.app733268;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the tests do as a user would, and what they read off the screen. */
final class UserActions
{
  static final String PHOTOS = "Gallery124373/gallery_733268_692039_124373/";

  /** The four bundled photos' colours, in index order. */
  static final int[] PHOTO_COLORS = { 0x1E88E5, 0x43A047, 0x8E24AA, 0xE53935 };

  /** Runs the main looper until the background work has done what is asked, or fails. */
  static void waitFor(BooleanSupplier done) throws InterruptedException
  {
    // At most 500 rounds with a 10 ms sleep each, so the wait is bounded to roughly five seconds
    // plus the time spent idling.
    for (int i = 0; i < 500; i++)
    {
      // Runs the tasks posted to the main looper, so results that background work posts back
      // arrive before the check.
      shadowOf(Looper.getMainLooper()).idle();
      if (done.getAsBoolean())
        return;
      Thread.sleep(10);
    }
    // One last check after the final sleep; anything still not done fails with "timed out".
    assertTrue("timed out", done.getAsBoolean());
  }

  static RecyclerView grid(Gallery124373 index)
  {
    return (RecyclerView) index.findViewById(R.id.recycler);
  }

  /** Taps the thumbnail at the position and opens the viewer it starts. */
  static Gallery124373_Content openViewer(Gallery124373 index, int position)
  {
    // getChildAt counts laid-out children, so the position matches the adapter position only while
    // the grid is scrolled to the top.
    grid(index).getChildAt(position).performClick();
    return Robolectric.buildActivity(Gallery124373_Content.class,
        shadowOf(index).getNextStartedActivity()).setup().get();
  }

  /** Long-presses the view and picks the context menu's item with that title. */
  static void pickContextMenuItem(View view, String title)
  {
    assertTrue(view.performLongClick());
    ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    for (int i = 0; i < list.getAdapter().getCount(); i++)
      if (title.equals(list.getAdapter().getItem(i).toString()))
      {
        shadowOf(list).performItemClick(i);
        return;
      }
    // Only an exact title match counts.
    throw new AssertionError("no menu item " + title);
  }

  static boolean showsColor(ImageView view, int rgb)
  {
    // A missing drawable or a non-bitmap drawable counts as not showing the colour.
    if (!(view.getDrawable() instanceof BitmapDrawable))
      return false;
    Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
    return near(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2), rgb);
  }

  static boolean near(int color, int rgb)
  {
    // Each channel may differ by up to 15, and alpha is ignored. For example, 0x1E88E5 and
    // 0x2088E0 match, since the differences are 2, 0 and 5.
    return Math.abs(Color.red(color) - Color.red(rgb)) < 16
        && Math.abs(Color.green(color) - Color.green(rgb)) < 16
        && Math.abs(Color.blue(color) - Color.blue(rgb)) < 16;
  }
}
