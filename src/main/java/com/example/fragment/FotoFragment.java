/*
 * Shows a two-tab pager with a photos page and an album page, and passes actions from outside to
 * the child fragment they concern. onCreateView inflates the layout and wires the pager and tabs
 * in init. With one chance in five it also requests an interstitial ad that shows itself once
 * loaded. Each refresh method gets a child through the adapter's instantiateItem, casting position
 * 0 to PhotosFragment and position 1 to AlbumFragment, so the adapter must keep that order. The
 * pager must already exist, so these methods work only after onCreateView has run.
 */
package com.example.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.adapter.PagerAdapter;
import com.lanbetec.parallax2107.livewallpaper.R;
import com.lanbetec.parallax2107.livewallpaper.ToastAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class FotoFragment extends Fragment implements ScreenShotable
{
    View view;
    ViewPager pager;
    PagerAdapter vadapter;
    /**
     * Tab titles handed to the adapter; their count matches Numboftabs.
     */
    CharSequence[] Titles = { "PHOTOS", "ALBUM"};
    int Numboftabs = 2;
    private TabLayout tabs;
    private InterstitialAd interstitialAds;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_foto, container, false);
        setHasOptionsMenu(true);

        init();

        // nextInt(5) yields 0 to 4, so the ad is requested on about one view creation in five: l =
        // 1 loads it, l = 3 does not.
        int l=new Random().nextInt(5);
        Log.e("newactvitiy","newactivityl"+l);
        if(l==1)
        {
            firsttimeloadad();
        }

        return view;
    }

    // ------------- set viewpager adapter
    public void init()
    {
        pager = (ViewPager) view.findViewById(R.id.pager);
        vadapter = new PagerAdapter(getChildFragmentManager(), Titles, Numboftabs);
        pager.setAdapter(vadapter);
        // A limit of 2 keeps pages on either side of the current one alive, so with two tabs both
        // children stay created for the refresh methods to reach.
        pager.setOffscreenPageLimit(2);

        tabs = (TabLayout) view.findViewById(R.id.tabs);
        // The tabs take their titles and selection from the pager's adapter, so this must follow
        // setAdapter.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public void takeScreenShot()
    {
    }

    /**
     * Returns no bitmap, and takeScreenShot above does nothing, so the side-menu interface gets no
     * screenshot from this fragment.
     */
    @Override
    public Bitmap getBitmap() {
        return null;
    }

    /**
     * Reloads both tabs, whichever one is showing.
     */
    public void refreshPhotoFragment()
    {
        // instantiateItem returns the fragment for a position, and the cast relies on position 0
        // being the photos page.
        PhotosFragment photo=(PhotosFragment) pager.getAdapter().instantiateItem(pager, 0);
        photo.init1();

        AlbumFragment album=(AlbumFragment) pager.getAdapter().instantiateItem(pager, 1);
        album.init1();
    }

    public void refreshSelectall()
    {
        // Select-all acts only while the photos tab is current; on the album tab the call does
        // nothing.
        if(pager.getCurrentItem()==0)
        {
            PhotosFragment photo=(PhotosFragment) pager.getAdapter().instantiateItem(pager, 0);
            photo.selectAll();
        }
    }

    public void refreshHide()
    {
        // Hiding photos changes what the albums hold, so the album tab is reloaded after the
        // photos tab acts.
        if(pager.getCurrentItem()==0)
        {
            PhotosFragment photo=(PhotosFragment) pager.getAdapter().instantiateItem(pager, 0);
            photo.hidePhoto();

            AlbumFragment album=(AlbumFragment) pager.getAdapter().instantiateItem(pager, 1);
            album.init1();
        }
    }

    public void refreshShare()
    {
        if(pager.getCurrentItem()==0)
        {
            PhotosFragment photo=(PhotosFragment) pager.getAdapter().instantiateItem(pager, 0);
            photo.SharePhoto();
        }
    }


    public void refreshDelete()
    {
        if(pager.getCurrentItem()==0)
        {
            PhotosFragment photo=(PhotosFragment) pager.getAdapter().instantiateItem(pager, 0);
            photo.deletePhoto();

        }
    }

    /**
     * Reloads only the album tab, with no check of the current tab.
     */
    public void refreshafterDelete()
    {
            AlbumFragment album=(AlbumFragment) pager.getAdapter().instantiateItem(pager, 1);
            album.init1();
    }

    public void refreshAlbum()
    {
        if(pager.getCurrentItem()==0)
        {
            PhotosFragment photo=(PhotosFragment) pager.getAdapter().instantiateItem(pager, 0);
            photo.addAlbum();
        }
    }

    /**
     * Runs without checking the current tab and opens the add-album dialog from the photos page.
     */
    public void refreshAddFolder()
    {
        PhotosFragment photo=(PhotosFragment) pager.getAdapter().instantiateItem(pager, 0);
        AlbumFragment album=(AlbumFragment) pager.getAdapter().instantiateItem(pager, 1);
        // The add-album dialog refreshes the list it is given, so a saved album shows on the album
        // tab at once.
        photo.moveAlbumListAdapter=album.moveAlbumListAdapter;
        photo.addAlbimDialogue();
    }

    /**
     * Reloads only the photos tab, with no tab check.
     */
    public void PhotoAfterDelete()
    {
        PhotosFragment photo=(PhotosFragment) pager.getAdapter().instantiateItem(pager, 0);
        photo.init1();
    }


    /**
     * Builds a new interstitial for the activity and requests it, then shows it from the listener
     * once it reports loaded; a failed load goes only to the base listener's handling.
     */
    public void firsttimeloadad()
    {
        interstitialAds = new InterstitialAd(getActivity());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);

        interstitialAds.setAdListener(new ToastAdListener(getActivity())
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                // The isLoaded check keeps show from being called on an ad that is not ready.
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int err)
            {
                super.onAdFailedToLoad(err);
            }
        });
    }

}
