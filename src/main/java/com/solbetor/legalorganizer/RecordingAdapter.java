/*
 * Lists the recorder's files: each row shows the name from recorder.recordingFiles at its
 * position, plus a delete button tied to that position. Positions come from the adapter's own
 * items, so they must stay in step with recordingFiles.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solbetor.studiolegale.R;

public class RecordingAdapter<T> extends ArrayAdapter<T> {
	

	final MyRecorder recorder;
	
	Context context;

	public RecordingAdapter(MyRecorder recorder, Context context, int resource,
			int textViewResourceId, T[] objects) {
		super(context, resource, textViewResourceId, objects);
		this.recorder = recorder;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.recorder_row, null);
		}

		// currentFileName is overwritten for every row drawn, so it holds the most recently drawn
		// row's name.
		recorder.currentFileName = recorder.recordingFiles[position].getName();

		TextView tv = (TextView) convertView
				.findViewById(R.id.tvNomeFile);
		tv.setText(recorder.currentFileName);
		tv.setSelected(true);

		Button button = (Button) convertView
				.findViewById(R.id.buttonDeleteFile);

		// A new listener on each bind ties the button to this row's position, which changes when
		// rows are recycled.
		button.setOnClickListener(new DeleteFileClickListener(this, position));

		return convertView;
	}

}
