package com.ralterix.android.esexplorer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.szfrmaywe.mmaagfilert";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "explorerAbi3264";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";
  // Fields from product flavor: explorer
  public static final String FLAVOR_cssq = "explorer";
  // Fields from product flavor: abi3264
  public static final String FLAVOR_abi = "abi3264";
}
