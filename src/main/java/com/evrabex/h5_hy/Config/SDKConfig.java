/*
 * Static URLs filled in by BaseInfo; they are null until it has run.
 */
package com.evrabex.h5_hy.Config;

public class SDKConfig {
    public static String GAMELOGIN_URL;
    public static String UPDATEAPP_URL;
}
