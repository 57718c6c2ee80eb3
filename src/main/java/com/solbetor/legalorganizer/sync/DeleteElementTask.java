/*
 * Deletes one element on the server without blocking the UI. onPreExecute shows the activity's
 * progress dialog. doInBackground then picks the API call and callback class from the type string,
 * stores the resource path in the activity's deletePath and sends the request. The callback later
 * dismisses the dialog. The args bundle carries server ids under web_id, web_pratica_id or
 * categoria_web_id.
 */
package com.solbetor.legalorganizer.sync;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solbetor.legalorganizer.retrofit.LegalOrganizerApi;
import com.solbetor.legalorganizer.retrofit.LegalRetrofitClient;

class DeleteElementTask extends AsyncTask<Void,Void,Void> {

    /**
     * Owns the progress dialog that every callback dismisses, and receives deletePath.
     */
    final SyncActivity activity;
    final String type;
    final Bundle args;

    DeleteElementTask(SyncActivity activity,String type,Bundle args){
        this.activity=activity;
        this.type = type;
        this.args = args;
    }

    @Override
    protected Void doInBackground(Void... params) {
                LegalOrganizerApi api = LegalRetrofitClient.initWithToken(activity);

                // Types are matched ignoring case. A type that matches no branch sends no request,
                // so no callback runs.
                if(type.equalsIgnoreCase("pratica")){

                    activity.deletePath = type+args.getString("web_pratica_id");

                    api.deleteElement(type, args.getString("web_pratica_id"), new PraticaDeleteCallback(this));

                } else if(type.equalsIgnoreCase("evento") ){

                    // For example, web_pratica_id "7" and web_id "15" give "pratica/7/evento/15".
                    activity.deletePath = "pratica/"+args.getString("web_pratica_id")+"/"+type+"/"+args.get("web_id");

                    api.deletePraticaElemento("evento", args.getString("web_pratica_id"),
                            (String)args.get("web_id"), new EventoDeleteCallback(this));

                }else if(type.equalsIgnoreCase("contatto")){

                    // When a practice id is present, the delete goes through that practice's
                    // nested path. Otherwise the contact is deleted as a top-level element.
                    if(args.get("web_pratica_id")!=null) {

                        activity.deletePath = "pratica/"+args.get("web_pratica_id")+"/"+type+"/"+args.get("web_id");
                        api.deletePraticaElemento("contatto", args.getString("web_pratica_id"),
                                (String) args.get("web_id"), new ContattoPraticaDeleteCallback(this));

                    }else{

                        activity.deletePath = ""+type+"/"+args.get("web_id");

                        api.deleteElement("contatto", (String) args.get("web_id"), new ContattoDeleteCallback(this));
                    }

                }else if(type.equalsIgnoreCase("appunto")||type.equalsIgnoreCase("spesa")
                        ||type.equalsIgnoreCase("entrata")){

                    activity.deletePath = "pratica/"+args.getString("web_pratica_id")+type+"/"+args.get("web_id");

                    api.deletePraticaElemento(type, args.getString("web_pratica_id"),
                            (String) args.get("web_id"), new PraticaElementDeleteCallback(this));

                }else if(type.equalsIgnoreCase("stato")){

                    // When a category id is present, the state is deleted from that category with
                    // deleteStato. Otherwise it is deleted as an element of a practice.
                    if(args.getString("categoria_web_id")!=null){

                        activity.deletePath = "categoriastato/"+args.getString("categoria_web_id")+type+"/"+args.get("web_id");

                        api.deleteStato(args.getString("categoria_web_id"), (String) args.get("web_id"), new StatoDeleteCallback(this));
                    }else{

                        activity.deletePath = "pratica/"+args.getString("web_pratica_id")+type+"/"+args.get("web_id");
                        // Here web_id may be any object, because it goes through toString. The
                        // other branches cast it to String.
                        api.deletePraticaElemento(type, args.getString("web_pratica_id"),
                                args.get("web_id").toString(), new StatoPraticaDeleteCallback(this));
                    }

                }else if(type.equalsIgnoreCase("categoriastato")){

                    activity.deletePath = ""+type+"/"+args.get("web_id");

                    api.deleteCategoria((String) args.get("web_id"), new CategoriaDeleteCallback(this));
                }
        // The requests take a callback, so they return at once. This null does not wait for the
        // server.
        return null;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the dialog exists before any callback
        // dismisses it.
        activity.progressDialog = ProgressDialog.show(activity, "Sincronizzazione in corso","Attendere");
    }
}
