/*
 * Wraps Apache HttpClient for HEAD, GET and POST requests. Each request builds its own client
 * through newClient, so nothing persists between calls; cookies travel only through the list a
 * caller passes to the cookie methods. Success means status 200 or 206, as judged by isSuccess.
 * Each method catches its exceptions and returns 0 or null instead. The String variants decode, as
 * UTF-8, the bytes fetched by the byte-array variants.
 */
package com.belrefen.util.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * http 请求操作
 */
public final class HttpUtil {

	/***
	 * 获取目标文件长度
	 * 
	 * @param uri
	 * @return
	 */
	public final static long getContentLength(String uri) {
		HttpHead hh = new HttpHead(uri);
		DefaultHttpClient client = newClient();
		// Stays 0 when the request fails, the status is not 200 or 206, the header is absent, or
		// its value does not parse as a long.
		long l = 0;
		try {
			HttpResponse response = client.execute(hh);
			if (isSuccess(response)) {
				Header[] headers = response.getAllHeaders();
				for (int i = 0; i < headers.length; i++) {
					// Header names are matched in any case, as HTTP defines them.
					if (headers[i].getName().equalsIgnoreCase("Content-Length")) {
						l = Long.parseLong(((Header) headers[i]).getValue());
						break;
					} else {
						continue;
					}
				}
			}
		} catch (Exception e) {
		}
		return l;
	}

	/**
	 * 以multipart方式提交数据
	 * 
	 * @param uri
	 * @param data
	 * @return
	 */
	public final static String postMultipart(String uri, byte[] data) {
		String s = null;
		try {
			ByteArrayEntity request = new ByteArrayEntity(data);
			// The data is sent unchanged, so the caller must already have framed its parts with
			// this exact boundary string.
			request.setContentType("multipart/form-data; boundary=-----------------GDE7HU56IOR5IO");
			HttpPost post = new HttpPost(uri);
			post.setEntity(request);
			HttpResponse response = newClient().execute(post);

			if (isSuccess(response)) {
				HttpEntity rEntity = response.getEntity();
				// Text is decoded with the charset the response declares, or the library default
				// when none is given.
				s = EntityUtils.toString(rEntity);
			}
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Each map entry becomes a request header; values are cast to String, so a non-String value
	 * throws.
	 */
	private final static HttpGet createGet(String uri, HashMap headers) {
		HttpGet g = new HttpGet(uri);
		if (headers != null) {
			Set<String> keys = headers.keySet();
			for (String key : keys) {
				g.addHeader(key, (String) headers.get(key));
			}
		}

		return g;
	}

	/**
	 * 返回设置了连接和读取超时的client
	 * 
	 * @return
	 */
	public final static DefaultHttpClient newClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		// Both timeouts are 30000 milliseconds: one for connecting and one for waiting on data.
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		return client;
	}

	/**
	 * 判断是否成功
	 * 
	 * @param response
	 * @return
	 */
	public final static boolean isSuccess(HttpResponse response) {
		if (response != null) {
			int code = response.getStatusLine().getStatusCode();
			// Partial content counts as success too.
			return (code == HttpStatus.SC_OK || code == HttpStatus.SC_PARTIAL_CONTENT);
		}
		return false;
	}

	/**
	 * get 请求有cookie
	 * 
	 * @param uri
	 * @param cookies
	 * @return
	 */
	public final static byte[] fetchWithCookies(String uri, List cookies) {
		HttpGet g = createGet(uri, null);

		if (cookies != null && cookies.size() > 0) {
			StringBuilder cs = new StringBuilder();
			for (int i = 0; i < cookies.size(); i++) {
				// Cookies are joined into one header as name=value pairs, each followed by a
				// semicolon, e.g. a=1;b=2;.
				cs.append(((Cookie) cookies.get(i)).getName()).append('=')
						.append(((Cookie) cookies.get(i)).getValue())
						.append(';');
			}
			g.addHeader("cookie", cs.toString());
		}

		DefaultHttpClient client = newClient();

		byte[] b = null;
		try {
			HttpResponse response = client.execute(g);
			if (HttpUtil.isSuccess(response)) {
				b = EntityUtils.toByteArray(response.getEntity());

				if (cookies != null) {
					// This fresh client's store holds only cookies the server set during this
					// request, since those sent above went in a raw header. They are appended to
					// the caller's list in place; addAll keeps a repeated name twice.
					List newCookies = client.getCookieStore().getCookies();
					if (newCookies != null && 0 < newCookies.size()) {
						cookies.addAll(newCookies);
					}
				}
			}
		} catch (Exception e) {
		}
		return b;
	}

	/**
	 * post a form
	 * 
	 * @param uri
	 * @param params
	 * @return
	 */
	public final static byte[] postForm(String uri, Map params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// params must not be null: keySet is called outside the try, so the exception reaches the
		// caller. Values are cast to String.
		Set<String> keys = params.keySet();
		for (String key : keys) {
			nameValuePairs
					.add(new BasicNameValuePair(key, (String) params.get(key)));
		}

		byte[] b = null;
		try {
			DefaultHttpClient client = HttpUtil.newClient();

			HttpPost post = new HttpPost(uri);
			// The form body is URL-encoded as UTF-8.
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

			HttpResponse response = client.execute(post);
			if (HttpUtil.isSuccess(response)) {
				b = EntityUtils.toByteArray(response.getEntity());
			}

		} catch (Exception e) {
		}
		return b;
	}

	/**
	 * get 请求 有cookie 返回string
	 * 
	 * @param uri
	 * @param cookies
	 * @return
	 */
	public final static String getStringWithCookies(String uri, List cookies) {
		String s = null;
		byte[] b = fetchWithCookies(uri, cookies);
		try {
			if (b != null) {
				// A null fetch result, from failure or a non-success status, gives null here too.
				s = new String(b, 0, b.length, "utf-8");
			}
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * post form return string
	 * 
	 * @param uri
	 * @param params
	 * @return
	 */
	public final static String postFormString(String uri, Map params) {
		String s = null;
		byte[] b = HttpUtil.postForm(uri, params);
		try {
			if (b != null) {
				s = new String(b, 0, b.length, "utf-8");
			}
		} catch (Exception e) {
		}
		return s;
	}
}
