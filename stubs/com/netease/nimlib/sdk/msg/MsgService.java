// Stand-in for the NetEase NIM SDK (not served): a small in-process replacement (see NIMClient).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public interface MsgService {
    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
