// Stand-in for the AMap SDK: a marker icon (a resource id or a bitmap).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
	final int resourceId;
	final Bitmap bitmap;
	final float hue;

	BitmapDescriptor(int resourceId, Bitmap bitmap, float hue) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
		this.hue = hue;
	}

	public int getResourceId() {
		return resourceId;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
