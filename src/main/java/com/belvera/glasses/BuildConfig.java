package com.belvera.glasses;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ztc.mobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ztc";
  public static final int VERSION_CODE = 44;
  public static final String VERSION_NAME = "v1.2.6";
  public static final String privacyUrl = "https://www.shop.example/wap/tmpl/member/privacy_policy.html";
}
