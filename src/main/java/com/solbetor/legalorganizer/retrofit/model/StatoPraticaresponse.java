package com.solbetor.legalorganizer.retrofit.model;

import java.util.List;

/**
 * Reply of GET /pratica/{id}/stato/{idstato}. No caller reads it yet.
 */
public class StatoPraticaresponse {

    private List<StatoPratica> data;
}
