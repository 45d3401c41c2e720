/*
 * Checks the photo index: its title, a four-column grid with one thumbnail per photo in that
 * photo's colour, and how BitmapSampler reduces large photos.
 */
package com.mivorio.dev692039.app733268;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIndexTest
{
  @Test
  public void indexShowsEachPhotoInTheGrid() throws Exception
  {
    final Gallery124373 activity = Robolectric.setupActivity(Gallery124373.class);
    assertEquals("Photos", activity.getSupportActionBar().getTitle());

    // 320 x 470: a third of 320 is 106, which fits three times with 2 pixels over, so four columns
    final RecyclerView grid = UserActions.grid(activity);
    assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    // One row of four children is laid out.
    assertEquals(4, grid.getChildCount());

    // Thumbnails load in the background, so the colours are polled until all four show.
    UserActions.waitFor(() -> {
      for (int i = 0; i < 4; i++)
        if (!UserActions.showsColor(thumbnail(grid, i), UserActions.PHOTO_COLORS[i]))
          return false;
      return true;
    });
    // Each column gets 320 / 4 = 80 pixels.
    assertEquals(80, thumbnail(grid, 3).getWidth());
  }

  /** A photo larger than 1024 pixels is halved until it fits; a smaller one keeps its size. */
  @Test
  public void photosAreSampledToFit() throws Exception
  {
    // Expected sizes per row: 2100 by 1000 halves to 1050 by 500, still wider than 1024, so again
    // to 525 by 250; 480 by 320 already fits.
    int[][] sizes = { { 2100, 1000, 525, 250 }, { 480, 320, 480, 320 } };
    for (int[] size : sizes)
    {
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      // A blank PNG in memory gives the decoder real image bytes of the wanted size.
      Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
      Bitmap sampled = BitmapSampler.decodeSampled(new ByteArrayInputStream(png.toByteArray()));
      assertEquals(size[2], sampled.getWidth());
      assertEquals(size[3], sampled.getHeight());
    }
  }

  private static ImageView thumbnail(RecyclerView grid, int position)
  {
    return (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
  }
}
