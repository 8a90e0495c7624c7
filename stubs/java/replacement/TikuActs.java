// The question bank's acts for the local API replacement: categories, chapters, handouts, questions, answers, favourites, point papers, error reports.
package replacement;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves stubs/data/tiku.json: per subject a tree of categories, chapters and sections (icid), the
 * sections holding the questions (id; a type 5 question holds its sub-questions in "sons"). Each
 * student's answers and favourites, the point papers made and the error reports live here.
 */
final class TikuActs {

	private final ApiServer server;
	/** Subject id → its categories. */
	private final Map<String, Object> categories;
	/** icid → category, chapter or section. */
	private final Map<Integer, Map<String, Object>> nodes = new HashMap<>();
	/** id → question or sub-question. */
	private final Map<Integer, Map<String, Object>> items = new HashMap<>();
	/** Student id → question id → the last answer sent. */
	private final Map<Object, Map<Integer, String>> answers = new HashMap<>();
	private final Map<Object, Set<Integer>> favourites = new HashMap<>();
	/** pdid → the student the paper was made for. */
	private final Map<Integer, Object> papers = new HashMap<>();
	/** student|question|type of each error report received. */
	private final Set<String> reports = new HashSet<>();

	@SuppressWarnings("unchecked")
	TikuActs(ApiServer server) throws IOException {
		this.server = server;
		try (InputStream in = TikuActs.class.getResourceAsStream("/stubs/tiku.json")) {
			if (in == null)
				throw new IOException("/stubs/tiku.json not on the class path");
			categories = (Map<String, Object>) ((Map<String, Object>) Json.parse(
					new String(in.readAllBytes(), StandardCharsets.UTF_8))).get("categories");
		}
		for (Object list : categories.values())
			for (Object o : (List<Object>) list)
				index((Map<String, Object>) o);
	}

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
			Set<Integer> fav = favourites.computeIfAbsent(u.get("studentId"), k -> new HashSet<>());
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
	 * difficulty rank (0 any). Other papers are not kept here.
	 */
	private Map<String, Object> createPaper(Map<String, Object> u, Map<String, String> p) {
		if (!"point".equals(p.get("type_flag")))
			return ApiServer.answer(201, "试卷不存在", null);
		int type = num(p.get("items_type")), rank = num(p.get("rank")), max = num(p.get("num"));
		Set<Map<String, Object>> picked = new LinkedHashSet<>();
		for (String icid : p.getOrDefault("icids", "").split(",")) {
			Map<String, Object> node = nodes.get(num(icid));
			if (node != null)
				for (Map<String, Object> item : questions(node))
					if ((type == 0 || type == num(item.get("type"))) && (rank == 0 || rank == num(item.get("rank")))
							&& picked.size() < max)
						picked.add(item);
		}
		if (picked.isEmpty())
			return ApiServer.answer(201, "所选知识点下没有符合条件的题目", null);
		int pdid = 9001 + papers.size();
		List<Object> pdata = new ArrayList<>();
		for (Map<String, Object> item : picked)
			pdata.add(paperItem(u, item));
		Map<String, Object> paper = new LinkedHashMap<>();
		paper.put("pdid", pdid);
		paper.put("paper_id", 0);
		paper.put("type", "point");
		paper.put("itemcount", picked.size());
		paper.put("subject_id", p.get("subject_id"));
		paper.put("title", "智能出题");
		paper.put("runtime", 0);
		paper.put("paper_data", List.of(Map.of("pdata", pdata)));
		papers.put(pdid, u.get("studentId"));
		return ApiServer.answer(100, "组卷成功", Map.of("paper", paper));
	}

	private Map<String, Object> paperItem(Map<String, Object> u, Map<String, Object> item) {
		int id = num(item.get("id"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("type", item.get("type"));
		m.put("userAnswer", "");
		m.put("yanswer", item.getOrDefault("answer", ""));
		m.put("ExamID", id);
		m.put("istrue", 0);
		m.put("partnum", options(item));
		m.put("favorite", favourite(u, id) ? 2 : 1);
		m.put("knowledge_point_tag", item.getOrDefault("tags", List.of()));
		List<Object> sons = new ArrayList<>();
		for (Map<String, Object> son : sons(item))
			sons.add(paperItem(u, son));
		m.put("sonitem", sons);
		return m;
	}

	/** List: [{"pdid","ualist":"id|answer;..."}]; the answers count as the student's. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> submitPaper(Map<String, Object> u, Map<String, String> p) {
		Map<String, Object> body = (Map<String, Object>) ((List<Object>) Json.parse(p.getOrDefault("List", "[{}]"))).get(0);
		if (!u.get("studentId").equals(papers.get(num(body.get("pdid")))))
			return ApiServer.answer(201, "试卷不存在", null);
		for (String pair : String.valueOf(body.get("ualist")).split(";")) {
			String[] a = pair.split("\\|", 2);
			if (a.length == 2 && items.containsKey(num(a[0])) && !a[1].isBlank() && !"null".equals(a[1]))
				mine(u).put(num(a[0]), a[1]);
		}
		return ApiServer.answer(100, "交卷成功", null);
	}

	@SuppressWarnings("unchecked")
	private void index(Map<String, Object> node) {
		nodes.put(num(node.get("icid")), node);
		for (Map<String, Object> c : children(node))
			index(c);
		for (Object o : (List<Object>) node.getOrDefault("items", List.of())) {
			Map<String, Object> item = (Map<String, Object>) o;
			items.put(num(item.get("id")), item);
			for (Map<String, Object> son : sons(item))
				items.put(num(son.get("id")), son);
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

	private Map<Integer, String> mine(Map<String, Object> u) {
		return answers.computeIfAbsent(u.get("studentId"), k -> new HashMap<>());
	}

	private boolean favourite(Map<String, Object> u, int id) {
		return u != null && favourites.getOrDefault(u.get("studentId"), Set.of()).contains(id);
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
