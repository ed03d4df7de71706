/*
 * Checks for and opens the system wallpaper screen. openSettings starts ACTION_SET_WALLPAPER
 * without checking, and startActivity throws ActivityNotFoundException when nothing answers, which
 * canOpenSettings tests beforehand.
 */
package com.evretec.giraffe;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * The system's wallpaper features.
 */
public class WallpaperSupport {

   /**
    * True when the platform has WallpaperManager, which came with API 5.
    */
   public static boolean hasWallpaperApi() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
   }

   /**
    * True when an activity answers ACTION_SET_WALLPAPER.
    */
   public static boolean canOpenSettings() {
      Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
      // Reads the package manager through AndromoApplication, so the Application must already be
      // created.
      return intent.resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
   }

   public static void openSettings(Activity activity) {
      activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
   }
}
