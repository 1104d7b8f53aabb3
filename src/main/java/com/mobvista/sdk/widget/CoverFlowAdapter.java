package com.mobvista.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mobvista.sdk.imagecache.BitmapLoader;
import com.mobvista.sdk.imagecache.ImageCallback;
import com.mobvista.sdk.model.AdItem;

import java.util.List;

/**
 * One image per AdItem of the list. All images start loading at once; each one that arrives is
 * shown and reported to the prepared listener with its position.
 */
public class CoverFlowAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Every element must be an AdItem, or the constructor's cast throws.
	 */
	private final List items;
	private final Bitmap[] images;
	private AdPreparedCallback preparedListener;

	public CoverFlowAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// The count is fixed at the list's size here; items added to the list later are not shown.
		images = new Bitmap[items.size()];
		BitmapLoader loader = new BitmapLoader(context);
		for (int i = 0; i < images.length; i++) {
			final int position = i;
			// The loader always answers through a Handler, so the listener set after this
			// constructor is in place when the first image arrives.
			loader.loadBitmap(((AdItem) items.get(i)).getImageUrl(), new ImageCallback() {
				@Override
				public void onImageLoaded(Bitmap bitmap, String imageUrl, String localPath) {
					// A slot stays null until its image arrives.
					images[position] = bitmap;
					notifyDataSetChanged();
					if (preparedListener != null) {
						preparedListener.onAdPrepared(position);
					}
				}
			});
		}
	}

	public void setPreparedListener(AdPreparedCallback listener) {
		preparedListener = listener;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is an ImageView.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		view.setAdjustViewBounds(true);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// A null slot leaves the ImageView empty until its image is loaded.
		view.setImageBitmap(images[position]);
		return view;
	}
}
