package candle.kjr.swing;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Pair;

import java.util.Enumeration;

/**
 * This class can be used to associate one or more glyphs (which are also icons) with
 * an object. The glyphs can be located relative to the icon using either offsets or
 * relative positions. The glyphs can also be placed outside the bounds of the primary
 * image.  The icon is augmented each time a glyph is added or changed, so the icon will
 * grow to accommodate new glyphs. Consequently, any component displaying this
 * icon should reference icon size so that the displays will be correct.
 */
public class AugmentedObject extends Pair {
    /**
     * Constructor
     */
    public AugmentedObject() {
        this(null);
    }

    /**
     * Constructor
     * @param o  Object - source object
     */
    public AugmentedObject(Object o) {
        // first holds the object and second a JGL Array of glyphs; the other methods cast second
        // to Array, so it must stay one.
        super(o, new Array());
    }

    /**
     * Call to determine the number of glyphs associated with the specified objects.
     * @return the number of glyphs
     * @see #addGlyph
     * @see #glyphs
     */
    public int entries() {
        // Number of glyphs stored; zero for a new instance.
        return ((Array)second).size();
    }

    /**
     * Call to add a specified glyph to this set of glyphs.
     * @param g AugmentedImageIcon.Glyph - glyph to add
     * @see #clear
     * @see #entries
     */
    public void addGlyph(AugmentedImageIcon.Glyph g) {
        ((Array)second).add(g);
    }

    /**
     * Call to get a list of all glyphs associated with this instance.
     * @return Enumeration that can be used to sweep the list
     * @see #entries
     */
    public Enumeration glyphs() {
        return ((Array)second).elements();
    }

    /**
     * Call to get the specific glyph specified by the index value from this list of
     * glyphs.
     * @param i index of glyph (0 == first image) to retrieve.
     * @see #entries
     * @see #addGlyph
     */
    public AugmentedImageIcon.Glyph glyphAt(int i) {
        // Elements are cast to Glyph, so only Glyph objects may be put in the Array.
        return (AugmentedImageIcon.Glyph)((Array)second).at(i);
    }

    /**
     * Call to clear out all glyphs from this instance.
     * @see #entries
     * @see #addGlyph
     */
    public void clear() {
        ((Array)second).clear();
    }

    /**
     * Call to set the data associated with this instance. For example, the row
     * or column of the glyph in the respective grid.
     * @param o Object - data associated with the primary object
     * @see #data
     */
    public void setData(Object o) {
        // This is the same slot that holds the object given to the constructor, so it is replaced.
        first = o;
    }

    /**
     * Call to get the data associated with this instance. For example, this may be the row
     * or column in the respective grid.
     * @see #setData
     * @return Object associated with this instance
     */
    public Object data() {
        return first;
    }
}
