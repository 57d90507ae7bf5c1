package com.example.object;

/**
 * One album: its name, a path in it (a photo, or the folder itself when it is empty), its photo
 * count and the rotation of that photo.
 */
public class AlbumData {
    String albumname, albumpath;
    int albumphotocount, rotate;

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getAlbumpath() {
        return albumpath;
    }

    public void setAlbumpath(String albumpath) {
        this.albumpath = albumpath;
    }

    public int getAlbumphotocount() {
        return albumphotocount;
    }

    public void setAlbumphotocount(int albumphotocount) {
        this.albumphotocount = albumphotocount;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }
}
