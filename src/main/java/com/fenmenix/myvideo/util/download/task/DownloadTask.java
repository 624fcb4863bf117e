/*
 * Holds a snapshot of one download, built from a stored task record and its chunk records, and
 * turns it into JSON. fillFrom copies the record's fields and builds the full file path. It then
 * works out bytes done and percent by reading the sizes of the chunk files on disk.
 * addDownloadLength adds progress later, and toJson exports every field.
 */
package com.fenmenix.myvideo.util.download.task;

import com.fenmenix.myvideo.util.download.file.FileUtils;
import com.fenmenix.myvideo.util.dm.database.model.ChunkInfo;
import com.fenmenix.myvideo.util.dm.database.model.TaskInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTask {
    private int id;
    private String name;
    private int state;
    private boolean resumable;
    private long fileSize;
    /**
     * In the unfinished case calculatePercent adds to this value instead of resetting it, so the
     * totals hold only when fillFrom runs on a fresh object.
     */
    private long downloadLength;
    private double percent;
    private String saveAddress;
    private String url;
    private String type;
    private int chunks;
    private boolean priority;
    
    public long addDownloadLength(long length){
        this.downloadLength += length;
        return downloadLength;
    }
    
    public long getFileSize() {
        return this.fileSize;
    }

    public boolean isResumable() {
        return this.resumable;
    }
    
    public DownloadTask(){
        
    }
    

    public DownloadTask fillFrom(TaskInfo taskInfo, List<ChunkInfo> chunkInfoList){
        this.id = taskInfo.id;
        this.name = taskInfo.name;
        this.state = taskInfo.state;
        this.resumable = taskInfo.resumable;
        this.url = taskInfo.url;
        this.fileSize = taskInfo.size;
        this.type = taskInfo.extension;
        this.chunks = taskInfo.chunks;
        this.priority = taskInfo.priority;
        // The full file path: folder /dl, name clip and extension mp4 give /dl/clip.mp4. The chunk
        // files sit in the folder itself.
        this.saveAddress = taskInfo.saveAddress + "/" + taskInfo.name + "." + taskInfo.extension; 
        this.percent = calculatePercent(taskInfo, chunkInfoList);
        return this;
    }
    
    private double calculatePercent(TaskInfo taskInfo, List<ChunkInfo> chunkInfoList){
        double percent = 0;
        
        // state 4: the download has finished
        if(taskInfo.state != 4){
            // Each chunk is a file in the save folder named by its id; a missing chunk file adds
            // 0.
            for(ChunkInfo chunkInfo: chunkInfoList){
                this.downloadLength += FileUtils.getFileLength(taskInfo.saveAddress, String.valueOf(chunkInfo.id));
            }
            // E.g. size 2000 with chunk files of 500 and 300 bytes gives 800/2000*100 = 40. A size
            // of 0 or less gives 0 instead of a NaN or infinite percent.
            percent = taskInfo.size>0 ? (float) this.downloadLength/taskInfo.size*100f : 0;
        }else{
        	// A finished task counts as fully downloaded without reading any chunk file.
        	this.downloadLength = taskInfo.size;
			percent = 100;
        }
        
        return percent;
    }
    
    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        
        try {
        	// The id is exported as a string under the key token.
        	jsonObject.put("token", String.valueOf(id))
            .put("name", name)
            .put("state", state)
            .put("resumable", resumable)
            .put("fileSize", fileSize)
            .put("url", url)
            .put("type", type)
            .put("chunks", chunks)
            .put("percent", percent)
            .put("downloadLength", downloadLength)
            .put("saveAddress", saveAddress)
            .put("priority", priority);
        } catch (JSONException e) {
            // The exception is only printed, so the returned object may lack every key from the
            // failing put onward.
            e.printStackTrace();
        }
        
        return jsonObject;
    }
}
