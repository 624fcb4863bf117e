/*
 * Java handle to a native record with input and output paths, start and end times, a width and x,
 * y offsets. Every getter and setter forwards the stored pointer and this object to alsaliaJNI.
 * The handle tracks whether it owns the native object. delete, called directly or from finalize,
 * passes an owned pointer to alsaliaJNI.delete_CropParams once and then zeroes it.
 */
package org.alsalia.testsua;

public class CropParams {
  private transient long swigCPtr;
  /**
   * True only when this wrapper created the native object, as the public constructor does; a
   * wrapper built with false never calls delete_CropParams.
   */
  protected transient boolean swigCMemOwn;

  protected CropParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CropParams obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Ownership is cleared before the call and the pointer is zeroed after it, so repeated delete
    // calls, including the later one from finalize, do nothing more.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alsaliaJNI.delete_CropParams(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setInput_path(String value) {
    alsaliaJNI.CropParams_input_path_set(swigCPtr, this, value);
  }

  public String getInput_path() {
    return alsaliaJNI.CropParams_input_path_get(swigCPtr, this);
  }

  public void setOutput_path(String value) {
    alsaliaJNI.CropParams_output_path_set(swigCPtr, this, value);
  }

  public String getOutput_path() {
    return alsaliaJNI.CropParams_output_path_get(swigCPtr, this);
  }

  public void setStart_time(double value) {
    alsaliaJNI.CropParams_start_time_set(swigCPtr, this, value);
  }

  public double getStart_time() {
    return alsaliaJNI.CropParams_start_time_get(swigCPtr, this);
  }

  public void setEnd_time(double value) {
    alsaliaJNI.CropParams_end_time_set(swigCPtr, this, value);
  }

  public double getEnd_time() {
    return alsaliaJNI.CropParams_end_time_get(swigCPtr, this);
  }

  public void setWidth(int value) {
    alsaliaJNI.CropParams_width_set(swigCPtr, this, value);
  }

  public int getWidth() {
    return alsaliaJNI.CropParams_width_get(swigCPtr, this);
  }

  public void setX(int value) {
    alsaliaJNI.CropParams_x_set(swigCPtr, this, value);
  }

  public int getX() {
    return alsaliaJNI.CropParams_x_get(swigCPtr, this);
  }

  public void setY(int value) {
    alsaliaJNI.CropParams_y_set(swigCPtr, this, value);
  }

  public int getY() {
    return alsaliaJNI.CropParams_y_get(swigCPtr, this);
  }

  public CropParams() {
    this(alsaliaJNI.new_CropParams(), true);
  }

}
