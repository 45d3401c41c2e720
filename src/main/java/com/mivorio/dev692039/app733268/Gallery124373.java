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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery124373 extends MivorioActivity {


    /**
     * Controls the layout of the index.
     * 0 - Single column
     * 1 - Grid
     */
    private int layoutMode = LAYOUT_GRID;


    private int selectedItemId;

    /**
     * The main view for displaying the RecyclerView.
     */
    protected RecyclerView recyclerView;

    /**
     * The underlying photo adapter that supplies the UI values for the RecyclerView
     */
    PhotoAdapter adapter;

    /**
     * A standard layout manager for the RecyclerView.
     */
    protected RecyclerView.LayoutManager layoutManager;

    private static MivorioActivity.InterstitialHelper promptHelper = new MivorioActivity.InterstitialHelper();

    /**
     * A value of -1 indicates undefined
     */
    int styleId = -1;

    private int lastIndex = -1;

    private boolean canSetWallpaper = !WallpaperSupport.isDisabled();
    private boolean canShare = true;

    @Override
    protected final boolean isBannerEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }


    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery124373_activity_title);
    }

    @Override
    protected final boolean shouldShowInterstitial() {
        return promptHelper.shouldShow(this, "none");
    }

    @Override
    protected final void initLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //*****************************************
    // Context menu management
    //*****************************************

    // Group ids for the photo context menu
    private final static int
            MENU_ID_WALLPAPER = Menu.FIRST,
            MENU_ID_SHARE = Menu.FIRST + 2;

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        boolean result = true;
        int itemId;

        itemId = item.getItemId();
        switch (itemId) {

            // An item id of -1 means no position is attached, so the item is left to the
            // superclass.
            case -1:
                result = super.onContextItemSelected(item);
                break;
            default:

                // The group id picks the action and the item id carries the adapter position.
                // onCreateContextMenu adds each entry with the action as its group and the
                // position as its id.
                switch (item.getGroupId()) {

                    case MENU_ID_WALLPAPER:
                        if (canSetWallpaper) {
                            // A request made from the rationale dialog is handled by the same
                            // callback branch.
                            requestCode = MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE;
                            // The position is stored so that onRequestPermissionsResult can apply
                            // the same photo after the permission is granted asynchronously.
                            selectedItemId = itemId;

                            if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                // Should we show an explanation?
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                    // Show an explanation to the user *asynchronously* -- don't block
                                    // this thread waiting for the user's response! After the user
                                    // sees the explanation, try again to request the permission.

                                    String message = getString(R.string.file_save_permission_request);

                                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which){
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    ActivityCompat.requestPermissions(Gallery124373.this,
                                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            requestCode);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    };
                                    // Construct the dialog box and register it to receive events in this activity

                                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                                    builder.setMessage(message)
                                            .setPositiveButton(android.R.string.ok, listener)
                                            .setNegativeButton(android.R.string.cancel, listener);


                                    // Create the dialog box and display it
                                    android.support.v7.app.AlertDialog dialog = builder.create();
                                    dialog.show();

                                } else {

                                    // No explanation needed, we can request the permission.
                                    ActivityCompat.requestPermissions(this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                                }
                            } else {
                                //Continue with previous operation
                                applyWallpaper(selectedItemId);
                            }
                        }
                        break;

                    case 2:
                        break;

                    case MENU_ID_SHARE:
                        if (canShare) {
                            Intent targetIntent = canShare ? createShareIntent(itemId) : null;
                            if (targetIntent != null) {
                                startActivity(targetIntent);
                            }
                        }
                        break;

                    default:
                        result = super.onContextItemSelected(item);
                        break;
                }
        }

        return result;
    }

    //***************************************************
    // Wallpaper processing
    //***************************************************

    private boolean wallpaperSetPending = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    private final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // ACTION_WALLPAPER_CHANGED arrives for any wallpaper change on the device. The toast
            // is shown only while this activity has a direct setStream call outstanding, and the
            // flag is reset so it shows once.
            if (wallpaperSetPending) {
                Toast.makeText(
                        context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG
                ).show();

                wallpaperSetPending = false;
            }
        }
    }

    private void applyWallpaper(int index) {

        Uri photoUri, fileUri = null;

        if (canSetWallpaper) {

            // On API 9 and later, or when the fallback reports a chooser, the photo is exported to
            // external storage and handed to a "set as" chooser instead of being set directly.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperFallback.isChooserSupported()) {

                if (canSetWallpaper) {
                    // Save photo to SD card so Android can set as wallpaper

                    // Get photo information
                    String assetPath = getPhotoPath(index);

                    if (assetPath != "") {

                        // Copy photo to SD card and create intent to set wallpaper
                        photoUri = exportPhotoUri(index, canSetWallpaper);

                        // Look up the copied photo in the media store, adding it if it isn't there yet
                        File photoFile = new File(photoUri.getPath());

                        ContentResolver cr = getContentResolver();
                        Cursor cur = null;
                        String path = photoFile.getAbsolutePath();

                        // The media store is searched for an existing row with the exported file's
                        // absolute path, so an already indexed copy is reused by its content id.
                        cur = cr.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{android.provider.MediaStore.Images.Media._ID}, android.provider.MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null); // intentional trailing whitespace here
                        if (cur != null && cur.moveToFirst()) {
                            int id = cur.getInt(cur.getColumnIndex(android.provider.MediaStore.MediaColumns._ID));
                            Uri contentUri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                            fileUri = contentUri;
                        } else {
                            if (photoFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(android.provider.MediaStore.Images.Media.DATA, path);
                                // The file is inserted only when it actually exists on disk. If
                                // the copy failed, fileUri stays null and no chooser is started.
                                fileUri = getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (cur != null) {
                            cur.close();
                        }

                        if (fileUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(fileUri, "image/*");
                            // The mime type is also passed as a plain extra alongside
                            // setDataAndType.
                            intent.putExtra("mimeType", "image/*");

                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the chooser start as its own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {

                                // This is reached only when no activity handles ATTACH_DATA. The
                                // fallback activity is preferred; otherwise the asset stream is
                                // written straight to the WallpaperManager.
                                if (WallpaperFallback.isAvailable()) {
                                    WallpaperFallback.launch(this);
                                } else {
                                    //Cannot launch ATTACH_DATA intent so just set wallpaper
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                // The flag is set before setStream so the broadcast
                                                // that setStream triggers finds it already true. The
                                                // IOException handler resets it, so a failed attempt
                                                // leaves no pending toast.
                                                wallpaperSetPending = true;
                                                InputStream inputStream = getResources().getAssets().open(assetPath);
                                                WallpaperManager wpm = WallpaperManager.getInstance(this);
                                                try {
                                                    wpm.setStream(inputStream);
                                                } finally {
                                                    inputStream.close();
                                                }
                                            } catch (IOException ioe) {
                                                wallpaperSetPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                        // The wallpaper manager is not available on this device, so no change is pending
                                        wallpaperSetPending = false;
                                    }
                                }


                            }
                        }


                    }
                }
            } else {
                // Before API level 9 the wallpaper is set directly from the assets

                // Get photo information
                String assetPath = getPhotoPath(index);

                if (assetPath != "") {
                    try {
                        // The flag is set before the stream is applied, as in the chooser fallback
                        // path, so the change broadcast reports success.
                        wallpaperSetPending = true;
                        InputStream inputStream = getResources().getAssets().open(assetPath);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        try {
                            wpm.setStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                    } catch (IOException ioe) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * This maps a photo index to its asset path under the gallery folder. An empty array entry
     * yields "", which every caller checks before using the result.
     */
    private String getPhotoPath(int photoIndex) {

        String photoPath = "";

        String[] assetFileArray = getResources().getStringArray(R.array.Gallery124373_photo_files);
        if (!assetFileArray[photoIndex].isEmpty()) {
            photoPath = "Gallery124373/gallery_733268_692039_124373/" + assetFileArray[photoIndex];
        }

        return photoPath;
    }

    //Create an intent chooser to sharing the photo
    private Intent createShareIntent(int itemId) {

        Intent shareIntent = null;

        if (canShare) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            //Create Uri for file
            String photoPath = getPhotoPath(itemId);
            if (photoPath != "") {
                // Sharing points at the asset through the app's FileAssetProvider content uri, so
                // nothing is copied to external storage for a share.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev692039.app733268.provider.FileAssetProvider/" + photoPath));
                // The returned intent is the chooser wrapping the ACTION_SEND intent. It is null
                // when the photo has no path.
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            } else {
                shareIntent = null;
            }

        }

        return shareIntent;

    }

    /**
     * Create a uri for a unique filename using the provided directory, filename and extension.
     * If the filename.extension already exists, a number is appended (i.e. filename1.extension etc)
     *
     * @param directory where the file is to be stored
     * @param filename  without extension
     * @return unique uri for the filename
     */
    private static String uniqueFileUri(String directory, String filename, String extension) {
        String fname = filename + extension;
        File file = new File(directory, fname);
        int i = 0;
        while (file.exists()) {
            i++;
            fname = filename + i + extension;
            file = new File(directory, fname);
        }
        return "file://" + directory + File.separator + fname;
    }

    /**
     * Copy the given asset file descriptor to the destination file
     *
     * @param assetFile the source asset file descriptor
     * @param destFile  the destination file
     * @throws IOException if reading the asset or writing the file fails
     */
    private static void copyAsset(AssetFileDescriptor assetFile, File destFile) throws IOException {

        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {

            byte[] buff = new byte[8 * 1024];
            int len;

            in = new BufferedInputStream(assetFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            // The loop reads 8 KB chunks until read returns -1 and writes only len bytes, so a
            // short final chunk is not padded.
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is logged and rethrown, so callers still see the failure. The finally
            // block closes both streams either way.
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;

                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }

    }

    /**
     * Copy the photo at the given index onto external storage and return a file uri for the copy
     *
     * @param photoIndex  the index of the photo in the photo file array
     * @param isWallpaper if the copied file is for a wallpaper or not
     * @return a file uri for the newly created file or null if the photo has no path
     */
    private Uri exportPhotoUri(int photoIndex, boolean isWallpaper) {

        String name = "image";
        String extension = ".jpg";
        Uri fileUri = null;
        File file = null;
        Uri photoUri = null;

        String photoPath = getPhotoPath(photoIndex);
        if (photoPath != "") {
            photoUri = Uri.parse(photoPath);

            String lastSegment;
            if (photoUri != null) {
                lastSegment = photoUri.getLastPathSegment();
                // The extension keeps the dot, so "a.png" gives ".png", and the exported copy
                // keeps the asset's format.
                extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                name = lastSegment;

                if (isWallpaper) {
                    // Wallpaper copies are always saved under the base name "wallpaper" plus the
                    // asset's extension, and uniqueFileUri numbers any repeats.
                    name = "wallpaper";

                    if (lastSegment != null && !"".equals(lastSegment)) {
                        extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                    } else {
                        extension = ".jpg";
                    }
                } else {
                    if (lastSegment == null || "".equals(lastSegment)) {
                        name = "image";
                        extension = ".jpg";
                    }
                }

                File directory;

                // Create the directory if it doesn't already exist
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Coco Wallpaper HD");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Coco Wallpaper HD");
                }

                // mkdirs creates any missing parent folders of the picture directory before the
                // unique name is chosen.
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String namePrefix = directory.getAbsolutePath();

                // Ensure the filename is unique
                String uriString = null;
                if (namePrefix != null) {
                    uriString = uniqueFileUri(namePrefix, name, extension);
                }
                if (uriString != null) {
                    fileUri = Uri.parse(uriString);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }

                if (file != null) {
                    try {
                        copyAsset(getResources().getAssets().openFd(photoPath), file);
                        // Media scan the new file so it is available in the gallery app
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                    }

                }
            }
        }
        // The uri is null when the photo has no path. It is the planned file uri even if the copy
        // threw and its file was deleted, so callers check that the file exists.
        return fileUri;
    }

    /**
     * The photo adapter for populating the views within the RecyclerView
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * The view holder is a wrapper class for the layout of individual items in a
         * RecyclerView.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            /**
             * Create a new ViewHolder based on the layout for an index grid entry and
             * configure the click and context menu listeners
             *
             * @param v The individual item view (I.E. an index grid entry) for which a view holder is being created
             */
            public PhotoViewHolder(View v) {
                super(v);
                v.setOnClickListener(this);

                // The long press menu is registered only when at least one of its actions is
                // enabled, so an empty menu is never shown.
                if (canSetWallpaper || canShare) {
                    v.setOnCreateContextMenuListener(this);
                }

                //Find thumbnail image
                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Thumbnails are square, using the size computed in onCreate before the
                    // adapter is created.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridThumbnailSize, gridThumbnailSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            /**
             * On click navigation handler for the RecyclerView
             * <p/>
             * This is triggered when an index entry has been clicked
             * and navigates to the appropriate activity
             */
            @Override
            public final void onClick(View v) {
                int position = getAdapterPosition();

                Class<?> destination = null;
                try {
                    // The content activity is looked up by name. If the class is absent the click
                    // does nothing.
                    destination = Class.forName("com.mivorio.dev692039.app733268.Gallery124373_Content");

                    Intent intent = new Intent(Gallery124373.this, destination);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The adapter position is passed so the content screen opens at the tapped
                    // photo.
                    intent.putExtra("index_position", position);

                    ActivityNavigator.navigate(Gallery124373.this, intent);
                } catch (ClassNotFoundException cnf) {
                    //Isn't a valid navigation class, maybe because
                    //the activity was disabled
                    //Do nothing
                }
            }


            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper) {
                    menu.add(MENU_ID_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (canShare) {
                    menu.add(MENU_ID_SHARE, position, 0, R.string.photo_context_menu_share);
                }


            }
        }

        /**
         * We use an ImageCache class to handle the loading and caching of images
         */
        private ImageCache imageLoader = null;
        int arrayResId = R.array.Gallery124373_photo_index_files;

        /**
         * The resources of the activity
         */
        Resources resources = getResources();

        /**
         * The file names for the index images as defined in the string array resource
         * This will be used to access each photo in the assets
         */
        String[] photoFiles = resources.getStringArray(arrayResId);

        private final LayoutInflater inflater;

        private Context context;

        /**
         * Create a new photo adapter using the provided, activity context
         *
         * @param context the activity context
         */
        public PhotoAdapter(Context context) {
            super();

            this.context = context;
            inflater = LayoutInflater.from(this.context);

            imageLoader = ImageCache.getInstance(this.context);
        }

        /**
         * Create a new ViewHolder based on the provided parent view group
         *
         * @param parent the parent ViewGroup in which the index entry item view should be contained
         * @param viewType the view type of the new view
         * @return a new ViewHolder for an index entry
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(v);
        }

        /**
         * Replace the inner contents of the provided View Holder based on the provided index.
         * The thumbnail is tagged with its path so the image callback can check that the
         * view still shows the same photo; a cached image is set right away.
         *
         * @param  holder The ViewHolder to update based on the underlying index data/position
         * @param position The index position for which the view holder is being retrieved
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

            if (photoViewHolder != null && photoViewHolder.thumbnail  != null) {

                // This uses the same asset folder prefix as getPhotoPath, so grid entries and full
                // photos resolve under one directory. The files come from the index array, though,
                // not the photo array.
                String photoPath = "Gallery124373/gallery_733268_692039_124373/" + photoFiles[position];

                TagMatchingImageCallback imageCallback = new TagMatchingImageCallback(photoViewHolder.thumbnail, photoPath);
                // The tag records which photo this view is waiting for, so a callback for a
                // recycled view can tell it no longer matches.
                photoViewHolder.thumbnail.setTag(photoPath);

                BitmapDrawable image = imageLoader.loadImage(photoPath, imageCallback);
                if (image != null) {
                    photoViewHolder.thumbnail.setImageDrawable(image);
                    // A cached image is shown at once, and the tag is cleared so a later callback
                    // no longer matches this view.
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Returns the number of photo files.
         * @return the number of photo files to draw on the grid
         */
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }
    }

    /**
     * Constructs each view group within the RecyclerView
     *
     * @param savedInstanceState the state information to persist when Android initializes/restores the activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver lives from onCreate to onDestroy, where it is unregistered.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (styleId == -1) {
            // The style index is resolved only once, while it is still undefined.
            styleId = NavigationHelper.getActivityIndex(this);
        }

        setupViews();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Compute the thumbnail size and column count from the display size
            {
                int windowWidthInPixels = 0;
                int windowHeightInPixels = 0;

                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

                windowWidthInPixels = display.getWidth(); // deprecated
                windowHeightInPixels = display.getHeight(); // deprecated

                // The thumbnail starts as a third of the shorter window side, so at least three
                // fit across in either orientation. For example, a 1080x1920 window gives min(360,
                // 640) = 360.
                gridThumbnailSize = Math.min(
                        windowWidthInPixels / 3,
                        windowHeightInPixels / 3
                );

                // The integer division truncates, so this can come out one column short of
                // covering the full width. At 1080 / 360 it gives 3 columns.
                gridColumnCount = windowWidthInPixels / gridThumbnailSize;

                // This rounds the column count up when the width does not divide evenly. For
                // example, 1000 / 333 gives 3, but 3 < 3.003, so it becomes 4 columns.
                if (gridColumnCount < ((double) windowWidthInPixels) / gridThumbnailSize) {
                    ++gridColumnCount;
                }

                // The size is then recomputed so the columns exactly span the width. With 1000
                // pixels and 4 columns each thumbnail is 250 pixels; with 1080 pixels and 3
                // columns it stays 360.
                gridThumbnailSize = windowWidthInPixels / gridColumnCount;

            }

            // setHasFixedSize is allowed here because item size does not depend on the adapter
            // contents.
            recyclerView.setHasFixedSize(true);

            //
            // Create the linear or grid layout manager based on the layout mode.
            //
            // @see RecyclerView#setLayoutManager(LayoutManager)
            switch (layoutMode) {
                case LAYOUT_LINEAR:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case LAYOUT_GRID:
                    layoutManager = new GridLayoutManager(this, gridColumnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            //
            // Configure an adapter to present the photos.
            //
            // @see RecyclerView#setAdapter()
            adapter = new PhotoAdapter(this);

            // Add item decoration for padding between photos
            if (layoutMode == LAYOUT_GRID) {
                // Spacing is added only for the grid layout.
                SpacingItemDecoration itemDecoration = new SpacingItemDecoration(this);
                recyclerView.addItemDecoration(itemDecoration);
            }

            recyclerView.setAdapter(adapter);

        }

        // Load the ads after the view is setup
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Ads are loaded last, after the content views are in place.
        AdLoader.loadAds(
                this,
                contentAdLayout
        );


    }

    private static final int LAYOUT_LINEAR = 0;
    private static final int LAYOUT_GRID = 1;

    final protected int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 2;

    /**
     * Width and height of each thumbnail in pixels.
     */
    private int gridThumbnailSize = 0;

    /**
     * The number of columns, computed from the display size.
     */
    private int gridColumnCount = 0;

    // Request code used by the permission dialog
    int requestCode;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // This continues the wallpaper action that was interrupted by the permission
                    // request, using the position saved when the menu item was chosen.
                    applyWallpaper(selectedItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }





}
