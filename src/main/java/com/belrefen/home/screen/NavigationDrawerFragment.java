/*
 * Shows the subject menu inside a navigation drawer and applies the picked subject. initData marks
 * the current subject by matching the name stored in RequestBuilder against
 * DensityUtils.subjectList. onMenuSelected closes the drawer, stores the picked entry's state and
 * message as the subject id and name, and notifies the listener with state 243.
 */
package com.belrefen.home.screen;

import android.annotation.SuppressLint;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.belrefen.account.data.StatusInfo;
import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.home.view.MenuListener;
import com.belrefen.home.view.MenuView;
import com.belrefen.util.ui.callback.StateCallback;
import com.ixberix.weikecpa.R;
import com.ixberix.weikecpa.TransparentActivity;

@SuppressLint("ValidFragment")
public class NavigationDrawerFragment extends BaseFragment implements
		MenuListener {

	private MenuView menuView;
	private StateCallback listener;

	private DrawerLayout drawer;
	private boolean hasSelection;

	public NavigationDrawerFragment(DrawerLayout drawerLayoutLayout
			) {

		drawer = drawerLayoutLayout;
	}

	
	

	@Override
	public void initData() {
		
		super.initData();

		menuView = (MenuView) contentView.findViewById(R.id.drawer_menu);

		// The menu listener is attached only when an entry matches, so if no entry's message
		// equals the stored name, the menu gets no listener from this fragment.
		String current = RequestBuilder.getInstance(activity).getSubjectName();
		for (int i = 0; i < DensityUtils.subjectList.size() ; i++) {
			
			
			if (current.equals(
					((StatusInfo) DensityUtils.subjectList.get(i)).getMessage())) {
				menuView.setMenuListener(this).setCurrentPosition(i);
			}

		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.drawer_list;
	}


	@Override
	public void onClick(View v) {

	}

	

	@Override
	public void onMenuSelected(int position) {
		drawer.closeDrawer(Gravity.LEFT);
		StatusInfo info = (StatusInfo) DensityUtils.subjectList.get(
				position);
		
		if(info != null){
		
		int lastId = RequestBuilder.getInstance(activity).getSubjectId();
			
		// hasSelection starts false, so the first call never opens TransparentActivity. Later
		// calls open it with code 3522 only when the id changes: for example, going from 5 to 7
		// opens it, but going from 5 to 5 does not.
		if (hasSelection && lastId != info.getState()) {
			TransparentActivity.start(activity,
					(short) 3522);
		}
		hasSelection = true;

		RequestBuilder.getInstance(activity).setSubjectId(info.getState());
		RequestBuilder.getInstance(activity).setSubjectName(info.getMessage());

		if (listener != null) {
			listener.onStateChanged((short) 243);
		}

			com.umeng.a.b.a(activity, "chooseSubject");
		}
	}

	public void setListener(StateCallback listener) {
		
		this.listener = listener;
	}

}
