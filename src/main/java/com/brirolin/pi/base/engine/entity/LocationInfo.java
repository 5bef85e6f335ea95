/*
 * Box of a match within the image as four floats, same layout as BaiduLocation; the far corner is
 * (left + width, top + height), so left 5, top 8, width 20, height 10 ends at (25, 18).
 */
package com.brirolin.pi.base.engine.entity;

/**
 * 位置信息.
 */
public class LocationInfo {
    private float left;
    private float top;
    private float width;
    private float height;

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
