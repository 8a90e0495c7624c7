/*
 * Shows the user's live rooms in two swipeable tabs: rooms not yet started and ended rooms. Each
 * tab is a pull-to-refresh list with an empty view and a back-to-top label. Tab clicks, swipes and
 * refreshes all call loadRoomList, which keeps one MyLiveListTask at a time and records which tab
 * it serves. onResult then appends the returned rooms to that tab's gathered list and advances its
 * page number. The ended tab is first fetched only when it is first shown, and picking a room
 * stores it with ChatMessageManager and reports result 2.
 */
package com.belrefen.zhibo.live;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrefen.common.adapter.ViewPagerAdapter;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.base.EmptyView;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.ui.OnRefreshListener;
import com.belrefen.common.ui.PopupHelper;
import com.belrefen.common.ui.RefreshDirection;
import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.IndexCallback;
import com.belrefen.util.ui.view.MoreRadioBtnView;
import com.belrefen.zhibo.R;
import com.belrefen.zhibo.adapter.ChatMessageManager;
import com.belrefen.zhibo.adapter.LiveListAdapter;
import com.belrefen.zhibo.model.LiveRoom;
import com.belrefen.zhibo.roomlist.adapter.ChatMessageList;
import com.belrefen.zhibo.roomlist.request.MyLiveListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的直播
 */
public class MyLiveFragment extends BaseTitleFragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		OnRefreshListener,ResultListener,IndexCallback{

	private LiveListAdapter notStartAdapter, endAdapter;

	private SwipeRefreshLayout notStartRefresh, endRefresh;

	private ListView notStartList, endList;

	private EmptyView notStartListHelper, endListHelper;
	
