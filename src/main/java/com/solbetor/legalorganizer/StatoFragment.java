/*
 * Dialog fragment that creates or edits one stato entry of a pratica, with a date, time, note,
 * optional reminder and optional server sync. onCreate reads ids and names from the arguments.
 * onCreateView loads the stored row when stato_id is above 0, otherwise builds a spinner of the
 * category's stato names, and wires listeners that work directly on these package-visible fields.
 * The pickers report back through onValuesChanged and onValueChanged, and promPicking decides
 * whether the stato fields or the reminder fields receive the value. showProgress starts a
 * StatoPostTask, whose callbacks finish through saveWebId or dismiss.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.Stato;
import com.solbetor.legalorganizer.model.StatoPratica;
import com.solbetor.legalorganizer.navigation.IntValueListener;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.sync.SyncFragment;
import com.solbetor.studiolegale.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class StatoFragment extends SyncFragment implements IntValueListener {
	Button dateButton,timeButton;
	TextView categoryView;
	Calendar calendar;
	EditText noteField;
	private View rootView;
	Spinner statoSpinner;
	Button okButton,newButton,promDateButton, promTimeButton;
	CheckBox promCheckBox, syncCheckBox;
	/**
	 * statoId is 0 when adding. statoMillis and startMillis hold epoch milliseconds.
	 * calendarEventId is read from the row's id_calendar_stato when an edit is saved.
	 */
	long statoId,selectedStatoId,calendarId,statoMillis,startMillis,calendarEventId;
	/**
	 * month is the zero-based Calendar month, which is why showDate adds 1 before display.
	 */
	int day,month,year,hour,minute,praticaId,categoryId;
	/**
	 * loadStatoNames overwrites statoWebId with the web_id of the last row it reads. statoRecordId
	 * holds the edited row's own web_id.
	 */
	String statoName,noteText,dateText,fascicoloName,selectedStato,accountName,statoRecordId,statoWebId;
	ArrayList<String>statoNames;
	HashMap<String,Long>calendarIds;
	ArrayAdapter<String>statoAdapter;
	Bundle dialogArgs;
	ResultListener navigator;
	DialogFragment dialogFragment;
	/**
	 * Reminder date and time, set by the picker callbacks while promPicking is true and read by
	 * StatoSaveClickListener when reminderEnabled is set.
	 */
	int promDay,promMonth,promYear,promHour,promMinute;
	CaldroidListener calendarListener;
	Uri statoUri;
	boolean reminderEnabled=false;
	// true while the reminder date/time is being picked instead of the stato date/time
    public boolean promPicking=false;
	/**
	 * Maps each stato name to its web_id. A duplicate name keeps the last value read, and the map
	 * is never cleared, so entries from earlier loads remain.
	 */
	private HashMap<String,String>statoWebIds=new HashMap<String,String>();
	
	public static StatoFragment newInstance(){
		 
		return new StatoFragment();
	}
	@Override
	public void onStart(){
		super.onStart();
	}
	
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
	     super.onActivityCreated(savedInstanceState);
	   
	 }
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here. Missing numeric keys default to 0, and a stato_id
		// of 0 selects the add path in onCreateView.
		statoId=getArguments().getLong("stato_id",0);
		 praticaId=getArguments().getInt("id_pratica",0);
		 categoryId=getArguments().getInt("id_categoria",0);
		 statoName=getArguments().getString("nome_categoria");
		 // webId is inherited rather than declared here, and StatoPostTask sends it as the pratica
		 // id.
		 webId=getArguments().getString("web_id");
		 setStyle(STYLE_NORMAL, R.style.cust_dialog);
		 calendarListener = new StatoCalendarListener(this);
		
	}
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		// The host activity must implement ResultListener or this cast throws.
		// AddStatoClickListener sends its request through navigator.
		navigator=(ResultListener)activity;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// The names are reloaded on each resume, so the list reflects rows added since the view
		// was built. This runs after onCreateView has set categoryView and statoSpinner.
		statoNames=loadStatoNames();
		// The category label's text is the key looked up in statoWebIds.
		updateSyncVisibility(categoryView.getText().toString());
		Log.i("WEb ID STATO",statoName+" "+statoWebId);
		statoAdapter=new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,statoNames);
		statoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		statoSpinner.setAdapter(statoAdapter);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		getDialog().setTitle(R.string.new_stato_pratica);
		rootView=inflater.inflate(R.layout.new_stato,null);
		// Reads the pratica name only when an id was given. The loop keeps the name of the last
		// matching row, and with no match fascicoloName stays unchanged.
		if(praticaId!=0){
		 Cursor fascicoliCursor=getActivity().getContentResolver().query(Fascicolo.CONTENT_URI,new String[]{"_id","name"},"_id = "+praticaId,null,null);
		  
	       while(fascicoliCursor.moveToNext()){
	    	   fascicoloName=fascicoliCursor.getString(fascicoliCursor.getColumnIndex("name"));
	    	  
	       }
	       fascicoliCursor.close();
		  }
		 // The date defaults to today. The edit branch below replaces year, month and day with the
		 // stored values and applies them to calendar later.
		 calendar=Calendar.getInstance();
		 year=calendar.get(Calendar.YEAR);
		 month=calendar.get(Calendar.MONTH);
		 day=calendar.get(Calendar.DAY_OF_MONTH);
		 dateButton=(Button)rootView.findViewById(R.id.buttonDataStato);
		 showDate(calendar);
		 timeButton=(Button)rootView.findViewById(R.id.buttonTimeStato);
		 // Edit path: copies the stored row into the fields. If no row matches, the date stays
		 // today's, and hour and minute keep their earlier values (0 on first creation).
		 if(statoId>0){
			 Cursor statoCursor=getActivity().getContentResolver().query(StatoPratica.CONTENT_URI,null,"_id  = ? ",new String[] {Long.toString(statoId)},null);
		       while(statoCursor.moveToNext()){
       		 statoMillis=statoCursor.getLong(statoCursor.getColumnIndex("data_long"));
       		 year=statoCursor.getInt(statoCursor.getColumnIndex("anno"));
       		 month=statoCursor.getInt(statoCursor.getColumnIndex("mese"));
       		 day=statoCursor.getInt(statoCursor.getColumnIndex("giorno"));
       		 hour=statoCursor.getInt(statoCursor.getColumnIndex("ora_stato"));
       		 minute=statoCursor.getInt(statoCursor.getColumnIndex("minuto_stato"));
       		 noteText=statoCursor.getString(statoCursor.getColumnIndex("note"));
       		 statoName=statoCursor.getString(statoCursor.getColumnIndex("stato"));
       		 statoRecordId=statoCursor.getString(statoCursor.getColumnIndex("web_id"));
       		 selectedStatoId=statoCursor.getLong(statoCursor.getColumnIndex("id_stato"));
       	 }
       	 statoCursor.close();
		 }
		
		 // A time of 00:00 counts as no time set and shows the placeholder label. Otherwise each
		 // part is padded to two digits, so 9 and 5 give "09 : 05".
		 if(hour==0&&minute==0){
		 timeButton.setText(R.string.time_button);}
		 else{
		 String hourTextS="";
		 String minuteTextS="";
		 String hourText=Integer.toString(hour);
		 if(hourText.length()==1){
			 hourTextS="0"+hourText;
		 }
		 else{hourTextS=hourText;}
		 String minuteText=Integer.toString(minute);
		 if(minuteText.length()==1){
			 minuteTextS="0"+minuteText;
		 }
		 else{minuteTextS=minuteText;}
		 String timeText=hourTextS+" : "+minuteTextS;
		 timeButton.setText(timeText);}
		 timeButton.setOnClickListener(new StatoTimeClickListener(this));
		 categoryView=(TextView)rootView.findViewById(R.id.textViewStatoCat);
		 statoSpinner=(Spinner)rootView.findViewById(R.id.spinnerStato);
		 noteField=(EditText)rootView.findViewById(R.id.editTextStatoNote);
		 dateButton.setOnClickListener(new StatoDateClickListener(this));
		 okButton=(Button)rootView.findViewById(R.id.buttonOK);
		 newButton=(Button)rootView.findViewById(R.id.buttonNew);
		 newButton.setOnClickListener(new AddStatoClickListener(this));
		 promDateButton=(Button)rootView.findViewById(R.id.buttonPromData);
		 promTimeButton=(Button)rootView.findViewById(R.id.buttonPromTime);
		 promDateButton.setOnClickListener(new StatoPromDateClickListener(this));
		 promTimeButton.setOnClickListener(new StatoPromTimeClickListener(this));
		 promCheckBox=(CheckBox)rootView.findViewById(R.id.checkBoxProm);
		 promCheckBox.setOnCheckedChangeListener(new ReminderToggleListener(this));
		// Add path: a spinner of this category's names, with SaveStatoPraticaClickListener on OK.
		// Edit path: the spinner is hidden and OK saves through StatoSaveClickListener.
		if(statoId==0){
		 statoNames=loadStatoNames();
		 
		
		 categoryView.setText(statoName);
		 statoAdapter=new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,statoNames);
		 statoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 statoSpinner.setAdapter(statoAdapter);
		 statoSpinner.setOnItemSelectedListener(new StatoSelectedListener(this));
		 okButton.setOnClickListener(new SaveStatoPraticaClickListener(this));
		 }
		else{
		categoryView.setText(statoName);
	 statoSpinner.setVisibility(View.GONE);
	 // Applies the loaded date so the button text and the month the Caldroid picker opens on match
	 // the stored entry.
	 calendar.set(year, month, day);
	 showDate(calendar);
	 noteField.setText(noteText);
	 okButton.setText(R.string.modifica_button);
	 okButton.setOnClickListener(new StatoSaveClickListener(this));
	 
		}
		 syncCheckBox=(CheckBox)rootView.findViewById(R.id.checkSync);
		 syncCheckBox.setOnCheckedChangeListener(new StatoSyncCheckListener(this));
		return rootView; 
	}
	protected void updateSyncVisibility(String selectedValue){
		// The sync box is shown and checked only when the label has a known web_id and syncing is
		// already on. Otherwise it is hidden and the sync flag is left as it was.
		if(this.statoWebIds.get(selectedValue)!=null &&getSigningUp()){
			syncCheckBox.setVisibility(View.VISIBLE);
			syncCheckBox.setChecked(true);
		
		}
		else{
			syncCheckBox.setVisibility(View.GONE);
		
		}
	}
	
	private ArrayList<String>loadStatoNames(){
		ArrayList<String>statoNames;
		statoNames=new ArrayList<String>();
		
	// categoryId is concatenated into the selection, and names come back sorted ascending. A
	// category with no rows gives an empty list and an empty spinner.
	Cursor statoCursor=getActivity().getContentResolver().query(Stato.CONTENT_URI,new String[]{"_id","nome_stato","web_id"},"id_categoria = "+categoryId,null,"nome_stato ASC ");
	while(statoCursor.moveToNext()){
		String statoString=statoCursor.getString(statoCursor.getColumnIndex("nome_stato"));
		statoNames.add(statoString);
		statoWebId=statoCursor.getString(statoCursor.getColumnIndex("web_id"));
		Log.i("WEB_ID STATO",statoWebId+"!");
		this.statoWebIds.put(statoString,statoWebId);
	}
	statoCursor.close();
	return statoNames;
		
	}
	
	private void showDate(Calendar calendar){
		// Day and month are not padded, and 1 is added to the zero-based month, so day 5 of month
		// index 2 gives "5/3/" followed by the year.
		dateText=Integer.toString(calendar.get(Calendar.DAY_OF_MONTH))+"/"+Integer.toString(calendar.get(Calendar.MONTH)+1)+"/"+Integer.toString(calendar.get(Calendar.YEAR));
		dateButton.setText(dateText);
	}
	@Override
	public void onValueChanged(int h, int m) {
		if(!promPicking){
		hour=h;
		String hourTextS="";
        if(hour<10){
       	 hourTextS="0"+hour;
        }
        else{hourTextS=Integer.toString(hour);}
        minute=m;
        String minuteTextS="";
        if(minute<10){
       	 minuteTextS="0"+minute;
        }
        else{minuteTextS=Integer.toString(minute);}
        String timeText=hourTextS+":"+minuteTextS;
		timeButton.setText(timeText);}
		else{
			promHour=h;
			promMinute=m;
			String hourTextS="";
	        if(promHour<10){
	       	 hourTextS="0"+promHour;
	        }
	        else{hourTextS=Integer.toString(promHour);}
	        String minuteTextS="";
	        if(promMinute<10){
	       	 minuteTextS="0"+promMinute;
	        }
	        else{minuteTextS=Integer.toString(promMinute);}
	        String timeText=hourTextS+":"+minuteTextS;
			promTimeButton.setText(timeText);
		}
	}
	@Override
	public void onValuesChanged(int yearVal, int monthVal, int day) {
		if(!promPicking){
		year=yearVal;
		month=monthVal;
		this.day = day;
		 
		 calendar.set(year, month, day);
		showDate(calendar);}
		else{
			promYear=yearVal;
			promMonth=monthVal;
			promDay=day;
			promPicking=false;
			Time promTime=new Time();
			promTime.set(promDay, promMonth, promYear);
			 statoMillis=promTime.toMillis(true);
			 String dateString=(String)DateFormat.format("dd MMMM yyyy",statoMillis);
			 promDateButton.setText(dateString);
			
		}

		
	}
	/**
	 * 100 opens the Caldroid view at calendar's month, adding 1 because Calendar months start at
	 * 0. 200 opens the time picker. Any other value does nothing.
	 */
	public void showPicker(int idx) {
		switch (idx) {
		
		case 100:
            dialogFragment=CaldroidFragment.newInstance(null,calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.YEAR));           
          
            ((CaldroidFragment)dialogFragment).setCaldroidListener(calendarListener);
       
            dialogFragment.show(getFragmentManager(), "calendar");
            break;
		case 200:
			dialogFragment = TimePickerFragment.newInstance();
            dialogFragment.show(getFragmentManager(), "time_picker");
			
			break;	
		
		}
		
	}

	@Override
	public void onFailure(JSONObject errorResponse){
		super.onFailure(errorResponse);
		
		
	}

	@Override
	public void showProgress(int operationType, ContentValues values) {
		// The operation type selects the request in StatoPostTask: 2 adds, 3 updates, and anything
		// else sends nothing. The task's onPreExecute sets progressDialog before the request is
		// made.
		new StatoPostTask(this,values,operationType).execute(new Void[0]);
		
	}

	
	
	/**
	 * Stores the server id on statoUri's row. When statoUri is null nothing is written, but the
	 * dialog is still dismissed.
	 */
	void saveWebId(String web_id){
		ContentValues contentValues=new ContentValues();
		contentValues.put("web_id", web_id);
		if(statoUri!=null){
			int val=getActivity().getContentResolver().update(statoUri, contentValues, null, null);
			Log.i("ROW COUNT","!"+val+"!");
		}
		dismiss();
		
	}

}
