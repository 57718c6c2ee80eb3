package com.solbetor.legalorganizer.retrofit.model;

import java.util.List;

/**
 * Reply of GET /pratica/{id}/appunto/{idappunto}. No caller reads it yet.
 */
public class AppuntoResponse {

    private List<Appunto> data;
}
