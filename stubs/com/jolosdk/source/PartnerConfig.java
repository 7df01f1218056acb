/*
 * Stand-in for the Jolo SDK's PartnerConfig: the game's settings that Platform.init copies in and
 * that signing, verification and the SDK start read.
 */
package com.jolosdk.source;

public class PartnerConfig {

    public static String CP_PRIVATE_KEY_PKCS8;
    public static String CP_PUBLIC_KEY;
    public static String JOLO_PUBLIC_KEY;
    public static String CP_GAME_CODE;
    public static String CP_GAME_NAME;
}
