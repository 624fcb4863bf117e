/*
 * Serializable data carried by a guardians gift event: ids, gift name, the guardian's display
 * name, and ttl, which the view multiplies by 1000 to get its countdown in milliseconds.
 */
package com.fenmenix.myvideo.live.guardians;

import java.io.Serializable;

public class GuardiansEntity implements Serializable {
    public String guardianId;
    public String giftId;
    public String giftName;
    public long ttl;
    public String guardianName;

    @Override
    public String toString() {
        return "GuardiansEntity{" +
                "guardianId='" + guardianId + '\'' +
                ", giftId='" + giftId + '\'' +
                ", giftName='" + giftName + '\'' +
                ", ttl=" + ttl +
                '}';
    }
}
