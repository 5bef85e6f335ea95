/*
 * Stand-in for com.app.hubert.guide.model.GuidePage of the NewbieGuide library (huburt-Hu/NewbieGuide),
 * which no Maven registry serves. Only the members the app uses.
 */
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a guide: the views it highlights and the layout shown over the dim layer.
 */
public class GuidePage {
    private final List<HighLight> mHighLights = new ArrayList<>();
    private int mLayoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int padding) {
        mHighLights.add(new HighLight(view, shape, padding));
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public List<HighLight> getHighLights() {
        return mHighLights;
    }

    /**
     * 0 when no layout was set.
     */
    public int getLayoutRes() {
        return mLayoutRes;
    }
}
