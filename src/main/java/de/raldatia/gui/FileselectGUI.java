/*
 * Shows a small start window where the user picks a telegram file and a group-address file, by
 * typing or through a file chooser, and then opens the graph window for them. The constructor
 * builds the components, fills both fields with the paths remembered from the previous run, and
 * wires the three buttons. Paths are remembered in two one-line files: writeToFile stores them
 * when the graph is requested, and readFromFile loads them at startup.
 */
package de.raldatia.gui;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;

import java.awt.Dimension;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileselectGUI extends JFrame {
    private JButton btnShowGraph;
    private JTextField textFieldTelegrams;
    private JTextField textFieldGroupAddresses;
    private JButton btnChooseTelegram;
    private JButton btnChooseGroupAddresses;
    private JPanel fileselectGUI;
    /**
     * One chooser serves both selection buttons, so its state, such as the directory it last
     * showed, carries over from one button to the other.
     */
    private final JFileChooser fc = new JFileChooser();
    /**
     * Relative names, so both remembered-path files are read and written in the process's working
     * directory.
     */
    private final String last_gas_file = "last_gas";
    private final String last_telegrams_file = "last_telegrams";

    public FileselectGUI(){
        // Must run first: it creates every component that the following lines use, and those
        // fields are null until it has run.
        $$$setupUI$$$();
        setContentPane(fileselectGUI);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        pack();
        setVisible(true);
        setResizable(false);

        // On a first start these files do not exist, so readFromFile returns an empty string and
        // the fields start blank.
        textFieldGroupAddresses.setText(readFromFile(last_gas_file));
        textFieldTelegrams.setText(readFromFile(last_telegrams_file));

        btnChooseTelegram.addActionListener(e -> {
            if(fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION){
                textFieldTelegrams.setText(fc.getSelectedFile().getAbsolutePath());
            }
        });
        btnChooseGroupAddresses.addActionListener(e -> {
            if(fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION){
                textFieldGroupAddresses.setText(fc.getSelectedFile().getAbsolutePath());
            }
        });

        btnShowGraph.addActionListener((e) -> {
            // Only checks that both fields hold some text; whether the paths exist is left to the
            // importers behind createGraphGui.
            if(!textFieldTelegrams.getText().isEmpty() && !textFieldGroupAddresses.getText().isEmpty()) {
                String gas = textFieldGroupAddresses.getText();
                String telegrams = textFieldTelegrams.getText();
                // The paths are stored before the graph window is built, so they are remembered
                // even if building it fails.
                writeToFile(last_gas_file, gas);
                writeToFile(last_telegrams_file, telegrams);
                GraphGUI.createGraphGui(gas, telegrams);
            }else{
                JOptionPane.showMessageDialog(null, "Bitte Telegramme und Gruppenadresse angeben.");
            }
        });
    }

    /**
     * Replaces the file's whole content with the given text (append is false) and reports success;
     * an IOException yields false instead of propagating.
     */
    private boolean writeToFile(String filename, String content) {
        try {
            File file = new File(filename);
            file.createNewFile();
            Writer writer = new FileWriter(file, false);
            writer.write(content);
            writer.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * Returns only the first line of the file. Any exception, such as a missing file, is printed
     * and turns into an empty string, while an existing but empty file makes readLine return null
     * instead.
     */
    private String readFromFile(String filename){
        try (BufferedReader reader = new BufferedReader(new FileReader(filename))) {
            return reader.readLine();
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds a 4 by 4 grid with 10 px margins: row 0 holds the telegram label, the field (columns
     * 1 to 2) and its chooser button, row 1 the same for group addresses, and the show-graph
     * button spans rows 2 to 3 across all columns.
     */
    private void $$$setupUI$$$() {
        fileselectGUI = new JPanel();
        fileselectGUI.setLayout(new GridLayoutManager(4, 4, new Insets(10, 10, 10, 10), -1, -1, false, false));

        btnShowGraph = new JButton();
        btnShowGraph.setText("Zeige Graphen");
        fileselectGUI.add(btnShowGraph, new GridConstraints(2, 0, 2, 4, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JLabel telegramsLabel = new JLabel();
        telegramsLabel.setText("Pfad: Telegramme");
        fileselectGUI.add(telegramsLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JLabel groupAddressesLabel = new JLabel();
        groupAddressesLabel.setText("Pfad: Gruppenadressen");
        fileselectGUI.add(groupAddressesLabel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        textFieldTelegrams = new JTextField();
        fileselectGUI.add(textFieldTelegrams, new GridConstraints(0, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));

        textFieldGroupAddresses = new JTextField();
        fileselectGUI.add(textFieldGroupAddresses, new GridConstraints(1, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));

        btnChooseTelegram = new JButton();
        btnChooseTelegram.setText("Auswahl");
        fileselectGUI.add(btnChooseTelegram, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        btnChooseGroupAddresses = new JButton();
        btnChooseGroupAddresses.setText("Auswahl");
        fileselectGUI.add(btnChooseGroupAddresses, new GridConstraints(1, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    }

    /**
     * Exposes the root panel built by $$$setupUI$$$.
     */
    public JComponent $$$getRootComponent$$$() {
        return fileselectGUI;
    }
}
