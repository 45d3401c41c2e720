/*
 * Walks the photo viewer: opens it from the third grid item, pages to the last photo, and toggles
 * captions, checking that the toggle reaches every live page, that a show overrides a slide-out
 * still running, and that hidden captions stay hidden after the activity is recreated.
 */
package com.mivorio.dev692039.app733268;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest
{
  @Test
  public void viewerPagesThroughPhotosAndTogglesCaptions() throws Exception
  {
    Gallery124373 index = Robolectric.setupActivity(Gallery124373.class);
    UserActions.grid(index).getChildAt(2).performClick();
    // The viewer is built from the intent the grid click started, so its extras choose the first
    // page shown.
    ActivityController<Gallery124373_Content> controller = Robolectric.buildActivity(
        Gallery124373_Content.class, shadowOf(index).getNextStartedActivity()).setup();
    final Gallery124373_Content viewer = controller.get();

    assertEquals(2, viewer.pager.getCurrentItem());
    assertPage(viewer, 2, "Purple", "A purple disc");

    viewer.pager.setCurrentItem(3, false);
    // Runs the main looper a second ahead so posted work and animations complete.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertPage(viewer, 3, "Red", "A red disc");
    // Each page's caption panel must have its own background drawable.
    assertNotSame(panel(viewer, 2).getBackground(), panel(viewer, 3).getBackground());

    shadowOf(viewer).clickMenuItem(R.id.captions);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(View.GONE, panel(viewer, 3).getVisibility());
    // The page off screen is hidden too, so the toggle reaches every page the adapter holds.
    assertEquals(View.GONE, panel(viewer, 2).getVisibility());

    shadowOf(viewer).clickMenuItem(R.id.captions);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(View.VISIBLE, panel(viewer, 3).getVisibility());
    assertEquals(View.VISIBLE, panel(viewer, 2).getVisibility());

    // Shown again from the next page while this page's panel is still sliding out
    shadowOf(viewer).clickMenuItem(R.id.captions);
    // Neither click runs the looper between them, so page 3's slide-out is still pending when the
    // show arrives and must not win.
    viewer.pager.setCurrentItem(2, false);
    shadowOf(viewer).clickMenuItem(R.id.captions);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(View.VISIBLE, panel(viewer, 3).getVisibility());

    shadowOf(viewer).clickMenuItem(R.id.captions);
    // Captions were hidden just before; after recreation the restored page must still be GONE.
    controller.recreate();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(View.GONE, panel(controller.get(), 3).getVisibility());
  }

  private static View page(Gallery124373_Content viewer, int position)
  {
    // Reaches the page's view through the adapter's fragment references; the page must still be
    // held.
    return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
  }

  private static View panel(Gallery124373_Content viewer, int position)
  {
    return page(viewer, position).findViewById(R.id.caption_panel);
  }

  private static void assertPage(Gallery124373_Content viewer, final int position, String title,
      String caption) throws Exception
  {
    final View page = page(viewer, position);
    assertEquals(View.VISIBLE, panel(viewer, position).getVisibility());
    assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
    assertEquals(caption, ((TextView) page.findViewById(R.id.caption)).getText().toString());
    UserActions.waitFor(() -> UserActions.showsColor((ImageView) page.findViewById(R.id.photo),
        UserActions.PHOTO_COLORS[position]));
    // A true result means part of the page is on screen.
    assertTrue(page.getLocalVisibleRect(new Rect()));
  }
}
