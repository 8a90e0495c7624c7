/*
 * Builds the offline course tree for the download manager on a CallbackThread, keeping only cached
 * course items that have a matching download task. work() picks finished or unfinished tasks by
 * mode and loads the subject list from the saved file or from resources. It then loads each
 * subject's cached chapters into courseMap and prunes items, chapters and subjects that have no
 * matching task. The pruned map is read afterwards through getCourseMap, and the listener gets 0
 * on both success and failure.
 */
package com.belrefen.download.manager.task;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.belrefen.R;
import com.belrefen.account.data.StatusInfo;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.course.cache.CourseCache;
import com.belrefen.course.model.CourseChapter;
import com.belrefen.course.model.CourseItem;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.download.aidl.DownloadTaskInfo;
import com.belrefen.download.manager.impl.DownloadInfo;
import com.belrefen.util.crypto.FileUtil;
import com.belrefen.util.http.CallbackThread;
import com.belrefen.util.http.ResultListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:载出本地离线视频列表
 */
public class DownloadListTask extends CallbackThread {
	private ResultListener listener;
	private int mode;
	private Context context;
	/**
	 * Keyed by subject id, and each value is that subject's chapter list; LinkedHashMap keeps the
	 * order of the subject list the ids came from.
	 */
	private Map courseMap;
	private DownloadManagerAidl downloadService;

	/**
	 * 线程构造函数
	 * 
	 */
	public DownloadListTask(Context context, ResultListener listener, int mode,
			DownloadManagerAidl downloadService) {
		this.listener = listener;
		this.mode = mode;
		this.context = context;
		this.downloadService = downloadService;
		this.context = context;
		courseMap = new LinkedHashMap();
	}

	/**
	 * Pairs names and ids by index from two resource arrays, so the names array needs at least as
	 * many entries as the ids array.
	 */
	private void loadDefaultSubjects(List subjects) {
		String[] data = context.getResources().getStringArray(
				R.array.home_subject_names);
		int[] subjectIDs = context.getResources().getIntArray(
				R.array.home_subject_ids);
		for (int i = 0; i < subjectIDs.length; i++) {
			StatusInfo info = new StatusInfo();
			info.setState(subjectIDs[i]);
			info.setMessage(data[i]);
			subjects.add(info);
		}
	}

	@Override
	protected void work() throws RemoteException, InterruptedException {
		sleep(328);
		List tasks;
		// Mode 0 (the downloaded tab) matches items against finished tasks. Any other mode matches
		// against unfinished tasks.
		if (mode == 0) {
			tasks = downloadService.getFinishedTasks();
		} else {
			tasks = downloadService.getUnfinishedTasks();
		}
		// With no tasks nothing can match, so courseMap is left empty.
		if (tasks == null || tasks.size() <= 0) {
			return;
		}
		List list_statu = new ArrayList();
		// A missing or empty subject file falls back to the subject list from resources.
		byte[] data = FileUtil.readFile(context, "wkSubjectList");
		if (data == null || data.length <= 0) {
			loadDefaultSubjects(list_statu);
		} else {
			// Any parse error is swallowed. Subjects added before it are kept, and if it fails
			// before the loop the list stays empty, defaults are not loaded and courseMap ends
			// empty.
			try {
				String json = new String(data, 0, data.length, "utf8");
				JSONObject rootObject = new JSONObject(json);
				JSONArray courses = rootObject.getJSONArray("data");
				if (courses != null && courses.length() > 0) {
					list_statu = new ArrayList();
					for (int i = 0; i < courses.length(); i++) {
						StatusInfo statu = new StatusInfo();
						JSONObject obj = courses.optJSONObject(i);
						int subjectid = obj.optInt("subject_id");
						statu.setState(subjectid);
						statu.setMessage(courses.getJSONObject(i).getString(
								"name"));
						list_statu.add(statu);
					}
					// The parsed list goes into this static field only when the file held a
					// non-empty data array; the resource fallback does not set it.
					DensityUtils.subjectList = list_statu;
				}
			} catch (Exception e) {
			}
		}
		for (Iterator iterator = list_statu.iterator(); iterator.hasNext();) {
			StatusInfo item = (StatusInfo) iterator.next();
			List courses = CourseCache.getInstance().loadCourses(context,
					item.getState());
			// A subject with no cached chapters gets no key at all.
			if (courses != null && courses.size() > 0) {
				courseMap.put(item.getState(), courses);
			}
		}
		// Prunes in place through each iterator's remove, innermost first, so an emptied chapter
		// and then an emptied subject can be dropped. Example: a chapter holding a type 1 item
		// whose videoId equals a task's file name and a type 2 item keeps only the first; a
		// chapter whose items all fail is removed.
		Set set = courseMap.entrySet();
		for (Iterator iterator1 = set.iterator(); iterator1.hasNext();) {
			Entry entry = (Entry) iterator1.next();
			List list_chapters = (List) entry.getValue();
			for (Iterator iterator2 = list_chapters.iterator(); iterator2
					.hasNext();) {
				CourseChapter chapter = (CourseChapter) iterator2.next();
				List children = chapter.getChildren();
				for (Iterator iterator3 = children.iterator(); iterator3
						.hasNext();) {
					CourseItem item = (CourseItem) iterator3.next();
					// Only types 1 and 5 can be kept; every other type is removed.
					if (CommonUtils.contains(item.getType(), new int[] { 1, 5 })) {
						String videoId = item.getVideoId();
						if (TextUtils.isEmpty(videoId)) {
							iterator3.remove();
						} else {
							boolean is_find = false;
							for (Iterator iterator4 = tasks.iterator(); iterator4
									.hasNext();) {
								DownloadTaskInfo item_task = (DownloadTaskInfo) iterator4
										.next();
								// A task is tied to an item when its file name equals the item's
								// videoId, and the first match wins.
								String videoId_task = item_task.getFileName();
								if (videoId.equals(videoId_task)) {
									is_find = true;
									// Cached items must be DownloadInfo instances here, or this
									// cast throws.
									DownloadInfo info = (DownloadInfo) item;
									info.setDownloadStatus(item_task.getState());
									info.setType(item_task.getType());
									info.setDownloadPercent(item_task.getState());
									break;
								}
							}
							if (!is_find) {
								iterator3.remove();
							}
						}
					} else {
						iterator3.remove();
					}
				}
				if (children.size() <= 0) {
					iterator2.remove();
				}
			}
			if (list_chapters.size() <= 0) {
				iterator1.remove();
			}
		}
	}

	@Override
	protected void onSuccess() {
		listener.onResult((short) 0);
	}

	@Override
	protected void onFailure() {
		listener.onResult((short) 0);
	}

	/**
	 * @return 课程数据，操作目录数据
	 */
	public Map getCourseMap() {
		return courseMap;
	}
}
