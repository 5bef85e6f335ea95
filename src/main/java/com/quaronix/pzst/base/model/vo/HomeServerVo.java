/*
 * Plain mutable holder: the constructor sets all three fields at once and each setter overwrites
 * one, with no null check on the name and no range check on index or type.
 */
package com.quaronix.pzst.base.model.vo;

/**
 * One tile of the home grid: its name, its recognition index and its tile type.
 */
public class HomeServerVo {
    private String name;
    private int index;
    private int type;

    public HomeServerVo(String name, int index, int type) {
        this.name = name;
        this.index = index;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
