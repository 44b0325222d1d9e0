package com.weltavio.shahihmuslim;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
