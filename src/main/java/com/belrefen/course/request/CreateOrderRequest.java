/*
 * Creates a course order on the server from an OrderInfo. It always uses request type 4034, type
 * "course" and project_id 8. When the reply has status 3, the returned order_id is written back
 * into the same OrderInfo, which the caller keeps holding.
 */
package com.belrefen.course.request;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.pay.model.OrderInfo;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderRequest extends JsonStatusThread {
	private Map params;
	private OrderInfo order;
	public CreateOrderRequest(ResultListener listener,OrderInfo orderInfo) {
		super(listener, (short) 4034);
		this.order = orderInfo;
		this.params = new HashMap();
		this.params.put("user_name", orderInfo.getNickname());
		this.params.put("user_phone", orderInfo.getPhone());
		this.params.put("course_id", String.valueOf(orderInfo.getCourseId()));
		this.params.put("type", "course");
		this.params.put("project_id", String.valueOf(8));
		// subject_id is filled from getUserId. price is filled from getRatio through
		// String.valueOf, so a ratio of 199.0 is sent as "199.0".
		this.params.put("subject_id", String.valueOf(orderInfo.getUserId()));
		this.params.put("price", String.valueOf(orderInfo.getRatio()));
		ApiConfig.sign(params, "createOrder");
	}
	@Override
	protected boolean onResult(String s_res) throws JSONException {
		if(s_res != null){
			JSONObject json = new JSONObject(s_res);
			// getInt throws JSONException when status is missing, whereas the sibling requests
			// fall back to 0 through optInt.
			setResult(json.getInt("status"), json.optString("ret"));
			if(status == 3){
				JSONObject dataObj = json.getJSONObject("data");
				order.setOrderId(dataObj.optString("order_id"));
			}
			// Any non-null response returns true whatever its status, so callers must check status
			// to tell success.
			return true;
		}
		return false;
	}
	@Override
	protected Map buildParams() {
		this.url = ApiConfig.url;
		return params;
	}
	


}
