package com.solbetor.legalorganizer.retrofit.model;

import java.util.List;

/**
 * Reply of GET /pratica. No caller reads it yet.
 */
public class PraticaResponse {

    private List<Pratica> data;
}
