package com.welmerix.sessionsjob;

import java.time.format.DateTimeFormatter;

public class GlobalConstants {
    // aux constants
    public static final String DATE_FORMAT = "yyyyMMddHHmmss";
    /**
     * Timestamps are 14 digits in HHmmss order at the end, e.g. 180000.
     */
    public static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern(DATE_FORMAT);
    /**
     * Ends in a newline because the header line from Files.readAllLines has none.
     */
    public static final String FIRST_LINE_SUFFIX = "|EndTime|Duration\n";
}
