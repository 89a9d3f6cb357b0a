/*
 * Main analysis window over one loaded data pool: a time slider on top, a regex filter plus begin
 * and end time fields below it, and tabs for a telegram table, per-address timeline graphs and an
 * analysis view. createGraphGui imports group addresses, then telegrams, builds the pool and opens
 * the window. The constructor places the initial views; afterwards every filter change goes
 * through redrawChart, which rebuilds the graph and table from the full address list, the regex
 * and the two time fields. The time fields are shared with SliderPanel, which writes times into
 * them, while the two setXOnSliderpanelFromText helpers parse them back into the slider.
 */
package de.raldatia.gui;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;

import de.raldatia.datapool.implementation.SimpleDataPool;
import de.raldatia.datapool.interfaces.Datapool;
import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.importer.groupaddress.GroupAddressImporterImpl;
import de.raldatia.importer.interfaces.GroupAddressImporter;
import de.raldatia.importer.interfaces.TelegramImporter;
import de.raldatia.importer.telegram.TelegramImporterImpl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class GraphGUI extends JFrame {
    private JPanel graphUI;
    private JPanel panelForTimeline;
    private JPanel panelForGraph;
    private JButton btnRedrawChart;
    private JButton btnShowAnalyse;
    private JTextField txtRegex;
    private JPanel panelForTable;
    private JTabbedPane tabbedPane;
    private JTextField beginTextField;
    private JTextField endTextField;
    private JButton resetBegin;
    private JButton resetEnd;
    private JPanel panelForAnalyse;
    private JScrollPane scrollPane;

    /**
     * All group addresses of the pool, set once in the constructor; redrawChart filters a copy, so
     * a narrower regex can be widened again later.
     */
    private List<GroupAddress> groupAddresses;
    /**
     * Shared with SliderPanel and TablePanel, so the time fields, the table and the parse calls
     * here all use the same day.month.year hours:minutes:seconds.milliseconds pattern.
     */
    private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM.uuuu HH:mm:ss.SSS");

    public GraphGUI(Datapool dataPool) {
        // Creates the components, so it must precede every use of the panels and fields below.
        $$$setupUI$$$();
        groupAddresses = dataPool.getGroupAddresses();

        setContentPane(graphUI);
        setTitle("Integrationsprojekt");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(1000, 600);
        setLocationRelativeTo(null);
        setVisible(true);

        // The slider writes the pool's begin and end into the two text fields here, so they start
        // out filled with the full data range.
        SliderPanel sliderPanel = new SliderPanel(dataPool, beginTextField, endTextField, formatter);
        panelForTimeline.add(sliderPanel);

        panelForTimeline.updateUI();

        // Initial graph over a copy of all addresses with no time limit, since the two-argument
        // constructor passes LocalDateTime.MIN and MAX.
        TimelineDiagrams graphen = new TimelineDiagrams(dataPool, new ArrayList<>(groupAddresses));
        panelForGraph.add(graphen);
        panelForGraph.updateUI();

        // Both the button and pressing Enter in the regex field apply the current filters.
        btnRedrawChart.addActionListener(e -> redrawChart(dataPool));
        txtRegex.addActionListener(e -> redrawChart(dataPool));

        // Enter in a time field redraws and then moves the slider knob; merely leaving the field,
        // below, moves only the knob without redrawing.
        beginTextField.addActionListener(e -> {
            redrawChart(dataPool);
            setBeginOnSliderpanelFromText(sliderPanel);
        });
        beginTextField.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {

            }

            @Override
            public void focusLost(FocusEvent e) {
                setBeginOnSliderpanelFromText(sliderPanel);
            }
        });
        endTextField.addActionListener(e -> {
            redrawChart(dataPool);
            setEndOnSliderpanelFromText(sliderPanel);
        });
        endTextField.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {

            }

            @Override
            public void focusLost(FocusEvent e) {
                setEndOnSliderpanelFromText(sliderPanel);
            }
        });


        // The text is written first because setBeginOnSliderpanelFromText reads the field, not the
        // pool; the chart is redrawn last so it sees the restored value.
        resetBegin.addActionListener(e -> {
            beginTextField.setText(dataPool.getBegin().format(formatter));
            setBeginOnSliderpanelFromText(sliderPanel);
            redrawChart(dataPool);
        });
        resetEnd.addActionListener(e -> {
            endTextField.setText(dataPool.getEnd().format(formatter));
            setEndOnSliderpanelFromText(sliderPanel);
            redrawChart(dataPool);
        });

        // The analysis view gets the whole pool and is not touched by redrawChart.
        panelForAnalyse.add(new AnalyseGUI(dataPool));

        // The initial table lists telegrams of every address; later tables come from redrawChart.
        TablePanel tablePanel = new TablePanel(dataPool, dataPool.getGroupAddresses(), formatter);
        panelForTable.add(tablePanel);
        panelForTable.updateUI();
        // Scrolls the analysis tab by 20 pixels per unit step instead of the default.
        scrollPane.getVerticalScrollBar().setUnitIncrement(20);
    }

    /**
     * Moves the end knob to the time typed in the field and repaints. Text that does not match the
     * formatter throws a DateTimeParseException, which is a DateTimeException and is swallowed
     * here, leaving the knob where it was.
     */
    private void setEndOnSliderpanelFromText(SliderPanel sliderPanel) {
        try {
            LocalDateTime end = LocalDateTime.parse(endTextField.getText(), formatter);
            sliderPanel.setEnd(end);
            sliderPanel.repaint();
        } catch(DateTimeException e){}
    }

    /**
     * Same as the end variant, for the begin knob.
     */
    private void setBeginOnSliderpanelFromText(SliderPanel sliderPanel) {
        try {
            LocalDateTime begin = LocalDateTime.parse(beginTextField.getText(), formatter);
            sliderPanel.setBegin(begin);
            sliderPanel.repaint();
        } catch(DateTimeException e){}
    }

    /**
     * Rebuilds the graph and table tabs from scratch. An address is kept only if the regex matches
     * its whole three-level address, because matches() is used rather than find(): 1/2/.* keeps
     * 1/2/7 but drops 11/2/7. An empty regex keeps all addresses; an invalid one makes
     * Pattern.compile throw before anything is replaced.
     */
    private void redrawChart(Datapool dataPool){
        List<GroupAddress> tempGas = new ArrayList<>(groupAddresses);
        if(!txtRegex.getText().isEmpty()){
            Pattern pattern = Pattern.compile(txtRegex.getText());
            // Removals are collected first and applied after the loop, because removing from
            // tempGas while iterating it would throw a ConcurrentModificationException.
            List<GroupAddress> gasToRemove = new ArrayList<>();
            for (GroupAddress ga : tempGas){
                if(!pattern.matcher(ga.get3LevelAddress()).matches()){
                    gasToRemove.add(ga);
                }
            }
            for (GroupAddress ga : gasToRemove){
                tempGas.remove(ga);
            }
        }

        // A time field that does not parse leaves its bound at MIN or MAX, so that side of the
        // range is unlimited.
        LocalDateTime begin = LocalDateTime.MIN;
        LocalDateTime end = LocalDateTime.MAX;

        try {
            begin = LocalDateTime.parse(beginTextField.getText(), formatter);
        } catch(DateTimeException e){}
        try {
            end = LocalDateTime.parse(endTextField.getText(), formatter);
        } catch (DateTimeException e){}

        TimelineDiagrams newGraph = new TimelineDiagrams(dataPool, tempGas, begin, end);
        panelForGraph.removeAll();
        panelForGraph.add(newGraph);
        panelForGraph.updateUI();

        // The table gets only the address filter; the begin and end times are not passed to it.
        TablePanel tablePanel = new TablePanel(dataPool,tempGas, formatter);
        panelForTable.removeAll();
        panelForTable.add(tablePanel);
        panelForTable.updateUI();
    }

    /**
     * The telegram importer is constructed with the already imported group addresses, so the
     * address import has to run first; the pool is then built from both importers and the window
     * opened.
     */
    public static void createGraphGui(String xmlPathGroupAddress, String pathTelegrams){
        Path file = Paths.get(xmlPathGroupAddress);

        GroupAddressImporter groupAddressImporter = new GroupAddressImporterImpl();
        groupAddressImporter.processGroupAddressImport(file);

        Path path = Paths.get(pathTelegrams);

        TelegramImporter telegramImporter = new TelegramImporterImpl(groupAddressImporter.getGroupAddresses());
        telegramImporter.processGroupAddressTelegramImport(path);

        new GraphGUI(new SimpleDataPool(telegramImporter, groupAddressImporter));
    }

    /**
     * Lays out a 4 by 6 grid: row 0 is the timeline panel across all columns with a preferred
     * height of 100, row 1 the labels, and row 2 the regex field, begin field, begin reset, end
     * field, end reset and redraw button in columns 0 to 5. Row 3 holds the tabs: the table, the
     * graphs, and the analysis panel wrapped in the scroll pane that the constructor tunes.
     */
    private void $$$setupUI$$$() {
        graphUI = new JPanel();
        graphUI.setLayout(new GridLayoutManager(4, 6, new Insets(10, 10, 10, 10), -1, -1, false, false));

        panelForTimeline = new JPanel();
        panelForTimeline.setLayout(new BorderLayout(0, 0));
        graphUI.add(panelForTimeline, new GridConstraints(0, 0, 1, 6, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, new Dimension(-1, 100), null));

        txtRegex = new JTextField();
        txtRegex.setText("");
        graphUI.add(txtRegex, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(128, 30), null));

        btnRedrawChart = new JButton();
        btnRedrawChart.setText("Diagramm neuberechnen");
        graphUI.add(btnRedrawChart, new GridConstraints(2, 5, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(128, 30), null));

        JLabel regexLabel = new JLabel();
        regexLabel.setText("Regex Filter");
        graphUI.add(regexLabel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        beginTextField = new JTextField();
        graphUI.add(beginTextField, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(128, 30), null));

        endTextField = new JTextField();
        graphUI.add(endTextField, new GridConstraints(2, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(128, 30), null));

        JLabel beginLabel = new JLabel();
        beginLabel.setText("Startzeit");
        graphUI.add(beginLabel, new GridConstraints(1, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JLabel endLabel = new JLabel();
        endLabel.setText("Endzeit");
        graphUI.add(endLabel, new GridConstraints(1, 3, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        resetBegin = new JButton();
        resetBegin.setText("Reset");
        graphUI.add(resetBegin, new GridConstraints(2, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(128, 30), null));

        resetEnd = new JButton();
        resetEnd.setText("Reset");
        graphUI.add(resetEnd, new GridConstraints(2, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(128, 30), null));

        JPanel tabContainer = new JPanel();
        tabContainer.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        graphUI.add(tabContainer, new GridConstraints(3, 0, 1, 6, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));

        tabbedPane = new JTabbedPane();
        tabContainer.add(tabbedPane, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(200, 200), null));

        JPanel tableTab = new JPanel();
        tableTab.setLayout(new BorderLayout(0, 0));
        tabbedPane.addTab("Tabelle", null, tableTab, null);

        panelForTable = new JPanel();
        panelForTable.setLayout(new BorderLayout(0, 0));
        tableTab.add(panelForTable, BorderLayout.CENTER);

        panelForGraph = new JPanel();
        panelForGraph.setLayout(new BorderLayout(0, 0));
        tabbedPane.addTab("Graphen", null, panelForGraph, null);

        scrollPane = new JScrollPane();
        tabbedPane.addTab("Analyse", null, scrollPane, null);

        panelForAnalyse = new JPanel();
        panelForAnalyse.setLayout(new BorderLayout(0, 0));
        scrollPane.setViewportView(panelForAnalyse);
    }

    public JComponent $$$getRootComponent$$$() {
        return graphUI;
    }

}
