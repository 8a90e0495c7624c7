/*
 * Holds one note on a question, filled through setters: its ids, text, the writer's avatar and
 * nickname, when it was written and how many users collected it. mine and collected are relative
 * to the current user, and isPublic tells the note's visibility.
 */
package com.belrefen.tiku.model;

/**
 * A note on a question, the user's own or another user's.
 */
public class Note {

	private int noteId;
	private int itemId;
	private int userId;
	/**
	 * How many times the note has been collected; isCollected tells whether the current user is
	 * among them.
	 */
	private int collectCount;
	private long createTime;
	private String content;
	private String avatar;
	private String nickname;
	private boolean mine;
	/**
	 * Read with isPublic and written with setPublic.
	 */
	private boolean isPublic;
	private boolean collected;

	public int getNoteId() {
		return noteId;
	}

	public void setNoteId(int noteId) {
		this.noteId = noteId;
	}

	/** The question's item id. */
	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	/** The writer's student id. */
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	/** Unix seconds. */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/** Written by the current user. */
	public boolean isMine() {
		return mine;
	}

	public void setMine(boolean mine) {
		this.mine = mine;
	}

	public boolean isPublic() {
		return isPublic;
	}

	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	/** Collected by the current user. */
	public boolean isCollected() {
		return collected;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}
}
