// Stand-in for the host IDE: a server version, major.minor.
package com.intellij.database.util;

public record Version(int major, int minor) implements Comparable<Version> {
  public static Version of(int major, int minor) {
    return new Version(major, minor);
  }

  @Override
  public int compareTo(Version other) {
    return major != other.major ? Integer.compare(major, other.major) : Integer.compare(minor, other.minor);
  }

  @Override
  public String toString() {
    return major + "." + minor;
  }
}
