package com.belrefen.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belrefen.tiku.R;
import com.belrefen.tiku.model.ChargePaper;
import com.belrefen.util.ui.callback.CellClickListener;
import com.belrefen.util.ui.view.BaseRelativeView;

/**
 * Row for a paid paper: its name plus either the price or an order button.
 */
public class VipPaperItemView extends BaseRelativeView implements
		View.OnClickListener {

	private TextView nameText;
	private TextView priceText;
	private View orderButton;

	private CellClickListener listener;
	private ChargePaper paper;

	public VipPaperItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onInit() {
		nameText = (TextView) findViewById(R.id.tv_paper_name);
		priceText = (TextView) findViewById(R.id.tv_paper_price);
		orderButton = findViewById(R.id.btn_order);
		orderButton.setOnClickListener(this);
	}

	@Override
	protected void onRelease() {
	}

	@Override
	protected void onBind(Object obj) {
		paper = (ChargePaper) obj;
		nameText.setText(paper.name);
		priceText.setText("\uffe5" + paper.price);

		// Orderable papers show only the order button. Other papers show only the price.
		if (paper.orderable) {
			orderButton.setVisibility(View.VISIBLE);
			priceText.setVisibility(View.GONE);
		} else {
			orderButton.setVisibility(View.GONE);
			priceText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.btn_order && listener != null) {
			// The paper is attached as the tag so the listener can read which paper was ordered.
			v.setTag(paper);
			listener.onCellClick(v, 1);
		}
	}

	/**
	 * Without a listener, order taps do nothing.
	 */
	public void setListener(CellClickListener listener) {
		this.listener = listener;
	}
}
