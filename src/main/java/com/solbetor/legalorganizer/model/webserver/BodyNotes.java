/*
 * Read-only note fields as received: the pratica's server id, a title and the content, all kept as
 * Strings and exposed only through getters.
 */
package com.solbetor.legalorganizer.model.webserver;

/**
 * Note payload of the appunto api.
 */
public class BodyNotes extends BodyBaseModel
{
    private String idpratica;
    private String titolo;
    private String contenuto;

    public String getIdpratica() {
        return idpratica;
    }

    public String getTitolo() {
        return titolo;
    }

    public String getContenuto() {
        return contenuto;
    }
}
