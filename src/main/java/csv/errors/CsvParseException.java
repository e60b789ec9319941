/*
 * IOException that keeps only the message; the line number and line are not stored.
 */
package csv.errors;

import java.io.IOException;

public class CsvParseException extends IOException {
    public CsvParseException(String message, long lineNumber, String line) {
        super(message);
    }
}
