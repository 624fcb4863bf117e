// Stand-in for the KSYun KMC filter library (not served; KMCAuthManager and KMCFilter stand in the tree).
package com.ksyun.media.kmcfilter;

import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;

/** A streamer filter that can show an AR material. */
public abstract class BaseFilter extends ImgFilterBase {

    public abstract void startShowingMaterial(KMCArMaterial material);
}
