/*
 * Asks WallpaperManager, reached through AndromoApplication.getInstance, whether wallpaper can be
 * set; it must run after the Application's onCreate, or getInstance gives null.
 */
package com.evretec.giraffe;

import android.app.WallpaperManager;

/**
 * What this device lets the app do.
 */
public class DeviceCapabilities {

   /**
    * True when the device has no wallpaper or does not let this app set it.
    */
   public static boolean isRestricted() {
      WallpaperManager wallpaperManager = WallpaperManager.getInstance(AndromoApplication.getInstance());
      return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
   }
}
