package com.solbetor.billing;

/**
 * Second name of the consume-finished listener.
 */
public interface ProductListener extends OnConsumeFinishedListener {
}
