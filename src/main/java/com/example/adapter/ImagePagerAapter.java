/*
 * Supplies one view-pager page per photo or video entry, inflating a page layout and loading the
 * entry's file into it with Glide, rotated by the entry's stored angle and brightened when a
 * stored brightness flag is 1. The page content is chosen per position in instantiateItem, and the
 * rotated cases decode the file again through rotateImage. Tapping a photo page slides the sliding
 * screen's top and bottom bars in or out through static views on ImageSlidingActivity. Tapping a
 * video page hands the file to a video viewer, and destroyItem removes the page view that
 * instantiateItem returned.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.object.PhotosData;
import com.example.utils.BrightnessFilterTransformation;
import com.example.utils.Utils;
import com.lanbetec.parallax2107.livewallpaper.ImageSlidingActivity;
import com.lanbetec.parallax2107.livewallpaper.R;

import java.util.ArrayList;

public class ImagePagerAapter extends android.support.v4.view.PagerAdapter {
	/**
	 * The caller's list is stored as is, and pages read their entry from it by position whenever
	 * they are built or tapped.
	 */
	ArrayList<PhotosData> Images;

	LayoutInflater inflater;
	Context mcontext;

	public ImagePagerAapter(Activity context, ArrayList<PhotosData> Images) {
		this.mcontext = context;
		this.Images = Images;
	}

	@Override
	public int getCount() {
		return Images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view itself as the page key, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		inflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.list_item_pagerimage,
				container, false);

		final ProgressBar pbLoading = (ProgressBar) itemView
				.findViewById(R.id.pb_loading_vpp);
		final ImageView ivPhoto = (ImageView) itemView.findViewById(R.id.ivPhoto);
		ImageView ivVideoPlay = (ImageView) itemView
				.findViewById(R.id.ivVideoPlay);

		// The layout was inflated with attachToRoot false, so it must be added here; destroyItem
		// removes it again.
		container.addView(itemView);

			// Any exception while choosing and starting the load is only printed; the page still
			// gets its click listener and is returned.
			try {

				// Chooses a branch from the rotation and the stored brightness flag. The final
				// else covers every other combination, including a nonzero rotation with the flag
				// at 1; that branch rotates and then brightens the rotated bitmap.
				if (Images.get(position).getRotate() == 0
						&& Utils.getBrightness(mcontext,
						"param_valid_brightness") == 0)
				{

					Glide.with(mcontext).load("file://" + Images.get(position).getImagepath()).into(ivPhoto);
					pbLoading.setVisibility(View.GONE);
				}
				else if(Images.get(position).getRotate() != 0
						&& Utils.getBrightness(mcontext,
						"param_valid_brightness") == 0)
				{
					// The bitmap Glide decodes is not shown; setResource replaces it with a fresh
					// decode rotated by rotateImage, and only then hides the spinner.
					Glide.with(mcontext).load("file://" + Images.get(position).getImagepath())
							.asBitmap()
							.into(new BitmapImageViewTarget(ivPhoto) {
								@Override
								protected void setResource(Bitmap resource) {
									super.setResource(rotateImage(Images.get(position).getImagepath(),Images.get(position).getRotate(),ivPhoto));
									pbLoading.setVisibility(View.GONE);
								}
							});
				}
				else if(Images.get(position).getRotate() == 0
						&& Utils.getBrightness(mcontext,
						"param_valid_brightness") == 1)
				{
					// The brightness filter runs inside Glide's transformation step with level
					// 0.1f.
					Glide.with(mcontext).load("file://" + Images.get(position).getImagepath())
							.bitmapTransform(new BrightnessFilterTransformation(mcontext, 0.1f))
							.into(ivPhoto);
					pbLoading.setVisibility(View.GONE);
				}
				else
				{
					Glide.with(mcontext).load("file://" + Images.get(position).getImagepath())
							.asBitmap()
							.into(new BitmapImageViewTarget(ivPhoto) {
								@Override
								protected void setResource(Bitmap resource) {
									// Rotation happens first and the brightness filter is applied
									// to the rotated bitmap.
									super.setResource(new BrightnessFilterTransformation(mcontext, 0.1f).apply(rotateImage(Images.get(position).getImagepath(),Images.get(position).getRotate(),ivPhoto)));
									pbLoading.setVisibility(View.GONE);
								}
							});
				}

				// An album type of "0" marks a photo; any other value shows the play icon and
				// makes a tap open the file as video.
				if (Images.get(position).getAlbumtype()
						.equals("0")) {
					ivVideoPlay.setVisibility(View.GONE);
				} else {
					ivVideoPlay.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		ivPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Images.get(position).getAlbumtype()
						.equals("0")) {
					// Bars are visible, so they slide out: lout_back moves up by its own height (a
					// 120 px bar ends at -120) and fillAfter keeps it there, while loutBottom
					// plays bottom_down.
					if (ImageSlidingActivity.loutBottom.getVisibility() == View.VISIBLE) {
						Animation bottomUp = AnimationUtils.loadAnimation(
								mcontext, R.anim.bottom_down);

						TranslateAnimation animate = new TranslateAnimation(0,
								0, 0, -ImageSlidingActivity.lout_back.getHeight());
						animate.setDuration(500);
						animate.setFillAfter(true);
						ImageSlidingActivity.lout_back.startAnimation(animate);
						ImageSlidingActivity.lout_back.setVisibility(View.GONE);
						ImageSlidingActivity.loutBottom.startAnimation(bottomUp);
						ImageSlidingActivity.loutBottom.setVisibility(View.GONE);
					} else {
						Animation bottomUp = AnimationUtils.loadAnimation(
								mcontext, R.anim.bottom_up);
						// Reverse of the hide case: lout_back slides from minus its height back to
						// 0 and loutBottom plays bottom_up.
						TranslateAnimation animate = new TranslateAnimation(0,
								0, -ImageSlidingActivity.lout_back.getHeight(), 0);
						animate.setDuration(500);
						animate.setFillAfter(true);
						ImageSlidingActivity.lout_back.startAnimation(animate);
						ImageSlidingActivity.lout_back.setVisibility(View.VISIBLE);
						ImageSlidingActivity.loutBottom.startAnimation(bottomUp);
						ImageSlidingActivity.loutBottom.setVisibility(View.VISIBLE);
					}
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Images.get(position).getImagepath()));
					intent.setDataAndType(Uri.parse("file://"
							+ Images.get(position).getImagepath()), "video/*");
					mcontext.startActivity(intent);
				}

			}
		});

		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

	/**
	 * Decodes the full file, makes a same-size scaled copy, then rotates it by the given degrees;
	 * at 90 degrees a 4000x3000 bitmap comes out 3000x4000.
	 */
	public Bitmap rotateImage(String fname,int Rotate,ImageView imageView) {
		Bitmap myBitmap = BitmapFactory.decodeFile(fname);
		Bitmap resized = Bitmap.createScaledBitmap(myBitmap, myBitmap.getWidth(), myBitmap.getHeight(), true);

		Matrix matrix = new Matrix();
		matrix.postRotate(Rotate);

		Bitmap rotatedBitmap = Bitmap.createBitmap(resized, 0, 0, resized.getWidth(), resized.getHeight(), matrix, true);
		return rotatedBitmap;
	}

}
