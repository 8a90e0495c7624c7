/*
 * Shows two buttons for choosing male or female, and highlights the one matching the stored sex
 * once the activity is created. A tap stores "1" or "2" in the UserInfo singleton, sets login type
 * 16 when the value changed, and closes the activity; the back button closes it unchanged.
 * UserInfoFragment.initPopupWindow later reads that login type to refresh and send the sex row.
 */
package com.belrefen.account.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belrefen.account.data.UserInfo;
import com.ixberix.weikecpa.R;

/**
 * 选择性别界面
 */
public class SexSelectFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    private Button backButton;
    private Button maleButton;
    private Button femaleButton;

    private void initView() {
        backButton = (Button) rootView.findViewById(R.id.account_sex_back);
        backButton.setOnClickListener(this);

        maleButton = (Button) rootView.findViewById(R.id.account_sex_male);
        maleButton.setOnClickListener(this);

        femaleButton = (Button) rootView.findViewById(R.id.account_sex_female);
        femaleButton.setOnClickListener(this);

        updateChoice();
    }

    /**
     * 更新选择
     */
    private void updateChoice() {
        // Accepts either the code "1"/"2" or the localized label. With null or empty text, neither
        // button is highlighted.
        String sex = UserInfo.getInstance().getSex();

        if (sex == null || sex.isEmpty()) {
            return;
        }

        if (sex.equals("1") || sex.equals(getResources().getString(R.string.account_user_sex_boy))) {      //男
            maleButton.setSelected(true);
            maleButton.setTextColor(getResources().getColor(R.color.white));
        } else if (sex.equals("2") || sex.equals(getResources().getString(R.string.account_user_sex_girl))) {     //女
            femaleButton.setSelected(true);
            femaleButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // rootView must be set here before onActivityCreated() calls initView.
        rootView = inflater.inflate(R.layout.my_sex, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        // May be null here, as in updateChoice; the comparisons below allow for that.
        String oldSex = UserInfo.getInstance().getSex();
        boolean isChanged = false;
        if (v.getId() == R.id.account_sex_back) {        //返回按钮
            getActivity().finish();
        } else {
            if (v.getId() == R.id.account_sex_male) {            //选择了男
                // Only the code counts as unchanged. If oldSex holds the localized label,
                // updateChoice highlighted male, but this still gives true and the value is
                // rewritten as "1".
                isChanged = !"1".equals(oldSex);             //判断性别是否改变
                UserInfo.getInstance().setSex("1");             //选择了男
            } else if (v.getId() == R.id.account_sex_female) {     //选择了女
                isChanged = !"2".equals(oldSex);       //判断性别是否改变
                UserInfo.getInstance().setSex("2");             //选择了女
            }
            if (isChanged) {                                        //如果改变性别了
                // Login type 16 is what UserInfoFragment.initPopupWindow switches on to update the
                // sex row. With no change, the login type is left as it was.
                UserInfo.getInstance().setLoginType((short) 16);        //登录类型设置为性别
            }
            // 完成
            getActivity().finish();
        }
    }
}
