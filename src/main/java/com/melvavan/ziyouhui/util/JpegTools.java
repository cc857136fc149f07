/*
 * Decodes JPEG photos from disk, turns them upright using their EXIF orientation, and writes
 * smaller JPEG copies, while recording the upright width, height and landscape/portrait flag on
 * the FragmentMod passed in. getPhotoDirection reads the rotation, correctDirection decodes
 * through decodeFile and rotates, and otherwise decodeFile alone decodes a subsampled bitmap aimed
 * at maxWidth by maxHeight. decodeFile stores the raw, unrotated file dimensions in fMod, so each
 * caller swaps them afterwards for 90 and 270 degrees. The static size fields are shared mutable
 * state, and saveS1S2Pic overwrites s1BigSide and s2BigSide on each run.
 */
package com.melvavan.ziyouhui.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.melvavan.ziyouhui.model.FragmentMod;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("ParserError") 
public class JpegTools {

	/**
	 * Decode target for calculateInSampleSize; the sample factor is rounded, so a decoded bitmap
	 * can still exceed it, e.g. 1000 px wide gives 1000/800 = 1.25, rounded to 1.
	 */
	static int maxWidth = 800;
	static int maxHeight = 1280;
	static int quality = 100;
	/**
	 * Byte limit used only by the quality loop in compressImage.
	 */
	static int maxFileSize = 2306868;// 约 1024 * 1024 * 2.2，即 2.2M
	/**
	 * Thumbnail widths for saveS1S2Pic; the matching Big sides are recomputed there from the
	 * photo's aspect ratio, so the initial 640 and 1280 are replaced on first use.
	 */
	static int s1SmallSide = 480;
	static int s1BigSide = 640;
	static int s2SmallSide = 800;
	static int s2BigSide = 1280;

