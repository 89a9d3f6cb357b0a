/*
 * Draws a step chart of the numeric telegram values of one group address within a time window,
 * with a hover tooltip that maps the mouse x back to a time. The constructor fixes the value range
 * once. Each paintComponent call reads the panel size into panelHeight and panelWidth, then draws
 * the axes, labels, dots and stair lines. The stair helpers read those two fields, so they only
 * give correct coordinates when called after paintComponent has set them. Times map to x and
 * values to y through linear position helpers, and positionInverse undoes the time mapping for the
 * tooltip.
 */
package de.raldatia.gui;

import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.datapool.interfaces.TelegramHistory;
import de.raldatia.importer.telegram.attributes.NumericTelegram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import static java.time.temporal.ChronoUnit.MILLIS;

public class TimelinePanel extends JPanel {
    private final String name;
    private final TelegramHistory telegramHistory;
    private final GroupAddress groupAddress;
    /**
     * Start at opposite extremes so the first numeric telegram replaces both; if there are no
     * numeric telegrams they keep these values.
     */
    private double maxValue = -Double.MAX_VALUE;
    private double minValue = Double.MAX_VALUE;
    /**
     * Cached from the current size on each paint and read by paintStair, paintFirstLine and
     * paintLastLine.
     */
    private double panelHeight;
    private double panelWidth;
    /**
     * Pixel margin between the panel edge and the axes on every side; plot width and height are
     * the panel size minus twice this.
     */
    private static final int padding = 50;
    private static final int pointSize = 4;
    private final LocalDateTime begin;
    private final LocalDateTime end;
    private final TimelineDiagrams parentComponent;


