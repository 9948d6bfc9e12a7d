/*
 * Defers entirely to File.isHidden; it is serializable so that it can sit inside a filter sent as
 * an intent extra.
 */
package com.wallpaper.video.picker.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

/**
 * Leaves out hidden files and folders.
 */
public class HiddenFilter implements FileFilter, Serializable {
  @Override
  public boolean accept(File file) {
    return !file.isHidden();
  }
}
