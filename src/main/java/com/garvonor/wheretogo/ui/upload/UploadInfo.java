package com.garvonor.wheretogo.ui.upload;

import java.io.Serializable;
import java.util.Map;

/**
 * One file upload: the file, the form fields sent with it (map), its progress while OkHttp writes
 * it (downloadStatus "wait", progress and total in bytes, posted on the EventBus), and the server's
 * answer (picId, picPath). localityId is the id of the local media it came from.
 */
public class UploadInfo implements Serializable {

    private String fileName;
    private String filePath;
    private long localityId;
    /**
     * Stored by reference, so later changes to the caller's map show here.
     */
    private Map<String,Object> map;
    private String downloadStatus;
    /**
     * progress is bytes written out of total; 512000 of 1024000 is 50%, and a total of 0 cannot be
     * divided by.
     */
    private long progress;
    private long total;
    /**
     * No setter, so nothing in this class assigns picId or picPath; they stay 0 and null unless
     * filled from outside.
     */
    private int picId;
    private String picPath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getLocalityId() {
        return localityId;
    }

    public void setLocalityId(long localityId) {
        this.localityId = localityId;
    }

    public Map<String,Object> getMap() {
        return map;
    }

    public void setMap(Map<String,Object> map) {
        this.map = map;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getPicId() {
        return picId;
    }

    public String getPicPath() {
        return picPath;
    }
}
