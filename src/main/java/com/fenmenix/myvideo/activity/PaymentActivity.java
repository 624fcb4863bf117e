/*
 * Declares an empty class with no fields or methods.
 */
package com.fenmenix.myvideo.activity;

public class PaymentActivity{
}
