package com.example.object;

/**
 * The record of a hidden file: where it came from and its details. Two records are equal when
 * their file names are, so a probe that holds only the name finds its record.
 */
public class HidePhoto {
    String imagepath, imagenamae, type, duration, durationmilisecond, addeddate, createddate, albumid, albumname, resolution;
    int rotate;

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getImagenamae() {
        return imagenamae;
    }

    public void setImagenamae(String imagenamae) {
        this.imagenamae = imagenamae;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDurationmilisecond() {
        return durationmilisecond;
    }

    public void setDurationmilisecond(String durationmilisecond) {
        this.durationmilisecond = durationmilisecond;
    }

    public String getAddeddate() {
        return addeddate;
    }

    public void setAddeddate(String addeddate) {
        this.addeddate = addeddate;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HidePhoto)) {
            return false;
        }
        String name = ((HidePhoto) o).imagenamae;
        return imagenamae == null ? name == null : imagenamae.equals(name);
    }

    @Override
    public int hashCode() {
        return imagenamae == null ? 0 : imagenamae.hashCode();
    }
}
