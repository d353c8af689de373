/*
 * Host activity that shows one Fragment, named by class in the fm extra, filling the content area.
 */
package com.talrovia.eshop.ui.fm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

public class ActFm extends Activity {

    public static void start(Activity act, Class<? extends Fragment> fm) {
        act.startActivity(new Intent(act, ActFm.class).putExtra("fm", fm.getName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it only on
        // first creation avoids a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, Fragment.instantiate(this, getIntent().getStringExtra("fm"))).commit();
        }
    }
}
