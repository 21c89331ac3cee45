/*
 * Carries download progress as two longs, an amount already downloaded and a total, both in
 * whatever unit the sender uses.
 */
package com.jalmezo.mall.bean.event;

public class FileDownloadProgressEvent {

    private long hasDownload;
    private long totalProgress;

    public FileDownloadProgressEvent(long hasDownload, long totalProgress) {
        this.hasDownload = hasDownload;
        this.totalProgress = totalProgress;
    }

    /**
     * Here both values start at 0, so any ratio taken before the total is set would divide by
     * zero.
     */
    public FileDownloadProgressEvent() {
    }

    public long getHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(long hasDownload) {
        this.hasDownload = hasDownload;
    }

    public long getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(long totalProgress) {
        this.totalProgress = totalProgress;
    }
}
