/*
 * Shows the purchase screen for the course held in CourseHolder and drives the purchase. initData
 * shows the price and starts a buy check (task id 4033). Request completions come back to onResult
 * by task id, so the check can open login, pin a tip ribbon or show an error. A buy click fills
 * the shared payOrder and starts CreateOrderRequest; its 4034 result starts an AlipayPayTask on
 * the same order, and that task's 4071 result goes to handlePayResult. payOrder therefore carries
 * data from the click through order creation to the payment result, and release cancels or
 * releases the requests still held.
 */
package com.belrefen.course.lesson;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.course.adapter.CourseHolder;
import com.belrefen.course.model.CourseRecord;
import com.belrefen.course.request.CourseBuyCheckRequest;
import com.belrefen.course.request.CreateOrderRequest;
import com.belrefen.pay.model.OrderInfo;
import com.belrefen.pay.result.PayResult;
import com.belrefen.pay.alipay.AlipayPayTask;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.view.Corner;
import com.belrefen.util.ui.view.CornerRibbonView;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.R;
import com.umeng.a.b;

public class BuyLessonFragment extends BaseFragment implements
		View.OnClickListener, ResultListener {

	private TextView priceText;
	private View buyButton;
	private CornerRibbonView tipPopup;
	private CourseRecord course;
	private CourseBuyCheckRequest queryTask;
	private AlipayPayTask payTask;
	private CreateOrderRequest createOrderTask;
	private OrderInfo payOrder;

	@Override
	public boolean isBackAllowed() {
		// Clears the transition before the base check, so leaving by back has no animation, the
		// same as the close button.
		activity.overridePendingTransition(0, 0);
		return super.isBackAllowed();
	}

	@Override
	public void initData() {
		super.initData();
		contentView.findViewById(R.id.buy_lesson_close).setOnClickListener(this);
		buyButton = contentView.findViewById(R.id.buy_button);
		buyButton.setOnClickListener(this);
		contentView.findViewById(R.id.consult_button).setOnClickListener(this);
		// The ribbon is only styled here; it is attached to the layout only when the buy check
		// returns status 3.
		tipPopup = new CornerRibbonView(activity);
		tipPopup.setTextSize(16);
		tipPopup
				.setPadding(0, (int) (5 * DensityUtils.density), 0, (int) (5 * DensityUtils.density));
		tipPopup.setBackgroundColor(0xffed9529);

		priceText = (TextView) contentView.findViewById(R.id.price_text); 
		
		// When no course is selected, no price is shown, no check runs, and the buy button creates
		// no order.
		course = CourseHolder.getInstance().getSelectionListener();
		if (course != null) {
			priceText.setText(String.format(getString(R.string.buy_price),
					course.getToken()));
			queryTask = new CourseBuyCheckRequest(this,
					(short) 4033, course);
			queryTask.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_lesson_close:
			finishActivity();
			activity.overridePendingTransition(0, 0);
			break;
		case R.id.buy_button:
			// Orders are made only for a course with its flag set. The button stays disabled until
			// handlePayResult sees a status other than 9000, so a second order cannot start while
			// one is pending.
			if (course != null && course.isFlag()) {
				buyButton.setEnabled(false);
				// Each click replaces payOrder; order creation, the payment task and
				// handlePayResult all read this same object.
				payOrder = new OrderInfo();
				payOrder.setRatio(course.getRatio());
				payOrder.setCourseId((long)course.getCourseId());
				payOrder.setCourseName(course.getName());
				payOrder.setUserId(course.getUserId());
				payOrder.setNickname(UserInfo.getInstance().getNickname());
				payOrder.setPhone(UserInfo.getInstance().getPhone());
				
				// run task
				createOrderTask = new CreateOrderRequest(this, payOrder);
				createOrderTask.start();
			}
			b.a(activity, "buyLesson");
			break;
		case R.id.consult_button:
			CommonUtils.openConsult((Context) activity);
			b.a(activity, "consultLesson");
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_buy_lesson;
	}

	@Override
	public void release() {
		// Requests are only cancelled and keep their references; the pay task is released and then
		// nulled.
		super.release();
		if (queryTask != null) {
			queryTask.cancelTask();
		}

		if (createOrderTask != null) {
			createOrderTask.cancelTask();
		}

		if (payTask != null) {
			payTask.release();
			payTask = null;
		}
	}

	/**
	 * Parses the raw result stored on payOrder. Status 9000 shows success, sets
	 * CourseHolder.enabled so LessonListFragment closes on its next resume, and finishes this
	 * screen. Any other status enables buying again, and 8000 gets its own in-progress message.
	 */
	public final void handlePayResult() {
		PayResult result = new PayResult(payOrder.getResult());
		result.parse();

		String resultStatus = result.getResultStatus();
		if (TextUtils.equals(resultStatus, "9000")) {// 9000
			CommonUtils.getToast(activity).show(R.string.pay_success);
			CourseHolder.enabled = true;
			finishActivity();
		} else {
			buyButton.setEnabled(true);
			if (TextUtils.equals(resultStatus, "8000")) {// 8000
				CommonUtils.getToast(activity).show(getString(R.string.pay_result_ing));
			} else {
				// other situation
				CommonUtils.getToast(activity).show(getString(R.string.pay_fail));
			}
		}
	}

	@Override
	public void onResult(short taskId) {
		switch (taskId) {
		case 4033:// class buy check request
			if (queryTask != null) {
				switch (queryTask.status) {
				case 1:// need login
					UserInfo.getInstance().clear(activity);
					AccountActivity.start(activity, (short)1);
					break;
				case 3://buy enable
					if (course != null) {
						// Keeps the text before the first dot of the ratio; for example, a ratio
						// printed as 12.0 puts 12 into the tip.
						String string = String.valueOf(course.getRatio());
						String looks = string.substring(0, string.indexOf("."));
						tipPopup.setText(String.format(
								getString(R.string.buy_lesson_count), looks));
						tipPopup.attachTo(
								contentView.findViewById(R.id.basic_length),
								7, Corner.LEFT_TOP);
					}
					break;
				default:
					// Every other status is passed with the server message to the shared error
					// display.
					JsonStatusThread.showError(activity, queryTask.status, queryTask.message);
					break;
				}
			}
			break;
		case 4034:// order created
			// Payment starts only if order creation put an order id on the shared payOrder;
			// otherwise the buy button stays disabled.
			if (!CommonUtils.isEmpty(payOrder.getOrderId())) {
				// This fragment is the listener, so the payment result returns through onResult as
				// 4071.
				payTask = new AlipayPayTask(activity, payOrder, this);
				payTask.start();
			}
			break;
		case 4071:// payment result
			handlePayResult();
			break;
		}
	}

}
