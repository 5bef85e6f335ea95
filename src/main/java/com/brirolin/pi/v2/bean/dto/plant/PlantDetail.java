/*
 * Bundles the data for one plant's detail view: the plant itself, its supplies, a list of
 * recommended plants, and a list of maintenance briefs.
 */
package com.brirolin.pi.v2.bean.dto.plant;

import java.util.List;

public class PlantDetail {
    private UPlant plant;
    private Supplies supplies;
    /**
     * Reuses UPlant for the recommendations, so each entry has the same shape as the main plant.
     */
    private List<UPlant> recommends;
    /**
     * Like every field here, this stays null until set, and the setter stores the caller's list
     * without copying it.
     */
    private List<MaintenBrief> maintenBriefs;

    public UPlant getPlant() {
        return plant;
    }

    public void setPlant(UPlant plant) {
        this.plant = plant;
    }

    public List<UPlant> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<UPlant> recommends) {
        this.recommends = recommends;
    }

    public Supplies getSupplies() {
        return supplies;
    }

    public void setSupplies(Supplies supplies) {
        this.supplies = supplies;
    }

    public List<MaintenBrief> getMaintenBriefs() {
        return maintenBriefs;
    }

    public void setMaintenBriefs(List<MaintenBrief> maintenBriefs) {
        this.maintenBriefs = maintenBriefs;
    }
}
