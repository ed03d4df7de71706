/*
 * Shows a grid of bundled photos and lets the user open one, share it, or use it as wallpaper.
 * PhotoAdapter builds each thumbnail's asset path from a string array and loads it through
 * ImageCache, while taps and context menus call back into this activity. Sharing hands out a
 * content URI served by FileAssetProvider. Setting a wallpaper may first wait for the storage
 * permission, keeping the chosen item in pendingItemId. It then either copies the asset into the
 * public Pictures folder and offers it to other apps, or streams it straight into
 * WallpaperManager, where wallpaperPending lets WallpaperChangeReceiver confirm success.
 */
package com.evretec.giraffe;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery88322 extends AndromoActivity implements PhotoClickListener {

   /**
    * Static, so the holders' context-menu code and this activity read the same switches.
    */
   private static boolean wallpaperEnabled = ! DeviceCapabilities.isRestricted();
   private static boolean shareEnabled = true;

   private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

   /**
    * Inner rather than static so it can read and clear the activity's wallpaperPending. It is
    * registered in onCreate and unregistered in onDestroy.
    */
   final class WallpaperChangeReceiver extends BroadcastReceiver {
      @Override
      public final void onReceive(Context context, Intent intent) {
         // Wallpaper changes made by other apps arrive here too, so the toast shows only while
         // this activity's direct WallpaperManager path has a change pending.
         if (wallpaperPending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            wallpaperPending = false;
         }
      }
   }

   public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

      public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

         ImageView thumbnail = null;
         private PhotoClickListener listener;

         public PhotoViewHolder(View view, int size, PhotoClickListener listener) {
            super(view);
            this.listener = listener;
            view.setOnClickListener(this);
            // With both features off no menu is registered, so a long press opens nothing.
            if (wallpaperEnabled || shareEnabled) {
                view.setOnCreateContextMenuListener(this);
            }
            thumbnail = view.findViewById(R.id.thumbnail);
            if (thumbnail != null) {
               // The thumbnail is made a square of the width computed in onCreate, so the grid
               // cells line up.
               thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            }
         }

         @Override
         public final void onClick(View view) {
            // getAdapterPosition can be NO_POSITION when the holder is not bound, and that value
            // is passed on unchanged.
            if (listener != null) listener.onPhotoClick(getAdapterPosition());
         }

         @Override
         public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // The adapter position travels as the menu item id, and the group id picks the action:
            // 1 sets a wallpaper and 3 shares. onContextItemSelected switches on the same numbers.
            final int itemId = getAdapterPosition();
            menu.setHeaderTitle(R.string.photo_context_menu_title);
            if (wallpaperEnabled) {
               menu.add(1, itemId, 0, R.string.photo_context_menu_wallpaper);
            }
            if (shareEnabled) {
               menu.add(3, itemId, 0, R.string.photo_context_menu_share);
            }
         }
      }

      private final LayoutInflater inflater;
      private ImageCache imageCache = null;
      /**
       * The thumbnail list comes from this array, while photoAssetPath reads
       * Gallery88322_photo_files for the full images. The two arrays are matched by index.
       */
      int photoFilesArrayRes = R.array.Gallery88322_photo_index_files;
      Resources resources;
      String photoFiles[];
      private PhotoClickListener clickListener;
      private int thumbnailSize;

      public PhotoAdapter(Context context, int photoSize, PhotoClickListener clickListener) {
         inflater = LayoutInflater.from(context);
         imageCache = ImageCache.getInstance(context);
         resources = context.getResources();
         photoFiles = resources.getStringArray(photoFilesArrayRes);
         thumbnailSize = photoSize;
         this.clickListener = clickListener;
      }

      @Override
      public final int getItemCount() {
         return photoFiles.length;
      }

      @Override
      public final void onBindViewHolder(PhotoViewHolder holder, int position) {
         // A null holder or a layout without a thumbnail view is skipped and nothing is loaded.
         if ((holder == null) || (holder.thumbnail == null)) {
            return;
         }
         // For an entry "a.jpg" this gives "Gallery88322/gallery_0/a.jpg".
         final String photoFile = "Gallery88322/gallery_0" + "/".concat(String.valueOf(photoFiles[position]));
         ImageLoadTask task = new ImageLoadTask(holder.thumbnail, photoFile);
         // The tag is set to the path before the cache lookup. On a cache hit it is cleared again,
         // and a null result leaves the image and the tag as they were.
         holder.thumbnail.setTag(photoFile);
         BitmapDrawable cached = imageCache.get(photoFile, task);
         if (cached != null) {
            holder.thumbnail.setImageDrawable(cached);
            holder.thumbnail.setTag(null);
         }
      }

      @Override
      public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         LayoutInflater inflater = LayoutInflater.from(parent.getContext());
         View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
         // Every holder gets the same square size and click listener that were given to the
         // constructor.
         return new PhotoViewHolder(view, thumbnailSize, clickListener);
      }
   }

   PhotoAdapter adapter;
   protected RecyclerView recyclerView;
   protected RecyclerView.LayoutManager layoutManager;
   /**
    * -1 means not yet computed; onCreate fills it in once from ColumnHelper.
    */
   int columnsConfig = -1;
   int permissionRequestCode;
   private int selectedPosition = -1;
   /**
    * Holds the chosen item across the asynchronous permission request, so
    * onRequestPermissionsResult can still act on it.
    */
   private int pendingItemId;
   /**
    * Set only just before a direct WallpaperManager.setStream call, and cleared by the receiver or
    * when that call fails.
    */
   private boolean wallpaperPending = false;
   private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

   private int itemWidth = 0;
   private int spanCount = 0;
   // 0 = list, 1 = grid
   private int layoutType = 1;

   private Uri copyPhotoToPictures(int itemId, boolean isWallpaper) {

      final String assetSrc = photoAssetPath(itemId);
      if (assetSrc == "") {
         return null;
      }
      Uri assetSrcUri = Uri.parse(assetSrc);
      if (assetSrcUri == null) return null;

      final String originalName = assetSrcUri.getLastPathSegment();

      String targetName = "";
      String targetData = "";
      File targetFile = null;
      File targetPath = null;
      // The extension keeps its dot: "a.jpg" gives ".jpg", and a name without a dot gives none.
      String targetExt = ((originalName != null) && originalName.contains(".")) ? originalName.substring(originalName.lastIndexOf(".")) : "";

      if (isWallpaper) {
         targetName = "wallpaper";
         if ((originalName == null) || "".equals(originalName)) {
            targetName = "wallpaper";
            targetExt = ".jpg";
         } else {
            targetName = "wallpaper";
            targetExt = originalName.contains(".") ? originalName.substring(originalName.lastIndexOf(".")) : "";
         }
      } else {
         if ((originalName == null) || "".equals(originalName)) {
            targetName = "image";
            targetExt = ".jpg";
         } else {
            targetName = originalName;
         }
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
         // From API 8 the standard public Pictures directory is used. Older releases build the
         // same folder by hand under the external storage root.
         targetPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Giraffe Wallpaper");
      } else {
         targetPath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Giraffe Wallpaper");
      }

      if (!targetPath.exists()) {
         targetPath.mkdirs();
      }
      targetData = targetPath.getAbsolutePath();
      if (targetData != null) {
         targetData = uniqueFilePath(targetData, targetName, targetExt);
      }

      Uri targetUri = null;

      if (targetData != null) {
         targetUri = Uri.parse(targetData);
         if (targetUri != null)
            targetFile = new File(targetUri.getPath());
      }

      if (targetFile != null) {
         try {
            // openFd reads the entry from the APK. A failed copy deletes the partial file, so no
            // broken image is left behind or scanned.
            copyStream(getResources().getAssets().openFd(assetSrc), targetFile);
            // The scan broadcast adds the new file to the media store, which findOrInsertMediaUri
            // can then find.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
         } catch (IOException e) {
            e.printStackTrace();
            targetFile.delete();
            return null;
         }
      }
      return targetUri;
   }

   /**
    * Finds the media store row whose DATA column equals the file's absolute path and returns its
    * content URI. When no row matches but the file exists, it inserts a row with just that path.
    * It returns null when neither happens, and the cursor is closed on both paths.
    */
   private static Uri findOrInsertMediaUri(Context context, File file) {
      Uri mediaUri = null;
      String purePath = file.getAbsolutePath();
      Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[]{MediaStore.Images.Media._ID},
            MediaStore.Images.Media.DATA + "=? ",
            new String[]{purePath}, null);
      if ((cursor != null) && cursor.moveToFirst()) {
         int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
         mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
      } else {
         if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, purePath);
            mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
         }
      }
      if (cursor != null) {
         cursor.close();
      }
      return mediaUri;
   }

   private static String uniqueFilePath(String path, String base, String ext) {
      String child = base.concat(ext);
      File file = new File(path, child);
      int tail = 0;
      while (file.exists()) {
         tail++;
         child = base.concat(String.valueOf(tail)).concat(ext);
         file = new File(path, child);
      }
      return "file://" + path + File.separator + child;
   }

   private static void copyStream(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
      InputStream is = null;
      OutputStream os = null;
      try {
         is = new BufferedInputStream(assetFileDescriptor.createInputStream());
         os = new BufferedOutputStream(new FileOutputStream(file));

         // Copies in 8 KB chunks until read returns -1 at the end of the asset.
         byte[] buffer = new byte[8192];
         while (true) {
            int count = is.read(buffer);
            if (count == -1) {
               break;
            }
            os.write(buffer, 0, count);
         }

      } catch (IOException e) {
         e.printStackTrace();
         // The exception is passed on to the caller, which deletes the target file.
         throw e;
      } finally {
         try {
            if (is != null) {
               is.close();
            }
            if (os != null) {
               os.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
            throw e;
         }
      }
   }

   /**
    * itemId must be a valid index into Gallery88322_photo_files. An empty entry returns "", which
    * callers treat as "no photo".
    */
   private String photoAssetPath(int itemId) {
      final String photoFiles[] = getResources().getStringArray(R.array.Gallery88322_photo_files);
      final String photoFile = photoFiles[itemId];
      return !"".equals(photoFile) ? "Gallery88322/gallery_0" + "/".concat(String.valueOf(photoFile)) : "";
   }

   private void setWallpaper(int itemId) {
      if (wallpaperEnabled) {
         // From API 9, or when WallpaperSupport reports its API, the photo is offered to other
         // apps through setAsPicture. Otherwise it is streamed straight into WallpaperManager.
         if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.hasWallpaperApi()) {
            setAsPicture(itemId);
         } else {
            final String photoFile = photoAssetPath(itemId);
            if (photoFile == "") {
               return;
            }
            try {
               // The flag is raised before setStream, so the WALLPAPER_CHANGED broadcast from that
               // call finds it set and shows the success toast.
               wallpaperPending = true;
               try (InputStream is = getResources().getAssets().open(photoFile)) {
                  WallpaperManager.getInstance(this).setStream(is);
               }
               getActivityTitleForAnalytics();
            } catch (IOException e) {
               wallpaperPending = false;
               Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
         }
      }
   }

   /**
    * Copies the photo into Pictures, finds or creates its media store entry, and opens a chooser
    * for ACTION_ATTACH_DATA ("Set as") with read and write grants on that URI. wallpaperEnabled is
    * true inside this branch, so the copy always takes the wallpaper name.
    */
   private void setAsPicture(int itemId) {
      if (wallpaperEnabled) {

         final String assetSrc = photoAssetPath(itemId);
         if (assetSrc == "") {
            return;
         }
         Uri targetPictureUri = copyPhotoToPictures(itemId, wallpaperEnabled);
         if (targetPictureUri == null) {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
         }
         Uri mediaUri = findOrInsertMediaUri(this, new File(targetPictureUri.getPath()));

         if (mediaUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(mediaUri, "image/*");
            intent.putExtra("mimeType", "image/*");

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // NEW_TASK starts the chosen app in its own task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getActivityTitleForAnalytics();

            try {
               startActivity(chooser);
            } catch(ActivityNotFoundException ex) {
               // When no app handles the chooser, wallpaper settings are opened if possible;
               // otherwise the asset is written to WallpaperManager directly, in the same way as
               // in setWallpaper.
               if (WallpaperSupport.canOpenSettings()) {
                  WallpaperSupport.openSettings(this);
               } else {
                  // No app can take the picture, so set the wallpaper directly.
                  try {
                     if (assetSrc == "") {
                        return;
                     }
                     try {
                        wallpaperPending = true;
                        try (InputStream is = getResources().getAssets().open(assetSrc)) {
                           WallpaperManager.getInstance(this).setStream(is);
                        }
                        getActivityTitleForAnalytics();
                     } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                     }
                  } catch (NullPointerException ignored) {
                  }
               }
            }
         }
      }
   }

   @Override
   public final void onPhotoClick(int position) {
      // The target activity is looked up by name at runtime, and index_position tells it which
      // photo was tapped. CLEAR_TOP reuses an instance already in the back stack.
      String activityToStart = "Gallery88322_Content";
      try {
         Class<?> activityClass = Class.forName("com.evretec.giraffe." + activityToStart);
         Intent intent = new Intent(Gallery88322.this, activityClass);
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         intent.putExtra("index_position", position);
         ActivityNavigator.navigate(Gallery88322.this, intent);
      } catch (ClassNotFoundException ignored) {
         // If class can't be created from string, do nothing.
      }
   }

   @Override
   protected String getActivityTitleForAnalytics() {
      return getString(R.string.Gallery88322_activity_title);
   }

   @Override
   protected String getActivityTypeForAnalytics() {
      return "Photo Index";
   }

   @Override
   protected boolean getHandleCustomWindowColor() {
      return false;
   }

   @Override
   public String[] getParentClassNamesArray() {
      return getResources().getStringArray(R.array.activity_000_classes);
   }

   @Override
   protected boolean isDetailActivity() {
      return false;
   }

   @Override
   protected boolean isParentReachable() {
      return parentChecker.check(this, "material");
   }

   @Override
   protected boolean isToolbarEnabled() {
      return true;
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   @Override
   public boolean onContextItemSelected(MenuItem item) {
      final int itemId = item.getItemId();
      // A holder that was not bound when the menu opened gives NO_POSITION. Such items go to the
      // superclass.
      if (itemId == RecyclerView.NO_POSITION) {
         return super.onContextItemSelected(item);
      }
      switch(item.getGroupId()) {
         case 3:
            {
               if (shareEnabled) {
                  Intent shareIntent = null;
                  if (shareEnabled) {
                     Intent intent = new Intent(Intent.ACTION_SEND);
                     intent.setType("image/jpeg");
                     String photoFile = photoAssetPath(itemId);
                     if (photoFile != "") {
                        // The share URI points at FileAssetProvider, whose path after the leading
                        // slash is the asset path. For example
                        // ".../FileAssetProvider/Gallery88322/gallery_0/a.jpg" opens asset
                        // "Gallery88322/gallery_0/a.jpg".
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.evretec.giraffe.provider.FileAssetProvider/".concat(String.valueOf(photoFile))));
                        shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                     }
                  }
                  if (shareIntent != null) {
                     startActivity(shareIntent);
                  }
               }
               break;
            } case 1:
            {
               if (wallpaperEnabled) {
                  // This request code must match case 2 in onRequestPermissionsResult.
                  permissionRequestCode = 2;
                  pendingItemId = itemId;
                  boolean hasFileWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                  if (!hasFileWritePermission) {
                     // When a rationale is due, a dialog explains it first. Both buttons share one
                     // listener, and only OK goes on to request the permission.
                     if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Requests the permission when the positive button is pressed.
                        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                              if (which == DialogInterface.BUTTON_POSITIVE)
                                 ActivityCompat.requestPermissions(Gallery88322.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                           }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder
                           .setMessage(getString(R.string.file_save_permission_request))
                           .setPositiveButton(android.R.string.ok, buttonListener)
                           .setNegativeButton(android.R.string.cancel, buttonListener)
                           .create()
                           .show();
                     } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                     }
                  } else {
                     // With the permission already granted, the wallpaper is set straight away
                     // instead of waiting for the result callback.
                     setWallpaper(pendingItemId);
                  }
               }
               break;
            } case 2:
            {
               // Group 2 is consumed here and does nothing.
               break;
            }
            default: {
               return super.onContextItemSelected(item);
            }
      }
      return true;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      IntentFilter ifilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
      // Listens for wallpaper changes so a direct set can be confirmed. It is unregistered in
      // onDestroy.
      registerReceiver(wallpaperReceiver, ifilter);
      if (columnsConfig == -1) {
         columnsConfig = ColumnHelper.columnCount(this);
      }
      setToolbarTitle(R.string.Gallery88322_activity_title);
      recyclerView = findViewById(R.id.recycler);
      if (recyclerView != null) {
         WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
         Display display = wm.getDefaultDisplay();
         // Cells are sized from the display. Start at a third of the shorter side, round the
         // column count up, then share the width evenly. At 1080x1920: min(360, 640) = 360, 1080 /
         // 360 = 3 columns, and width 360. At 1080x1000: min(360, 333) = 333, 1080 / 333 = 3, but
         // 3 < 3.24 gives 4 columns and width 1080 / 4 = 270.
         itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
         spanCount = display.getWidth() / itemWidth;
         if (spanCount < (display.getWidth() / ((double) itemWidth)))
            spanCount++;
         itemWidth = display.getWidth() / spanCount;
         // Fixed size is safe because the photo list comes from a resource array and does not
         // change while the view is shown.
         recyclerView.setHasFixedSize(true);
         switch(layoutType) {
            case 0:
               layoutManager = new LinearLayoutManager(this);
               break;
            case 1:
               layoutManager = new GridLayoutManager(this, spanCount);
               break;
            default:
               layoutManager = new LinearLayoutManager(this);
               break;
         }
         recyclerView.setLayoutManager(layoutManager);
         adapter = new PhotoAdapter(this, itemWidth, this);
         if (layoutType == 1) {
            // Spacing is added only in grid mode, where the cells sit side by side.
            recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
         }
         recyclerView.setAdapter(adapter);
      }
      LinearLayout contentAdView = findViewById(R.id.contentAdLayout);
      AdLoader.load(this, contentAdView);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public void onDelayedAdLoad() {
      super.onDelayedAdLoad();
      LinearLayout contentAdView = findViewById(R.id.contentAdLayout);
      // Loads the ad into the same container as onCreate once the delayed load is triggered.
      AdLoader.load(this, contentAdView);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      unregisterReceiver(wallpaperReceiver);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      switch (requestCode) {
         // 2 is the code set in onContextItemSelected. An empty grantResults, as when the request
         // is interrupted, sets no wallpaper.
         case 2:
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
               setWallpaper(pendingItemId);
            break;
         default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void onStop() {
      super.onStop();
   }

   @Override
   protected void setContentView() {
      // onCreate looks up the recycler and contentAdLayout views after super.onCreate, and skips
      // the grid setup when the recycler is missing.
      setContentView(R.layout.photo_index_main);
   }
}
