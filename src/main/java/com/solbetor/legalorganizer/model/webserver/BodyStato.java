/*
 * Adds two strings, idcategoria_stato and nome_stato, to the inherited _id, with plain getters and
 * setters and no logic.
 */
package com.solbetor.legalorganizer.model.webserver;

public class BodyStato extends BodyBaseModel
{
    /**
     * BodyStatoPratica declares both of these fields too, under the same names and types.
     */
    private String idcategoria_stato;
    private String nome_stato;


    public BodyStato()
    {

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
