/*
 * Converts the dp spacing to pixels once and insets every item equally on all four sides.
 */
package com.evretec.giraffe;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the given spacing, in dp, between the items of a RecyclerView: half of it on every side
 * of each item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

   private final int halfSpacing;

   public SpacingItemDecoration(Context context, float dp) {
      float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
      // Neighbours' halves add up to the full gap, while the list's edges get only half: 8 dp at
      // density 2 is 16 px, which is 8 px per side.
      halfSpacing = Math.round(pixels / 2);
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
   }
}
