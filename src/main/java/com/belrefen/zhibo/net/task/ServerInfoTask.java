/*
 * Downloads an XML document from config.roomName in the background, using config.messages for the
 * request. For each tag in MeetingConfig.meetingKeyNames it takes the text of the first matching
 * element and passes the array to setParams. config.roomName is set by ConfigFetchTask from the
 * host attribute, so that task's output feeds this one. Code 3 goes to the listener when done,
 * whatever the outcome.
 */
package com.belrefen.zhibo.net.task;

import android.os.AsyncTask;

import com.belrefen.util.http.ResultListener;
import com.belrefen.util.http.HttpUtil;
import com.belrefen.zhibo.message.MeetingConfig;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public final class ServerInfoTask extends
		AsyncTask<Void, Void, String> {

	private ResultListener callback;
	private MeetingConfig config;

	public ServerInfoTask(ResultListener callback, MeetingConfig config) {
		this.callback = callback;
		this.config = config;
	}

	@Override
	protected final String doInBackground(Void... args) {
		return fetchServerInfo(args);
	}

	@Override
	protected final void onPostExecute(String result) {
		onServerInfoFinished(result);
	}

	protected final String fetchServerInfo(Void... voids) {
		byte[] data = null;
		data = HttpUtil.fetchWithCookies(
				config.roomName,
				config.messages);
		try {
			// With no data, parsing is skipped and the config is left untouched.
			if (data == null) {
				return null;
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// keep the parser from loading external entities
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new ByteArrayInputStream(data));

			NodeList nodes = null;
			// metaValues runs parallel to meetingKeyNames: slot i holds the full text content of
			// the first element with that tag, or null if the tag is absent. Later duplicates are
			// ignored.
			int paraCount = MeetingConfig.meetingKeyNames.length;
			String[] metaValues = new String[paraCount];
			for (int i = 0; i < paraCount; i++) {
				nodes = doc.getElementsByTagName(MeetingConfig.meetingKeyNames[i]);
				if (nodes != null && nodes.getLength() > 0) {
					metaValues[i] = nodes.item(0).getTextContent();
				}
			}
			// This is reached only after a successful parse. Errors are swallowed without any log,
			// so the config stays unchanged while the listener still receives 3.
			config.setParams(metaValues);
		} catch (Exception e) {
		}
		return null;
	}

	protected final void onServerInfoFinished(String result) {
		if (callback != null) {
			callback.onResult((short) 3);
		}
		callback = null;
		// The references are dropped so the finished task keeps nothing alive.
		config = null;
	}

}
