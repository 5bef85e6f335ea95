/*
 * Lists the two ad providers, each with a short string code that getType returns.
 */
package com.brirolin.pi.v2.ad;

/**
 * @Description: 广告提供方类型
 */
public enum AdProviderType {
    //广点通
    GDT("gdt"),
    //穿山甲
    CSJ("csj");

    private final String TYPE;

    AdProviderType(String type) {
        this.TYPE = type;
    }

    public String getType() {
        return TYPE;
    }
}
