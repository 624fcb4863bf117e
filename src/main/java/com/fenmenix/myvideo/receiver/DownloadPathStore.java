/*
 * Process-wide store mapping download IDs to file paths, which DownloadReceiver reads when a
 * download completes and clears when its notification is clicked.
 */
package com.fenmenix.myvideo.receiver;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存下载任务ID与文件路径的对应关系
 */
public class DownloadPathStore {

    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static DownloadPathStore instance = new DownloadPathStore();

    private DownloadPathStore() {
    }

    public static DownloadPathStore getInstance() {
        return instance;
    }

    private Map<Long, String> paths = new HashMap<>();

    public void putPath(long id,String path){
        paths.put(id,path);
    }

    public String getPath(long id){
        return paths.get(id);
    }

    public void removePaths(long[] ids){
        if(ids != null && ids.length > 0){
            for(long d : ids){
                // IDs with no stored path are skipped, and a null or empty array does nothing.
                if(paths.containsKey(d))
                    paths.remove(d);
            }
        }

    }


}
