/*
 * Names one image group; count is set separately from imageList's size.
 */
package com.melvavan.ziyouhui.defineView.photo;

import java.util.List;

/**
 * 媒体库辅助类
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
