/*
 * Serves decoded photos from one LruCache shared by the whole app. On a miss, get starts the
 * caller's task, whose onPostExecute later calls put on the main thread, so the next request for
 * that path is a hit.
 */
package com.evretec.giraffe;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Decoded photos by asset path, one cache for the app, bounded to an eighth of the heap.
 */
public class ImageCache {

   private static ImageCache instance;

   public static synchronized ImageCache getInstance(Context context) {
      if (instance == null) {
         instance = new ImageCache();
      }
      return instance;
   }

   /**
    * The cap is in bytes because sizeOf returns each bitmap's byte count: a 256 MB heap limit
    * gives 32 MB, and beyond that the least recently used photos are evicted.
    */
   private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
      @Override
      protected int sizeOf(String key, BitmapDrawable value) {
         return value.getBitmap().getByteCount();
      }
   };

   /**
    * Returns the cached drawable. On a miss the task is started to load it, and null is returned.
    */
   public BitmapDrawable get(String assetPath, ImageLoadTask task) {
      BitmapDrawable drawable = cache.get(assetPath);
      if (drawable == null) {
         task.executeOnExecutor(ImageLoadTask.THREAD_POOL_EXECUTOR);
      }
      return drawable;
   }

   void put(String assetPath, BitmapDrawable drawable) {
      cache.put(assetPath, drawable);
   }
}
