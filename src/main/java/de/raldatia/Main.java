/*
 * Installs the FlatLaf light look and feel before constructing FileselectGUI, so the Swing
 * components it builds pick that look up.
 */
package de.raldatia;

import com.formdev.flatlaf.FlatLightLaf;

import de.raldatia.gui.FileselectGUI;

public class Main {
    public static void main(String[] args) {
        FlatLightLaf.setup();
        new FileselectGUI();
    }
}
