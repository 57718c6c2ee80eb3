package com.solbetor.legalorganizer.model.webserver;

/**
 * Event payload. The server id comes as id, not _id, so it is read with getId. start is
 * "yyyy-MM-dd HH:mm:ss"; completed is a number as a String, or absent.
 */
public class BodyEvento extends BodyBaseModel
{
    private String id;
    private String idpratica;
    private String start;
    private String title;
    private String completed;

    public String getId() {
        return id;
    }

    public String getIdpratica() {
        return idpratica;
    }

    public String getStart() {
        return start;
    }

    public String getTitle() {
        return title;
    }

    public String getCompleted() {
        return completed;
    }
}
