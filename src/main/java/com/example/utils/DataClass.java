package com.example.utils;

import android.content.Context;

import com.example.object.AlbumData;
import com.example.object.PhotosData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builds the album list from the stored image list and reads the removable storage mounts.
 */
public class DataClass {

    /**
     * One album per folder of the stored photos, in the order the folders first appear; the first
     * photo of each stands for it. Empty folders under the saved album roots follow, each standing
     * for itself, so a new album shows before anything is moved into it.
     */
    public ArrayList<AlbumData> getAlbumFirstView(Context context) {
        Gson gson = new Gson();
        LinkedHashMap<String, AlbumData> albums = new LinkedHashMap<>();
        if (!PrefUtils.getImageList(context).equals("")) {
            List<PhotosData> photosDatas = gson.fromJson(PrefUtils.getImageList(context),
                    new TypeToken<List<PhotosData>>() {
                    }.getType());
            for (PhotosData photosData : photosDatas) {
                File folder = new File(photosData.getImagepath()).getParentFile();
                AlbumData albumData = albums.get(folder.getPath());
                if (albumData == null) {
                    albumData = new AlbumData();
                    albumData.setAlbumname(folder.getName());
                    albumData.setAlbumpath(photosData.getImagepath());
                    albumData.setRotate(photosData.getRotate());
                    albums.put(folder.getPath(), albumData);
                }
                albumData.setAlbumphotocount(albumData.getAlbumphotocount() + 1);
            }
        }
        if (!PrefUtils.getList(context).equals("")) {
            List<String> roots = gson.fromJson(PrefUtils.getList(context),
                    new TypeToken<List<String>>() {
                    }.getType());
            for (String root : roots) {
                File[] folders = new File(root).listFiles();
                if (folders == null) {
                    continue;
                }
                for (File folder : folders) {
                    String[] files = folder.list();
                    if (files != null && files.length == 0) {
                        AlbumData albumData = new AlbumData();
                        albumData.setAlbumname(folder.getName());
                        albumData.setAlbumpath(folder.getPath());
                        albums.put(folder.getPath(), albumData);
                    }
                }
            }
        }
        return new ArrayList<>(albums.values());
    }

    /**
     * Mount points of removable volumes (SD cards, USB drives) as listed in /proc/mounts; empty
     * where there is none.
     */
    public HashSet<String> getExternalMounts() {
        HashSet<String> mounts = new HashSet<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                if (parts.length > 2 && parts[0].startsWith("/dev/block/vold/")
                        && (parts[2].contains("fat") || parts[2].contains("ntfs"))) {
                    mounts.add(parts[1]);
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mounts;
    }
}
