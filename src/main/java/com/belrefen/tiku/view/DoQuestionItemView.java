/*
 * Displays and drives one exam question page. initViews looks up every child view and wires
 * listeners, so it must run before bindQuestion, which stores the question with its position and
 * sibling count and redraws through refreshContent. Composite questions (type 5) show a shared
 * stem above a ViewPager of child questions built by DoQuestionPagerAdapter. All other types show
 * a stem and option buttons, and once answered with answers allowed, also the analysis, both
 * answers, the note count and tags. User actions update the Question and ExamSession and are
 * passed upward as short event codes through the IndexCallback set with setUIEventListener.
 */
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

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.ui.InnerWebView;
import com.belrefen.common.ui.TagClickListener;
import com.belrefen.common.ui.TagGroup;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.DoQuestionPagerAdapter;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.util.QuestionUtils;
import com.belrefen.tiku.widget.DragView;
import com.belrefen.tiku.widget.OnStepChangeListener;
import com.belrefen.tiku.widget.OptionContainer;
import com.belrefen.tiku.widget.OptionSelectListener;
import com.belrefen.tiku.widget.StepButton;
import com.belrefen.util.ui.callback.IndexCallback;
import com.belrefen.util.ui.view.RoundRectButton;

import java.util.Map;

public class DoQuestionItemView extends FrameLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener, TagClickListener, OptionSelectListener, OnStepChangeListener,
        IndexCallback {

    private Context context;
    private Question question;
    /**
     * Index among sibling questions; shown as the 1-based number on child stems and compared with
     * count to decide whether a step button is offered.
     */
    private int position;
    private int count;

    /**
     * limit can show analysis
     */
    private boolean canShowAnswer;
    RelativeLayout.LayoutParams layoutParams;

    LinearLayout compositeQuestionLayout;

    private RelativeLayout compositeLayout;
    private InnerWebView compositeWebView;
    private ViewPager sonsPager;
    private DragView dragView;
    private ScrollView scrollView;
    private InnerWebView stemWebView;
    private OptionContainer optionContainer;
    /**
     * answer layout
     */
    private LinearLayout answerLayout;
    private TextView myAnswerText;
    private TextView correctAnswerText;
    private InnerWebView analysisWebView;
    /**
     * Static, so the tip string is read from resources once, on the first locally loaded analysis
     * in any instance, and reused after that.
     */
    private static String analysisTipText;
    private StepButton stepButton;

    private LinearLayout extLayout;
    private RoundRectButton noteButton;
    private TextView noteText;
    /**
     * Child questions get a numbered stem and do not report submission (event 2) upward.
     */
    private boolean isChild;
    private TagGroup tagGroup;

    /**
     * ui call back
     */
    private IndexCallback uiListener;

    public DoQuestionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Runs after binding and after submission, so both show methods set every visibility
     * themselves rather than relying on an earlier render.
     */
    private void refreshContent() {
        // type 5 holds child questions
        if (question.getType() == 5) {
            showComposite();
        } else {
            showStem();
        }
    }

    /**
     * Type 1 (STEM_WEB_VIEW) loads the stored stem HTML for the item and any other type loads the
     * stored analysis; an empty result makes callers fall back to buildUrl's address.
     */
    private String loadText(int type) {
        String txt = "";
        if (type == 1) {
            txt = QuestionUtils.loadExamHtml(context, question.getItemId());
        } else {
            txt = QuestionUtils.loadAnalysisHtml(context, question.getItemId());
        }
        return txt;
    }

    /**
     * Hides the single-question scroll area and shows the composite layout, loading the shared
     * stem from local HTML or else from the server URL.
     */
    private void showComposite() {
        compositeLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        String txt = loadText(STEM_WEB_VIEW);
        if (TextUtils.isEmpty(txt)) {
            compositeWebView.loadUrl(buildUrl(STEM_WEB_VIEW));
        } else {
            compositeWebView.loadHtml(txt);
        }
        // A fresh adapter is built from the children on each refresh and receives this view and
        // the current canShowAnswer flag, so a changed flag reaches child pages only after the
        // next refresh.
        DoQuestionPagerAdapter adapter = new DoQuestionPagerAdapter(context,
                question.getChildren(), this, canShowAnswer, true);
        sonsPager.setAdapter(adapter);
        dragView.setOnDragListener(new DoQuestionDragListener(this));
    }

    /**
     * Appends the query to ApiConfig.url. Type 1 asks for the title and any other value for the
     * analysis. The token is computed for the same act name that is sent.
     */
    private String buildUrl(int type) {

        String domain = ApiConfig.url;

        Map<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("act", "getItemInfoByUrl");
        paramsMap.put("session_id", "");
        // interface request source
        paramsMap.put("source", String.valueOf(86));
        paramsMap.put("item_id", question.getItemId() + "");
        paramsMap.put("type",
                type == STEM_WEB_VIEW ? "title" : "analysis");
        String token = ApiConfig.makeToken(null, null, "getItemInfoByUrl");
        paramsMap.put("token", token);
        domain += CommonUtils.mapToQuery(paramsMap);
        return domain;
    }

    /**
     * Renders a non-composite question: the stem, the option buttons and, depending on answered
     * state and canShowAnswer, the step button, analysis, answers, notes and tags.
     */
    private void showStem() {
        compositeLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        String txt = loadText(STEM_WEB_VIEW);
        if (TextUtils.isEmpty(txt)) {
            stemWebView.loadUrl(buildUrl(STEM_WEB_VIEW));
        } else {
            // Child questions get their 1-based number before the stem; for example, position 0
            // shows "1&nbsp;" then the HTML. A stem loaded by URL gets no number.
            if (isChild) {
                txt = (position + 1) + "&nbsp;" + txt;
            }
            stemWebView.loadHtml(txt);
        }

        // Types 1 and 3 allow one option; types 2 and 7 get the same choice buttons but with
        // multiple selection.
        int type = question.getType();
        optionContainer.setSingleSelection(type == 3
                || type == 1);
        // Buttons are cleared first so repeated refreshes don't stack duplicates; types other than
        // 1, 2, 3 and 7 end up with no option buttons.
        optionContainer.removeAllViews();
        if (type == 3) { // judge question
            optionContainer.addJudgeButtons();
        } else if (type == 1
                || type == 2
                || type == 7) { // choice add option buttons
            optionContainer.addChoiceButtons(question.getOptionCount());
        }

        if (question.isAnswered()) {
            // Answered questions offer only the next step, and not on the last one: with count 10,
            // positions 0 to 8 show the button at step 1 and position 9 hides it.
            if (canShowAnswer && position < count - 1) {
                stepButton.setVisibility(View.VISIBLE);
                stepButton.setStep(1);
            } else {
                stepButton.setVisibility(View.GONE);
            }
            // Answered questions are read-only; when answers are not allowed, the user's own picks
            // are still marked further down.
            optionContainer.setEnabled(false);
            if (canShowAnswer) {
                // Marks the correct option, then loads the analysis (type 2) locally or by URL;
                // only locally loaded analysis gets the tip line prefixed.
                optionContainer.setResultOptionStatus(question.getCorrectOption());
                txt = loadText(2);
                if (TextUtils.isEmpty(txt)) {
                    analysisWebView.loadUrl(buildUrl(2));
                } else {
                    if (TextUtils.isEmpty(analysisTipText)) {
                        analysisTipText = getResources().getString(R.string.tk_analysis_tips);
                    }
                    txt = analysisTipText + "<br />" + txt;
                    analysisWebView.loadHtml(txt);
                }

                extLayout.setVisibility(View.VISIBLE);
                noteText.setText(getResources().getString(R.string.tk_note_num,
                        question.getNoteCount()));
                analysisWebView.setVisibility(View.VISIBLE);
                answerLayout.setVisibility(View.VISIBLE);
                txt = question.getMyAnswerText(context);

                // An answered question with no answer text shows the undo label instead of an
                // empty field.
                if (TextUtils.isEmpty(txt)) {
                    myAnswerText.setText(R.string.tk_question_undo);
                } else {
                    myAnswerText.setText(txt);
                }

                correctAnswerText.setText(question.getCorrectAnswerText(context));
                String tags[] = question.getTagNames();
                if (tags == null || tags.length == 0) {
                    tagGroup.setVisibility(View.GONE);
                } else {
                    tagGroup.setVisibility(View.VISIBLE);
                    tagGroup.setTags(tags);
                }
            } else {
                answerLayout.setVisibility(View.GONE);
                optionContainer.setUserOptionStatus(question.getUserOption());
            }
        } else {// un answer
            // Unanswered questions are editable and show the user's current picks, with every
            // answer-related section hidden.
            optionContainer.setEnabled(true);
            optionContainer.setUserOptionStatus(question.getUserOption());
            answerLayout.setVisibility(View.GONE);
            analysisWebView.setVisibility(View.GONE);
            extLayout.setVisibility(View.GONE);

            if (!canShowAnswer) {
                stepButton.setVisibility(View.GONE);
            } else {
                // When answers are allowed, the step button appears only after the user has picked
                // something, set to step 0 so it submits.
                stepButton.setVisibility(TextUtils.isEmpty(question.getUserAnswer()) ?
                        View.GONE :
                        View.VISIBLE);
                stepButton.setStep(question.isAnswered() ? 1 : 0);
            }
        }
    }

    /**
     * Must run once after the layout is inflated and before bindQuestion, since every show method
     * uses the views found here.
     */
    public void initViews() {
        compositeLayout = (RelativeLayout) findViewById(R.id.tk_composite_layout);
        compositeQuestionLayout = (LinearLayout) findViewById(
                R.id.tk_question_composite_layout);
        compositeWebView = (InnerWebView) findViewById(R.id.tk_question_composite_webview);
        sonsPager = (ViewPager) findViewById(R.id.tk_sons_viewpager);
        sonsPager.setOnPageChangeListener(this);
        dragView = (DragView) findViewById(R.id.tk_show_pull_btn);
        dragView.setDragTarget(this);

        scrollView = (ScrollView) findViewById(R.id.tk_along_layout);
        stemWebView = (InnerWebView) findViewById(R.id.tk_question_stem_webview);

        optionContainer = (OptionContainer) findViewById(R.id.tk_option_container);
        optionContainer.setOnCheckedChangedListener(this);

        answerLayout = (LinearLayout) findViewById(R.id.tk_answer_layout);
        myAnswerText = (TextView) findViewById(R.id.tk_my_answer_text);
        correctAnswerText = (TextView) findViewById(R.id.tk_correct_answer_text);
        analysisWebView = (InnerWebView) findViewById(R.id.tk_question_analysis_webview);

        stepButton = (StepButton) findViewById(R.id.tk_question_step_btn);
        // Drawables go in the same order as the text array from resources; this view only ever
        // sets steps 0 and 1.
        int[] imgs = new int[] { R.drawable.tk_step_show, R.drawable.tk_step_next };
        String[] texts = getResources().getStringArray(R.array.tk_step_btn);
        stepButton.setDrawablesAndTexts(imgs, texts);
        stepButton.setOnStepChangeListener(this);

        extLayout = (LinearLayout) findViewById(R.id.tk_question_ext_layout);
        noteButton = (RoundRectButton) findViewById(R.id.tk_note_btn);
        noteButton.setColors(-7811875, -9322039, -7811875);
        noteButton.setCorner(12);
        noteButton.setOnClickListener(this);
        noteText = (TextView) findViewById(R.id.tk_note_text);

        tagGroup = (TagGroup) findViewById(R.id.tk_tag_group);
        tagGroup.setOnTagClickListener(this);
    }

    /**
     * Value 1 selects the stem in both loadText and buildUrl; the analysis is requested with 2.
     */
    private static final int STEM_WEB_VIEW = 1;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onTagClick(int index, String tag) {
        if (uiListener != null) {
            uiListener.onIndexChecked(index, (short) 8);
        }
    }

    /**
     * Handles events reported through IndexCallback: 1 advances the child pager, while 4, 100 and
     * 8 are forwarded to uiListener, with 4 and 100 always sent at index 0 and 8 keeping its
     * index. Other codes are ignored.
     */
    @Override
    public void onIndexChecked(int index, short event) {
        switch (event) {

            case 1: // next child question
                // Moves forward only when a later child page exists; with 3 children, page 2 stays
                // where it is.
                int showItem = sonsPager.getCurrentItem();
                if (showItem < sonsPager.getAdapter().getCount() - 1) {
                    sonsPager.setCurrentItem(++showItem);
                }
                break;
            case 4: // note
                if (uiListener != null) {
                    uiListener.onIndexChecked(0, (short) 4);
                }
                break;
            case 100: // login required
                if (uiListener != null) {
                    uiListener.onIndexChecked(0, (short) 100);
                }
                break;

            case 8: // tag
                if (uiListener != null) {
                    uiListener.onIndexChecked(index, (short) 8);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Must follow initViews and any setCanShowAnswer or setIsChild calls, since those flags are
     * read only while rendering.
     */
    public void bindQuestion(Question question, int position, int count) {
        this.question = question;
        this.position = position;
        this.count = count;

        refreshContent();
    }

    @Override
    public void onOptionSelected(OptionContainer container, String option) {
        // Any selection, even an empty one, is written to the question and flags the session as
        // submitted.
        question.setUserAnswer(option);
        ExamSession.getInstance().isSubmitted = true;
        if (canShowAnswer) {
            if (TextUtils.isEmpty(option)) {
                stepButton.setVisibility(View.GONE);
            } else {
                stepButton.setVisibility(View.VISIBLE);
            }
        } else {
            // When answers are not shown, single-answer types (1 and 3) ask the parent to move on
            // at once with event 1; multiple-choice types wait.
            int type = question.getType();
            // single choice or judge question
            if ((type == 1 || type == 3)
                    && uiListener != null) {
                uiListener.onIndexChecked(0, (short) 1);
            }
        }
    }

    /**
     * Step 0 submits the question; any other step asks the parent to move on with event 1.
     */
    @Override
    public void onStepChange(StepButton stepBtn, int step) {
        switch (step) {
            case 0:
                // A signed-out user is sent to login through event 100, and the button is put back
                // to step 0, so the question stays unsubmitted.
                if (!UserInfo.getInstance().isLoggedIn()) {
                    if (uiListener != null) {
                        uiListener.onIndexChecked(0, (short) 100);
                    }
                    stepButton.setStep(0);
                } else {
                    // Submitting and then refreshing switches the page to its answered view; only
                    // top-level questions go on to report event 2.
                    question.setSubmitted(true);
                    refreshContent();
                    if (!isChild && uiListener != null) {
                        uiListener.onIndexChecked(0, (short) 2);
                    }
                }

                break;

            default:
                if (uiListener != null) {
                    uiListener.onIndexChecked(0, (short) 1);
                }
                break;
        }
    }

    /**
     * Records on the composite question which child page is showing.
     */
    @Override
    public void onPageSelected(int index) {
        question.setSelectedIndex(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tk_note_btn && uiListener != null) {
            uiListener.onIndexChecked(0, (short) 4);
        }
    }

    /**
     * Read during rendering and option handling, so a change takes effect on the next bind or
     * refresh.
     */
    public void setCanShowAnswer(boolean canShowAnswer) {
        this.canShowAnswer = canShowAnswer;
    }

    public void setIsChild(boolean isChild) {
        this.isChild = isChild;
    }

    public void setUIEventListener(IndexCallback uiListener) {
        this.uiListener = uiListener;
    }
}
