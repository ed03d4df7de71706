/*
 * Starts the intent from the given activity; AndromoActivity's Up handling goes through it.
 */
package com.evretec.giraffe;

import android.app.Activity;
import android.content.Intent;

/**
 * Moves from one screen to another.
 */
public class ActivityNavigator {

   public static void navigate(Activity activity, Intent intent) {
      activity.startActivity(intent);
   }
}
