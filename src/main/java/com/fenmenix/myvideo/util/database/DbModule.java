package com.fenmenix.myvideo.util.database;

import io.realm.annotations.RealmModule;

//总的module配置 负责把所有的类都包含进来
@RealmModule(classes = {IndexTabEntity.class,IndexTabListEntity.class})
 
public class DbModule {
}
