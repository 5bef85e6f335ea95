/*
 * Single-field bean that stores and returns one landmark string.
 */
package com.brirolin.pi.v2.bean.dto.pi;

public class Landmark {

	private String landmark;

	public String getLandmark() {
		return landmark;
	}

	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}
}
