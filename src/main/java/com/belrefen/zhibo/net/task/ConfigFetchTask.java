/*
 * Downloads an XML configuration in the background and writes the parsed values into the shared
 * MeetingConfig. The download uses the list held in config.messages. Afterwards the UI-thread step
 * reports code 2 to the listener. The result string is always null, so all output goes through
 * MeetingConfig fields and setKeys. The first application element supplies the base URL, room name
 * and port. Each module element whose name matches a pair in MeetingConfig.meetingParamNames
 * supplies one key.
 */
package com.belrefen.zhibo.net.task;

import android.os.AsyncTask;

import com.belrefen.common.util.Logger;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.http.HttpUtil;
import com.belrefen.zhibo.message.MeetingConfig;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ConfigFetchTask extends
		AsyncTask<Void, Void, String> {

	private ResultListener callback;
	private MeetingConfig config;

	public ConfigFetchTask(ResultListener callback, MeetingConfig config) {
		this.callback = callback;
		this.config = config;
	}

	@Override
	protected final String doInBackground(Void... args) {
		return fetchConfig(args);
	}

	@Override
	protected final void onPostExecute(String result) {
		onConfigFinished(result);
	}

	protected final String fetchConfig(Void... voids) {
		// The URL is config.roomId followed directly by the current time in milliseconds, with no
		// separator, so no two requests share a URL.
		StringBuilder url = new StringBuilder();
		url.append(config.roomId);
		url.append(System.currentTimeMillis());

		Logger.log(getClass().getSimpleName()
				+ " GetConfigTask 1 #" + '\n'
				+ url.toString());
		byte[] data = HttpUtil.fetchWithCookies(
				url.toString(),
				config.messages);
		try {
			// A failed download returns before parsing, but onPostExecute still runs, so the
			// listener gets code 2 even when nothing was read.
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
			NodeList modulesList = doc.getElementsByTagName("application");
			// This needs at least one application element with uri and host attributes. If either
			// is missing, the NullPointerException lands in the catch below and the later fields
			// keep their old values.
			Node module = modulesList.item(0);
			NamedNodeMap attrs = module.getAttributes();
			String paramName = null;
			String paramValue = null;
			Node node = attrs.getNamedItem("uri");
			config.baseUrl = node.getNodeValue();
			node = attrs.getNamedItem("host");
			config.roomName = node.getNodeValue();
			// If the attribute is absent, the port defaults to the string "443".
			node = attrs.getNamedItem("port");
			if (node == null)
				config.port = "443";
			else
				config.port = node.getNodeValue();
			NodeList params = null;
			if (doc.getElementsByTagName("modules") != null) {
				// This collects every module element in the document, wherever it sits.
				params = doc.getElementsByTagName("module");
				int paramCount = params.getLength();
				// meetingParamNames is a flat list of pairs: the even entry is a module name and
				// the odd entry is the attribute to read, so there is one key slot per pair. For
				// example, the pair at 4 and 5 fills slot 2.
				int nameLen = MeetingConfig.meetingParamNames.length;
				String[] metaKeys = new String[nameLen >> 1];
				for (int i = 0; i < paramCount; i++) {
					module = params.item(i);
					attrs = module.getAttributes();
					paramName = null;
					paramValue = null;
					node = attrs.getNamedItem("name");
					if (node != null) {
						paramName = node.getNodeValue();
					}
					if (paramName != null) {
						// Every pair is checked. A later module with the same name overwrites the
						// slot, and slots no module matched stay null.
						for (int j = 0; j < nameLen; j += 2) {
							if (paramName
									.equals(MeetingConfig.meetingParamNames[j])) {
								node = attrs
										.getNamedItem(MeetingConfig.meetingParamNames[j + 1]);
								if (node != null)
									paramValue = node.getNodeValue();
								// A matching module that lacks the attribute stores null, clearing
								// any value an earlier duplicate wrote.
								metaKeys[j >> 1] = paramValue;
							}
						}
					}
				}
				// setKeys is reached only if the whole loop finishes without an exception.
				config.setKeys(metaKeys);
			}
		} catch (Exception e) {
			// Parse errors are printed and swallowed. baseUrl, roomName and port may already have
			// been written by then.
			e.printStackTrace();
		}
		return null;
	}

	protected final void onConfigFinished(String result) {
		Logger.log(getClass().getSimpleName()
				+ " onPostExecute 1");
		if (callback != null) {
			callback.onResult((short) 2);
		}
		// Both references are dropped after reporting, so the finished task holds neither the
		// listener nor the config.
		callback = null;
		config = null;
		Logger.log(getClass().getSimpleName()
				+ " onPostExecute 2");
	}

}
