/*
 * Data holder for one plant of the plant library. It carries ids and names for the plant, its
 * category and its genus, an image, and free-text growing facts such as flowering and fruit
 * periods, light, and comfortable and uncomfortable temperatures. Two constructors exist: the
 * empty one, for filling through setters, and one that takes only an id. All growing facts are
 * strings as given, so nothing here parses periods or temperature ranges.
 */
package com.brirolin.pi.v2.bean.dto.plant;

/**
 * Plant of the plant library.
 */
public class UPlant {
    private int id;
    private String name;
    private String sciName;
    private String alias;
    private String image;
    /**
     * Category id, with its name held in cateName; both are stored as given, and the name is not
     * looked up from the id.
     */
    private int cateId;
    private String cateName;
    /**
     * Genus id and genusName are likewise stored side by side, each set on its own.
     */
    private int genusId;
    private String genusName;
    private String floresscence;
    private String fruitPeriod;
    private String flowerLan;
    private String illum;
    /**
     * Temperatures are kept as text, so ranges and units pass through unchanged.
     */
    private String comfortTemp;
    private String disComfortTemp;

    /**
     * Leaves every field at its default, 0 or null, for setter-based filling.
     */
    public UPlant() {
    }

    /**
     * A plant holding only an id, e.g. -1 for a placeholder tile.
     */
    public UPlant(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSciName() {
        return sciName;
    }

    public void setSciName(String sciName) {
        this.sciName = sciName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public int getGenusId() {
        return genusId;
    }

    public void setGenusId(int genusId) {
        this.genusId = genusId;
    }

    public String getGenusName() {
        return genusName;
    }

    public void setGenusName(String genusName) {
        this.genusName = genusName;
    }

    public String getFloresscence() {
        return floresscence;
    }

    public void setFloresscence(String floresscence) {
        this.floresscence = floresscence;
    }

    public String getFruitPeriod() {
        return fruitPeriod;
    }

    public void setFruitPeriod(String fruitPeriod) {
        this.fruitPeriod = fruitPeriod;
    }

    public String getFlowerLan() {
        return flowerLan;
    }

    public void setFlowerLan(String flowerLan) {
        this.flowerLan = flowerLan;
    }

    public String getIllum() {
        return illum;
    }

    public void setIllum(String illum) {
        this.illum = illum;
    }

    public String getComfortTemp() {
        return comfortTemp;
    }

    public void setComfortTemp(String comfortTemp) {
        this.comfortTemp = comfortTemp;
    }

    public String getDisComfortTemp() {
        return disComfortTemp;
    }

    public void setDisComfortTemp(String disComfortTemp) {
        this.disComfortTemp = disComfortTemp;
    }
}
