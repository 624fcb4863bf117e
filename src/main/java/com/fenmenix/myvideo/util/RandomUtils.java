/*
 * Helpers built on Math.random. randomInt(max) gives 0 to max-1, and randomSign gives -1 or 1
 * evenly. randomDouble gives a magnitude below max with a random sign, so max 5 gives values
 * between -5 and 5.
 */
package com.fenmenix.myvideo.util;

public class RandomUtils {
    public static float randomFloat(float max) {
        return (float) randomDouble(max);
    }

    public static double randomDouble(double max) {
        return Math.random() * max * randomSign();
    }

    /**
     * 随机返回 -1或1
     */
    public static int randomSign() {
        return randomInt(2)==0?-1:1;
    }

    /**
     * 随机返回一个0到 max -1 之间的整数
     */
    public static int randomInt(int max) {
        return (int) (Math.random() * max);
    }
}
