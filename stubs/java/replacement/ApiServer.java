// Local replacement for the app's HTTP API (the real server cannot be had): serves acts from its own state and stubs/data/seed.json.
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class ApiServer {

	/** Answers one act: gets the request's params, returns the whole answer (status, ret, data). */
	interface Handler {
		Map<String, Object> handle(Map<String, String> params);
	}

	/** Answers one act for the user the request's session belongs to. */
	interface UserHandler {
		Map<String, Object> handle(Map<String, Object> user, Map<String, String> params);
	}

	private static final SecureRandom RANDOM = new SecureRandom();
	/** The user fields login answers in data.userInfo, besides sessionId. */
	private static final String[] USER_INFO = { "yq_code", "membersId", "studentId", "nickname", "uid", "img",
			"phone", "email", "city", "sex", "birthday", "workstatus", "education" };
	/** The profile fields saveUserInfo stores. */
	private static final String[] PROFILE = { "nickname", "sex", "birthday", "city", "workstatus", "education" };

	private final Map<String, Handler> acts = new HashMap<>();
	/** Parsed stubs/seed.json; the server's state (its users list is changed in place). */
	private final Map<String, Object> seed;
	private final List<Map<String, Object>> users;
	/** Session id → user; every login adds one. */
	private final Map<String, Map<String, Object>> sessions = new HashMap<>();
	/** Phone → {code, app session id} of the code last sent to it and not yet used. */
	private final Map<String, String[]> codes = new HashMap<>();
	private final List<Map<String, String>> feedbacks = new ArrayList<>();
	/** uid → the uploaded avatar's bytes. */
	private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
	private HttpServer server;
	private ExecutorService executor;
	private final CourseActs courses;
	private final ZhiboActs zhibo;
	/** The videos (/video/, /upload/) and their keys. */
	private final MediaActs media = new MediaActs();
	/** The live room's meeting pages (/live/) and RTMP server. */
	public final MeetingActs meeting;

	@SuppressWarnings("unchecked")
	ApiServer() throws IOException {
		// All state starts from the seed on each start and lives only in memory, so users,
		// sessions, codes and feedback vanish on stop, unlike the real service's accounts.
		seed = Json.resource("seed.json");
		users = (List<Map<String, Object>>) seed.get("users");
		acts.put("wkSubjectList", this::subjectList);
		acts.put("home", this::home);
		acts.put("getBdInfo", this::newsList);
		acts.put("getPhone", p -> answer(100, "获取成功", seed.get("hotline")));
		acts.put("CpaExamTime", this::examTime);
		acts.put("fankui", this::feedback);
		acts.put("livePushSet", logged((u, p) -> {
			u.put("push", p.get("setval"));
			return answer(100, "设置成功", null);
		}));
		acts.put("judgeCourse", logged(this::judgeCourse));
		acts.put("sendMessage", this::sendMessage);
		acts.put("register", this::register);
		acts.put("login", p -> {
			Map<String, Object> u = find("phone", p.get("account"));
			if (u == null || !String.valueOf(p.get("password")).equals(u.get("password")))
				return answer(201, "账号或密码错误", null);
			return userInfo(u, "登录成功");
		});
		acts.put("otherLogin", this::otherLogin);
		acts.put("forgetPassword", this::forgetPassword);
		acts.put("modifyPassword", logged((u, p) -> {
			if (!String.valueOf(p.get("old_password")).equals(u.get("password")))
				return answer(201, "原密码错误", null);
			u.put("password", p.get("new_password"));
			return answer(100, "密码修改成功", null);
		}));
		acts.put("modifyPhone", logged(this::modifyPhone));
		acts.put("accountbind", logged(this::accountBind));
		acts.put("accessUserInfo", logged(this::accessUserInfo));
		acts.put("saveUserInfo", logged((u, p) -> {
			for (String k : PROFILE)
				if (p.containsKey(k))
					u.put(k, p.get(k));
			return answer(100, "保存成功", null);
		}));
		acts.put("uploadAvatar", logged(this::uploadAvatar));
		new TikuActs(this).register(acts);
		courses = new CourseActs(this);
		courses.register(acts);
		zhibo = new ZhiboActs(this, media);
		zhibo.register(acts);
		meeting = new MeetingActs(this, acts);
	}

	/** The code last texted to that phone and not yet used, or null: what its owner would read in an SMS. */
	public synchronized String lastCode(String phone) {
		String[] c = codes.get(phone);
		return c == null ? null : c[0];
	}

	/** The feedback received so far: phone, version, content, uid each. */
	public synchronized List<Map<String, String>> feedbacks() {
		return new ArrayList<>(feedbacks);
	}

	/** The stored user with that phone (fields as login answers them, plus password, push, binds), or null. */
	public synchronized Map<String, Object> user(String phone) {
		return find("phone", phone);
	}

	/** Binds 127.0.0.1 on a free port and starts serving. */
	public static ApiServer start() throws IOException {
		ApiServer s = new ApiServer();
		// Listens on the loopback address only, on a port the system picks, so callers must read
		// url() after start instead of using a fixed server address.
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.server.createContext("/", s::serve);
		s.media.register(s.acts, s.server);
		s.executor = Executors.newFixedThreadPool(4);
		s.server.setExecutor(s.executor);
		s.server.start();
		return s;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
		meeting.stop();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start().url());
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> subjectList(Map<String, String> p) {
		List<Object> data = new ArrayList<>();
		for (Object o : (List<Object>) seed.get("subjects")) {
			Map<String, Object> s = (Map<String, Object>) o;
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("subject_id", s.get("subject_id"));
			item.put("name", s.get("name"));
			data.add(item);
		}
		return answer(100, "获取成功", data);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> home(Map<String, String> p) {
		String subject = p.getOrDefault("subject_id", "");
		Map<String, Object> u = session(p);
		Object next = u == null ? null : ((Map<String, Object>) u.getOrDefault("study", Map.of())).get(subject);
		String first = "";
		for (Object o : (List<Object>) seed.get("subjects"))
			if (String.valueOf(((Map<String, Object>) o).get("subject_id")).equals(subject))
				first = (String) ((Map<String, Object>) o).get("first");
		Map<String, Object> study = new LinkedHashMap<>();
		study.put("status", next == null ? 0 : 1);
		study.put("next", Map.of("name", next == null ? first : next));
		Map<String, Object> exam = new LinkedHashMap<>();
		for (String k : new String[] { "about", "condition", "time", "method" })
			exam.put(k, url() + "page/" + k);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("liveInfo", ((Map<String, Object>) seed.get("homeLive")).getOrDefault(subject, List.of()));
		data.put("courseInfo", Map.of("studyStatus", study));
		data.put("examNews", exam);
		return answer(100, "获取成功", data);
	}

	/** Ten news items a page; a page past the end answers 101. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> newsList(Map<String, String> p) {
		List<Object> news = (List<Object>) seed.get("news");
		int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * 10;
		if (from < 0 || from >= news.size())
			return answer(101, "没有更多了", null);
		List<Object> list = new ArrayList<>();
		for (Object o : news.subList(from, Math.min(from + 10, news.size()))) {
			Map<String, Object> n = (Map<String, Object>) o;
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("litpic", url() + n.get("litpic"));
			item.put("regdate", n.get("regdate"));
			item.put("title", n.get("title"));
			item.put("arcurl", url() + "page/news" + n.get("bdid"));
			item.put("bdid", n.get("bdid"));
			list.add(item);
		}
		return answer(100, "获取成功", Map.of("list", list));
	}

	/** The first seeded exam date not before today, and the days left to it. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> examTime(Map<String, String> p) {
		LocalDate today = LocalDate.now();
		for (Object o : (List<Object>) seed.get("examDates")) {
			LocalDate d = LocalDate.parse((String) o);
			if (d.isBefore(today))
				continue;
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("year", String.valueOf(d.getYear()));
			data.put("month", String.format("%02d", d.getMonthValue()));
			data.put("date", String.format("%02d", d.getDayOfMonth()));
			data.put("examDay", String.valueOf(ChronoUnit.DAYS.between(today, d)));
			return answer(100, "获取成功", data);
		}
		return answer(101, "暂无考试安排", null);
	}

	private Map<String, Object> feedback(Map<String, String> p) {
		if (p.getOrDefault("content", "").isBlank())
			return answer(201, "反馈内容不能为空", null);
		Map<String, String> f = new LinkedHashMap<>();
		for (String k : new String[] { "phone", "version", "content", "uid" })
			f.put(k, p.get(k));
		feedbacks.add(f);
		return answer(100, "反馈成功", null);
	}

	/** Valid for a course the student bought; 201 for one not bought, 105 when the seed marks it expired before today. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> judgeCourse(Map<String, Object> u, Map<String, String> p) {
		if (!courses.bought(u, p.get("course_id")))
			return answer(201, "您尚未购买该课程", null);
		Object expiry = ((Map<String, Object>) seed.get("courseExpiry")).get(p.get("course_id"));
		if (expiry != null && LocalDate.parse((String) expiry).isBefore(LocalDate.now()))
			return answer(105, "该课程已过期，请重新购买", null);
		return answer(100, "课程有效", null);
	}

	/** tag 1 texts a new phone (register, bind), tag 2 a registered one (forgot password). */
	private Map<String, Object> sendMessage(Map<String, String> p) {
		String phone = p.getOrDefault("phone", "");
		if (!phone.matches("1\\d{10}"))
			return answer(201, "手机号格式不正确", null);
		if ("1".equals(p.get("tag")) && find("phone", phone) != null)
			return answer(201, "该手机号已被注册", null);
		if ("2".equals(p.get("tag")) && find("phone", phone) == null)
			return answer(201, "该手机号未注册", null);
		// No SMS goes out, unlike the real service: the six-digit code waits in codes, where
		// lastCode reads it, and a newer send to the same phone replaces it.
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		String appSession = hex(8);
		codes.put(phone, new String[] { code, appSession });
		return answer(100, "验证码已发送", Map.of("sessionId", appSession));
	}

	/** Whether code and app_session_id match the code last sent to that phone; a match uses it up. */
	private boolean codeOk(String phone, Map<String, String> p) {
		String[] c = codes.get(phone);
		return c != null && c[0].equals(p.get("code")) && c[1].equals(p.get("app_session_id"))
				&& codes.remove(phone) != null;
	}

	private Map<String, Object> register(Map<String, String> p) {
		String phone = p.getOrDefault("phone", "");
		if (find("phone", phone) != null)
			return answer(201, "该手机号已被注册", null);
		if (!codeOk(phone, p))
			return answer(201, "验证码错误", null);
		Map<String, Object> u = newUser(phone);
		u.put("phone", phone);
		u.put("password", p.get("password"));
		return userInfo(u, "注册成功");
	}

	/** Finds the user bound to the third-party account, or makes one. */
	private Map<String, Object> otherLogin(Map<String, String> p) {
		String sns = Map.of("1", "weibo", "2", "qq", "3", "wx").get(p.getOrDefault("platfrom", ""));
		if (sns == null)
			return answer(201, "不支持的登录方式", null);
		String id = p.get(sns.equals("wx") ? "union_id" : "open_id");
		Map<String, Object> u = find(bindField(sns), id);
		if (u == null) {
			u = newUser(p.get("other_nickname"));
			u.put("img", p.getOrDefault("other_img", ""));
			u.put(bindField(sns), id);
			if (sns.equals("wx"))
				u.put("weixin_openid", p.get("open_id"));
		}
		return userInfo(u, "登录成功");
	}

	private Map<String, Object> forgetPassword(Map<String, String> p) {
		Map<String, Object> u = find("phone", p.get("phone"));
		if (u == null)
			return answer(201, "该手机号未注册", null);
		if (!codeOk(p.get("phone"), p))
			return answer(201, "验证码错误", null);
		u.put("password", p.get("new_password"));
		return answer(100, "密码重置成功", null);
	}

	/** Binds new_phone to the user; is_password "0" also sets the password sent. */
	private Map<String, Object> modifyPhone(Map<String, Object> u, Map<String, String> p) {
		String phone = p.getOrDefault("new_phone", "");
		Map<String, Object> owner = find("phone", phone);
		if (owner != null && owner != u)
			return answer(201, "该手机号已被注册", null);
		if (!codeOk(phone, p))
			return answer(201, "验证码错误", null);
		u.put("phone", phone);
		if ("0".equals(p.get("is_password")))
			u.put("password", p.get("password"));
		return answer(100, "手机号绑定成功", null);
	}

	/** type list, set or unset; every success answers the binds as they are then. */
	private Map<String, Object> accountBind(Map<String, Object> u, Map<String, String> p) {
		String type = p.getOrDefault("type", "");
		String sns = p.getOrDefault("sns_type", "");
		String ret = "获取成功";
		if (!type.equals("list")) {
			if (!sns.matches("weibo|qq|wx"))
				return answer(201, "参数错误", null);
			if (type.equals("set")) {
				String id = p.get(sns.equals("wx") ? "union_id" : "openid");
				Map<String, Object> owner = find(bindField(sns), id);
				if (owner != null && owner != u)
					return answer(201, "该账号已绑定其他用户", null);
				u.put(bindField(sns), id);
				if (sns.equals("wx"))
					u.put("weixin_openid", p.get("openid"));
				ret = "绑定成功";
			} else {
				u.remove(bindField(sns));
				if (sns.equals("wx"))
					u.remove("weixin_openid");
				ret = "解绑成功";
			}
		}
		Map<String, Object> data = new LinkedHashMap<>();
		for (String k : new String[] { "qq_openid", "weibo_openid", "weixin_openid" })
			data.put(k, u.getOrDefault(k, ""));
		return answer(100, ret, data);
	}

	private Map<String, Object> accessUserInfo(Map<String, Object> u, Map<String, String> p) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("members_id", u.get("membersId"));
		data.put("img", u.getOrDefault("img", ""));
		data.put("student_id", u.get("studentId"));
		for (String k : PROFILE)
			data.put(k, u.getOrDefault(k, ""));
		return answer(100, "获取成功", data);
	}

	/** The file part avatr_name arrives as an ISO-8859-1 string (see parseMultipart). */
	private Map<String, Object> uploadAvatar(Map<String, Object> u, Map<String, String> p) {
		String file = p.get("avatr_name");
		if (file == null || file.isEmpty())
			return answer(201, "上传失败，请重新选择图片", null);
		String id = String.valueOf(u.get("uid"));
		avatars.put(id, file.getBytes(StandardCharsets.ISO_8859_1));
		u.put("img", url() + "avatar/" + id);
		return answer(100, "上传成功", Map.of("img", u.get("img")));
	}

	/** Wraps a handler that needs a logged-in user: others answer 104. */
	Handler logged(UserHandler h) {
		return p -> {
			Map<String, Object> u = session(p);
			return u == null ? answer(104, "登录已失效，请重新登录", null) : h.handle(u, p);
		};
	}

	/** The user whose session the request's session_id and student_id name, or null. */
	Map<String, Object> session(Map<String, String> p) {
		Map<String, Object> u = sessions.get(p.getOrDefault("session_id", ""));
		return u != null && String.valueOf(u.get("studentId")).equals(p.get("student_id")) ? u : null;
	}

	/** Opens a new session for the user and answers data.userInfo as the login requests read it. */
	private Map<String, Object> userInfo(Map<String, Object> u, String ret) {
		String sessionId = hex(16);
		sessions.put(sessionId, u);
		Map<String, Object> info = new LinkedHashMap<>();
		for (String k : USER_INFO)
			info.put(k, u.getOrDefault(k, ""));
		info.put("sessionId", sessionId);
		return answer(100, ret, Map.of("userInfo", info));
	}

	/** Adds a user with the next ids (uid 1000+n, members 2000+n, student 3000+n). */
	private Map<String, Object> newUser(String nickname) {
		long n = users.size() + 1;
		Map<String, Object> u = new LinkedHashMap<>();
		u.put("uid", 1000 + n);
		u.put("membersId", 2000 + n);
		u.put("studentId", 3000 + n);
		u.put("nickname", nickname == null ? "" : nickname);
		users.add(u);
		return u;
	}

	private Map<String, Object> find(String field, Object value) {
		for (Map<String, Object> u : users)
			if (value != null && value.equals(u.get(field)))
				return u;
		return null;
	}

	/** The user field that binds a third-party account: WeChat by union id, Weibo and QQ by openid. */
	private static String bindField(String sns) {
		return sns.equals("wx") ? "weixin_unionid" : sns + "_openid";
	}

	static Map<String, Object> answer(int status, String ret, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("ret", ret);
		if (data != null)
			m.put("data", data);
		return m;
	}

	/**
	 * GET /page/<name>, /index/applaying/id/<live id>/..., /avatar/<uid> and /img/<name> serve seeded
	 * pages, legacy live rooms' pages, uploaded avatars and pictures; anything else is an act.
	 */
	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/page/") || path.startsWith("/index/applaying/id/")) {
				String html = path.startsWith("/page/") ? page(path.substring(6))
						: zhibo.page(path.substring(20).split("/")[0]);
				send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
						(html == null ? "" : html).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.startsWith("/avatar/")) {
				byte[] img = avatars.get(path.substring(8));
				send(ex, img == null ? 404 : 200, "image/jpeg", img == null ? new byte[0] : img);
				return;
			}
			if (path.startsWith("/img/")) { send(ex, 200, "image/png", MeetingActs.picture(path.substring(5))); return; }
			if (path.startsWith("/download/")) { DownloadActs.serve(ex, path.substring(10)); return; }
			if (path.startsWith("/live/")) { meeting.serve(ex, path.substring(6)); return; }
			Map<String, String> p = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			byte[] in = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data"))
				parseMultipart(in, type.substring(type.indexOf("boundary=") + 9), p);
			else
				parseForm(new String(in, StandardCharsets.UTF_8), p);
			Map<String, Object> a = dispatch(p);
			// An act that answers a file (question HTML, handout PDF) gives its bytes under "raw".
			if (a.get("raw") instanceof byte[])
				send(ex, 200, (String) a.get("type"), (byte[]) a.get("raw"));
			else
				send(ex, 200, "application/json; charset=utf-8", Json.write(a).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** A seeded page, or news<bdid>: that news item's body. */
	@SuppressWarnings("unchecked")
	private String page(String name) {
		Object html = ((Map<String, Object>) seed.get("pages")).get(name);
		for (Object o : (List<Object>) seed.get("news"))
			if (name.equals("news" + ((Map<String, Object>) o).get("bdid")))
				html = "<html><body><h3>" + ((Map<String, Object>) o).get("title") + "</h3>"
						+ ((Map<String, Object>) o).get("body") + "</body></html>";
		return (String) html;
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Checks the token, then answers the act. */
	synchronized Map<String, Object> dispatch(Map<String, String> p) {
		String act = p.getOrDefault("act", "");
		String expected = md5(p.getOrDefault("student_id", "") + p.getOrDefault("session_id", "") + act);
		if (!expected.equals(p.get("token")))
			return answer(103, "签名错误", null);
		Handler h = acts.get(act);
		return h == null ? answer(404, "未知的请求", null) : h.handle(p);
	}

	static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/**
	 * Reads each part's name and content, as ISO-8859-1 so a file's bytes survive. The app closes
	 * the boundary after every part, so "--" right after a delimiter is skipped, not taken as the end.
	 */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
		String delimiter = "--" + boundary;
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(delimiter))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (part.startsWith("--") || head < 0 || name < 0 || name > head)
				continue;
			String content = part.substring(head + 4);
			into.put(part.substring(name + 6, part.indexOf('"', name + 6)),
					content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content);
		}
	}

	static String md5(String s) {
		return digest("MD5", s.getBytes(StandardCharsets.UTF_8));
	}

	/** The data's digest by that algorithm, in hex. */
	static String digest(String algorithm, byte[] data) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(data));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** n random bytes in hex. */
	static String hex(int n) {
		byte[] b = new byte[n];
		RANDOM.nextBytes(b);
		return HexFormat.of().formatHex(b);
	}
}
