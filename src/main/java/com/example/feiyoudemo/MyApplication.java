/*
 * Sets up the process at application start. After the parent class initialises, it configures the
 * master SDK with a config object, then builds and installs a shared WebView cache interceptor.
 * The SDK init runs before the cache setup, and the interceptor singleton is initialised only
 * after the builder holds every setting.
 */
package com.example.feiyoudemo;

import com.zendeno.feiyousdk.application.ZendenoApplication;
import com.lib.feiyou.sdk.TeltaDexConfig;
import com.lib.master.FYMasterSdk;

import java.io.File;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class MyApplication extends ZendenoApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        TeltaDexConfig teltaDexConfig = new TeltaDexConfig();
        teltaDexConfig.setOpenAccredit(true);
        teltaDexConfig.setLandscape(false);

        FYMasterSdk.getInstance().initApplication(this, teltaDexConfig);

        //分包缓存网页数据配置

        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);

        CacheExtensionConfig cacheExtensionConfig = new CacheExtensionConfig();
        // 添加新的文件类型
        cacheExtensionConfig.addExtension("astc").addExtension("webp").addExtension("pkm")
                .addExtension("jpg").addExtension("png")
                .addExtension("mp3").addExtension("bin")
                .removeExtension("html");
        // The L suffix keeps the size in long arithmetic. 1024*1024*1024*2 is 2147483648 bytes (2
        // GiB), which as an int would overflow to a negative number.
        builder
                .setCachePath(
                        new File(getCacheDir(), "cache"))
                .setCacheSize(1024L * 1024 * 1024 * 2)
                .setConnectTimeoutSecond(20L)  //timeout seconds
                .setReadTimeoutSecond(20L)
                .setCacheType(CacheType.NORMAL)
                .setCacheExtensionConfig(cacheExtensionConfig);
        WebViewCacheInterceptorInst.getInstance().init(builder);
    }
}
