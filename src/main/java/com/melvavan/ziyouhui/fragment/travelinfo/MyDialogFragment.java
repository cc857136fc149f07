/*
 * Shows the replace_publichouse_dialog layout as a dialog fragment in a light Holo theme without
 * an action bar, and keeps the host activity when the view is created.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.melvavan.ziyouhui.R;

public class MyDialogFragment extends DialogFragment {
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for the theme to take
        // effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing the container with attach false gives the root its layout params but leaves
        // attaching to the framework.
        View v = inflater.inflate(R.layout.replace_publichouse_dialog, container, false);
        activity = getActivity();

        ExpandableListView replacePublicHouse = (ExpandableListView) v.findViewById(R.id.el_replacePublicHouse);
        return v;
    }
}
