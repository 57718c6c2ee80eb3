/*
 * Runs the fee calculator for one case file. It shows the civil or criminal fee table in
 * R.id.tabella under the tag "calcolo_frag", and tabellaMode (0 civil, 1 criminal) decides which
 * table and which modifiers dialog appear. Modifier dialogs report through onModificatoriSaved
 * into the shared stateArgs bundle. The calculator action then adds the table's phase bundle, the
 * mode, and the case id and name, and hands stateArgs to CompensoResultFragment.
 */
package com.solbetor.legalorganizer.calcolacompenso;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.navigation.BundleSource;
import com.solbetor.studiolegale.R;

public class CalcoloCompenso extends AppCompatActivity implements ModificatoriListener{

    /**
     * Case id from the launching intent's "id_pratica" extra, 0 if absent; used to look up the
     * case name and passed on to the result.
     */
    int praticaId;
    FragmentManager fragmentManager;
    Fragment currentFragment;
    Menu optionsMenu;

    /**
     * Arguments for the result dialog, built up across calls and reused, so saved "modificatori"
     * stay in it until the bundle is replaced.
     */
    Bundle stateArgs;
    float [] importi = new float[5];
    int tabellaMode = 0;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts an empty bundle, so modifiers saved before the activity was paused
        // are not sent to the result. Pausing happens, for example, when another activity comes to
        // the front.
        stateArgs = new Bundle();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.calcolo_compenso_title);
        setContentView(R.layout.calcolo_compenso_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        praticaId = intent.getIntExtra("id_pratica", 0);
        fragmentManager = getSupportFragmentManager();
        currentFragment = new CompensoCivileFragment();
        stateArgs = new Bundle();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag lets the calculator action find whichever table is current; both table fragments
        // implement BundleSource.
        transaction.replace(R.id.tabella, currentFragment, "calcolo_frag");
        transaction.commit();
    }

    @Override
    public void onModificatoriSaved(Bundle bundle) {
        // Replaces any earlier modifiers; switching tables does not clear them.
        stateArgs.putBundle("modificatori", bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.calcolo_compenso, menu);
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle;
        boolean retValue;
        switch (item.getItemId()) {
            case R.id.action_calculator:
                // The fragment under "calcolo_frag" is cast to BundleSource; its bundle carries
                // phases, typed costs, total, court and value bracket.
                BundleSource source = (BundleSource) getSupportFragmentManager().findFragmentByTag("calcolo_frag");
                bundle = source.getBundle();
                stateArgs.putBundle("fasi", bundle);
                stateArgs.putInt("attivita", tabellaMode);

                ContentResolver resolver = getContentResolver();
                String[] projection = new String[] {"_id", "name"};
                String selClause = "_id = ?";
                // Reads the case name from the Fascicolo provider by _id; only the first row is
                // read, so a row with that id is expected.
                Cursor c = resolver.query(Fascicolo.CONTENT_URI, projection, selClause, new String[]{Integer.toString(praticaId)}, null);
                c.moveToFirst();
                String nome = c.getString(c.getColumnIndex("name"));
                c.close();

                stateArgs.putInt("id_pratica", praticaId);
                stateArgs.putString("nome_pratica", nome);

                // stateArgs itself becomes the dialog's arguments, including any "modificatori"
                // bundle saved earlier.
                DialogFragment dialogFragment = new CompensoResultFragment();
                dialogFragment.setArguments(stateArgs);
                dialogFragment.show(fragmentManager, null);
                retValue = true;
                break;
            case R.id.action_change_tabella_compenso:
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Each toggle puts a new table under the same tag, so values typed in the old
                // table are not carried over. Example: in mode 0 the penal table is shown and the
                // mode becomes 1.
                switch (tabellaMode) {
                    case 0:
                        currentFragment = new CompensoPenaleFragment();
                        transaction.replace(R.id.tabella, currentFragment, "calcolo_frag");
                        transaction.commit();
                        tabellaMode = 1;
                        break;
                    case 1:
                        currentFragment = new CompensoCivileFragment();
                        transaction.replace(R.id.tabella, currentFragment, "calcolo_frag");
                        transaction.commit();
                        tabellaMode = 0;
                        break;
                }
                setTabellaTitle(tabellaMode);
                retValue = true;
                break;
            case R.id.action_modificatori_compenso:
                // The modifiers dialog must match the table on screen: ModificatoriFragment for
                // civil, ModificatoriPenaleFragment for criminal.
                switch (tabellaMode) {
                    case 0:
                        ModificatoriFragment modDialog = new ModificatoriFragment();
                        modDialog.show(fragmentManager, null);
                        break;
                    case 1:
                        ModificatoriPenaleFragment penaleDialog = new ModificatoriPenaleFragment();
                        penaleDialog.show(fragmentManager, null);
                        break;
                }
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    /**
     * Needs optionsMenu, so it only works after onCreateOptionsMenu has run. Mode 0 (civil shown)
     * labels the item for the penal table, and mode 1 labels it for the civil one.
     */
    private void setTabellaTitle(int tabellaMode) {
        MenuItem item = optionsMenu.findItem(R.id.action_change_tabella_compenso);
        switch (tabellaMode) {
            case 0:
                item.setTitle(R.string.action_compenso_penale);
                break;
            case 1:
                item.setTitle(R.string.action_compenso_civile);
                break;
        }
    }
}
