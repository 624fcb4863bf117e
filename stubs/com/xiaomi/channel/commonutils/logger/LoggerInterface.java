// Stand-in for Xiaomi MiPush (not served): takes the calls and does nothing visible; no push arrives.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
