// The live-class acts (the Zhibo endpoint) of the local API replacement: room lists, my lives, room detail, reserve, join, a legacy room's page.
package replacement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves stubs/data/zhibo.json. Each room's start is seeded in seconds from the server's start
 * and lasts its minutes; its nowStatus follows the clock and the student: 7 reservable (6 when
 * reserved), 1 starting within half an hour (2 when reserved), 3 live, 4 ended with a replay vid,
 * 5 ended without. A priced room is open to the students who bought it. Reservations (per
 * student) and the counts change as requests come.
 */
final class ZhiboActs {

	/** Rooms a page. */
	private static final int PAGE = 4;
	/** Before its start a room turns from reservable to starting soon, in seconds. */
	private static final long SOON = 1800;

	private final ApiServer server;
	private final MediaActs media;
	private final List<Map<String, Object>> rooms;
	/** Student id → ids of the rooms reserved. */
	private final Map<String, Object> reservations;
	/** Student id → ids of the rooms bought. */
	private final Map<String, Object> purchases;

	@SuppressWarnings("unchecked")
	ZhiboActs(ApiServer server, MediaActs media) throws IOException {
		this.server = server;
		this.media = media;
		Map<String, Object> seed = Json.resource("zhibo.json");
		rooms = (List<Map<String, Object>>) seed.get("rooms");
		reservations = (Map<String, Object>) seed.get("reservations");
		purchases = (Map<String, Object>) seed.get("purchases");
		long now = now();
		for (Map<String, Object> r : rooms) {
			times(r, now);
			for (Map<String, Object> s : series(r))
				times(s, now);
		}
	}

	void register(Map<String, ApiServer.Handler> acts) {
		acts.put("getListLive", this::listLive);
		acts.put("getMyLiveList", server.logged(this::myLives));
		acts.put("getLiveInfo", p -> {
			Map<String, Object> r = room(p.get("live_id"));
			return r == null ? ApiServer.answer(201, "直播不存在", null)
					: ApiServer.answer(100, "获取成功", Map.of("listReturn", info(r, server.session(p))));
		});
		acts.put("bespeakLive", server.logged(this::bespeak));
		acts.put("joinLive", server.logged((u, p) -> {
			Map<String, Object> r = room(p.get("live_id"));
			if (r == null)
				return ApiServer.answer(201, "直播不存在", null);
			if (!open(r, u))
				return ApiServer.answer(201, "请先购买该直播", null);
			r.put("inlive", num(r.get("inlive")) + 1);
			return ApiServer.answer(100, "进入成功", null);
		}));
	}

