/*
 * Plain bean that carries one task across the service boundary as a Parcelable. writeToParcel and
 * CREATOR handle the same seven fields in the same order. Any added field must go into both at the
 * same position, or every later field is read wrongly.
 */
package com.belrefen.download.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A download task as the service hands it out: the file name is the task key (the lesson's video
 * id), the class name the lesson's title, progress and fileLength its bytes so far and in all, and
 * state the integer value of its download state.
 */
public class DownloadTaskInfo implements Parcelable {

	private long id;
	private String fileName;
	private String className;
	private long progress;
	private long fileLength;
	private int state;
	/** Every task is a video; video lessons have type 1. */
	private int type = 1;

	public DownloadTaskInfo() {
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getProgress() {
		return progress;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public int getType() {
		return type;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(id);
		out.writeString(fileName);
		out.writeString(className);
		out.writeLong(progress);
		out.writeLong(fileLength);
		out.writeInt(state);
		// type is written too, so a parcel round trip keeps its value even though the class has no
		// setter for it.
		out.writeInt(type);
	}

	public static final Parcelable.Creator<DownloadTaskInfo> CREATOR = new Parcelable.Creator<DownloadTaskInfo>() {
		@Override
		public DownloadTaskInfo createFromParcel(Parcel in) {
			// Fields are assigned directly, in writing order; this is the only way type gets a
			// value other than its default.
			DownloadTaskInfo info = new DownloadTaskInfo();
			info.id = in.readLong();
			info.fileName = in.readString();
			info.className = in.readString();
			info.progress = in.readLong();
			info.fileLength = in.readLong();
			info.state = in.readInt();
			info.type = in.readInt();
			return info;
		}

		@Override
		public DownloadTaskInfo[] newArray(int size) {
			// Lets Parcel build typed arrays of tasks.
			return new DownloadTaskInfo[size];
		}
	};
}
