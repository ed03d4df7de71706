package com.evretec.giraffe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
      Context context = RuntimeEnvironment.getApplication();
      Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
      Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
      RecyclerView recycler = activity.findViewById(R.id.recycler);
      ImageView[] thumbnails = new ImageView[recycler.getChildCount()];
      for (int i = 0; i < thumbnails.length; i++) {
         thumbnails[i] = recycler.getChildAt(i).findViewById(R.id.thumbnail);
      }
      Await.images(thumbnails);

      View screen = activity.getWindow().getDecorView();
      Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
      screen.draw(new Canvas(picture));
      try (OutputStream out = new FileOutputStream("target/gallery.png")) {
         picture.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
      System.out.println("Photos shown: " + thumbnails.length);
      System.out.println("Screen saved to target/gallery.png");
   }
}
