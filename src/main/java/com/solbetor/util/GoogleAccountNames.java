/*
 * Reads the names of the Google accounts on the device through AccountManager and puts a
 * placeholder entry in their place when there are none. getAccountName reads the accounts again on
 * every call and stores the chosen name in selectedAccountName.
 */
package com.solbetor.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.provider.CalendarContract.Calendars;

import java.util.ArrayList;

public class GoogleAccountNames {
	ArrayList<String> accountNames;
	String selectedAccountName;
	private Context context;
	public static final String[] ACCOUNT_PROJECTION = new String[] {
	    Calendars._ID,
	    Calendars.ACCOUNT_NAME,
	    Calendars.CALENDAR_DISPLAY_NAME,
	    Calendars.OWNER_ACCOUNT
	};
	
	public GoogleAccountNames(Context contesto) {
		this.context = contesto;
	}
	
	public String getAccountName(int position){
		accountNames = getGoogleAccountNames();
		// position must fall inside the list just read, or get throws IndexOutOfBoundsException.
		// With no accounts, position 0 returns the placeholder.
		selectedAccountName = accountNames.get(position);
		return selectedAccountName;
	}
	
	public ArrayList<String> getGoogleAccountNames() {
	 
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		accountNames = new ArrayList<String>();
		
       if (accounts.length != 0 ){
    	   for(Account programAccount : accounts) {
    		   accountNames.add(programAccount.name);
    	   }
       } else {
    	   // The list therefore always has at least one entry, even with no Google account.
    	   accountNames.add("Nessun Account");
       }
	          
	    return accountNames;
	}

}
