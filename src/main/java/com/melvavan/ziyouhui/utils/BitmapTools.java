/*
 * Builds, decodes, encodes and saves Android Bitmaps. Bitmaps come from a solid colour, resources,
 * streams, files, byte arrays, content Uris or an HTTP URL. They go out as PNG or JPEG byte
 * arrays, Base64 text or a PNG file. Every method is static and independent, and the public
 * loaders return null on I/O failure instead of throwing.
 */
package com.melvavan.ziyouhui.utils;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * BitmapTools
 *
 * 创建，获取bitmap，将bitmap相关工具进行封装
 *
 */
public class BitmapTools {

    /**
     * create colorful bitmap
     */
    private static Bitmap createColorBitmap(int color, int widget, int heigth) {
        // ARGB_8888 stores four bytes per pixel, so a 100x100 bitmap takes 40,000 bytes before
        // eraseColor fills every pixel.
        Bitmap temp = Bitmap.createBitmap(widget, heigth, Bitmap.Config.ARGB_8888);
        temp.eraseColor(color);
        return temp;
    }

    public static Bitmap createColorBitmap(String colorStr, int widget, int heigth) {

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse.
        int color = Color.parseColor(colorStr);
        Bitmap temp = Bitmap.createBitmap(widget, heigth, Bitmap.Config.ARGB_8888);
        temp.eraseColor(color);
        return temp;
    }

    /**
     * get bitmap from resource
     */
    private static Bitmap getBitmapFromResource(Resources resource, int id) {
        Bitmap bm = BitmapFactory.decodeResource(resource, id);
        return bm;
    }

    /**
     * get bitmap from input stream.
     */
    private static Bitmap getBitmapFromStream(InputStream is) {
        Bitmap bm = BitmapFactory.decodeStream(is);
        return bm;
    }

    /**
     * get bitmap from file
     */
    private static Bitmap getBitmapFromFile(String fileName) {
        Bitmap bm = BitmapFactory.decodeFile(fileName);
        return bm;
    }

    /**
     * get bitmap from byte array.
     */
    private static Bitmap getBitmapFromByteArray(byte[] b) {
        // Decodes the whole array from offset 0; BitmapFactory returns null when the bytes are not
        // a supported image.
        Bitmap bm = BitmapFactory.decodeByteArray(b, 0, b.length);
        return bm;
    }

    /**
     * 通过ContentResolver读取Uri对应的图片，失败时返回null
     *
     * @param uri 图片存储路径
     * @return Bitmap
     */
    public static Bitmap getBitmapFromUri(Uri uri, ContentResolver resolver) {
        Bitmap bitmap = null;
        try {
            // Any exception, such as a missing file or denied permission, is logged and leaves the
            // result null.
            bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
        } catch (Exception e) {
            Log.e("[Android]", String.valueOf(e.getMessage()));
            Log.e("[Android]", "目录为：" + uri);
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * bitmap转为PNG字节数组
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens after compress has already copied the pixels; the caller must not use
        // the bitmap again when needRecycle is true.
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] bmpToByteArray1(final Bitmap bitmap, final boolean needRecycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG at quality 60 is lossy and has no alpha channel, so transparent areas are not kept.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * byte[]转字符串
     */
    public static String bytesToString(byte[] buf) {

        // Base64.DEFAULT inserts line breaks into long output; stringToBytes uses the same flag,
        // so the two round-trip.
        return Base64.encodeToString(buf, Base64.DEFAULT);
    }

    /**
     * 字符串转byte[]
     */
    public static byte[] stringToBytes(String base64) {

        return Base64.decode(base64, Base64.DEFAULT);
    }

    /**
     * 从URL加载位图，失败时返回null
     *
     * @param url    图片URL地址
     * @return 位图
     */
    public static Bitmap getbitmap(String url) {
        Bitmap b = null;
        try {
            URL aURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null for data that is not an image, so null can mean either a
            // failed request or undecodable content.
            b = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    public static boolean saveBitmap2file(Bitmap bmp, File file) {
        // Always writes lossless PNG at full quality, whatever format the file name suggests.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

        int quality = 100;
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // If the file cannot be opened, false is returned without calling compress.
        // The stream is never closed here.
        return bmp.compress(format, quality, stream);
    }

}
