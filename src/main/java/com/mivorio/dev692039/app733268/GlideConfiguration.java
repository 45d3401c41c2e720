package com.mivorio.dev692039.app733268;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Configuration for the glide framework
 * Changes:
 * - use ARGB_8888 images
 */
public class GlideConfiguration implements com.bumptech.glide.d.a
{
	@Override
	public final void a(final GlideBuilder builder)
	{
		// Decodes images as ARGB_8888 rather than the library's lower-quality default.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
