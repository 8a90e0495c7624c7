/*
 * Builds the home page: initData wires the title bar, the quick-action buttons and the two entry
 * cards, then refreshHeader shows the current subject name and sends a home request tagged 244.
 * When that request reports back through onResult with status 3, both EntryCard objects rebind
 * from HomeSession. Every click lands in onClick, which registers a LiveRoom for the current
 * subject before routing by view id to course, live, exam, guide or consult screens, or to the
 * drawer passed into the constructor. The subject id and name are read from the RequestBuilder
 * singleton each time rather than kept in fields here.
 */
package com.belrefen.main.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.base.TitleBarHelper;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.home.request.HomeRequest;
import com.belrefen.storage.UserPrefs;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.util.http.ResultListener;
import com.belrefen.zhibo.adapter.ChatMessageManager;
import com.belrefen.zhibo.model.LiveRoom;
import com.ixberix.weikecpa.CourseActivity;
import com.ixberix.weikecpa.OptionActivity;
import com.ixberix.weikecpa.R;
import com.ixberix.weikecpa.TikuActivity;
import com.ixberix.weikecpa.ZhiboActivity;

/**
 * 文件名称：HomeFragment.java
 * <p>
 * 文件描述：首页
 */
public class HomeFragment extends BaseTitleFragment implements ResultListener {

    private DrawerLayout drawerLayout;

    private View liveView;
    private View courseView;
    private TextView greetingText;
    public TextView nameText;

    private EntryCard liveCard;
    private EntryCard courseCard;

    private HomeRequest homeRequest;


    /**
     * The drawer is used only by the top-left button in onClick, which opens it.
     */
    public HomeFragment(DrawerLayout layout) {
        drawerLayout = layout;
    }

    /**
     * Copies the subject id into the user's VIP level and the subject name into the level name,
     * then persists the whole UserInfo singleton. onClick calls this before each of its four
     * TikuActivity starts.
     */
    private void saveUserInfo() {
        UserInfo.getInstance().setVipLevel(
                RequestBuilder.getInstance(activity).getSubjectId());
        UserInfo.getInstance().setLevelName(
                RequestBuilder.getInstance(activity).getSubjectName());
        UserPrefs.saveUser(activity, UserInfo.getInstance());
    }

    public void refreshHeader() {
        // 上次显示的用户名为空则不进行刷新
        if(nameText != null) {
            // nameText is only created in initData when a level name existed.
            String levelName = RequestBuilder.getInstance(activity).getSubjectName();
            // Both the left button and the greeting read the name afresh, so a subject change
            // shows up on the next call.
            nameText.setText(levelName);
            greetingText.setText(String.format(getString(R.string.home_greeting), levelName));
            // Each call replaces homeRequest, so onResult judges only the status of the latest
            // request; 244 is the code onResult matches on.
            homeRequest = new HomeRequest(this, (short) 244);
            homeRequest.setSubjectId(RequestBuilder.getInstance(activity).getSubjectId());
            homeRequest.start();
        }
    }

    @Override
    public void initData() {
        super.initData();
        setTitle(R.string.com_belrefen_app);

        // A missing network only raises a toast, and setup continues.
        if(!isNetworkConnected()) {
            CommonUtils.getToast(activity).show(R.string.network_is_broken);
        }

        liveView = titleView.findViewById(R.id.home_live_entry);
        // Every listener set here is this fragment, so each click lands in onClick, keyed on the
        // view id.
        liveView.setOnClickListener(this);
        courseView = titleView.findViewById(R.id.home_course_entry);
        courseView.setOnClickListener(this);

        createTextButton(R.string.com_qq).setOnClickListener(this);

        String levelName = RequestBuilder.getInstance(activity).getSubjectName();
        // Without a subject name no left button is made and nameText stays null, which turns
        // refreshHeader into a no-op and means no home request is ever sent from it.
        if(levelName != null) {
            nameText = (TextView) TitleBarHelper.addLeftTextButton(activity,
                    titleLayout, levelName);
            Drawable drawable = getResources().getDrawable(
                    R.drawable.selector_title_meun);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set here
            // to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            nameText.setCompoundDrawables(drawable, null, null, null);
            // Multiplies 8 by DensityUtils.density and truncates to int, so density 1.5 gives 12
            // and 2.0 gives 16.
            int pixel = (int) (8 * DensityUtils.density);
            nameText.setCompoundDrawablePadding(pixel);
            nameText.setOnClickListener(this);
            // The single-argument setTextSize takes scaled pixels, so 16 means 16sp.
            nameText.setTextSize(16);
        }

        titleView.findViewById(R.id.button_exercise).setOnClickListener(this);
        titleView.findViewById(R.id.button_mock_test).setOnClickListener(this);
        titleView.findViewById(R.id.button_real_test).setOnClickListener(this);
        titleView.findViewById(R.id.button_tiku).setOnClickListener(this);

        greetingText = (TextView) titleView
                .findViewById(R.id.home_greeting);
        greetingText.setText(String.format(getString(R.string.home_greeting),
                RequestBuilder.getInstance(activity).getSubjectName()));
        titleView.findViewById(R.id.button_banzhaunzhibao).setOnClickListener(this);
        titleView.findViewById(R.id.button_fuxuezhifu).setOnClickListener(this);
        titleView.findViewById(R.id.button_xunzhaowanshan).setOnClickListener(this);
        titleView.findViewById(R.id.button_shenqingfeikai).setOnClickListener(this);
        titleView.findViewById(R.id.title_right_button).setOnClickListener(this);

        // The cards are built before the first request. onResult binds them, so they must exist
        // before a 244 result arrives.
        liveCard = new EntryCard(activity, liveView, true);
        courseCard = new EntryCard(activity, courseView, false);
        // Sends the first home request, but only when the left button was made above.
        refreshHeader();
    }

