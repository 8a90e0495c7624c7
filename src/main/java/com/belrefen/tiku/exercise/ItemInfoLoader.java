/*
 * Runs as a background thread. For each Question in a list, it downloads any missing title and
 * analysis HTML and stores it through QuestionUtils, including the children of type-5 questions.
 * After each top-level item it posts message 1 to a LoaderHandler on the main looper, and it posts
 * message 2 once at the end. The handler reads done, total, notified and listener from this object
 * to report progress. cancel clears the listener and stops the loop before the next item.
 */
package com.belrefen.tiku.exercise;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.ArrayMap;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.util.QuestionUtils;
import com.belrefen.util.http.HttpHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemInfoLoader extends Thread {

	private boolean cancelled;
	private Handler handler;
	/**
	 * Holds ApiConfig.url, which every text fetch posts to.
	 */
	private String token;

	Context context;
	List items;
	boolean notified;

	int total;
	int done;

	OnLoadProgressListener listener;

	public ItemInfoLoader(Context context, List items, OnLoadProgressListener l) {
		this.context = context;
		this.listener = l;
		this.items = items;
		token = ApiConfig.url;
		cancelled = false;
		handler = new LoaderHandler(this);
	}

	private Map buildItemInfoParams(Question item, String keyName) {
		Map params = new ArrayMap();
		params.put("item_id", new StringBuilder(String.valueOf(item.getItemId())).toString());
		params.put("type", keyName);
		ApiConfig.sign(params, "getItemInfoByUrl");
		return params;
	}

	/**
	 * Each text is fetched only if it is not already stored. An exception is printed and skips the
	 * rest of this item's texts, but the outer loop carries on with the next item.
	 */
	private void loadItemTexts(Question item) {
		String ret = null;
		try {
			if (!QuestionUtils.hasExamHtml(context, item.getItemId())) {
				ret = new HttpHelper().setParams(buildItemInfoParams(item, "title")).postString(token);
				saveItemText(item, ret, "title");
			}
			if (!QuestionUtils.hasAnalysisHtml(context, item.getItemId())) {
				ret = new HttpHelper().setParams(buildItemInfoParams(item, "analysis")).postString(token);
				saveItemText(item, ret, "analysis");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveItemText(Question item, String content, String type) {
		// The handler clears context after message 2, so a save arriving after that is dropped.
		if (null == context) {
			return;
		}
		if ("title".equals(type)) {
			QuestionUtils.saveExamHtml(context, content, item.getItemId());
		} else {
			QuestionUtils.saveAnalysisHtml(context, content, item.getItemId());
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		this.listener = null;
		cancelled = true;
	}

	@Override
	public void run() {

		try {
			// Waits 512 ms before starting; an interrupt only ends the wait early.
			Thread.sleep(512);
		} catch (InterruptedException e) {
		}

		int size = items == null ? 0 : items.size();

		Question item;
		if (size > 0) {
			total = size;

			for (int i = 0; i < total; ++i) {
				if (cancelled) {
					break;
				}

				item = (Question) items.get(i);
				loadItemTexts(item);
				if (item.getType() == 5) {

					List children = item.getChildren();
					int chSize = children == null ? 0 : children.size();
					if (chSize > 0) {
						for (Iterator iter = children.iterator(); iter.hasNext();) {
							loadItemTexts((Question) iter.next());
						}
					}
				}

				// done counts finished top-level items, so after the third item it is 3; children
				// do not add to it.
				done = i + 1;
				handler.sendEmptyMessage(1);
			}
		}

		handler.sendEmptyMessage(2);
		// Set after normal completion as well, so isCancelled also reports true once the run has
		// finished.
		cancelled = true;
	}
}
