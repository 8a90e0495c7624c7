// The live room's meeting pages on the local API replacement (join, config.xml, enter, slide images, chat picture upload) and the room's RTMP server they lead to.
package replacement;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import replacement.rtmp.RtmpServer;

/**
 * Under /live/: join?meetingID&amp;fullName&amp;password&amp;checksum admits the user to a room that
 * is live now and gives a session cookie (the checksum is the SHA-1 hex of the GB2312 bytes of
 * "join", the query as sent up to the checksum, and the shared secret); config.xml names the RTMP
 * addresses and the enter page; enter gives the session's meeting fields (students are VIEWERs);
 * slides/&lt;presentation&gt;/&lt;page&gt; is a page image; upload takes a chat picture (base64
 * JPEG, key = MD5 of the upload salt and the live id) that pic/&lt;n&gt; serves. A new-style room's
 * detail (getLiveInfo) carries the join, config and slide addresses, its password and the secret.
 */
public final class MeetingActs {

	private static final String FAILED = "<response><returncode>FAILED</returncode><messageKey>%s</messageKey></response>";

	private final ApiServer api;
	/** The rooms' details as ZhiboActs answers them. */
	private final ApiServer.Handler liveInfo;
	/** The secret the join checksum is made with. */
	private final String salt = ApiServer.hex(8);
	/** Meeting id → its password, made on first use. */
	private final Map<String, String> passwords = new ConcurrentHashMap<>();
	/** Session cookie → meeting id, full name, user id. */
	private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
	/** The chat pictures uploaded, and picture number → how often it was fetched. */
	private final List<byte[]> pictures = new CopyOnWriteArrayList<>();
	private final Map<Integer, Integer> fetches = new ConcurrentHashMap<>();
	private RtmpServer rtmp;

	MeetingActs(ApiServer api, Map<String, ApiServer.Handler> acts) {
		this.api = api;
		liveInfo = acts.get("getLiveInfo");
		acts.put("getLiveInfo", p -> meeting(liveInfo.handle(p)));
	}

	/** The rooms' RTMP server, started on first use. */
	public synchronized RtmpServer rtmp() throws IOException {
		if (rtmp == null)
			rtmp = RtmpServer.start();
		return rtmp;
	}

	synchronized void stop() {
		try {
			if (rtmp != null)
				rtmp.stop();
		} catch (IOException e) {
			// already closed
		}
	}

	/** The voice conference of a meeting. */
	public static String voiceBridge(String meeting) {
		return "7" + meeting;
	}

	/** How often picture n (from 1) was fetched. */
	public int fetches(int n) {
		return fetches.getOrDefault(n, 0);
	}

