/*
 * Stand-in for me.shaohui.shareutil.login.result.BaseUser of the shareutil sign-in/share library,
 * which is not rebuilt. Only the members the app uses.
 */
package me.shaohui.shareutil.login.result;

/**
 * Profile of a signed-in QQ or WeChat user.
 */
public class BaseUser {

    private final String mOpenId;
    private final String mNickname;
    private final String mHeadImageUrl;
    private final String mHeadImageUrlLarge;

    public BaseUser(String openId, String nickname, String headImageUrl, String headImageUrlLarge) {
        mOpenId = openId;
        mNickname = nickname;
        mHeadImageUrl = headImageUrl;
        mHeadImageUrlLarge = headImageUrlLarge;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getHeadImageUrl() {
        return mHeadImageUrl;
    }

    public String getHeadImageUrlLarge() {
        return mHeadImageUrlLarge;
    }
}
