/*
 * Checks sharing from the viewer menu and the grid's context menu: each sends a chooser around an
 * image/jpeg SEND whose stream is the provider's URI for the photo, and the provider then serves
 * the same bytes and type, and fails for an asset that does not exist.
 */
package com.mivorio.dev692039.app733268;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
  /**
   * The authority is the provider's class name; a photo's asset path is appended to it.
   */
  private static final String PROVIDER = "content://com.mivorio.dev692039.app733268.provider.FileAssetProvider/";

  @Test
  public void sharedPhotoIsServedToTheReceivingApp() throws Exception
  {
    Gallery124373 index = Robolectric.setupActivity(Gallery124373.class);
    Gallery124373_Content viewer = UserActions.openViewer(index, 1);
    shadowOf(viewer).clickMenuItem(R.id.share);
    Uri green = sharedStream(viewer);
    assertEquals(Uri.parse(PROVIDER + UserActions.PHOTOS + "green.jpg"), green);

    // The fourth grid item's long-press menu shares red.jpg.
    UserActions.pickContextMenuItem(UserActions.grid(index).getChildAt(3), "Share");
    Uri red = sharedStream(index);
    assertEquals(Uri.parse(PROVIDER + UserActions.PHOTOS + "red.jpg"), red);

    ContentResolver resolver = index.getContentResolver();
    try (InputStream asset = index.getAssets().open(UserActions.PHOTOS + "red.jpg");
        InputStream shared = resolver.openInputStream(red))
    {
      // The resolver goes through the provider's openAssetFile, so the bytes must match the asset
      // exactly.
      assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
    }
    assertEquals("image/jpeg", resolver.getType(red));
    try
    {
      // An unknown asset must surface as FileNotFoundException.
      resolver.openInputStream(Uri.parse(PROVIDER + UserActions.PHOTOS + "missing.jpg"));
      fail();
    }
    catch (FileNotFoundException expected) { }
  }

  private static Uri sharedStream(Activity activity)
  {
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The SEND intent travels inside the chooser as EXTRA_INTENT.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/jpeg", send.getType());
    return send.getParcelableExtra(Intent.EXTRA_STREAM);
  }
}
