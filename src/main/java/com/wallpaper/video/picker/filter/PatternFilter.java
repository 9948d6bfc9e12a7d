/*
 * The name must match the pattern as a whole and with case, so ".*\\.mp4$" takes "a.mp4" but not
 * "upper.MP4" or "notes.txt".
 */
package com.wallpaper.video.picker.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * Accepts names matching the pattern. Folders are always listed so the user can go into them;
 * the picker opens a folder on a tap and never returns one, whatever allowDirectories says.
 */
public class PatternFilter implements FileFilter, Serializable {
  private final Pattern pattern;

  public PatternFilter(Pattern pattern, Boolean allowDirectories) {
    this.pattern = pattern;
  }

  @Override
  public boolean accept(File file) {
    return file.isDirectory() || pattern.matcher(file.getName()).matches();
  }
}
