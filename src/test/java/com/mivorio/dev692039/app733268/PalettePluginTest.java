/*
 * Runs a Glide request that decodes a photo into a Palette, stores it in the disk cache and reads
 * it back, and checks that a stream holding no palette is refused. load wraps the cache decoder to
 * count the reads that succeed, and waits for the asynchronous result before returning it.
 */
package com.mivorio.dev692039.app733268;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PalettePluginTest
{
  private final Context context = RuntimeEnvironment.getApplication();
  private final ResourceDecoder<InputStream, Palette> decoder =
      new PaletteStreamDecoder(new PaletteSerializedDecoder(), new StreamBitmapDecoder(context));
  private final AtomicInteger cacheReads = new AtomicInteger();

  /** The README's request, reading the disk cache through a decoder that counts its good reads. */
  private List<Palette> load(boolean skipMemoryCache) throws Exception
  {
    final FileToStreamDecoder<Palette> cacheDecoder = new FileToStreamDecoder<>(decoder);
    final List<Palette> result = new ArrayList<>();
    // RESULT keeps the encoded palette on disk, so a second request that skips the memory cache
    // must come through cacheDecoder.
    Glide.with(context)
        .using(new StreamUriLoader(context), InputStream.class)
        .load(Uri.parse("file:///android_asset/Gallery124373/gallery_733268_692039_124373/blue.jpg"))
        .as(Palette.class)
        .decoder(decoder)
        .cacheDecoder(new ResourceDecoder<File, Palette>()
        {
          @Override
          public Resource<Palette> decode(File source, int width, int height) throws IOException
          {
            Resource<Palette> palette = cacheDecoder.decode(source, width, height);
            // Counted after the decode returns, so a read that throws is not counted.
            cacheReads.incrementAndGet();
            return palette;
          }

          @Override
          public String getId()
          {
            // Reporting the wrapped decoder's id keeps the cache key the same as an unwrapped
            // request would use.
            return cacheDecoder.getId();
          }
        })
        .encoder(new PaletteEncoder(new PaletteSerializedEncoder()))
        .diskCacheStrategy(DiskCacheStrategy.RESULT)
        .skipMemoryCache(skipMemoryCache)
        .into(new PaletteTarget(result::add));
    // The request finishes asynchronously; the list stays empty until the target adds the palette.
    UserActions.waitFor(() -> !result.isEmpty());
    return result;
  }

  @Test
  public void paletteIsDecodedCachedAndReadBack() throws Exception
  {
    Palette first = load(false).get(0);
    boolean hasPhotoColor = false;
    for (Palette.Swatch swatch : first.getSwatches())
      hasPhotoColor |= UserActions.near(swatch.getRgb(), UserActions.PHOTO_COLORS[0]);
    assertTrue(hasPhotoColor);
    // The first load decodes the photo itself, so the disk cache is written but not read.
    assertEquals(0, cacheReads.get());

    // Skipping the memory cache forces exactly one read from disk.
    Palette cached = load(true).get(0);
    assertEquals(1, cacheReads.get());
    assertEquals(first.getSwatches(), cached.getSwatches());
    assertEquals(first.getTargets(), cached.getTargets());
    // The round trip must keep the targets in order and give each target the same swatch.
    for (int i = 0; i < first.getTargets().size(); i++)
      assertEquals(first.getSwatchForTarget(first.getTargets().get(i)),
          cached.getSwatchForTarget(cached.getTargets().get(i)));
  }

  @Test
  public void markedStreamWithoutPaletteCannotBeRead() throws Exception
  {
    try
    {
      // One byte with no palette in it must raise IOException rather than yield a result.
      decoder.decode(new ByteArrayInputStream(new byte[] { 0 }), 100, 100);
      fail();
    }
    catch (IOException e)
    {
      assertEquals("Cannot read palette", e.getMessage());
    }
  }
}
