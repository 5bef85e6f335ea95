/*
 * Stand-in for me.shaohui.shareutil.ShareManager of the shareutil sign-in/share library, which is
 * not rebuilt. init only records the config. Only the members the app uses.
 */
package me.shaohui.shareutil;

/**
 * Holds the library's config.
 */
public class ShareManager {

    public static ShareConfig CONFIG;

    public static void init(ShareConfig config) {
        CONFIG = config;
    }
}
