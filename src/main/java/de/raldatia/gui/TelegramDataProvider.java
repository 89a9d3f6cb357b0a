/*
 * Holds a mutable start and end time for an overall date range, by default running from 14 to 7
 * days before construction; it has no logic beyond its getters and setters.
 */
package de.raldatia.gui;

import java.time.LocalDateTime;

public class TelegramDataProvider {

    private LocalDateTime overallDateRangeStart;
    private LocalDateTime overallDateRangeEnd;

    public TelegramDataProvider(){
        overallDateRangeStart = LocalDateTime.now().minusDays(14);
        overallDateRangeEnd = LocalDateTime.now().minusDays(7);
    }

    public LocalDateTime getOverallDateRangeStart() {
        return overallDateRangeStart;
    }

    public void setOverallDateRangeStart(LocalDateTime overallDateRangeStart) {
        this.overallDateRangeStart = overallDateRangeStart;
    }

    public LocalDateTime getOverallDateRangeEnd() {
        return overallDateRangeEnd;
    }

    public void setOverallDateRangeEnd(LocalDateTime overallDateRangeEnd) {
        this.overallDateRangeEnd = overallDateRangeEnd;
    }

}
