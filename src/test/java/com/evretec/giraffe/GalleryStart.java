/*
 * Starts the gallery through GalleryTest.startGallery, so its thumbnails are loaded, then draws
 * the whole window into a bitmap and writes it out as a PNG. Native graphics mode gives real
 * pixels to draw and compress.
 */
package com.evretec.giraffe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, from the manifest's launcher activity, on Robolectric: prints
 * the title and the photos shown and saves the screen to target/gallery.png. The README's start
 * command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryStart {

   @Test
   public void start() throws Exception {
      Gallery88322 gallery = GalleryTest.startGallery();
      View screen = gallery.getWindow().getDecorView();
      // The bitmap takes the decor view's laid-out size.
      Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
      screen.draw(new Canvas(picture));
      // The target folder must already exist; FileOutputStream does not create it.
      try (OutputStream out = new FileOutputStream("target/gallery.png")) {
         picture.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Title: " + ((Toolbar) gallery.findViewById(R.id.toolbar)).getTitle());
      // Counts the attached cells, meaning the thumbnails on screen, not every photo in the
      // adapter.
      System.out.println("Photos shown: " + ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildCount());
      System.out.println("Screen saved to target/gallery.png");
   }
}
