/*
 * Feeds the image gallery grid. The count comes from gallery.imageList, while each row shows the
 * decoded bitmap and the name of gallery.imageFiles at the same position, so the two arrays must
 * line up. Items and ids are the position itself.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solbetor.studiolegale.R;

public class GalleryAdapter extends BaseAdapter implements ListAdapter {

	final ImageGallery gallery;

	private Context context;

	public GalleryAdapter(ImageGallery gallery, Context context) {

		super();
		this.gallery = gallery;
		this.context = context;

	}

	@Override
	public int getCount() {
		// A null imageList gives an empty grid instead of an error.
		return (gallery.imageList != null) ? gallery.imageList.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.gallery_row, null);
		}

		ImageView picture = (ImageView) convertView
				.findViewById(R.id.imageViewFoto);

		picture.setScaleType(ImageView.ScaleType.CENTER_CROP);

		picture.setPadding(8, 8, 8, 8);

		// Decodes the bitmap on every getView call, recycled rows included, through the gallery's
		// own decoder.
		picture.setImageBitmap(gallery.decodeBitmapFile(gallery.imageFiles[position]));

		TextView name = (TextView) convertView
				.findViewById(R.id.textViewFotoName);
		name.setText(gallery.imageFiles[position].getName());

		// A selected TextView is what lets a marquee-styled label scroll a long file name.
		name.setSelected(true);

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
