package com.zaltano.buyu.mi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
