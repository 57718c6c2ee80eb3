/*
 * Carries a pratica's descriptive fields as plain strings on top of the inherited _id, including
 * archivio, titolo, oggetto, ufficio_giudiziario, ruolo, foro, sezione, valore, data_apertura and
 * codice. It has only getters and setters, with no logic.
 */
package com.solbetor.legalorganizer.model.webserver;

public class BodyPratica extends BodyBaseModel
{
    /**
     * All eleven values are Strings with no defaults, including valore and data_apertura, so none
     * is parsed or checked here and any field not set stays null. Accessor names keep the
     * underscores of the fields, as in getNome_giudice.
     */
    private String archivio;
    private String titolo;
    private String oggetto;
    private String ufficio_giudiziario;
    private String ruolo;
    private String nome_giudice;
    private String foro;
    private String sezione;
    private String valore;
    private String data_apertura;
    private String codice;

    public BodyPratica()
    {

    }

    public String getArchivio() {
        return archivio;
    }

    public void setArchivio(String archivio) {
        this.archivio = archivio;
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

    public String getCodice() {
        return codice;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }
}
