/*
 * Keeps per-section playback progress for the current student in progressById, keyed by section
 * id, and mirrors it to a per-student JSON file. The constructor loads that file when the
 * singleton is first created. recordProgress builds a CoursePlayState, stores it and saves the
 * file on a new thread. uploadUnsynced sends the states whose isActive is false, oldest update
 * first. applyServerStatus and markAllPending set states active and then save. clear empties the
 * map and drops the singleton, so the next getInstance reloads from the file of the student who is
 * current then.
 */
package com.belrefen.course.cache;

import android.content.Context;
import android.text.TextUtils;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.util.FileUtils;
import com.ixberix.weikecpa.WeikeApplication;
import com.belrefen.course.model.CourseItem;
import com.belrefen.course.model.CoursePlayState;
import com.belrefen.course.request.StudentRecordSyncRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseSyncStore {

	private static CourseSyncStore instance;

	/**
	 * Maps section id to CoursePlayState and is read directly by CourseListAdapter; only the put
	 * in recordProgress and the clear take the store's lock.
	 */
	public Map progressById;

	private Context context;

	private CourseSyncStore() {
		// The progress file is read synchronously while the store is being built.
		context = WeikeApplication.instance;
		progressById = loadProgress();
	}

	public static CourseSyncStore getInstance() {
		if (instance == null)
			synchronized (CourseSyncStore.class) {
				if (instance == null)
					instance = new CourseSyncStore();
			}
		return instance;
	}

	/** 构建未上传的json */
	private String buildUnsyncedJson() throws JSONException {
		// Collects the states whose isActive is false and sorts them by the update time kept in
		// duration, oldest first. It writes them with the file's keys except synchronizeState, and
		// returns null when none qualify.
		List list = new ArrayList();
		for (Object obj : progressById.keySet()) {
			CoursePlayState state = (CoursePlayState) progressById.get(obj);
			if (state.isActive())
				continue;
			list.add(state);
		}
		if (list.size() > 0) {
			Collections.sort(list, new UpdateTimeComparator(this));
			JSONArray array = new JSONArray();
			for (Object obj : list) {
				CoursePlayState state = (CoursePlayState) obj;
				JSONObject jobj = new JSONObject();
				jobj.put("course_id", state.getCourseId());
				jobj.put("series_id", state.getLessonId());
				jobj.put("ware_id", state.getSequence());
				jobj.put("part_id", state.getTotalCount());
				jobj.put("status", state.getItemCount());
				jobj.put("modifydate", state.getDuration());
				jobj.put("istasks", state.getPosition());
				array.put(jobj);
			}
			return array.toString();
		} else
			return null;
	}

	/** 记录播放的课程信息 */
	public void recordProgress(Object obj, int status) {
		// A completed CourseItem is ignored, and so is any object of another type. The state is
		// keyed by section id, which is the item's id or the old state's total count, so it
		// replaces any earlier entry for that section. Example: recording item 57 with status 2
		// stores total count 57, item count 2 and the current time in seconds.
		int section = 0;
		int progress = 0;
		CoursePlayState p = new CoursePlayState();
		if (obj instanceof CourseItem) {
			CourseItem item = (CourseItem) obj;
			if (item.isCompleted())
				return;
			p.setCourseId(item.getCourseId());
			p.setLessonId(item.getSortOrder());
			p.setSequence(item.getChapterIndex());
			section = item.getId();
			progress = item.getProgress();
		} else if (obj instanceof CoursePlayState) {
			CoursePlayState state = (CoursePlayState) obj;
			p.setCourseId(state.getCourseId());
			p.setLessonId(state.getLessonId());
			p.setSequence(state.getSequence());
			section = state.getTotalCount();
			progress = state.getPosition();
		} else
			return;
		p.setTotalCount(section);
		p.setItemCount(status);
		// Seconds since the epoch; this is the update time that the upload sort and the file's
		// modifydate use.
		p.setDuration(System.currentTimeMillis() / 1000);
		p.setPosition(progress);
		synchronized (this) {
			progressById.put(section, p);
		}
		// Each save runs on its own thread; saveToFile is synchronized, so overlapping saves write
		// one after another.
		new Thread(new SaveRecordTask(this)).start();
	}

	/**
	 * 根据服务器同步状态，更新本地数据同步状态
	 */
	public void applyServerStatus(List syncList) {
		// First sets every state active, then sets the states whose section id is in syncList to
		// idle. After the call only the listed sections are idle, and ids with no local entry are
		// skipped.
		for (Object obj : progressById.keySet()) {
			CoursePlayState state = (CoursePlayState) progressById.get(obj);
			state.setState(CoursePlayState.STATE_ACTIVE);
		}
		for (Object obj : syncList) {
			Integer sectionId = (Integer) obj;
			if (progressById.containsKey(sectionId)) {
				CoursePlayState state = (CoursePlayState) progressById
						.get(sectionId);
				state.setState(CoursePlayState.STATE_IDLE);
			}
		}
		new Thread(new SaveSyncTask(this)).start();
	}

	/** 整理播放进度，返回结果为各小节对应的播放进度 */
	public Map loadProgress() {
		// A missing or empty file gives an empty map. Entries are keyed by part_id, the same key
		// recordProgress uses. A JSON error stops reading at the bad entry but keeps the entries
		// read before it.
		String jsonInfo = readSyncFile();
		Map result = new HashMap();
		if (TextUtils.isEmpty(jsonInfo))
			return result;
		try {
			JSONArray array = new JSONArray(jsonInfo);
			int size = array.length();
			for (int i = 0; i < size; i++) {
				JSONObject jobj = array.optJSONObject(i);
				CoursePlayState state = new CoursePlayState();
				state.setCourseId(jobj.getInt("course_id"));
				state.setLessonId(jobj.getInt("series_id"));
				state.setSequence(jobj.getInt("ware_id"));
				int partId = jobj.getInt("part_id");
				state.setTotalCount(partId);
				state.setItemCount(jobj.getInt("status"));
				state.setDuration(jobj.getLong("modifydate"));
				state.setPosition(jobj.getInt("istasks"));
				state.setState(jobj.getInt("synchronizeState"));
				result.put(partId, state);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 保存数据到文件 */
	public synchronized boolean saveToFile() {
		// Writes the whole map, including synchronizeState, only when the per-student file exists;
		// returns false if it does not, or if building the JSON fails.
		String dir = FileUtils.toFileName(UserInfo.getInstance()
				.getStudentId() + "_synchronize_file");
		File file = FileUtils.getFile(context, dir, true);
		if (file.exists()) {
			try {
				JSONArray array = new JSONArray();
				for (Object obj : progressById.keySet()) {
					CoursePlayState p = (CoursePlayState) progressById.get(obj);
					JSONObject jobj = new JSONObject();
					jobj.put("course_id", p.getCourseId());
					jobj.put("series_id", p.getLessonId());
					jobj.put("ware_id", p.getSequence());
					jobj.put("part_id", p.getTotalCount());
					jobj.put("status", p.getItemCount());
					jobj.put("modifydate", p.getDuration());
					jobj.put("istasks", p.getPosition());
					jobj.put("synchronizeState", p.getState());
					array.put(jobj);
				}
				FileUtils.writeFile(array.toString(), file);
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/** 读取播放进度缓存文件 */
	public String readSyncFile() {
		// Uses the same per-student file name as saveToFile; an absent file gives an empty string,
		// which loadProgress treats as having no progress.
		String dir = FileUtils.toFileName(UserInfo.getInstance()
				.getStudentId() + "_synchronize_file");
		File downloadFile = FileUtils.getFile(context, dir, true);

		if (downloadFile.exists()) {
			return FileUtils.readFile(downloadFile);
		} else {
			return "";
		}

	}

	/** 同步课程进度 */
	public void uploadUnsynced() {
		try {
			// No request is started when buildUnsyncedJson finds no qualifying states.
			String json = buildUnsyncedJson();
			if (!TextUtils.isEmpty(json)) {
				new StudentRecordSyncRequest(null, (short) 1, json).start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 将已缓存的数据标注为应用状态 */
	public void markAllPending() {
		// Unlike applyServerStatus, this sets every state active with no exceptions, then saves in
		// the background.
		for (Object obj : progressById.keySet()) {
			CoursePlayState p = (CoursePlayState) progressById.get(obj);
			p.setState(CoursePlayState.STATE_ACTIVE);
		}
		new Thread(new SaveResetTask(this)).start();
	}

	/** 清除数据 */
	public void clear() {
		// Clears the map under the store's lock, then drops the singleton so the next getInstance
		// builds a new store and rereads the progress file.
		CourseSyncStore store = getInstance();
		synchronized (store) {
			store.progressById.clear();
		}
		instance = null;
	}

}
