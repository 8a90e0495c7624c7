/*
 * Carries a download's id, file name, save path, progress, length and state as plain fields with
 * getters and setters, and has no logic of its own. Its state is a plain int, whereas DownloadInfo
 * keeps a typed state object, and it has no URL field.
 */
package com.belrefen.download.model;

/**
 * 下载记录辅助类
 */
public class DownloadRecord {

    private long id;

    private String fileName;

    private String savePath;

    private long progress;

    private long fileLength;

    private int state;

    public String getFileName() {
        return fileName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getId() {
        return id;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }
}
