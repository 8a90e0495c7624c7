/*
 * Hosts the account screens. start puts a short command under "KEY", and createFragment maps that
 * command to one fragment. Two hosting activities are kept in static fields so that other code can
 * close them later: the one showing the login page (type 1) and the one showing the user info page
 * (type 8). The three page flags are public static state and are not read in this class.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belrefen.account.ui.AgreementFragment;
import com.belrefen.account.ui.BindAccountFragment;
import com.belrefen.account.ui.DatePickerFragment;
import com.belrefen.account.ui.CityPickerFragment;
import com.belrefen.account.ui.ForgotPasswordFragment;
import com.belrefen.account.ui.LoginFragment;
import com.belrefen.account.ui.NicknameFragment;
import com.belrefen.account.ui.OptionPickerFragment;
import com.belrefen.account.ui.PasswordFragment;
import com.belrefen.account.ui.RegisterFragment;
import com.belrefen.account.ui.RegisterFragment2;
import com.belrefen.account.ui.SelectionFragment;
import com.belrefen.account.ui.SexSelectFragment;
import com.belrefen.account.ui.UserInfoFragment;
import com.belrefen.common.base.FragmentHostActivity;

public class AccountActivity extends FragmentHostActivity {
    public static boolean isPageThreeShown = false;
    public static boolean isPageTwoShown = false;
    public static boolean isPageOneShown = false;
    /**
     * Set by createFragment for type 1 and cleared by finishProfileActivity.
     */
    private static Activity profileActivity = null;
    /**
     * Set by createFragment for type 8 and cleared by loadFragment.
     */
    private static Activity orderActivity = null;

    /**
     * 开启认证 activity
     * 
     * @param cmd
     */
    public final static void start(Context context, short cmd) {
        Intent intent = new Intent();
        // cmd is stored as a short extra, so it has to be read back with a short getter under
        // "KEY".
        intent.putExtra("KEY", cmd);
        intent.setClass(context, AccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * Finishes the activity that showed the user info page, if there is one, and forgets it; a
     * second call does nothing.
     */
    public static final void loadFragment() {
        if(orderActivity != null)
        {
            orderActivity.finish();
            orderActivity =null;
        }
    }

    /**
     * Finishes the activity that showed the login page, if there is one, and forgets it; a second
     * call does nothing.
     */
    public static final void finishProfileActivity() {
        if(profileActivity!=null)
        {
            profileActivity.finish();
            profileActivity =null;
        }
    }


    @Override
    protected Fragment createFragment(short type) {
        Fragment fragment = null;

        // Case order does not matter. Any type with no case, such as 0 or 15, returns null.
        switch (type) {
		case 1:
			fragment = new LoginFragment();
            profileActivity = this;
			break;
        case 2:
            fragment = new RegisterFragment2();
            break;
        case 3:
            fragment = new ForgotPasswordFragment();
            break;
        case 8:
            fragment = new UserInfoFragment();
            orderActivity = this;
            break;
        case 4:
            fragment = new AgreementFragment();
            break;
        case 5:
            fragment = new BindAccountFragment();
            break;
        case 6:
            fragment = new RegisterFragment();
            break;
        case 7:
            fragment = new PasswordFragment();
            break;
        case 9:
            fragment = new NicknameFragment();
            break;
        case 10:
            fragment = new SexSelectFragment();
            break;
        case 11:
            fragment = new DatePickerFragment();
            break;
        case 12:
            fragment = new CityPickerFragment();
            break;
        case 13:
            fragment = new SelectionFragment();
            break;
            case 14:
                fragment = new OptionPickerFragment();
                break;
		}
		return fragment;
	}

}
