// Stand-in for xUtils 2 HttpUtils: real requests over HttpURLConnection on worker threads, callbacks on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils2-http");
            t.setDaemon(true);
            return t;
        }
    });
    private final int timeout;

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int connTimeout) {
        timeout = connTimeout;
    }

    /**
     * Returns nothing, while xUtils 2 returns an HttpHandler that can cancel the request; requests
     * started here cannot be cancelled.
     */
    public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        start(method, url, params, null, callBack);
    }

    public void download(String url, String target, RequestCallBack<File> callBack) {
        start(HttpMethod.GET, url, null, new File(target), callBack);
    }

    private <T> void start(final HttpMethod method, final String url, final RequestParams params, final File target,
                           final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @SuppressWarnings("unchecked")
            public void run() {
                try {
                    final ResponseInfo<T> info = (ResponseInfo<T>) request(method, url, params, target, callBack, main);
                    main.post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (final HttpException e) {
                    main.post(new Runnable() {
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private ResponseInfo<?> request(HttpMethod method, String url, RequestParams params, File target,
                                    final RequestCallBack<?> callBack, Handler main) throws HttpException {
        HttpURLConnection conn = null;
        try {
            byte[] body = null;
            String type = null;
            boolean hasBody = method == HttpMethod.POST || method == HttpMethod.PUT;
            if (params != null && params.getBodyEntity() != null) {
                HttpEntity entity = params.getBodyEntity();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                entity.writeTo(out);
                body = out.toByteArray();
                type = entity.getContentType() != null ? entity.getContentType().getValue() : "application/octet-stream";
            } else if (params != null && !params.getBodyParams().isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (String[] p : params.getBodyParams()) {
                    if (sb.length() > 0) sb.append('&');
                    sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                            .append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
                }
                if (hasBody) {
                    body = sb.toString().getBytes("UTF-8");
                    type = "application/x-www-form-urlencoded; charset=UTF-8";
                } else {
                    url += (url.contains("?") ? "&" : "?") + sb;
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            if (hasBody && body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", type);
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            final long total = conn.getContentLength();
            OutputStream out;
            if (target != null) {
                if (target.getParentFile() != null) target.getParentFile().mkdirs();
                out = new FileOutputStream(target);
            } else {
                out = new ByteArrayOutputStream();
            }
            byte[] buf = new byte[8192];
            long current = 0;
            long lastPost = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                // Progress goes out only for downloads whose length is known, at most once per 300
                // ms plus once at the end, and always with isUploading false; xUtils 2 also
                // reports upload progress.
                if (target != null && total > 0 && (current == total || System.currentTimeMillis() - lastPost > 300)) {
                    lastPost = System.currentTimeMillis();
                    final long done = current;
                    main.post(new Runnable() {
                        public void run() {
                            callBack.onLoading(total, done, false);
                        }
                    });
                }
            }
            in.close();
            out.close();
            if (target != null) {
                return new ResponseInfo<File>(target, code);
            }
            String charset = "UTF-8";
            String contentType = conn.getContentType();
            if (contentType != null && contentType.toLowerCase().contains("charset=")) {
                charset = contentType.substring(contentType.toLowerCase().indexOf("charset=") + 8).replace("\"", "").split(";")[0].trim();
            }
            return new ResponseInfo<String>(((ByteArrayOutputStream) out).toString(charset), code);
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
