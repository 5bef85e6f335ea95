/*
 * Holds the newest app version: its name, change description, download url and a force flag.
 */
package com.brirolin.pi.v2.bean.dto;

/**
 * Latest app version as the backend reports it.
 */
public class Version {
    private String name;
    private String desc;
    private String url;
    /**
     * When true, the update is marked as required; the flag is only stored here, and what to do
     * about it is left to callers.
     */
    private boolean force;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
