/*
 * Robolectric tests of the app's two content providers, used as another app would use them. The
 * exported asset provider serves gallery photos by content URI, with type, size and name. The
 * unexported FileProvider shares saved copies by URI grant. The helpers read streams fully, so
 * served content is compared byte for byte with the raw asset.
 */
package com.evretec.giraffe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

   /**
    * The provider authority followed by the asset folder; appending a file name, as in ASSETS +
    * "red.jpg", gives that asset's URI.
    */
   static final String ASSETS = "content://com.evretec.giraffe.provider.FileAssetProvider/Gallery88322/gallery_0/";

   static byte[] bytes(InputStream in) throws IOException {
      // The stream is closed even when reading fails.
      try (InputStream is = in) {
         return is.readAllBytes();
      }
   }

   static byte[] asset(String name) throws IOException {
      return bytes(AndromoApplication.getInstance().getAssets().open("Gallery88322/gallery_0/" + name));
   }

   @Test
   public void shareSendsTheProviderUriOfThatPhotoWhichOpensToItsBytes() throws Exception {
      Gallery88322 gallery = GalleryTest.startGallery();
      // Item 1 of the third cell's menu is Share.
      gallery.onContextItemSelected(GalleryTest.contextMenu(gallery, 2).getItem(1));
      Intent chooser = shadowOf(gallery).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
      // The SEND intent travels inside the chooser as EXTRA_INTENT.
      Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
      // The third cell's photo, blue.jpg, is sent as its provider URI, and opening that URI must
      // give exactly the asset's bytes.
      assertEquals(ASSETS + "blue.jpg", stream.toString());
      assertArrayEquals(asset("blue.jpg"), bytes(gallery.getContentResolver().openInputStream(stream)));
   }

   @Test
   public void assetProviderAnswersOtherApps() throws Exception {
      Context context = AndromoApplication.getInstance();
      ContentResolver resolver = context.getContentResolver();
      ProviderInfo info = context.getPackageManager().resolveContentProvider("com.evretec.giraffe.provider.FileAssetProvider", 0);
      // Exported, so apps other than this one can resolve and open the URI.
      assertTrue(info.exported);
      Uri uri = Uri.parse(ASSETS + "red.jpg");
      assertEquals("image/jpeg", resolver.getType(uri));
      try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
         // One row describes the asset: its name, its byte length, its type, and a DATA column
         // holding just the file name.
         assertTrue(cursor.moveToFirst());
         assertEquals("red.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
         assertEquals(asset("red.jpg").length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
         assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
         assertEquals("red.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
      }
      assertArrayEquals(asset("red.jpg"), bytes(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
   }

   @Test
   public void missingAssetIsNotFoundAndHasNoSize() throws Exception {
      Context context = AndromoApplication.getInstance();
      Uri uri = Uri.parse(ASSETS + "missing.jpg");
      try {
         // A missing asset must throw FileNotFoundException, with unable_to_open_file formatted
         // with the URI as its message.
         context.getContentResolver().openAssetFileDescriptor(uri, "r");
         fail();
      } catch (FileNotFoundException e) {
         assertEquals(context.getString(R.string.unable_to_open_file, uri), e.getMessage());
      }
      try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
         // The missing asset's row leaves out the SIZE column entirely, yet still names the file.
         assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
         assertTrue(cursor.moveToFirst());
         assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
      }
   }

   @Test
   public void fileProviderWrapperServesSavedCopies() throws Exception {
      Context context = AndromoApplication.getInstance();
      ProviderInfo info = context.getPackageManager().resolveContentProvider("com.evretec.giraffe.fileprovider", 0);
      // Not exported, but granting URI permissions: other apps can read only through grants
      // attached to an intent.
      assertFalse(info.exported);
      assertTrue(info.grantUriPermissions);
      // A device's public Pictures folder lies in its external storage; Robolectric keeps them apart.
      ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath());
      // Copies are saved in Giraffe Wallpaper under Pictures, as WallpaperTest also expects.
      File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Giraffe Wallpaper");
      folder.mkdirs();
      File saved = new File(folder, "wallpaper.jpg");
      try (OutputStream out = new FileOutputStream(saved)) {
         out.write(asset("green.jpg"));
      }
      // getUriForFile throws IllegalArgumentException unless the provider's configured paths cover
      // the file, so this line also checks that the folder is shared.
      Uri uri = FileProvider.getUriForFile(context, "com.evretec.giraffe.fileprovider", saved);
      assertArrayEquals(asset("green.jpg"), bytes(context.getContentResolver().openInputStream(uri)));
   }
}
