// The question bank's acts for the local API replacement: categories, chapters, handouts, questions, answers, favourites, papers, paper status, reports, records, notes, ability, VIP papers and lives.
package replacement;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves stubs/data/tiku.json: per subject a tree of categories, chapters and sections (icid), the
 * sections holding the questions (id; a type 5 question holds its sub-questions in "sons"), the
 * papers made of those questions (type 1 past, 2 group, 3 a course's) and the paid papers.
 * Each student's answers, favourites, paper records (pdid: the papers made for them, their answers
 * and score once submitted), notes and the notes they collected, and the error reports live here.
 */
final class TikuActs {

	private static final Map<String, String> TYPE_NAMES = Map.of("1", "单选题", "2", "多选题", "3", "判断题", "5", "综合题",
			"7", "不定项选择");

	private final ApiServer server;
	/** Subject id → its categories. */
	private final Map<String, Object> categories;
	/** icid → category, chapter or section. */
	private final Map<Integer, Map<String, Object>> nodes = new HashMap<>();
	/** id → question or sub-question. */
	private final Map<Integer, Map<String, Object>> items = new HashMap<>();
	/** id → the subject id of a question or sub-question. */
	private final Map<Integer, String> subjectOf = new HashMap<>();
	/** Student id → question id → the last answer sent. */
	private final Map<String, Map<Integer, String>> answers = new HashMap<>();
	private final Map<String, Set<Integer>> favourites = new HashMap<>();
	/** Paper id → paper (the paid ones too); subject id → its papers. */
	private final Map<Integer, Map<String, Object>> papers = new HashMap<>();
	private final Map<String, Object> subjectPapers;
	/** Question type → the points a right answer scores (a group scores its sub-questions'). */
	private final Map<String, Object> points;
	/** pdid → {pdid, student, paper (0 for a point paper), title, subject, etype, runtime, items, time, answers; status 1 and score once submitted}. */
	private final Map<Integer, Map<String, Object>> records = new LinkedHashMap<>();
	private int lastPdid = 9000;
	/** {note_id, item_id, student_id, nickname, img, isself (0 public), regdate, content, collectors}. */
	private final List<Map<String, Object>> notes;
	/** Score bands, highest first: {min, assess, study}. */
	private final List<Map<String, Object>> suggestions;
	/** Subject id → paid papers {paper_id, name, title, price, img, free, runtime, items}; student id → paper ids bought. */
	private final Map<String, Object> chargePapers, chargePurchases;
	/** student|question|type of each error report received. */
	private final Set<String> reports = new HashSet<>();

	@SuppressWarnings("unchecked")
	TikuActs(ApiServer server) throws IOException {
		this.server = server;
		Map<String, Object> seed = Json.resource("tiku.json");
		categories = (Map<String, Object>) seed.get("categories");
		for (Map.Entry<String, Object> e : categories.entrySet())
			for (Object o : (List<Object>) e.getValue())
				index((Map<String, Object>) o, e.getKey());
		points = (Map<String, Object>) seed.get("points");
		subjectPapers = (Map<String, Object>) seed.get("papers");
		for (Object list : subjectPapers.values())
			for (Object o : (List<Object>) list)
				papers.put(num(((Map<String, Object>) o).get("id")), (Map<String, Object>) o);
		for (Object o : (List<Object>) seed.get("records")) {
			Map<String, Object> r = new LinkedHashMap<>((Map<String, Object>) o);
			Map<String, Object> paper = papers.get(num(r.get("paper")));
			Map<Integer, String> given = new HashMap<>();
			((Map<String, Object>) r.get("answers")).forEach((k, v) -> given.put(num(k), (String) v));
			r.put("answers", given);
			r.put("title", paper.get("title"));
			r.put("subject", subjectOf.get(num(((List<Object>) paper.get("items")).get(0))));
			r.put("runtime", paper.get("runtime"));
			r.put("items", paper.get("items"));
			score(r);
			records.put(num(r.get("pdid")), r);
		}
		((Map<String, Object>) seed.get("favourites"))
				.forEach((k, v) -> favourites.put(k, new HashSet<>(((List<Object>) v).stream().map(TikuActs::num).toList())));
		notes = (List<Map<String, Object>>) seed.get("notes");
		for (Map<String, Object> n : notes)
			n.put("collectors", new HashSet<>(((List<Object>) n.get("collectors")).stream().map(String::valueOf).toList()));
		suggestions = (List<Map<String, Object>>) seed.get("suggestions");
		chargePapers = (Map<String, Object>) seed.get("chargePapers");
		chargePurchases = (Map<String, Object>) seed.get("chargePurchases");
		for (Object list : chargePapers.values())
			for (Object o : (List<Object>) list)
				papers.put(num(((Map<String, Object>) o).get("paper_id")), (Map<String, Object>) o);
	}

