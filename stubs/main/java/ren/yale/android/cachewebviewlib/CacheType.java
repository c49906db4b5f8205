// Stand-in for the CacheWebView library (ren.yale.android.cachewebviewlib), which no registry here
// serves: the cache mode the app chooses. NORMAL follows the servers' HTTP cache headers.
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    NORMAL
}
