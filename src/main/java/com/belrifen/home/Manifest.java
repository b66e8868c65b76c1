/*
 * Holds, as a string constant, the app's own permission name for JPush messages.
 */
package com.belrifen.home;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.belrifen.home.permission.JPUSH_MESSAGE";
  }
}
