/*
 * Shows two paged lists, live sessions and paid papers, on a ViewFlipper switched by a segmented
 * control, each inside an EmptyView with top pull-to-refresh. List loads go through TaskStarter
 * and return through onStart, onFinish and onError, code 2304 for the live list and 2305 for the
 * papers. Tapping a paper starts a ChargePaperDetailRequest; its answer comes to onResult and
 * opens a pay overlay. The static tabIndex picks the first tab, and vipLevel is kept so
 * onPageResumed reloads when the user's level changes.
 */
package com.belrefen.tiku.chapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.belrefen.account.data.UserInfo;
import com.belrefen.account.data.StatusInfo;
import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.base.EmptyView;
import com.belrefen.common.base.TitleBarHelper;
import com.belrefen.common.ui.OnRefreshListener;
import com.belrefen.common.ui.RefreshDirection;
import com.belrefen.common.ui.SegmentedRadioGroup;
import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.lib.image.CoverTransformation;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.adapter.VipPaperAdapter;
import com.belrefen.tiku.adapter.VipZhiboAdapter;
import com.belrefen.tiku.exercise.ChargePaperDetailRequest;
import com.belrefen.tiku.exercise.ChargePaperRequest;
import com.belrefen.tiku.exercise.LiveListRequest;
import com.belrefen.tiku.model.ChargePaper;
import com.belrefen.tiku.model.LiveInfo;
import com.belrefen.tiku.model.PaperDetail;
import com.belrefen.tiku.task.TaskCallback;
import com.belrefen.tiku.task.TaskStarter;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.CellClickListener;

import java.util.List;

public final class VipFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, OnRefreshListener, TaskCallback, ResultListener, CellClickListener {

	/**
	 * A constant variable, so onResult can use it as a switch case label for the detail request.
	 */
	private final short detailCode = 0x2000;

	// 直播
	private SwipeRefreshLayout zhiboRefresh;
	// 试卷
	private SwipeRefreshLayout paperRefresh;

	private SegmentedRadioGroup segmentGroup;
	private ViewFlipper viewFlipper;
	private RelativeLayout titleLayout;
	private ListView zhiboList, paperList;
	private EmptyView zhiboView, paperView;
	private TaskStarter taskStarter;
	private LiveListRequest zhiboRequest;
	private ChargePaperRequest paperRequest;
	private ChargePaperDetailRequest detailRequest;
	private VipZhiboAdapter zhiboAdapter;
	private VipPaperAdapter paperAdapter;
	/**
	 * Page numbers start at 1. They go back to 1 on a top refresh or when onPageResumed reloads.
	 */
	private int zhiboPage = 1;
	private int paperPage = 1;
	private int vipLevel;
	private View payDetailView;
	private TextView titleText, payTitleText, priceText, paperNameText;
	private ImageView coverImage;

	/**
	 * Shared by all instances: 0 opens the live tab, any other value checks the paper button;
	 * release puts it back to 1.
	 */
	public static int tabIndex = 1;

	@Override
	protected final int getLayoutId() {
		return R.layout.tk_fm_vip;
	}

	@Override
	public final void initData() {
		viewFlipper = (ViewFlipper) contentView.findViewById(R.id.tk_vip_flipper);

		zhiboView = new EmptyView();
		zhiboView.bindListView(contentView.findViewById(R.id.layout_zhibo));
		zhiboList = zhiboView.getListView();
		zhiboList.setOnItemClickListener(this);
		zhiboRefresh = zhiboView.getRefreshLayout();
		zhiboRefresh.setDirection(RefreshDirection.TOP);
		zhiboRefresh.setOnRefreshListener(this);

		payDetailView = contentView.findViewById(R.id.rl_pay_detail);
		paperNameText = (TextView) contentView.findViewById(R.id.tv_paper_name);
		payTitleText = (TextView) contentView.findViewById(R.id.tv_title);
		priceText = (TextView) contentView.findViewById(R.id.tv_price);
		coverImage = (ImageView) contentView.findViewById(R.id.img_pic);
		contentView.findViewById(R.id.btn_pay).setOnClickListener(this);
		contentView.findViewById(R.id.imgBtn_cancel).setOnClickListener(this);
		contentView.findViewById(R.id.rl_detail_content).setOnClickListener(this);
		// The overlay and its content have no branch in onClick; their listeners only make them
		// clickable, so taps on them do nothing.
		payDetailView.setOnClickListener(this);
		// The pay overlay stays hidden until a detail request succeeds.
		payDetailView.setVisibility(View.GONE);

		paperView = new EmptyView();
		paperView.bindListView(contentView.findViewById(R.id.layout_paper));
		paperRefresh = paperView.getRefreshLayout();
		paperRefresh.setDirection(RefreshDirection.TOP);
		paperRefresh.setOnRefreshListener(this);
		paperList = paperView.getListView();
		paperList.setOnItemClickListener(this);

		for (int id : topLeftIds) {
			contentView.findViewById(id).setOnClickListener(this);
		}
		taskStarter = new TaskStarter();
		segmentGroup = (SegmentedRadioGroup) contentView.findViewById(R.id.tk_segment_group);
		titleLayout = (RelativeLayout) contentView.findViewById(R.id.titleLayout);
		// The dropdown title starts empty; updateTitle fills it from the matching level.
		titleText = TitleBarHelper.addDropdownButton(activity, titleLayout, "");
		titleText.setOnClickListener(this);
		viewFlipper.setDisplayedChild(tabIndex);

		// Kept so onPageResumed can tell whether the level changed while another screen was open.
		vipLevel = UserInfo.getInstance().getVipLevel();
		if (tabIndex == 0) {
			segmentGroup.check(R.id.tk_radio_zhibo);
			loadZhiboList();
		} else {
			segmentGroup.check(R.id.tk_radio_paper);
			loadPaperList();
		}
		// The listener is attached after the initial check, so checking a button above does not
		// reach onCheckedChanged and start a second load.
		segmentGroup.setOnCheckedChangeListener(this);
		updateTitle();
	}

