package com.fenmenix.myvideo.data.modle;

public class NewBaseData<R> {
}
