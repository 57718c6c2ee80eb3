package com.solbetor.ereader;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BookFragment extends Fragment{
	
	BookData bookData=null;
	ContentsLoadTask contentsTask=null;
	SharedPreferences prefs=null;
	PreferencesLoadTask prefsTask=null;
	String bookTitle=null;
	boolean isAsset=false;
	
	/**
	 * Create a new instance of BookFragment for the given book.
	 * @param bookTitle 
	 */
	public static BookFragment newInstance(String bookTitle, boolean isAsset) {
		BookFragment f = new BookFragment();

	    // Supply bookTitle input as an argument.
	    Bundle args = new Bundle();
	    args.putString("bookTitle", bookTitle);
	    args.putBoolean("isAsset", isAsset);
	    f.setArguments(args);

	    return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        setRetainInstance(true); 
		loadIfReady();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	BookData getBookData() {
		return bookData;
	}
	
    /**
     * Load the preferences and set up the pager when the preferences are loaded and
     * the book data is also loaded.  Normally the preferences are loaded first,
     * but that is not guaranteed.  Of course, the book data retrieval will be started
     * if necessary.
     */
	final synchronized void loadIfReady() {
		bookTitle = getArguments().getString("bookTitle");
		isAsset=getArguments().getBoolean("isAsset");
		if ((prefs != null) && (bookData != null)) {
			/* If we have both the preferences and the book parsed, "show" the book. */
			
			((Ereader)getActivity()).showBook( prefs, bookData );
		} else if (prefs == null && prefsTask == null) {
			
			/* If we don't have the preferences yet, load them. */
			prefsTask = new PreferencesLoadTask(this);
			executeTask(prefsTask, this.getActivity().getApplicationContext());
		} else if (bookData == null && contentsTask == null) {
			/* If we don't have the book yet, and are not loading it, start the load. */
			loadContents();
		}
    }

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T> void executeTask(AsyncTask<T, ?, ?> task, T... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }
    void loadContents(){
    	/* If we don't have the book yet, and are not loading it, start the load. */
    	contentsTask = new ContentsLoadTask(this);
		executeTask(contentsTask,this.getActivity().getApplicationContext());
    }
}
