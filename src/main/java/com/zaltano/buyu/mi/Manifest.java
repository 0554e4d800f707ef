/*
 * Holds the app's custom push-receive permission name as a constant.
 */
package com.zaltano.buyu.mi;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE="com.zaltano.buyu.mi.permission.MIPUSH_RECEIVE";
  }
}
