package com.belrefen.tiku.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.exercise.CollectNoteRequest;
import com.belrefen.tiku.model.Note;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.view.BaseLinearView;
import com.belrefen.util.ui.view.RoundImageView;

/**
 * Item view for one note. It shows the author, the visibility state for own notes, the content,
 * the time and a collect toggle. A collect tap updates the label at once, then a request either
 * keeps that change or reverts it.
 */
public class NoteItemView extends BaseLinearView implements Animator.AnimatorListener,
		ValueAnimator.AnimatorUpdateListener, View.OnClickListener, ResultListener {

	private RoundImageView avatarView;
	private TextView nicknameText;
	private TextView permissionButton;
	private TextView contentText;
	private TextView dateText;
	private TextView collectText;
	private TextView animText;

	private Note noteData;
	private CollectNoteRequest collectTask;
	/** The note and row position collectTask is for; the view may show another note by then. */
	private Note collectNote;
	private int collectPosition;

	public NoteItemView(Context context) {
		super(context);
	}

	public NoteItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoteItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onInit() {
		avatarView = (RoundImageView) findViewById(R.id.tk_note_avatar);
		nicknameText = (TextView) findViewById(R.id.tk_note_nickname_text);
		permissionButton = (TextView) findViewById(R.id.tk_note_permission_btn);
		contentText = (TextView) findViewById(R.id.tk_note_content_text);
		collectText = (TextView) findViewById(R.id.tk_note_collect);
		collectText.setOnClickListener(this);
		animText = (TextView) findViewById(R.id.tk_note_anim_text);
		dateText = (TextView) findViewById(R.id.tk_note_date_text);
	}

	@Override
	protected void onRelease() {

	}

	@Override
	protected void onBind(Object obj) {
		// obj must be a Note. The reference is kept because onClick and onResult read and update
		// it later.
		noteData = (Note) obj;

		// 头像
		Glide.with(getContext()).load(noteData.getAvatar()).placeholder(R.drawable.ac_default_avatar)
				.into(avatarView);

		// 3 昵称 (发布者)
		nicknameText.setText(noteData.getNickname());
		if (noteData.isMine()) {// 自己的笔记显示状态
			boolean pub = noteData.isPublic();
			permissionButton.setVisibility(View.VISIBLE);
			permissionButton.setSelected(pub);
			permissionButton.setText(pub ? R.string.tk_note_pub
					: R.string.tk_note_hide);
		} else {
			permissionButton.setVisibility(View.GONE);
		}

		// 5 笔记内容
		contentText.setText(noteData.getContent());
		// 6 创建笔记时间
		String time = getResources().getString(R.string.tk_note_sendtime,
				CommonUtils.formatTime(noteData.getCreateTime()));
		dateText.setText(time);

		// 4 收藏按钮
		collectText.setSelected(noteData.isCollected());
		collectText.setEnabled(collectTask == null);
		collectText.setText(getResources().getString(R.string.tk_note_do_collect,
				noteData.getCollectCount()));
	}

	@Override
	public void onResult(short code) {
		// Only results for request code 512 are handled. collectTask is null unless a collect
		// request is pending.
		if (code == 512 && collectTask != null
				&& collectText != null) {
			if (collectNote == null)
				return;

			// Starts from collectNote, which onClick leaves untouched, so a failed request puts
			// back the label shown before the tap.
			boolean isCollected = collectNote.isCollected();
			int count = collectNote.getCollectCount();

			// Only status 100 commits the toggle. For example, uncollected with 7 becomes
			// collected with 8.
			if (collectTask.status == 100) {
				isCollected = !isCollected;
				count += (isCollected ? 1 : -1);

				collectNote.setCollected(isCollected);
				collectNote.setCollectCount(count);

				if (uiEventListener != null) {
					uiEventListener.onIndexChecked(collectPosition, (short) 0x1234);
				}
			}
			collectTask = null;

			// The label is updated only while this view still shows that note.
			if (collectNote == noteData) {
				collectText.setText(getResources().getString(R.string.tk_note_do_collect,
						count));
				collectText.setSelected(isCollected);
			}
			// Re-enables the button that onClick disabled, whether or not the request succeeded.
			collectText.setEnabled(true);
		}
	}

	/**
	 * 设置动画
	 */
	private void playTextAnimation() {
		// The size goes from start to three times start and back in 300 ms, for example 14px to
		// 42px to 14px. It plays once.
		float start = animText.getTextSize();
		float end = 3 * start;
		ValueAnimator animator = ValueAnimator.ofFloat(start, end, start);
		animator.setDuration(300);
		animator.setRepeatCount(0);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.addUpdateListener(this);
		animator.addListener(this);
		animator.start();
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		animText.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {
		animText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float size = (Float) animation.getAnimatedValue();
		// PX is needed because the values come from getTextSize, which is in pixels. The default
		// sp unit would scale them a second time.
		animText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	public void onClick(View v) {
		// Optimistic update: only the label changes here. noteData keeps the old state until
		// onResult confirms it.
		boolean collected = !noteData.isCollected();
		int count = noteData.getCollectCount();
		if (collected) {
			// The animation plays only when collecting, not when uncollecting.
			playTextAnimation();// 播放动画
			count += 1;
		} else {
			count -= 1;
		}

		collectText.setText(getResources().getString(R.string.tk_note_do_collect,
				count));
		collectText.setSelected(collected);
		// Stays disabled until onResult, so a second tap cannot start a second request.
		collectText.setEnabled(false);
		collectNote = noteData;
		collectPosition = position;
		collectTask = new CollectNoteRequest(this, (short) 512,
				noteData.getItemId(), noteData.getUserId(), noteData.getNoteId(), collected);
		collectTask.start();
	}
}
