/*
 * Extends DownloadInfo with retry counters, a total byte count and a notification start time, all
 * held as plain fields. Because equals and hashCode are inherited, two tasks with the same id
 * compare equal regardless of these fields.
 */
package com.belrefen.download.model;

/**
 * 任务类
 */
public class DownloadTask extends DownloadInfo {

    // 任务最大的重试次数
    private int maxRetries;

    // 任务已重试次数
    private int retryCount;

    // 文件总字节数
    private long totalBytes;

    // 通知显示的开始时间
    private long startTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }


    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
