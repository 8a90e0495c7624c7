package com.ixberix.weikecpa;

import com.e.d.ResponseCallback;
import com.e.d.d.ClientContext;
import com.e.d.d.NetStatusListener;
import com.e.d.d.SharedObject;
import com.e.d.d.SharedObjectChange;
import com.e.d.d.RemoteSharedObjectListener;
import com.e.d.d.NetConnection;
import com.e.d.d.RemoteSharedObject;
import com.e.d.b.refs.ObjectTranslator;
import com.e.d.b.refs.ReferenceTableSet;
import com.media.protocol.amf0.AmfDataReader;
import com.media.protocol.amf0.AmfString;
import com.media.protocol.rtmp.message.InvokeMessage;
import com.media.protocol.rtmp.message.UserControlMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.rtmp.RtmpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The live room's RTMP client (com.e.d.d) against the local RTMP replacement. */
@RunWith(RobolectricTestRunner.class)
public class RtmpTest {

	private RtmpServer server;
	private NetConnection connection;
	/** The net status codes the connection reported. */
	private final List<Object> codes = new CopyOnWriteArrayList<>();

	/** Connects as the room does (PresentationCommand.doWork): a status listener, then url and the ten params. */
	@Before
	public void setUp() throws Exception {
		server = RtmpServer.start();
		connection = new NetConnection();
		connection.addStatusListener(new NetStatusListener() {
			@Override
			public void onNetStatus(ClientContext source, Map info) {
				codes.add(info.get("code"));
			}
		});
		connection.connect(server.url("live/room1"), "Student", "VIEWER", "room1", "70001", Boolean.valueOf(false), "u1", "i1",
				Boolean.valueOf(false), Boolean.valueOf(true));
		StartTest.waitFor(connection::isConnected);
	}

	@After
	public void tearDown() throws Exception {
		connection.close();
		server.stop();
	}

	/** The first message of a name the server got from a client. */
	static InvokeMessage received(RtmpServer server, String name) {
		for (Object message : server.received)
			if (message instanceof InvokeMessage && name.equals(((InvokeMessage) message).commandName))
				return (InvokeMessage) message;
		return null;
	}

	@Test
	public void connectSucceedsAndAnswersControlMessages() throws Exception {
		assertEquals(List.of("NetConnection.Connect.Success"), codes);
		InvokeMessage connect = received(server, "connect");
		assertEquals("live/room1", ((Map) connect.commandObject).get("app"));
		assertEquals(server.url("live/room1"), ((Map) connect.commandObject).get("tcUrl"));
		assertEquals(9, ((Object[]) connect.arguments).length);
		// The server's ping comes back as a ping response; the client's window size follows the success.
		StartTest.waitFor(() -> server.received.stream().anyMatch(r -> r instanceof UserControlMessage && ((UserControlMessage) r).eventType == 7)
				&& server.received.contains(131072));
	}

	@Test
	public void callGetsItsResultAndAnUnknownMethodFails() throws Exception {
		server.presentation.put("slide", 3);
		List<Object> results = new CopyOnWriteArrayList<>();
		ResponseCallback callback = new ResponseCallback() {
			@Override
			public void onResult(Object result) {
				results.add(result);
			}

			@Override
			public void onResult(Map result) {
				results.add(result);
			}
		};
		connection.call("presentation.getPresentationInfo", callback, new Object[0]);
		StartTest.waitFor(() -> results.size() == 1);
		Map presentation = (Map) ((Map) results.get(0)).get("presentation");
		assertEquals(3, presentation.get("slide"));
		assertEquals("default", presentation.get("currentPresentation"));

		connection.call("presentation.nothing", callback, new Object[0]);
		StartTest.waitFor(() -> results.size() == 2);
		assertEquals("NetConnection.Call.Failed", ((Map) results.get(1)).get("code"));
		assertTrue(connection.isConnected());
	}

	@Test
	public void sharedObjectChangeReachesTheListener() throws Exception {
		List<Integer> changes = new CopyOnWriteArrayList<>();
		RemoteSharedObject so = new RemoteSharedObject("presentSOService");
		so.addSharedObjectListener(new RemoteSharedObjectListener() {
			@Override
			public void onSync(SharedObject source, List list) {
				for (Object change : list)
					changes.add(((SharedObjectChange) change).code);
			}

			@Override
			public void onStatus(SharedObject source, Map status) {
			}
		});
		so.connect(connection, "presentSOService");
		StartTest.waitFor(() -> changes.contains(SharedObjectChange.CLEAR));
		server.change("presentSOService", "slide", 2);
		StartTest.waitFor(() -> changes.contains(SharedObjectChange.CHANGE));
		so.close();
	}

	@Test
	public void chatSizedNotifyArrivesAtTheServer() throws Exception {
		Map<String, Object> message = new LinkedHashMap<>();
		message.put("message", "<rtf>\n<text>· " + "这一题选C，因为长期股权投资按成本法核算。".repeat(20) + "</text>\n<sprites>\n</sprites>\n</rtf>");
		message.put("chatType", "PUBLIC_CHAT");
		message.put("fromUsername", "Student");
		message.put("fromTime", "1700000000000");
		connection.call("chat.sendPublicMessage", null, new Object[] { message });
		StartTest.waitFor(() -> received(server, "chat.sendPublicMessage") != null);
		assertEquals(message, received(server, "chat.sendPublicMessage").arguments);
	}

	/**
	 * A notify carrying Chinese text under 65535 chars but over 65535 bytes in UTF-8 (a long pasted
	 * chat): it goes as an AMF0 long string whose length is its byte count, and as an XML document
	 * with its marker the same way. (Notifies the server does not answer, as its own answers are
	 * limited to 64 KB.)
	 */
	@Test
	public void longChineseTextArrivesWhole() throws Exception {
		String text = "<rtf>\n<text>· " + "这一题选C，因为长期股权投资按成本法核算。".repeat(1200) + "</text>\n</rtf>";
		connection.call("chat.draft", null, new Object[] { text });
		connection.call("chat.draftXml", null, new Object[] { new AmfString(text) });
		connection.call("chat.sendPublicChatHistory", null, new Object[0]);
		StartTest.waitFor(() -> received(server, "chat.sendPublicChatHistory") != null);
		assertEquals(text, received(server, "chat.draft").arguments);
		assertEquals(new AmfString(text), received(server, "chat.draftXml").arguments);
		assertTrue(connection.isConnected());
	}

	/**
	 * An AMF3 object of a class the client does not have, followed by a string: only the class
	 * knows its body's length, so the read fails instead of taking the rest from the wrong place.
	 */
	@Test
	public void unknownExternalizableFailsTheRead() throws Exception {
		byte[] name = "flex.messaging.messages.AcknowledgeMessageExt".getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { 0x11, 0x0A, 0x07, (byte) (name.length << 1 | 1) });
		out.write(name);
		out.write(new byte[] { 0x06, 0x03, 'x' });
		try {
			AmfDataReader.readTypedValueData(new DataInputStream(new ByteArrayInputStream(out.toByteArray())),
					new ReferenceTableSet(), new ObjectTranslator());
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void closeEndsTheConnection() throws Exception {
		StartTest.waitFor(() -> server.clients() == 1);
		connection.close();
		assertFalse(connection.isConnected());
		assertEquals("NetConnection.Connect.Closed", codes.get(codes.size() - 1));
		StartTest.waitFor(() -> server.clients() == 0);
	}
}
