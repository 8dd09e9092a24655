/*
 * Holds the name of the app's own permission for JPush messages.
 */
package com.vallevex.shoubao;

public final class Manifest
{
  public static final class permission
  {
    public static final String JPUSH_MESSAGE = "com.vallevex.shoubao.permission.JPUSH_MESSAGE";
  }
}
