package com.evretec.giraffe;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not part of this build: it loads no ad and leaves the ad
 * area empty.
 */
public class AdLoader {

   public static void load(Activity activity, LinearLayout adLayout) {
   }
}
