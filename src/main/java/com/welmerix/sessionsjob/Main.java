/*
 * Command-line entry point. It reads the statements file named by the first argument, has
 * Processor build the sessions text, and writes that text to the path in the second argument,
 * replacing any existing file.
 */
package com.welmerix.sessionsjob;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class Main {
    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("Missing arguments: <input-statements-file> <outputFileContent-sessions-file>");
            System.exit(1);
        }

        Processor processor = new Processor();
        Path pathInFile = Paths.get(args[0]);
        Path pathOutFile = Paths.get(args[1]);

        try {
            String outputFileContent = processor.prepareOutputFileContent(pathInFile);
            // Deleting first matters because createFile fails if the file already exists.
            Files.deleteIfExists(pathOutFile);
            Files.createFile(pathOutFile);
            Files.write(pathOutFile, outputFileContent.getBytes());
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so main ends with a stack trace.
            throw new RuntimeException(e);
        }
    }
}
