/*
 * Lets the user pick one value for the knowledge-point option whose index sits in
 * PickPointFragment.optionType. That index selects the title, the string-array resource of choices
 * and the slot in options, which holds the current choice and receives the new one.
 */
package com.belrefen.tiku.chapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.OptionAdapter;

/**
 * Picks one value of the knowledge-point paper option PickPointFragment.optionType; the choice
 * goes into PickPointFragment.options and the screen closes.
 */
public class SelectorFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener {

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_selector;
	}

	@Override
	public void initData() {
		int type = PickPointFragment.optionType;
		createCloseButton();
		setTitle(PickPointFragment.OPTION_TITLES[type]);
		OptionAdapter adapter = new OptionAdapter(activity);
		adapter.setOptions(getResources().getStringArray(PickPointFragment.OPTION_ARRAYS[type]),
				PickPointFragment.options[type]);
		ListView list = (ListView) titleView.findViewById(R.id.lv_menu);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is stored as is, so it indexes the same string array the list was built
		// from.
		PickPointFragment.options[PickPointFragment.optionType] = position;
		finishActivity();
	}

	@Override
	public void onClick(View v) {
	}
}
