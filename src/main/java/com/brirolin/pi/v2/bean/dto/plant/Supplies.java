/*
 * Holds a plant's care supplies as four free-text strings: soil, fertilizer, drug and nutritive;
 * nothing is parsed or validated.
 */
package com.brirolin.pi.v2.bean.dto.plant;

/**
 * Care supplies of a plant.
 */
public class Supplies {
    /**
     * A field that is never set stays null.
     */
    private String soil;
    private String fertilizer;
    private String drug;
    private String nutritive;

    public String getSoil() {
        return soil;
    }

    public void setSoil(String soil) {
        this.soil = soil;
    }

    public String getFertilizer() {
        return fertilizer;
    }

    public void setFertilizer(String fertilizer) {
        this.fertilizer = fertilizer;
    }

    public String getDrug() {
        return drug;
    }

    public void setDrug(String drug) {
        this.drug = drug;
    }

    public String getNutritive() {
        return nutritive;
    }

    public void setNutritive(String nutritive) {
        this.nutritive = nutritive;
    }
}
