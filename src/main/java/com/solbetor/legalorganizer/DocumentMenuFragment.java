/*
 * Lists the entries of the doc_option string array and dispatches each tap by its position. The
 * first two entries open the ImageGallery and MyRecorder activities. The third and fourth swap a
 * NotesListFragment or a DocumentListFragment into the tabcontent container, with a back-stack
 * entry. The praticaId and webId read in onAttach are forwarded to each screen, and the action bar
 * menu adds camera and recorder shortcuts.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.studiolegale.R;

public class DocumentMenuFragment extends ListFragment {
    View rootView;
    ResultListener listener;
    int praticaId;
    String[] docOptions;
    Bundle fragmentArgs;
    private String webId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments must be set before the fragment is attached, since getArguments() is
        // dereferenced here.
        praticaId = getArguments().getInt("id_pratica");
        webId=getArguments().getString("web_id");
        // The host activity must implement ResultListener, or attaching throws ClassCastException.
        listener = (ResultListener) activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The row order in doc_option must match the case numbers in onListItemClick, because taps
        // are dispatched by position alone.
        docOptions = getActivity().getResources().getStringArray(R.array.doc_option);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.doc_row, R.id.textViewOption, docOptions);
        setListAdapter(adapter);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A ListFragment with a custom view needs a ListView with the id android.R.id.list in this
        // layout.
        rootView = inflater
                .inflate(R.layout.doc_menu_frag, container, false);
        return rootView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Positions beyond 3 fall through the switch and do nothing.
        switch (position) {
            case 0: {
                Intent intent = new Intent(getActivity(), ImageGallery.class);
                intent.putExtra("id_pratica", praticaId);
                startActivity(intent);
            }
            break;
            case 1: {
                Intent intent = new Intent(getActivity(), MyRecorder.class);
                // MyRecorder reads the case id under "id", while the other screens get it under
                // "id_pratica".
                intent.putExtra("id", praticaId);
                startActivity(intent);
            }
            break;

            case 2: {
                Fragment fr = new NotesListFragment();
                fragmentArgs = new Bundle();
                fragmentArgs.putInt("id_pratica", praticaId);
                fragmentArgs.putString("web_id", webId);
                fr.setArguments(fragmentArgs);
                // The "content" tag is what DropboxFileListFragment.onComplete looks up, and
                // addToBackStack lets Back return to this menu.
                getFragmentManager().beginTransaction()
                        .replace(android.R.id.tabcontent, fr, "content")
                        .addToBackStack(null)
                        .commit();
            }
            break;
            case 3: {
                Fragment fr = new DocumentListFragment();
                // DocumentListFragment gets only id_pratica, unlike the notes fragment, which also
                // receives web_id.
                fragmentArgs = new Bundle();
                fragmentArgs.putInt("id_pratica", praticaId);
                fr.setArguments(fragmentArgs);
                getFragmentManager().beginTransaction()
                        .replace(android.R.id.tabcontent, fr, "content")
                        .addToBackStack(null)
                        .commit();
            }
            break;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items the activity or other fragments added earlier, so doc_menu's items are not
        // appended to them.
        if (menu.hasVisibleItems()) {
            menu.clear();
        }
        inflater.inflate(R.menu.doc_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so that the camera and recorder items report that they were handled.
        boolean result=true;
        switch (item.getItemId()) {
            case R.id.action_camera: {
                Intent intent = new Intent(getActivity(), MyCamera.class);
                intent.putExtra("id_pratica", praticaId);
                startActivity(intent);
            }
            break;

            case R.id.action_recorder:
            {
                Intent intent = new Intent(getActivity(), MyRecorder.class);
                intent.putExtra("id", praticaId);
                startActivity(intent);
            }
            break;

            default:
                result=super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


}
