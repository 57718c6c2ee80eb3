/*
 * Links a pratica to a stato as plain strings on top of the inherited _id: idpratica, idstato,
 * time and note, plus nome_stato and idcategoria_stato. It has only getters and setters, with no
 * logic.
 */
package com.solbetor.legalorganizer.model.webserver;

public class BodyStatoPratica extends BodyBaseModel
{
    /**
     * time is a String, while StatoPratica stores a long and split date fields, so other code must
     * convert between the two forms. Every field stays null until set.
     */
    private String idpratica;
    private String idstato;
    private String time;
    private String note;
    private String nome_stato;
    private String idcategoria_stato;

    public BodyStatoPratica()
    {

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
