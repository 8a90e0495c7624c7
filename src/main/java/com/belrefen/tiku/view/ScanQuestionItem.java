package com.belrefen.tiku.view;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.ui.InnerWebView;
import com.belrefen.common.ui.TagClickListener;
import com.belrefen.common.ui.TagGroup;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ScanQuestionPagerAdapter;
import com.belrefen.tiku.chapter.ScanQuestionFragment;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.util.QuestionUtils;
import com.belrefen.tiku.widget.DragView;
import com.belrefen.util.ui.callback.IndexCallback;
import com.belrefen.util.ui.view.RoundRectButton;

import java.util.Map;

/**
 * Page for browsing one question. Composite questions show a stem page plus a pager of
 * sub-questions. Other types show the stem, answers, analysis, note count and tags.
 */
public class ScanQuestionItem extends FrameLayout implements ViewPager.OnPageChangeListener,
		View.OnClickListener, TagClickListener {

	/**
	 * Static so the tips text is read from resources once and shared by every page.
	 */
	private static String analysisTips;
	private Context context;
	private DragView pullButton;
	RelativeLayout.LayoutParams layoutParams;
	private Question question;
	private IndexCallback uiEventListener;
	// 整合
	private RelativeLayout compositeLayout;
	LinearLayout compositeContainer;
	private InnerWebView compositeWebView;
	private ViewPager sonsPager;
	private int position;

	// 其他类型题目
	private ScrollView stemScrollView;

	private InnerWebView stemWebView;// 题干WebView
	private TextView correctAnswerText;
	private InnerWebView analysisWebView;// 解析WebView
	private LinearLayout myAnswerLayout;
	private TextView myAnswerText;
	private RoundRectButton noteButton;
	private TextView noteText;
	private TagGroup tagGroup;

	public ScanQuestionItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 初始化子控件
	 */
	public void bindViews() {
		// bindViews must run before setQuestion, because every child field is null until then.
		compositeLayout = (RelativeLayout) findViewById(R.id.tk_composite_layout);
		compositeContainer = (LinearLayout) findViewById(R.id.tk_question_composite_layout);
		compositeWebView = (InnerWebView) findViewById(R.id.tk_question_composite_webview);
		sonsPager = (ViewPager) findViewById(R.id.tk_sons_viewpager);
		sonsPager.addOnPageChangeListener(this);
		pullButton = (DragView) findViewById(R.id.tk_show_pull_btn);
		pullButton.setDragTarget(this);
		stemScrollView = (ScrollView) findViewById(R.id.tk_along_layout);
		stemWebView = (InnerWebView) findViewById(R.id.tk_question_stem_webview);
		correctAnswerText = (TextView) findViewById(R.id.tk_correct_answer_text);
		analysisWebView = (InnerWebView) findViewById(R.id.tk_question_analysis_webview);
		myAnswerLayout = (LinearLayout) findViewById(R.id.tk_myanswer_layout);
		myAnswerText = (TextView) findViewById(R.id.tk_my_answer_text);

		noteButton = (RoundRectButton) findViewById(R.id.tk_note_btn);
		noteButton.setColors(0xff88ccdd, 0xff71c1c9, 0xff88ccdd);
		noteButton.setCorner(12);
		noteButton.setOnClickListener(this);
		noteText = (TextView) findViewById(R.id.tk_note_text);
		tagGroup = (TagGroup) findViewById(R.id.tk_tag_group);
		tagGroup.setOnTagClickListener(this);
	}

	@Override
	public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onTagClick(int pageNum, String content) {
		if (uiEventListener != null) {
			// Forwards the tag's page number with code 32.
			uiEventListener.onIndexChecked(pageNum, (short) 32);
		}
	}

	public void setQuestion(Question question, int position) {
		this.question = question;
		this.position = position;
		// Only type 5 uses the composite layout. Every other type uses the stem layout.
		if (this.question.getType() == 5) {
			showCompositeLayout();
		} else {
			showStemLayout();
		}
	}

	/**
	 * 显示复合题题目
	 */
	private void showCompositeLayout() {
		compositeLayout.setVisibility(View.VISIBLE);
		stemScrollView.setVisibility(View.GONE);

		// Stored HTML is preferred. When it is empty, the page loads from the server URL instead.
		String content = getAnswerText(1);
		if (TextUtils.isEmpty(content))
			compositeWebView.loadUrl(buildItemUrl(1));
		else
			compositeWebView.loadHtml(content);
		ScanQuestionPagerAdapter adapter = new ScanQuestionPagerAdapter(
				context, question.getChildren(), uiEventListener);
		sonsPager.setAdapter(adapter);
		pullButton.setOnDragListener(new ScanQuestionDragListener(this));
	}

	private String getAnswerText(int type) {
		String content = "";
		// Type 1 loads the stem HTML. Any other value loads the analysis.
		if (type == 1) {
			content = QuestionUtils
					.loadExamHtml(context, question.getItemId());
		} else {
			content = QuestionUtils.loadAnalysisHtml(context,
					question.getItemId());
		}
		return content;
	}

	/**
	 * 显示非复合题目
	 */
	private void showStemLayout() {
		compositeLayout.setVisibility(View.GONE);
		stemScrollView.setVisibility(View.VISIBLE);

		String content = getAnswerText(1);
		if (TextUtils.isEmpty(content))
			stemWebView.loadUrl(buildItemUrl(1));
		else
			stemWebView.loadHtml(content);

		// 正确答案
		String answer = question.getAnswer();
		// Type 3 answers go through getOptionText before they are shown.
		if (question.getType() == 3) {
			answer = QuestionUtils.getOptionText(context, answer);
		}
		correctAnswerText.setText(answer);

		// 我的答案
		if (ScanQuestionFragment.isDirty) {// 已修改
			// The own answer appears only after ScanQuestionFragment.isDirty is set. An empty
			// answer shows the undone text.
			myAnswerLayout.setVisibility(View.VISIBLE);
			String mAnswer = question.getMyAnswerText(context);
			if (TextUtils.isEmpty(mAnswer)) {
				myAnswerText.setText(R.string.tk_question_undo);
			} else {
				myAnswerText.setText(mAnswer);
			}
		} else {
			myAnswerLayout.setVisibility(View.GONE);
		}

		noteText.setText(getResources().getString(R.string.tk_note_num,
				question.getNoteCount()));

		String analysis = getAnswerText(2);

		if (TextUtils.isEmpty(analysis))
			analysisWebView.loadUrl(buildItemUrl(2));
		else {
			if (TextUtils.isEmpty(analysisTips)) {
				analysisTips = getResources().getString(R.string.tk_analysis_tips);
			}
			// The tips header is added only to locally stored analysis. The URL path loads without
			// it.
			analysis = analysisTips + "<br />" + analysis;
			analysisWebView.loadHtml(analysis);
		}

		String tags[] = question.getTagNames();
		// Null or empty tags hide the whole group.
		if (tags == null || tags.length == 0) {
			tagGroup.setVisibility(View.GONE);
		} else {
			tagGroup.setVisibility(View.VISIBLE);
			tagGroup.setTags(tags);
		}
	}

	private String buildItemUrl(int type) {
		Map data = new ArrayMap();
		data.put("act", "getItemInfoByUrl");
		data.put("session_id", "");
		data.put("source", String.valueOf(86));
		data.put("item_id", question.getItemId() + "");
		// The token is built for the same action name that is sent as act.
		String token = ApiConfig.makeToken(null, null, "getItemInfoByUrl");
		data.put("token", token);
		// Type 1 requests the title. Any other value requests the analysis.
		if (type == 1) {
			data.put("type", "title");
		} else {
			data.put("type", "analysis");
		}
		return ApiConfig.url + CommonUtils.mapToQuery(data);
	}

	@Override
	public void onPageSelected(int index) {
		question.setSelectedIndex(index);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The note button sends code 0x10 with index 0.
		if (id == R.id.tk_note_btn) {
			if (uiEventListener != null)
				uiEventListener.onIndexChecked(0, (short) 0x10);
		}
	}

	/**
	 * 设置动作监听
	 */
	public void setUIEventListener(IndexCallback listener) {
		uiEventListener = listener;
	}
}
