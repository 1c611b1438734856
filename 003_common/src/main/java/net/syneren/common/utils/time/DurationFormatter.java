package net.syneren.common.utils.time;

import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;

/**
 * Writes a span of time in words.
 */
public enum DurationFormatter {

    /**
     * Every unit written out: "1 hour 4 minutes 10 seconds".
     */
    LONG;

    private static final TimeUnit[] UNITS = {TimeUnit.DAYS, TimeUnit.HOURS, TimeUnit.MINUTES, TimeUnit.SECONDS};

    /**
     * The time from now until that moment; "0 seconds" once it has passed.
     */
    public String formatDateDiffMillis(long epochMillis) {
        // Whole seconds, rounded down; a moment already past counts as 0. For example, 3,850,400
        // ms ahead gives 3850 s.
        long left = TimeUnit.MILLISECONDS.toSeconds(Math.max(0, epochMillis - Time.nowMillis()));
        StringJoiner text = new StringJoiner(" ");
        // Largest unit first, each taking its share of what is left: 3850 s gives 1 hour, 4
        // minutes, 10 seconds.
        for (TimeUnit unit : UNITS) {
            long amount = unit.convert(left, TimeUnit.SECONDS);
            left -= unit.toSeconds(amount);
            if (amount > 0) {
                String name = unit.name().toLowerCase();
                // One of a unit drops the trailing "s", so "hours" becomes "hour".
                text.add(amount + " " + (amount == 1 ? name.substring(0, name.length() - 1) : name));
            }
        }
        // Under one second left, no unit was added.
        return text.length() == 0 ? "0 seconds" : text.toString();
    }
}
