/*
 * Holds one download's settings and state as plain fields with accessors. The download URL is
 * stored only in a scrambled form: setDownloadUrl runs it through encode and getDownloadUrl
 * reverses it with decode, so the field never holds the URL as given. Identity rests on id alone,
 * which both equals and hashCode use.
 */
package com.belrefen.download.model;

import android.util.Base64;

import com.c.a.b.a.e;
import com.c.a.b.a.i;
import com.c.a.d.c;

/**
 * 文件名称：DownloadInfo.java
 * <p>
 * 文件描述：下载信息类
 */
public class DownloadInfo {

    @e
    private long id;

    /**
     * Holds the output of encode, not the URL passed to setDownloadUrl, so read it through
     * getDownloadUrl.
     */
    private String downloadUrl;

    private String fileSavePath;

    private String fileName;

    private String className;

    private com.c.a.d.e state;

    private long fileLength;

    private long progress;

    private boolean autoRename;

    private boolean autoResume;

    @i
    private c handler;

    /**
     * Base64-encodes the platform-default bytes of input, then swaps three characters in a fixed
     * order so that each replace fills the character the previous one freed, e.g. Base64 text aL=
     * becomes ,aL. Base64 never emits a comma, so the swap stays reversible. Input must be
     * non-null, since getBytes is called on it.
     */
    public String encode(String input) {
        byte[] bytes = Base64.encode(input.getBytes(), Base64.DEFAULT);
        String encodeStr = new String(bytes);
        encodeStr = encodeStr.replace("a", ",");
        encodeStr = encodeStr.replace("L", "a");
        encodeStr = encodeStr.replace("=", "L");
        return encodeStr;
    }

    /**
     * Undoes encode by running the swaps backwards, so ,aL becomes ,a= then ,L= then aL= before
     * Base64-decoding. The steps must keep this order, or an a produced by one step would be
     * rewritten by the next.
     */
    private String decode(String input) {
        String decodeStr = input;
        decodeStr = decodeStr.replace("L", "=");
        decodeStr = decodeStr.replace("a", "L");
        decodeStr = decodeStr.replace(",", "a");
        byte[] bytes = Base64.decode(decodeStr, Base64.DEFAULT);
        return new String(bytes);
    }

    public String getClassName() {
        return className;
    }

    public String getDownloadUrl() {
        return decode(downloadUrl);
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public c getHandler() {
        return handler;
    }

    public long getId() {
        return id;
    }

    public long getProgress() {
        return progress;
    }

    public com.c.a.d.e getState() {
        return state;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = encode(downloadUrl);
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setHandler(c handler) {
        this.handler = handler;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setState(com.c.a.d.e state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof DownloadInfo))
            return false;

        DownloadInfo that = (DownloadInfo) o;

        // Only id is compared, so two instances with different URLs, paths or states are equal
        // when their ids match.
        if (id != that.id)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does: id 4294967298 (high
        // word 1, low word 2) gives 1 XOR 2 = 3.
        return (int) (id ^ (id >>> 32));
    }
}
