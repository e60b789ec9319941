/*
 * Unit tests for the CSV readers: CsvReader splits records into fields with quoting rules, and
 * LineReader returns lines one at a time.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import app.csv.CsvReader;

import csv.errors.CsvFieldException;
import csv.errors.CsvParseException;
import csv.reader.LineReader;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.StringReader;

public class CsvReaderTest {

    @Test
    public void plainAndQuotedFieldsUntilTheEnd() throws Exception {
        // Quoted fields may hold commas, doubled quotes standing for one quote, and line breaks; a
        // trailing comma yields an empty last field, and reads past the end keep returning null.
        CsvReader reader = new CsvReader(new StringReader(
                "1,Mail,,Mute\n\"a,b\",\"say \"\"hi\"\"\",\"two\nlines\",\n"));
        assertArrayEquals(new String[]{"1", "Mail", "", "Mute"}, reader.readNext());
        assertArrayEquals(new String[]{"a,b", "say \"hi\"", "two\nlines", ""}, reader.readNext());
        assertNull(reader.readNext());
        assertNull(reader.readNext());
    }

    @Test
    public void malformedQuotesAreReported() throws Exception {
        CsvReader unterminated = new CsvReader(new StringReader("1,\"open\nstill open"));
        assertEquals("Unterminated quoted field",
                assertThrows(CsvParseException.class, unterminated::readNext).getMessage());

        // Text after a closing quote fails with a field error, but only when that record is read,
        // so the good record before it still comes back.
        CsvReader trailing = new CsvReader(new StringReader("ok\n\"quoted\"x,y"));
        assertArrayEquals(new String[]{"ok"}, trailing.readNext());
        assertThrows(CsvFieldException.class, trailing::readNext);
    }

    @Test
    public void charModeReadsOnPastABlankLine() throws Exception {
        // With the flag set to true, a blank line comes back as "" and reading goes on to the next
        // line.
        LineReader reader = new LineReader(new BufferedReader(new StringReader("a\n\nb\n")), true);
        assertEquals("a", reader.readNext());
        assertEquals("", reader.readNext());
        assertEquals("b", reader.readNext());
        assertNull(reader.readNext());
    }
}