	private TextView notStartTopText,endTopText;
	private MyLiveListTask loadTask;
	/**
	 * State values passed to the list task: "1" for rooms not yet started, "2" for ended rooms.
	 */
	private final String notStartType = "1",endType="2";
    /**
     * Which tab is visible; onRefresh uses it to choose which tab to reload.
     */
    private boolean onEndPage = false;
    /** Whether the running load is for the ended tab; its result goes to that tab. */
    private boolean loadingEndPage = false;
	/**
	 * Stays true until the ended tab is first shown; that first visit starts its initial load.
	 */
	private boolean endPageUnloaded = true;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.zb_fm_mylive;
	}
	
    private MoreRadioBtnView tabView;
	
	/**
	 * Containers handed to the load task; onRefresh replaces them with new empty ones before each
	 * request.
	 */
	private ChatMessageList notStartData=new ChatMessageList(),endData = new ChatMessageList();
	/**
	 * Next page to request for each tab; starts at 1 and rises by one after each successful data
	 * result.
	 */
	private int notStartPageNo=1,endPageNo=1;
	
	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private ArrayList pageViews;
	private int [] tabTitleIds = {R.string.my_live_not_start,R.string.my_live_end};
	
	/**
	 * Rooms gathered across pages for each tab; these lists, not the per-request containers, are
	 * what the adapters show.
	 */
	private List notStartItems = new ArrayList();
	private List endItems = new ArrayList();
	
	/**
	 * Inflates the same list layout twice, once per tab, and gives each its own adapter, refresh
	 * layout, empty view and back-to-top label. It then puts both pages in the pager and loads
	 * only the not-started tab.
	 */
	@Override
	public void initData() {
		super.initData();
		setTitle(R.string.mine_live);
		createCloseButton();
		
		View notStarttitle = LayoutInflater.from(getActivity()).inflate(R.layout.my_order_or_live_list, null);
		notStartListHelper = new EmptyView();
		notStartListHelper.bindListView(notStarttitle.findViewById(R.id.my_live_list));
		notStartListHelper.setImage(R.drawable.bg_no_live);
		notStartListHelper.setMessage(getResources().getString(R.string.no_order_live));
		notStartRefresh = notStartListHelper.getRefreshLayout();
		notStartRefresh.setOnRefreshListener(this);
		notStartRefresh.setDirection(RefreshDirection.TOP);
		notStartTopText = (TextView)notStarttitle.findViewById(R.id.tv_top);
		notStartTopText.setOnClickListener(this);
		notStartList = notStartListHelper.getListView();
		notStartList.setSelector(getResources().getDrawable(R.drawable.dr_transparent));
		notStartAdapter = new LiveListAdapter(getActivity());
		notStartList.setAdapter(notStartAdapter);
		notStartList.setOnItemClickListener(this);
		
		View endTitle = LayoutInflater.from(getActivity()).inflate(R.layout.my_order_or_live_list, null);
		endListHelper = new EmptyView();
		endListHelper.bindListView(endTitle.findViewById(R.id.my_live_list));
		endListHelper.setImage(R.drawable.bg_no_live);
		endListHelper.setMessage(getResources().getString(R.string.no_order_live));
		endRefresh = endListHelper.getRefreshLayout();
		endRefresh.setOnRefreshListener(this);
		endRefresh.setDirection(RefreshDirection.TOP);
		endTopText = (TextView)endTitle.findViewById(R.id.tv_top);
		endTopText.setOnClickListener(this);
		endList = endListHelper.getListView();
		endList.setSelector(getResources().getDrawable(R.drawable.dr_transparent));
		endAdapter = new LiveListAdapter(getActivity());
		endList.setAdapter(endAdapter);
		endList.setOnItemClickListener(this);
		
		// The tab strip reports clicks through onIndexChecked, with the same indices as the pager
		// pages: 0 not started, 1 ended.
		tabView = (MoreRadioBtnView)titleView.findViewById(R.id.gp_rb);
		tabView.setItems(tabTitleIds);
		tabView.setISortItemCallback(this);
		
		viewPager = (ViewPager)titleView.findViewById(R.id.vp_mylive);
		viewPager.addOnPageChangeListener(this);
		pageViews = new ArrayList();
		pageViews.add(notStarttitle);
		pageViews.add(endTitle);
		
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		
		loadRoomList(notStartData,notStartPageNo,notStartType);
	}
	
	/**
	 * For page 1 both tabs' spinners start; onResult stops both whatever the outcome.
	 */
	private void loadRoomList(ChatMessageList data,int pageNo,String state) {
		if(pageNo == 1){
			endRefresh.startRefresh(activity);
			notStartRefresh.startRefresh(activity);
		}
		if(loadTask!=null){
			loadTask.detach();
		}
		// The earlier task is detached before being replaced. loadingEndPage is set from the state
		// so onResult knows which tab the result belongs to.
		loadTask = new MyLiveListTask(this,(short)1);
		loadingEndPage = endType.equals(state);
		loadTask.setup(activity, data,pageNo, state);
		loadTask.start();
	}
	
	/**
	 * Index 1 opens the ended tab and any other index opens the not-started tab. The flag is
	 * cleared before setCurrentItem, so onPageSelected, which the pager calls for the same change,
	 * finds it cleared and does not start a second load.
	 */
	private void switchPage(int pageStatus){
		switch(pageStatus){
		case 1:
			if(endPageUnloaded){
				loadRoomList(endData,endPageNo,endType);
			}
			endPageUnloaded = false;
			viewPager.setCurrentItem(1);
			onEndPage = true;
			break;
		default:
			viewPager.setCurrentItem(0);
			onEndPage = false;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Both tabs' labels share the id tv_top; a click scrolls the visible tab's list to its
		// first row over 200 ms.
		if (v.getId() == R.id.tv_top) {
			if(viewPager.getCurrentItem()==0){
				notStartList.smoothScrollToPositionFromTop(0, 0, 200);
			}else if(viewPager.getCurrentItem()==1){
				endList.smoothScrollToPositionFromTop(0, 0, 200);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are LiveRoom objects; a null item does nothing.
		LiveRoom room=(LiveRoom)parent.getItemAtPosition(position);
		if(room!=null){
			ChatMessageManager.getInstanceWithContext((Context)getActivity()).setCurrentRoom(room);
			// Result code 2 tells the host a room was chosen, after the room is stored as current.
			dispatchResult((short) 2);
		}
		
	}
	
	/**
	 * When scrolling stops at the first row, the visible tab's back-to-top label is hidden.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 滑动停止时
			if (viewPager.getCurrentItem() == 1) {
				if (endList.getFirstVisiblePosition() == 0) {// 当listView滑到最顶部时
					PopupHelper.hide(endTopText);
				}
			} else if (viewPager.getCurrentItem() == 0) {
				if (notStartList.getFirstVisiblePosition() == 0) {
					PopupHelper.hide(notStartTopText);
				}
			}
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstItem, int visilableNum,
			int totalNum) {

		// Within the first two rows the label is hidden and further down it is shown; firstItem 5
		// on tab 0 shows notStartTopText.
		if (firstItem == 0 || firstItem == 1) {// 当listView滑到这时，不再出现上升图片
			if (viewPager.getCurrentItem() == 1) {
				PopupHelper.hide(endTopText);
			} else if (viewPager.getCurrentItem() == 0) {
				PopupHelper.hide(notStartTopText);
			}
		} else {
			if (viewPager.getCurrentItem() == 1) {
				PopupHelper.show(endTopText);
			} else if (viewPager.getCurrentItem() == 0) {
				PopupHelper.show(notStartTopText);
			}
		}

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onIndexChecked(int pageIndex, short type) {
		switchPage(pageIndex);
	}

	/**
	 * A pull from the top restarts the visible tab at page 1. Any other direction keeps the next
	 * page number, so that page is appended; after two loads notStartPageNo is 3, and a bottom
	 * pull requests page 3.
	 */
	@Override
	public void onRefresh(SwipeRefreshLayout refresh, RefreshDirection direction) {
		if (direction == RefreshDirection.TOP) {
			if(onEndPage ){
				endPageNo = 1;
			}else{
				notStartPageNo = 1;
			}
		}
		if(onEndPage){
			// Each request gets a new, empty container. The gathered rooms are dropped only when
			// restarting at page 1.
			endData = new ChatMessageList();
			// Only a refresh from page 1 drops the rooms gathered so far; later pages append.
			if (endPageNo == 1) {
				endItems.clear();
			}
			loadRoomList(endData, endPageNo,endType);
		}else {
			notStartData = new ChatMessageList();
			if (notStartPageNo == 1) {
				notStartItems.clear();
			}
			loadRoomList(notStartData, notStartPageNo,notStartType);
		}
		
		
	}

	/**
	 * Flag 1 is the list task's result. With no task it returns at once; otherwise the handled
	 * outcome leaves the switch and reaches the adapter refresh at the end, as every other flag
	 * does.
	 */
	@Override
	public void onResult(short flag) {
		switch (flag) {
		case 1:
			if (loadTask != null) {
				endRefresh.setRefreshing(false);
				notStartRefresh.setRefreshing(false);
				// Status 1 toasts the message and reports result 6, 3 carries rooms, 4 means none,
				// and any other status goes to JsonStatusThread.showError.
				switch (loadTask.status) {
				case 1:
					CommonUtils.getToast(activity).show(loadTask.message);
					dispatchResult((short) 6);
					break;
				case 3:
					// Page 1 clears the adapter before the gathered rooms are set. A null item
					// list returns without advancing the page or refreshing the adapters. Once
					// rooms arrive, both pull directions are allowed, so a bottom pull can fetch
					// the next page.
					if(loadingEndPage){
						if(endPageNo==1){
							endAdapter.clear();
						}
						List endTemp = endData.getItems();
						if(this.endData.getItems()!=null){
							for(int i =0;i<endTemp.size();i++){
								LiveRoom room = (LiveRoom)endTemp.get(i);
								endItems.add(room);
							}
							
						}else{
							return;
						}
						endAdapter.replaceItems(endItems);
						endPageNo++;
						endRefresh.setDirection(RefreshDirection.BOTH);
						endListHelper.setVisible(false);
					}else{
						if(notStartPageNo == 1){
							notStartAdapter.clear();
						}
						List notStartTemp = notStartData.getItems();
						if(notStartTemp!=null ){
							for(int i =0;i<notStartTemp.size();i++){
								LiveRoom room = (LiveRoom)notStartTemp.get(i);
								notStartItems.add(room);
							}
						}else{
							return;
						}
						notStartAdapter.replaceItems(notStartItems);
						notStartPageNo++;
						notStartRefresh.setDirection(RefreshDirection.BOTH);
						notStartListHelper.setVisible(false);
					}
					break;
				case 4:
					// An empty page 1 shows the empty view. An empty later page toasts the message
					// and limits pulling to the top, so no more bottom pulls are offered.
					if(loadingEndPage){
						if(endPageNo==1){
							endListHelper.setVisible(true);
						}else{
							CommonUtils.getToast(getActivity()).show(loadTask.message);
							endRefresh.setDirection(RefreshDirection.TOP);
							endListHelper.setVisible(false);
						}
					}else{
						if(notStartPageNo == 1){
							notStartListHelper.setVisible(true);
						}else{
							CommonUtils.getToast(getActivity()).show(loadTask.message);
							notStartRefresh.setDirection(RefreshDirection.TOP);
							notStartListHelper.setVisible(false);
						}
					}
					break;
				default:
					JsonStatusThread.showError(activity, loadTask.status, loadTask.message);
				}
				break;
			}
			return;
		}
		// Reached for every flag other than 1 and after a handled task result, so both lists
		// redraw.
		notStartAdapter.notifyDataSetChanged();
		endAdapter.notifyDataSetChanged();
		
	}

	/**
	 * Keeps the tab strip in step with swipes. Reaching index 1 also starts the ended tab's
	 * one-time load, as switchPage does.
	 */
	@Override
	public void onPageSelected(int position) {
		tabView.checkItem(position);
		if(position == 0){
			onEndPage = false;
		}
		if(position == 1){
			if(endPageUnloaded){
				loadRoomList(endData,endPageNo,endType);
			}
			endPageUnloaded = false;	
			onEndPage = true;
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int positon) {
		
	}

}
