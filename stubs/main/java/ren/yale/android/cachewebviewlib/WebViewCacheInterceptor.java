// Stand-in for the CacheWebView library (ren.yale.android.cachewebviewlib), which no registry here
// serves: answers a WebView's requests for cacheable files through OkHttp with its disk cache.
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class WebViewCacheInterceptor {

    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        String[] pairs = {"html", "text/html", "htm", "text/html", "js", "application/javascript",
                "css", "text/css", "json", "application/json", "xml", "text/xml", "txt", "text/plain",
                "png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif",
                "bmp", "image/bmp", "webp", "image/webp", "svg", "image/svg+xml", "ico", "image/x-icon",
                "mp3", "audio/mpeg", "wav", "audio/wav", "ogg", "audio/ogg", "mp4", "video/mp4",
                "ttf", "font/ttf", "otf", "font/otf", "woff", "font/woff", "woff2", "font/woff2"};
        for (int i = 0; i < pairs.length; i += 2) {
            MIME_TYPES.put(pairs[i], pairs[i + 1]);
        }
    }

    private final OkHttpClient client;
    private final CacheExtensionConfig extensionConfig;

    WebViewCacheInterceptor(Builder builder) {
        extensionConfig = builder.extensionConfig;
        client = new OkHttpClient.Builder()
                .cache(new Cache(builder.cachePath, builder.cacheSize))
                .connectTimeout(builder.connectTimeoutSecond, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeoutSecond, TimeUnit.SECONDS)
                .build();
    }

    /** Null (the WebView loads it itself) unless the URL is http(s) with a cacheable extension. */
    WebResourceResponse interceptRequest(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        String path = httpUrl.encodedPath();
        int dot = path.lastIndexOf('.');
        String extension = dot > path.lastIndexOf('/') ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        if (extension.isEmpty() || !extensionConfig.canCache(extension)) {
            return null;
        }
        try {
            Response response = client.newCall(new Request.Builder().url(httpUrl).get().build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            String mime = MIME_TYPES.get(extension);
            if (mime == null) {
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            return new WebResourceResponse(mime != null ? mime : "application/octet-stream", "UTF-8",
                    response.body().byteStream());
        } catch (IOException e) {
            return null;
        }
    }

    public static class Builder {
        private File cachePath;
        private long cacheSize = 100L * 1024 * 1024;
        private long connectTimeoutSecond = 20;
        private long readTimeoutSecond = 20;
        private CacheExtensionConfig extensionConfig = new CacheExtensionConfig();

        public Builder(Context context) {
            cachePath = new File(context.getCacheDir(), "webview_cache");
        }

        public Builder setCachePath(File cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setConnectTimeoutSecond(long connectTimeoutSecond) {
            this.connectTimeoutSecond = connectTimeoutSecond;
            return this;
        }

        public Builder setReadTimeoutSecond(long readTimeoutSecond) {
            this.readTimeoutSecond = readTimeoutSecond;
            return this;
        }

        /** NORMAL, the one mode, follows the servers' HTTP cache headers. */
        public Builder setCacheType(CacheType cacheType) {
            // The argument is ignored in this stub, so every request follows the servers' HTTP
            // cache headers. In the CacheWebView library the chosen type is kept, and its FORCE
            // type caches files whatever those headers say.
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig extensionConfig) {
            this.extensionConfig = extensionConfig;
            return this;
        }
    }
}
