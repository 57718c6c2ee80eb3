/*
 * Holds one returned row: a sync string plus _id, iduser, timestamp, action_http, api and body.
 * These match the sync_table columns, though some names differ slightly. It has plain getters and
 * setters only.
 */
package com.solbetor.legalorganizer.model.webserver;

public class DataResponseGetList {

    /**
     * Only sync is private; the other six fields have package access, so classes in this package
     * can read or set them without the accessors. _id and iduser are int, so an unset number stays
     * 0 rather than null.
     */
    private String sync;
    int _id;
    int iduser;
    String timestamp;
    String action_http;
    String api;
    String body;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getIduser() {
        return iduser;
    }

    public void setIduser(int iduser) {
        this.iduser = iduser;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAction_http() {
        return action_http;
    }

    public void setAction_http(String action_http) {
        this.action_http = action_http;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }
}
