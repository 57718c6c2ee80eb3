/*
 * Steps the month view back one month; Calendar.add rolls the year, so January goes back to
 * December of the year before.
 */
package com.solbetor.legalorganizer;

import android.view.View;

import java.util.Calendar;

class PrevMonthListener implements View.OnClickListener{

	final EventiMonthFragment fragment;
	
	PrevMonthListener(EventiMonthFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.calendar.add(Calendar.MONTH, -1);
		fragment.showMonth(fragment.calendar);
	}

}