	@SuppressWarnings("unchecked")
	void register(Map<String, ApiServer.Handler> acts) {
		acts.put("getFirstCate", this::firstCate);
		acts.put("getAnotherCate", this::anotherCate);
		acts.put("getItemCategoryHandout", this::handouts);
		acts.put("handoutFile", p -> {
			Map<String, Object> node = nodes.get(num(p.get("icid")));
			if (node == null || node.get("handout") == null)
				return ApiServer.answer(404, "讲义不存在", null);
			return raw("application/pdf", pdf(node));
		});
		acts.put("doItemOneByOne", this::oneByOne);
		acts.put("getItemInfoByUrl", p -> {
			Map<String, Object> item = items.get(num(p.get("item_id")));
			return raw("text/html; charset=utf-8", (item == null ? ""
					: "analysis".equals(p.get("type")) ? (String) item.get("analysis") : stemHtml(item))
					.getBytes(StandardCharsets.UTF_8));
		});
		acts.put("doItemOneByOneSubmit", server.logged(this::submit));
		acts.put("emptyOnebyOneData", server.logged((u, p) -> {
			Map<String, Object> node = nodes.get(num(p.get("icid")));
			if (node == null)
				return ApiServer.answer(201, "分类不存在", null);
			for (Map<String, Object> item : questions(node)) {
				mine(u).remove(num(item.get("id")));
				for (Map<String, Object> son : sons(item))
					mine(u).remove(num(son.get("id")));
			}
			return ApiServer.answer(100, "做题记录已清空", null);
		}));
		acts.put("favoriteExam", server.logged((u, p) -> {
			int id = num(p.get("item_id"));
			if (!items.containsKey(id))
				return ApiServer.answer(201, "题目不存在", null);
			Set<Integer> fav = favourites.computeIfAbsent(sid(u), k -> new HashSet<>());
			if ("2".equals(p.get("isdel"))) {
				fav.add(id);
				return ApiServer.answer(100, "收藏成功", null);
			}
			fav.remove(id);
			return ApiServer.answer(100, "已取消收藏", null);
		}));
		acts.put("itemCategoryList", p -> {
			List<Object> data = new ArrayList<>();
			for (Map<String, Object> c : subject(p))
				data.add(point(server.session(p), c));
			return ApiServer.answer(100, "获取成功", data);
		});
		acts.put("createPaper", server.logged(this::createPaper));
		acts.put("submitPaper", server.logged(this::submitPaper));
		acts.put("testPaper", this::testPaper);
		acts.put("getPaperStatus", server.logged((u, p) -> {
			if (!papers.containsKey(num(p.get("paper_id"))))
				return ApiServer.answer(201, "试卷不存在", null);
			List<Map<String, Object>> mine = records(u, num(p.get("paper_id")));
			Map<String, Object> last = mine.isEmpty() ? null : mine.get(mine.size() - 1);
			return ApiServer.answer(100, "获取成功", last == null ? Map.of("pdid", 0, "pstatus", 999)
					: Map.of("pdid", last.get("pdid"), "pstatus", last.get("status")));
		}));
		acts.put("exportPaper", server.logged((u, p) -> {
			Map<String, Object> r = myRecord(u, p);
			return r == null ? ApiServer.answer(201, "试卷不存在", null) : paperAnswer(u, r, "获取成功");
		}));
		acts.put("repeatExam", server.logged((u, p) -> {
			Map<String, Object> r = myRecord(u, p);
			if (r == null)
				return ApiServer.answer(201, "试卷不存在", null);
			return paperAnswer(u, newRecord(u, num(r.get("paper")), (String) r.get("title"), (String) r.get("subject"),
					num(r.get("etype")), num(r.get("runtime")), (List<Object>) r.get("items")), "获取成功");
		}));
		acts.put("testReport", server.logged(this::testReport));
		acts.put("exerciesHistoryList", server.logged(this::history));
		acts.put("myItemList", server.logged((u, p) -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> c : subject(p)) {
				Map<String, Object> m = recordNode(u, c, num(p.get("type")), 0, 3);
				if (m != null)
					list.add(m);
			}
			return ApiServer.answer(100, "获取成功", Map.of("list_data", list));
		}));
		acts.put("errorOrFavoriteList", server.logged((u, p) -> {
			Map<String, Object> node = nodes.get(num(p.get("icid")));
			if (node == null)
				return ApiServer.answer(201, "分类不存在", null);
			List<Object> data = new ArrayList<>();
			for (Map<String, Object> item : questions(node))
				if (kept(u, item, num(p.get("type"))) && data.size() < num(p.get("num")))
					data.add(detailItem(u, item));
			return ApiServer.answer(100, "获取成功", data);
		}));
		acts.put("getOneItemDetails", server.logged((u, p) -> {
			Map<String, Object> item = items.get(num(p.get("item_id")));
			return item == null ? ApiServer.answer(201, "题目不存在", null)
					: ApiServer.answer(100, "获取成功", detailItem(u, item));
		}));
		acts.put("noteList", server.logged(this::noteList));
		acts.put("noteHandle", server.logged(this::noteHandle));
		acts.put("collect", server.logged(this::collect));
		acts.put("abilityAssess", server.logged(this::ability));
		acts.put("getChargePaper", server.logged((u, p) -> {
			List<Object> page = page((List<Object>) chargePapers.getOrDefault(p.getOrDefault("subject_id", ""), List.of()), p);
			if (page.isEmpty())
				return ApiServer.answer(101, "没有更多了", null);
			List<Object> data = new ArrayList<>();
			for (Object o : page) {
				Map<String, Object> c = (Map<String, Object>) o;
				Map<String, Object> m = new LinkedHashMap<>();
				for (String k : new String[] { "paper_id", "name", "price", "img" })
					m.put(k, c.get(k));
				m.put("is_order", bought(u, c) ? 1 : 0);
				data.add(m);
			}
			return ApiServer.answer(100, "获取成功", data);
		}));
		acts.put("getChargePaperDetail", server.logged((u, p) -> {
			for (Object list : chargePapers.values())
				for (Object o : (List<Object>) list) {
					Map<String, Object> c = (Map<String, Object>) o;
					if (String.valueOf(c.get("paper_id")).equals(p.get("paper_id")))
						return ApiServer.answer(100, "获取成功",
								Map.of("num", c.get("free"), "img", c.get("img"), "title", c.get("title"), "name", c.get("name")));
				}
			return ApiServer.answer(201, "试卷不存在", null);
		}));
		acts.put("correct", server.logged((u, p) -> {
			if (!items.containsKey(num(p.get("question_id"))) || p.getOrDefault("error_string", "").isBlank())
				return ApiServer.answer(201, "纠错信息不完整", null);
			if (!reports.add(u.get("studentId") + "|" + p.get("question_id") + "|" + p.get("error_type")))
				return ApiServer.answer(201, "您已提交过该纠错，请等待处理", null);
			return ApiServer.answer(100, "提交成功", null);
		}));
	}

	/** The categories of the subject_id, with the study rate of the request's student. */
	private Map<String, Object> firstCate(Map<String, String> p) {
		Map<String, Object> u = server.session(p);
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> c : subject(p)) {
			int[] n = count(u, c);
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("icid", c.get("icid"));
			m.put("title", c.get("title"));
			m.put("exam_rate", c.get("exam_rate"));
			m.put("alread_do_rate", rate(n));
			m.put("num", n[0]);
			data.add(m);
		}
		return ApiServer.answer(100, "获取成功", data);
	}

	/** The chapters of a category, each with its sections. */
	private Map<String, Object> anotherCate(Map<String, String> p) {
		Map<String, Object> cat = nodes.get(num(p.get("icid")));
		if (cat == null)
			return ApiServer.answer(201, "分类不存在", null);
		Map<String, Object> u = server.session(p);
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> chapter : children(cat)) {
			Map<String, Object> m = chapter(u, chapter);
			List<Object> childlist = new ArrayList<>();
			for (Map<String, Object> section : children(chapter))
				childlist.add(chapter(u, section));
			m.put("childlist", childlist);
			data.add(m);
		}
		return ApiServer.answer(100, "获取成功", data);
	}

	private Map<String, Object> chapter(Map<String, Object> u, Map<String, Object> node) {
		int[] n = count(u, node);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("icid", node.get("icid"));
		m.put("id", node.get("icid"));
		m.put("num", n[0]);
		m.put("title", node.get("title"));
		m.put("already_rate", rate(n));
		return m;
	}

	/** The chapters of a category; those with a handout give its size, title and address. */
	private Map<String, Object> handouts(Map<String, String> p) {
		Map<String, Object> cat = nodes.get(num(p.get("icid")));
		if (cat == null)
			return ApiServer.answer(201, "分类不存在", null);
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> chapter : children(cat)) {
			List<Object> handout = new ArrayList<>();
			if (chapter.get("handout") != null) {
				Map<String, Object> h = new LinkedHashMap<>();
				h.put("sizes", pdf(chapter).length);
				h.put("title", chapter.get("handout"));
				h.put("url", server.url() + "?act=handoutFile&icid=" + chapter.get("icid") + "&token="
						+ ApiServer.md5("handoutFile"));
				handout.add(h);
			}
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("icid", chapter.get("icid"));
			m.put("title", chapter.get("title"));
			m.put("handout", handout);
			data.add(m);
		}
		return ApiServer.answer(100, "获取成功", data);
	}

	/** The questions of a chapter or section, flat: sub-questions follow with pid = their group's id. */
	private Map<String, Object> oneByOne(Map<String, String> p) {
		Map<String, Object> node = nodes.get(num(p.get("icid")));
		if (node == null)
			return ApiServer.answer(201, "章节不存在", null);
		Map<String, Object> u = server.session(p);
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> item : questions(node)) {
			data.add(oneItem(u, item, 0));
			for (Map<String, Object> son : sons(item))
				data.add(oneItem(u, son, num(item.get("id"))));
		}
		return ApiServer.answer(100, "获取成功", data);
	}

	private Map<String, Object> oneItem(Map<String, Object> u, Map<String, Object> item, int pid) {
		int id = num(item.get("id"));
		String mine = u == null ? null : mine(u).get(id);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("item_id", id);
		m.put("type", item.get("type"));
		m.put("pid", pid);
		m.put("partnum", options(item));
		m.put("correct_answer", item.getOrDefault("answer", ""));
		m.put("userAnswer", mine == null ? "" : mine);
		m.put("istrue", mine == null ? 0 : right(item, mine) ? 1 : 2);
		m.put("is_favorite", favourite(u, id) ? 2 : 1);
		m.put("notenum", noteCount(u, id));
		m.put("knowledge_point_tag", item.getOrDefault("tags", List.of()));
		return m;
	}

	/** do_item_record: [{"id","userAnswer"}]; answers to unknown questions are refused. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> submit(Map<String, Object> u, Map<String, String> p) {
		List<Object> record = (List<Object>) Json.parse(p.getOrDefault("do_item_record", "[]"));
		if (record.isEmpty())
			return ApiServer.answer(201, "没有需要提交的答案", null);
		for (Object o : record)
			if (!items.containsKey(num(((Map<String, Object>) o).get("id"))))
				return ApiServer.answer(201, "题目不存在", null);
		for (Object o : record) {
			Object answer = ((Map<String, Object>) o).get("userAnswer");
			if (answer != null && !String.valueOf(answer).isBlank())
				mine(u).put(num(((Map<String, Object>) o).get("id")), String.valueOf(answer));
		}
		return ApiServer.answer(100, "提交成功", null);
	}

	/** Knowledge-point node: icid, title, num (questions), done_num (done by the student), childlist. */
	private Map<String, Object> point(Map<String, Object> u, Map<String, Object> node) {
		int[] n = count(u, node);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("icid", node.get("icid"));
		m.put("title", node.get("title"));
		m.put("num", n[0]);
		m.put("done_num", n[1]);
		if (node.get("childlist") != null) {
			List<Object> childlist = new ArrayList<>();
			for (Map<String, Object> c : children(node))
				childlist.add(point(u, c));
			m.put("childlist", childlist);
		}
		return m;
	}

	/**
	 * type_flag point: up to num questions under the icids, of type items_type (0 any) and
	 * difficulty rank (0 any). Otherwise the stored paper paper_id. Either makes the student a new
	 * record of it, of the etype sent.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> createPaper(Map<String, Object> u, Map<String, String> p) {
		if (!"point".equals(p.get("type_flag"))) {
			int id = num(p.get("paper_id"));
			Map<String, Object> paper = papers.get(id);
			if (paper == null)
				return ApiServer.answer(201, "试卷不存在", null);
			// a paid paper: for the students who bought it, or as often as it is free to try
			if (paper.containsKey("price") && !bought(u, paper) && records(u, id).size() >= num(paper.get("free")))
				return ApiServer.answer(201, "请先购买该试卷", null);
			List<Object> ids = (List<Object>) paper.get("items");
			return paperAnswer(u, newRecord(u, id, (String) paper.getOrDefault("name", paper.get("title")),
					subjectOf.get(num(ids.get(0))), num(p.get("etype")), num(paper.get("runtime")), ids), "组卷成功");
		}
		int type = num(p.get("items_type")), rank = num(p.get("rank")), max = num(p.get("num"));
		Set<Object> picked = new LinkedHashSet<>();
		for (String icid : p.getOrDefault("icids", "").split(",")) {
			Map<String, Object> node = nodes.get(num(icid));
			if (node != null)
				for (Map<String, Object> item : questions(node))
					if ((type == 0 || type == num(item.get("type"))) && (rank == 0 || rank == num(item.get("rank")))
							&& picked.size() < max)
						picked.add(item.get("id"));
		}
		if (picked.isEmpty())
			return ApiServer.answer(201, "所选知识点下没有符合条件的题目", null);
		return paperAnswer(u, newRecord(u, 0, "智能出题", p.get("subject_id"), num(p.get("etype")), 0,
				new ArrayList<>(picked)), "组卷成功");
	}

	/** A new record of the student's for those questions, not submitted yet. */
	private Map<String, Object> newRecord(Map<String, Object> u, int paper, String title, String subject, int etype,
			int runtime, List<Object> ids) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("pdid", ++lastPdid);
		r.put("student", sid(u));
		r.put("paper", paper);
		r.put("title", title);
		r.put("subject", subject);
		r.put("etype", etype);
		r.put("runtime", runtime);
		r.put("items", ids);
		r.put("time", (int) (System.currentTimeMillis() / 1000));
		r.put("answers", new HashMap<Integer, String>());
		r.put("status", 0);
		records.put(lastPdid, r);
		return r;
	}

	/** The student's record pdid, or null. */
	private Map<String, Object> myRecord(Map<String, Object> u, Map<String, String> p) {
		Map<String, Object> r = records.get(num(p.get("pdid")));
		return r != null && sid(u).equals(r.get("student")) ? r : null;
	}

	/** The record as the paper requests read it: its questions by type, with the answers it holds. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> paperAnswer(Map<String, Object> u, Map<String, Object> r, String ret) {
		List<Object> groups = new ArrayList<>();
		for (List<Map<String, Object>> group : byType(r)) {
			List<Object> pdata = new ArrayList<>();
			for (Map<String, Object> item : group)
				pdata.add(paperItem(u, item, (Map<Integer, String>) r.get("answers"), false));
			groups.add(Map.of("pdata", pdata));
		}
		Map<String, Object> paper = new LinkedHashMap<>();
		paper.put("pdid", r.get("pdid"));
		paper.put("paper_id", r.get("paper"));
		paper.put("type", String.valueOf(r.get("etype")));
		paper.put("itemcount", ((List<Object>) r.get("items")).size());
		paper.put("subject_id", r.get("subject"));
		paper.put("title", r.get("title"));
		paper.put("runtime", r.get("runtime"));
		paper.put("paper_data", groups);
		return ApiServer.answer(100, ret, Map.of("paper", paper));
	}

	/** The record's questions grouped by type, each group where its first question stands. */
	@SuppressWarnings("unchecked")
	private Collection<List<Map<String, Object>>> byType(Map<String, Object> r) {
		Map<Object, List<Map<String, Object>>> groups = new LinkedHashMap<>();
		for (Object id : (List<Object>) r.get("items")) {
			Map<String, Object> item = items.get(num(id));
			groups.computeIfAbsent(item.get("type"), k -> new ArrayList<>()).add(item);
		}
		return groups.values();
	}

	/**
	 * List: [{"pdid","ualist":"id|answer;...","rt","regdate","submit_type"}] for a record not submitted
	 * yet; it is scored, and the answers count as the student's.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> submitPaper(Map<String, Object> u, Map<String, String> p) {
		Map<String, Object> body = (Map<String, Object>) ((List<Object>) Json.parse(p.getOrDefault("List", "[{}]"))).get(0);
		Map<String, Object> r = records.get(num(body.get("pdid")));
		if (r == null || !sid(u).equals(r.get("student")))
			return ApiServer.answer(201, "试卷不存在", null);
		if (num(r.get("status")) == 1)
			return ApiServer.answer(201, "该试卷已交卷", null);
		for (String pair : String.valueOf(body.get("ualist")).split(";")) {
			String[] a = pair.split("\\|", 2);
			if (a.length == 2 && items.containsKey(num(a[0])) && !a[1].isBlank() && !"null".equals(a[1])) {
				((Map<Integer, String>) r.get("answers")).put(num(a[0]), a[1]);
				mine(u).put(num(a[0]), a[1]);
			}
		}
		r.put("time", num(body.get("regdate")));
		r.put("rt", num(body.get("rt")));
		r.put("submit_type", body.get("submit_type"));
		score(r);
		return ApiServer.answer(100, "交卷成功", null);
	}

	/** Marks the record submitted, with the score of its answers. */
	@SuppressWarnings("unchecked")
	private void score(Map<String, Object> r) {
		r.put("status", 1);
		r.put("score", marks(r, (Map<Integer, String>) r.get("answers")));
	}

	/** The points the answers score on a record's or paper's items; full marks when given is null. */
	@SuppressWarnings("unchecked")
	private int marks(Map<String, Object> paper, Map<Integer, String> given) {
		int n = 0;
		for (Object id : (List<Object>) paper.get("items"))
			n += worth(items.get(num(id)), given);
		return n;
	}

	/** The points the answers score on a question (a group: its sub-questions'); full marks when given is null. */
	private int worth(Map<String, Object> item, Map<Integer, String> given) {
		int n = 0;
		for (Map<String, Object> son : sons(item))
			n += worth(son, given);
		if (!sons(item).isEmpty())
			return n;
		String a = given == null ? null : given.get(num(item.get("id")));
		return given == null || a != null && right(item, a) ? num(points.get(String.valueOf(item.get("type")))) : 0;
	}

	/** Percent of full marks a submitted record scored. */
	private int percent(Map<String, Object> r) {
		return num(r.get("score")) * 100 / marks(r, null);
	}

	/** The stored papers of the subject of that type, with the student's state on each. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> testPaper(Map<String, String> p) {
		Map<String, Object> u = server.session(p);
		List<Object> data = new ArrayList<>();
		for (Object o : (List<Object>) subjectPapers.getOrDefault(p.getOrDefault("subject_id", ""), List.of())) {
			Map<String, Object> paper = (Map<String, Object>) o;
			if (!String.valueOf(paper.get("type")).equals(p.get("type")))
				continue;
			Map<String, Object> last = null, done = null;
			int total = marks(paper, null), max = 0;
			for (Map<String, Object> r : records.values())
				if (num(r.get("paper")) == num(paper.get("id"))) {
					if (num(r.get("status")) == 1)
						max = Math.max(max, num(r.get("score")));
					if (u != null && sid(u).equals(r.get("student"))) {
						last = r;
						done = num(r.get("status")) == 1 ? r : done;
					}
				}
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", paper.get("id"));
			m.put("pdid", last == null ? 0 : last.get("pdid"));
			m.put("pstatus", last == null ? 999 : last.get("status"));
			m.put("title", paper.get("title"));
			m.put("score", total);
			m.put("pass_score", total * 6 / 10);
			m.put("max_score", max);
			m.put("user_score", done == null ? 0 : done.get("score"));
			m.put("runtime", paper.get("runtime"));
			m.put("itemcount", ((List<Object>) paper.get("items")).size());
			data.add(m);
		}
		return ApiServer.answer(100, "获取成功", data);
	}

	/**
	 * A submitted record: score, the average of all submitted records of the same paper, difficulty
	 * (mean rank), question count, and per type the points, right answers and each question.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> testReport(Map<String, Object> u, Map<String, String> p) {
		Map<String, Object> r = myRecord(u, p);
		if (r == null)
			return ApiServer.answer(201, "试卷不存在", null);
		if (num(r.get("status")) != 1)
			return ApiServer.answer(201, "试卷还未交卷", null);
		Map<Integer, String> given = (Map<Integer, String>) r.get("answers");
		List<Object> types = new ArrayList<>();
		int index = 0, rank = 0;
		for (List<Map<String, Object>> group : byType(r)) {
			int right = 0, got = 0, total = 0;
			List<Object> pdata = new ArrayList<>();
			for (Map<String, Object> item : group) {
				Map<String, Object> m = paperItem(u, item, given, true);
				m.put("ID", ++index);
				right += num(m.get("istrue")) == 1 ? 1 : 0;
				got += worth(item, given);
				total += worth(item, null);
				rank += num(item.get("rank"));
				pdata.add(m);
			}
			Map<String, Object> t = new LinkedHashMap<>();
			t.put("examtype", TYPE_NAMES.get(String.valueOf(group.get(0).get("type"))));
			t.put("usertypesocre", got);
			t.put("isture", right);
			t.put("len", group.size());
			t.put("typesocre", total);
			t.put("typepercentum", String.valueOf(right * 100 / group.size()));
			t.put("pdata", pdata);
			types.add(t);
		}
		double avg = records.values().stream()
				.filter(o -> num(o.get("status")) == 1 && (num(r.get("paper")) == 0 ? o == r : num(o.get("paper")) == num(r.get("paper"))))
				.mapToInt(o -> num(o.get("score"))).average().orElse(0);
		Map<String, Object> detail = Map.of("jb", Math.round((float) rank / index), "pnum", index, "avgnum",
				String.format("%.1f", avg));
		return ApiServer.answer(100, "获取成功", Map.of("paperDetail", detail, "paperData",
				Map.of("score", String.valueOf(r.get("score")), "paper_data", types)));
	}

	/** A question of a paper (istrue 0), or graded as a report's: a group is right when all its sub-questions are. */
	private Map<String, Object> paperItem(Map<String, Object> u, Map<String, Object> item, Map<Integer, String> given,
			boolean graded) {
		int id = num(item.get("id"));
		String a = given.get(id);
		List<Object> sons = new ArrayList<>();
		for (Map<String, Object> son : sons(item))
			sons.add(paperItem(u, son, given, graded));
		boolean right = graded && (sons.isEmpty() ? a != null && right(item, a) : worth(item, given) == worth(item, null));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("ExamID", id);
		m.put("userAnswer", a == null ? "" : a);
		m.put("yanswer", item.getOrDefault("answer", ""));
		m.put("istrue", !graded ? 0 : right ? 1 : 2);
		m.put("type", item.get("type"));
		m.put("partnum", options(item));
		m.put("favorite", favourite(u, id) ? 2 : 1);
		m.put("notenum", noteCount(u, id));
		m.put("knowledge_point_tag", item.getOrDefault("tags", List.of()));
		m.put("sonitem", sons);
		return m;
	}

	/** The student's records of the subject, newest first, ten a page. */
	private Map<String, Object> history(Map<String, Object> u, Map<String, String> p) {
		List<Map<String, Object>> mine = new ArrayList<>();
		for (Map<String, Object> r : records.values())
			if (sid(u).equals(r.get("student")) && String.valueOf(r.get("subject")).equals(p.get("subject_id")))
				mine.add(0, r);
		mine.sort(Comparator.comparingInt(r -> -num(r.get("time"))));
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> r : page(mine, p)) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("pdid", r.get("pdid"));
			m.put("project_id", num(p.get("project_id")));
			m.put("status", r.get("status"));
			m.put("subject_id", num(r.get("subject")));
			m.put("sub_time", r.get("time"));
			m.put("title", r.get("title"));
			m.put("type", r.get("etype"));
			data.add(m);
		}
		return ApiServer.answer(100, "获取成功", data);
	}

	/** A node of the favourites (type 3) or wrong answers (type 2) tree; null when it holds none. */
	private Map<String, Object> recordNode(Map<String, Object> u, Map<String, Object> node, int type, int pid, int level) {
		int n = 0;
		for (Map<String, Object> item : questions(node))
			if (kept(u, item, type))
				n++;
		if (n == 0)
			return null;
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", node.get("icid"));
		m.put("icid", node.get("icid"));
		m.put("title", node.get("title"));
		m.put("level", level);
		m.put("pid", pid);
		m.put("num", n);
		m.put(type == 2 ? "wrnum" : "fanum", n);
		List<Object> childlist = new ArrayList<>();
		for (Map<String, Object> c : children(node)) {
			Map<String, Object> child = recordNode(u, c, type, num(node.get("icid")), level + 1);
			if (child != null)
				childlist.add(child);
		}
		m.put("childlist", childlist);
		return m;
	}

	/** A favourite (type 3) or a question last answered wrong (type 2; a group: any sub-question). */
	private boolean kept(Map<String, Object> u, Map<String, Object> item, int type) {
		if (type == 3)
			return favourite(u, num(item.get("id")));
		for (Map<String, Object> son : sons(item))
			if (kept(u, son, type))
				return true;
		String a = lastAnswer(u, num(item.get("id")));
		return a != null && !right(item, a);
	}

	/** The student's last answer: from practice or a paper submitted here, else from a seeded record. */
	@SuppressWarnings("unchecked")
	private String lastAnswer(Map<String, Object> u, int id) {
		String a = mine(u).get(id);
		for (Map<String, Object> r : records.values())
			if (a == null && sid(u).equals(r.get("student")))
				a = ((Map<Integer, String>) r.get("answers")).get(id);
		return a;
	}

	/** A question as the favourites, wrong answers and note screens read it. */
	private Map<String, Object> detailItem(Map<String, Object> u, Map<String, Object> item) {
		int id = num(item.get("id"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("item_id", id);
		m.put("type", item.get("type"));
		m.put("yanswer", item.getOrDefault("answer", ""));
		m.put("isfavorite", favourite(u, id) ? 2 : 1);
		m.put("notenum", noteCount(u, id));
		m.put("knowledge_point_tag", item.getOrDefault("tags", List.of()));
		List<Object> sons = new ArrayList<>();
		for (Map<String, Object> son : sons(item))
			sons.add(detailItem(u, son));
		m.put("sonitem", sons);
		return m;
	}

	/**
	 * type 0: the notes of item_id the student may read, their own first. type 1: of the subject,
	 * style "0" the student's notes, "1" those they collected. Newest first, ten a page.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> noteList(Map<String, Object> u, Map<String, String> p) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> n : notes) {
			boolean mine = sid(u).equals(String.valueOf(n.get("student_id")));
			boolean keep = "0".equals(p.get("type")) ? num(n.get("item_id")) == num(p.get("item_id"))
					: String.valueOf(subjectOf.get(num(n.get("item_id")))).equals(p.get("subject_id"))
							&& ("0".equals(p.get("style")) ? mine : ((Set<String>) n.get("collectors")).contains(sid(u)));
			if (keep && (mine || num(n.get("isself")) == 0))
				list.add(n);
		}
		list.sort(Comparator.comparing((Map<String, Object> n) -> !sid(u).equals(String.valueOf(n.get("student_id"))))
				.thenComparingInt(n -> -num(n.get("regdate"))));
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> n : page(list, p)) {
			Set<String> collectors = (Set<String>) n.get("collectors");
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("item_id", n.get("item_id"));
			m.put("note_id", n.get("note_id"));
			m.put("num", collectors.size());
			m.put("content", n.get("content"));
			m.put("student_id", num(n.get("student_id")));
			m.put("type", sid(u).equals(String.valueOf(n.get("student_id"))) ? 0 : 1);
			m.put("isself", n.get("isself"));
			m.put("img", n.get("img"));
			m.put("nickname", n.get("nickname"));
			m.put("cai", collectors.contains(sid(u)) ? 1 : 0);
			m.put("regdate", n.get("regdate"));
			data.add(m);
		}
		return ApiServer.answer(100, data.isEmpty() ? "没有更多了" : "获取成功", data);
	}

	/** type 0 writes the student's one note on item_id, a note id edits that note of theirs. */
	private Map<String, Object> noteHandle(Map<String, Object> u, Map<String, String> p) {
		String content = p.getOrDefault("content", "");
		if (content.isBlank())
			return ApiServer.answer(201, "笔记内容不能为空", null);
		if (content.length() > 500)
			return ApiServer.answer(201, "笔记不能超过500字", null);
		int item = num(p.get("item_id"));
		if (!items.containsKey(item))
			return ApiServer.answer(201, "题目不存在", null);
		Map<String, Object> n = null;
		for (Map<String, Object> o : notes)
			if (sid(u).equals(String.valueOf(o.get("student_id"))) && num(o.get("item_id")) == item)
				n = o;
		if ("0".equals(p.get("type"))) {
			if (n != null)
				return ApiServer.answer(201, "你已写过这道题的笔记", null);
			n = new LinkedHashMap<>();
			n.put("note_id", notes.stream().mapToInt(o -> num(o.get("note_id"))).max().orElse(0) + 1);
			n.put("item_id", item);
			n.put("student_id", sid(u));
			n.put("nickname", u.getOrDefault("nickname", ""));
			n.put("img", u.getOrDefault("img", ""));
			n.put("regdate", (int) (System.currentTimeMillis() / 1000));
			n.put("collectors", new HashSet<String>());
			notes.add(n);
		} else if (n == null || num(n.get("note_id")) != num(p.get("type")))
			return ApiServer.answer(201, "笔记不存在", null);
		n.put("content", content);
		n.put("isself", num(p.get("isself")));
		return ApiServer.answer(100, "保存成功", Map.of("note_id", n.get("note_id")));
	}

	/** status "0" collects another student's public note, "1" takes it back. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> collect(Map<String, Object> u, Map<String, String> p) {
		for (Map<String, Object> n : notes)
			if (num(n.get("note_id")) == num(p.get("note_id")) && num(n.get("item_id")) == num(p.get("item_id"))
					&& String.valueOf(n.get("student_id")).equals(p.get("friend_id"))) {
				if (sid(u).equals(p.get("friend_id")))
					return ApiServer.answer(201, "不能收藏自己的笔记", null);
				if (num(n.get("isself")) != 0)
					break;
				Set<String> collectors = (Set<String>) n.get("collectors");
				if ("0".equals(p.get("status"))) {
					collectors.add(sid(u));
					return ApiServer.answer(100, "收藏成功", null);
				}
				collectors.remove(sid(u));
				return ApiServer.answer(100, "已取消收藏", null);
			}
		return ApiServer.answer(201, "笔记不存在", null);
	}

	/** The notes of a question the student may read. */
	private int noteCount(Map<String, Object> u, int id) {
		int n = 0;
		for (Map<String, Object> o : notes)
			if (num(o.get("item_id")) == id
					&& (num(o.get("isself")) == 0 || u != null && sid(u).equals(String.valueOf(o.get("student_id")))))
				n++;
		return n;
	}

	/**
	 * From the student's last five submitted papers of the subject: the mean percent (-1 with none),
	 * each paper's percent as the trend, the questions done in the subject, and the band's suggestions.
	 */
	private Map<String, Object> ability(Map<String, Object> u, Map<String, String> p) {
		List<Map<String, Object>> done = new ArrayList<>();
		for (Map<String, Object> r : records.values())
			if (sid(u).equals(r.get("student")) && String.valueOf(r.get("subject")).equals(p.get("subject_id"))
					&& num(r.get("status")) == 1)
				done.add(r);
		done.sort(Comparator.comparingInt(r -> num(r.get("time"))));
		done = done.subList(Math.max(0, done.size() - 5), done.size());
		List<Object> trend = new ArrayList<>();
		int sum = 0;
		for (Map<String, Object> r : done) {
			int percent = percent(r);
			sum += percent;
			trend.add(Map.of("score", percent));
		}
		int score = done.isEmpty() ? -1 : Math.round((float) sum / done.size());
		Map<String, Object> band = suggestions.stream().filter(s -> num(s.get("min")) <= score).findFirst().get();
		int answered = 0;
		for (Map<String, Object> c : subject(p))
			for (Map<String, Object> item : questions(c)) {
				boolean any = lastAnswer(u, num(item.get("id"))) != null;
				for (Map<String, Object> son : sons(item))
					any |= lastAnswer(u, num(son.get("id"))) != null;
				answered += any ? 1 : 0;
			}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("item_total", answered);
		data.put("study_suggest", band.get("study"));
		data.put("assess_suggest", band.get("assess"));
		data.put("score", score);
		data.put("trend_analysis", trend);
		return ApiServer.answer(100, "获取成功", data);
	}

	/** The page_num-th ten of the list, pages counting from 1. */
	private static <T> List<T> page(List<T> list, Map<String, String> p) {
		int from = Math.max(0, Math.min((num(p.get("page_num")) - 1) * 10, list.size()));
		return list.subList(from, Math.min(from + 10, list.size()));
	}

	@SuppressWarnings("unchecked")
	private void index(Map<String, Object> node, String subject) {
		nodes.put(num(node.get("icid")), node);
		for (Map<String, Object> c : children(node))
			index(c, subject);
		for (Object o : (List<Object>) node.getOrDefault("items", List.of())) {
			Map<String, Object> item = (Map<String, Object>) o;
			items.put(num(item.get("id")), item);
			subjectOf.put(num(item.get("id")), subject);
			for (Map<String, Object> son : sons(item)) {
				items.put(num(son.get("id")), son);
				subjectOf.put(num(son.get("id")), subject);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> subject(Map<String, String> p) {
		return (List<Map<String, Object>>) categories.getOrDefault(p.getOrDefault("subject_id", ""), List.of());
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> children(Map<String, Object> node) {
		return (List<Map<String, Object>>) node.getOrDefault("childlist", List.of());
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> sons(Map<String, Object> item) {
		return (List<Map<String, Object>>) item.getOrDefault("sons", List.of());
	}

	/** The top-level questions under a node, in order. */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> questions(Map<String, Object> node) {
		List<Map<String, Object>> list = new ArrayList<>((List<Map<String, Object>>) node.getOrDefault("items", List.of()));
		for (Map<String, Object> c : children(node))
			list.addAll(questions(c));
		return list;
	}

	/** {questions, done by the student}; a group is done when any sub-question is answered. */
	private int[] count(Map<String, Object> u, Map<String, Object> node) {
		int[] n = new int[2];
		for (Map<String, Object> item : questions(node)) {
			n[0]++;
			boolean done = u != null && mine(u).containsKey(num(item.get("id")));
			for (Map<String, Object> son : sons(item))
				done |= u != null && mine(u).containsKey(num(son.get("id")));
			if (done)
				n[1]++;
		}
		return n;
	}

	/** Percent done, rounded up: the app takes num * rate / 100 back as the count done. */
	private static int rate(int[] n) {
		return n[0] == 0 ? 0 : (n[1] * 100 + n[0] - 1) / n[0];
	}

	/** Whether the student bought that paid paper. */
	@SuppressWarnings("unchecked")
	private boolean bought(Map<String, Object> u, Map<String, Object> paper) {
		return ((List<Object>) chargePurchases.getOrDefault(sid(u), List.of())).contains(paper.get("paper_id"));
	}

	/** The student's records of that paper, oldest first. */
	private List<Map<String, Object>> records(Map<String, Object> u, int paperId) {
		List<Map<String, Object>> mine = new ArrayList<>();
		for (Map<String, Object> r : records.values())
			if (num(r.get("paper")) == paperId && sid(u).equals(r.get("student")))
				mine.add(r);
		return mine;
	}

	private Map<Integer, String> mine(Map<String, Object> u) {
		return answers.computeIfAbsent(sid(u), k -> new HashMap<>());
	}

	private static String sid(Map<String, Object> u) {
		return String.valueOf(u.get("studentId"));
	}

	private boolean favourite(Map<String, Object> u, int id) {
		return u != null && favourites.getOrDefault(sid(u), Set.of()).contains(id);
	}

	/** Same option letters as the answer, in any order. */
	private static boolean right(Map<String, Object> item, String answer) {
		return letters(answer).equals(letters(String.valueOf(item.get("answer"))));
	}

	private static String letters(String s) {
		return s.replaceAll("[^A-Z]", "").chars().sorted()
				.collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
	}

	@SuppressWarnings("unchecked")
	private static int options(Map<String, Object> item) {
		return ((List<Object>) item.getOrDefault("options", List.of())).size();
	}

	/** The stem with its options as "A. ..." lines. */
	@SuppressWarnings("unchecked")
	private static String stemHtml(Map<String, Object> item) {
		StringBuilder b = new StringBuilder("<p>").append(item.get("stem")).append("</p>");
		List<Object> options = (List<Object>) item.getOrDefault("options", List.of());
		for (int i = 0; i < options.size(); i++)
			b.append("<p>").append((char) ('A' + i)).append(". ").append(options.get(i)).append("</p>");
		return b.toString();
	}

	/** A one-page PDF naming the chapter's icid (Helvetica has no CJK glyphs). */
	private static byte[] pdf(Map<String, Object> node) {
		String text = "BT /F1 18 Tf 72 720 Td (Handout " + node.get("icid") + ") Tj ET";
		String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
		StringBuilder b = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", b.length()));
			b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = b.length();
		b.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return b.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	/** An answer the server sends as the bytes themselves, not as JSON. */
	private static Map<String, Object> raw(String type, byte[] body) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("type", type);
		m.put("raw", body);
		return m;
	}

	private static int num(Object o) {
		try {
			return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
