/*
 * Shows a swipeable full-screen gallery of photos bundled as app assets and listed in a
 * string-array resource, with options to share a photo, set it as wallpaper and toggle captions.
 * PhotoPagerAdapter builds one PhotoViewerFragment per page and keeps weak references to the live
 * ones, so a caption toggle can reach pages other than the current one. Setting a wallpaper always
 * goes through requestStoragePermission. That call either runs setAsWallpaper at once or leaves it
 * to onRequestPermissionsResult. setAsWallpaper writes the asset directly, or copies it to shared
 * Pictures storage and hands a MediaStore Uri to a chooser. Caption visibility survives recreation
 * under the "CaptionState" bundle key.
 */
package com.mivorio.dev692039.app733268;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery124373_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{

	// Broadcast receiver for wallpaper changes to confirm a wallpaper set by this screen
	private final WallpaperSetReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();

	/**
	 * Registered in onCreate and unregistered in onDestroy. It shows a toast only when this screen
	 * armed wallpaperSetPending, so wallpaper changes made elsewhere stay silent. It then clears
	 * the flag, so one direct set gives at most one toast.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(final Context context, final Intent intent)
		{
			if (wallpaperSetPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	/**
	 * Set to true just before WallpaperManager.setStream, and cleared on failure or by the
	 * receiver. The chooser route never sets it, so no toast follows when another app applies the
	 * image.
	 */
	private boolean wallpaperSetPending = false;

	/**
	 * Feature switches that are fixed once the activity is built. useIntentIndex lets onCreate
	 * jump to the "index_position" extra. wallpaperEnabled follows WallpaperSupport.isDisabled()
	 * at construction. captionsDefault also decides whether the captions menu item is kept.
	 */
	private boolean useIntentIndex = true;
	private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
	private boolean shareEnabled = true;
	private boolean captionsDefault = true;

	private boolean captionsVisible = captionsDefault;

	private ImageCache imageCache = null;

	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;
	int selectedIndex = -1;

	private Uri saveWallpaperImage(final int position, final boolean useOrigInfo)
	{
		File image = null;

		final String assetPath = getPhotoPath(position);
		if (!"".equals(assetPath))
		{
			final Uri uri = Uri.parse(assetPath);
			if (uri != null)
			{
				final String uriFilename = uri.getLastPathSegment();
				String fileBaseName = uriFilename;
				// The extension runs from the last dot to the end, so "sunset.png" gives ".png".
				String fileExt = uriFilename.substring(uriFilename.lastIndexOf("."));

				if (useOrigInfo)
				{
					if (uriFilename != null && !"".equals(uriFilename))
					{
						fileExt = uriFilename.substring(uriFilename.lastIndexOf("."));
						fileBaseName = "wallpaper";
					}
					else
					{
						fileBaseName = "wallpaper";
						fileExt = ".jpg";
					}
				}
				else if (uriFilename == null || "".equals(uriFilename))
				{
					fileBaseName = "image";
					fileExt = ".jpg";
				}

				// FROYO added getExternalStoragePublicDirectory; older levels build the same
				// Pictures path by hand.
				final File wallpaperDirectory;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Coco Wallpaper HD");
				else
					wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Coco Wallpaper HD");

				// Creates the folder and any missing parents before uniqueFileUri probes it for
				// free names.
				if (!wallpaperDirectory.exists())
					wallpaperDirectory.mkdirs();

				final String dirPath = wallpaperDirectory.getAbsolutePath();

				String imageFileUriStr = null;
				if (dirPath != null)
				{
					imageFileUriStr = uniqueFileUri(dirPath, fileBaseName, fileExt);
				}

				Uri imageFileUri = null;
				if (imageFileUriStr != null)
				{
					imageFileUri = Uri.parse(imageFileUriStr);

					if (imageFileUri != null)
					{
						image = new File(imageFileUri.getPath());
					}
				}

				if (image != null)
				{
					try
					{
						// The asset path is opened from the app's assets, not from the parsed Uri.
						final AssetFileDescriptor srcFd = getResources().getAssets().openFd(assetPath);
						copyAssetToFile(srcFd, image);

						// Notify the media scanner that there's a new file
						Intent intent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageFileUri);
						// The scan lets setAsWallpaper find the file in MediaStore by its path. If
						// the scan has not finished yet, setAsWallpaper inserts the row itself.
						sendBroadcast(intent);

					}
					catch (final IOException e)
					{
						// A failed copy is logged and deleted; the Uri is still returned, so callers
						// check that the file exists.
						e.printStackTrace();
						image.delete();
					}
				}

				return imageFileUri;
			}
		}

		return null;
	}

	private static String uniqueFileUri(final String dirPath, final String baseName, final String ext)
	{
		int suffix = 0;
		String fileName = baseName + ext;
		File f = new File(dirPath, fileName);

		while(f.exists()) {
			suffix++;
			fileName = baseName + suffix + ext;
			f = new File(dirPath, fileName);
		}

		return "file://" + dirPath + File.separator + fileName;
	}

	/**
	 * Positions outside the adapter's range are ignored, which lets onPageScrolled pass position+1
	 * while on the last page. instantiateItem returns the fragment the adapter already holds for
	 * that position, or builds one through getItem.
	 */
	private void refreshFragmentCaptions(final int position, final boolean visible, final boolean animate) {
		if (position>=0 && position < pagerAdapter.getCount())
		{
			final PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			if (f != null)
			{
				f.setCaptionsVisible(visible, animate);
			}
		}
	}

	/**
	 * Streams the asset in 8 KB chunks. An IOException is printed and then rethrown, so
	 * saveWallpaperImage can delete the partial file. The input stream is closed before the output
	 * stream.
	 */
	private static void copyAssetToFile(final AssetFileDescriptor src, final File dst) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;
		try {
			final byte[] buf = new byte[8192];
			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));

			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (final IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try
			{
				if (in != null)
					in.close();
			
				if (out != null)
					out.close();
			}
			catch (final IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}


	/**
	 * Returns a chooser around an ACTION_SEND intent whose stream extra is a content Uri with the
	 * asset path appended to the app's provider authority. The type is always image/jpeg, whatever
	 * the file extension. The result is null when sharing is off or the position has no file.
	 */
	private Intent createShareIntent(final int position)
	{
		Intent shareIntent = null;

		if (shareEnabled)
		{
			String assetPath = "";
			if (shareEnabled)
			{
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");

				assetPath = getPhotoPath(position);

				if (!"".equals(assetPath))
				{
					final Uri assetUri = Uri.parse("content://com.mivorio.dev692039.app733268.provider.FileAssetProvider/" + assetPath);
					shareIntent.putExtra(Intent.EXTRA_STREAM, assetUri);
				}
				else
					shareIntent = null;
			}

			if (shareIntent != null)
				shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
		}

		return shareIntent;
	}

	/**
	 * Maps a page index to its asset path. An index out of range, or a blank array entry, yields
	 * "", which callers test before use. For example, an entry "a.jpg" becomes
	 * "Gallery124373/gallery_733268_692039_124373/a.jpg".
	 */
	private String getPhotoPath(final int position)
	{
		String photoPath = "";
		final String[] photoFileNames = getResources().getStringArray(R.array.Gallery124373_photo_files);
		if (position >=0 && position < photoFileNames.length)
		{
			if (!photoFileNames[position].isEmpty())
				photoPath = "Gallery124373/gallery_733268_692039_124373/" + photoFileNames[position];
		}
		return photoPath;
	}

	/**
	 * Takes one of two routes. Before Gingerbread, unless WallpaperFallback is preferred, the
	 * asset stream is written straight to WallpaperManager. Otherwise a copy is saved, its
	 * MediaStore content Uri is resolved, and an ACTION_ATTACH_DATA chooser is launched. If no
	 * activity can take the chooser, WallpaperFallback is launched, or the asset is written
	 * directly.
	 */
	private void setAsWallpaper(final int position)
	{
		if (!wallpaperEnabled) return;
		final String assetPath;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isPreferred())
		{
			assetPath = getPhotoPath(position);
			if (!"".equals(assetPath))
			{
				// Older versions set the wallpaper directly from the asset stream
				try
				{
					// Armed before setStream, so the ACTION_WALLPAPER_CHANGED broadcast that
					// setStream causes finds the flag set. A failure disarms it again.
					wallpaperSetPending = true;
					final InputStream bufferedIn = getResources().getAssets().open(assetPath);
					try
					{
						WallpaperManager.getInstance(this).setStream(bufferedIn);
					}
					finally
					{
						bufferedIn.close();
					}
				}
				catch (final IOException e) {
					wallpaperSetPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
		else if (wallpaperEnabled)	// Save a copy and let the user pick an app to set it
		{
			assetPath = getPhotoPath(position);

			if (!"".equals(assetPath))
			{
				// wallpaperEnabled is true on this branch, so the copy is always named
				// "wallpaper<n><ext>".
				Uri imageFileUri = saveWallpaperImage(position, wallpaperEnabled);

				Uri contentUri = null;
				File fileToWallpaper = new File(imageFileUri.getPath());
				final String absolutePath = fileToWallpaper.getAbsolutePath();
				final String[] projection = { MediaStore.Images.Media._ID };

				final ContentResolver cr = getContentResolver();

				// Find the name of the file being shared in the media database
				// The selection string will match exactly and not allow wildcard characters
				final Cursor cursor = cr.query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI /* table */,
						projection /* columns to return */,
						MediaStore.Images.ImageColumns.DATA /* columns to match against */ + "=? " /* the selection */,
						new String[] { absolutePath } /* the selection arguments */,
						null /* null sort order | no grouping */ );

				if (cursor != null && cursor.moveToFirst())	// Should be valid if the image has already been scanned
				{
					final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
					contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id) );
				}
				else if (fileToWallpaper.exists())	// Insert it in case the media scanner hasn't run since adding it
				{
					final ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.DATA, absolutePath);
					// Only the DATA column is given, and the returned Uri points at the new row.
					contentUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
				if (cursor != null)
					cursor.close();

				if (contentUri != null)
				{
					final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(contentUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK is added to the chooser intent before it is started.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try
					{
						startActivity(chooserIntent);
					}
					catch (final ActivityNotFoundException e)
					{
						if(WallpaperFallback.isAvailable())
						{
							WallpaperFallback.launch(this);
						}
						else
						{
							try
							{
								if (!"".equals(assetPath))
								{
									// No app to handle the chooser, set the wallpaper directly from the asset stream
									try
									{
										wallpaperSetPending = true;
										final InputStream bufferedIn = getResources().getAssets().open(assetPath);
										try
										{
											WallpaperManager.getInstance(this).setStream(bufferedIn);
										}
										finally
										{
											bufferedIn.close();
										}
									}
									catch (final IOException e1) {
										wallpaperSetPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (final NullPointerException es)
							{
								// A NullPointerException during the direct write also clears the
								// flag, so a later unrelated wallpaper change does not show the
								// success toast.
								wallpaperSetPending = false;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Set to 2 before each request, matching case 2 in onRequestPermissionsResult.
	 */
	private int permissionRequestCode;

	/**
	 * Gate for both the options-menu and context-menu wallpaper actions. If write access is
	 * already granted, setAsWallpaper runs on the current page right away. If a rationale is due,
	 * a dialog is shown, where OK sends the request and Cancel does nothing. Otherwise the request
	 * is sent directly, and the answer arrives in onRequestPermissionsResult.
	 */
	private void requestStoragePermission()
	{
		permissionRequestCode = 2;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				final String message = getString(R.string.file_save_permission_request);
				final DialogInterface.OnClickListener explainPermissionsListener = new DialogInterface.OnClickListener()
				{
					public final void onClick(final DialogInterface dialog, final int which)
					{
						switch (which)
						{
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Gallery124373_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
								break;
						}
					}
				};

				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(message)
						.setPositiveButton(android.R.string.ok, explainPermissionsListener)
						.setNegativeButton(android.R.string.cancel, explainPermissionsListener);

				final AlertDialog alert = builder.create();
				alert.show();
			}
			else
			{
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		}
		else
		{
			// Permission has already been granted
			setAsWallpaper(pager.getCurrentItem());
			return;
		}
	}

	// This callback is invoked when the user responds to the runtime permissions request
	@Override
	public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults)
	{
		// Code 2 is the storage request. A grant sets the current page as wallpaper, and a denial
		// is ignored without a message. Other codes go to the superclass.
		switch (requestCode)
		{
			case 2:
			{
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
					setAsWallpaper(pager.getCurrentItem());
				else
				{
					// Permission was denied
				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public final void onPageScrollStateChanged(final int state) { }

	// Keep the captions of the visible pages in sync while scrolling
	@Override
	public final void onPageScrolled(final int position, final float offset, final int offsetPixels)
	{
		// Both the page at position and the one sliding in at position+1 get the current state
		// without animation, since a page built earlier may still hold the old state.
		refreshFragmentCaptions(position, captionsVisible, false);
		refreshFragmentCaptions(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(final int position)
	{
		pager.currentView = null;
		refreshFragmentCaptions(position, captionsVisible, false);
	}

	@Override
	protected boolean isBannerEnabled() { return true; }
	@Override
	protected String getScreenName() { return "Photo"; }

	@Override
	protected String getActivityTitle() { return getString(R.string.Gallery124373_activity_title); }
	private static MivorioActivity.InterstitialHelper interstitialHelper = new MivorioActivity.InterstitialHelper();

	@Override
	protected boolean shouldShowInterstitial() { return interstitialHelper.shouldShow(this, "none"); }

	@Override
	public String[] getActivityClasses() { return getResources().getStringArray(R.array.activity_000_classes); }

	@Override
	protected void initLayout() { setContentView(R.layout.photo_main); }

	/**
	 * Swaps the two unpinned detail styles for their pinned counterparts. Any other style passes
	 * through unchanged.
	 */
	@Override
	protected int getActivityTheme() {
		int styleId = super.getActivityTheme();
		if (styleId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			styleId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (styleId == R.style.DetailOverrides_UnpinnedNoImage)
			styleId = R.style.DetailOverrides_PinnedNoImage;
		return styleId;
	}

	@Override
	public void onBackPressed() { super.onBackPressed(); }

	/**
	 * Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
	 * is consumed with no action. Anything not consumed goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(final MenuItem item)
	{
		final int currentPosition = pager.getCurrentItem();
		boolean consumed = false;
		if (currentPosition != -1)
		{
			Intent shareIntent = null;
			switch (item.getGroupId())
			{
				case 1: // Set as wallpaper
					if (wallpaperEnabled)
					{
						requestStoragePermission();
					}
					consumed = true;
					break;
				case 2:
					consumed = true;
					break;
				case 3: // Share
					if (shareEnabled)
					{
						shareIntent = createShareIntent(currentPosition);

						if (shareIntent != null)
						{
							startActivity(shareIntent);
						}
					}
					consumed = true;
					break;
			}
		}
		if (!consumed)
		{
			consumed = super.onContextItemSelected(item);
		}
		return consumed;
	}

	/**
	 * Captions are restored before the adapter exists, so the first getItem calls pass the right
	 * state. The receiver is registered here and released in onDestroy.
	 */
	@Override
	public void onCreate(final Bundle icicle)
	{
		super.onCreate(icicle);

		setupViews();

		if (icicle != null)
		{
			// Falls back to true when the bundle lacks the key.
			captionsVisible = icicle.getBoolean("CaptionState", true);
		}
		else
		{
			captionsVisible = captionsDefault;
		}

		imageCache = ImageCache.getInstance(this);

		// Listen for wallpaper changes to confirm when the wallpaper has been set
		final IntentFilter wallpaperChangeIntent = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangeReceiver, wallpaperChangeIntent);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = (PhotoViewPager) findViewById(R.id.pager);
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				16, getResources().getDisplayMetrics()));

		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		if (useIntentIndex)
		{
			int position = -1;

			// Start at the position passed with the intent, if any
			final Bundle extras = getIntent().getExtras();

			if (extras != null)
			{
				position = extras.getInt("index_position", -1);
			}

			if (position != -1)
			{
				// Jumps without a smooth scroll. ViewPager clamps an index beyond the page count
				// to the last page.
				pager.setCurrentItem(position, false);
			}
		}

		final LinearLayout adContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadBanner(this, adContainer, AdBannerConfig.Slot.CONTENT);
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// The group ids here drive the switch in onContextItemSelected.
		if (wallpaperEnabled)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (shareEnabled)
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	/**
	 * Inflates the menu, then removes the captions item when captionsDefault is false and the
	 * wallpaper item when wallpaper is off. The share item is added in code, always shown as an
	 * action with an icon. The method returns false if the superclass declines the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		boolean callSuper = true;

		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null)
		{
			if (!captionsDefault)
				menu.removeItem(R.id.captions);

			if (!wallpaperEnabled)
				menu.removeItem(R.id.set_as_wallpaper);
		}

		MenuItem menuItem;

		if (shareEnabled)
		{
			menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (menuItem != null)
			{
				menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			
				if (menuItem != null)
				{
					menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					menuItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		callSuper = callSuper && super.onCreateOptionsMenu(menu);

		return callSuper;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(wallpaperChangeReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		boolean callSuper = true;

		int position;
		switch (item.getItemId())
		{

			case R.id.share:
				startActivity(createShareIntent(pager.getCurrentItem()));
				callSuper = false;
				break;

			// The current page animates its change. The other live pages are updated through the
			// weak references without animation. Pages not yet built pick up captionsVisible later
			// in getItem.
			case R.id.captions:
				captionsVisible = !captionsVisible;
				position = pager.getCurrentItem();
				refreshFragmentCaptions(position, captionsVisible, true);

				for (int index = 0; index < pagerAdapter.getCount(); index ++)
				{
					// Entries cleared by destroyItem or collected by the garbage collector return
					// null and are skipped.
					final WeakReference<Fragment> wr = pagerAdapter.fragmentRefs.get(index);
					final PhotoViewerFragment f = wr != null ? (PhotoViewerFragment)wr.get() : null; 
					if (index != position && f != null)
						f.setCaptionsVisible(captionsVisible, false);
				}

				callSuper = false;
				break;

			case R.id.set_as_wallpaper:
				requestStoragePermission();
				
				callSuper = false;
				break;
		}

		if (callSuper) callSuper = super.onOptionsItemSelected(item);
		return callSuper;
	}

	@Override
	protected void onPause() { super.onPause(); }


	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			// Read before super restores the fragments; defaults to true.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() { super.onResume(); }

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);

		if (outState != null)
		{
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onStart() { super.onStart(); }

	@Override
	protected void onStop() { super.onStop(); }

	/**
	 * The page count is the length of the photo-files array. Each page's fragment is built from
	 * three parallel arrays read at the same index. fragmentRefs maps each position to the latest
	 * fragment handed out for it.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Weak references, so the map does not keep fragments alive. destroyItem clears a
		 * reference, but its key stays in the map.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(final FragmentManager supportFragmentManager) { super(supportFragmentManager); }

		@Override
		public final void destroyItem(final ViewGroup container, final int position, final Object object)
		{
			super.destroyItem(container, position, object);

			final WeakReference<Fragment> wr = fragmentRefs.get(position);
			if (wr != null)
				wr.clear();
		}

		@Override
		public final int getCount() { return getResources().getStringArray(R.array.Gallery124373_photo_files).length; }

		@Override
		public final Fragment getItem(final int position)
		{
			PhotoViewerFragment fragment = null;
			final Resources resources = getResources();

			if (resources != null)
			{
				final String[] srcs = resources.getStringArray(R.array.Gallery124373_photo_files);
				final String[] titles = resources.getStringArray(R.array.Gallery124373_photo_titles);
				final String[] captions = resources.getStringArray(R.array.Gallery124373_photo_captions);

				if (srcs != null && titles != null && captions != null)
				{
					// Titles and captions must have at least as many entries as files. The
					// fragment gets captionsVisible as it stands when the fragment is built, and
					// the shared imageCache.
					fragment = PhotoViewerFragment.newInstance("Gallery124373/gallery_733268_692039_124373/" + srcs[position], titles[position], captions[position], captionsVisible, imageCache);
				}
			}

			return fragment;
		}

		@Override
		public final Object instantiateItem(final ViewGroup container, final int position) {
			// The reference is replaced on every call, because the adapter can return a newly
			// restored fragment for the same position.
			Object object = super.instantiateItem(container, position);

			if (object != null)
			{
				final PhotoViewerFragment fragment = (PhotoViewerFragment)object;

				final WeakReference<Fragment> wr = fragmentRefs.get(position);
				if (wr != null)
					wr.clear();

				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return object;
		}
	}
}
