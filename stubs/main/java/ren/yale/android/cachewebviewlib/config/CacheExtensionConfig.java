// Stand-in for the CacheWebView library (ren.yale.android.cachewebviewlib), which no registry here
// serves: the set of file extensions whose requests go through the WebView cache.
package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CacheExtensionConfig {

    private final Set<String> extensions = new HashSet<>(Arrays.asList(
            "html", "htm", "js", "css", "ico", "png", "jpg", "jpeg", "gif", "bmp", "webp", "svg",
            "ttf", "woff", "woff2", "otf", "eot", "mp3", "mp4", "wav", "ogg", "json", "xml", "txt"));

    public CacheExtensionConfig addExtension(String extension) {
        extensions.add(extension.toLowerCase(Locale.ROOT));
        return this;
    }

    public CacheExtensionConfig removeExtension(String extension) {
        extensions.remove(extension.toLowerCase(Locale.ROOT));
        return this;
    }

    public boolean canCache(String extension) {
        return extensions.contains(extension.toLowerCase(Locale.ROOT));
    }
}
