package candle.kjr.util;

import candle.kjr.JR_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * SegmentedString can represent a string such as:
 * 
 * "@,Segment 1,Segment 2,..............Segment n"
 * 
 * or
 * 
 * "#9,Segment 19,Segment 2..........9,Segment n"
 * 
 * SegmentedString may be used to gather together a set of
 * strings, and then get a string representation of the aggregate in a
 * well-defined format as a result.
 */

public class SegmentedString {

    /* Get a copyright string from JR_Globals */
    public final static String IBMCopyright = JR_Globals.IBMCopyright;

    /*
     * Instantiate a static Trace Unit to enable this class to be traced without
     * code alteration
     */
    static {
        // The unit name, package and version identify this class in trace output.
        String unitName = "SegmentedString";
        String unitPkg = "candle.kjr.util";
        String unitVer = "1.3";
        unit = new Unit(unitName, unitPkg, unitVer);
    }

    /**
     * The string will be encoded using the format
     * "#9,Segment 19,Segment 2..........9,Segment n"
     */
    public final static char COUNTED = '#';

    /**
     * The string will be encoded using the format
     * "@,Segment 1,Segment 2,..............Segment n"
     */
    public final static char DELIMITED = '@';

    /**
     * Default constructor
     */
    public SegmentedString() {
        unit.entry(entryOf.Public, "SegmentedString()");
        this.encoding = COUNTED;
        this.segments = new SList();
    }

    /**
     * Constructor that will require strings to be appended using the specified
     * delimiter
     * 
     * @param delimiter
     *            The character expected to delimit between strings appended to
     *            this object
     */
    public SegmentedString(char delimiter) {
        unit.entry(entryOf.Public, "SegmentedString(char)");
        this.encoding = DELIMITED;
        this.delimiter = delimiter;
        this.segments = new SList();
    }

    /**
     * Constructor that will dynamically determine whether the string segments
     * are delimited or counted
     * 
     * @param encodedString
     *            An encoded string that looks like one of the following 'forms'
     * 
     * "@,Segment 1,Segment 2,..............Segment n" "#9,Segment 19,Segment
     * 2..........9,Segment n"
     */
    public SegmentedString(String encodedString) {
        unit.entry(entryOf.Public, "SegmentedString(String)");
        this.setFromEncodedString(encodedString);
    }

    /**
     * Constructor that applies a specific delimiter to parse a delimited string
     * 
     * @param encodedString
     *            An encoded string that looks like "Segment 1,Segment 2,...n"
     * @param delimiter
     *            The character expected to delimit between strings appended to
     *            this object
     */
    public SegmentedString(String encodedString, char delimiter) {
        unit.entry(entryOf.Public, "SegmentedString(String,char)");
        this.setFromDelimitedString(encodedString, delimiter);
    }

    /**
     * Set the object state using a delimited string
     * 
     * @param encodedString
     *            An encoded string that looks like "Segment 1,Segment 2,...n"
     * @param delimiter
     *            The character expected to delimit between strings appended to
     *            this object
     */
    public void setFromDelimitedString(String encodedString, char delimiter) {
        unit.entry(entryOf.Public,
                "setFromDelimitedString(String,char)");
        this.encoding = DELIMITED;
        this.delimiter = delimiter;
        this.segments = new SList();

        // With returnDelims false, consecutive delimiters merge and empty segments are dropped:
        // "a,,b" gives [a, b], and "" gives no segments.
        StringTokenizer tokenizer = new StringTokenizer(encodedString,
                String.valueOf(delimiter), false);

        while (tokenizer.hasMoreTokens()) {
            String segment = tokenizer.nextToken();
            segments.pushBack(segment);
        }
    }

