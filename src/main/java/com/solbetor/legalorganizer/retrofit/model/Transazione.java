/*
 * Holds eight String fields, each with a getter and setter and no validation. The eight-argument
 * constructor fills every field in declaration order. The six-argument one takes _id first and the
 * rest in reverse field order, and it leaves idpratica and iduser null. Amounts, dates and the
 * completed flag are all Strings, so parsing and formatting fall to callers.
 */
package com.solbetor.legalorganizer.retrofit.model;

public class Transazione {

    private String _id;
    private String idpratica;
    private String iduser;
    private String oggetto;
    private String somma;
    private String date;
    private String note;
    /**
     * A String rather than a boolean, so this class does not fix which values count as completed.
     */
    private String completed;

    public Transazione(String _id, String idpratica, String iduser, String oggetto, String somma, String date, String note, String completed) {
        this._id = _id;
        this.idpratica = idpratica;
        this.iduser = iduser;
        this.oggetto = oggetto;
        this.somma = somma;
        this.date = date;
        this.note = note;
        this.completed = completed;
    }

    public Transazione() {
    }

    /**
     * All parameters are Strings, so a wrong argument order compiles. For example, passing oggetto
     * second would store it in completed.
     */
    public Transazione(String _id, String completed, String note, String date, String somma, String oggetto) {
        this._id = _id;
        this.completed = completed;
        this.note = note;
        this.date = date;
        this.somma = somma;
        this.oggetto = oggetto;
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

    public String getOggetto() {
        return oggetto;
    }

    public void setOggetto(String oggetto) {
        this.oggetto = oggetto;
    }

    public String getSomma() {
        return somma;
    }

    public void setSomma(String somma) {
        this.somma = somma;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }
}
