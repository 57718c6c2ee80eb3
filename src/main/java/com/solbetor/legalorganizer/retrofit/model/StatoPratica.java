/*
 * Holds eight String fields, each with a getter and setter. The full constructor sets all eight in
 * field order, while the five-argument one sets _id, idpratica, time, idstato and note and leaves
 * iduser, nome_stato and idcategoria_stato null. nome_stato and idcategoria_stato are stored
 * alongside idstato, and nothing here keeps them consistent with it.
 */
package com.solbetor.legalorganizer.retrofit.model;

public class StatoPratica {

    private String _id;
    private String iduser;
    private String idpratica;
    private String idstato;
    /**
     * Kept as an unparsed String, so sorting or comparing entries by time depends on the format
     * callers supply.
     */
    private String time;
    private String note;
    private String nome_stato;
    private String idcategoria_stato;

    public StatoPratica() {
    }

    public StatoPratica(String _id, String iduser, String idpratica, String idstato, String time, String note, String nome_stato, String idcategoria_stato) {
        this._id = _id;
        this.iduser = iduser;
        this.idpratica = idpratica;
        this.idstato = idstato;
        this.time = time;
        this.note = note;
        this.nome_stato = nome_stato;
        this.idcategoria_stato = idcategoria_stato;
    }

    /**
     * Parameter order differs from the field order because time comes before idstato. A call
     * written as (id, pratica, stato, time, note) would still compile but store those two values
     * swapped.
     */
    public StatoPratica(String _id, String idpratica, String time, String idstato, String note) {
        this._id = _id;
        this.idpratica = idpratica;
        this.time = time;
        this.idstato = idstato;
        this.note = note;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getIduser() {
        return iduser;
    }

    public void setIduser(String iduser) {
        this.iduser = iduser;
    }

    public String getIdpratica() {
        return idpratica;
    }

    public void setIdpratica(String idpratica) {
        this.idpratica = idpratica;
    }

    public String getIdstato() {
        return idstato;
    }

    public void setIdstato(String idstato) {
        this.idstato = idstato;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNome_stato() {
        return nome_stato;
    }

    public void setNome_stato(String nome_stato) {
        this.nome_stato = nome_stato;
    }

    public String getIdcategoria_stato() {
        return idcategoria_stato;
    }

    public void setIdcategoria_stato(String idcategoria_stato) {
        this.idcategoria_stato = idcategoria_stato;
    }
}
