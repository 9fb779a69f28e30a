package com.cyverio.dfcxdriver.beta;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.cyverio.dfcxdriver.beta";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 640;

  public static final String VERSION_NAME = "6.4.0";

  public static final String API_VERSION = "v1.0";

  public static final Long BUILD_TIME =
      Long.valueOf(1676533502019L);

  public static final int APP_TYPE_CONFIG = 2;

  public static final String H5_VERSION = "v100";

  public static final String NEW_API_VERSION = "v4.15.0";
}
