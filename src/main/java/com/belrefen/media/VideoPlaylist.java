/*
 * Process-wide singleton holding the list of VideoItems and the index of the one playing;
 * ChapterPanel, VideoPlayer and the scroll task all read and move this shared index.
 */
package com.belrefen.media;

import com.belrefen.common.util.CommonUtils;
import com.belrefen.zhibo.model.LiveRoom;

import java.util.ArrayList;
import java.util.List;

public class VideoPlaylist {

    private static VideoPlaylist   instance;

    /**
     * Public and replaceable; setCurrentIndex accepts any value, including one past the end.
     */
    public List<VideoItem>         items;
    private int                    currentIndex;

    private final String[]         qualityLabels = { "满屏", "100%", "75%", "50%" };

    private VideoPlaylist() {
    }

    public static VideoPlaylist getInstance() {
        synchronized (VideoPlaylist.class) {
            if (null == instance) {
                instance = new VideoPlaylist();
            }
        }
        return instance;
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public void setFromLiveItem(LiveRoom item) {
        // A non-numeric liveId leaves the playlist untouched; otherwise it becomes one live item
        // at index 0.
        if (CommonUtils.isNumeric(item.liveId)) {
            List<VideoItem> list = new ArrayList<VideoItem>();
            VideoItem videoItem = new VideoItem();
            videoItem.setSortIndex(Integer.parseInt(item.liveId));
            videoItem.setMissionPath(item.videoId);
            videoItem.setChapterName(item.title);
            videoItem.setMissionName(item.title);
            // Type 1 is the value ChapterPanel checks to hide its list.
            videoItem.setVideoType(1);
            videoItem.setRemoteKey(item.sdUrl);
            videoItem.setRemoteUrl(item.sourceId);
            videoItem.setSourceType(item.encType);
            list.add(videoItem);
            getInstance().items = list;
            getInstance().setCurrentIndex(0);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
