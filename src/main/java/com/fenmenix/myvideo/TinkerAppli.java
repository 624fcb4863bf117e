/*
 * Real Application entry for Tinker: it loads Appli as the delegate through TinkerLoader, with all
 * patch types enabled.
 */
package com.fenmenix.myvideo;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class TinkerAppli extends TinkerApplication {
    public TinkerAppli() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.fenmenix.myvideo.Appli",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
