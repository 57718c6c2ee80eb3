/*
 * Checked exception for sync errors; it adds nothing to Exception.
 */
package com.solbetor.legalorganizer.sync;

public class SyncException extends Exception {


}
