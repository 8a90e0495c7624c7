/*
 * Holds exam state shared between screens, as public fields on lazily created objects plus two
 * static fields. getInstance and getAltInstance each create their object on the first call and
 * return that same object until reset clears the references. submitData stores a result list in
 * the main object and sets its codes before asking a fragment to dispatch a result, so the
 * fragment's handler sees the fields already set.
 */
package com.belrefen.tiku.adapter;

import com.belrefen.common.base.BaseFragment;
import com.belrefen.tiku.model.CatItem;
import com.belrefen.tiku.model.ChapterItem;
import com.belrefen.tiku.model.ChargePaper;
import com.belrefen.tiku.model.DataModel;
import com.belrefen.tiku.model.ExamRecord;
import com.belrefen.tiku.model.LiveInfo;
import com.belrefen.tiku.model.Paper;
import com.belrefen.tiku.model.Question;

import java.util.List;

public final class ExamSession {

	public static short statusCode;
	public static DataModel dataModel;

	public LiveInfo paperInfo;
	public ExamRecord examRecord;
	public Question question;
	public List recordList;
	public List questionList;
	public int questionIndex;

	public ChargePaper reportInfo;
	public ChapterItem course;
	public CatItem chapter;
	public String url;
	public String token;
	public Paper settings;
	public int paperId;
	public String title;

	/**
	 * position and requestCode start at -1 until a caller assigns them.
	 */
	public int position = -1;
	public int count;
	public int total;
	public int score;
	public int rank;

	public boolean isSubmitted = false;
	public boolean isLoaded = false;

	public short requestCode = -1;
	public List answerList;

	public boolean isFiltered = false;
	public boolean isLocked = false;
	public String name;

	private static ExamSession mainInstance;
	private static ExamSession cachedInstance;
	private static ExamSession altInstance;

	/**
	 * Returns the same object on every call until reset runs. After reset, the next call creates a
	 * fresh object with default field values.
	 */
	public static final ExamSession getInstance() {
		if (mainInstance == null) {
			mainInstance = new ExamSession();
		}
		return mainInstance;
	}

	public static final ExamSession getAltInstance() {
		if (altInstance == null) {
			altInstance = new ExamSession();
		}
		return altInstance;
	}

	/**
	 * Writes to the main object whichever object this is called on. The fields are set before
	 * dispatchResult so the dispatched result can read them.
	 */
	public void submitData(List result, BaseFragment pf) {
		ExamSession.getInstance().questionList = result;
		ExamSession.getInstance().requestCode = 132;
		statusCode = 103;
		pf.dispatchResult((short) 5);
	}

	/**
	 * Only the static references are cleared, so objects that callers already hold keep their
	 * values. statusCode and dataModel are left unchanged.
	 */
	public void reset() {
		mainInstance = null;
		cachedInstance = null;
		altInstance = null;
	}
}
