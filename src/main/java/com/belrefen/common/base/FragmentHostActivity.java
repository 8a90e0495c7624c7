/*
 * Activity that reads a short page code from the launching intent under "KEY", asks the subclass
 * for the matching fragment and shows it in the content area. A fragment that is a BackHandler
 * becomes the activity's back handler, and if the activity is itself a StateCallback it receives
 * the fragment's state codes. When no fragment is available, the activity finishes.
 */
package com.belrefen.common.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.belrefen.util.ui.callback.StateCallback;

public abstract class FragmentHostActivity extends BaseActivity {

    private final void loadFragment(){
        // createFragment runs every time, as it also sets up the host. A fragment the system
        // restored is kept and the new one is not added over it.
        android.support.v4.app.Fragment fragment = createFragment(pageCode);
        android.support.v4.app.Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if(restored != null){
            fragment = restored;
        }else if(fragment != null){
            FragmentTransaction t =  getSupportFragmentManager().beginTransaction();
            t.add(android.R.id.content, fragment);
            t.commit();
        }
        if(fragment != null){
            if (fragment instanceof BackHandler) {
                this.backHandler = (BackHandler)fragment;
                if(this instanceof StateCallback){
                    backHandler.setCallback((StateCallback)this);
                }
            }
            return ;
        }
        finish();
    }

    protected abstract android.support.v4.app.Fragment createFragment(short pageCode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives page code 0, which is passed to createFragment unchanged.
        pageCode = getIntent().getShortExtra("KEY", (short) 0);
        loadFragment();
    }

}
