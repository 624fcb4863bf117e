// Stand-in for the KSYun KMC filter library (not served; KMCAuthManager and KMCFilter stand in the tree).
package com.ksyun.media.kmcfilter;

import java.io.Serializable;

/** One AR sticker material of the material server. */
public class KMCArMaterial implements Serializable {
    public String id;
    public String name;
    public String thumbnailURL;
    public String materialURL;
    public int actionId;
    public String actionTip;
}
