package ua.com.welletro;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ua.com.welletro";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3033004;
  public static final String VERSION_NAME = "3.33.4";
}
