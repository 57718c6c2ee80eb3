/*
 * Pairs a success flag with a list of Contatto records. When built empty, success is false and
 * data is null until the setters run.
 */
package com.solbetor.legalorganizer.retrofit.model;

import java.util.Collection;
import java.util.List;

public class ContattoResponse {

    private boolean success;
    private List<Contatto> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Hands back the stored list typed as Collection, so indexed access needs a cast.
     */
    public Collection<Contatto> getData() {
        return data;
    }

    public void setData(List<Contatto> data) {
        this.data = data;
    }

    public ContattoResponse(boolean success, List<Contatto> data) {
        this.success = success;
        this.data = data;
    }

    public ContattoResponse() {
    }
}
