/*
 * Ends the process with status -1 when the user closes the window, matching the Cancel button.
 */
package de.fenledex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

  class CloseExitListener extends WindowAdapter {
    private final frontend owner;

    CloseExitListener(frontend owner){this.owner=owner;}

    public void windowClosing (WindowEvent e) {
      System.exit(-1);
    }
  }
