/*
 * Pairs a success flag with a list of Stato records. getData returns the same List reference that
 * the setter or constructor stored.
 */
package com.solbetor.legalorganizer.retrofit.model;

import java.util.List;

public class StatoResponse {

    private boolean success;
    private List<Stato> data;

    public StatoResponse(boolean success, List<Stato> data) {
        this.success = success;
        this.data = data;
    }

    /**
     * Leaves success false and data null until the setters run.
     */
    public StatoResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<Stato> getData() {
        return data;
    }

    public void setData(List<Stato> data) {
        this.data = data;
    }
}
