/*
 * Loads one asset for one ImageView. The constructor takes the view's Resources up front, so
 * doInBackground needs only those and the path. onPostExecute runs on the main thread, caches the
 * result and then checks the view's tag.
 */
package com.evretec.giraffe;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread and caches it. The view gets the photo only while its tag
 * still names this asset: a view rebound to another photo in the meantime keeps that one.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

   private final ImageView view;
   private final String assetPath;
   private final Resources resources;

   public ImageLoadTask(ImageView view, String assetPath) {
      this.view = view;
      this.assetPath = assetPath;
      resources = view.getResources();
   }

   @Override
   protected BitmapDrawable doInBackground(Void... params) {
      try (InputStream is = resources.getAssets().open(assetPath)) {
         Bitmap bitmap = BitmapFactory.decodeStream(is);
         // Undecodable data gives null, as does a missing asset below, and onPostExecute then
         // caches and shows nothing.
         return (bitmap != null) ? new BitmapDrawable(resources, bitmap) : null;
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   protected void onPostExecute(BitmapDrawable drawable) {
      if (drawable == null) {
         return;
      }
      // The result is cached even when the view has moved on, so the work still serves later
      // requests.
      ImageCache.getInstance(view.getContext()).put(assetPath, drawable);
      // Calling equals on the path makes a null tag count as a mismatch.
      if (assetPath.equals(view.getTag())) {
         view.setImageDrawable(drawable);
      }
   }
}
