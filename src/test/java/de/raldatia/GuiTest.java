/*
 * Drives the Swing windows of the program from JUnit. Everything touching components runs on the
 * event dispatch thread via invokeAndWait. Components are found by type in tree order, buttons are
 * pressed by their label, and each tab is painted into an off-screen image so layout and painting
 * run without a screen. Frames are disposed after each test, because openFrame picks among all
 * visible frames of a class and would otherwise find a leftover window.
 */
package de.raldatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.raldatia.gui.AnalyseGUI;
import de.raldatia.gui.AnalyseMethods;
import de.raldatia.gui.FileselectGUI;
import de.raldatia.gui.GraphGUI;
import de.raldatia.gui.SliderPanel;
import de.raldatia.gui.TimelinePanel;
import de.raldatia.gui.mocks.MockMain;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GuiTest {
    /**
     * Collects exceptions that reach the handler installed on the dispatch thread; checked only
     * after the event queue has been drained.
     */
    private final List<Throwable> uncaught = new ArrayList<>();

    @AfterEach
    void closeWindows() {
        Arrays.stream(Frame.getFrames()).forEach(Frame::dispose);
    }

    /**
     * Depth-first, with each parent before its children, in each container's component order, so
     * get(0) means the first match in that order. Every JComponent is a Container and is searched
     * too.
     */
    private static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container container) {
                found.addAll(find(container, type));
            }
        }
        return found;
    }

    private static <T extends Frame> T openFrame(Class<T> type) {
        // Keeps the last match in the array that Frame.getFrames returns. If no visible frame of
        // the type exists, orElseThrow fails the test.
        return Arrays.stream(Frame.getFrames()).filter(f -> type.isInstance(f) && f.isVisible()).map(type::cast)
                .reduce((first, last) -> last).orElseThrow();
    }

    private static void click(Container root, String text) {
        // Takes the first button whose text matches exactly; doClick fires its action listeners
        // synchronously on the calling thread.
        find(root, AbstractButton.class).stream().filter(b -> b.getText().equals(text)).findFirst().orElseThrow().doClick();
    }

    // jeden Reiter einmal zeichnen, wie es das Fenster täte
    private void paintEveryTab(GraphGUI gui) {
        JTabbedPane tabs = find(gui.getContentPane(), JTabbedPane.class).get(0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.setSelectedIndex(i);
            // validate lays out the newly selected tab before painting. The image takes the
            // frame's size, so a frame with zero width or height would make BufferedImage throw.
            gui.validate();
            gui.getContentPane().paint(new BufferedImage(gui.getWidth(), gui.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics());
        }
    }

    private int tableRows(GraphGUI gui) {
        return find(gui.getContentPane(), JTable.class).get(0).getRowCount();
    }

    @Test
    void mockMainListsItsThousandRandomTelegrams() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Installed on the dispatch thread itself, where exceptions from later queued events
            // end up.
            Thread.currentThread().setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
            MockMain.main(new String[0]);
            GraphGUI gui = openFrame(GraphGUI.class);
            assertEquals(1000, tableRows(gui));
            paintEveryTab(gui);
            // die Tabelle füllt ihren Reiter: ihre Bildlaufleiste liegt im Fenster, wie es sich öffnet
            JTable table = find(gui.getContentPane(), JTable.class).get(0);
            JScrollBar tableScrollBar = ((JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, table)).getVerticalScrollBar();
            assertTrue(tableScrollBar.isVisible());
            assertTrue(new Rectangle(gui.getContentPane().getSize()).contains(
                    SwingUtilities.convertRectangle(tableScrollBar.getParent(), tableScrollBar.getBounds(), gui.getContentPane())));
        });
        // An empty task queued behind everything the first one posted; once it has run, those
        // events have run too, and any exception is already in uncaught.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(List.of(), uncaught);
    }

    @Test
    void mainShowsTheChosenFilesInTableTimelinesAndAnalysis() throws Exception {
        String gas = ImportTest.resource("gruppenadressen.xml").toString();
        String telegrams = ImportTest.resource("aufzeichnung.log").toString();
        SwingUtilities.invokeAndWait(() -> {
            Main.main(new String[0]);
            FileselectGUI fileselect = openFrame(FileselectGUI.class);
            List<JTextField> paths = find(fileselect.getContentPane(), JTextField.class);
            // The first text field found takes the recording, the second the group-address export.
            paths.get(0).setText(telegrams);
            paths.get(1).setText(gas);
            click(fileselect.getContentPane(), "Zeige Graphen");

            GraphGUI gui = openFrame(GraphGUI.class);
            assertEquals(6, tableRows(gui));
            assertEquals("01", find(gui.getContentPane(), JTable.class).get(0).getValueAt(4, 3));
            paintEveryTab(gui);
            assertEquals(5, find(gui.getContentPane(), TimelinePanel.class).size());

            // Tooltip nennt das Telegramm unter der Maus
            TimelinePanel temperature = find(gui.getContentPane(), TimelinePanel.class).get(1);
            temperature.dispatchEvent(new MouseEvent(temperature, MouseEvent.MOUSE_MOVED, 0, 0, temperature.getWidth() - 51, 10, 0, false));
            assertTrue(temperature.getToolTipText().endsWith("1.1.20\n23.8 °C"), temperature.getToolTipText());

            AnalyseGUI analyse = find(gui.getContentPane(), AnalyseGUI.class).get(0);
            List<JComboBox> choices = find(analyse, JComboBox.class);
            choices.get(0).setSelectedIndex(1);
            choices.get(1).setSelectedItem(AnalyseMethods.MAX_VALUE);
            click(analyse, "Start");
            assertEquals("23.8", find(analyse, JTextPane.class).get(0).getText());

            find(gui.getContentPane(), JTextField.class).get(0).setText("1/1/.*");
            click(gui.getContentPane(), "Diagramm neuberechnen");
            // The regex 1/1/.* narrows the table to three rows.
            assertEquals(3, tableRows(gui));

            // Regler in Prozent der ganzen Aufzeichnung (9,4 s)
            SliderPanel slider = find(gui.getContentPane(), SliderPanel.class).get(0);
            // The recording runs from 23:59:58.1 to 00:00:07.5, which is 9.4 s. 50 % lies 4.7 s
            // after the start, at 00:00:02.8, and 100 % is the end.
            slider.setBegin(50);
            slider.setEnde(100);
            assertEquals(LocalDateTime.of(2024, 1, 16, 0, 0, 2, 800_000_000), slider.getBegin());
            assertEquals(LocalDateTime.of(2024, 1, 16, 0, 0, 7, 500_000_000), slider.getEnd());
        });
        // Read from the working directory after the dispatch task: choosing the files stores the
        // export path in last_gas.
        assertEquals(gas, Files.readString(Path.of("last_gas")));
    }
}
