/*
 * Wraps a reply's data list of Categoria entries, returned as is.
 */
package com.solbetor.legalorganizer.retrofit.model;

import java.util.List;

public class CategoriaResponse {

    private List<Categoria> data;

    public List<Categoria> getData() {
        return data;
    }
}
