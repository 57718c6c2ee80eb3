/*
 * Pairs two String ids, idcontatto and idpratica, in one object with a getter and setter each.
 * Neither the constructor nor the setters check for null, so either id may be absent.
 */
package com.solbetor.legalorganizer.retrofit.model;

public class ContattoPratica {

    private String idcontatto;
    private String idpratica;

    public String getIdcontatto() {
        return idcontatto;
    }

    public void setIdcontatto(String idcontatto) {
        this.idcontatto = idcontatto;
    }

    public String getIdpratica() {
        return idpratica;
    }

    public void setIdpratica(String idpratica) {
        this.idpratica = idpratica;
    }

    public ContattoPratica(String idcontatto, String idpratica) {
        this.idcontatto = idcontatto;
        this.idpratica = idpratica;
    }

    public ContattoPratica() {
    }
}
