/*
 * Builds a vertical shadow drawable whose alpha rises from fully transparent at the top to the
 * shadow color's alpha at the bottom, and keeps it in an LRU cache under one fixed key. On a miss
 * it builds a rectangular PaintDrawable with a shader factory and stores it. On a hit it returns a
 * mutated copy made from the cached drawable's constant state.
 */
package com.mivorio.dev692039.app733268;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientShadowProvider
{
  private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

  public static Drawable getShadowDrawable()
  {
    final int shadowColor = -452984832;            // Semi-trans shadow color

    // Try to find in cache, if so, return a copy of it with its own bounds and shader
    int cacheKey = -1526726204;
    Drawable drawable = drawableCache.get(cacheKey);
    if (drawable != null)
      return drawable.getConstantState().newDrawable().mutate();

    // Generate and return as drawable
    int numSteps = 12;
    // Guards the division by numStepsFinal - 1 below: with 12 steps the divisor is 11, and a step
    // count under 2 would divide by zero.
    final int numStepsFinal = Math.max(numSteps, 2);

    PaintDrawable paintDrawable = new PaintDrawable();
    drawable = paintDrawable;
    paintDrawable.setShape(new RectShape());
    final int[] colors = new int[numStepsFinal];

    int solidColorRed = Color.red(shadowColor);
    int solidColorGreen = Color.green(shadowColor);
    int solidColorBlue = Color.blue(shadowColor);
    int maxAlpha = Color.alpha(shadowColor);
    final float gamma = 3.0f;

    for (int i = 0; i<numStepsFinal; i++)
    {
      // Alpha follows a cubic curve, t = i/11 raised to the power 3, clamped to 0..1. For example,
      // i = 0 gives 0, i = 6 gives about 0.16 of the maximum alpha, and i = 11 gives the full
      // maximum.
      float newVal = (float)i / (float)(numStepsFinal - 1);
      newVal = Math.max(0, Math.min(1, (float)Math.pow(newVal, gamma)));
      int calculatedAlpha = (int)(maxAlpha * newVal);
      int colorArgb = Color.argb(calculatedAlpha, solidColorRed, solidColorGreen, solidColorBlue);
      colors[i] = colorArgb;
    }

    paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory()
    {
      @Override
      public Shader resize(int width, int height)
      {

        // Called on each resize, so the gradient runs from y = 0 to the current height and the
        // stops spread evenly down the shape.
        return new LinearGradient(width * 0.0f, height * 0.0f, width * 0.0f, height * 1.0f,
            colors, null, Shader.TileMode.CLAMP);
      }
    });

    // Add to the cache
    drawableCache.put(cacheKey, drawable);
    return drawable;
  }
}
