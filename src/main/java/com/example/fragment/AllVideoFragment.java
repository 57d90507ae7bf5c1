package com.example.fragment;

import android.support.v4.app.Fragment;

/**
 * The videos tab's selection state, which the photos menu also reads. No video tab is shown yet.
 */
public class AllVideoFragment extends Fragment {
    public static boolean enableSelectionMode = false;
}
