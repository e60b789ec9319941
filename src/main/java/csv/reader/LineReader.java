package csv.reader;

import java.io.BufferedReader;
import java.io.IOException;

public class LineReader {
    public final BufferedReader reader;
    public final boolean charByChar;

    public LineReader(BufferedReader reader, boolean charByChar) {
        this.reader = reader;
        this.charByChar = charByChar;
    }

    /**
     * Returns the next line without its '\n', or null at end of input.
     */
    public String readNext() throws IOException {
        if (charByChar) {
            // Reads up to the next '\n' one character at a time
            StringBuilder sb = new StringBuilder(1024);
            int c;
            while ((c = reader.read()) > -1) {
                if (c == '\n') break;
                sb.append((char) c);
            }
            // An empty line yields "", null comes only at the end of input. A trailing '\r' is
            // kept, unlike readLine.
            return c > -1 || sb.length() > 0 ? sb.toString() : null;
        } else {
            return reader.readLine();
        }
    }
}
