package com.solbetor.legalorganizer.retrofit.model;

import java.util.List;

/**
 * Reply of GET /pratica/{id}/evento/{idevento}. No caller reads it yet.
 */
public class EventoResponse {

    private List<Evento> data;
}
