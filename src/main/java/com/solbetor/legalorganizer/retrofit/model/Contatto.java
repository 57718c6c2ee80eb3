package com.solbetor.legalorganizer.retrofit.model;

/**
 * Contact body sent to the server. The field names are the JSON keys, and they must stay equal to
 * the keys of SyncDataMapper.toRequestParams(cv, 1), because SyncRetrofitService fills them by
 * reflection through the setters.
 */
public class Contatto {

    private String nome;
    private String categoria_id;
    private String address;
    private String data_nascita;
    private String codice_fiscale;
    private String note;
    private String telefono;
    private String email;

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setCategoria_id(String categoria_id) {
        this.categoria_id = categoria_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setData_nascita(String data_nascita) {
        this.data_nascita = data_nascita;
    }

    public void setCodice_fiscale(String codice_fiscale) {
        this.codice_fiscale = codice_fiscale;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
