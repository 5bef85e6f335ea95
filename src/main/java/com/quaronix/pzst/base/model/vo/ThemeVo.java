/*
 * Mutable description of one selectable skin. It has only the implicit no-argument constructor, so
 * every int field holds 0 and both strings hold null until the matching setter is called. Callers
 * fill it field by field and read it back through the getters.
 */
package com.quaronix.pzst.base.model.vo;

/**
 * One skin of the theme picker: its skin index, name, description and colour resource ids.
 */
public class ThemeVo {
    /**
     * Set only through setIndex, and nothing here checks its range or whether it is unique among
     * skins.
     */
    private int index;
    private String name;
    private String desc;
    /**
     * This field and the six after it hold int ids that stay 0 until set, so a partly filled
     * instance can carry 0 for a colour that was never assigned.
     */
    private int colorPrimary;
    private int colorPrimaryDark;
    private int colorLightPrimary;
    private int colorAccent;
    private int colorPrimaryText;
    private int colorSecondaryText;
    private int colorTextIcons;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getColorPrimary() {
        return colorPrimary;
    }

    public void setColorPrimary(int colorPrimary) {
        this.colorPrimary = colorPrimary;
    }

    public int getColorPrimaryDark() {
        return colorPrimaryDark;
    }

    public void setColorPrimaryDark(int colorPrimaryDark) {
        this.colorPrimaryDark = colorPrimaryDark;
    }

    public int getColorLightPrimary() {
        return colorLightPrimary;
    }

    public void setColorLightPrimary(int colorLightPrimary) {
        this.colorLightPrimary = colorLightPrimary;
    }

    public int getColorAccent() {
        return colorAccent;
    }

    public void setColorAccent(int colorAccent) {
        this.colorAccent = colorAccent;
    }

    public int getColorPrimaryText() {
        return colorPrimaryText;
    }

    public void setColorPrimaryText(int colorPrimaryText) {
        this.colorPrimaryText = colorPrimaryText;
    }

    public int getColorSecondaryText() {
        return colorSecondaryText;
    }

    public void setColorSecondaryText(int colorSecondaryText) {
        this.colorSecondaryText = colorSecondaryText;
    }

    public int getColorTextIcons() {
        return colorTextIcons;
    }

    public void setColorTextIcons(int colorTextIcons) {
        this.colorTextIcons = colorTextIcons;
    }
}
