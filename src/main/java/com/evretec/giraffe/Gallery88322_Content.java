/*
 * Shows one gallery photo at full size. After the base onCreate has set the layout and toolbar, it
 * maps the extra's position to an asset path and asks ImageCache for it. A cached drawable is
 * shown at once; otherwise the cache starts an ImageLoadTask that fills the view later.
 */
package com.evretec.giraffe;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * One photo of the gallery at full size: the position comes in the extra "index_position". Up
 * returns to the gallery.
 */
public class Gallery88322_Content extends AndromoActivity {

   private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setToolbarTitle(R.string.Gallery88322_activity_title);
      final String photoFiles[] = getResources().getStringArray(R.array.Gallery88322_photo_files);
      // A missing extra gives 0; the value must index photoFiles.
      final int position = getIntent().getIntExtra("index_position", 0);
      // Position 1 yields "Gallery88322/gallery_0/green.jpg" when entry 1 is green.jpg, as the
      // tests expect.
      final String photoFile = "Gallery88322/gallery_0" + "/".concat(photoFiles[position]);
      ImageView photo = findViewById(R.id.photo);
      // The tag is set before loading because ImageLoadTask shows its result only while the tag
      // still equals this path.
      photo.setTag(photoFile);
      BitmapDrawable cached = ImageCache.getInstance(this).get(photoFile, new ImageLoadTask(photo, photoFile));
      if (cached != null) {
         photo.setImageDrawable(cached);
      }
   }

   @Override
   protected String getActivityTitleForAnalytics() {
      return getString(R.string.Gallery88322_activity_title);
   }

   @Override
   protected String getActivityTypeForAnalytics() {
      return "Photo Content";
   }

   @Override
   protected boolean getHandleCustomWindowColor() {
      return false;
   }

   @Override
   public String[] getParentClassNamesArray() {
      return new String[]{"com.evretec.giraffe.Gallery88322"};
   }

   @Override
   protected boolean isDetailActivity() {
      return true;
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
   protected void setContentView() {
      setContentView(R.layout.photo_content_main);
   }
}
