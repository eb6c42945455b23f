/*
 * Turns a pipe-separated statements file into a sessions report. The header gains EndTime and
 * Duration columns. Data lines are sorted by the timestamp in their third field and grouped by
 * their first field. Each line then gains an end time and a duration in seconds. A session ends
 * one second before the next session in its group starts, and the last one runs to 23:59:59 of its
 * own day.
 */
package com.welmerix.sessionsjob;

import static com.welmerix.sessionsjob.GlobalConstants.FIRST_LINE_SUFFIX;
import static com.welmerix.sessionsjob.GlobalConstants.FORMATTER;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class Processor {

    public String prepareOutputFileContent(Path pathInFile) throws IOException {

        List<String> lines = Files.readAllLines(pathInFile);
        // An empty file makes get() throw NoSuchElementException.
        String firstLine = lines.stream().findFirst().get();
        StringBuilder contentBuilder = new StringBuilder()
                .append(firstLine.concat(FIRST_LINE_SUFFIX));

        // Sorting before groupingBy keeps each group's list chronological, because toList keeps
        // encounter order. TreeMap orders the groups by string key, so "10" comes before "9".
        lines.stream()
        // Ignore first line
        .skip(1)
        // Sort statements
        .sorted(Comparator.comparing(line -> LocalDateTime.parse(line.split("\\|")[2], FORMATTER)))
        // Group by house number
        .collect(Collectors.groupingBy(line -> line.split("\\|", 4)[0], TreeMap::new, Collectors.toList()))
        .values()
        // Process list of sessions per house
        .stream()
        .forEach(sessionsPerHouse -> {
            // Process each session per house
            for (int i = 0; i < sessionsPerHouse.size(); i++) {
                String session = sessionsPerHouse.get(i);
                LocalDateTime sessionDateTime = LocalDateTime.parse(session.split("\\|")[2], FORMATTER);
                LocalDateTime sessionEndTime;
                Long durationSeconds;
                if (i == sessionsPerHouse.size() - 1) {
                    // last element
                    sessionEndTime = sessionDateTime.withHour(23).withMinute(59).withSecond(59);
                    // The plus one second counts the final second. For example, a start of
                    // 23:59:00 gives 59 + 1 = 60.
                    durationSeconds = Duration.between(sessionDateTime.toLocalTime(), sessionEndTime.toLocalTime()).plusSeconds(1).getSeconds();
                } else {
                    // middle element
                    LocalDateTime sessionNextDateTime = LocalDateTime.parse(sessionsPerHouse.get(i + 1).split("\\|")[2], FORMATTER);
                    sessionEndTime = sessionNextDateTime.minusSeconds(1);
                    // For starts of 10:00:00 and 10:05:00, the end is 10:04:59 and the duration is
                    // 300, the inclusive span.
                    durationSeconds = Duration.between(sessionDateTime, sessionNextDateTime).getSeconds();
                }

                session = session
                        .concat("|")
                        .concat(sessionEndTime.format(FORMATTER))
                        .concat("|")
                        .concat(String.valueOf(durationSeconds));
                contentBuilder.append(session)
                        .append("\n");
            }
        });

        return contentBuilder.toString();
    }

}
