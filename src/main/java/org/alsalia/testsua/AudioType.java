/*
 * Holds three named constants, BASE, EXTRA and MIX, each with an integer value and a display name,
 * and maps integers back to them. The one-argument constructor takes its value from a static
 * counter, so in declaration order they get 0, 1 and 2.
 */
package org.alsalia.testsua;

public final class AudioType {
  public final static AudioType BASE = new AudioType("BASE");
  public final static AudioType EXTRA = new AudioType("EXTRA");
  public final static AudioType MIX = new AudioType("MIX");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static AudioType swigToEnum(int swigValue) {
    // A direct index lookup works when a value equals its array position, as it does here;
    // otherwise a linear scan runs, and an unknown value such as 3 or -1 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + AudioType.class + " with value " + swigValue);
  }

  private AudioType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private AudioType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private AudioType(String swigName, AudioType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static AudioType[] swigValues = { BASE, EXTRA, MIX };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
