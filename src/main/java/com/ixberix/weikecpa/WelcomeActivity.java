/*
 * Runs the start-up screen. It fills DensityUtils.subjectList from the cached "wkSubjectList"
 * file, starts a SubjectListRequest, and shows GuideFragment or VersionFragment depending on the
 * "updateMessage" preference. enterApp runs both from onResult(241) and from the fragment's
 * onStateChanged, and moves on only when ready is set and the subject list is not empty, so the
 * order of the two does not matter. Back is consumed, so it cannot close this screen.
 */
package com.ixberix.weikecpa;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.belrefen.common.base.BaseActivity;
import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.home.request.SubjectListRequest;
import com.belrefen.home.screen.GuideFragment;
import com.belrefen.home.screen.VersionFragment;
import com.belrefen.storage.PrefUtil;
import com.belrefen.account.data.PlayTimeManager;
import com.belrefen.account.data.StatusInfo;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.crypto.FileUtil;
import com.belrefen.util.ui.callback.StateCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity implements ResultListener, StateCallback {

	private List subjects;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved fragments are not restored: onCreate builds the page again.
		super.onCreate(null);

		// The cache holds a JSON object whose "data" array has a subject_id and a name per entry.
		// Any parse error leaves DensityUtils.subjectList as it was.
		byte[] data = FileUtil.readFile(this, "wkSubjectList");

		if (data != null && data.length > 0) {
			try {
				String content = new String(data, 0, data.length, "utf8");
				JSONArray array = new JSONObject(content).getJSONArray("data");
				if (array != null && array.length() > 0) {
					subjects = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						StatusInfo info = new StatusInfo();
						// subject_id becomes the StatusInfo state and name becomes its message; an
						// entry with subject_id 3 gives state 3.
						info.setState(array.optJSONObject(i).optInt("subject_id"));
						info.setMessage(array.getJSONObject(i).getString("name"));
						subjects.add(info);
					}
					DensityUtils.subjectList = subjects;
					// After this only DensityUtils.subjectList holds the list; the field is
					// cleared.
					subjects = null;
				}
			} catch (Exception e) {
			}
		}

		PlayTimeManager.getInstance().setContext(this);

		loader = new SubjectListRequest(this, (short) 241, this);
		loader.start();

		setupContainer();

		transaction = getSupportFragmentManager().beginTransaction();
		BaseFragment fragment;
		// An "updateMessage" of 0, the default, shows the guide; any other value shows the version
		// screen.
		if (PrefUtil.getInt(this, "updateMessage", 0) == 0) {
			fragment = new GuideFragment(this);
		} else {
			fragment = new VersionFragment(this);
		}
		transaction.replace(R.id.main_container, fragment);
		transaction.commit();
	}

	private final void setupContainer() {
		FrameLayout container = new FrameLayout(this);
		container.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		container.setId(R.id.main_container);
		this.setContentView(container);
	}

	private FragmentTransaction transaction;
	private SubjectListRequest loader;

	/**
	 * 进入应用
	 */
	private boolean ready;

	private void enterApp() {

		if (DensityUtils.subjectList != null 
				&& DensityUtils.subjectList.size() > 0 && ready) {
			// Cleared first, so a second trigger, such as the request finishing after the
			// fragment, cannot open the next screen twice.
			ready = false;
			Rect rect = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			RequestBuilder builder = RequestBuilder.getInstance(this);
			// A saved subject id other than 0 goes straight to MainActivity; an id of 0 opens
			// OptionActivity with key 2996.
			if (builder.getSubjectId() != 0) {
				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				startActivity(intent);
				finish();
			} else {
				OptionActivity.start(this, (short) 2996);
				finish();
			}
		}
	}

	@Override
	public void onResult(short key) {
		// Only key 241, the request started in onCreate, is handled.
		switch (key) {

		case 241:

			enterApp();

			break;
		}
	}

	@Override
	public void onStateChanged(short state) {
		ready = true;
		enterApp();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
