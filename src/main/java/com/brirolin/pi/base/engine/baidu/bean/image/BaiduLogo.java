/*
 * One logo match: a name, a probability, an int type code and the box where the logo sits, as a
 * BaiduLocation; it carries no encyclopedia details.
 */
package com.brirolin.pi.base.engine.baidu.bean.image;

import com.brirolin.pi.base.engine.baidu.bean.BaiduLocation;

/**
 * 商标识别结果实体类; type tells which logo library matched.
 */
public class BaiduLogo {
    private String name;
    private double probability;
    /**
     * Raw int code; its values are not mapped to names here, so compare it against the codes the
     * caller knows.
     */
    private int type;
    private BaiduLocation location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BaiduLocation getLocation() {
        return location;
    }

    public void setLocation(BaiduLocation location) {
        this.location = location;
    }
}
