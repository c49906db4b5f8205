// Stand-in for ByteDance's AppLog analytics SDK (com.bytedance.applog), which no registry here
// serves: where the SDK's own log lines go when logging is on.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
