/*
 * Lets the user pick a city from a resource list, either by tapping a row or by choosing an
 * auto-complete match, and shows the province reported by the Baidu location client. initData
 * loads cityNames first, because the auto-complete adapter, initCityList and the helper classes
 * all read it. initCityList then builds one check-state map per city, marked true where the name
 * matches the stored city with or without one of two suffixes. Every pick goes through selectCity,
 * which records a new city and a change marker in UserInfo and closes the activity. Location fixes
 * arrive every second through LocationReceiver until showProvince gets a usable name.
 */
package com.belrefen.account.ui;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.belrefen.search.adapter.FilterableArrayAdapter;
import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.util.http.ResultListener;
import com.ixberix.weikecpa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选定城市
 */
public class CityPickerFragment extends BaseTitleFragment implements
		View.OnClickListener, View.OnFocusChangeListener,
		AdapterView.OnItemClickListener, ResultListener {
    /** 当前定位的城市*/
	private TextView locatedCityText;
	private ListView cityList;
	private AutoCompleteTextView cityInput;
	public LocationClient locationClient;
	private LocationMode locationMode = LocationMode.Hight_Accuracy;
	private String coordType = "gcj02";

	private CityAdapter cityAdapter;
	/**
	 * Holds one single-entry map per city, in cityNames order, from the name to its checked flag;
	 * CityAdapter reads it by index.
	 */
	List cityCheckStates = new ArrayList();
	TextView hintView;
    /**所有城市*/
	String[] cityNames;

	private void setupAutoComplete() {
		// Suggestions appear from the first typed character.
		cityInput.setThreshold(1);
		FilterableArrayAdapter filterableArrayAdapter = new FilterableArrayAdapter(
				activity, android.R.layout.simple_dropdown_item_1line,
				cityNames, -1);
		cityInput.setAdapter(filterableArrayAdapter);
		cityInput.addTextChangedListener(textWatcher);
		cityInput.setOnFocusChangeListener(this);
		cityInput.setOnItemClickListener(new CityItemClickListener(this));
	}

	private void initCityList() {
		String currentCity = UserInfo.getInstance()
				.getCity();
		//构建Adapter数据源
		for (int i = 0; i < cityNames.length; i++) {
			HashMap<String, Boolean> cm = new HashMap<String, Boolean>();
			//如果是当前的城市
			if (cityNames[i].equals(currentCity)
					|| (cityNames[i] + getString(R.string.city_suffix_first)).equals(currentCity)
					|| (cityNames[i] + getString(R.string.city_suffix_second)).equals(currentCity)) {
				cm.put(cityNames[i], true);
			} else
				cm.put(cityNames[i], false);
			cityCheckStates.add(cm);
		}
		cityAdapter = new CityAdapter(this);
		cityList.setAdapter(cityAdapter);
		cityList.setOnItemClickListener(this);
	}

	private void startLocation() {
		//设置定位参数
		LocationClientOption locationoption = new LocationClientOption();
		locationoption.setLocationMode(locationMode);// 高精度模式
		locationoption.setCoorType(coordType);
		// Requests a fix every 1000 ms; updates stop in showProvince or onDestroyView.
		locationoption.setScanSpan(1000);
		// Address data is needed, or the fix carries no province name for showProvince.
		locationoption.setIsNeedAddress(true);
		locationClient.setLocOption(locationoption);
		//开启定位
		locationClient.start();
	}

	void selectCity(int position) {
		((Map) cityCheckStates.get(position)).put(cityNames[position], true);
		cityAdapter.notifyDataSetChanged();
		// Only a different city is stored and flagged with login type 21; picking the current city
		// just closes.
		if (!UserInfo.getInstance().getCity().equals(cityNames[position])) {
			UserInfo.getInstance().setCity(cityNames[position]);
			UserInfo.getInstance().setLoginType((short) 21);
		}
		getActivity().finish();
	}

	/**
	 * Field initializers run at construction, so this watcher exists before initData calls
	 * setupAutoComplete.
	 */
	TextWatcher textWatcher = new CityTextWatcher(this);

	@Override
	public void initData() {
		super.initData();
		
		setTitle(R.string.register_content_about_cities);
		createCloseButton();
		
		cityList = (ListView) titleView.findViewById(R.id.city_lv);
		locatedCityText = (TextView) titleView.findViewById(R.id.located_city);
		hintView = (TextView) titleView.findViewById(R.id.hint_text);
		cityInput = (AutoCompleteTextView) titleView.findViewById(R.id.city_et);
		
		// Must load before setupAutoComplete and initCityList, which both read it.
		cityNames = getResources().getStringArray(R.array.city_names);
		//设置自动提示
		setupAutoComplete();
		// 开启定位
		locationClient = new LocationClient(activity);
		// Registered before startLocation so that the first fix is delivered.
		LocationReceiver locationreceiver = new LocationReceiver(this);
		locationClient.registerLocationListener(locationreceiver);
		
		initCityList();
		startLocation();
	}

	public void showProvince(String displayName) {
		try {
			String temp;
			// Two listed province names keep three characters and all others keep two; a null or
			// too-short name throws, is caught, and leaves the text and the location updates
			// unchanged.
			if (displayName.equals(getString(R.string.province_three_char_first))
					|| displayName.equals(getString(R.string.province_three_char_second)))
				temp = displayName.substring(0, 3);
			else
				temp = displayName.substring(0, 2);
			this.locatedCityText.setText(temp);
			// Updates keep arriving every second until a non-empty name is shown.
			if (!TextUtils.isEmpty(temp))
				this.locationClient.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(short type) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.city_picker_dialog;
	}

	@Override
	public void release() {
		super.release();
		CommonUtils.hideKeyboard(activity);
	}
	
	@Override
	public void onDestroyView() {
		// Stops the location client so its callbacks end once the views are gone.
		locationClient.stop();
		super.onDestroyView();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.exit_btn) {
			CommonUtils.hideKeyboard(activity);
			getActivity().finish();
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The hint disappears as soon as the input gains focus.
		if (hasFocus)
			hintView.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		selectCity(position);
	}
}