    /**
     * Set the object state using a counted string
     * 
     * @param encodedString
     *            A counted string without the leading indicator, that looks
     *            like "9,Segment 19,Segment 2..........9,Segment n"
     */
    public void setFromCountedString(String encodedString) {
        Function traceEntry = unit.entry(entryOf.Public,
                "setFromCountedString(String)");
        this.encoding = COUNTED;
        this.segments = new SList();
        int offset = 0;
        String subStr = null;
        String lengthStr = null;
        int bytesToGet = 0;

        // Each segment is a decimal length, a comma, then that many characters. "2,ab3,c,d" gives
        // "ab" (offset moves to 4) and then "c,d". A non-numeric length throws
        // NumberFormatException. A length running past the end or a negative length throws
        // StringIndexOutOfBoundsException. Length 0 yields an empty segment.
        while (offset < encodedString.length()) {

            // Only the comma after a length is searched for; commas inside segment text are
            // skipped over by advancing offset.
            int delimiter = encodedString.indexOf(',', offset);

            if (delimiter == -1) {
                if (traceEntry.isTracing(classOf.Error)) {
                    traceEntry.print("ERROR: Failed to find segment length "
                            + "delimiter in SegmentedString: " + encodedString
                            + " at offset: " + offset);
                }

                throw new IllegalArgumentException(
                        "EXCEPTION: Failed to find segment length "
                                + "delimiter in SegmentedString");
            }

            // extract the length value as a String
            lengthStr = encodedString.substring(offset, delimiter);

            // Extract the real string segment
            bytesToGet = Integer.valueOf(lengthStr).intValue();
            offset = delimiter + 1;
            subStr = encodedString.substring(offset, offset + bytesToGet);
            segments.pushBack(subStr);
            offset += bytesToGet;
        }
    }

    /**
     * Set the object state using an encoded string
     * 
     * @param encodedString
     *            An encoded string that looks like one of the following 'forms'
     * 
     * "@,Segment 1,Segment 2,..............Segment n" "#9,Segment 19,Segment
     * 2..........9,Segment n"
     */
    public void setFromEncodedString(String encodedString) {
        Function traceEntry = unit.entry(entryOf.Public,
                "setFromEncodedString(String)");

        // The blank default sends an empty string to the default branch and its
        // IllegalArgumentException. A null string throws NullPointerException at length().
        char encoding = ' '; // Help figure out whether the string is delimited
                             // or counted

        if (encodedString.length() > 0) {
            encoding = encodedString.charAt(0);
        }

        switch (encoding) {
        case SegmentedString.COUNTED:
            // String is using the length-data convention.
            // The counted segments follow the indicator.
            if (encodedString.length() > 1) {
                // A lone "#" yields zero segments.
                this.setFromCountedString(encodedString.substring(1));
            } else {
                this.setFromCountedString("");
            }
            break;

        case SegmentedString.DELIMITED:
            // String is using the delimiter convention.
            if (encodedString.length() > 2) {
                // The second character is the delimiter: "@;a;b" gives delimiter ';' and segments
                // a and b. A lone "@" falls back to ','.
                this.setFromDelimitedString(encodedString.substring(2),
                        encodedString.charAt(1));
            } else if (encodedString.length() > 1) {
                this.setFromDelimitedString("", encodedString.charAt(1));
            } else {
                this.setFromDelimitedString("", ',');
            }
            break;

        default:
            if (traceEntry.isTracing(classOf.Error)) {
                traceEntry
                        .print("ERROR: SegmentedString: '"
                                + encodedString
                                + "' did not begin" + " with an encoding indicator");
            }

            throw new IllegalArgumentException(
                    "EXCEPTION: String did not begin"
                            + " with an encoding indicator");
        }
    }

    /**
     * Return an enumeration of all the segment strings contained by this object
     */
    public Enumeration elements() {
        Function traceEntry = unit.entry(entryOf.Public, "elements()");
        return (Enumeration) traceEntry.exitFunction(this.segments.elements());
    }

    /**
     * Push the specified string onto the front of the list of segment strings
     * 
     * @param segmentStr
     *            the string segment to push onto the front
     */
    public SegmentedString pushFront(String segmentStr) {
        Function traceEntry = unit.entry(entryOf.Public, "pushFront(String)");
        this.segments.pushFront(segmentStr);
        return (SegmentedString) traceEntry.exitFunction(this);
    }

    /**
     * Pop the first segment string from the front of the list
     * 
     * @return The string segment popped from the front
     */
    public String popFront() {
        Function traceEntry = unit.entry(entryOf.Public, "popFront()");
        return (String) traceEntry.exitFunction((String) this.segments
                .popFront());
    }

    /**
     * Push the specified string onto the end of the list of segment strings
     * 
     * @param segmentStr
     *            the string segment to push onto the end
     */
    public SegmentedString pushBack(String segmentStr) {
        Function traceEntry = unit.entry(entryOf.Public, "pushBack(String)");
        this.segments.pushBack(segmentStr);
        return (SegmentedString) traceEntry.exitFunction(this);
    }

