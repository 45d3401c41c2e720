package com.mivorio.dev692039.app733268;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Configuration for the glide framework
 * Changes:
 * - use ARGB_8888 images
 */
public class GlideConfiguration implements com.bumptech.glide.module.GlideModule
{
	@Override
	public final void applyOptions(final Context context, final GlideBuilder builder)
	{
		// Decodes images as ARGB_8888 rather than the library's lower-quality default.
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public final void registerComponents(final Context context, final Glide glide)
	{
		// Nothing to register
	}
}
