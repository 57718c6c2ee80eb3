package com.solbetor.legalorganizer.retrofit.model;

/**
 * Event body sent to the server. start is "yyyy-MM-dd HH:mm:ss"; every value is a String, stored
 * as given.
 */
public class Evento {

    private String idpratica;
    private String title;
    private String start;
    private String loc;
    private String completed;

    public void setIdpratica(String idpratica) {
        this.idpratica = idpratica;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }
}
