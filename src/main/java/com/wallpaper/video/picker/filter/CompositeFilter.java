/*
 * ANDs the filters in the list it was given, without copying it, and stops at the first refusal;
 * an empty list accepts every file. Being Serializable lets it ride in the arg_filter extra,
 * provided every inner filter is serializable too.
 */
package com.wallpaper.video.picker.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Accepts a file only when every filter in the chain accepts it.
 */
public class CompositeFilter implements FileFilter, Serializable {
  private final ArrayList<FileFilter> filters;

  public CompositeFilter(ArrayList<FileFilter> filters) {
    this.filters = filters;
  }

  @Override
  public boolean accept(File file) {
    for (FileFilter filter : filters) {
      if (!filter.accept(file)) {
        return false;
      }
    }
    return true;
  }
}
