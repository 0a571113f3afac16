package com.solvitra.wirelesspcmouse.keyboard.kk;

/**
 * Stand-in for the larger program's ad helper: MousePadActivity sets is_show_open_ad when it
 * leaves, for an app-open ad that this app does not show. Nothing reads the flag here.
 */
public class EUGeneralHelper {
    public static boolean is_show_open_ad = false;
}
