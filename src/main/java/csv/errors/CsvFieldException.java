/*
 * IOException that keeps only the message; the line number, field and index are not stored.
 */
package csv.errors;

import java.io.IOException;

public class CsvFieldException extends IOException {
    public CsvFieldException(String message, long lineNumber, String field, int fieldIndex) {
        super(message);
    }
}
