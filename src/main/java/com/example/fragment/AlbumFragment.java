package com.example.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.adapter.MoveAlbumListAdapter;
import com.example.utils.DataClass;
import com.lanbetec.parallax2107.livewallpaper.GridLoutActivity;
import com.lanbetec.parallax2107.livewallpaper.R;

/**
 * The album tab: one row per album with its cover, name and photo count. A tap opens the photo
 * grid.
 */
public class AlbumFragment extends Fragment {
    View view;
    ListView listAlbum;
    MoveAlbumListAdapter moveAlbumListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_album, container, false);
        listAlbum = (ListView) view.findViewById(R.id.listAlbum);
        moveAlbumListAdapter = new MoveAlbumListAdapter(getActivity());
        listAlbum.setAdapter(moveAlbumListAdapter);
        listAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), GridLoutActivity.class));
            }
        });
        init1();
        return view;
    }

    // ------------- reload the albums from the stored image list
    public void init1() {
        moveAlbumListAdapter.AddMydata(new DataClass().getAlbumFirstView(getActivity()));
    }
}
