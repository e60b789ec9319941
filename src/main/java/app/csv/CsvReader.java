package app.csv;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import csv.errors.CsvFieldException;
import csv.errors.CsvParseException;
import csv.reader.LineReader;

/**
 * Reads comma-separated rows. A field in double quotes may hold commas, line breaks and doubled
 * quotes ("" for one ").
 */
public class CsvReader implements Closeable {
    public final LineReader lineReader;
    public long lineNumber;

    public CsvReader(Reader reader) {
        lineReader = new LineReader(new BufferedReader(reader), false);
    }

    /**
     * Returns the next row's fields, or null at the end of the input.
     */
    public String[] readNext() throws IOException {
        String line = lineReader.readNext();
        if (line == null) return null;
        lineNumber++;
        String row = line;
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        int i = 0;
        while (true) {
            if (i < line.length() && line.charAt(i) == '"') {
                // quoted field: runs to the closing quote, over line breaks if need be
                i++;
                while (true) {
                    if (i == line.length()) {
                        line = lineReader.readNext();
                        if (line == null) {
                            throw new CsvParseException("Unterminated quoted field", lineNumber, row);
                        }
                        lineNumber++;
                        row = row + "\n" + line;
                        field.append('\n');
                        i = 0;
                    } else if (line.charAt(i) != '"') {
                        field.append(line.charAt(i++));
                    } else if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
                        field.append('"');
                        i += 2;
                    } else {
                        i++;
                        break;
                    }
                }
                if (i < line.length() && line.charAt(i) != ',') {
                    throw new CsvFieldException("Unexpected character after quoted field", lineNumber, field.toString(), fields.size());
                }
            } else {
                while (i < line.length() && line.charAt(i) != ',') {
                    field.append(line.charAt(i++));
                }
            }
            fields.add(field.toString());
            field.setLength(0);
            if (i >= line.length()) break;
            i++; // the separator
        }
        return fields.toArray(new String[0]);
    }

    /**
     * Closes the reader it was given.
     */
    @Override
    public void close() throws IOException {
        lineReader.reader.close();
    }
}
