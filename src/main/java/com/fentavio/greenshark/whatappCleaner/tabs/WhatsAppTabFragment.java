package com.fentavio.greenshark.whatappCleaner.tabs;

import androidx.fragment.app.Fragment;

/**
 * The chat-media cleaner's tab page: empty until the issue that brings it in.
 */
public class WhatsAppTabFragment extends Fragment {
}
