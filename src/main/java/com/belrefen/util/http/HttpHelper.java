/*
 * Wraps HttpURLConnection for GET, POST (url-encoded or multipart) and streamed file downloads,
 * keeping the live connection and output stream in fields so cancel() on another thread can close
 * them through CloseTask. Parameters and an ExtraWriter are set beforehand and apply to the next
 * request; bodies are read only on HTTP 200, other statuses giving null bytes or a false download
 * result. Each request clears the cancel flag at its start, and the read loops check it between
 * chunks.
 */
package com.belrefen.util.http;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

public class HttpHelper {

	private Map<String, String> params;
	private ExtraWriter extraWriter;
	private int responseCode;
	private int connectTimeout = 10000, readTimeout = 10000;
	private String charset = "UTF-8";
	private String userAgent = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.80 Safari/537.36";
	private String boundary;
	/**
	 * Package-visible so CloseTask can flush, close and null them.
	 */
	OutputStream output;

	HttpURLConnection connection;
	/**
	 * Set by cancel(); read by the chunk loops in readStream, download and the multipart field
	 * writer.
	 */
	private boolean cancelled = false;

	private String appendQuery(String url, Map<String, String> params)
			throws UnsupportedEncodingException {

		// Example: url "a?x=1" with {y: "2"} becomes "a?x=1&y=2"; an empty url gets no separator,
		// and null params still leave a trailing ? or &.
		StringBuffer sb = new StringBuffer(url);

		if (!TextUtils.isEmpty(url)) {

			if (url.contains("?")) {
				sb.append("&");
			} else {
				sb.append("?");
			}
		}
		sb.append(buildQuery(params));
		return sb.toString();
	}

	private byte[] readStream(InputStream in) throws IOException {

		int count = 0;
		byte[] data = null;
		if (in != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int length = 8192;
			byte[] buffer = new byte[length];
			// A cancel stops the loop between chunks and returns only the bytes read so far; a
			// null stream gives null.
			while (!this.cancelled && (count = in.read(buffer, 0, length)) > 0) {
				baos.write(buffer, 0, count);
			}

			data = baos.toByteArray();
			baos.close();
		}
		return data;
	}

	private String buildQuery(Map<String, String> params)
			throws UnsupportedEncodingException {
		StringBuffer buffer = new StringBuffer();
		String value;
		if (params != null) {
			for (String k : params.keySet()) {
				// Empty keys are skipped; null values are written as empty, others are trimmed and
				// then encoded in charset.
				if (TextUtils.isEmpty(k)) {
					continue;
				}
				value = params.get(k);
				if (value == null) {
					value = "";
				} else {
					value = URLEncoder.encode(value.trim(), this.charset);
				}
				buffer.append(k).append("=").append(value).append("&");
			}
			String result = buffer.toString();
			if (result.endsWith("&")) {
				result = result.substring(0, result.length() - 1);
			}
			return result;
		} else {
			return "";
		}

	}

	private void closeAsync() {
		// Closing runs on a separate thread, so the caller does not wait for flush, close or
		// disconnect.
		new Thread(new CloseTask(this)).start();
	}

	public final HttpHelper setConnectTimeout(int connectTimeout) {
		// Values under 3000 ms are raised to 3000; for example 500 becomes 3000.
		this.connectTimeout = connectTimeout < 3000 ? 3000 : connectTimeout;
		return this;
	}

	public final HttpHelper setExtraWriter(ExtraWriter extraWriter) {
		this.extraWriter = extraWriter;
		return this;
	}

	public final HttpHelper setParams(Map<String, String> params) {
		this.params = params;
		return this;
	}

	public final String fetchString(String addr) throws IOException {
		byte[] data = fetchBytes(addr);
		return data == null ? "" : new String(data, charset);
	}

	public final void cancel() {
		cancelled = true;
		closeAsync();
	}

	/** 写表单参数名称和值，中间不能随便加\r\n */
	public final void writeFormField(String key, String value)
			throws IOException {
		// Needs output already open, as during postBytes or an ExtraWriter. Each field opens with
		// CRLF and the boundary line, and the value has no trailing CRLF because the next part or
		// the closing boundary starts with one.
		value = TextUtils.isEmpty(value) ? "" : value;
		StringBuilder sb = new StringBuilder();
		sb.append("\r\n").append("--").append(boundary).append("\r\n");
		sb.append("Content-Disposition: form-data;")
				.append("name=\"" + key + "\"").append("\r\n").append("\r\n");
		sb.append(value);
		output.write(sb.toString().getBytes());
	}

