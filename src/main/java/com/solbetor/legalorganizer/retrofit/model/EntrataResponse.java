/*
 * Pairs a success flag with a list of Transazione records. When built empty, success is false and
 * data is null until the setters run.
 */
package com.solbetor.legalorganizer.retrofit.model;

import java.util.Collection;
import java.util.List;

public class EntrataResponse {

    private boolean success;
    private List<Transazione> data;

    public EntrataResponse(boolean success, List<Transazione> data) {
        this.success = success;
        this.data = data;
    }

    public EntrataResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the same list the setter or constructor stored, widened to Collection.
     */
    public Collection<Transazione> getData() {
        return data;
    }

    public void setData(List<Transazione> data) {
        this.data = data;
    }
}
