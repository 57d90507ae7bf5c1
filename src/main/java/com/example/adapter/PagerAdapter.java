package com.example.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.fragment.AlbumFragment;
import com.example.fragment.PhotosFragment;

/**
 * Fixed tabs: 0 is photos and 1 is albums. The state adapter may destroy pages, so getItem builds
 * a fresh fragment on each call.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

	CharSequence Titles[]; // Titles of the tabs, passed in when the adapter is created
	int NumbOfTabs; // Number of tabs, passed in when the adapter is created

	public PagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
		super(fm);
		
		this.Titles = mTitles;
		this.NumbOfTabs = mNumbOfTabs;

	}

	// Returns the fragment for each position in the view pager
	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			PhotosFragment fragment = new PhotosFragment();
			return fragment;

		} else if (position == 1) {
			AlbumFragment fragment = new AlbumFragment();
			return fragment;
		}
		// Positions past 1 return null. Titles needs at least NumbOfTabs entries.
		return null;

	}

	// Returns the title for each tab

	@Override
	public CharSequence getPageTitle(int position) {
		return Titles[position];
	}

	// Returns the number of tabs

	@Override
	public int getCount() {
		return NumbOfTabs;
	}
}