	/**
	 * Fills fMod with the upright width, height and direction flag (1 landscape, 2 portrait)
	 * without keeping a bitmap; the width and height parameters are not read. A rotated file is
	 * fully decoded and rotated to learn its size, while an unrotated one is only probed with
	 * inJustDecodeBounds. An exception is printed and can leave fMod partly set.
	 */
	@SuppressLint("NewApi") 
	public static void getPicHeightWeight(String sourceFile, int width,
			int height, int direction, int size, FragmentMod fMod) {
		try {
			Bitmap bmp = null;
			// Both zero means nothing is known yet, so size and EXIF direction are read here; a
			// caller passing a size with direction 0 skips the EXIF lookup.
			if (size == 0 && direction == 0) {
				FileInputStream fis = new FileInputStream(sourceFile);
				size = fis.available();
				fis.close();
				direction = getPhotoDirection(sourceFile);
			}
			if (direction > 0) {
				Log.d("debug", "旋转：" + sourceFile);
				// 需要旋转成竖向显示
				bmp = correctDirection(sourceFile, direction, fMod);
				// decodeFile stored the unrotated size, so a quarter turn swaps it: a 4000x3000
				// image tagged 90 becomes 3000 wide by 4000 high.
				if (direction == 90 || direction == 270) {
					// 需要宽高、横竖颠倒
					int photowidth = fMod.getPhotoWidth();
					fMod.setPhotoWidth(fMod.getPhotoHeight());
					fMod.setPhotoHeight(photowidth);
				}
			}
			// Also reached when rotation returned null, in which case the header dimensions are
			// read again and replace any swap.
			if (bmp == null) {
				// 未旋转
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(sourceFile, options); // 此时返回bm为空
				fMod.setPhotoWidth(options.outWidth);
				fMod.setPhotoHeight(options.outHeight);
			}
			// The test is strictly greater, so square images count as portrait (2).
			if (fMod.getPhotoWidth() > fMod.getPhotoHeight()) {
				// 横向
				fMod.setPhotoDirection(1);
			} else {
				// 纵向
				fMod.setPhotoDirection(2);
			}
			if (fMod.getPhotoWidth() > fMod.getPhotoHeight()) {
				// 对应横图
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writes a center-cropped thumbnail of width by height to newSmallFile at quality 100 and
	 * returns what compress reported. It decodes and orients the photo the same way as
	 * getPicHeightWeight, updating fMod, then recycles both bitmaps. If anything throws before
	 * compress, false is returned.
	 */
	@SuppressLint("NewApi") 
	public static boolean saveSmallPic(String sourceFile, String newSmallFile,
			int width, int height, int direction, int size, FragmentMod fMod) {
		boolean blnSave = false;
		String newFilename = sourceFile;
		if (size == 0 && direction == 0) {
			try {
				FileInputStream fis = new FileInputStream(sourceFile);
				size = fis.available();
				fis.close();
				direction = getPhotoDirection(sourceFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Bitmap bmp = null;
		try {
			if (direction > 0) {
				Log.d("debug", "旋转：" + sourceFile);
				// 需要旋转成竖向显示
				bmp = correctDirection(sourceFile, direction, fMod);
				if (direction == 90 || direction == 270) {
					// 需要宽高、横竖颠倒
					int photowidth = fMod.getPhotoWidth();
					fMod.setPhotoWidth(fMod.getPhotoHeight());
					fMod.setPhotoHeight(photowidth);
				}
			}
			if (bmp == null) {
				// decodeFile subsamples toward about 800x1280 and records the raw dimensions in
				// fMod.
				bmp = decodeFile(newFilename,fMod);
			}
			if (fMod.getPhotoWidth() > fMod.getPhotoHeight()) {
				// 横向
				fMod.setPhotoDirection(1);
			} else {
				// 纵向
				fMod.setPhotoDirection(2);
			}
			// The requested size is given as portrait, so it is swapped for a landscape photo:
			// 480x640 becomes 640x480.
			if (fMod.getPhotoWidth() > fMod.getPhotoHeight()) {
				// 对应横图
				int tempWidth = width;
				width = height;
				height = tempWidth;
			}

			// extractThumbnail scales to cover the target and crops the center, so the output has
			// the requested proportions, not the photo's.
			Bitmap smallBmp = ThumbnailUtils.extractThumbnail(bmp, width,
					height);
			// With no thumbnail the full decoded bitmap is saved; smallBmp and bmp are then the
			// same object, so the second recycle check finds it already recycled.
			if (smallBmp == null)
				smallBmp = bmp;

			File f = new File(newSmallFile);
			FileOutputStream fOut = new FileOutputStream(f, false);
			if (fOut != null) {
				blnSave = smallBmp.compress(Bitmap.CompressFormat.JPEG,
						JpegTools.quality, fOut);// 将要保存图片的路径
				fOut.flush();
				fOut.close();
			}
			if (!smallBmp.isRecycled())
				smallBmp.recycle();
			if (!bmp.isRecycled())
				bmp.recycle();
			smallBmp = null;
			bmp = null;
			System.gc();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return blnSave;
	}

	/**
	 * Writes two thumbnails with the photo's upright aspect ratio into
	 * JauntwayTools.smallPhotoPath: an _s1 file 480 px wide at quality 50 and an _s2 file 800 px
	 * wide at quality 100. If the _s1 file already exists it returns true at once without looking
	 * at _s2. Otherwise the result is whatever the last compress that ran reported.
	 */
	public static boolean saveS1S2Pic(String sourceFile, FragmentMod fMod) {
		// 生成小图
		String newSmallFile = JauntwayTools.smallPhotoPath
				+ (fMod.getPhotoName().contains(".JPG") ? fMod.getPhotoName().replace(".JPG", "_s1.JPG")
						: fMod.getPhotoName().replaceFirst("(\\.[^.]*)$", "_s1$1"));
		// The _s1 tag goes before the extension: IMG.JPG gives IMG_s1.JPG and a.jpg gives a_s1.jpg
		// through the regex, while a name with no dot is left unchanged.
		File fileIsExist = new File(newSmallFile);
		boolean blnSave = false;
		if (fileIsExist.exists()) {
			blnSave = true;
		} else {
			int direction = getPhotoDirection(sourceFile);
			Bitmap bmp = null;
			try {
				if (direction > 0) {
					Log.d("debug", "旋转：" + sourceFile);
					// 需要旋转成竖向显示
					bmp = correctDirection(sourceFile, direction, fMod);
					if (direction == 90 || direction == 270) {
						// 需要宽高、横竖颠倒
						int photowidth = fMod.getPhotoWidth();
						fMod.setPhotoWidth(fMod.getPhotoHeight());
						fMod.setPhotoHeight(photowidth);
					}
				}
				if (bmp == null) {
					bmp = decodeFile(sourceFile,fMod);
				}
				// Big sides follow the upright ratio: a 3000x4000 portrait gives s1BigSide =
				// 480*4000/3000 = 640 and s2BigSide = 1066, a 4000x3000 landscape gives 360 and
				// 600.
				double w = fMod.getPhotoWidth();
				double h = fMod.getPhotoHeight();
				// 生成低分辨率小图
				JpegTools.s1BigSide = (int) (JpegTools.s1SmallSide * (h / w));
				JpegTools.s2BigSide = (int) (JpegTools.s2SmallSide * (h / w));
				Bitmap s1Bmp = ThumbnailUtils.extractThumbnail(bmp,
						JpegTools.s1SmallSide, JpegTools.s1BigSide);
				File s1File = new File(newSmallFile);
				FileOutputStream s1FOut = new FileOutputStream(s1File, false);
				if (s1FOut != null) {
					blnSave = s1Bmp.compress(Bitmap.CompressFormat.JPEG, 50,
							s1FOut);// 将要保存图片的路径
					s1FOut.flush();
					s1FOut.close();
				}
				if (!s1Bmp.isRecycled())
					s1Bmp.recycle();
				s1Bmp = null;
				// 生成高分辨率小图
				String newS2File = newSmallFile.replace("_s1.", "_s2.");
				Bitmap s2Bmp = ThumbnailUtils.extractThumbnail(bmp,
						JpegTools.s2SmallSide, JpegTools.s2BigSide);
				File s2File = new File(newS2File);
				FileOutputStream s2FOut = new FileOutputStream(s2File, false);
				if (s2FOut != null) {
					// Replaces the _s1 result, so a true return means only that this compress
					// succeeded.
					blnSave = s2Bmp.compress(Bitmap.CompressFormat.JPEG, 100,
							s2FOut);// 将要保存图片的路径
					s2FOut.flush();
					s2FOut.close();
				}
				if (!s2Bmp.isRecycled())
					s2Bmp.recycle();
				s2Bmp = null;
				if (!bmp.isRecycled())
					bmp.recycle();
				bmp = null;
				System.gc();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return blnSave;
	}

	/**
	 * Decodes sourceFile in two passes sharing one Options: the first reads only the header to get
	 * the full, unrotated size stored in fMod, the second decodes pixels with the computed
	 * inSampleSize. Returns null when decoding fails or throws.
	 */
	private static Bitmap decodeFile(String sourceFile, FragmentMod fMod) {
		Bitmap bitmap = null;
		try {
			// Decode image size
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(sourceFile, options); // 此时返回bm为空
			fMod.setPhotoWidth(options.outWidth);
			fMod.setPhotoHeight(options.outHeight);
			int scale = calculateInSampleSize(options, JpegTools.maxWidth,
					JpegTools.maxHeight);
			// Decode with inSampleSize
			options.inSampleSize = scale;
			// Must be cleared, or the second call would again return only bounds and no bitmap.
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(sourceFile, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Maps the EXIF orientation tag to degrees of rotation 90, 180 or 270; normal, missing,
	 * mirrored or unreadable orientations all give 0, which callers treat as no rotation.
	 */
	public static int getPhotoDirection(String sourceFile) {
		// 获取相片方向
		int direction = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(sourceFile);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				direction = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				direction = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				direction = 270;
				break;
			default:
				direction = 0;
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return direction;
	}

	/**
	 * Returns a rotated copy of the subsampled bitmap from decodeFile, which also fills fMod with
	 * unrotated dimensions. An OutOfMemoryError is printed and gives null; other exceptions are
	 * rethrown to the caller.
	 */
	public static Bitmap correctDirection(String sourceFile, int direction,
			FragmentMod fMod) throws Exception {
		Bitmap bitmap = null;
		try {
			Bitmap bmp = decodeFile(sourceFile, fMod);
			bitmap = rotate(bmp, direction);
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			throw ex;
		}

		return bitmap;
	}

	/**
	 * Rotates about the center with filtering; createBitmap sizes the result to the rotated
	 * bounds, so 90 or 270 swap width and height. A null input or any exception is printed and
	 * gives null.
	 */
	public static Bitmap rotate(Bitmap bitmap, int degree) {
		Bitmap bmp = null;
		try {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			Matrix mtx = new Matrix();
			mtx.setRotate(degree, (float) w / 2, (float) h / 2);
			bmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
			bmp.setDensity(bitmap.getDensity());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bmp;
	}

	/**
	 * Writes bmp as JPEG at quality 95 and then recycles it, so the caller must not use bmp
	 * afterwards. Returns compress's result, or false if the file cannot be opened.
	 */
	public static boolean saveBitmap2file(Bitmap bmp, String sourceFile) {
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 95;
		BufferedOutputStream bos = null;
		boolean bln = false;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(sourceFile));
			bln = bmp.compress(format, quality, bos);
			bos.flush();
			bos.close();
			bmp.recycle();
			bmp = null;
			System.gc();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bln;
	}

	/**
	 * Re-encodes the file in place at half resolution, lowering JPEG quality by 5 until the
	 * encoding fits maxFileSize; the loop stops once quality drops below 50, so the lowest used is
	 * 45. If quality 90 is the first to fit, encodings at 100, 95 and 90 run in memory before the
	 * final write.
	 */
	private static void compressImage(String sourceFile) {
		ByteArrayOutputStream baos = null;
		FileOutputStream outStream = null;
		Bitmap bitmap = null;
		try {
			Log.d("debug", "压缩图片：" + sourceFile);
			BitmapFactory.Options optBitmap = new BitmapFactory.Options();
			optBitmap.inSampleSize = 2;
			bitmap = BitmapFactory.decodeFile(sourceFile, optBitmap);
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			int options = 100;
			// 循环判断压缩后图片是否大于 maxFileSize，大于则继续压缩
			while (baos.size() > maxFileSize && options >= 50) {
				baos.reset();// 重置baos即清空baos
				// 按 options% 压缩，把压缩后的数据存放到baos中
				options = options - 5;
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
			Log.d("debug", "图片质量：" + options);
			// Overwrites the source file; from here the decoded bitmap holds the only copy of the
			// image.
			outStream = new FileOutputStream(sourceFile, false);
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, outStream);
			Log.d("debug", "压缩图片成功");

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null)
					baos.close();
				if (outStream != null) {
					outStream.flush();
					outStream.close();
				}
				if (bitmap != null && !bitmap.isRecycled())
					bitmap.recycle();
				bitmap = null;
				System.gc();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Returns the larger of the rounded width and height ratios, or 1 when the image already fits.
	 * For 3000x4000 against 800x1280, 3.75 rounds to 4 and 3.125 to 3, so 4 is used, decoding to
	 * 750x1000; BitmapFactory rounds other values down to a power of two.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height
			// and width
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// Choose the larger ratio as inSampleSize value.
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}
}
