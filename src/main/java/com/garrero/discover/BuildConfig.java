/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.garrero.discover;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.garrero.discover";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 169;
  public static final String VERSION_NAME = "1.69.0";
}