	private void updateTitle() {
		// The first StatusInfo whose state equals vipLevel names the title; with no list or no
		// match the text is left unchanged.
		List levels = DensityUtils.subjectList;
		if (levels != null) {
			for (Object obj : levels) {
				StatusInfo level = (StatusInfo) obj;
				if (level.getState() == vipLevel) {
					titleText.setText(level.getMessage());
					break;
				}
			}
		}
	}

	/**
	 * zhibos
	 */
	private void loadZhiboList() {
		// The returned task is kept so onFinish can read liveItems and release can cancel it.
		zhiboRequest = taskStarter.startProgressTask(zhiboPage, this);
	}

	/**
	 * 试卷
	 */
	private void loadPaperList() {
		paperRequest = taskStarter.startSubmitTask(paperPage, this);
	}

	@Override
	public void onStart(short requestCode) {
		// 2304 belongs to the live task and 2305 to the paper task, since onFinish reads
		// zhiboRequest and paperRequest for them.
		if (requestCode == 2304) {
			zhiboRefresh.startRefresh(activity);
		} else if (requestCode == 2305) {
			paperRefresh.startRefresh(activity);
		}
	}

	@Override
	public void onFinish(short requestCode) {
		if (requestCode == 2304) {
			zhiboRefresh.setRefreshing(false);
			// A new adapter holds only the page just loaded, so each load replaces the list; the
			// page number then moves on for the next load.
			zhiboAdapter = new VipZhiboAdapter(activity, zhiboRequest.liveItems);
			zhiboList.setAdapter(zhiboAdapter);
			zhiboView.setVisible(false);
			zhiboPage++;
		} else if (requestCode == 2305) {
			paperRefresh.setRefreshing(false);
			paperAdapter = new VipPaperAdapter(getContext(), paperRequest.chargePapers, this);
			paperList.setAdapter(paperAdapter);
			paperView.setVisible(false);
			paperPage++;
		}
	}

	@Override
	public void onError(short requestCode, int code, String msg) {
		// The empty view is shown and the page number is not advanced, so the next load asks for
		// the same page again.
		if (requestCode == 2304) {
			zhiboRefresh.setRefreshing(false);
			zhiboView.setVisible(true);
			showTip(msg);
		} else if (requestCode == 2305) {
			paperRefresh.setRefreshing(false);
			paperView.setVisible(true);
			showTip(msg);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.tk_radio_zhibo) {
			viewFlipper.setDisplayedChild(0);
			// A null adapter means this list has not loaded yet or was cleared by onPageResumed.
			if (zhiboAdapter == null) {
				loadZhiboList();
			}
		} else if (checkedId == R.id.tk_radio_paper) {
			viewFlipper.setDisplayedChild(1);
			if (paperAdapter == null) {
				loadPaperList();
			}
		}
	}

