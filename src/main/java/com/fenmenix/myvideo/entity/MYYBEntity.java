/*
 * Response whose BaseResult payload type is MYYBEntity itself, adding one raw ret string.
 */
package com.fenmenix.myvideo.entity;

public class MYYBEntity extends BaseResult<MYYBEntity>{

    public String ret;
}
