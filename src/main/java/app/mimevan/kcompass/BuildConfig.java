package app.mimevan.kcompass;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talnotia.gl_compass";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 238;
  public static final String VERSION_NAME = "2.3.8";
}
