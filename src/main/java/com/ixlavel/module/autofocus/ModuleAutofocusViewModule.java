/*
 * Lets Titanium JavaScript dismiss the soft keyboard: hideKeyboardFromView posts work to the main
 * thread that finds the focused view in the given proxy's activity, clears its focus and hides the
 * input method for that view's window.
 */
package com.ixlavel.module.autofocus;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.TiMessenger;
import org.appcelerator.titanium.proxy.TiViewProxy;

public class ModuleAutofocusViewModule extends KrollModule {

    public synchronized void hideKeyboardFromView(final TiViewProxy viewProxy){
        // View and input-method calls belong on the UI thread; synchronized guards only this
        // posting, not the later run of the Runnable.
        TiMessenger.postOnMain(new Runnable() {
            @Override
            public void run() {
                Activity activity = viewProxy.getActivity();
                if (activity != null) {
                    // With no focused view there is no window token to target, so nothing happens.
                    View v = activity.getCurrentFocus();
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        v.clearFocus();
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });
    }

}
