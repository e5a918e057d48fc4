package com.fentavio.greenshark.whatappCleaner.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentavio.greenshark.R;

import app.cleaner.ui.DismissClickListener;
import media.FileListFragment;

/**
 * A status tab of TabLayoutActivity_test: the file list of its "path" argument, with a close
 * button that finishes the host.
 */
public class WhatsAppTabFragment extends FileListFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the file list from the arguments; the close button is then found
        // in that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View close = view.findViewById(R.id.close_button);
        close.setVisibility(View.VISIBLE);
        // Per the class comment, a click finishes the host activity.
        close.setOnClickListener(new DismissClickListener(this, 4));
        return view;
    }
}
