/*
 * Holds one live room's details parsed from a JSON object and steps its integer status. The JSON
 * constructor reads liveId with getString and every other key with an opt default. togglePaused
 * moves between statuses 1 and 2 and between 6 and 7, markFinished sets 3, and getPlaybackState
 * folds the status into codes 0 to 4.
 */
package com.belrefen.zhibo.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 直播间的基本信息
 * 
 */
public final class LiveRoom implements Serializable {

	public String liveId;
	public String title;
	public String teacherName;
	public String imgUrl;
	public int status;
	public String bespeakCount;
	public String inLiveCount;
	public long startTime;
	public long endTime;
	public String roomUrl;
	public int playback;
	public double price;
	public String videoId;
	public boolean bought;
	public boolean series;
	public String summary;
	public String livePassword;
	public String liveConfig;
	public String liveSalt;
	public String liveConfirm;
	public String livePpt;
	/**
	 * Position kept only through setIndex and getIndex.
	 */
	private int index;
	public boolean enabled;

    /**
     * 点播地址
     */
    public String sdUrl;
	public String localPath;
	
	/**
	 * Like sdUrl, these come only from the nested sewise object and keep their defaults when it is
	 * absent.
	 */
	public int encType;
	public String sourceId;
	
	private String subjectName;
	public boolean isLegacy;
	private String projectName;
	private short sourceType;
	
	public LiveRoom() {
		super();
	}

	/**
	 * A missing liveId throws inside the try and the catch swallows it, so the other fields keep
	 * their defaults; the status check below still runs.
	 */
	public LiveRoom(JSONObject json) {
		try {

			liveId = json.getString("liveId");
			// A missing key counts as "0", so a room is legacy unless the key holds something
			// else.
			String isNew = json.optString("isnewlive", "0");
			this.isLegacy = isNew.equals("0");
			projectName = json.optString("projectName");
			subjectName = json.optString("subjectName");
			title = json.optString("title");

			teacherName = json.optString("teacherName");
			imgUrl = json.optString("imgUrl");
			status = json.optInt("nowStatus");
			bespeakCount = json.optString("countBespeak");
			inLiveCount = json.optString("countInlive");
			startTime = json.optLong("startTime");
			endTime = json.optLong("endTime");
			playback = json.optInt("isPlayback");
			// A missing price is NaN, the default of optDouble.
			price = json.optDouble("price");
			videoId = json.optString("vid");
			if (json.has("sewise")) {
				JSONObject sewise = json.optJSONObject("sewise");
				sdUrl = sewise.optString("sd");
				encType = sewise.optInt("enctype");
				sourceId = sewise.optString("sourceid");
			}

			// Only the value 1 sets the flag; a missing key or any other number leaves it false.
			if (1 == json.optInt("isBuy")) {
				bought = true;
			} else {
				bought = false;
			}

			if (1 == json.optInt("isseries")) {
				series = true;
			} else {
				series = false;
			}
			summary = json.optString("summary");
			livePassword = json.optString("livePwd");
			liveSalt = json.optString("liveSalt");
			liveConfirm = json.optString("liveConfirm");
			liveConfig = json.optString("liveConfig");
			livePpt = json.optString("livePPT");

		} catch (Exception e) {

		}
		// Example: nowStatus 4 with a missing or blank vid becomes 5, which getPlaybackState maps
		// to 4 instead of 3.
		if (status == 4) {
			// 没有videoId时状态改为5
			if (videoId == null || videoId.trim().length() <= 0) {
				status = 5;
			}
		}
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void setSubjectName(String subject) {
		subjectName = subject;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setSourceType(short sourceType) {
		this.sourceType = sourceType;
	}

	public short getSourceType() {
		return sourceType;
	}

	/**
	 * True only for statuses 2 and 6.
	 */
	public final boolean isPlaying() {
		switch (status) {
		case 2:
		case 6:
			return true;
		default:
			return false;
		}
	}

	public final void markFinished() {
		status = 3;
	}
	
	/**
	 * Only statuses 1, 2, 6 and 7 change: paused moves 1 to 2 and 7 to 6, and not paused moves 2
	 * to 1 and 6 to 7; any other status stays as it is.
	 */
	public final void togglePaused(boolean paused) {
		switch (status) {
		case 1:
			if (paused) {
				status = 2;
			}
			break;
		case 2:
			if (!paused) {
				status = 1;
			}
			break;
		case 6:
			if (!paused) {
				status = 7;
			}
			break;
		case 7:
			if (paused) {
				status = 6;
			}
			break;
		}
	}
	
	/**
	 * 将 status 映射为播放状态码
	 * @return
	 */
	public final int getPlaybackState() {
		// Example: status 7 gives 1, status 4 gives 3, and statuses 0, 1 and 2 fall to 0.
		switch (status) {
		case 3:
			return 2;
		case 4:
			return 3;
		case 5:
			return 4;
		case 6:
		case 7:
			return 1;
		default:
			return 0;
		}
	}
}
