/*
 * Spaces RecyclerView items evenly by giving each item the same offset on all four sides and the
 * list equal padding. For example, with 4 px spacing, items sit 8 px apart and 8 px from the
 * edges.
 */
package com.mivorio.dev692039.app733268;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
  private int spacing;

  public SpacingItemDecoration(Context context)
  {
    spacing = DimensionUtils.dpToPx(context, 2.0f);
  }

  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
  {
    // Ensure padding is set up at some point
    if (parent.getPaddingLeft() != spacing)
    {
      parent.setPadding(spacing, spacing, spacing, spacing);
      parent.setClipToPadding(false);
    }

    outRect.top = spacing;
    outRect.bottom = spacing;
    outRect.left = spacing;
    outRect.right = spacing;
  }
}
