/*
 * Plain holder for one playlist entry, filled by setters (for example by
 * VideoPlaylist.setFromLiveItem) and read by ChapterPanel, VideoPlayer and the list rows.
 */
package com.belrefen.media;

public class VideoItem {

    private int     id;
    private int     sectionId;
    private String  chapterName;
    private int     sortIndex;
    /**
     * Public and read directly: VideoPlayer counts play time for downloaded items only when this
     * is false.
     */
    public boolean  isFree;
    private boolean downloaded;
    /**
     * When set, VideoPlayer does not auto-play this item after the previous one finishes.
     */
    private boolean notPlay;

    /**
     * Used, trimmed, as the video id when sourceType is 1.
     */
    private String  remoteKey;
    private String  remoteUrl;
    /**
     * Value 1 makes VideoPlayer fetch a decryption key before playing remotely; other values use
     * the mission path.
     */
    private int     sourceType;
    private String  missionName;
    /**
     * Video id for other source types, download task key and ChapterPanel's download file name.
     */
    private String  missionPath;
    /**
     * Type 1 hides ChapterPanel's list panel.
     */
    private int     videoType;
    /**
     * Start and end times are copied into the progress record near the end of playback, as sort
     * order and chapter index.
     */
    private int startTime;
    private int endTime;
    
    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setNotPlay(boolean notPlay) {
        this.notPlay = notPlay;
    }

    public void setVideoId(int videoId) {
        this.id = videoId;
    }

    public String getMissionName() {
        return missionName;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getMissionPath() {
        return missionPath;
    }

    public void setMissionPath(String missionPath) {
        this.missionPath = missionPath;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getVideoId() {
        return id;
    }

    public void setRemoteKey(String remoteKey) {
        this.remoteKey = remoteKey;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public boolean isNotPlay() {
        return notPlay;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getSectionId() {
        return sectionId;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public String getRemoteKey() {
        return remoteKey;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        // Lists only id, names, path, notPlay and videoType.
        return "VideoInfo [id=" + id + ", chapterName=" + chapterName
                + ", missionName=" + missionName + ", missionPath="
                + missionPath + ", notPlay=" + notPlay + ", videoType="
                + videoType + "]";
    }

}
