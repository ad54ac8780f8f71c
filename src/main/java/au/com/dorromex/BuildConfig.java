package au.com.dorromex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mdirms.mdi2.norc2020erp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "EZDiary";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.0.11";
  public static final String API_BASE_URL = "https://config2.diary-service.example";
}
