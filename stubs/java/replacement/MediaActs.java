// The media acts and routes of the local API replacement: the video key (getSewiseKey) and the video files, plain and encrypted.
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes one small video per id (an mp4 ftyp box, then an mdat box of bytes drawn from the id) and
 * serves it, with ranges, at video/&lt;id&gt; as it is, and at upload/&lt;id&gt;/&lt;first 6 hex
 * digits of the id's SHA-1&gt;.mp4 in the media host's encrypted layout: a prefix byte, the first
 * 256 bytes AES/CBC/PKCS5-encrypted (272 bytes) with the id's key and iv, then the rest as it is.
 * Only the ids stubs/data/media.json lists as encrypted have that layout and a key; each key and iv
 * is made on first use. The live rooms whose replay is such an id get it as their sewise source.
 */
final class MediaActs {

	/** Video ids kept encrypted. */
	private final List<Object> encrypted;
	/** Video id → {key (16 characters), iv (32 hex digits)}. */
	private final Map<String, String[]> keys = new ConcurrentHashMap<>();

	@SuppressWarnings("unchecked")
	MediaActs() throws IOException {
		encrypted = (List<Object>) Json.resource("media.json").get("encrypted");
	}

	void register(Map<String, ApiServer.Handler> acts, HttpServer http) {
		acts.put("getSewiseKey", this::sewiseKey);
		http.createContext("/video/", ex -> send(ex, video(ex.getRequestURI().getPath().substring(7))));
		http.createContext("/upload/", ex -> {
			String[] path = ex.getRequestURI().getPath().split("/");
			send(ex, path.length == 4 && encrypted.contains(path[2])
					&& path[3].equals(ApiServer.digest("SHA-1", path[2].getBytes(StandardCharsets.UTF_8)).substring(0, 6) + ".mp4") ? encrypt(path[2]) : null);
		});
	}

	/** sourceid: an encrypted video; data.sewise.key_iv: hex of "key|iv" encrypted with the halves of the request's token. */
	private Map<String, Object> sewiseKey(Map<String, String> p) {
		String id = p.getOrDefault("sourceid", "");
		if (!encrypted.contains(id))
			return ApiServer.answer(201, "视频不存在", null);
		String[] k = key(id);
		String token = p.get("token");
		byte[] keyIv = (k[0] + "|" + k[1]).getBytes(StandardCharsets.UTF_8);
		keyIv = aes(token.substring(0, 16).getBytes(StandardCharsets.UTF_8),
				token.substring(16).getBytes(StandardCharsets.UTF_8), keyIv, keyIv.length);
		return ApiServer.answer(100, "获取成功", Map.of("sewise", Map.of("key_iv", HexFormat.of().formatHex(keyIv))));
	}

	/** Whether that video id's replay is kept encrypted. */
	boolean encrypted(Object vid) {
		return encrypted.contains(vid);
	}

	/** The video of that id. */
	static byte[] video(String id) {
		byte[] v = new byte[6144];
		new Random(id.hashCode()).nextBytes(v);
		ByteBuffer.wrap(v).putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
				.put("isommp41".getBytes(StandardCharsets.US_ASCII)).putInt(v.length - 24)
				.put("mdat".getBytes(StandardCharsets.US_ASCII));
		return v;
	}

	/** The video of that id in the encrypted layout. */
	private byte[] encrypt(String id) {
		byte[] v = video(id);
		String[] k = key(id);
		byte[] head = aes(k[0].getBytes(StandardCharsets.US_ASCII), HexFormat.of().parseHex(k[1]), v, 256);
		return ByteBuffer.allocate(1 + head.length + v.length - 256).put((byte) 1).put(head).put(v, 256, v.length - 256)
				.array();
	}

	private String[] key(String id) {
		return keys.computeIfAbsent(id, i -> new String[] { ApiServer.hex(8), ApiServer.hex(16) });
	}

	/** AES/CBC/PKCS5Padding encryption of the first len bytes. */
	private static byte[] aes(byte[] key, byte[] iv, byte[] data, int len) {
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			return c.doFinal(data, 0, len);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}


	/** The bytes (null: 404), or the range "bytes=a-" / "bytes=a-b" asked (206); HEAD answers the length only. */
	private static void send(HttpExchange ex, byte[] body) throws IOException {
		try {
			if (body == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			String range = ex.getRequestHeaders().getFirst("Range");
			Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
			int from = 0, to = body.length - 1;
			if (m.matches()) {
				from = Integer.parseInt(m.group(1));
				to = m.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(m.group(2)));
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
			}
			if (from > to) {
				ex.sendResponseHeaders(416, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Type", "video/mp4");
			ex.getResponseHeaders().set("Accept-Ranges", "bytes");
			int code = m.matches() ? 206 : 200;
			if (ex.getRequestMethod().equals("HEAD")) {
				ex.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
				ex.sendResponseHeaders(code, -1);
				return;
			}
			ex.sendResponseHeaders(code, to - from + 1);
			ex.getResponseBody().write(body, from, to - from + 1);
		} finally {
			ex.close();
		}
	}
}
