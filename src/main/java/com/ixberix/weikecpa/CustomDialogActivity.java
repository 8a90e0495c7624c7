/*
 * Hosts small overlay screens chosen by a short command under "KEY", with an optional bundle of
 * extras copied into the intent. Type 1 gives the subject list, 2 the question float and 8 the tag
 * display; other types return null. finish turns off the closing animation.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.base.FragmentHostActivity;
import com.belrefen.home.screen.SubjectListFragment;
import com.belrefen.tiku.chapter.QuestionFloatFragment;
import com.belrefen.tiku.chapter.TagDisplayFragment;

public class CustomDialogActivity extends FragmentHostActivity {

    public static final void start(Activity activity, short cmd) {
        start(activity, cmd, null);
    }

    public static final void start(Activity activity, short cmd, Bundle extras) {
        Intent it = new Intent(activity, CustomDialogActivity.class);
        it.putExtra("KEY", cmd);
        // The extras are merged after "KEY", so a bundle entry named "KEY" would replace the
        // command.
        if(extras != null) it.putExtras(extras);
        activity.startActivity(it);
    }

    @Override
    protected Fragment createFragment(short type) {

        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        BaseFragment fragment = null;

        switch (type) {
        case 2:
            fragment = new QuestionFloatFragment();
            break;
        case 8:
            fragment = new TagDisplayFragment();
            break;
        case 1:
            SubjectListFragment f = new SubjectListFragment();
            fragment = f;
            // The subject list receives the whole extras bundle as arguments, "KEY" included; the
            // other fragments get no arguments here.
            f.setArguments(data);
            break;
        }
        return fragment;
    }

    @Override
    public void finish() {
    	super.finish();
    	// Zero animation ids, set right after finishing, turn off the closing animation.
    	overridePendingTransition(0, 0);
    }
}
