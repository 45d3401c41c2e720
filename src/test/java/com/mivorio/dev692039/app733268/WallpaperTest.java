/*
 * Drives the gallery through Robolectric to check the two ways a photo becomes the wallpaper. When
 * storage permission is held, the chosen bundled photo is copied byte for byte into a public
 * Pictures folder, registered with MediaStore and offered through a chooser wrapping
 * ACTION_ATTACH_DATA. When no app resolves that chooser, the wallpaper is set straight from the
 * asset instead. Denied permission is covered with and without a rationale dialog, from the grid
 * and from the viewer. The helpers read back state the shadows recorded, so each must run right
 * after the action it checks.
 */
package com.mivorio.dev692039.app733268;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest
{
  /**
   * The single permission the tests grant and deny; assertGrantCompletes also expects it as the
   * exact array requested.
   */
  private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

  @Test
  public void photoIsCopiedAndHandedToSetAs() throws Exception
  {
    Gallery124373 index = Robolectric.setupActivity(Gallery124373.class);
    shadowOf(index.getApplication()).grantPermissions(STORAGE);
    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Coco Wallpaper HD");

    UserActions.pickContextMenuItem(UserActions.grid(index).getChildAt(0), "Set as wallpaper");
    // Each new copy into the same folder takes the next number, so repeating photo 0 must land in
    // wallpaper1.jpg, and later copies in wallpaper2.jpg and wallpaper3.jpg.
    assertSetAs(index, new File(folder, "wallpaper.jpg"), "blue.jpg");
    UserActions.pickContextMenuItem(UserActions.grid(index).getChildAt(0), "Set as wallpaper");
    assertSetAs(index, new File(folder, "wallpaper1.jpg"), "blue.jpg");

    // Without the permission the index explains, then asks; the viewer asks at once; a grant
    // completes the same photo
    shadowOf(index.getApplication()).denyPermissions(STORAGE);
    // With a rationale due, the index shows an explanation dialog before requesting, and the
    // following lines accept it.
    shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
    UserActions.pickContextMenuItem(UserActions.grid(index).getChildAt(1), "Set as wallpaper");
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertGrantCompletes(index, new File(folder, "wallpaper2.jpg"), "green.jpg");

    shadowOf(index.getApplication()).denyPermissions(STORAGE);
    shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
    Gallery124373_Content viewer = UserActions.openViewer(index, 2);
    UserActions.pickContextMenuItem(viewer.findViewById(R.id.photo), "Set as wallpaper");
    assertGrantCompletes(viewer, new File(folder, "wallpaper3.jpg"), "purple.jpg");
  }

  private static void assertGrantCompletes(Activity activity, File copy, String photo) throws Exception
  {
    shadowOf(Looper.getMainLooper()).idle();
    // Robolectric records a permission request as a started activity whose action ends with
    // REQUEST_PERMISSIONS, so this shows the request was made.
    assertTrue(shadowOf(activity).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));
    assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    shadowOf(activity.getApplication()).grantPermissions(STORAGE);
    // The test delivers the result itself, with request code 2 and a granted result, after
    // granting the permission to the application so that a recheck also passes; the pending copy
    // should then go ahead.
    activity.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });
    assertSetAs(activity, copy, photo);
  }

  @Test
  public void withNoSetAsAppTheWallpaperIsSetFromTheAsset() throws Exception
  {
    Gallery124373 index = Robolectric.setupActivity(Gallery124373.class);
    shadowOf(index.getApplication()).grantPermissions(STORAGE);
    // Makes startActivity fail for intents no activity resolves, so the chooser cannot start and
    // the app must fall back to WallpaperManager.
    shadowOf(index.getApplication()).checkActivities(true);

    UserActions.pickContextMenuItem(UserActions.grid(index).getChildAt(3), "Set as wallpaper");
    assertWallpaperSet(index, 3);

    // Started with no intent from the index, the viewer is expected to show photo 0.
    Gallery124373_Content viewer = Robolectric.setupActivity(Gallery124373_Content.class);
    shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
    assertWallpaperSet(viewer, 0);
  }

  private static void assertWallpaperSet(Activity activity, int photo)
  {
    Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    assertTrue(UserActions.near(wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2), UserActions.PHOTO_COLORS[photo]));
    // Counting toasts before the broadcast shows the new toast comes from
    // ACTION_WALLPAPER_CHANGED, which is delivered only once the main looper idles.
    int toasts = ShadowToast.shownToastCount();
    activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(toasts + 1, ShadowToast.shownToastCount());
    assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
  }

  private static void assertSetAs(Activity activity, File copy, String photo) throws Exception
  {
    try (InputStream asset = activity.getAssets().open(UserActions.PHOTOS + photo))
    {
      assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
    }
    List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
    // Earlier copies in the same test also inserted rows, so only the latest insert belongs to
    // this copy.
    ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
    assertEquals(copy.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));

    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    assertEquals("image/*", attach.getType());
    // Stripping a trailing row id, e.g. .../images/media/42 to .../images/media, checks that the
    // data points at a row of the external images collection.
    assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Uri.parse(attach.getData().toString().replaceAll("/\\d+$", "")));
  }
}
