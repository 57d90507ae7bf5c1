/*
 * Backs a list of albums offered as move targets: each row shows the album's thumbnail, name and
 * photo count, and the row whose folder equals the stored album name gets a check mark and a dark
 * overlay. Callers fill it through addAll, which also sets that album name, or AddMydata, which
 * replaces the entries but keeps the previous name; both then call notifyDataSetChanged. getView
 * reuses rows through ViewHolder and loads the thumbnail with Glide, switching to rotateImage when
 * the entry has a nonzero angle.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.object.AlbumData;
import com.lanbetec.parallax2107.livewallpaper.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoveAlbumListAdapter extends BaseAdapter {
    /**
     * The adapter owns this list; both fill methods copy the caller's entries into it.
     */
    ArrayList<AlbumData> data = new ArrayList<AlbumData>();
    int item_id = 0;
    LayoutInflater inflater;
    Context ctx;
    /**
     * Folder path to mark as already chosen; null until addAll is first called.
     */
    String albumname;

    public MoveAlbumListAdapter(Context c)
    {
        inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = c;

    }

    /**
     * Takes the smaller of the two ratios so the longer side fits and the aspect ratio holds:
     * 2000x1000 with 500 gives ratio 0.25 and 500x250, while a 200x100 image is enlarged to
     * 500x250.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                   boolean filter)
    {
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AlbumData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as item ids.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder Holder;

        // A row is inflated only when there is no recycled view; its holder is stored as the tag
        // so recycled rows skip the findViewById calls.
        if (convertView == null) {
            Holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_item_movephoto, null);
            Holder.tvAlbum = (TextView) convertView.findViewById(R.id.tvAlbum);
            Holder.ivAlbum = (ImageView) convertView
                    .findViewById(R.id.ivAlbum);
            Holder.ivtransparent = (ImageView) convertView
                    .findViewById(R.id.ivtransparent);
            Holder.ivDone = (ImageView) convertView
                    .findViewById(R.id.ivDone);
            Holder.tvAlbumCount = (TextView) convertView
                    .findViewById(R.id.tvAlbumCount);

            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }


        try {

            // An empty directory yields its own path and a file yields its parent folder; a
            // non-empty directory leaves this null.
            String imageMovePath = null;
            File file1 = new File(data.get(position).getAlbumpath());
            if (file1.isDirectory()) {
                if (file1.listFiles().length == 0) {
                    imageMovePath = file1.getPath();
                }
            } else {
                imageMovePath = file1.getParent();
            }
            // A match shows the done icon over a black overlay whose alpha is 0x55, about one
            // third opaque.
            if(imageMovePath.equals(albumname)){
                Log.e("getalbumpath",""+albumname);
                Holder.ivDone.setVisibility(View.VISIBLE);
                Holder.ivtransparent.setVisibility(View.VISIBLE);
                Holder.ivtransparent.setBackgroundColor(Color.parseColor("#55000000"));
            }else{
                // Both marks are hidden explicitly so a recycled row does not keep the mark from
                // its earlier position.
                Holder.ivDone.setVisibility(View.GONE);
                Holder.ivtransparent.setVisibility(View.GONE);
            }

            String path = data.get(position).getAlbumpath();

            if (path != null && !path.equals(""))
            {
                if(data.get(position).getRotate() == 0)
                {
                    Glide.with(ctx).load("file://" + path).into(Holder.ivAlbum);
                }
                else
                {
                    Glide.with(ctx).load("file://" + path).asBitmap()
                            .into(new BitmapImageViewTarget(Holder.ivAlbum) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // The bitmap Glide decoded is not shown; rotateImage decodes
                                    // the file again and rotates it.
                                    super.setResource(rotateImage(data.get(position).getAlbumpath(), data
                                            .get(position).getRotate(), Holder.ivAlbum));
                                }
                            });
                }
            }

            Holder.tvAlbum.setText(data.get(position).getAlbumname());
            Holder.tvAlbumCount.setText("(" + data.get(position).getAlbumphotocount() + ")");

        } catch (Exception e) {
        }
        return convertView;
    }

    public Bitmap rotateImage(String fname,int Rotate,ImageView imageView) {
        Bitmap myBitmap = BitmapFactory.decodeFile(fname);
        // Scales to a fixed width of 512 keeping the aspect ratio with integer division: 4000x3000
        // gives 512*3000/4000 = 384, and a 90 degree turn then yields 384x512.
        int newHeight = (512 * (myBitmap.getHeight())) / (myBitmap.getWidth());
        Bitmap resized = Bitmap.createScaledBitmap(myBitmap, 512, newHeight, true);

        Matrix matrix = new Matrix();
        matrix.postRotate(Rotate);

        Bitmap rotatedBitmap = Bitmap.createBitmap(resized, 0, 0, resized.getWidth(), resized.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    /**
     * The album name is set before the entries are replaced, and notifyDataSetChanged runs even if
     * copying failed.
     */
    public void addAll(List<AlbumData> files,String albumname)
    {

        try {
            this.albumname = albumname;
            this.data.clear();
            this.data.addAll(files);

        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the entries but keeps the current album name, so the marked row is still judged
     * against the last name given to addAll.
     */
    public void AddMydata(ArrayList<AlbumData> files)
    {

        try {

            this.data.clear();
            this.data.addAll(files);

        } catch (Exception e) {
        }


        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views so getView can rebind a recycled row without looking them up
     * again.
     */
    class ViewHolder {
        TextView tvAlbum, tvAlbumCount;
        ImageView ivAlbum, ivtransparent, ivDone;
    }

}
