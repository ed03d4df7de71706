/*
 * Robolectric tests of the gallery's Set as wallpaper action. Each test starts the gallery, picks
 * the first menu item of a cell and checks one branch: permission granted or not, the rationale
 * dialog, a photo already in the media store, a copy that cannot be written, no app for Set as,
 * and the wallpaper-changed toast. On the granted path the photo is written to Pictures/Giraffe
 * Wallpaper and a media store row is inserted with its path. An ATTACH_DATA chooser then goes out
 * with read and write grants.
 */
package com.evretec.giraffe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

   /**
    * The one permission the action needs, in the array form that requests and grants take.
    */
   static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

   /**
    * A fresh launcher screen, set before each test.
    */
   Gallery88322 gallery;

   @Before
   public void startGallery() throws Exception {
      // Robolectric's own media store refuses rows that carry DATA: it stands in for the system's.
      ShadowContentResolver.registerProviderInternal("media", null);
      gallery = GalleryTest.startGallery();
   }

   File copy(String name) {
      // Where the action saves a copy under the given name.
      return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Giraffe Wallpaper/" + name);
   }

   void chooseWallpaper(int position) {
      // Item 0 of the long-press menu is Set as wallpaper; the cell's position picks the photo.
      gallery.onContextItemSelected(GalleryTest.contextMenu(gallery, position).getItem(0));
   }

   void assertCopiedAndOffered(int position, String photo, String name) throws Exception {
      File copy = copy(name);
      // The copy holds the photo's exact bytes.
      assertArrayEquals(ProviderTest.asset(photo), ProviderTest.bytes(new FileInputStream(copy)));
      ShadowContentResolver resolver = shadowOf(gallery.getContentResolver());
      // The first argument indexes the recorded inserts, not the cell: the test acting on cell 2
      // passes 0 because its insert is the first.
      assertEquals(copy.getAbsolutePath(), resolver.getInsertStatements().get(position).getContentValues().getAsString(MediaStore.Images.Media.DATA));
      Intent chooser = shadowOf(gallery).getNextStartedActivity();
      assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
      Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
      // Set as gets a media store content URI, not a file, with read and write grants for the
      // receiving app.
      assertEquals("content", attach.getData().getScheme());
      assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(), attach.getData().getAuthority());
      assertEquals("image/*", attach.getType());
      int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
      assertEquals(grants, attach.getFlags() & grants);
   }

   @Test
   public void grantedCopiesEachPhotoUnderANewNameAndOffersSetAs() throws Exception {
      // Granted up front, so no request is made.
      shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
      chooseWallpaper(0);
      assertCopiedAndOffered(0, "red.jpg", "wallpaper.jpg");
      chooseWallpaper(1);
      // wallpaper.jpg already exists, so the second copy takes wallpaper1.jpg instead of replacing
      // it.
      assertCopiedAndOffered(1, "green.jpg", "wallpaper1.jpg");
   }

   @Test
   public void aPhotoAlreadyInTheMediaStoreIsOfferedByItsRow() {
      final boolean[] closed = {false};
      // Any media store query returns this cursor, which reports the photo as already stored with
      // row id 7.
      shadowOf(gallery.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
         @Override public boolean moveToFirst() { return true; }
         @Override public int getColumnIndex(String column) { return 0; }
         @Override public int getInt(int column) { return 7; }
         @Override public void close() { closed[0] = true; }
      });
      shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
      chooseWallpaper(0);
      Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
      // The existing row's URI is offered, nothing is inserted, and the cursor is closed.
      assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), attach.getData());
      assertTrue(shadowOf(gallery.getContentResolver()).getInsertStatements().isEmpty());
      assertTrue(closed[0]);
   }

   @Test
   public void aCopyThatCannotBeWrittenIsReportedAndNotOffered() throws Exception {
      // A file stands where the folder should be, as on storage that cannot take the copy.
      File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Giraffe Wallpaper");
      // Pictures is created first, then an empty file takes the folder's name, so the copy's
      // folder cannot be made.
      folder.getParentFile().mkdirs();
      new FileOutputStream(folder).close();
      shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
      chooseWallpaper(0);
      assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());
      // The failure shows a toast and starts no chooser.
      assertNull(shadowOf(gallery).getNextStartedActivity());
   }

   @Test
   public void notGrantedRequestsAndGoesOnOnlyWhenGranted() throws Exception {
      // Without the grant, only a request with code 2 goes out; nothing is copied yet.
      chooseWallpaper(2);
      ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
      assertEquals(2, request.requestCode);
      assertArrayEquals(STORAGE, request.requestedPermissions);
      assertFalse(copy("wallpaper.jpg").exists());

      // An empty result, as from a cancelled request, and a denial both leave nothing copied.
      gallery.onRequestPermissionsResult(2, STORAGE, new int[0]);
      gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
      assertFalse(copy("wallpaper.jpg").exists());

      shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
      // The granted result resumes the pending action for cell 2, the blue photo.
      gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
      assertCopiedAndOffered(0, "blue.jpg", "wallpaper.jpg");
   }

   @Test
   public void afterADenialTheRationaleDialogRequests() {
      // With a rationale due, a dialog comes first and the request waits for its positive button.
      shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
      chooseWallpaper(0);
      assertNull(shadowOf(gallery).getLastRequestedPermission());
      AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
      assertEquals(gallery.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // The button's click reaches the dialog through a handler, so the looper must run before the
      // request appears.
      ShadowLooper.idleMainLooper();
      assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
   }

   @Test
   public void withNoAppForSetAsWallpaperSettingsOpen() throws Exception {
      // A component registered only to answer ACTION_SET_WALLPAPER in the default category.
      ComponentName settings = new ComponentName("com.example.wallpaper", "com.example.wallpaper.Settings");
      IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
      filter.addCategory(Intent.CATEGORY_DEFAULT);
      shadowOf(gallery.getPackageManager()).addActivityIfNotPresent(settings);
      shadowOf(gallery.getPackageManager()).addIntentFilterForActivity(settings, filter);
      // checkActivities makes starting an intent that nothing answers fail, so with no Set as app
      // the action turns to the settings screen.
      shadowOf(gallery.getApplication()).checkActivities(true);
      shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
      chooseWallpaper(0);
      assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
   }

   @Test
   public void toastOnlyForAWallpaperThisScreenSet() {
      // A wallpaper change this screen did not cause shows no toast.
      gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
      ShadowLooper.idleMainLooper();
      assertEquals(0, ShadowToast.shownToastCount());

      // With no app for "Set as" and no wallpaper settings, the photo goes to WallpaperManager.
      shadowOf(gallery.getApplication()).checkActivities(true);
      shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
      chooseWallpaper(0);
      // Only the first change after this screen's own action brings the toast; the next broadcast
      // leaves the count at 1.
      gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
      ShadowLooper.idleMainLooper();
      assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
      gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
      ShadowLooper.idleMainLooper();
      assertEquals(1, ShadowToast.shownToastCount());
   }
}
