package com.evretec.giraffe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

   static Gallery88322 startGallery() throws InterruptedException {
      Gallery88322 gallery = Robolectric.buildActivity(Gallery88322.class).setup().get();
      RecyclerView recycler = gallery.findViewById(R.id.recycler);
      ImageView[] thumbnails = new ImageView[recycler.getChildCount()];
      for (int i = 0; i < thumbnails.length; i++) {
         thumbnails[i] = recycler.getChildAt(i).findViewById(R.id.thumbnail);
      }
      Await.images(thumbnails);
      return gallery;
   }

   static Bitmap asset(String name) throws Exception {
      return BitmapFactory.decodeStream(AndromoApplication.getInstance().getAssets().open("Gallery88322/gallery_0/" + name));
   }

   static Bitmap shown(ImageView view) {
      return ((BitmapDrawable) view.getDrawable()).getBitmap();
   }

   @Test
   public void showsTitleAndOneThumbnailPerPhotoFromItsAsset() throws Exception {
      Gallery88322 gallery = startGallery();
      assertEquals("Gallery", ((Toolbar) gallery.findViewById(R.id.toolbar)).getTitle());
      RecyclerView recycler = gallery.findViewById(R.id.recycler);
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
      recycler.getChildAt(1).performClick();
      Intent intent = shadowOf(gallery).getNextStartedActivity();
      assertEquals(Gallery88322_Content.class.getName(), intent.getComponent().getClassName());
      assertEquals(1, intent.getIntExtra("index_position", -1));

      Gallery88322_Content content = Robolectric.buildActivity(Gallery88322_Content.class, intent).setup().get();
      ImageView photo = content.findViewById(R.id.photo);
      Await.images(photo);
      assertTrue(shown(photo).sameAs(asset("green.jpg")));

      content.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
      assertEquals(Gallery88322.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
      assertTrue(content.isFinishing());
   }
}
