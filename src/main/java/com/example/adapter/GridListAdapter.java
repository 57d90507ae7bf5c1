package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.object.PhotosData;
import com.lanbetec.parallax2107.livewallpaper.R;

import java.util.ArrayList;

/**
 * A grid of photos, one tile each, loaded with Glide.
 */
public class GridListAdapter extends BaseAdapter {
    ArrayList<PhotosData> data = new ArrayList<PhotosData>();
    LayoutInflater inflater;
    Context ctx;

    public GridListAdapter(Context c) {
        inflater = LayoutInflater.from(c);
        ctx = c;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PhotosData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_photo, parent, false);
        }
        ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
        Glide.with(ctx).load("file://" + data.get(position).getImagepath()).into(ivPhoto);
        return convertView;
    }

    /**
     * Appends the photos after those already shown.
     */
    public void addAll(ArrayList<PhotosData> files) {
        data.addAll(files);
        notifyDataSetChanged();
    }
}
