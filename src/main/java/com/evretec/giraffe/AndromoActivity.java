/*
 * Base for the app's screens: subclasses answer abstract questions about layout, toolbar and
 * parent class names, and onCreate uses the answers to install the toolbar and the Up arrow. The
 * parent comes from one lookup that loads the first existing class named in
 * getParentClassNamesArray. ParentChecker, which decides whether Up shows, and
 * onOptionsItemSelected, which follows it, both use that lookup, so the arrow and the navigation
 * agree when a subclass answers isParentReachable through ParentChecker.
 */
package com.evretec.giraffe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. onCreate sets the subclass's layout, makes its toolbar the action bar
 * and shows Up when a parent screen can be reached.
 */
public abstract class AndromoActivity extends AppCompatActivity {

   /**
    * A parent is reachable when one of the activity's parent class names loads.
    */
   public static class ParentChecker {
      public boolean check(AndromoActivity activity, String theme) {
         return parentClass(activity) != null;
      }
   }

   /**
    * Names are tried in order and the first class that loads wins; an empty array, or names that
    * all fail to load, give null, meaning no parent.
    */
   private static Class<?> parentClass(AndromoActivity activity) {
      for (String className : activity.getParentClassNamesArray()) {
         try {
            return Class.forName(className);
         } catch (ClassNotFoundException ignored) {
            // Not in this build - try the next one.
         }
      }
      return null;
   }

   protected abstract String getActivityTitleForAnalytics();

   protected abstract String getActivityTypeForAnalytics();

   protected abstract boolean getHandleCustomWindowColor();

   public abstract String[] getParentClassNamesArray();

   protected abstract boolean isDetailActivity();

   protected abstract boolean isParentReachable();

   protected abstract boolean isToolbarEnabled();

   /**
    * Sets the screen's layout. Called from onCreate before any view is looked up.
    */
   protected abstract void setContentView();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView();
      if (isToolbarEnabled()) {
         // With the toolbar enabled, the layout set just above must contain R.id.toolbar.
         setSupportActionBar(findViewById(R.id.toolbar));
      }
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null && isParentReachable()) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Class<?> parent = parentClass(this);
      // Home goes to the parent with FLAG_ACTIVITY_CLEAR_TOP, so a parent instance already in the
      // task comes forward with the screens above it cleared, and this screen finishes; without a
      // parent the item falls to the default handling.
      if (item.getItemId() == android.R.id.home && parent != null) {
         Intent intent = new Intent(this, parent);
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         ActivityNavigator.navigate(this, intent);
         finish();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

   protected void setToolbarTitle(int titleId) {
      // With no action bar the title is silently not set.
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
         actionBar.setTitle(titleId);
      }
   }

   /**
    * Called when ads are to be loaded after the screen has shown. Screens with an ad area
    * override it.
    */
   public void onDelayedAdLoad() {
   }
}
