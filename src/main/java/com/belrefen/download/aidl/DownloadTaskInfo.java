package com.belrefen.download.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A download task as the service hands it out. Callers name the same value in several ways:
 * videoId = path = fileName (the task key), title = name = className, status = downloadStatus =
 * percent = downloadPercent (the state's integer value), progress = downloadedBytes and
 * fileLength = totalBytes.
 */
public class DownloadTaskInfo implements Parcelable {

	private long id;
	private String videoId;
	private String title;
	private long progress;
	private long fileLength;
	private int status;
	/** Every task is a video; video lessons have type 1. */
	private int type = 1;

	public DownloadTaskInfo() {
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public void setPath(String path) {
		this.videoId = path;
	}

	public void setFileName(String fileName) {
		this.videoId = fileName;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getPath() {
		return videoId;
	}

	public String getFileName() {
		return videoId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setName(String name) {
		this.title = name;
	}

	public void setClassName(String className) {
		this.title = className;
	}

	public String getClassName() {
		return title;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getDownloadedBytes() {
		return progress;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public long getTotalBytes() {
		return fileLength;
	}

	public void setState(int state) {
		this.status = state;
	}

	public int getStatus() {
		return status;
	}

	public int getDownloadStatus() {
		return status;
	}

	public int getPercent() {
		return status;
	}

	public int getDownloadPercent() {
		return status;
	}

	public int getType() {
		return type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(id);
		out.writeString(videoId);
		out.writeString(title);
		out.writeLong(progress);
		out.writeLong(fileLength);
		out.writeInt(status);
		out.writeInt(type);
	}

	public static final Parcelable.Creator<DownloadTaskInfo> CREATOR = new Parcelable.Creator<DownloadTaskInfo>() {
		@Override
		public DownloadTaskInfo createFromParcel(Parcel in) {
			DownloadTaskInfo info = new DownloadTaskInfo();
			info.id = in.readLong();
			info.videoId = in.readString();
			info.title = in.readString();
			info.progress = in.readLong();
			info.fileLength = in.readLong();
			info.status = in.readInt();
			info.type = in.readInt();
			return info;
		}

		@Override
		public DownloadTaskInfo[] newArray(int size) {
			return new DownloadTaskInfo[size];
		}
	};
}
