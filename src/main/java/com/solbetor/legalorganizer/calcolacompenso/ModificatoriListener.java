/*
 * Lets modifier dialogs hand their saved values bundle to the host activity.
 */
package com.solbetor.legalorganizer.calcolacompenso;

import android.os.Bundle;

public interface ModificatoriListener {
    public void onModificatoriSaved(Bundle modificatoriBundle);
}
