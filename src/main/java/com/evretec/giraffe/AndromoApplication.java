/*
 * Keeps the running Application in a static field set in onCreate; getInstance returns null before
 * then, so callers must run afterwards.
 */
package com.evretec.giraffe;

import android.app.Application;

/**
 * The app's Application. Code without a context of its own reaches it through getInstance().
 */
public class AndromoApplication extends Application {

   private static AndromoApplication instance;

   public static AndromoApplication getInstance() {
      return instance;
   }

   @Override
   public void onCreate() {
      super.onCreate();
      instance = this;
   }
}
