/*
 * Runs the calculation screen's computation on each click. It reads the dates, table indices and
 * amount that the spinner listeners stored on the owner, and looks up start and end factors in
 * INDEX_TABLE. By interestType it then computes plain interest, revalued capital or both, stores
 * the list in owner.results and shows it in the text views. Index ratios are rounded to three
 * decimals and amounts to one or two, and for end years from 2011 REVALUATION_FACTOR is applied as
 * an extra multiplier.
 */
package com.solbetor.legalorganizer;

import android.util.Log;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Main calculation logic for interest, revaluation and combined calculations
 */
class CalculateClickListener implements View.OnClickListener {

    final CalcoloRivalutazioni owner;

    CalculateClickListener(CalcoloRivalutazioni owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Hiding all three first keeps a previous result from staying visible when this run fills
        // fewer views or shows the error.
        owner.interestView.setVisibility(View.GONE);
        owner.totalView.setVisibility(View.GONE);
        owner.revaluedView.setVisibility(View.GONE);
        DecimalFormat formatter = new DecimalFormat("#.##");
        Calendar cal = Calendar.getInstance();
        cal.set(owner.selectedYear, owner.selectedMonth, owner.selectedDay);
        owner.startDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        Calendar cal2 = Calendar.getInstance();
        cal2.set(owner.selectedSecondYear, owner.selectedSecondMonth, owner.selectedSecondDay);
        owner.endDayOfYear = cal2.get(Calendar.DAY_OF_YEAR);
        // Only days of year are subtracted, so the years play no part: start 1 March (day 60 in a
        // non-leap year) and end 31 March (day 90) give 30.
        owner.dayCount = owner.endDayOfYear - owner.startDayOfYear;
        double startFactor = CalcoloRivalutazioni.INDEX_TABLE[owner.startYearIndex][owner.startMonthIndex];
        double endFactor = CalcoloRivalutazioni.INDEX_TABLE[owner.endYearIndex][owner.endMonthIndex];
        // An empty field counts as 0; other text goes through Double.valueOf, which throws
        // NumberFormatException if it is not a number.
        if (!owner.amountField.getText().toString().equalsIgnoreCase("")) {
            owner.amount = Double.valueOf(owner.amountField.getText().toString());
        } else {
            owner.amount = 0.0;
        }
        if (owner.interestType == 0) {
            owner.results = owner.computeInterest(owner.amount, owner.rate);
            owner.interestView.setText("Interessi " + formatter.format(owner.results.get(0)) + " \u20ac");
            owner.totalView.setText("Totale " + formatter.format(owner.results.get(1)) + " \u20ac");
            owner.interestView.setVisibility(View.VISIBLE);
            owner.totalView.setVisibility(View.VISIBLE);
        } else if (owner.interestType == 1) {
            // A zero factor would divide by zero or give a zero ratio, so the error text is shown
            // instead.
            if (startFactor == 0 || endFactor == 0) {
                owner.totalView.setText("Dati errati");
                owner.totalView.setVisibility(View.VISIBLE);
            } else {
                owner.results = computeRevaluedCapital(owner.amount, startFactor, endFactor, owner.selectedSecondYear);
                owner.revaluedView.setText("Capitale Rivalutato " + formatter.format(owner.results.get(0)) + " \u20ac");
                owner.revaluedView.setVisibility(View.VISIBLE);
            }
        } else if (owner.interestType == 2) {
            if (startFactor == 0 || endFactor == 0) {
                owner.totalView.setText("Dati errati");
                owner.totalView.setVisibility(View.VISIBLE);
            } else {
                owner.results = computeInterestAndRevaluation(owner.amount, startFactor, endFactor, owner.selectedSecondYear);
                owner.interestView.setText("Interessi " + formatter.format(owner.results.get(0)) + " \u20ac");
                owner.totalView.setText("Totale " + formatter.format(owner.results.get(2)) + " \u20ac");
                owner.revaluedView.setText("Capitale Rivalutato " + formatter.format(owner.results.get(1)) + " \u20ac");
                owner.interestView.setVisibility(View.VISIBLE);
                owner.totalView.setVisibility(View.VISIBLE);
                owner.revaluedView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns interest, revalued capital and total, in this order.
     */
    private ArrayList<Double> computeInterestAndRevaluation(double amount, double startFactor, double endFactor, int selectedSecondYear) {
        double interest = 0;
        double total = 0;
        double rivalutato = 0;
        // Rounded to three decimals: end 110.0 over start 100.0 gives 1.1, and a ratio of 1.23456
        // would become 1.235.
        double indexRatio = (Math.round((endFactor / startFactor) * 1000)) / 1000d;
        ArrayList<Double> resultList = new ArrayList<>();
        // Same year: interest is pro rata on the revalued capital, rate times dayCount / 365, and
        // each value is rounded to one decimal; amount 1000, ratio 1.1, rate 5 and 73 days give
        // 1100.0 capital, 11.0 interest and 1111.0 total.
        if (owner.selectedYear == selectedSecondYear) {
            if (selectedSecondYear < 2011) {
                rivalutato += (Math.round((amount * indexRatio) * 10d)) / 10d;
                interest += (Math.round(indexRatio * amount * owner.rate / 100.0 * owner.dayCount / 365.0 * 10d)) / 10d;
                total += interest + rivalutato;
            } else {
                rivalutato += (Math.round(((amount * indexRatio) * CalcoloRivalutazioni.REVALUATION_FACTOR) * 10d)) / 10d;
                interest += (Math.round(indexRatio * amount * CalcoloRivalutazioni.REVALUATION_FACTOR * owner.rate / 100.0 * owner.dayCount / 365.0 * 10d)) / 10d;
                total += interest + rivalutato;
            }
        } else if (selectedSecondYear < 2011) {
            rivalutato += (Math.round((amount * indexRatio) * 10d)) / 10d;
            int diffAnni = selectedSecondYear - owner.selectedYear;
            // The amount is revalued from the start month to January of the next year, with the
            // ratio rounded to three decimals; row startYearIndex + 1 must exist in INDEX_TABLE.
            double startValue = (Math.round((CalcoloRivalutazioni.INDEX_TABLE[owner.startYearIndex + 1][0] / CalcoloRivalutazioni.INDEX_TABLE[owner.startYearIndex][owner.startMonthIndex]) * 1000) * amount) / 1000d;
            // First-year share is (366 - startDayOfYear) / 365, so 1 July in a non-leap year (day
            // 182) gives 184 / 365.
            interest += startValue * CalcoloRivalutazioni.RATES[owner.startRateIndex] / 100.0 * (366 - owner.startDayOfYear) / 365.0;
            Log.i("RIVALUTA", "prima operazione risultato =" + interest);
            // Each full year in between earns a whole year at its own rate after a
            // January-to-January revaluation; from 2005 to 2008, i is 1 and 2, covering 2006 and
            // 2007.
            for (int i = 1; i < diffAnni; i++) {
                double rate = Math.round((CalcoloRivalutazioni.INDEX_TABLE[owner.startYearIndex + i + 1][0] / CalcoloRivalutazioni.INDEX_TABLE[owner.startYearIndex + i][0]) * 1000) / 1000d;
                startValue = startValue * rate;
                interest += (startValue * CalcoloRivalutazioni.RATES[owner.startRateIndex + i]) / 100;
            }
            Log.i("RIVALUTA", "seconda operazione risultato =" + interest);
            // Last year: capital is scaled from January to the end month, and interest runs for
            // endDayOfYear / 365 at the end year's rate.
            double rate = Math.round((CalcoloRivalutazioni.INDEX_TABLE[owner.endYearIndex][owner.endMonthIndex] / CalcoloRivalutazioni.INDEX_TABLE[owner.endYearIndex][0]) * 1000) / 1000d;
            interest += rate * startValue * CalcoloRivalutazioni.RATES[owner.endRateIndex] / 100.0 * owner.endDayOfYear / 365.0;
            Log.i("RIVALUTA", "terza operazione risultato =" + interest);
            total = interest + rivalutato;
        } else {
            // End year 2011 or later: REVALUATION_FACTOR is included and the capital is rounded to
            // two decimals instead of one.
            rivalutato += (Math.round((amount * indexRatio) * CalcoloRivalutazioni.REVALUATION_FACTOR * 100)) / 100d;
            int diffAnni = selectedSecondYear - owner.selectedYear;
            double startValue = (Math.round((CalcoloRivalutazioni.INDEX_TABLE[owner.startYearIndex + 1][0] / CalcoloRivalutazioni.INDEX_TABLE[owner.startYearIndex][owner.startMonthIndex]) * 1000) * amount) / 1000d;
            interest += startValue * CalcoloRivalutazioni.RATES[owner.startRateIndex] / 100.0 * (366 - owner.startDayOfYear) / 365.0;
            Log.i("RIVALUTA", "prima operazione risultato =" + interest);
            for (int i = 1; i < diffAnni; i++) {
                double rate = Math.round((CalcoloRivalutazioni.INDEX_TABLE[owner.startYearIndex + i + 1][0] / CalcoloRivalutazioni.INDEX_TABLE[owner.startYearIndex + i][0]) * 1000) / 1000d;
                // The extra factor is applied per middle year: from 2009 to 2013 the loop covers
                // 2010, 2011 and 2012, and only the last two also get REVALUATION_FACTOR.
                if ((owner.selectedYear + i) < 2011) {
                    startValue = startValue * rate;
                } else {
                    startValue = (startValue * rate) * CalcoloRivalutazioni.REVALUATION_FACTOR;
                }
                interest += (startValue * CalcoloRivalutazioni.RATES[owner.startRateIndex + i]) / 100;
            }
            Log.i("RIVALUTA", "seconda operazione risultato =" + interest);
            double rate = Math.round((CalcoloRivalutazioni.INDEX_TABLE[owner.endYearIndex][owner.endMonthIndex] / CalcoloRivalutazioni.INDEX_TABLE[owner.endYearIndex][0]) * 1000) / 1000d;
            interest += startValue * rate * CalcoloRivalutazioni.RATES[owner.endRateIndex] / 100.0 * owner.endDayOfYear / 365.0;
            Log.i("RIVALUTA", "terza operazione risultato =" + interest);
            total = interest + rivalutato;
        }
        resultList.add(interest);
        resultList.add(rivalutato);
        resultList.add(total);
        return resultList;
    }


    /**
     * Returns one element: amount times the three-decimal ratio, rounded to one decimal, and also
     * multiplied by REVALUATION_FACTOR for end years from 2011; 1000 at ratio 1.073 before 2011
     * gives 1073.0.
     */
    private ArrayList<Double> computeRevaluedCapital(double amount, double startFactor, double endFactor, int selectedSecondYear) {
        ArrayList<Double> list = new ArrayList<>();
        double result;
        double rate = Math.round((endFactor / startFactor) * 1000) / 1000d;
        if (selectedSecondYear < 2011) {
            result = (Math.round((rate * amount) * 10)) / 10d;
        } else {
            result = (Math.round(((rate * amount) * CalcoloRivalutazioni.REVALUATION_FACTOR) * 10)) / 10d;
        }
        list.add(result);
        return list;
    }
}
