/*
 * Mutable record of one permission request. The constructor fills the permission string, its
 * display texts and the necessary flag, while the granted flag is left to be set later through
 * setGranted.
 */
package com.quaronix.pzst.base.model.vo;

import java.io.Serializable;

/**
 * A permission the app asks for, with the text that explains it and whether it is granted.
 * Serializable so lists of it can go through an Intent.
 */
public class PermissionVo implements Serializable {
    /**
     * A fixed id lets a copy read back from an Intent match this class as long as its field layout
     * stays compatible, instead of relying on an id the compiler derives from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String permission;
    private String name;
    private String desc;
    private boolean necessary;
    /**
     * Starts false for every new instance.
     */
    private boolean granted;

    public PermissionVo(String permission, String name, String desc, boolean necessary) {
        this.permission = permission;
        this.name = name;
        this.desc = desc;
        this.necessary = necessary;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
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

    public boolean isNecessary() {
        return necessary;
    }

    public void setNecessary(boolean necessary) {
        this.necessary = necessary;
    }

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }
}
