/*
 * Pair of strings for one carousel slide. Both stay null until set.
 */
package com.torvanix.earhmony.model.home;

/**
 * 首页轮播图：image 是图片路径，url 是点开的链接
 */
public class ImageModel {
	private String image;
	private String url;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
