package com.fenmenix.myvideo.wxapi;

/**
 * Declares no superclass, fields or methods.
 */
public class WXPayEntryActivity {}
