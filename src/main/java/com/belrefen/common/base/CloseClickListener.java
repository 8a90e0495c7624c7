package com.belrefen.common.base;

import android.view.View;

import com.belrefen.common.util.CommonUtils;

class CloseClickListener implements View.OnClickListener {
    
    final BaseTitleFragment fragment;
    
    CloseClickListener(BaseTitleFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // Finishes the activity from getActivity(), then hides the keyboard through the fragment's activity
        // field.
        fragment.getActivity().finish();
        CommonUtils.hideKeyboard(fragment.activity);
    }

}