    @Override
    public void onResult(short code) {
        switch (code) {
            case 244:
                // Null only if no request was ever started, which happens when nameText was never
                // made.
                if(homeRequest != null) {
                    switch (homeRequest.status) {
                        // Only status 3 rebinds the cards, and any other status leaves their
                        // previous text in place.
                        case 3:
                            liveCard.bind();
                            courseCard.bind();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_wk;
    }

    @Override
    protected void onPageResumed() {
        super.onPageResumed();
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent and LiveRoom are built on every click. The room, indexed by subject id,
        // is handed to ChatMessageManager before the switch, so even non-live buttons replace the
        // current room.
        Intent intent = new Intent();
        LiveRoom lesson = new LiveRoom();
        lesson.setIndex(RequestBuilder.getInstance(activity).getSubjectId());
        ChatMessageManager.getInstance().setCurrentRoom(lesson);
        switch (v.getId()) {
            case R.id.home_course_entry:
                CourseActivity.start(activity, (short) 3264);
                com.umeng.a.b.a(activity, "enterLesson");
                break;
            case R.id.home_live_entry:
                // The source type is set only for the live entry, after the room has already been
                // handed over above.
                lesson.setSourceType((short) 1);
                ZhiboActivity.start(activity, (short) 3);
                com.umeng.a.b.a(activity, "enterZhibo");
                break;
            case R.id.gen_btn_topleft:
                // 3 is the value of Gravity.LEFT, so this opens the left-edge drawer.
                drawerLayout.openDrawer(3);
                break;
            case R.id.button_banzhaunzhibao:
                // The four guide buttons all start OptionActivity with the same KEY 2998 and
                // differ only in the title extra.
                intent.putExtra("KEY", (short) 2998);
                intent.putExtra("title", getString(R.string.com_banzhuan_tip));
                intent.setClass(activity, OptionActivity.class);
                startActivity(intent);
                com.umeng.a.b.a(activity, "checkGuide");
                break;
            case R.id.button_fuxuezhifu:
                intent.putExtra("KEY", (short) 2998);
                intent.putExtra("title", getString(R.string.com_fuxue_tip));
                intent.setClass(activity, OptionActivity.class);
                startActivity(intent);
                com.umeng.a.b.a(activity, "checkGuide");
                break;
            case R.id.button_xunzhaowanshan:
                intent.putExtra("KEY", (short) 2998);
                intent.putExtra("title", getString(R.string.com_xunzhao_tip));
                intent.setClass(activity, OptionActivity.class);
                startActivity(intent);
                com.umeng.a.b.a(activity, "checkGuide");
                break;
            case R.id.button_shenqingfeikai:
                intent.putExtra("KEY", (short) 2998);
                intent.putExtra("title", getString(R.string.com_feikai_tip));
                intent.setClass(activity, OptionActivity.class);
                startActivity(intent);
                com.umeng.a.b.a(activity, "checkGuide");
                break;
            case R.id.button_exercise:
                saveUserInfo();
                // questionIndex is set before the start: the chapter exercise uses 0 with code
                // 101, while the mock and real tests pass the same number as both index and code
                // (4 and 3).
                ExamSession.getInstance().questionIndex = 0;
                TikuActivity.start(activity, (short) 101);
                com.umeng.a.b.a(activity, "exerciseByChapter");
                break;
            case R.id.button_mock_test:
                saveUserInfo();
                ExamSession.getInstance().questionIndex = 4;
                TikuActivity.start(activity, (short) 4);
                com.umeng.a.b.a(activity, "mockTest");
                break;
            case R.id.button_real_test:
                saveUserInfo();
                ExamSession.getInstance().questionIndex = 3;
                TikuActivity.start(activity, (short) 3);
                com.umeng.a.b.a(activity, "realTest");
                break;
            case R.id.button_tiku:
                saveUserInfo();
                // Unlike the three cases above, this leaves questionIndex at whatever an earlier
                // click set.
                TikuActivity.start(activity, (short) 1);
                break;
            // Two ids, the title-bar right button and the generic top-right one, share the consult
            // action. Ids with no case do nothing beyond the room setup above.
            case R.id.title_right_button:
            case R.id.gen_btn_topright:
                CommonUtils.openConsult((Context) activity);
                com.umeng.a.b.a(activity, "consultFront");
                break;
        }
    }
}
