/*
 * Subclasses the support library FileProvider without adding or overriding anything, so it behaves
 * exactly as FileProvider.
 */
package com.evretec.giraffe;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
