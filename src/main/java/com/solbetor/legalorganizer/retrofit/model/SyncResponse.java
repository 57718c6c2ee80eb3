package com.solbetor.legalorganizer.retrofit.model;

import com.solbetor.legalorganizer.model.webserver.DataResponseGetList;

import java.util.List;

/**
 * Reply of GET /sync. Gson fills data with an ArrayList, which LegalSyncAdapter reorders in place.
 */
public class SyncResponse {

    private List<DataResponseGetList> data;

    public List<DataResponseGetList> getData() {
        return data;
    }
}
