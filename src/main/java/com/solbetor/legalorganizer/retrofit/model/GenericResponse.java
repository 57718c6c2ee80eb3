package com.solbetor.legalorganizer.retrofit.model;

/**
 * Reply of update and delete calls. No caller reads anything from it.
 */
public class GenericResponse {
}
