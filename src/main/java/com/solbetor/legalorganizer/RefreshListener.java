/*
 * Host callback for the contact form; refresh() runs just before the form is dismissed.
 */
package com.solbetor.legalorganizer;

public  interface RefreshListener {
    void refresh();
}
