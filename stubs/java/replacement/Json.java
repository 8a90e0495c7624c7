// Minimal JSON reader/writer for the local API replacement: objects → Map, arrays → List, numbers → Long/Double.
package replacement;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses JSON text by recursive descent, with one cursor shared by the private reading methods.
 * Objects become insertion-ordered maps, arrays become lists, integers become Long and other
 * numbers become Double; write turns such values back into compact JSON.
 */
final class Json {

	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	static Object parse(String text) {
		return new Json(text).value();
	}

	/** The seed file /stubs/name on the class path, parsed. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> resource(String name) throws IOException {
		try (InputStream in = Json.class.getResourceAsStream("/stubs/" + name)) {
			if (in == null)
				throw new IOException("/stubs/" + name + " not on the class path");
			return (Map<String, Object>) parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Skips blanks; consumes c and answers true if it comes next. */
	private boolean next(char c) {
		while (Character.isWhitespace(s.charAt(i)))
			i++;
		if (s.charAt(i) != c)
			return false;
		i++;
		return true;
	}

	private void expect(char c) {
		if (!next(c))
			throw new IllegalArgumentException("expected " + c + " at " + i);
	}

	private Object value() {
		if (next('{')) {
			Map<String, Object> m = new LinkedHashMap<>();
			if (!next('}')) {
				do {
					String k = string();
					expect(':');
					m.put(k, value());
				} while (next(','));
				expect('}');
			}
			return m;
		}
		if (next('[')) {
			List<Object> l = new ArrayList<>();
			if (!next(']')) {
				do
					l.add(value());
				while (next(','));
				expect(']');
			}
			return l;
		}
		if (s.charAt(i) == '"')
			return string();
		for (String w : new String[] { "true", "false", "null" })
			if (s.startsWith(w, i)) {
				i += w.length();
				return w.equals("null") ? null : Boolean.valueOf(w);
			}
		int start = i;
		while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0)
			i++;
		String n = s.substring(start, i);
		// Only an optional minus sign followed by digits gives a Long: "12" gives Long 12, while
		// "12.0" and "1e3" give Double.
		return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : Double.valueOf(n);
	}

	private String string() {
		expect('"');
		StringBuilder b = new StringBuilder();
		for (char c; (c = s.charAt(i++)) != '"';) {
			if (c == '\\') {
				c = s.charAt(i++);
				if (c == 'u') {
					c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
					i += 4;
				} else if ("nrtbf".indexOf(c) >= 0) {
					c = "\n\r\t\b\f".charAt("nrtbf".indexOf(c));
				}
			}
			b.append(c);
		}
		return b.toString();
	}

	/** Writes Map, Iterable, String, Number, Boolean and null. */
	static String write(Object v) {
		StringBuilder b = new StringBuilder();
		write(v, b);
		return b.toString();
	}

	private static void write(Object v, StringBuilder b) {
		String sep = "";
		if (v instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				write(String.valueOf(e.getKey()), b.append(sep));
				write(e.getValue(), b.append(':'));
				sep = ",";
			}
			b.append('}');
		} else if (v instanceof Iterable) {
			b.append('[');
			for (Object o : (Iterable<?>) v) {
				write(o, b.append(sep));
				sep = ",";
			}
			b.append(']');
		} else if (v instanceof String) {
			b.append('"');
			for (char c : ((String) v).toCharArray()) {
				if (c == '"' || c == '\\')
					b.append('\\').append(c);
				else if (c < 0x20)
					b.append(String.format("\\u%04x", (int) c));
				else
					b.append(c);
			}
			b.append('"');
		} else {
			b.append(v); // Number, Boolean, null
		}
	}
}
