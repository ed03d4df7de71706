/*
 * Counts grid columns from the current screen width: 360 dp gives 3, while 100 dp floors to 0 and
 * is raised to 1.
 */
package com.evretec.giraffe;

import android.content.Context;

/**
 * Column count for the screen: one column per 120 dp of width, at least one.
 */
public class ColumnHelper {

   public static int columnCount(Context context) {
      return Math.max(1, context.getResources().getConfiguration().screenWidthDp / 120);
   }
}