	public boolean download(String url, File target, DownloadListener listener) {
		// Resets the cancel flag, so a cancel made before this call has no effect.
		this.cancelled = false;
		if (listener != null) {
			listener.onStart();
		}
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			// Requests an uncompressed body so byte counts can be compared with the reported
			// length.
			connection.setRequestProperty("Accept-Encoding", "identity");
			connection.setDefaultUseCaches(true);
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.connect();
			responseCode = connection.getResponseCode();
			long total = connection.getContentLength();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				if (target.exists()) {
					target.delete();
				}
				int count = 0;
				int length = 8192;
				byte[] bufs = new byte[length];
				FileOutputStream fos = new FileOutputStream(target);
				InputStream is = connection.getInputStream();
				long current = 0;
				// A cancel ends the loop early; the partial file stays on disk and the cancel
				// branch below reports it.
				while (!this.cancelled && (count = is.read(bufs, 0, length)) > 0) {
					fos.write(bufs, 0, count);
					current += count;
					if (listener != null) {
						listener.onProgress(current, total);
					}
				}
				fos.flush();
				fos.close();
				is.close();
			} else {
				if (listener != null) {
					listener.onError(new Exception(
							"Network response code error and response code is "
									+ responseCode));
				}
				return false;
			}

			// Returns true only for a finished, uncancelled download; a non-200 status returns
			// false after onError.
			if (this.cancelled) {
				if (listener != null) {
					listener.onCancel();
				}
			} else {
				if (listener != null) {
					listener.onSuccess();
				}
			}
			return !this.cancelled;
		} catch (Exception e) {
			if (listener != null) {
				// An exception after cancel, such as a read failing once CloseTask disconnected,
				// is reported as a cancel rather than an error.
				if (this.cancelled) {
					listener.onCancel();
				} else {
					listener.onError(e);
				}
			}
		}
		return false;
	}

	public final HttpHelper setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout < 3000 ? 3000 : readTimeout;
		return this;
	}

	public final byte[] fetchBytes(String addr) throws IOException {
		this.cancelled = false;
		// GET sends the parameters in the query string.
		String url = appendQuery(addr, params);
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("GET");
		connection.setDefaultUseCaches(true);
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.setRequestProperty("Content-type", "text/html");
		connection.setRequestProperty("Accept-Charset", charset);
		connection.setRequestProperty("Charset", charset);
		connection.setRequestProperty("User-Agent", userAgent);
		connection.connect();
		responseCode = connection.getResponseCode();
		byte[] data = null;
		InputStream in;
		if (responseCode == HttpURLConnection.HTTP_OK) {
			in = connection.getInputStream();
			data = readStream(in);
			in.close();
		}
		// Releases the connection on a background CloseTask once the body is read.
		closeAsync();
		return data;
	}

	public final String postString(String url) throws IOException {
		byte[] data = postBytes(url);
		return data == null ? "" : new String(data, charset);
	}

	public final byte[] postBytes(String url) throws IOException {
		this.cancelled = false;
		// A fresh random boundary per request, used only when an ExtraWriter makes the body
		// multipart.
		boundary = UUID.randomUUID().toString();
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		
		connection.setDefaultUseCaches(false);
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.setDoOutput(true);
		connection.setRequestProperty("Connection", "Keep-Alive");
		connection.setRequestProperty("Accept-Charset", charset);
		connection.setRequestProperty("Charset", charset);
		connection.setRequestProperty("User-Agent", userAgent);
		
		// Without an ExtraWriter the body is the url-encoded query, e.g. "a=1&b=2"; with one it is
		// multipart: each parameter as a field, then writeExtra, then the closing boundary.
		if (extraWriter == null) {
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			this.output = connection.getOutputStream();
			String params = buildQuery(this.params);
			if (!TextUtils.isEmpty(params)) {
				output.write(params.getBytes());
			}
		} else {
			connection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			output = connection.getOutputStream();
			if (this.params != null) {
				for (String key : this.params.keySet()) {
					// After a cancel the remaining fields and writeExtra are skipped, but the
					// closing boundary is still written.
					if (TextUtils.isEmpty(key) || this.cancelled) {
						continue;
					}
					writeFormField(key, this.params.get(key));
				}
			}
			if (!this.cancelled) {
				extraWriter.writeExtra();
			}
			output.write(("\r\n--" + boundary + "--\r\n").getBytes());
			output.flush();
			output.close();
		}
		responseCode = connection.getResponseCode();
		byte[] data = null;
		InputStream in;
		if (responseCode == HttpURLConnection.HTTP_OK) {
			in = connection.getInputStream();
			data = readStream(in);
			in.close();
		}
		closeAsync();
		return data;
	}

}
