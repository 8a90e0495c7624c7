package com.e.d;

import java.io.Serializable;

/**
 * RTMP URL.
 *
 */
public final class RtmpUrl implements Serializable {

	public final String protocol;
	public final String host;
	public final int port;
	public final String app;
	public final String instance;
	public final String scope;
	public final String parameters;

	/**
	 * Only protocol is required. A null host becomes "localhost", a port of zero or less becomes
	 * 1935, and a null app becomes "". Instance, scope and parameters may stay null.
	 */
	public RtmpUrl(String protocol, String host, int port, String app, String instance, String scope, String parameters) {
		if ( protocol == null)       		throw new IllegalArgumentException("Parameter 'protocol' is null");
		this.protocol = protocol;
		this.host = (host != null)? host : "localhost";
		this.port = port > 0? port : 1935;
		this.app = (app != null)? app : "";
		this.instance = instance;
		this.scope = scope;
		this.parameters = parameters;
	}

	/**
	 * Parses URL string into URL object
	 * @param url URL string. It should have following format:
	 * <blockquote><b>protocol:[//host][:port]/app/[instance[/scope]][?parameters]</b></blockquote>
	 * Literal <i>host</i> corresponds to IP address or DNS name of server that should accept connection.
	 * Literal <i>port</i> corresponds to TCP/IP port of server that should accept connection.
	 * Literal <i>app</i> will be used as application name to be invoked on server.
	 * Literal <i>instance</i> will be used as application instance name to be invoked on server.
	 * Literal <i>parameters</i> will be passed to application instance.
	 * @return RtmpUrl object
	 * @throws IllegalArgumentException	If <strong>url</strong> argument has wrong format
	 */
	public static RtmpUrl parse(String url) {
		return parse(url, 1935);
	}

	/**
	 * Parses URL string into URL object
	 * @param url URL string. It should have following format:
	 * <blockquote><b>protocol:[//host][:port]/app/[instance[/scope]][?parameters]</b></blockquote>
	 * Literal <i>host</i> corresponds to IP address or DNS name of server that should accept connection.
	 * Literal <i>port</i> corresponds to TCP/IP port of server that should accept connection.
	 * Literal <i>app</i> will be used as application name to be invoked on server.
	 * Literal <i>instance</i> will be used as application instance name to be invoked on server.
	 * Literal <i>parameters</i> will be passed to application instance.
	 * @return RtmpUrl object
	 * @throws IllegalArgumentException	If <strong>url</strong> argument has wrong format
	 */
	public static RtmpUrl parse(String url, int defaultPort) {
		String host = null;
		int port = defaultPort;
		String app, instance = null, scope = null, parameters = null;
		// The query is split off first, so ':' or '/' inside the parameters never affects the
		// later searches.
		int p = url.indexOf('?');
		try {
			if (p >= 0) {
                parameters = url.substring(p + 1);
				url = url.substring(0, p);
            }

			// Search protocol marker ':'
			p = url.indexOf(':');
			// If there is no ':', p is -1 and substring throws, which the catch below turns into
			// IllegalArgumentException.
			String protocol = url.substring(0, p++);

			// If it is followed by double slash then definitely we have external server
			// Otherwise assume that we have local server (no host parameter)
			if (url.charAt(p) == '/' && url.charAt(p + 1) == '/') {
				// Search for port number marker
				p += 2;
				int t = url.indexOf(':', p);
				t = t >= 0? t : url.indexOf('/', p);
				int x = url.indexOf('/', p);
				if (t >= 0) {
					if (x >= 0) {
						t = Math.min(t, x);
					}
				}
				host = url.substring(p, t);
				p = t;
			}

			if (url.charAt(p) == ':') {
				p++;
				int t = url.indexOf('/', p);
				port = Integer.parseInt(url.substring(p, t));
				p = t;
			}

			url = url.substring(p);
			// The search starts at index 1 to skip the leading slash.
			int t = url.indexOf('/', 1);
			// The first else belongs to the inner if. "/live/inst/a/b" gives app "live", instance
			// "inst" and scope "/a/b". "/live" gives only app "live". A remainder with no leading
			// slash, as in "rtmp:live", becomes the app unchanged.
			if (url.startsWith("/"))
			 if (t >= 0) {
				app = url.substring(1, t);
				int x = url.indexOf('/', t + 1);
				if (x >= 0) {
					instance = url.substring(t + 1, x);
					scope = url.substring(x);
				} else {
					instance = url.substring(t + 1);
				}
			} else {
				app = url.substring(1);
			} else {
    			app = url;
			}

			return new RtmpUrl(		protocol,
									host,
									port,
									app,
									instance,
									scope,
									parameters);

		} catch (Exception e) {
        	// Every runtime failure above, including NumberFormatException and index errors, is
        	// reported as this single exception.
        	throw new IllegalArgumentException("Parameter url has wrong format. " +
				"Please use: 'protocol:[//host][:port]/app/[instance[/scope]][?parameters]' format");
		}
	}

	/**
	 * Returns URL string, relative to host part (i.e. doesn't include protocol, host and port)
	 * @return URL string, relative to host part
	 */
	public String toRelativeUrl() {
		// Protocol, host and port are left out and there is no leading slash. Scope is appended
		// without a separator because it keeps its own leading '/'. For example, app "live",
		// instance "i", scope "/a" and parameters "x=1" give "live/i/a?x=1".
		StringBuffer sb = new StringBuffer(128);
		sb.append(app);
		if(instance != null) {
			sb.append("/").append(instance);
			if (scope != null) {
				sb.append(scope);
			}
		}
		if (parameters != null) {
			sb.append("?").append(parameters);
		}
		return sb.toString();
	}

	@Override
	public boolean equals(Object object) {
		boolean isEqual = false;
		if (object != null) {
			if (object == this) {
				isEqual = true;
			} else if (object instanceof RtmpUrl) {
				RtmpUrl url = (RtmpUrl) object;
				// Comparison ignores case, and parameters are not compared. Host and app are never
				// null after construction.
				isEqual =
					protocol.equalsIgnoreCase(url.protocol) &&
					host.equalsIgnoreCase(url.host) &&
					port == url.port &&
					app.equalsIgnoreCase(url.app) &&
					(instance != null? instance.equalsIgnoreCase(url.instance) : url.instance == null) &&
					(scope != null? scope.equalsIgnoreCase(url.scope) : url.scope == null);
			}
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		// Only protocol and port are hashed, so URLs that differ only in host or path share a
		// hash.
		return ignoreCaseHash(protocol) + port;
	}

	private static int ignoreCaseHash(String s) {
		int h = 0;
		for (int i = 0; i < s.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		}
		return h;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(128);
		sb.append(protocol).append(":");
		if (host != null) {
			sb.append("//").append(host);
		}
		if(port > 0) {
			sb.append(":").append(port);
		}
		sb.append("/").append(app);
		if(instance != null) {
			sb.append("/").append(instance);
			if (scope != null) {
				sb.append(scope);
			}
		}
		if (parameters != null) {
			sb.append("?").append(parameters);
		}
		return sb.toString();
	}

}
