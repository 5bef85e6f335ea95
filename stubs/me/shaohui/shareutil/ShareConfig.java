/*
 * Stand-in for me.shaohui.shareutil.ShareConfig of the shareutil sign-in/share library, which is
 * not rebuilt. It only records the platform ids. Only the members the app uses.
 */
package me.shaohui.shareutil;

/**
 * Platform ids for QQ and WeChat, set up in a chain.
 */
public class ShareConfig {

    private String mQqId;
    private String mWxId;
    private String mWxSecret;

    private ShareConfig() {
    }

    public static ShareConfig instance() {
        return new ShareConfig();
    }

    public ShareConfig qqId(String id) {
        mQqId = id;
        return this;
    }

    public ShareConfig wxId(String id) {
        mWxId = id;
        return this;
    }

    public ShareConfig wxSecret(String secret) {
        mWxSecret = secret;
        return this;
    }
}
