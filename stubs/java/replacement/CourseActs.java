// The course acts of the local API replacement: course lists, buy check, orders, study records.
package replacement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves stubs/data/course.json: per subject one course of chapters and missions (type 1 video,
 * type 2 paper). A mission is open to a student who bought its course, or when it is a trial
 * (listentest 1). Each student's purchases, study records (the last one per part_id) and the
 * orders made live here.
 */
final class CourseActs {

	private final ApiServer server;
	private final List<Map<String, Object>> courses;
	/** Student id → ids of the courses bought. */
	private final Map<String, Object> purchases;
	/** Student id → the records received, one per part_id. */
	private final Map<String, Object> records;
	/** Mission id → mission, and → its course. */
	private final Map<String, Map<String, Object>> missions = new HashMap<>();
	private final Map<String, Map<String, Object>> courseOf = new HashMap<>();
	private final List<Map<String, Object>> orders = new ArrayList<>();

	@SuppressWarnings("unchecked")
	CourseActs(ApiServer server) throws IOException {
		this.server = server;
		Map<String, Object> seed = Json.resource("course.json");
		courses = (List<Map<String, Object>>) seed.get("courses");
		purchases = (Map<String, Object>) seed.get("purchases");
		records = (Map<String, Object>) seed.get("records");
		for (Map<String, Object> c : courses)
			for (Map<String, Object> chapter : list(c, "chapters"))
				for (Map<String, Object> m : list(chapter, "missions")) {
					missions.put(str(m.get("missionId")), m);
					courseOf.put(str(m.get("missionId")), c);
				}
	}

	void register(Map<String, ApiServer.Handler> acts) {
		acts.put("getCourseInfo", this::courseInfo);
		acts.put("CourseBuyCheck", server.logged((u, p) -> {
			Map<String, Object> c = course("courseId", p.get("course_id"));
			if (c == null)
				return ApiServer.answer(201, "课程不存在", null);
			Map<String, Object> info = new LinkedHashMap<>();
			info.put("appPrice", c.get("appPrice"));
			info.put("isBuy", bought(u, c) ? 0 : 1);
			info.put("name", c.get("name"));
			return ApiServer.answer(100, "获取成功", Map.of("courseInfo", info));
		}));
		acts.put("createOrder", server.logged(this::createOrder));
		acts.put("synchroStudentRecord", server.logged(this::sync));
	}

	/**
	 * The subject's course as the request's student sees it (no session: as a visitor; a stale
	 * one answers 104); is_learning 1 adds the mission last studied as studyStatus.next.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> courseInfo(Map<String, String> p) {
		Map<String, Object> u = server.session(p);
		if (u == null && !p.getOrDefault("session_id", "").isEmpty())
			return ApiServer.answer(104, "登录已失效，请重新登录", null);
		Map<String, Object> c = course("subjectId", p.get("subject_id"));
		if (c == null)
			return ApiServer.answer(101, "该科目暂无课程", null);
		Map<String, Object> last = null;
		Map<String, Object> status = new HashMap<>();
		for (Map<String, Object> r : myRecords(u))
			if (str(r.get("course_id")).equals(str(c.get("courseId")))) {
				status.put(str(r.get("part_id")), r.get("status"));
				if (last == null || num(r.get("modifydate")) >= num(last.get("modifydate")))
					last = r;
			}
		List<Object> chapters = new ArrayList<>();
		for (Map<String, Object> chapter : list(c, "chapters")) {
			List<Object> ms = new ArrayList<>();
			for (Map<String, Object> m : list(chapter, "missions")) {
				Map<String, Object> item = new LinkedHashMap<>();
				for (String k : new String[] { "missionId", "missionName", "missionType", "listentest", "partpath", "duration" })
					item.put(k, m.get(k));
				item.put("status", status.getOrDefault(str(m.get("missionId")), 0));
				Map<String, Object> paper = (Map<String, Object>) m.get("paper");
				item.put("listPractise", paper == null ? null
						: Map.of("paperId", paper.get("paperId"), "subjectId", c.get("subjectId"), "projectId", 8,
								"itemsNum", paper.get("itemsNum")));
				ms.add(item);
			}
			Map<String, Object> ch = new LinkedHashMap<>();
			ch.put("chapterName", chapter.get("chapterName"));
			ch.put("chapterStudentNum", chapter.get("studentNum"));
			ch.put("chapterId", chapter.get("chapterId"));
			ch.put("listMission", ms);
			chapters.add(ch);
		}
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("courseId", c.get("courseId"));
		info.put("isBuy", bought(u, c) ? 0 : 1);
		info.put("isPurchase", bought(u, c) ? 1 : 0);
		info.put("istasks", c.get("istasks"));
		info.put("listSeries", List.of(Map.of("seriesId", c.get("seriesId"), "listChapter", chapters)));
		Map<String, Object> data = new LinkedHashMap<>();
		if ("1".equals(p.get("is_learning")) && last != null) {
			Map<String, Object> m = missions.get(str(last.get("part_id")));
			Map<String, Object> next = new LinkedHashMap<>();
			next.put("course_id", c.get("courseId"));
			next.put("id", m.get("missionId"));
			next.put("name", m.get("missionName"));
			next.put("partpath", m.get("partpath"));
			next.put("type", m.get("missionType"));
			data.put("studyStatus", Map.of("next", next));
		}
		data.put("courseInfo", info);
		return ApiServer.answer(100, "获取成功", data);
	}

	/** An unpaid order for a course the student has not bought yet, at the course's price. */
	private Map<String, Object> createOrder(Map<String, Object> u, Map<String, String> p) {
		Map<String, Object> c = course("courseId", p.get("course_id"));
		if (c == null)
			return ApiServer.answer(201, "课程不存在", null);
		if (bought(u, c))
			return ApiServer.answer(201, "您已购买该课程", null);
		Map<String, Object> order = new LinkedHashMap<>();
		order.put("order_id", String.format("WK%08d", orders.size() + 1));
		order.put("student_id", u.get("studentId"));
		order.put("course_id", c.get("courseId"));
		order.put("price", c.get("appPrice"));
		orders.add(order);
		return ApiServer.answer(100, "订单创建成功", Map.of("order_id", order.get("order_id")));
	}

