/*
 * Draws a horizontal time line with a red knob at the selected begin and a blue knob at the
 * selected end, each placed in proportion to where it falls between the history's first and last
 * time and labelled with its date. Each setter also writes the new time into the matching text
 * field owned by the caller, so the fields mirror the knobs.
 */
package de.raldatia.gui;

import de.raldatia.datapool.interfaces.TelegramHistory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class SliderPanel extends JPanel {
    private final TelegramHistory data;
    private LocalDateTime begin;
    private final JTextField beginTextField;
    private final JTextField endTextField;
    private final DateTimeFormatter formatter;
    private LocalDateTime end;

    /**
     * The fields and formatter are assigned before setBegin is called because setBegin writes into
     * beginTextField; setBegin(LocalDateTime) does not read data, so it may run before data is
     * set.
     */
    public SliderPanel(TelegramHistory data, JTextField beginTextField, JTextField endTextField, DateTimeFormatter formatter) {
        this.beginTextField = beginTextField;
        this.endTextField = endTextField;
        this.formatter = formatter;
        setPreferredSize(new Dimension(500, 500));
        setBegin(data.getBegin());
        this.data = data;
        setEnd(data.getEnd());
        setVisible(true);
    }

    public LocalDateTime getBegin() {
        return begin;
    }

    public LocalDateTime getEnd() {
        return end;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Zeichnen der Slider-Linie	
        int lineY = getHeight() / 2;
        // Inset by 70 px at both ends so that the labels, which start 55 px left of a knob, stay
        // inside the panel.
        int lineX1 = 70;
        int lineX2 = getWidth() - 70;
        g.drawLine(lineX1, lineY, lineX2, lineY);

        // Koordinaten der Knöpfe ermitteln
        int knobRadius = 10;

        int sliderPosition1 = position(begin, lineX2 - lineX1);
        int knob1X = lineX1 + sliderPosition1;

        int sliderPosition2 = position(end, lineX2 - lineX1);
        int knob2X = lineX1 + sliderPosition2;

        // Zeichnen der Knöpfe und deren Beschriftung	
        g.setColor(Color.RED);
        g.fillOval(knob1X - knobRadius, lineY - knobRadius, 2 * knobRadius, 2 * knobRadius);
        drawLabel(g, begin, knob1X, lineY);

        g.setColor(Color.BLUE);
        g.fillOval(knob2X - knobRadius, lineY - knobRadius, 2 * knobRadius, 2 * knobRadius);
        drawLabel(g, end, knob2X, lineY);
    }

    /**
     * Converts t to a pixel offset from the line start using whole seconds. Example: a history
     * spanning 100 s, t 25 s after its begin and a 400 px line give 400 * 25 / 100 = 100. A
     * zero-length history maps everything to 0, and times outside the history give offsets below 0
     * or beyond the line.
     */
    private int position(LocalDateTime t, int displayWidth) {
        // Bildet den Zeitpunkt t auf die Breite der Slider-Linie ab

        long betweenTime = ChronoUnit.SECONDS.between(data.getBegin(), t);
        long betweenBeginEnd = ChronoUnit.SECONDS.between(data.getBegin(), data.getEnd());
        if (betweenBeginEnd == 0) {
            return 0;
        }

        return (int) ((displayWidth * betweenTime) / betweenBeginEnd);
    }

    private void drawLabel(Graphics g, LocalDateTime date, int knobX, int lineY) {
        // Seconds precision, unlike the millisecond formatter of the text fields; the text starts
        // 55 px left of and 15 px above the knob centre.
        String dateString = date.format(DateTimeFormatter.ofPattern("dd.MM.uuuu HH:mm:ss"));
        g.drawString(dateString, knobX - 55, lineY - 15);
    }

    /**
     * Does not repaint; GraphGUI calls repaint after using it.
     */
    public void setBegin(LocalDateTime begin) {
        this.begin = begin;
        beginTextField.setText(this.begin.format(formatter));
    }

    public void setEnd(LocalDateTime end) {
        this.end = end;
        endTextField.setText(this.end.format(formatter));
    }

    /**
     * Sets begin to value percent of the history's span in milliseconds. Example: a span of 200000
     * ms and value 25 give 50000 ms after the history begin; values above 100 or below 0 land
     * outside the history.
     */
    public void setBegin(int value) {
        long diff = ChronoUnit.MILLIS.between(data.getBegin(), data.getEnd());
        long beginInMillis = diff*value/100;
        begin = data.getBegin().plus(beginInMillis, ChronoUnit.MILLIS);
        beginTextField.setText(begin.format(formatter));
    }

    /**
     * Same computation as setBegin(int), applied to the end knob.
     */
    public void setEnde(int value) {
        long diff = ChronoUnit.MILLIS.between(data.getBegin(), data.getEnd());
        long endInMillis = diff*value/100;
        end = data.getBegin().plus(endInMillis, ChronoUnit.MILLIS);
        endTextField.setText(end.format(formatter));
    }
}
