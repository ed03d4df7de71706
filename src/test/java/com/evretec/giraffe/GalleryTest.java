/*
 * Robolectric tests of the gallery screen, the full-size photo screen, the long-press menu, and
 * ImageLoadTask with a rebound view. The static helpers also serve GalleryStart, ProviderTest and
 * WallpaperTest. startGallery starts the launcher and waits for its thumbnails, awaitImages polls
 * because decoding runs on real background threads, and asset decodes the reference photo that a
 * shown bitmap is compared with.
 */
package com.evretec.giraffe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

/**
 * Native graphics lets BitmapFactory decode real pixels, which the sameAs comparisons need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

   /**
    * Starts the manifest's launcher activity as Android does and waits for its thumbnails.
    */
   static Gallery88322 startGallery() throws Exception {
      Context context = RuntimeEnvironment.getApplication();
      // The launcher comes from the manifest, not from a fixed name; asSubclass throws if it is
      // not a Gallery88322.
      Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
      Class<? extends Gallery88322> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Gallery88322.class);
      // setup() runs create through resume and makes the window visible, so the cells are laid out
      // by the next line.
      Gallery88322 gallery = Robolectric.buildActivity(launcher, launch).setup().get();
      RecyclerView recycler = gallery.findViewById(R.id.recycler);
      // Only the cells laid out at this point are awaited.
      ImageView[] thumbnails = new ImageView[recycler.getChildCount()];
      for (int i = 0; i < thumbnails.length; i++) {
         thumbnails[i] = recycler.getChildAt(i).findViewById(R.id.thumbnail);
      }
      awaitImages(thumbnails);
      return gallery;
   }

   /**
    * ImageLoadTask decodes on a background thread: runs the main looper until every view shows
    * an image.
    */
   static void awaitImages(ImageView... views) throws InterruptedException {
      // Up to 1000 rounds of 10 ms, about ten seconds. Each round runs queued main-looper work,
      // which delivers the onPostExecute of finished tasks.
      for (int i = 0; i < 1000; i++) {
         ShadowLooper.idleMainLooper();
         boolean loaded = true;
         for (ImageView view : views) {
            // Any view still without a drawable makes this round fail.
            loaded &= view.getDrawable() != null;
         }
         if (loaded) {
            return;
         }
         Thread.sleep(10);
      }
      throw new AssertionError("images not loaded");
   }

   static Bitmap asset(String name) throws Exception {
      // Decoded with the same call ImageLoadTask uses, so equal files give pixels that sameAs
      // accepts.
      return BitmapFactory.decodeStream(AndromoApplication.getInstance().getAssets().open("Gallery88322/gallery_0/" + name));
   }

   /**
    * The context menu that a long-press on the cell at the position opens.
    */
   static ContextMenuBuilder contextMenu(Gallery88322 gallery, int position) {
      // The cell's createContextMenu runs the listener the gallery set on it, which fills the menu
      // without a long-press.
      ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
      ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position).createContextMenu(menu);
      return menu;
   }

   static Bitmap shown(ImageView view) {
      // The view must hold a BitmapDrawable, as ImageLoadTask sets.
      return ((BitmapDrawable) view.getDrawable()).getBitmap();
   }

   @Test
   public void showsTitleAndOneThumbnailPerPhotoFromItsAsset() throws Exception {
      Gallery88322 gallery = startGallery();
      assertEquals("Gallery", ((Toolbar) gallery.findViewById(R.id.toolbar)).getTitle());
      RecyclerView recycler = gallery.findViewById(R.id.recycler);
      // Expects one cell per thumbnail name, with cell i showing file i; the name serves as the
      // failure message.
      String[] thumbnails = gallery.getResources().getStringArray(R.array.Gallery88322_photo_index_files);
      assertEquals(thumbnails.length, recycler.getChildCount());
      for (int i = 0; i < thumbnails.length; i++) {
         ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
         assertTrue(thumbnails[i], shown(thumbnail).sameAs(asset(thumbnails[i])));
      }
   }

   @Test
   public void tapOpensThatPhotoFullSizeAndUpReturns() throws Exception {
      Gallery88322 gallery = startGallery();
      RecyclerView recycler = gallery.findViewById(R.id.recycler);
      // Tapping the second cell must start the content screen with position 1, while the gallery
      // itself shows no Up arrow.
      recycler.getChildAt(1).performClick();
      assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
      Intent intent = shadowOf(gallery).getNextStartedActivity();
      assertEquals(Gallery88322_Content.class.getName(), intent.getComponent().getClassName());
      assertEquals(1, intent.getIntExtra("index_position", -1));

      // Built from the intent the gallery started, so the extra arrives as it would on a device.
      Gallery88322_Content content = Robolectric.buildActivity(Gallery88322_Content.class, intent).setup().get();
      ImageView photo = content.findViewById(R.id.photo);
      awaitImages(photo);
      assertTrue(shown(photo).sameAs(asset("green.jpg")));

      // Up shows because the gallery class loads as the parent; choosing home then starts the
      // gallery and finishes this screen.
      assertEquals(ActionBar.DISPLAY_HOME_AS_UP, content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
      content.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
      assertEquals(Gallery88322.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
      assertTrue(content.isFinishing());
   }

   @Test
   public void longPressOffersWallpaperAndShareForThatPosition() throws Exception {
      ContextMenuBuilder menu = contextMenu(startGallery(), 2);
      assertEquals("Photo", menu.getHeaderTitle());
      assertEquals(2, menu.size());
      MenuItem wallpaper = menu.getItem(0);
      MenuItem share = menu.getItem(1);
      assertEquals("Set as wallpaper", wallpaper.getTitle());
      // Both items carry the pressed position 2 as their item id and differ only by group id.
      assertEquals(1, wallpaper.getGroupId());
      assertEquals("Share", share.getTitle());
      assertEquals(3, share.getGroupId());
      assertEquals(2, wallpaper.getItemId());
      assertEquals(2, share.getItemId());
   }

   @Test
   public void thumbnailArrivingAfterItsViewWasReboundIsCachedButNotShown() throws Exception {
      // Loads the red thumbnail into a view tagged with the blue one, as if the cell had been
      // rebound mid-load.
      String red = "Gallery88322/gallery_0/red_thumb.jpg";
      ImageView view = new ImageView(AndromoApplication.getInstance());
      view.setTag("Gallery88322/gallery_0/blue_thumb.jpg");
      // get() waits for doInBackground; onPostExecute stays queued on the main looper until the
      // next line runs it.
      new ImageLoadTask(view, red).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
      ShadowLooper.idleMainLooper();
      assertNull(view.getDrawable());

      // Cached now: the next request gets it at once and starts no task.
      ImageLoadTask again = new ImageLoadTask(view, red);
      assertNotNull(ImageCache.getInstance(view.getContext()).get(red, again));
      assertEquals(AsyncTask.Status.PENDING, again.getStatus());
   }
}
