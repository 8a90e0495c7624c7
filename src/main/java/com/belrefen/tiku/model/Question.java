/*
 * Holds one question and its answer state, and derives from the stored answers everything the
 * screens need. Answers are compared as sets of capital letters: letters strips a value down to
 * its sorted letters, isCorrect compares those, and getUserOption and getCorrectOption map them
 * onto buttons A, B, C and on. Group questions (type 5) ignore their own answer fields and ask
 * their children instead. Tags come from a JSON array through setKnowledgePointTags.
 */
package com.belrefen.tiku.model;

import android.content.Context;
import android.text.TextUtils;

import com.belrefen.tiku.util.QuestionUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of a chapter practice, a paper or a report. Answers are option letters ("A,C");
 * type 3 uses the judge option values. A type 5 question is a group whose children carry the
 * answers.
 */
public class Question {

	private int itemId;
	private int pid;
	private int type;
	private int optionCount;
	private int index;
	private int selectedIndex;
	private int status;
	private int noteCount;
	private String userAnswer;
	private String answer;
	/**
	 * Kept in step with userAnswer by setUserAnswer, but setAnswered can set it directly.
	 */
	private boolean answered;
	private boolean submitted;
	private boolean favorite;
	/**
	 * Raw list of child Questions, null until the first addChild.
	 */
	private List children;
	/**
	 * Null until setKnowledgePointTags is called.
	 */
	private List<QuestionTag> tags;

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	/** 1 single, 2 multi, 3 judge, 4 fill-in, 5 group, 7 indefinite choice. */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** Number of choice buttons, A and on. */
	public int getOptionCount() {
		return optionCount;
	}

	public void setOptionCount(int optionCount) {
		this.optionCount = optionCount;
	}

	/** 0-based position in the question list. */
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/** Child page last shown of a group. */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void addChild(Question child) {
		if (children == null) {
			children = new ArrayList();
		}
		children.add(child);
	}

	public List getChildren() {
		return children;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	/** The question counts as answered while the answer is not empty. */
	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
		// Null and "" both give not answered.
		answered = !TextUtils.isEmpty(userAnswer);
	}

	/** The correct answer. */
	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/** A group is answered when any child is. */
	public boolean isAnswered() {
		// A group never reads its own answered flag; with no children it is never answered.
		if (type == 5) {
			if (children != null) {
				for (Object o : children) {
					if (((Question) o).isAnswered()) {
						return true;
					}
				}
			}
			return false;
		}
		return answered;
	}

	public void setAnswered(boolean answered) {
		this.answered = answered;
	}

	/** A group is fully answered when every child is. */
	public boolean isFullyAnswered() {
		// With no children list, a group falls through to isAnswered, which gives false for it.
		if (type == 5 && children != null) {
			for (Object o : children) {
				if (!((Question) o).isAnswered()) {
					return false;
				}
			}
			return true;
		}
		return isAnswered();
	}

	public boolean isSubmitted() {
		return submitted;
	}

	public void setSubmitted(boolean submitted) {
		this.submitted = submitted;
	}

	/** Answered and checked or submitted. */
	public boolean isDone() {
		// Being submitted alone is not enough; an empty answer is never done.
		return submitted && isAnswered();
	}

	/** Same letters as the correct answer; a group is correct when every child is. */
	public boolean isCorrect() {
		if (type == 5) {
			// A group with no children is never correct.
			if (children == null || children.isEmpty()) {
				return false;
			}
			for (Object o : children) {
				if (!((Question) o).isCorrect()) {
					return false;
				}
			}
			return true;
		}
		String mine = letters(userAnswer);
		// Order and separators don't matter: "C,A" matches "AC". An empty user answer is never
		// correct, even against an empty answer.
		return mine.length() > 0 && mine.equals(letters(answer));
	}

	/** 1 right, 2 wrong. */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/** One entry per option button: checked = chosen by the user. */
	public boolean[] getUserOption() {
		String mine = letters(userAnswer);
		boolean[] options = new boolean[buttonCount()];
		for (int i = 0; i < options.length; i++) {
			// 'A' + i is the code of the i-th letter; with 4 buttons and user answer "B,D" this
			// gives false, true, false, true.
			options[i] = mine.indexOf('A' + i) >= 0;
		}
		return options;
	}

	/** One entry per option button: 2 chosen by the user, 1 correct, 3 both. */
	public int[] getCorrectOption() {
		String mine = letters(userAnswer), right = letters(answer);
		int[] options = new int[buttonCount()];
		for (int i = 0; i < options.length; i++) {
			// With 4 buttons, user "A,C" and correct "C": A gives 2, B 0, C 2|1 = 3, D 0.
			options[i] = (mine.indexOf('A' + i) >= 0 ? 2 : 0) | (right.indexOf('A' + i) >= 0 ? 1 : 0);
		}
		return options;
	}

	public String getMyAnswerText(Context context) {
		return answerText(context, userAnswer);
	}

	public String getCorrectAnswerText(Context context) {
		return answerText(context, answer);
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public int getNoteCount() {
		return noteCount;
	}

	public void setNoteCount(int noteCount) {
		this.noteCount = noteCount;
	}

	/** Elements are objects with "name" and "content", or plain names. */
	public void setKnowledgePointTags(JSONArray array) {
		// Each call replaces the earlier tags.
		tags = new ArrayList<QuestionTag>();
		// A null array gives an empty list, not null.
		int len = array == null ? 0 : array.length();
		for (int i = 0; i < len; i++) {
			JSONObject jo = array.optJSONObject(i);
			if (jo != null) {
				tags.add(new QuestionTag(jo.optString("name"), jo.optString("content")));
			} else if (!TextUtils.isEmpty(array.optString(i))) {
				tags.add(new QuestionTag(array.optString(i), ""));
			}
		}
	}

	public List<QuestionTag> getTags() {
		return tags;
	}

	/** The tags' names, as the tag group shows them; null before any are set. */
	public String[] getTagNames() {
		if (tags == null) {
			return null;
		}
		String[] names = new String[tags.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = tags.get(i).getName();
		}
		return names;
	}

	/** Judge questions have two buttons, choice questions one per option. */
	private int buttonCount() {
		// A judge question has two buttons whatever optionCount holds.
		return type == 3 ? 2 : optionCount;
	}

	/** The option letters of an answer, in order: "A,C" and "AC" both give "AC". */
	private static String letters(String value) {
		StringBuilder sb = new StringBuilder();
		if (value != null) {
			// Scanning A to Z sorts the letters and drops duplicates, lowercase and other
			// characters: "C,a,C" gives "C".
			for (char c = 'A'; c <= 'Z'; c++) {
				if (value.indexOf(c) >= 0) {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	/** "A,C" for choices; judge values become their texts. */
	private String answerText(Context context, String value) {
		String s = letters(value);
		if (type == 3) {
			// An empty value gives "" without calling QuestionUtils; otherwise the letters go to
			// getOptionText.
			return s.length() == 0 ? "" : QuestionUtils.getOptionText(context, s);
		}
		StringBuilder sb = new StringBuilder();
		// Puts a comma between letters: "ACD" becomes "A,C,D".
		for (int i = 0; i < s.length(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(s.charAt(i));
		}
		return sb.toString();
	}
}
