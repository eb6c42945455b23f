/*
 * Runs the job end to end through Main.main with an input and an output path and compares the
 * written text, then checks how empty and missing input fail. Files live in a JUnit temporary
 * directory, so each test starts with no leftover files.
 */
package com.welmerix.sessionsjob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.NoSuchElementException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

    @TempDir
    Path dir;

    @Test
    void writesSessionsPerHouseInStringOrderReplacingTheOutputFile() throws IOException {
        // Rows are shuffled: house 2 starts are out of order and the houses interleave.
        Path in = Files.writeString(dir.resolve("statements.txt"), "House|Channel|Start\n"
                + "2|A|20260101180000\n"
                + "10|B|20260101230000\n"
                + "2|C|20260101170000\n"
                + "2|D|20260101183000\n"
                + "10|E|20260102010000\n");
        // The output file already holds text, so the assertion also proves it is replaced rather
        // than appended to.
        Path out = Files.writeString(dir.resolve("sessions.txt"), "old content that must go\n");

        Main.main(new String[] {in.toString(), out.toString()});

        // Houses sort as strings, so 10 precedes 2, and rows within a house sort by Start. Each
        // End is one second before the same house's next Start; a house's last row ends at 235959
        // of its own day. Duration counts End plus one second minus Start, e.g. D runs 18:30:00 to
        // 23:59:59, giving 19800.
        assertEquals("House|Channel|Start|EndTime|Duration\n"
                + "10|B|20260101230000|20260102005959|7200\n"
                + "10|E|20260102010000|20260102235959|82800\n"
                + "2|C|20260101170000|20260101175959|3600\n"
                + "2|A|20260101180000|20260101182959|1800\n"
                + "2|D|20260101183000|20260101235959|19800\n", Files.readString(out));
    }

    @Test
    void failsOnEmptyOrMissingInput() throws IOException {
        Path empty = Files.createFile(dir.resolve("empty.txt"));
        // An empty file has not even a header line.
        assertThrows(NoSuchElementException.class, () -> new Processor().prepareOutputFileContent(empty));

        String missing = dir.resolve("missing.txt").toString();
        String out = dir.resolve("out.txt").toString();
        // For missing input, Main rethrows the IOException as the cause of a RuntimeException.
        RuntimeException e = assertThrows(RuntimeException.class, () -> Main.main(new String[] {missing, out}));
        assertInstanceOf(IOException.class, e.getCause());
    }
}
