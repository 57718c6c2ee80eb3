/*
 * Plain holder of three String fields, _id, iduser and nome_categoria, each read and written
 * through its own getter and setter with no validation. An instance can start empty and be filled
 * by the setters, or be built whole.
 */
package com.solbetor.legalorganizer.retrofit.model;

public class Categoria {

    private String _id;
    private String iduser;
    private String nome_categoria;

    public Categoria() {
    }

    public Categoria(String _id, String iduser, String nome_categoria) {
        this._id = _id;
        this.iduser = iduser;
        this.nome_categoria = nome_categoria;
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

    public String getNome_categoria() {
        return nome_categoria;
    }

    public void setNome_categoria(String nome_categoria) {
        this.nome_categoria = nome_categoria;
    }
}
