package com.example.object;

/**
 * One photo or video of the stored lists. Two entries are equal when their paths are, so a probe
 * that holds only the path finds its entry with contains and indexOf.
 */
public class PhotosData {
    String imagepath, imageName, createddate, addeddate, albumname, albumid, albumtype, resolution, duration;
    long durationmilisecond;
    int rotate;

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getAddeddate() {
        return addeddate;
    }

    public void setAddeddate(String addeddate) {
        this.addeddate = addeddate;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getAlbumtype() {
        return albumtype;
    }

    public void setAlbumtype(String albumtype) {
        this.albumtype = albumtype;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getDurationmilisecond() {
        return durationmilisecond;
    }

    public void setDurationmilisecond(long durationmilisecond) {
        this.durationmilisecond = durationmilisecond;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PhotosData)) {
            return false;
        }
        String path = ((PhotosData) o).imagepath;
        return imagepath == null ? path == null : imagepath.equals(path);
    }

    @Override
    public int hashCode() {
        return imagepath == null ? 0 : imagepath.hashCode();
    }
}