    /**
     * begin and end are assigned before calculateMinAndMaxValue runs, because that method reads
     * those fields to bound the telegram stream.
     */
    public TimelinePanel(TelegramHistory telegramHistory, GroupAddress groupAddress, LocalDateTime begin, LocalDateTime end, TimelineDiagrams parentComponent) {
        this.name = groupAddress.getName() + " (" + groupAddress.get3LevelAddress() + ")";
        this.telegramHistory = telegramHistory;
        this.groupAddress = groupAddress;
        this.begin = begin;
        this.end = end;
        this.parentComponent = parentComponent;
        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                setBorder(BorderFactory.createLineBorder(Color.BLUE));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                setBorder(null);
            }
        });

        // Converts the pointer x into a time over the plot area, e.g. panel width 400 gives a plot
        // width of 300, so x = 200 becomes 150, the midpoint of the span.
        this.addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point point = e.getPoint();
                // Uses the same span as paintTelegrams, getEnd(end) and getBegin(begin), so the
                // hover time lines up with the drawn x positions.
                LocalDateTime maxTime = telegramHistory.getEnd(end);
                LocalDateTime minTime = telegramHistory.getBegin(begin);
                LocalDateTime posTime = positionInverse(point.x - padding, getSize().width - padding * 2, maxTime, minTime);
                // Positions left of the y-axis or right of the plot end give times outside the
                // span and show "X" instead.
                if (posTime.isBefore(minTime) || posTime.isAfter(maxTime)) {
                    setToolTipText("X");
                } else {
                    // takeWhile stops at the first telegram later than posTime and reduce keeps
                    // the last one before it, which is the latest telegram at or before posTime
                    // when the stream is in time order. This stream is not limited to begin and
                    // end or to numeric telegrams.
                    Optional<GroupAddressValueTelegram> telegram = telegramHistory.getTelegramStream(groupAddress).takeWhile(t -> !t.getTime().isAfter(posTime)).reduce((a, b) -> b);
                    setToolTipText("Time=" + posTime + "\n" + telegram.map(t -> t.getTime() + "\n" + t.getSource() + "\n" + t.getInterpretedValue()).orElse("NO telegram"));
                }
            }
        });

        calculateMinAndMaxValue(telegramHistory, groupAddress);
    }

    /**
     * Scans only NumericTelegram entries between begin and end; other telegram types do not affect
     * the range.
     */
    private void calculateMinAndMaxValue(TelegramHistory telegramHistory, GroupAddress groupAddress) {
        List<GroupAddressValueTelegram> telegrams = telegramHistory.getTelegramStream(groupAddress, begin, end).toList();
        for (GroupAddressValueTelegram o : telegrams) {
            if (o instanceof NumericTelegram telegram) {
                if (telegram.getNumericValue() > maxValue) {
                    maxValue = telegram.getNumericValue();
                }
                if (telegram.getNumericValue() < minValue) {
                    minValue = telegram.getNumericValue();
                }
            }
        }

        // A flat range is widened by half its absolute value on each side, e.g. every value 20
        // gives min 10 and max 30, so the y mapping does not divide by zero.
        if (minValue == maxValue) {
            double tempVal = Math.abs(maxValue);
            maxValue += (tempVal / 2);
            minValue -= (tempVal / 2);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        parentComponent.repaint();
        // Refreshed on every paint so the layout follows resizing.
        panelHeight = this.getSize().getHeight();
        panelWidth = this.getSize().getWidth();
        // --- x- und y-Achse ---
        paintAxes(g, panelHeight, panelWidth, padding);
        // --- name ---
        paintLabel(g, name, 10, 20);
        // --- Werte min & max ---
        paintLabel(g, String.valueOf(maxValue), 25, padding);
        paintLabel(g, String.valueOf(minValue), 25, (int) (panelHeight - padding));

        paintTelegrams(panelHeight, padding, panelWidth, g);
    }

    /**
     * Draws a horizontal segment at height1 from x1 to x2, then a vertical one at x2 to height2.
     * Plot coordinates are shifted by padding, and y is flipped because Swing y grows downward,
     * e.g. panelHeight 300 and height 100 give y 150.
     */
    private void paintStair(Graphics g, int x1, int x2, int height1, int height2) {
        double tempHeight = panelHeight - padding - height1;
        double tempHeight2 = panelHeight - padding - height2;
        int tempX1 = x1 + padding;
        int tempX2 = x2 + padding;
        g.drawLine(tempX1, (int) tempHeight, tempX2, (int) tempHeight);
        g.drawLine(tempX2, (int) tempHeight, tempX2, (int) tempHeight2);
    }

    private void paintLabel(Graphics g, String label, int x, int y) {
        g.drawString(label, x, y);
    }

    private void paintAxes(Graphics g, double height, double width, int padding) {
        // y-Achse
        g.drawLine(padding, (int) (height - padding), padding, padding);
        // x-Achse
        g.drawLine(padding, (int) (height - padding), (int) (width - padding), (int) (height - padding));
    }

    /**
     * Draws a dot for each numeric telegram and collects its plot coordinates as flattened pairs:
     * even indexes hold x and odd indexes hold y.
     */
    private void paintTelegrams(double height, int padding, double width, Graphics g) {
        double max = maxValue;
        double min = minValue;
        List<Integer> stairPoints = new ArrayList<>();
        telegramHistory.getTelegramStream(groupAddress, begin, end).forEach(
                o -> {
                    if (o instanceof NumericTelegram entry) {
                        paintPoint((int) height, padding, (int) width, entry.getTime(), entry.getNumericValue(), telegramHistory.getEnd(end), telegramHistory.getBegin(begin), max, min, g);
                        int yPosition = position(entry.getNumericValue(), (int) (height - padding * 2), maxValue, minValue);
                        int xPosition = position(entry.getTime(), (int) (width - padding * 2), telegramHistory.getEnd(end), telegramHistory.getBegin(begin));
                        stairPoints.add(xPosition);
                        stairPoints.add(yPosition);
                    }
                }
        );
        // Joins each point to the next one. Stopping before size - 2 keeps i + 3 in range, and
        // with a single point the loop does not run.
        for (int i = 0; i < stairPoints.size() - 2; i = i + 2) {
            paintStair(g, stairPoints.get(i), stairPoints.get(i + 2), stairPoints.get(i + 1), stairPoints.get(i + 3));
        }
        // With at least one point, a vertical line rises from the x-axis to the first value and a
        // horizontal line runs from the last value to the right end of the plot.
        if (stairPoints.size() > 1) {
            paintFirstLine(g, stairPoints.get(0), stairPoints.get(1));
            paintLastLine(g, stairPoints.get(stairPoints.size() - 2), stairPoints.get(stairPoints.size() - 1));
        }
    }

    private void paintFirstLine(Graphics g, int x, int height) {
        double tempHeight = panelHeight - padding - height;
        int tempX = x + padding;
        g.drawLine(tempX, (int) (panelHeight - padding), tempX, (int) tempHeight);
    }

    private void paintLastLine(Graphics g, int x, int height) {
        double tempHeight = panelHeight - padding - height;
        int tempX = x + padding;
        g.drawLine(tempX, (int) tempHeight, (int) (panelWidth - padding), (int) tempHeight);
    }

    /**
     * Subtracting half of pointSize centres the dot on the mapped point. y is flipped from the
     * panel height in the same way as the stair lines.
     */
    private void paintPoint(int height, int padding, int width, LocalDateTime time, double value, LocalDateTime maxTime, LocalDateTime minTime, double max, double min, Graphics g) {
        int yPosition = position(value, height - padding * 2, max, min);
        int xPosition = position(time, width - padding * 2, maxTime, minTime);
        g.fillOval(xPosition + padding - pointSize / 2, height - (yPosition + padding) - pointSize / 2, pointSize, pointSize);
    }

    /**
     * Maps time linearly onto 0..displayWidth, e.g. min 10:00, max 10:10 (600000 ms), t 10:05 and
     * width 200 give 200 * 300000 / 600000 = 100. Equal bounds are widened by one second each way
     * so the span is never zero. Multiplying before dividing in long keeps precision.
     */
    private int position(LocalDateTime t, int displayWidth, LocalDateTime maxTime, LocalDateTime minTime) {
        if (minTime.equals(maxTime)) {
            maxTime = maxTime.plusSeconds(1);
            minTime = minTime.minusSeconds(1);
        }

        if (minTime.isAfter(maxTime))
            throw new IllegalArgumentException("maxTime must be bigger then minTime!");
        long betweenTime = MILLIS.between(minTime, t);
        long betweenMinMax = MILLIS.between(minTime, maxTime);
        return (int) (displayWidth * betweenTime / betweenMinMax);
    }

    /**
     * Inverse of the time mapping: x / displayWidth of the span added to minTime. It applies the
     * same widening for equal bounds so both directions agree.
     */
    private LocalDateTime positionInverse(int x, int displayWidth, LocalDateTime maxTime, LocalDateTime minTime) {
        if (minTime.equals(maxTime)) {
            maxTime = maxTime.plusSeconds(1);
            minTime = minTime.minusSeconds(1);
        }

        if (minTime.isAfter(maxTime))
            throw new IllegalArgumentException("maxTime must be bigger then minTime!");
        long betweenMinMax = MILLIS.between(minTime, maxTime);
        return minTime.plus((x * betweenMinMax / displayWidth), MILLIS);
    }

    /**
     * Maps a value linearly onto 0..displaySize, e.g. min 10, max 30, value 25 and size 200 give
     * 200 * 15 / 20 = 150. The parameters shadow the fields of the same name.
     */
    private int position(Double value, int displaySize, Double maxValue, Double minValue) {
        if (minValue > maxValue)
            throw new IllegalArgumentException("maxValue must be bigger then minValue!");
        double betweenValue = value - minValue;
        double betweenMinMax = maxValue - minValue;
        return (int) (displaySize * betweenValue / betweenMinMax);
    }

    @Override
    public Dimension getPreferredSize() {
        // Preferred width is always 300. Height is 300 while visible and 0 when hidden, so hidden
        // panels take no vertical space in a layout that honours preferred sizes.
        return new Dimension(300, 300 * (isVisible() ? 1 : 0));
    }

    /**
     * Returns the label built in the constructor instead of the component name set through
     * setName.
     */
    @Override
    public String getName() {
        return name;
    }
}
