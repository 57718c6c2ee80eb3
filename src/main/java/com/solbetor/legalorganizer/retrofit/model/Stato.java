/*
 * Holds four String fields, _id, iduser, idcategoria_stato and nome_stato, each with a plain
 * getter and setter. It can be built empty or with all four at once.
 */
package com.solbetor.legalorganizer.retrofit.model;

public class Stato {

    private String _id;
    private String iduser;
    /**
     * Stored as a plain String, and nothing here checks it against any other object, so any value,
     * including null, is accepted.
     */
    private String idcategoria_stato;
    private String nome_stato;

    public Stato() {
    }

    public Stato(String _id, String iduser, String idcategoria_stato, String nome_stato) {
        this._id = _id;
        this.iduser = iduser;
        this.idcategoria_stato = idcategoria_stato;
        this.nome_stato = nome_stato;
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

    public String getIdcategoria_stato() {
        return idcategoria_stato;
    }

    public void setIdcategoria_stato(String idcategoria_stato) {
        this.idcategoria_stato = idcategoria_stato;
    }

    public String getNome_stato() {
        return nome_stato;
    }

    public void setNome_stato(String nome_stato) {
        this.nome_stato = nome_stato;
    }
}
