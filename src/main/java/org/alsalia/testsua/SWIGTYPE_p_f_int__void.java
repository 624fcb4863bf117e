/*
 * Holds a native function pointer's address as a long; getCPtr returns it, or 0 for a null
 * wrapper.
 */
package org.alsalia.testsua;

public class SWIGTYPE_p_f_int__void {
  private long swigCPtr;

  protected SWIGTYPE_p_f_int__void(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_int__void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_int__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
