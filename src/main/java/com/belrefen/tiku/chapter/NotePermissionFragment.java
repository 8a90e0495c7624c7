/*
 * Offers public or private for the note being edited as two radio buttons, preselected from
 * NoteEditFragment.isPublic. Picking one writes the choice back to that static field and closes
 * the screen.
 */
package com.belrefen.tiku.chapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.tiku.R;

public class NotePermissionFragment extends BaseTitleFragment implements
		RadioGroup.OnCheckedChangeListener {
	private RadioGroup permissionGroup;
	private RadioButton publicRadio;
	private RadioButton lockRadio;
	/**
	 * Stays false while initData presets a radio. The onCheckedChanged fired by that setChecked
	 * therefore neither changes the flag nor closes the screen.
	 */
	private boolean initialized = false;

	@Override
	public void initData() {

		createCloseButton();
		setTitle(R.string.tk_note_permiss_title);
		permissionGroup = (RadioGroup) titleView
				.findViewById(R.id.tk_note_permiss_group);
		permissionGroup.setOnCheckedChangeListener(this);
		publicRadio = (RadioButton) titleView
				.findViewById(R.id.tk_note_permiss_pub_radio);
		lockRadio = (RadioButton) titleView
				.findViewById(R.id.tk_note_permiss_lock_radio);

		if (NoteEditFragment.isPublic) {
			publicRadio.setChecked(true);
		} else {
			lockRadio.setChecked(true);
		}
		initialized = true;
	}

	@Override
	protected int getLayoutId() {

		return R.layout.tk_fm_note_permission;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch acts only after initialization, so only a real user choice saves and closes.
		if (checkedId == R.id.tk_note_permiss_pub_radio) {
			if (initialized) {
				NoteEditFragment.isPublic = true;
				finishActivity();
			}
		} else if (checkedId == R.id.tk_note_permiss_lock_radio) {
			if (initialized) {
				NoteEditFragment.isPublic = false;
				finishActivity();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gen_btn_topleft) {
			finishActivity();
		}
	}

}
