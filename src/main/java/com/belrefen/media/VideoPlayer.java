/*
 * Couples the shared player engine to the video screen's controls. The constructor wires views
 * and, depending on the embedded and enable flags and network state, schedules a delayed reload.
 * reload resolves the playlist's current item through findCurrentItem, which also sets
 * currentVideoId, and playItem then plays a downloaded file or a plain remote URL, or first
 * requests a key whose answer arrives in onResult. Progress callbacks update the time labels,
 * write one progress record near the end and add play time for non-free downloaded items, while
 * onPlaybackReset advances to the next playlist entry. ChapterPanel and VolumeController report
 * back through onStateChanged.
 */
package com.belrefen.media;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.account.data.PlayTimeManager;
import com.belrefen.util.crypto.Sha1;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.FileUtils;
import com.belrefen.course.cache.CourseSyncStore;
import com.belrefen.course.model.CourseItem;
import com.belrefen.course.model.CoursePlayState;
import com.belrefen.course.request.SewiseKeyRequest;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.download.aidl.DownloadTaskInfo;
import com.belrefen.media.a.MediaControl;
import com.belrefen.media.player.PlayerEngine;
import com.belrefen.media.player.VideoController;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.CellClickListener;
import com.belrefen.util.ui.callback.StateCallback;

import java.util.List;

/**
 * 视频播放类
 * 
 */
