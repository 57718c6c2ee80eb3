/*
 * Base for the body classes, holding only the string _id that each subclass inherits.
 */
package com.solbetor.legalorganizer.model.webserver;

public class BodyBaseModel {
    protected String _id;

    public BodyBaseModel() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }



}