	/**
	 * A subject's rooms (subject_id 0: all), not ended (is_finish 1, soonest first) or ended (2, latest
	 * first); with charges 1 (the VIP page) only the priced ones.
	 */
	private Map<String, Object> listLive(Map<String, String> p) {
		Map<String, Object> u = server.session(p);
		boolean ended = "2".equals(p.get("is_finish"));
		String subject = p.getOrDefault("subject_id", "0");
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> r : rooms)
			if ((subject.equals("0") || str(r.get("subjectId")).equals(subject)) && ended(r) == ended
					&& (!"1".equals(p.get("charges")) || ((Number) r.get("price")).doubleValue() > 0))
				found.add(r);
		return page(found, ended, u, p);
	}

	/** The rooms the student reserved or bought, not ended (is_finish 1) or ended (2). */
	private Map<String, Object> myLives(Map<String, Object> u, Map<String, String> p) {
		boolean ended = "2".equals(p.get("is_finish"));
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> r : rooms)
			if ((mine(reservations, u).contains(r.get("liveId")) || mine(purchases, u).contains(r.get("liveId")))
					&& ended(r) == ended)
				found.add(r);
		return page(found, ended, u, p);
	}

	/** A legacy room's page (index/applaying/id/<id>/...): plain HTML naming the room and its teacher; null for no such room. */
	String page(String id) {
		Map<String, Object> r = room(id);
		return r == null ? null : "<html><body><h3>" + r.get("title") + "</h3><p>" + r.get("teacherName") + "</p></body></html>";
	}

	/** Page page_num of the rooms as list items; a page past the end answers 101. */
	private Map<String, Object> page(List<Map<String, Object>> found, boolean ended, Map<String, Object> u,
			Map<String, String> p) {
		found.sort(Comparator.comparingLong(r -> ended ? -num(r.get("startTime")) : num(r.get("startTime"))));
		int page = Integer.parseInt(p.getOrDefault("page_num", "1"));
		int from = (page - 1) * PAGE;
		if (from < 0 || from >= found.size())
			return ApiServer.answer(101, page == 1 ? "暂无直播" : "没有更多了", null);
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : found.subList(from, Math.min(from + PAGE, found.size())))
			list.add(item(r, u));
		return ApiServer.answer(100, "获取成功", Map.of("listReturn", list));
	}

	/** Reserves a reservable room: its count goes up by one. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> bespeak(Map<String, Object> u, Map<String, String> p) {
		Map<String, Object> r = room(p.get("live_id"));
		if (r == null)
			return ApiServer.answer(201, "直播不存在", null);
		List<Object> mine = (List<Object>) reservations.computeIfAbsent(str(u.get("studentId")), k -> new ArrayList<>());
		if (mine.contains(r.get("liveId")))
			return ApiServer.answer(201, "您已预约过该直播", null);
		if (status(r, u) != 7)
			return ApiServer.answer(201, "该直播当前不可预约", null);
		mine.add(r.get("liveId"));
		r.put("bespeak", num(r.get("bespeak")) + 1);
		return ApiServer.answer(100, "预约成功", null);
	}

	/** A room as the lists give it; a replay kept encrypted gets its sewise source. */
	private Map<String, Object> item(Map<String, Object> r, Map<String, Object> u) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : new String[] { "liveId", "isnewlive", "projectName", "subjectName", "title", "teacherName",
				"imgUrl", "startTime", "endTime", "price", "vid" })
			m.put(k, r.get(k));
		m.put("nowStatus", status(r, u));
		m.put("countBespeak", str(r.get("bespeak")));
		m.put("countInlive", str(r.get("inlive")));
		m.put("isPlayback", ended(r) && !str(r.get("vid")).isEmpty() ? 1 : 0);
		m.put("isBuy", mine(purchases, u).contains(r.get("liveId")) ? 1 : 0);
		m.put("isseries", r.containsKey("series") ? 1 : 0);
		if (media.encrypted(r.get("vid")))
			m.put("sewise", Map.of("sd", r.get("vid"), "enctype", 1, "sourceid", r.get("vid")));
		return m;
	}

	/** A room as the detail gives it: the list fields, the summary and a series' lectures (the next one topped). */
	private Map<String, Object> info(Map<String, Object> r, Map<String, Object> u) {
		Map<String, Object> m = item(r, u);
		m.put("summary", r.get("summary"));
		if (r.containsKey("series")) {
			List<Object> list = new ArrayList<>();
			boolean topped = false;
			for (Map<String, Object> s : series(r)) {
				Map<String, Object> l = new LinkedHashMap<>();
				l.put("series_title", s.get("title"));
				l.put("series_status", status(s, null));
				l.put("series_vid", s.get("vid"));
				l.put("series_starttime", s.get("startTime"));
				l.put("series_endtime", s.get("endTime"));
				l.put("series_top", !topped && !ended(s) ? 1 : 0);
				topped |= !ended(s);
				list.add(l);
			}
			m.put("seriesList", list);
		}
		return m;
	}

	private int status(Map<String, Object> r, Map<String, Object> u) {
		long now = now();
		boolean reserved = u != null && mine(reservations, u).contains(r.get("liveId"));
		if (ended(r))
			return str(r.get("vid")).isEmpty() ? 5 : 4;
		if (num(r.get("startTime")) <= now)
			return 3;
		if (num(r.get("startTime")) - SOON <= now)
			return reserved ? 2 : 1;
		return reserved ? 6 : 7;
	}

	/** Free, or bought by the student. */
	private boolean open(Map<String, Object> r, Map<String, Object> u) {
		return ((Number) r.get("price")).doubleValue() <= 0 || mine(purchases, u).contains(r.get("liveId"));
	}

	private boolean ended(Map<String, Object> r) {
		return num(r.get("endTime")) <= now();
	}

	/** Sets startTime and endTime (epoch seconds) from the seeded start and minutes. */
	private static void times(Map<String, Object> r, long now) {
		r.put("startTime", now + num(r.get("start")));
		r.put("endTime", now + num(r.get("start")) + num(r.get("minutes")) * 60);
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> series(Map<String, Object> r) {
		return (List<Map<String, Object>>) r.getOrDefault("series", List.of());
	}

	private Map<String, Object> room(String id) {
		for (Map<String, Object> r : rooms)
			if (str(r.get("liveId")).equals(id))
				return r;
		return null;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> mine(Map<String, Object> byStudent, Map<String, Object> u) {
		return u == null ? List.of() : (List<Object>) byStudent.getOrDefault(str(u.get("studentId")), List.of());
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static String str(Object o) {
		return String.valueOf(o);
	}

	private static long num(Object o) {
		return ((Number) o).longValue();
	}
}