	/**
	 * list: [{course_id, series_id, ware_id, part_id, status, modifydate, istasks}]. A record of a
	 * mission of that course open to the student replaces the older one; the others come back in
	 * a 101 answer as [{part_id}].
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> sync(Map<String, Object> u, Map<String, String> p) {
		List<Map<String, Object>> mine = myRecords(u);
		List<Object> refused = new ArrayList<>();
		for (Object o : (List<Object>) Json.parse(p.getOrDefault("list", "[]"))) {
			Map<String, Object> r = (Map<String, Object>) o;
			Map<String, Object> m = missions.get(str(r.get("part_id")));
			Map<String, Object> c = courseOf.get(str(r.get("part_id")));
			if (m == null || !str(c.get("courseId")).equals(str(r.get("course_id")))
					|| !bought(u, c) && num(m.get("listentest")) != 1) {
				refused.add(Map.of("part_id", r.get("part_id")));
				continue;
			}
			mine.removeIf(old -> str(old.get("part_id")).equals(str(r.get("part_id"))));
			mine.add(r);
		}
		if (!refused.isEmpty())
			return ApiServer.answer(101, "部分学习记录同步失败", refused);
		return ApiServer.answer(100, "同步成功", null);
	}

	private boolean bought(Map<String, Object> u, Map<String, Object> c) {
		return bought(u, str(c.get("courseId")));
	}

	/** Whether the student bought the course of that id. */
	@SuppressWarnings("unchecked")
	boolean bought(Map<String, Object> u, String courseId) {
		return u != null && ((List<Object>) purchases.getOrDefault(str(u.get("studentId")), List.of())).stream()
				.anyMatch(id -> str(id).equals(courseId));
	}

	/** The student's records (changed in place), none for a visitor. */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> myRecords(Map<String, Object> u) {
		if (u == null)
			return new ArrayList<>();
		return (List<Map<String, Object>>) records.computeIfAbsent(str(u.get("studentId")), k -> new ArrayList<>());
	}

	private Map<String, Object> course(String field, String value) {
		for (Map<String, Object> c : courses)
			if (str(c.get(field)).equals(value))
				return c;
		return null;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Map<String, Object> m, String key) {
		return (List<Map<String, Object>>) m.get(key);
	}

	private static String str(Object o) {
		return String.valueOf(o);
	}

	private static long num(Object o) {
		return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(str(o));
	}
}
