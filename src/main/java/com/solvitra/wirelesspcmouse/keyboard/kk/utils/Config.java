package com.solvitra.wirelesspcmouse.keyboard.kk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

/**
 * The settings the app reads, as static members, with the views that show messages on the pad.
 * save_registry stores every setting and macro in the app's SharedPreferences, and load_registry
 * reads them back at start; a value never saved keeps the default given here.
 */
public class Config {
    private static final String PREFS = "config";

    /* keyboard layout name, matched by MousePadActivity.load_sprog */
    public static String param_sprog = "US";
    public static boolean param_no_buffer = false;
    public static boolean param_show_in_title = true;
    /* Numpad, Multimedia or Keyboard opens that panel at start; anything else the bare pad */
    public static String param_startmode = "Mouse";
    public static boolean param_screenon = false;

    public static String current_device_name = null;
    public static int current_device_major = 0;

    /*
     * Function-key banners: an entry starting with "x" becomes a button named by the rest, and
     * "ximage_" entries become image buttons. "scan" is left out: Android has no scanner.
     */
    public static String[] knap_a = {"xctrl", "xalt", "xwin", "xapple", "xoption", "xcommand",
            "xesc", "xtab", "xenter", "x\u2190", "x\u2191", "x\u2193", "x\u2192", "xins", "xdel",
            "xhome", "xend", "xpgup", "xpgdn", "xprint", "xscrolllock", "xpause",
            "xf1", "xf2", "xf3", "xf4", "xf5", "xf6", "xf7", "xf8", "xf9", "xf10", "xf11", "xf12",
            "xf13", "xf14", "xf15", "xf16", "xf17", "xf18", "xf19", "xf20", "xf21", "xf22",
            "xf23", "xf24", "ximage_sound_off", "ximage_sound_less", "ximage_sound_more",
            "ximage_skip_previous", "ximage_fast_rewind", "ximage_start_stop",
            "ximage_fast_forward", "ximage_skip_next"};
    public static String[] knap_b = {"xctrl", "xalt", "xesc", "xtab", "xenter", "x\u2190",
            "x\u2191", "x\u2193", "x\u2192"};
    public static boolean param_key2 = false;

    public static int param_color_bg = 0x202020;
    public static int param_color_button = 0xff000000;

    public static boolean param_mouse_enabled = true;
    public static boolean param_show_airmouse_knap = true;
    public static boolean param_show_drag_knap = true;
    public static boolean param_show_right_knap = true;
    public static boolean param_right_handed_mouse = true;
    public static boolean param_scroll_natural = true;
    public static boolean param_show_macros_with_keys = true;

    /* 0..20, used as speed / 10 */
    public static int param_mouse_speed = 10;
    /* 0..40 */
    public static int param_airmouse_speed = 20;
    /* 0..20, used as speed / 50 */
    public static int param_mouse_wheel_speed = 10;

    public static final int macro_max = 10;
    public static String[] macro_name = new String[macro_max];
    public static String[] macro_text = new String[macro_max];

    static {
        for (int i = 0; i < macro_max; i++) {
            macro_name[i] = "Macro #" + (i + 1);
            macro_text[i] = "";
        }
    }

    public static TextView messagetext;
    public static TextView status_field;

    public static void save_registry(Context context) {
        SharedPreferences.Editor ed = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        ed.putString("sprog", param_sprog);
        ed.putBoolean("no_buffer", param_no_buffer);
        ed.putBoolean("show_in_title", param_show_in_title);
        ed.putString("startmode", param_startmode);
        ed.putBoolean("screenon", param_screenon);
        ed.putString("knap_a", String.join(",", knap_a));
        ed.putString("knap_b", String.join(",", knap_b));
        ed.putBoolean("key2", param_key2);
        ed.putInt("color_bg", param_color_bg);
        ed.putInt("color_button", param_color_button);
        ed.putBoolean("mouse_enabled", param_mouse_enabled);
        ed.putBoolean("show_airmouse_knap", param_show_airmouse_knap);
        ed.putBoolean("show_drag_knap", param_show_drag_knap);
        ed.putBoolean("show_right_knap", param_show_right_knap);
        ed.putBoolean("right_handed_mouse", param_right_handed_mouse);
        ed.putBoolean("scroll_natural", param_scroll_natural);
        ed.putBoolean("show_macros_with_keys", param_show_macros_with_keys);
        ed.putInt("mouse_speed", param_mouse_speed);
        ed.putInt("airmouse_speed", param_airmouse_speed);
        ed.putInt("mouse_wheel_speed", param_mouse_wheel_speed);
        for (int i = 0; i < macro_max; i++) {
            ed.putString("macro_name" + i, macro_name[i]);
            ed.putString("macro_text" + i, macro_text[i]);
        }
        ed.apply();
    }

    public static void load_registry(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        param_sprog = sp.getString("sprog", param_sprog);
        param_no_buffer = sp.getBoolean("no_buffer", param_no_buffer);
        param_show_in_title = sp.getBoolean("show_in_title", param_show_in_title);
        param_startmode = sp.getString("startmode", param_startmode);
        param_screenon = sp.getBoolean("screenon", param_screenon);
        knap_a = sp.getString("knap_a", String.join(",", knap_a)).split(",");
        knap_b = sp.getString("knap_b", String.join(",", knap_b)).split(",");
        param_key2 = sp.getBoolean("key2", param_key2);
        param_color_bg = sp.getInt("color_bg", param_color_bg);
        param_color_button = sp.getInt("color_button", param_color_button);
        param_mouse_enabled = sp.getBoolean("mouse_enabled", param_mouse_enabled);
        param_show_airmouse_knap = sp.getBoolean("show_airmouse_knap", param_show_airmouse_knap);
        param_show_drag_knap = sp.getBoolean("show_drag_knap", param_show_drag_knap);
        param_show_right_knap = sp.getBoolean("show_right_knap", param_show_right_knap);
        param_right_handed_mouse = sp.getBoolean("right_handed_mouse", param_right_handed_mouse);
        param_scroll_natural = sp.getBoolean("scroll_natural", param_scroll_natural);
        param_show_macros_with_keys = sp.getBoolean("show_macros_with_keys", param_show_macros_with_keys);
        param_mouse_speed = sp.getInt("mouse_speed", param_mouse_speed);
        param_airmouse_speed = sp.getInt("airmouse_speed", param_airmouse_speed);
        param_mouse_wheel_speed = sp.getInt("mouse_wheel_speed", param_mouse_wheel_speed);
        for (int i = 0; i < macro_max; i++) {
            macro_name[i] = sp.getString("macro_name" + i, macro_name[i]);
            macro_text[i] = sp.getString("macro_text" + i, macro_text[i]);
        }
    }
}
