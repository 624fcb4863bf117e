// Stand-in for the FaceUnity SDK wrapper (not served): its native library is not here, so setup
// does nothing and reports failure (0).
package com.faceunity.wrapper;

public final class faceunity {

    private faceunity() {
    }

    public static int fuSetup(byte[] v3data, byte[] ardata, byte[] authdata) {
        return 0;
    }
}
