/*
 * Carries a record's data as plain strings on top of the inherited _id: the linked pratica id,
 * oggetto, somma, date, note and completed. It has only getters and setters, with no conversion or
 * checks.
 */
package com.solbetor.legalorganizer.model.webserver;

public class BodyEntrata extends BodyBaseModel
{
    /**
     * somma, date and completed are kept as String, so the code that fills or reads the object
     * must parse and format them. The field set matches BodySpesa exactly, and any field left
     * unset stays null.
     */
    private String idpratica;
    private String oggetto;
    private String somma;
    private String date;
    private String note;
    private String completed;

    public BodyEntrata()
    {

    }



    public String getIdpratica() {
        return idpratica;
    }

    public void setIdpratica(String idpratica) {
        this.idpratica = idpratica;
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
