/*
 * Rectangle of a recognition result inside the image, given as its left and top corner plus its
 * width and height, all in whole pixels.
 */
package com.brirolin.pi.v2.bean.dto.pi;

/**
 * Position of a result in the image.
 */
public class Location {
    private int left;
    private int top;
    /**
     * Right edge is left + width and bottom is top + height; nothing here stores or checks them.
     */
    private int width;
    private int height;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
