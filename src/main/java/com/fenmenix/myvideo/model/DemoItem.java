package com.fenmenix.myvideo.model;

public class DemoItem {
}
