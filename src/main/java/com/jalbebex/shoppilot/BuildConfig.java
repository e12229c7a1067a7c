package com.jalbebex.shoppilot;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.jalbebex.shoppilot";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.1.0";
  public static final String SHOP_PILOT_API_URL = System.getProperty("shoppilot.api.url", "https://shop-pilot-server.example:8448/");
}
