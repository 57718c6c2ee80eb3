package com.solbetor.legalorganizer.retrofit.model;

/**
 * Reply of every create call. The new id comes back as _id, and as id for eventi; callers read
 * one or the other.
 */
public class PostResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String _id;
        private String id;

        public String get_id() {
            return _id;
        }

        public String getId() {
            return id;
        }
    }
}
