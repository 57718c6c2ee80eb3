package com.solbetor.legalorganizer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbetor.studiolegale.R;

import java.util.ArrayList;

/**
 * Legal interest and ISTAT revaluation between two dates (drawer tool 3). The spinner listeners
 * keep the chosen dates and table indexes here; CalculateClickListener computes and shows the
 * results.
 */
public class CalcoloRivalutazioni extends AppCompatActivity {

    /**
     * Years offered by the year spinners. Each position is also the row of RATES and INDEX_TABLE.
     */
    String[] years = {"2018", "2019", "2020", "2021", "2022"};

    /**
     * Italian legal interest rate (art. 1284 c.c.), in percent, for each year of years.
     */
    static final double[] RATES = {0.3, 0.8, 0.05, 0.01, 1.25};

    /**
     * ISTAT FOI index without tobacco (base 2015=100), one row per year of years, one column per
     * month. 0 marks a month with no figure here, which the revaluation shows as "Dati errati".
     */
    static final double[][] INDEX_TABLE = {
            {101.5, 101.5, 101.7, 101.7, 102.0, 102.2, 102.5, 102.9, 102.4, 102.4, 102.2, 102.1},
            {102.2, 102.3, 102.5, 102.6, 102.7, 102.7, 102.7, 103.2, 102.5, 102.4, 102.3, 102.5},
            {102.7, 102.5, 102.6, 102.5, 102.3, 102.4, 102.3, 102.5, 101.9, 102.0, 102.0, 102.3},
            {102.9, 103.0, 103.3, 103.7, 103.6, 103.8, 104.2, 104.7, 104.5, 105.1, 105.7, 106.2},
            {107.7, 108.8, 109.9, 109.7, 110.6, 0, 0, 0, 0, 0, 0, 0}
    };

    /**
     * Linking coefficient applied from 2011 on. Every row above is on the same base, so there is
     * nothing to link.
     */
    static final double REVALUATION_FACTOR = 1.0;

    String[] days;

    EditText amountField;
    TextView interestView;
    TextView totalView;
    TextView revaluedView;

    int selectedDay, selectedMonth, selectedYear;
    int selectedSecondDay, selectedSecondMonth, selectedSecondYear;
    int startMonthIndex, endMonthIndex;
    int startYearIndex, endYearIndex;
    int startRateIndex, endRateIndex;

    /**
     * 0 interest only, 1 revaluation only, 2 both (InterestTypeListener).
     */
    int interestType;
    double rate;
    int dayCount;
    int startDayOfYear;
    int endDayOfYear;
    double amount;
    ArrayList<Double> results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calcolo_rivalutazioni);

        days = new String[31];
        for (int i = 0; i < days.length; i++) {
            days[i] = Integer.toString(i + 1);
        }

        amountField = (EditText) findViewById(R.id.editTextCapitale);
        interestView = (TextView) findViewById(R.id.textViewInteressi);
        revaluedView = (TextView) findViewById(R.id.textViewRivalutato);
        totalView = (TextView) findViewById(R.id.textViewTotaleRiv);

        setupSpinner(R.id.spinnerGiorno, days).setOnItemSelectedListener(new DaySpinnerListener(this));
        setupSpinner(R.id.spinnerMese, getResources().getStringArray(R.array.mesi)).setOnItemSelectedListener(new MonthSpinnerListener(this));
        setupSpinner(R.id.spinnerAnno, years).setOnItemSelectedListener(new YearSpinnerListener(this));
        setupSpinner(R.id.spinnerGiorno2, days).setOnItemSelectedListener(new SecondDaySpinnerListener(this));
        setupSpinner(R.id.spinnerMese2, getResources().getStringArray(R.array.mesi)).setOnItemSelectedListener(new SecondMonthSpinnerListener(this));
        setupSpinner(R.id.spinnerAnno2, years).setOnItemSelectedListener(new SecondYearSpinnerListener(this));

        ((RadioGroup) findViewById(R.id.radioTipo)).setOnCheckedChangeListener(new InterestTypeListener(this));
        findViewById(R.id.buttonCalcola).setOnClickListener(new CalculateClickListener(this));
    }

    private Spinner setupSpinner(int id, String[] items) {
        Spinner spinner = (Spinner) findViewById(id);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return spinner;
    }

    /**
     * Returns the legal interest, then capital plus interest. Within one year it runs dayCount
     * days at the given rate; across years each year takes its own rate from RATES, the first
     * from the start day and the last up to the end day, as the combined calculation counts them.
     */
    ArrayList<Double> computeInterest(double amount, double rate) {
        double interest;
        if (selectedYear == selectedSecondYear) {
            interest = amount * rate / 100.0 * dayCount / 365.0;
        } else {
            interest = amount * RATES[startRateIndex] / 100.0 * (366 - startDayOfYear) / 365.0;
            for (int i = startRateIndex + 1; i < endRateIndex; i++) {
                interest += amount * RATES[i] / 100.0;
            }
            interest += amount * RATES[endRateIndex] / 100.0 * endDayOfYear / 365.0;
        }
        ArrayList<Double> list = new ArrayList<>();
        list.add(interest);
        list.add(amount + interest);
        return list;
    }
}
