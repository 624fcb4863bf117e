package com.fenmenix.myvideo.widget.base;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * 服务器返回数据的基类 (code, message): the entities of the older lists extend it.
 */
public class BaseModel extends BaseEntity {
}
