/*
 * Serves the app's bundled assets to other apps through a content provider, so that a content URI
 * whose path names an asset can be opened or queried. onCreate caches the AssetManager that both
 * open methods and query use, so it must run before them. Each open drops the path's leading slash
 * and passes the rest to AssetManager.openFd. Inserts, updates and deletes change nothing.
 */
package com.evretec.giraffe;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

   private static String unableToOpenMessage(Uri uri) {
      Context context = AndromoApplication.getInstance();
      return context.getString(R.string.unable_to_open_file, uri);
   }

   private AssetManager assets;

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
   }

   @Override
   public String getType(Uri uri) {
      // Every URI is reported as JPEG, whatever its path names.
      return "image/jpeg";
   }

   @Override
   public Uri insert(Uri uri, ContentValues values) {
      return null;
   }

   @Override
   public boolean onCreate() {
      assets = getContext().getAssets();
      return true;
   }

   @Override
   public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
      // For a URI path "/Gallery88322/gallery_0/a.jpg", dropping the first character gives the
      // asset path "Gallery88322/gallery_0/a.jpg".
      String fileName = uri.getPath().substring(1);
      if (fileName == null)
         throw new FileNotFoundException(unableToOpenMessage(uri));
      try {
         // Any IOException, such as a missing asset, reaches the caller as a FileNotFoundException
         // with the formatted message.
         return assets.openFd(fileName);
      } catch (IOException e) {
         throw new FileNotFoundException(unableToOpenMessage(uri));
      }
   }

   @Override
   public ParcelFileDescriptor openFile(Uri uri, String mode) {
      return null;
   }

   @Override
   public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
      // Same lookup as openAssetFile; the MIME filter and options are not consulted.
      String fileName = uri.getPath().substring(1);
      if (fileName == null)
         throw new FileNotFoundException(unableToOpenMessage(uri));
      try {
         return assets.openFd(fileName);
      } catch (IOException e) {
         throw new FileNotFoundException(unableToOpenMessage(uri));
      }
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      // The asset is opened only to learn its length, and the descriptor is closed at once; an
      // asset that cannot be opened leaves the length at 0.
      String fileName = uri.getPath().substring(1);
      long length = 0;
      if (fileName != null) {
         try {
            AssetFileDescriptor afd = assets.openFd(fileName);
            if (afd != null) {
               try {
                  length = afd.getLength();
               } finally {
                  try {
                     afd.close();
                  } catch (IOException ignored) {
                     // Cannot close file - ignored.
                  }
               }
            }
         } catch (IOException ignored) {
            // Cannot open file - ignored.
         }
      }
      String columns[];
      // A length of 0 drops the SIZE column, so callers should find columns by name rather than by
      // index.
      if (length == 0) {
         columns = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
      } else {
         columns = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
      }
      MatrixCursor cursor = new MatrixCursor(columns);
      if (length == 0) {
         // Both row shapes put the URI's last path segment in DISPLAY_NAME and DATA, in the same
         // order as the column arrays above.
         cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
      } else {
         cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
      }
      return cursor;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return 0;
   }
}
