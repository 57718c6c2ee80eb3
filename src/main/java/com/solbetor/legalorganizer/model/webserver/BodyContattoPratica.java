package com.solbetor.legalorganizer.model.webserver;

/**
 * Link between a pratica and a contact, both given by their server ids.
 */
public class BodyContattoPratica extends BodyBaseModel
{
    private String idpratica;
    private String idcontatto;

    public String getIdpratica() {
        return idpratica;
    }

    public String getIdcontatto() {
        return idcontatto;
    }
}
