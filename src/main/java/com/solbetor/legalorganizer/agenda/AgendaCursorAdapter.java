package com.solbetor.legalorganizer.agenda;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.studiolegale.R;

/**
 * Adapter generale per la definizione delle viste per stato ed evento
 */
public class AgendaCursorAdapter extends SimpleCursorAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts null and is reset from getCursor() on each getView. The row listeners read it later,
     * at click time.
     */
    Cursor cursor;
    private int layoutId;
    /**
     * This is shared scratch state. Each bound event row overwrites it, and so does
     * CompletedToggleListener.
     */
    int completed;
    /**
     * 0 shows events and 1 shows stati. Each list keeps one mode, so recycled row views never
     * switch kind.
     */
    private int mode;
    final AgendaFragment fragment;

    public AgendaCursorAdapter(AgendaFragment fragment, Context context, int layout, Cursor cursor,
                               String[] from, int[] to, int mode){
        // With flags 0 the adapter registers no content observer. Fresh data comes only from the
        // loaders.
        super(context, layout, cursor, from, to, 0);
        this.fragment = fragment;
        this.context = context;
        this.cursor = cursor;
        inflater = LayoutInflater.from(context);
        this.layoutId = layout;
        this.mode = mode;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent){
        //se la convertview e' nulla la definisco
        if (convertView == null)
            convertView = inflater.inflate(layoutId, parent, false);

        cursor = getCursor();
        // Rows are bound here by column name rather than through the from/to mapping.
        cursor.moveToPosition(pos);

        //definisco le textview
        TextView tvName = (TextView) convertView.findViewById(R.id.tvAgendaNomeEvento);
        TextView tvPratica = (TextView) convertView.findViewById(R.id.tvAgendaNomePratica);
        TextView tvLuogo = (TextView) convertView.findViewById(R.id.textViewLuogo);

        //definisci il bottone eliminazione
        ImageView ivDelete = (ImageView) convertView.findViewById(R.id.buttonDeleteEvent);

        //la modalita' indica se mostro eventi (0) o stati (1)
        switch(mode){
            case 0:
                //dati evento
                fragment.praticaName = cursor.getString(cursor.getColumnIndex("nome_fascicolo"));
                completed = cursor.getInt(cursor.getColumnIndex("completed"));

                //ottieni textview di orario
                TextView tvTime = (TextView) convertView.findViewById(R.id.tvAgendaTime);
                String time = cursor.getString(cursor.getColumnIndex("time"));
                tvTime.setText(time);

                //definisci textview evento
                String name = cursor.getString(cursor.getColumnIndex("nome"));
                tvName.setText(name);
                tvName.setSelected(true);

                //definisci textview pratica
                tvPratica.setText(fragment.praticaName);

                //definisci textview luogo
                String luogo = cursor.getString(cursor.getColumnIndex("luogo"));
                tvLuogo.setText(luogo);

                //definisci attributi di check
                ImageView ivCompleted = (ImageView) convertView.findViewById(R.id.imageViewCheck);
                // Any value other than 1 shows the cancel icon.
                if(completed == 1)
                    ivCompleted.setImageResource(R.drawable.ic_action_tick);
                else
                    ivCompleted.setImageResource(R.drawable.ic_action_cancel);
                // The listeners keep only the position and re-read the row from the cursor when
                // clicked.
                ivCompleted.setOnClickListener(new CompletedToggleListener(this, pos));

                //listener action delete
                ivDelete.setOnClickListener(new DeleteEventListener(this, pos));
                break;
            case 1:
                //dati stato
                int praticaId = cursor.getInt(cursor.getColumnIndex("id_pratica"));

                //ottieni la pratica dal db per ottenere il nome
                Cursor praticaCursor = fragment.getActivity().getContentResolver().query(Fascicolo.CONTENT_URI,
                        new String[]{"_id", "name"},
                        "_id = ?",
                        new String[]{Integer.toString(praticaId)}, null);

                //leggi il risultato dal cursor
                fragment.praticaName = null;
                while(praticaCursor.moveToNext()){
                    // With several matches the last name wins. With none, the name stays empty.
                    fragment.praticaName = praticaCursor.getString(praticaCursor.getColumnIndex("name"));
                }

                //definisci campi di visualizzazione
                TextView statoName = (TextView) convertView.findViewById(R.id.tvAgendaNomeEvento);
                String stato = cursor.getString(cursor.getColumnIndex("stato"));
                statoName.setText(stato);
                statoName.setSelected(true); //agisci sul tv
                tvPratica.setText(fragment.praticaName);

                //nascondi il luogo
                tvLuogo.setVisibility(View.GONE);

                //listener action delete
                ivDelete.setOnClickListener(new DeleteStatoListener(this, pos));

                //chiudi il cursor
                praticaCursor.close();
                break;
            default:
                convertView = null;
                break;
        }

        return convertView;
    }
}
