/*
 * Holds an emotion name and index and renders them as a sprite tag; name 12 with index 3 gives src
 * emotion_12 and index 3.
 */
package com.belrefen.zhibo.emoji;

public class EmotionSprite {
	private String emotionName;
	private int index;

	public final int getEmotionId(){
		// Throws NumberFormatException when the name is null or not a decimal integer.
		return Integer.parseInt(emotionName);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setEmotionName(String emotionName) {
		this.emotionName = emotionName;
	}

	public int getIndex(){
		return index;
	}
	
	@Override
	public String toString() {
		return "<sprite src=\"emotion_"+ emotionName + "\" index=\"" + index + "\"/>";
	}
}