	/** Adds the meeting fields to a new-style room's detail. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> meeting(Map<String, Object> answer) {
		Map<String, Object> data = (Map<String, Object>) answer.get("data");
		Map<String, Object> room = data == null ? null : (Map<String, Object>) data.get("listReturn");
		if (room != null && !"0".equals(room.get("isnewlive"))) {
			String base = api.url() + "live/";
			room.put("liveConfirm", base + "join?");
			room.put("liveConfig", base + "config.xml?");
			room.put("livePPT", base + "slides/");
			room.put("livePwd", password(String.valueOf(room.get("liveId"))));
			room.put("liveSalt", salt);
		}
		return answer;
	}

	/** Serves path (the part after /live/). */
	void serve(HttpExchange ex, String path) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		if (path.equals("join")) {
			join(ex, query);
		} else if (path.equals("config.xml")) {
			int port = rtmp().port();
			send(ex, "text/xml", "<config><application uri=\"rtmp://127.0.0.1/live\" host=\"" + api.url() + "live/enter\" port=\""
					+ port + "\"/><modules><module name=\"PhoneModule\" uri=\"" + rtmp().url("phone") + "\"/></modules></config>");
		} else if (path.equals("enter")) {
			send(ex, "text/xml", enter(session(ex)));
		} else if (path.startsWith("slides/")) {
			ApiServer.send(ex, 200, "image/png", picture(path.substring(7)));
		} else if (path.equals("upload")) {
			Map<String, String> p = new HashMap<>();
			ApiServer.parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			send(ex, "application/json; charset=utf-8", upload(p));
		} else if (path.startsWith("pic/")) {
			int n = Integer.parseInt(path.substring(4));
			fetches.merge(n, 1, Integer::sum);
			ApiServer.send(ex, 200, "image/jpeg", pictures.get(n - 1));
		} else {
			ApiServer.send(ex, 404, "text/plain", new byte[0]);
		}
	}

	/** Admits the user to a room that is live now: a session cookie and a page; otherwise a failed response. */
	private void join(HttpExchange ex, String query) throws IOException {
		Map<String, String> q = new HashMap<>();
		ApiServer.parseForm(query, q);
		String id = q.get("meetingID");
		// The checksum covers the query as sent (fullName still encoded) up to the checksum.
		String signed = "join" + query.substring(0, query.indexOf("&checksum=")) + salt;
		String failure = !ApiServer.digest("SHA-1", signed.getBytes(Charset.forName("GB2312"))).equals(q.get("checksum")) ? "checksumError"
				: !password(id).equals(q.get("password")) ? "invalidPassword"
				: !Integer.valueOf(3).equals(detail(id).get("nowStatus")) ? "notStarted" : null;
		if (failure != null) {
			send(ex, "text/xml", String.format(FAILED, failure));
			return;
		}
		String cookie = ApiServer.hex(16);
		sessions.put(cookie, new String[] { id, q.get("fullName"), "u" + (sessions.size() + 1) });
		ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + cookie + "; Path=/");
		send(ex, "text/html; charset=utf-8", "<html><body>joined</body></html>");
	}

	/** The session's meeting fields, as the room reads them. */
	private String enter(String[] s) {
		if (s == null)
			return String.format(FAILED, "noSession");
		String[][] fields = { { "fullname", s[1] }, { "confname", String.valueOf(detail(s[0]).get("title")) },
				{ "meetingID", s[0] }, { "externMeetingID", s[0] }, { "externUserID", s[2] }, { "internalUserID", s[2] },
				{ "conference", s[0] }, { "voicebridge", voiceBridge(s[0]) }, { "role", "VIEWER" }, { "room", s[0] } };
		StringBuilder xml = new StringBuilder("<response><returncode>SUCCESS</returncode>");
		for (String[] f : fields)
			xml.append('<').append(f[0]).append('>').append(f[1].replace("&", "&amp;").replace("<", "&lt;"))
					.append("</").append(f[0]).append('>');
		return xml.append("</response>").toString();
	}

	/** Stores a picture whose key is right: ret 0 and its address; otherwise ret 1. */
	private String upload(Map<String, String> p) {
		if (!ApiServer.md5("UPLOAD_SALT_PLACEHOLDER" + p.get("id")).equals(p.get("key")))
			return Json.write(Map.of("ret", 1, "msg", "签名错误"));
		pictures.add(Base64.getMimeDecoder().decode(p.get("image")));
		return Json.write(Map.of("ret", 0, "picurl", "/live/pic/" + pictures.size()));
	}

	/** The session the request's JSESSIONID cookie names, or null. */
	private String[] session(HttpExchange ex) {
		String cookies = ex.getRequestHeaders().getFirst("Cookie");
		if (cookies != null)
			for (String c : cookies.split(";"))
				if (c.trim().startsWith("JSESSIONID="))
					return sessions.get(c.trim().substring(11));
		return null;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> detail(String id) {
		Map<String, Object> data = (Map<String, Object>) liveInfo.handle(Map.of("live_id", id)).get("data");
		return data == null ? Map.of() : (Map<String, Object>) data.get("listReturn");
	}

	private String password(String id) {
		return passwords.computeIfAbsent(id, k -> ApiServer.hex(4));
	}

	/** A slide's page image or another picture: 320×240, one colour drawn from its name. */
	static byte[] picture(String name) throws IOException {
		BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 320; x++)
			for (int y = 0; y < 240; y++)
				image.setRGB(x, y, name.hashCode() & 0xFFFFFF);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, String type, String body) throws IOException {
		ApiServer.send(ex, 200, type, body.getBytes(StandardCharsets.UTF_8));
	}
}
