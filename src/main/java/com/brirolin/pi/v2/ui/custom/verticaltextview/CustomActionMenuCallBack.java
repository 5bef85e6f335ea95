/*
 * Declares two callbacks: one receives an ActionMenu to build, the other a clicked item's label
 * and value.
 */
package com.brirolin.pi.v2.ui.custom.verticaltextview;

/**
 * description:  自定义菜单项回掉
 */

public interface CustomActionMenuCallBack {
    boolean onCreateCustomActionMenu(ActionMenu menu);

    void onCustomActionItemClicked(String label, String value);
}
