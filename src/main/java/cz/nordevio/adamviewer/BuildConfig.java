package cz.nordevio.adamviewer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cz.nordevio.energystudio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "energystudio";
  public static final int VERSION_CODE = 110;
  public static final String VERSION_NAME = "4.2.2";
}
