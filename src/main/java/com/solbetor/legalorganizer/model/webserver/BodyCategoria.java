package com.solbetor.legalorganizer.model.webserver;

/**
 * Categoria payload of the categoriaStato api.
 */
public class BodyCategoria extends BodyBaseModel
{
    private String nome_categoria;

    public String getNome_categoria() {
        return nome_categoria;
    }
}