public final class VideoPlayer extends VideoController implements
        View.OnSystemUiVisibilityChangeListener, ResultListener, StateCallback {

    private ChapterPanel           chapterPanel;
    private TextView               titleText;
    private TextView               totalTimeText;
    private TextView               currentTimeText;
    /**
     * Set per item in onPlaybackReset from notPlay and consumed once by onPlaybackEnded.
     */
    private boolean                autoPlay;
    public VolumeController        volumeController;
    public boolean                 fullscreen;

    private StateCallback          stateListener;
    private VideoItem              currentItem;
    /**
     * Chosen at construction: embedded screens get the chapter panel and volume controls, others a
     * 16:9 cover layout.
     */
    private boolean                embedded;
    private SewiseKeyRequest       parseTask;
    private String                 localPath;
    private CellClickListener      actionListener;
    /**
     * Armed by playItem so recordPosition writes at most one progress record per item.
     */
    private boolean                pendingRecord;
    private TextView               toolbarButton;
    /**
     * True only for downloaded items not marked free; gates play-time counting in
     * onProgressUpdate.
     */
    private boolean                recordTime;
    /**
     * Wall-clock time of the previous progress tick, 0 until the first tick.
     */
    private long                   lastTick;
    // 当前视频id
    private String                 currentVideoId = "";

    private View                   rootView;
    private ImageView              coverImage;
    private View                   coverOverlay, lockButton;
    private DownloadManagerAidl    downloadStore;
    /**
     * Set only in the non-embedded constructor path; decides what the unlock button does.
     */
    private boolean                networkAvailable;
    private long                   timeDelta;

    public VideoPlayer(View view, boolean embedded, boolean enable,
            DownloadManagerAidl store) {
        rootView = view;
        downloadStore = store;
        this.embedded = embedded;
        bindViews(view);
        View btnBack = view.findViewById(R.id.btn_left);
        btnBack.setOnClickListener(this);
        controlView.setOnSystemUiVisibilityChangeListener(this);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        toolbarButton = (TextView) view.findViewById(R.id.btn_more);
        toolbarButton.setOnClickListener(this);
        if (embedded) {

            // Embedded mode reads the current playlist entry directly, so the playlist must
            // already hold it.
            VideoItem item = VideoPlaylist.getInstance().items.get(VideoPlaylist.getInstance().getCurrentIndex());
            titleText.setText(item.getMissionName());

            view.findViewById(R.id.btn_next).setOnClickListener(this);

            if (enable) {
                if (null != toolbarButton) {
                    toolbarButton.setVisibility(View.VISIBLE);
                }
                // Loading is delayed by 768 ms via ReloadTask rather than started here.
                scheduleItemRefresh(view);

                if (null != btnBack) {
                    btnBack.setVisibility(View.INVISIBLE);
                }

            } else {
                // Without enable no reload is scheduled; only the one-shot progress record is
                // armed.
                pendingRecord = true;
            }

            if (null != audioManager) {
                volumeController = new VolumeController();
                volumeController.bind(view, audioManager);
                volumeController.setListener(this);
            }

            chapterPanel = new ChapterPanel();
            chapterPanel.bind(view, store);
            chapterPanel.setListener(this);
        } else {
            coverImage = (ImageView) view.findViewById(R.id.iv_video_cover);
            coverOverlay = view.findViewById(R.id.video_cover_overlay);
            lockButton = view.findViewById(R.id.btn_control_unlock);
            if (null != lockButton) {
                lockButton.setOnClickListener(this);
            }
            // 设置默认高宽比9/16
            int width = view.getResources().getDisplayMetrics().widthPixels;
            // Example: a 1080-pixel-wide screen gives 1080*9/16 = 607 pixels of height (integer
            // division).
            int height = width * 9 / 16;
            view.getLayoutParams().height = height;
            view.requestLayout();
            // 联网
            if (CommonUtils.isNetworkAvailable(view.getContext())) {
                networkAvailable = true;
                if (null != toolbarButton) {
                    toolbarButton.setVisibility(View.VISIBLE);
                }
                scheduleItemRefresh(view);
            } else {
                CommonUtils.getToast(view.getContext()).show(
                        R.string.toast_network_warn);
                networkAvailable = false;
            }

            // The lock button is shown only when offline; its click then schedules a reload (see
            // onChildClick).
            if (networkAvailable) {
                if (null != lockButton) {
                    lockButton.setVisibility(View.GONE);
                }
            } else {
                if (null != lockButton) {
                    lockButton.setVisibility(View.VISIBLE);
                }
            }
        }
        currentTimeText = (TextView) view.findViewById(R.id.tv_current_time);
        totalTimeText = (TextView) view.findViewById(R.id.tv_total_time);
    }

    /**
     * 播放视频.
     * 
     * @param item
     *            视频播放信息,累计id和url.
     * @param autoPlay
     *            true 自动播放,false等待点击播放
     */
    private void playItem(VideoItem item, boolean autoPlay, boolean fulls) {
        // fulls only controls showing the toolbar button; onPlaybackReset passes true, reload
        // passes false.
        if (null != toolbarButton && fulls) {
            toolbarButton.setVisibility(View.VISIBLE);
        }
        if (null != titleText) {
            titleText.setText(item.getMissionName());
        }
        // Resets the cover and both time labels to zero before the new source loads.
        setCoverVisible(false);
        String time = formatTime(0);
        currentTimeText.setText(time);
        time = formatTime(0);
        totalTimeText.setText(time);
        pendingRecord = true;
        // isDownloaded also fills localPath, so it must run before localPath is read below; both
        // it and the remote branches rely on currentVideoId set by the preceding findCurrentItem
        // call.
        if (isDownloaded(item)) {
            recordTime = !item.isFree;
            getSharedSource().storageType = 10;
            // An empty local path plays nothing, with no fallback to the network.
            if (!TextUtils.isEmpty(localPath)) {
                startPlayback(localPath, false);
                if (autoPlay) {
                    attachPlayer();
                }
            }
        } else {
            localPath = null;
            recordTime = false;
            getSharedSource().storageType = 11;
            if (item.getSourceType() == 1) {
                // Source type 1 needs a key first; the request answers with code 4073 in onResult,
                // which then plays and attaches.
                parseTask = new SewiseKeyRequest(this,
                        (short) 4073, rootView.getContext(),
                        item);
                parseTask.start();
            } else {
                // Other remote items play from the URL ApiConfig builds from currentVideoId,
                // without autostart.
                startPlayback(ApiConfig.getVideoUrl(currentVideoId), false);
                if (autoPlay) {
                    attachPlayer();
                }
            }
        }
    }

    /**
     * 播放网络视频.
     * 
     * @param videoId
     *            视频id.
     * @param key
     *            视频解密key.
     * @param iv
     *            视频解密对称加密算法中需要的向量.
     */
    private void playRemote(String videoId, String key, String iv) {
        // Key and iv are stored on the shared source before the URL is set, and this is the only
        // path that starts with autostart.
        String url = buildVideoUrl(videoId);
        getSharedSource().key = key;
        getSharedSource().iv = iv;
        startPlayback(url, true);
    }

    /**
     * 播放视频.
     * 
     * @param videoId
     *            视频path或者id.
     * @param autoStart
     *            是否直接播放还是显示播放按钮.
     */
    private void startPlayback(String videoId, boolean autoStart) {
        // Only playRemote passes true, so local and plain remote items get flag 1.
        int flag = autoStart ? 2 : 1;
        getSharedSource().setSource(videoId, (byte) flag);
    }

    /**
     * 判断视频是否已下载.
     * 
     * @param item
     * @return true,已下载;false,未下载.
     */
    private boolean isDownloaded(VideoItem item) {
        // On success localPath points at the file named after currentVideoId, whether the item
        // flag or the download service confirmed it.
        if (item.isDownloaded()) {
            localPath = FileUtils.getFile(rootView.getContext(),
                    FileUtils.toFileName(currentVideoId), true).getAbsolutePath();
            return true;
        }

        if (null != downloadStore) {
            try {
                // Any exception from the service counts as not downloaded.
                DownloadTaskInfo dti = downloadStore.getTask(currentVideoId);
                if (null != dti) {
                    int code = dti.getState();
                    if (code == com.c.a.d.e.SUCCESS.a()) {
                        localPath = FileUtils.getFile(rootView.getContext(),
                                FileUtils.toFileName(currentVideoId), true)
                                .getAbsolutePath();
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    /**
     * 通过视频id得到视频播放的url.
     * 
     * @param id
     *            视频id.
     * @return 视频播放地址.
     */
    private final String buildVideoUrl(String id) {
        StringBuilder sb = new StringBuilder();
        // Example: id " v1 " gives ApiConfig.url + "upload/v1/" + the first six hex digits of the
        // untrimmed id's SHA-1 + ".mp4"; only the path segment is trimmed.
        sb.append(ApiConfig.url).append("upload/")
                .append(id.trim()).append("/").append(shortHash(id))
                .append(".mp4");
        return sb.toString();
    }

    /**
     * 延时加载当前视频.
     * 
     * @param view
     *            用于投递任务的view.
     */
    private void scheduleItemRefresh(View view) {
        view.postDelayed(new ReloadTask(this), 768L);
    }

    /**
     * 根据hash取得前6位
     */
    public final String shortHash(String id) {
        String tmp = new Sha1().digestHex(id.getBytes());
        // SHA-1 hex is 40 characters, so the first six are kept.
        return TextUtils.isEmpty(tmp) ? null : tmp.substring(0, 6);
    }

    /**
     * 显示或者隐藏封面.
     * 
     * @param show
     *            true显示,false隐藏.
     */
    private final void setCoverVisible(boolean show) {
        // No-op in embedded mode, where coverImage is never looked up; coverOverlay is expected
        // whenever the image is present.
        if (null != coverImage) {
            if (show) {
                coverImage.setVisibility(View.VISIBLE);
                coverOverlay.setVisibility(View.VISIBLE);
                if (null != lockButton) {
                    lockButton.setVisibility(View.VISIBLE);
                }
            } else {
                coverImage.setVisibility(View.GONE);
                coverOverlay.setVisibility(View.GONE);
                if (null != lockButton) {
                    lockButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 当前视频播放进度;距结束不足11秒时进行记录.
     * 
     * @param current
     *            当前进度.
     */
    private void recordPosition(int current) {
        if (pendingRecord) {
            // Example: duration 600000 and position 590000 leave 10000, under 11000, so the record
            // is written and pendingRecord cleared.
            if (mediaControl.getDuration() - current < 11000) {
                pendingRecord = false;
                // Re-resolves the item, which also refreshes currentVideoId.
                currentItem = findCurrentItem();
                if (null != currentItem) {
                	CourseItem ci = new CourseItem();
                	ci.setId(currentItem.getVideoId());
                	ci.setCourseId(currentItem.getSectionId());
                	// The item's start and end times fill the sort-order and chapter-index fields
                	// of the record.
                	ci.setSortOrder(currentItem.getStartTime());
                	ci.setChapterIndex(currentItem.getEndTime());
                	CourseSyncStore.getInstance().recordProgress(ci, CoursePlayState.STATE_PAUSED);
                    // Saved as paused, then any unsynced records are pushed.
                    CourseSyncStore.getInstance().uploadUnsynced();
                }
            }
        }
    }

    /**
     * Resolves the playlist's current entry and sets currentVideoId as a side effect; returns null
     * when the index is past the end, the entry is null or its id is blank after trimming.
     * Example: sourceType 1 with remote key " ab " sets id "ab".
     */
    private VideoItem findCurrentItem() {
        List<VideoItem> playlist = VideoPlaylist.getInstance().items;
        int index = VideoPlaylist.getInstance().getCurrentIndex();
        if (null == playlist || playlist.size() <= index) {
            return null;
        }
        VideoItem item = playlist.get(index);
        if (null == item) {
            return null;
        }
        if (item.getSourceType() == 1) {
            currentVideoId = item.getRemoteKey().trim();
        } else {
            currentVideoId = item.getMissionPath().trim();
        }

        if (null == currentVideoId || currentVideoId.length() <= 0) {
            return null;
        }
        return item;
    }

    @Override
    protected int getViewId(int tag) {
        // Maps tags 1 to 6 to this layout's view ids; any other tag gives 0.
        int id = 0;
        switch (tag) {
        case 1:
            id = R.id.video_view;
            break;
        case 2:
            id = R.id.sb_progress;
            break;
        case 3:
            id = R.id.pb_monitor;
            break;
        case 4:
            id = R.id.iv_play;
            break;
        case 5:
            id = R.id.btn_ratio;
            break;
        case 6:
            id = R.id.video_frame;
            break;
        default:
            break;
        }
        return id;
    }

    /**
     * 加载当前选中的视频并自动播放.
     */
    public final void reload() {
        // Starts without the toolbar flag; reached from ReloadTask, a chapter pick (state 899) and
        // the offline unlock retry.
        currentItem = findCurrentItem();
        if (null != currentItem) {
            playItem(currentItem, true, false);
        }
    }

    @Override
    protected final void onChildClick(View view) {
        switch (view.getId()) {
        case R.id.btn_next:
            // Codes 13 and 1 go to actionListener, which must be set before these buttons are
            // clicked.
            actionListener.onCellClick(view, 13);
            break;
        case R.id.btn_left:
            actionListener.onCellClick(view, 1);
            break;
        case R.id.btn_control_unlock:
            if (null != lockButton) {
                lockButton.setVisibility(View.GONE);
            }
            // Online, the unlock button resumes the current source; offline, it retries loading
            // after the usual delay.
            if (networkAvailable) {
                if (null != toolbarButton) {
                    toolbarButton.setVisibility(View.VISIBLE);
                }
                resume();
            } else {
                if (null != toolbarButton) {
                    toolbarButton.setVisibility(View.VISIBLE);
                }
                scheduleItemRefresh(view);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 设置下载管理.
     * 
     * @param store
     *            下载管理接口.
     */
    public void setDownloadStore(DownloadManagerAidl store) {
        downloadStore = store;
        if (null != chapterPanel) {
            // Rebinding recreates the adapter and animations and re-reads the current item into
            // the panel.
            chapterPanel.bind(rootView, store);
        }
    }

    /**
     * 设置播放器状态监听回调.
     * 
     * @param listener
     *            回调接口.
     */
    public final void setStateListener(StateCallback listener) {
        stateListener = listener;
    }

    /**
     * 设置播放器按钮交互监听.
     * 
     * @param listener
     *            按钮点击事件回调接口.
     */
    public final void setActionListener(CellClickListener listener) {
        actionListener = listener;
    }

    @Override
    public void onResult(short cnt) {
        switch (cnt) {
        case 4073:
            if (null != parseTask) {
                // Only status 3 with a non-null key plays; any other status leaves playback idle.
                switch (parseTask.status) {
                case 3:
                    String key = parseTask.sewiseKey;
                    if (null != key) {
                        // 格式: key|iv, iv取32位
                        int position = key.indexOf("|");
                        // Example: "abc|" followed by 32 characters gives key "abc" and an iv of
                        // exactly those 32; anything after them is ignored.
                        playRemote(currentVideoId, key.substring(0, position),
                                key.substring(position + 1, position + 1
                                        + 32));
                        attachPlayer();
                    }

                    break;
                default:
                    break;
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected final void onControlsVisibilityChanged(boolean visible) {
        if (null != actionListener) {
            if (visible) {
                actionListener.onCellClick(null, 11);
            } else {
                actionListener.onCellClick(null, 12);
            }
            // Non-embedded players have neither panel and stop here; otherwise the volume panel
            // follows the controls and the chapter list is always closed.
            if (null == chapterPanel || null == volumeController) {
                return;
            }
            volumeController.setPanelVisible(visible);
            chapterPanel.setListVisible(false);
        }
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Either flag counts as fullscreen; controls are shown only when both are clear.
        fullscreen = ((View.SYSTEM_UI_FLAG_HIDE_NAVIGATION & visibility) != 0)
                || ((View.SYSTEM_UI_FLAG_FULLSCREEN & visibility) != 0);
        setControlsVisible(!fullscreen);
    }

    @Override
    public void onStateChanged(short state) {
        // 899 comes from a chapter pick and reloads; 900 comes from scrolling, toggling or the
        // volume bar and zeroes the inherited idleTime.
        switch (state) {
        case 899:
            reload();
            break;
        case 900:
            idleTime = 0L;
            break;
        default:
            break;
        }
    }

    @Override
    protected final int getPlayIconRes(View view) {
        int id = 0;
        switch (view.getId()) {
        case R.id.iv_play:
            // Besides picking the icon, hides the lock button while playing and shows it
            // otherwise; other views get 0.
            if (mediaControl.isPlaying()) {
                if (null != lockButton) {
                    lockButton.setVisibility(View.GONE);
                }
                id = R.drawable.selector_pause;
            } else {
                if (null != lockButton) {
                    lockButton.setVisibility(View.VISIBLE);
                }
                id = R.drawable.selector_play;
            }
            break;
        default:
            break;
        }
        return id;
    }

    @Override
    protected void onPlaybackReset() {

        // Advances one entry with no wrap; past the end findCurrentItem returns null and nothing
        // plays, though the index stays advanced.
        int nextIndex = VideoPlaylist.getInstance().getCurrentIndex() + 1;
        VideoPlaylist.getInstance().setCurrentIndex(nextIndex);
        currentItem = findCurrentItem();
        if (null != currentItem) {
            if (currentItem.isNotPlay()) {
                autoPlay = false;
            } else {
                autoPlay = true;
            }
            // Loads with autostart off; whether the new item then plays is left to autoPlay in
            // onPlaybackEnded.
            playItem(currentItem, false, true);
            if (autoPlay) {
                if (null != lockButton) {
                    lockButton.setVisibility(View.GONE);
                }
            } else {
                if (null != lockButton) {
                    lockButton.setVisibility(View.VISIBLE);
                }
            }
            if (null != chapterPanel) {
                chapterPanel.refresh();
            }
            if (null != stateListener) {
                // 4032 tells the state listener an advance happened, only when an item was found.
                stateListener.onStateChanged((short) 4032);
            }
        }
    }

    @Override
    protected void onPlaybackEnded() {
        // autoPlay is consumed here, so it triggers at most one attach per onPlaybackReset.
        if (autoPlay) {
            autoPlay = false;
            attachPlayer();
        } else {
            pause();
        }
    }

    public void release() {
        // Only the volume receiver is released here.
        if (null != volumeController) {
            volumeController.unregister();
            volumeController = null;
        }
    }

    @Override
    protected void onProgressUpdate() {
        int current = mediaControl.getCurrentPosition();
        String time = formatTime(current);
        currentTimeText.setText(time);
        recordPosition(current);
        // Any progress tick hides a visible lock button.
        if (null != lockButton && lockButton.isShown()) {
            lockButton.setVisibility(View.GONE);
        }
        // Example: ticks at 1000 and 1500 ms add 500 ms; the first tick only stores the time.
        if (recordTime) {
            if (lastTick != 0) {
            	long now = System.currentTimeMillis();
                timeDelta = now - lastTick;
                lastTick = now;
                
                PlayTimeManager.getInstance().addPlayTime(timeDelta);
            } else {
                lastTick = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void onPlayerPrepared() {
        // The total-time label is filled only here; playItem resets it to zero for each item.
        int duration = mediaControl.getDuration();
        String time = formatTime(duration);
        totalTimeText.setText(time);
        if (null != toolbarButton) {
            toolbarButton.setVisibility(View.GONE);
        }
        if (null != lockButton) {
            lockButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStalled() {
        super.onStalled();
        if (null != toolbarButton) {
            toolbarButton.setVisibility(View.GONE);
        }
        if (null != lockButton) {
            lockButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStallTimeout() {
        super.onStallTimeout();
        // The toolbar button hidden in onStalled comes back once the stall times out.
        if (null != toolbarButton) {
            toolbarButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected MediaControl createMediaControl() {
        // The engine comes from PlayerEngine.getInstance rather than a new object.
        return PlayerEngine.getInstance();
    }
}
