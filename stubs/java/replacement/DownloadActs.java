// The lesson files of the local API replacement: /download/<partpath> answers a video lesson's file, with Range for resumed downloads.
package replacement;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A lesson's file is made here: 16 KB per minute of its duration in stubs/data/course.json, bytes
 * drawn from a generator seeded with the partpath, so every request gets the same file. It is sent
 * 8 KB at a time at the pace of a slow link, so a download takes a while as it would on a phone;
 * the tests slow that pace further while they pause a download midway.
 */
final class DownloadActs {

	private static final int PER_MINUTE = 16 * 1024;
	private static final int STEP = 8 * 1024;
	static volatile long stepMillis = 40;
	/** partpath → duration in minutes, of the video missions (type 1). */
	private static final Map<String, Integer> MINUTES = new HashMap<>();

	static {
		try {
			Map<?, ?> seed = Json.resource("course.json");
			for (Object c : (List<?>) seed.get("courses"))
				for (Object chapter : (List<?>) ((Map<?, ?>) c).get("chapters"))
					for (Object o : (List<?>) ((Map<?, ?>) chapter).get("missions")) {
						Map<?, ?> m = (Map<?, ?>) o;
						if (((Number) m.get("missionType")).intValue() == 1)
							MINUTES.put((String) m.get("partpath"), ((Number) m.get("duration")).intValue());
					}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The file of that lesson, or 404; "Range: bytes=N-" answers 206 with the bytes from N. */
	static void serve(HttpExchange ex, String name) throws IOException {
		Integer minutes = MINUTES.get(name);
		if (minutes == null) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		byte[] file = new byte[minutes * PER_MINUTE];
		new Random(name.hashCode()).nextBytes(file);
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
		if (from >= file.length) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
			ex.sendResponseHeaders(416, -1);
			return;
		}
		ex.getResponseHeaders().set("Content-Type", "video/mp4");
		if (from > 0)
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
		ex.sendResponseHeaders(from > 0 ? 206 : 200, file.length - from);
		try (OutputStream out = ex.getResponseBody()) {
			for (int at = from; at < file.length; at += STEP) {
				out.write(file, at, Math.min(STEP, file.length - at));
				out.flush();
				Thread.sleep(stepMillis);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
