/*
 * Holds an ImageView array, with two slots by default, which setProvinces can replace with an
 * array of any length.
 */
package com.melvavan.ziyouhui.model;

import android.widget.ImageView;

/**
 * 首页城市图标的容器
 * 
 */
public class ProvinceIcon {
	// 持有城市列表的容器
	private ImageView[] provinces = null;

	public ProvinceIcon() {
		// Both slots start null.
		provinces = new ImageView[2];
	}

	public ImageView[] getProvinces() {
		return provinces;
	}

	public void setProvinces(ImageView[] provinces) {
		this.provinces = provinces;
	}
}
