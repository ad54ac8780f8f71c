/*
 * Assigns each bindable property name a fixed int id, 0 for _all through 13 for study;
 * DataBinderMapperImpl.convertBrIdToString turns these same ids back into these names.
 */
package au.com.dorromex;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int notification = 2;

  public static final int profileInfo = 3;

  public static final int resource = 4;

  public static final int resourceAlertActivity = 5;

  public static final int resourceCheckEmail = 6;

  public static final int resourceForgot = 7;

  public static final int resourceLogin = 8;

  public static final int resourceMain = 9;

  public static final int resourceMyProfile = 10;

  public static final int resourceNewLogin = 11;

  public static final int resourceRegister = 12;

  public static final int study = 13;
}
