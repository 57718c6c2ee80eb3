package com.solbetor.legalorganizer.model.webserver;

/**
 * Contact payload. categoria_id is the server's number as a String; the reader shifts it down by
 * one. The birth date getter is getDataNascita, although the JSON key is data_nascita.
 */
public class BodyContatto extends BodyBaseModel
{
    private String categoria_id;
    private String address;
    private String codice_fiscale;
    private String email;
    private String data_nascita;
    private String nome;
    private String note;
    private String telefono;

    public String getCategoria_id() {
        return categoria_id;
    }

    public String getAddress() {
        return address;
    }

    public String getCodice_fiscale() {
        return codice_fiscale;
    }

    public String getEmail() {
        return email;
    }

    public String getDataNascita() {
        return data_nascita;
    }

    public String getNome() {
        return nome;
    }

    public String getNote() {
        return note;
    }

    public String getTelefono() {
        return telefono;
    }
}
