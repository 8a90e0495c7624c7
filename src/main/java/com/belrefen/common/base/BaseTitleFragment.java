/*
 * Fragment base that wraps the subclass layout in a shared title-bar layout and offers helpers
 * that set the title and add icon, text or close buttons to the bar. The final onCreateView
 * inflates the title layout, inflates the subclass layout into its container and applies
 * hideTitle, so subclasses set that flag before the view is created. Button helpers use the
 * activity field and titleLayout, so they work only while attached and after the view exists.
 */
package com.belrefen.common.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.common.R;

/**包含标题的Fragment
 */
public abstract class BaseTitleFragment extends BaseFragment implements View.OnClickListener {

    protected ViewGroup      container;
    protected RelativeLayout titleLayout;
    protected View titleShadow;
    protected TextView    titleText;
    public View      titleView;
    protected boolean        hideTitle;


    /**
     * 创建关闭按钮
     * @return
     */
    protected final View createCloseButton(){
        View view= createIconButton(R.drawable.acc_ic_cancel);
        // The close button finishes the host activity and hides the keyboard.
        view.setOnClickListener(new CloseClickListener(this));
        return view;
    }

    /**
     * 根据图片创建按钮
     * @param drawable
     * @return
     */
    protected final View createIconButton(Drawable drawable) {
        return TitleBarHelper.addIconButton(activity, titleLayout, drawable);
    }

    /**
     * 根据文字信息创建按钮
     * @param text
     * @return
     */
    protected final View createTextButton(String text){
        return TitleBarHelper.addRightTextButton(activity, titleLayout, text);
    }

    /**
     * 隐藏标题（可以根据数值真确隐藏）
     * @param hidden
     */
    protected void setTitleHidden(boolean hidden){
        if(hidden){
            //不进行顶部偏移
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            container.setLayoutParams(params);
            //不显示标题
            titleLayout.setVisibility(View.GONE);
            titleShadow.setVisibility(View.GONE);
        }
    }

    /**
     * 标题的文字
     * @param text
     */
    protected final void setTitle(String text){
        // Looks the TextView up on each call; titleLayout must already exist, so call this from
        // onViewCreated or later.
        titleText = (TextView)titleLayout.findViewById(R.id.titleText);
        titleText.setText(text);
    }

    /*******
     *
     * 以下方法从资源中加载文字或图片
     *
     * ****/

    /**
     * 创建文字按钮
     * @param id
     * @return
     */
    protected final View createTextButton(int id) {
        return createTextButton(getString(id));
    }
    /**
     * 标题的文字
     * @param resId
     */
    protected final void setTitle(int resId) {
        setTitle(getString(resId));
    }

    /**
     * 创建Icon按钮
     *
     * @param id            the id
     * @return the view
     */
    protected final View createIconButton(int id){
        Drawable dra = getResources().getDrawable(id);
        return createIconButton(dra);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // 执行初始化布局操作
        titleView = inflater.inflate(R.layout.gen_fm_title, parent, false);
        titleLayout = (RelativeLayout)titleView.findViewById(R.id.titleLayout);

        int id = getLayoutId();
        if (id != 0) {
            // container, titleShadow and the hideTitle handling are set up only when a layout id
            // is given; with id 0 they stay null.
            container = (ViewGroup)titleView.findViewById(R.id.container);

            inflater.inflate(id, container, true);
            titleShadow = titleView.findViewById(R.id.title_shadow);
            setTitleHidden(hideTitle);
        }
        return titleView;
    }

}