	private final static int[] topLeftIds = { R.id.gen_btn_topleft };

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gen_btn_topleft) {
			finishActivity();
		} else if (id == R.id.btn_pay) {
			// The overlay is hidden after result 103 is sent; the chosen paper stays in
			// ExamSession.getAltInstance().reportInfo.
			dispatchResult((short) 103);
			payDetailView.setVisibility(View.GONE);
		} else if (id == R.id.imgBtn_cancel) {
			payDetailView.setVisibility(View.GONE);
		} else if (id == R.id.gen_btn_topright) {
			dispatchResult((short) 105);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any list other than the live list is taken as the paper list, whose items are
		// ChargePaper.
		if (parent == zhiboList) {
			LiveInfo item = (LiveInfo) parent.getItemAtPosition(position);
			ExamSession.getAltInstance().paperInfo = item;
			dispatchResult((short) 101);
		} else {
			ChargePaper paper = (ChargePaper) parent.getItemAtPosition(position);
			ExamSession.getAltInstance().reportInfo = paper;

			showProgressDialog();
			// A previous detail request is cancelled before the new one replaces it in
			// detailRequest.
			CommonUtils.cancel(detailRequest);
			detailRequest = new ChargePaperDetailRequest(this, detailCode, String.valueOf(paper.paperId));
			detailRequest.start();
		}
	}

	@Override
	public void onPageResumed() {
		super.onPageResumed();
		// isLocked comes from the shared session and is cleared here once the reload starts.
		boolean needRefresh = ExamSession.getInstance().isLocked;
		int curVip = UserInfo.getInstance().getVipLevel();
		if (curVip != vipLevel) {
			// A level change clears both adapters, so the hidden tab reloads through
			// onCheckedChanged when it is chosen.
			zhiboAdapter = null;
			paperAdapter = null;
			zhiboList.setAdapter(null);
			paperList.setAdapter(null);
			vipLevel = curVip;
			needRefresh = true;
			updateTitle();
		}
		if (needRefresh) {
			ExamSession.getInstance().isLocked = false;
			paperPage = 1;
			zhiboPage = 1;
			// This local tabIndex hides the static field; the displayed child decides which list
			// reloads.
			int tabIndex = viewFlipper.getDisplayedChild();
			if (tabIndex == 0) {
				loadZhiboList();
			} else if (tabIndex == 1) {
				loadPaperList();
			}
		}
	}

	@Override
	public final void release() {
		// The next VipFragment opens on the paper tab unless tabIndex is changed before it starts.
		tabIndex = 1;
		CommonUtils.cancel(paperRequest, zhiboRequest, detailRequest);
	}

	@Override
	public void onCellClick(View v, int type) {
		if (type == 1) {
			// A tag that is not a ChargePaper throws ClassCastException, which the catch ignores;
			// a null tag does nothing.
			try {
				ChargePaper paper = (ChargePaper) v.getTag();
				if (paper != null) {
					// The paper id travels in ExamSession.total before result 131 is sent.
					ExamSession.getInstance().total = paper.paperId;
					dispatchResult((short) 131);
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onRefresh(SwipeRefreshLayout v, RefreshDirection direction) {
		if (v == zhiboRefresh) {
			// A top pull restarts at page 1; any other direction keeps the page number that
			// onFinish already advanced.
			if (direction == RefreshDirection.TOP) {
				zhiboPage = 1;
			}
			loadZhiboList();
		} else if (v == paperRefresh) {
			if (direction == RefreshDirection.TOP) {
				paperPage = 1;
			}
			loadPaperList();
		}
	}

	@Override
	public void onResult(short requestCode) {
		switch (requestCode) {
		case detailCode:
			// Status 100 counts as success; the progress dialog is dismissed on both outcomes.
			if (detailRequest.getStatus() == 100) {
				payDetailView.setVisibility(View.VISIBLE);
				showPaperDetail(detailRequest.getDetail());
			} else {
				showTip(detailRequest.getMessage());
			}
			dismissProgressDialog();
			break;
		default:
			break;
		}
	}

	private void showPaperDetail(PaperDetail detail) {
		payTitleText.setText(String.format(getString(R.string.tk_vip_paper_title), detail.getTitle(), detail.getCount()));
		// The price comes from the ChargePaper stored by onItemClick, not from the detail.
		priceText.setText("￥" + ExamSession.getAltInstance().reportInfo.price);
		paperNameText.setText(detail.getPaperName());
		if (ExamSession.getAltInstance().reportInfo != null) {
			// The detail's cover address is copied onto that stored ChargePaper.
			ExamSession.getAltInstance().reportInfo.coverUrl = detail.getCoverUrl();
		}
		// The default cover serves as placeholder and as the image when loading fails.
		Glide.with(activity).load(detail.getCoverUrl()).error(R.drawable.default_paper_cover).placeholder(R.drawable.default_paper_cover)
				.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] { new CoverTransformation(activity, 20, 3) }).into(coverImage);
	}
}
