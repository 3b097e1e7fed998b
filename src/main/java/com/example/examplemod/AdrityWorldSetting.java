/*
 * Holds four static, mutable flags shared class-wide, each starting true; the private constructor
 * prevents instances.
 */
package com.example.examplemod;

public final class AdrityWorldSetting {
    public static boolean PENDING_PLACE_BLOCKS = true;
    public static boolean PENDING_BREAK_BLOCKS = true;
    public static boolean PENDING_CAN_CLIMB = true;
    public static boolean PENDING_STAND_STILL_SCARE = true;

    private AdrityWorldSetting() {}
}
