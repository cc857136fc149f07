/*
 * Fetches an image over HTTP, decodes it into a Bitmap and writes it as PNG to a local file;
 * savePic chains getUrlInputStream, getMyBitmap and the compress step, and reports failure as a
 * null path.
 */
package com.melvavan.ziyouhui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadPic {


    /**
     * @param urlPath
     * @return
     * @throws IOException
     * 获取指定Url对应页面的流对象
     */
    public static InputStream getUrlInputStream(String urlPath) throws IOException {
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        InputStream in = conn.getInputStream();
        if (in == null) {
            Log.i("test", "输入流对象为空");
            in = null;
        }
        return in;
    }

    /**
     * @param in ：这里的in对应服务端页面的流对象
     * @return ：Bitmap对象
     * 将服务端对应的流对象转化为Bitmap
     */
    public static Bitmap getMyBitmap(InputStream in) {
        Bitmap bitmap = null;
        if (in != null) {
            // decodeStream returns null when the data cannot be decoded as an image, and that null
            // is passed back to the caller.
            bitmap = BitmapFactory.decodeStream(in);
        } else {
            Log.i("test", "输入流对象in为空");
        }
        return bitmap;
    }

    public boolean  readToSDCard(File file,Bitmap bitmap) throws FileNotFoundException{
        FileOutputStream os = new FileOutputStream(file);
        // PNG is lossless, so the quality value 90 has no effect; the result tells whether
        // compress succeeded.
        return bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
    }
    /**
     * 根据url,下载其文件图片,保存到指定目录中
     * @param url   网络图片的url
     * @param path  保存到本地哪里
     * @return 返回保存的路径
     * */
    public static String savePic(String path,String url) {
        File file=new File(path);
        try{
            InputStream in=getUrlInputStream(url);
            Bitmap bitmap=getMyBitmap(in);
            FileOutputStream os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
        }
        catch (Exception e) {
            // Any exception, including the NullPointerException from a null bitmap after a failed
            // decode, makes the result null; compress's boolean is not checked, so path comes back
            // whenever nothing is thrown.
            path=null;
        }
        return path;
    }
}
