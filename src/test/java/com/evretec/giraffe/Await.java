package com.evretec.giraffe;

import android.widget.ImageView;

import org.robolectric.shadows.ShadowLooper;

/**
 * ImageLoadTask decodes on a background thread: runs the main looper until every view shows an
 * image.
 */
final class Await {

   static void images(ImageView... views) throws InterruptedException {
      for (int i = 0; i < 500; i++) {
         ShadowLooper.idleMainLooper();
         boolean loaded = true;
         for (ImageView view : views) {
            loaded &= view.getDrawable() != null;
         }
         if (loaded) {
            return;
         }
         Thread.sleep(10);
      }
      throw new AssertionError("images not loaded");
   }
}
