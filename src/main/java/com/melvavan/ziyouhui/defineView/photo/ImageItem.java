/*
 * Serializable record of one image's id, thumbnail and full paths, and selection flag.
 */
package com.melvavan.ziyouhui.defineView.photo;

import java.io.Serializable;

/**
 * 一个图片实体类
 */
public class ImageItem implements Serializable {

	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;

}
