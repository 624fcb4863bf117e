/*
 * Wraps a raw native pointer as a typed object; the no-argument form holds 0, and getCPtr also
 * gives 0 for null.
 */
package org.alsalia.testsua;

public class SWIGTYPE_p_f_unsigned_int__void {
  private transient long swigCPtr;

  protected SWIGTYPE_p_f_unsigned_int__void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_unsigned_int__void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_unsigned_int__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
