/*
 * Holds five String fields, each with a plain getter and setter and no checks, so any of them may
 * be null or empty. Three constructors build it empty, fully, or from iduser and titolo only.
 */
package com.solbetor.legalorganizer.retrofit.model;

public class Appunto {

    private String _id;
    private String idpratica;
    private String iduser;
    private String titolo;
    private String contenuto;

    public Appunto() {
    }

    public Appunto(String _id, String idpratica, String iduser, String titolo, String contenuto) {
        this._id = _id;
        this.idpratica = idpratica;
        this.iduser = iduser;
        this.titolo = titolo;
        this.contenuto = contenuto;
    }

    /**
     * Sets only iduser and titolo, so _id, idpratica and contenuto stay null until their setters
     * run, and readers of those fields must allow for null.
     */
    public Appunto(String iduser, String titolo) {
        this.iduser = iduser;
        this.titolo = titolo;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getIdpratica() {
        return idpratica;
    }

    public void setIdpratica(String idpratica) {
        this.idpratica = idpratica;
    }

    public String getIduser() {
        return iduser;
    }

    public void setIduser(String iduser) {
        this.iduser = iduser;
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public String getContenuto() {
        return contenuto;
    }

    public void setContenuto(String contenuto) {
        this.contenuto = contenuto;
    }
}
