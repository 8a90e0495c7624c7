/*
 * Keeps parsed chapter lists per course id in memory and hands out cloned copies, so adding,
 * removing or replacing entries in a returned list leaves the cached one unchanged. loadCourses
 * serves a non-empty cached list first. Otherwise it reads the course's JSON file, parses it with
 * ChapterListParser, caches the result and returns a copy. cacheCourses stores a copy of the
 * caller's list.
 */
package com.belrefen.course.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.FileUtils;
import com.belrefen.course.model.CourseChapter;
import com.belrefen.course.model.CourseItem;
import com.belrefen.course.request.ChapterListParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class CourseCache {

	private static CourseCache instance;
	/**
	 * Maps course id to its cached chapter list; this class only adds or replaces entries.
	 */
	private Map cachedCourses = new HashMap();

	private CourseCache() {
	}

	/**
	 * The second null test under the class lock stops two first callers from each creating an
	 * instance.
	 */
	public static CourseCache getInstance() {
		if (instance == null)
			synchronized (CourseCache.class) {
				if (instance == null)
					instance = new CourseCache();
			}
		return instance;
	}

	/** 复制课程 */
	private void copyCourses(List study, List target)
			throws CloneNotSupportedException {
		// Clones each chapter and each of its items, then puts the cloned item list on the chapter
		// copy. A chapter with null children gets an empty list.
		for (Object obj : study) {
			CourseChapter course = (CourseChapter) obj;
			// 复制课程
			CourseChapter copy = new CourseChapter();
			copy = (CourseChapter) course.clone();
			target.add(copy);
			List oldItems = course.getChildren();
			if (oldItems == null)
				oldItems = new ArrayList();
			List newItems = new ArrayList();
			// 复制具体课程
			for (Object item : oldItems) {
				CourseItem copyItem = new CourseItem();
				copyItem = (CourseItem) ((CourseItem) item).clone();
				newItems.add(copyItem);
			}
			copy.setChildren(newItems);
		}
	}

	/**
	 * 自动从内存和文件中获取课程列表
	 */
	public List loadCourses(Context context, int courseId) {
		try {
			// A missing entry, or a cached list that is null or empty, falls through to the file.
			if (cachedCourses.containsKey(courseId)) {
				List list = (List) cachedCourses.get(courseId);
				if (list != null && list.size() > 0) {
					List target = new ArrayList();
					copyCourses(list, target);
					return target;
				}
			}
		} catch (CloneNotSupportedException e1) {
			// A clone failure on cached data returns null without trying the file.
			e1.printStackTrace();
			return null;
		}
		// The file name is built from ApiConfig.url with the course id appended, so each course
		// has its own file.
		String file = FileUtils.toFileName(ApiConfig.url
				+ courseId);
		File f = FileUtils.getFile(context, file, true);
		// A missing file, empty content, invalid JSON or an empty parse result all return null;
		// only a non-empty parse is cached.
		if (f.exists()) {
			String json = FileUtils.readFile(f);
			if (TextUtils.isEmpty(json))
				return null;
			try {
				JSONObject jobj = new JSONObject(json);
				List result = new ChapterListParser().parseChapters(jobj, null);
				if (result != null && result.size() > 0) {
					cachedCourses.put(courseId, result);
					List target = new ArrayList();
					copyCourses(result, target);
					return target;
				} else {
					return null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (CloneNotSupportedException e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 更新内存缓存
	 * 
	 * @param courseId
	 *            课程id
	 * @param source
	 *            章列表
	 * @throws CloneNotSupportedException
	 */
	public void cacheCourses(int courseId, List source)
			throws CloneNotSupportedException {
		// Caches a copy, so later changes to source do not reach the cache; a clone failure is
		// thrown before put and leaves any earlier entry in place.
		List target = new ArrayList();
		copyCourses(source, target);
		cachedCourses.put(courseId, target);
	}

}
