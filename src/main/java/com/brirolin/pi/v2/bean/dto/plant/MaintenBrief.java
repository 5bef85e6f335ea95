/*
 * One care hint: a name, the season it applies to, its text, and whether it is for soil or water
 * culture.
 */
package com.brirolin.pi.v2.bean.dto.plant;

/**
 * Care hint of a plant.
 */
public class MaintenBrief {
    private String name;
    /**
     * 0 spring, 1 summer, 2 autumn, 3 winter.
     */
    private int season;
    private String content;
    /**
     * 0 soil culture, else water culture.
     */
    private int mType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The accessors are getmType and setmType, the bean names for a field whose second letter is
     * upper case.
     */
    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
