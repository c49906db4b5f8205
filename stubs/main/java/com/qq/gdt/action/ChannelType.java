// Stand-in for Tencent's GDT ad-attribution SDK (com.qq.gdt.action), which no registry here serves:
// the channel the app was distributed through.
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_TENCENT
}
