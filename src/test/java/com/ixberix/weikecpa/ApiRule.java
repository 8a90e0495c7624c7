package com.ixberix.weikecpa;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.tiku.adapter.ExamSession;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import replacement.ApiServer;

/**
 * Each test's API replacement, with the address setting pointed at it, and no subject list, exam
 * session or student left from the test before.
 */
public class ApiRule extends ExternalResource {

	ApiServer server;

	@Override
	protected void before() throws Exception {
		server = ApiServer.start();
		ApiConfig.url = server.url();
		DensityUtils.subjectList = null;
		ExamSession.getInstance().reset();
		UserInfo.getInstance().clear(RuntimeEnvironment.getApplication());
	}

	/** Starts the server again at another address, so the sessions it knew are gone. */
	void restart() throws Exception {
		server.stop();
		server = ApiServer.start();
		ApiConfig.url = server.url();
	}

	@Override
	protected void after() {
		UserInfo.getInstance().clear(RuntimeEnvironment.getApplication());
		server.stop();
	}
}
