/*
 * Plain bean pairing a keyword and a root string with a double score and a nested Baike object; it
 * only stores and returns these values.
 */
package com.brirolin.pi.v2.bean.dto.pi;

import com.brirolin.pi.v2.bean.dto.pi.base.Baike;

public class General {
	/**
	 * Nested Baike object, null until setBaike_info is called.
	 */
	private Baike baike_info;

	private String keyword;

	private String root;

	private double score;

	public Baike getBaike_info() {
		return baike_info;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getRoot() {
		return root;
	}

	public double getScore() {
		return score;
	}

	public void setBaike_info(Baike baike_info) {
		this.baike_info = baike_info;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public void setScore(double score) {
		this.score = score;
	}

}
