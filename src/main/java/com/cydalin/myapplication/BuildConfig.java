package com.cydalin.myapplication;

/**
 * Automatic configuration class that allows changing configs based on Build Variant.
 *
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eboapps.battle.royale.daily.item.shop.rotation";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "2.0.3";
}
