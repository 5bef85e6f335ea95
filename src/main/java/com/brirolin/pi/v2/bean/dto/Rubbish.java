/*
 * Data holder for one rubbish sorting entry: the item name, its category as both an int type and a
 * display typeName, and intro and extra text.
 */
package com.brirolin.pi.v2.bean.dto;

/**
 * Rubbish sorting entry.
 */
public class Rubbish {
    private String name;
    /**
     * Category number; typeName is its text form as sent and is not derived from it here, so the
     * two must be set together.
     */
    private int type;
    private String typeName;
    private String intro;
    private String extra;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
