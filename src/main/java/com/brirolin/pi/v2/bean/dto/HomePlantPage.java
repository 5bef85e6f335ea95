/*
 * Groups the lists for one home page load: the user's plants, two lists of ILWithResult kept apart
 * as identified and identifying, and a list of post comments.
 */
package com.brirolin.pi.v2.bean.dto;

import com.brirolin.pi.v2.bean.dto.plant.UPlant;

import java.util.List;

public class HomePlantPage {
    /**
     * Each list stays null until its setter is called; setters store the given reference and
     * getters return it, so changes made through either side are shared.
     */
    private List<UPlant> plantList;
    /**
     * Same element type as identifyingList; only the field chosen tells the two groups apart.
     */
    private List<ILWithResult> identifiedList;
    private List<ILWithResult> identifyingList;
    private List<Comment4Post> commentList;

    public List<Comment4Post> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<Comment4Post> commentList) {
        this.commentList = commentList;
    }

    public List<ILWithResult> getIdentifiedList() {
        return identifiedList;
    }

    public void setIdentifiedList(List<ILWithResult> identifiedList) {
        this.identifiedList = identifiedList;
    }

    public List<UPlant> getPlantList() {
        return plantList;
    }

    public void setPlantList(List<UPlant> plantList) {
        this.plantList = plantList;
    }

    public List<ILWithResult> getIdentifyingList() {
        return identifyingList;
    }

    public void setIdentifyingList(List<ILWithResult> identifyingList) {
        this.identifyingList = identifyingList;
    }
}
