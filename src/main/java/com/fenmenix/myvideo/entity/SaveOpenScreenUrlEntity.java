package com.fenmenix.myvideo.entity;

import java.io.Serializable;

/**
 * @Name SaveOpenScreenUrlEntity
 * @Description 保存开屏广告的返回实体
 */
public class SaveOpenScreenUrlEntity implements Serializable {


    /**
     * count : 30
     * url : http://t.example/t/banner
     */

    public int count;
    /**
     * The field names count and url must match the response keys shown above.
     */
    public String url;


}
