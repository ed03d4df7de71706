/*
 * Carries only the position; the implementer maps it to a photo.
 */
package com.evretec.giraffe;

/**
 * Told of a tap on the photo at an adapter position.
 */
public interface PhotoClickListener {
   void onPhotoClick(int position);
}
