/*
 * Runs the room's presentation and chat connection on a background thread. doWork connects with
 * settings from MeetingConfig and polls until the connection succeeds or fails. It then asks for
 * the chat history and joins the presentation shared object; a sync on that object triggers a
 * getPresentationInfo call whose reply lands in onResult(Object). The thread waits until the
 * status handler is closed, by a failure report or by disconnect, then tears everything down and
 * reports status 17.
 */
package com.belrefen.zhibo.command;

import com.e.d.ResponseCallback;
import com.e.d.d.SharedObject;
import com.e.d.d.SharedObjectChange;
import com.e.d.d.RemoteSharedObjectListener;
import com.e.d.d.NetConnection;
import com.e.d.d.RemoteSharedObject;
import com.belrefen.util.task.TaskListener;
import com.belrefen.zhibo.audio.ConnectListener;
import com.belrefen.zhibo.audio.ConnectionStatusHandler;
import com.belrefen.zhibo.message.ChatMessage;
import com.belrefen.zhibo.message.MeetingConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The room's connection. The server calls the public methods named in commandNameList: chat
 * messages and the history go to config's history and pending lists (status 9), a page or
 * presentation change to config's page (status 19).
 */
public final class PresentationCommand extends BaseCommand implements
	ResponseCallback, RemoteSharedObjectListener, ConnectListener {

	/**
	 * The names of the server-callable methods, handed to the base class as commandNames.
	 */
	private static final String[] commandNameList = {
		"WhiteboardChangePageCommand",
		"WhiteboardChangePresentationCommand",
		"ChatReceivePublicMessageCommand",
		"ChatRequestMessageHistoryReply" ,
		"PresentationCursorUpdateCommand" };

	private RemoteSharedObject presentSo;

	public PresentationCommand(TaskListener l, short handleType, MeetingConfig config) {
		super(l, handleType);
		this.config = config;
		this.commandNames = commandNameList;
	}

	/**
	 * Needs rpcClient connected; syncs on the object arrive in onSync, and this object is its
	 * client.
	 */
	private void connectPresentSo() {
		presentSo = new RemoteSharedObject("presentSOService");
		presentSo.addSharedObjectListener(this);
		presentSo.setClient(this);
		presentSo.connect(rpcClient, "presentSOService");
	}

	private void registerListeners() {
	}

	private void requestChatHistory() {
		// No callback is passed; the history comes back as a server call to
		// ChatRequestMessageHistoryReply.
		rpcClient.call("chat.sendPublicChatHistory", null, new Object[0]);
	}

	@Override
	public void onConnected() {

	}

	@Override
	public void onSync(SharedObject source, List events) {
		Iterator it = events.iterator();
		SharedObjectChange sce;
		while (it.hasNext()) {
			sce = (SharedObjectChange) it.next();
			// Each change with code 0 asks the server for the current presentation, so several
			// such changes in one sync send several requests.
			switch (sce.code) {
			case 0:
				// Passing this routes the reply to onResult(Object result).
				rpcClient.call("presentation.getPresentationInfo", this,
					new Object[0]);
				break;
			case 1:

				break;
			case 2:

				break;
			default:

			}
		}
	}

	@Override
	public void onStatus(
		SharedObject source, Map values) {

	}

	@Override
	public void onResult(Object result) {
		// The reply must be a map whose "presentation" entry has the form showPage reads, or the
		// casts throw.
		Map presentationInfo = (Map) result;

		showPage((Map) presentationInfo.get("presentation"));
	}

	/** The server turned the page; the map is the presentation as getPresentationInfo gives it. */
	public void WhiteboardChangePageCommand(Map presentation) {
		showPage(presentation);
	}

	/** The server showed another presentation, in the same form. */
	public void WhiteboardChangePresentationCommand(Map presentation) {
		showPage(presentation);
	}

	/** A chat message of the room, this user's own included. */
	public void ChatReceivePublicMessageCommand(Map message) {
		addMessage(message);
		notifyStatus((short) 9);
	}

	/** The room's chat so far, the answer to chat.sendPublicChatHistory. */
	public void ChatRequestMessageHistoryReply(Object[] messages) {
		for (int i = 0; i < messages.length; i++) {
			addMessage((Map) messages[i]);
		}
		// Status 9 is sent once after the whole batch, not per message.
		notifyStatus((short) 9);
	}

	private void addMessage(Map m) {
		// Each field is cast to String, so a value of another type throws ClassCastException;
		// absent keys give null fields.
		ChatMessage message = new ChatMessage((String) m.get("message"),
			(String) m.get("fromUserID"), (String) m.get("chatType"),
			(String) m.get("fromUsername"), (String) m.get("fromUserRole"),
			(String) m.get("fromTime"));
		// Each message goes to both lists: history keeps it, and pending holds it until
		// clearPending is called.
		config.history.add(message);
		config.pending.add(message);
	}

	private void showPage(Map object) {
		// Server slides count from 0 and stored pages from 1, so slide 0 becomes page 1. A missing
		// entry throws NullPointerException, and a non-number throws NumberFormatException.
		int page = Integer.parseInt(object.get("slide").toString()) + 1;
		String ppt = object.get("currentPresentation").toString();

		config.setPage(ppt, page);
		// pageInfo is not null here because setPage creates it when needed.
		config.pageInfo.total = Integer.parseInt(object.get("totalSlides").toString());
		if (null != listener) {
			listener.onStatus((short) 0, (short) 19);
		}

	}

	@Override
	public void onResult(Map values) {

	}

	@Override
	public void onFailed() {

	}

	/**
	 * Does nothing before doWork has created the connection or after it has cleared it.
	 */
	public void sendPublicMessage(Object msg) {
		if (null != rpcClient) {
			rpcClient.call("chat.sendPublicMessage", null, new Object[] { msg });
		}
	}

	@Override
	public void doWork() {

		// The handler's closed flag ends both wait loops below, and this object receives its
		// onConnected and onFailed calls.
		statusListener = new ConnectionStatusHandler(this);
		rpcClient = new NetConnection();
		rpcClient.addStatusListener(statusListener);
		rpcClient.setClient(this);

		String url = config.buildUrl();

		// Arguments come from params by index, so setParams must have run with an array that
		// reaches index 9.
		rpcClient
			.connect(url, config.getParam(0), config.getParam(8), config.getParam(9),
				config.getParam(7), Boolean.valueOf(false),
				config.getParam(4), config.getParam(5),
				Boolean.valueOf(false), Boolean.valueOf(true));

		// Polls every 100 ms until rpcClient.isConnected() is true or a failure report closes the handler.
		while (!rpcClient.isConnected() && !statusListener.closed) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		}

		// Set up only after a successful connection; on failure both loops are skipped and the
		// thread goes straight to teardown.
		if (!statusListener.closed) {
			requestChatHistory();
			connectPresentSo();

			registerListeners();
		}

		// Keeps the thread alive while server calls arrive, until disconnect or a failure report
		// sets closed.
		while (!statusListener.closed) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		}

		// After this, sendPublicMessage does nothing.
		rpcClient.close();
		rpcClient = null;

		disconnect();
		statusListener = null;
		config = null;

		if (null != listener) {
			// Status 17 reports that the connection has ended, after a failure or a disconnect
			// alike.
			listener.onStatus((short) 0, (short) 17);
		}

		listener = null;
	}

	/**
	 * Closing the handler ends doWork's wait loop, which does the rest of the teardown; presentSo
	 * is null if the connection never got that far.
	 */
	public void disconnect() {

		if (null != statusListener) {
			statusListener.close();
		}

		if (null != presentSo) {
			presentSo.close();
			presentSo = null;
		}
	}
}
