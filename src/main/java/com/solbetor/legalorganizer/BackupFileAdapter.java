/*
 * Lists backup files as rows, each showing a file name and a mail icon. Tapping the icon hands the
 * row's position to ShareBackupClickListener, which shares that file. Row text comes from
 * activity.backupFiles at that position, not from the adapter's own objects array, so the two are
 * expected to hold the same files in the same order.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbetor.studiolegale.R;

public class BackupFileAdapter<T> extends ArrayAdapter<T> {

	Context context;
	final RipristinoActivity activity;
	
	public BackupFileAdapter( final RipristinoActivity activity, Context context, int layoutResourceId, int textViewResourceId, T[] objects) {
		super(context, layoutResourceId, textViewResourceId, objects);
		this.context = context;
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate( R.layout.ripristino_row, null );
			TextView tv = (TextView) convertView.findViewById(R.id.tvNomeFile);
			String nome = activity.backupFiles[position].getName();
			tv.setText( nome );
			// setSelected(true) lets a marquee-styled TextView scroll a long file name.
			tv.setSelected(true);

			ImageView sendButton = (ImageView) convertView
					.findViewById(R.id.imageViewMail);
			// The listener keeps this position, so the share acts on whatever
			// backupFiles[position] holds when the icon is tapped.
			sendButton.setOnClickListener(new ShareBackupClickListener( this, position ));
		}
		return convertView;
	}

}
