/*
 * Holds eleven String fields, each with one getter and setter and no validation. Two constructors
 * fill the fields: one takes all eleven in field order, and the other takes nine in alphabetical
 * order by parameter name and leaves _id and idUser null. Every parameter is a String, so swapped
 * arguments still compile, and call sites must match each constructor's order exactly.
 */
package com.solbetor.legalorganizer.retrofit.model;

public class Pratica {

    private String _id;
    private String idUser;
    private String titolo;
    private String oggetto;
    private String ufficio_giudiziario;
    private String ruolo;
    private String nome_giudice;
    private String foro;
    private String sezione;
    /**
     * Stored as a String, so any numeric meaning is left to callers, and no parsing or format
     * check happens here.
     */
    private String valore;
    /**
     * Kept as a String with no date parsing, so its format is whatever the caller supplies.
     */
    private String data_apertura;

    public Pratica() {
    }

    /**
     * Arguments follow the field declaration order, starting with _id and idUser.
     */
    public Pratica(String _id, String idUser, String titolo, String oggetto, String ufficio_giudiziario, String ruolo, String nome_giudice, String foro, String sezione, String valore, String data_apertura) {
        this._id = _id;
        this.idUser = idUser;
        this.titolo = titolo;
        this.oggetto = oggetto;
        this.ufficio_giudiziario = ufficio_giudiziario;
        this.ruolo = ruolo;
        this.nome_giudice = nome_giudice;
        this.foro = foro;
        this.sezione = sezione;
        this.valore = valore;
        this.data_apertura = data_apertura;
    }

    /**
     * Parameter order differs from the eleven-argument constructor: data_apertura comes first and
     * valore last, so titolo is the seventh argument here rather than the third. _id and idUser
     * are not set and stay null until set_id and setIdUser are called.
     */
    public Pratica(String data_apertura, String foro, String nome_giudice, String oggetto, String ruolo, String sezione, String titolo, String ufficio_giudiziario, String valore) {
        this.data_apertura = data_apertura;
        this.foro = foro;
        this.nome_giudice = nome_giudice;
        this.oggetto = oggetto;
        this.ruolo = ruolo;
        this.sezione = sezione;
        this.titolo = titolo;
        this.ufficio_giudiziario = ufficio_giudiziario;
        this.valore = valore;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public String getOggetto() {
        return oggetto;
    }

    public void setOggetto(String oggetto) {
        this.oggetto = oggetto;
    }

    public String getUfficio_giudiziario() {
        return ufficio_giudiziario;
    }

    public void setUfficio_giudiziario(String ufficio_giudiziario) {
        this.ufficio_giudiziario = ufficio_giudiziario;
    }

    public String getRuolo() {
        return ruolo;
    }

    public void setRuolo(String ruolo) {
        this.ruolo = ruolo;
    }

    public String getNome_giudice() {
        return nome_giudice;
    }

    public void setNome_giudice(String nome_giudice) {
        this.nome_giudice = nome_giudice;
    }

    public String getForo() {
        return foro;
    }

    public void setForo(String foro) {
        this.foro = foro;
    }

    public String getSezione() {
        return sezione;
    }

    public void setSezione(String sezione) {
        this.sezione = sezione;
    }

    public String getValore() {
        return valore;
    }

    public void setValore(String valore) {
        this.valore = valore;
    }

    public String getData_apertura() {
        return data_apertura;
    }

    public void setData_apertura(String data_apertura) {
        this.data_apertura = data_apertura;
    }
}