    /**
     * Pop the last segment string from the end of the list
     * 
     * @return The string segment popped from the end
     */
    public String popBack() {
        Function traceEntry = unit.entry(entryOf.Public, "popBack()");
        return (String) traceEntry.exitFunction((String) this.segments
                .popBack());
    }

    /**
     * Return a string representation of this object in the encoding it
     * currently has
     */
    public String toString() {
        Function traceEntry = unit.entry(entryOf.Public, "toString()");
        String result = null;

        // result stays null only when toDelimitedString rejects a segment that contains the
        // delimiter.
        if (this.encoding == COUNTED) {
            result = this.toCountedString();
        } else if (this.encoding == DELIMITED) {
            result = this.toDelimitedString(this.delimiter);
        }

        return (String) traceEntry.exitFunction(result);
    }

    /**
     * Return a string representation of this object suitable for character-safe
     * communications protocols
     */
    public String toCountedString() {
        Function traceEntry = unit.entry(entryOf.Public, "toCountedString()");

        StringBuffer buffer = new StringBuffer();
        // For example, [ab, c,d] encodes as "#2,ab3,c,d". Lengths are String.length() in UTF-16
        // chars, matching the substring in setFromCountedString.
        buffer.append(SegmentedString.COUNTED);

        SListIterator elements = this.segments.begin();
        while (elements.hasMoreElements()) {
            String next = (String) elements.nextElement();
            buffer.append(String.valueOf(next.length()));
            buffer.append(",");
            buffer.append(next);
        }

        // Set the encoding of this object to counted
        this.encoding = COUNTED;

        return (String) traceEntry.exitFunction(buffer.toString());
    }

    /**
     * Return a string representation of this object suitable for human-readable
     * communications protocols
     * 
     * @param delimiter
     *            The character delimiting tokens in the string, e.g. COMMA
     * @return the delimited string, or null if a segment contains the delimiter
     */
    public String toDelimitedString(char delimiter) {
        Function traceEntry = unit
                .entry(entryOf.Public, "toDelimitedString(char)");
        String result = null;

        StringBuffer buffer = new StringBuffer();
        // For example, [ab, cd] with ',' gives "@,ab,cd". Empty segments are written but are lost
        // when the string is parsed back.
        buffer.append(SegmentedString.DELIMITED).append(delimiter);

        SListIterator elements = this.segments.begin();
        while (elements.hasMoreElements()) {
            String next = (String) elements.nextElement();

            // A segment holding the delimiter cannot be represented, so the whole result is null.
            if (next.indexOf(delimiter) == -1) {

                buffer.append(next);

                // Don't append extra delimiter on last token
                if (!elements.atEnd()) {
                    buffer.append(delimiter);
                }
            } else {

                if (traceEntry.isTracing(classOf.Error)) {
                    traceEntry
                            .print("ERROR: segment: " + next
                                    + " contains delimiter: " + delimiter);
                }

                buffer = null;

                // Finished with the while
                break;
            }

        }

        // Encoding and delimiter change only on success; a rejected call leaves them as they were.
        if (buffer != null) {
            // Set the encoding of this object to delimited
            this.encoding = DELIMITED;
            this.delimiter = delimiter;
            result = buffer.toString();
        }

        return (String) traceEntry.exitFunction(result);
    }

    /**
     * Compare two segmented strings for equality.
     * 
     * @return true if the segmented strings are equal, false otherwise
     * @param otherSS
     *            The other segmented string with which the equality comparison
     *            will be made
     */
    public boolean equals(SegmentedString otherSS) {
        // This overloads equals(Object) rather than overriding it, so Object-typed calls and
        // collections use identity. Only the segments are compared: "@,a" equals "#1,a".
        Function traceEntry = unit.entry(entryOf.Public, "equals(SegmentedString)");
        boolean result = false;

        if (otherSS != null) {
            result = this.segments.equals(otherSS.segments);
        }

        return traceEntry.exitFunction(result);
    }

    private SList segments; // A list of strings corresponding to the various
                            // segments

    private char encoding; // Whether the string is currently counted or
                            // delimited

    private char delimiter; // Delimiter used for the string in some cases

    // For tracing the unit serviced by this class
    static Unit unit;
}
