/*
 * Decodes photo assets on a single background thread and keeps them in a process-wide memory cache
 * counted in bitmap bytes. loadImage answers a hit at once and never calls the callback for it; a
 * miss returns null, decodes in the background, caches the drawable from the worker thread and
 * posts it to the callback on the main thread.
 */
package com.mivorio.dev692039.app733268;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the app's photo assets off the main thread and keeps them in memory.
 */
public final class ImageCache
{
  public interface ImageLoadCallback
  {
    void onBitmapLoaded(BitmapDrawable bitmapDrawable);
  }

  private static ImageCache instance;

  private final Context context;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  /**
   * The limit is an eighth of the heap in bytes, such as 32 MB of a 256 MB heap, which is the unit
   * sizeOf counts.
   */
  private final LruCache<String, BitmapDrawable> cache =
      new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8))
      {
        @Override
        protected int sizeOf(String key, BitmapDrawable value)
        {
          return value.getBitmap().getByteCount();
        }
      };

  private ImageCache(Context context)
  {
    this.context = context;
  }

  public static synchronized ImageCache getInstance(Context context)
  {
    // Keeping the application context stops the lasting instance from holding the activity that
    // first asked.
    if (instance == null)
      instance = new ImageCache(context.getApplicationContext());
    return instance;
  }

  /**
   * Returns the cached image of the asset; otherwise returns null and decodes the asset in the
   * background, then hands it to the callback on the main thread.
   */
  public BitmapDrawable loadImage(final String assetPath, final ImageLoadCallback callback)
  {
    BitmapDrawable cached = cache.get(assetPath);
    if (cached != null)
      return cached;

    // Each miss queues its own decode, so two requests for one path before the first finishes
    // decode it twice.
    executor.execute(new Runnable()
    {
      @Override
      public void run()
      {
        Bitmap bitmap = null;
        try (InputStream inputStream = context.getAssets().open(assetPath))
        {
          bitmap = BitmapSampler.decodeSampled(inputStream);
        }
        catch (IOException ignored) { }
        // A failed open or decode never calls back.
        if (bitmap == null)
          return;

        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        cache.put(assetPath, drawable);
        mainHandler.post(new Runnable()
        {
          @Override
          public void run()
          {
            callback.onBitmapLoaded(drawable);
          }
        });
      }
    });
    return null;
  }
}
