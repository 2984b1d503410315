package candle.kjr.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import javax.swing.ImageIcon;

/**
 * This class can be used to associate one or more glyph (which is also an icon) with an icon
 * image.  The glyphs can be located relative to the icon using either offsets or relative
 * positions. Glyphs can also be placed outside the bounds of the primary image. The icon is
 * augmented each time a glyph is added or changed, so the icon will grow to accommodate new
 * glyphs. Consequently, any component displaying this icon should reference icon size
 * dynamically so that the display will be correct.
 */
public class AugmentedImageIcon extends ImageIcon {

    /**
     * Value indicating that a glyph position or location is not set.
     */
    public static final int UNDEFINED = -1;

    /**
     * Glyph location type placing the glyph inside the bounds of the primary image.
     */
    public static final int INSIDE = 0x7FFFFFFF;

    /**
     * Glyph location type placing the glyph outside the bounds of the primary image.
     */
    public static final int OUTSIDE = 0x80000000;

    /**
     * Interface to a glyph (associated image), the glyph's position relative to the
     * primary icon image, and its data.
     */
    public interface Glyph {
        void setGlyph(Image g);
        Image getGlyph();

        /**
         * Sets the position of the glyph.
         *
         * @param k int - Glyph relative position based on the following values:
         *  <ul>
         *      <li>0 - center of image</li>
         *      <li>1 - top of image</li>
         *      <li>2 - upper right hand corner of image</li>
         *      <li>3 - right side of image</li>
         *      <li>4 - lower right hand corner of image</li>
         *      <li>5 - bottom of image</li>
         *      <li>6 - bottom left hand corner of image</li>
         *      <li>7 - left side of image</li>
         *      <li>8 - top left hand corner of image</li>
         *  </ul>
         */
        void setPosition(int k);

        /**
         * Returns relative position of glyph.
         *
         * @return int - relative position
         *      @link setPosition
         */
        int getPosition();

        /**
         * Set the location of the glyph. INSIDE and OUTSIDE place the glyph inside or
         * outside the primary image; other values are used as pixel offsets. If the
         * location or the position is UNDEFINED, the origin given by setOrigin is used.
         *
         * @param k int - location
         *      <ul>
         *          <li>INSIDE - inside image</li>
         *          <li>OUTSIDE - outside image</li>
         *      </ul>
         */
        void setLocation(int k);

        /**
         * Returns glyph location: inside or outside the primary image.
         *
         * @return int - location
         *      @link setLocation
         */
        int getLocation();

        /**
         * Sets the location of the glyph relative to the top left hand corner of the
         * parent image.
         *
         * @param p Point - the point location of the glyph
         */
        void setOrigin(Point p);
        Point getOrigin();
        void setData(Object o); // Could be such things as column row, row number
        Object getData();   // these could be used to categorize the icon if required
    }

    public AugmentedImageIcon(Image i) {
        this(i, null, UNDEFINED, UNDEFINED);
    }

    public AugmentedImageIcon(Image i, Image g) {
        this(i, g, UNDEFINED, UNDEFINED);
    }

    public AugmentedImageIcon( Image i, int k, int n) {
        this(i, null, k, n);
    }

    public AugmentedImageIcon(Image i, Image g, int k, int n) {
        // Every constructor installs a glyph in slot 0, even when its image is null, so glyphs is
        // never null afterwards and the size fields are set before the first paint.
        super(i);
        setGlyph(g, k, n);
    }

    public AugmentedImageIcon(Image i, Image g, Point p) {
        super(i);
        setGlyph(g, p);
    }

    /**
     * Icon-level data, kept apart from each glyph's own data; returns the value it replaces.
     */
    public Object setData(Object o) {
        Object ret = data;
        data = o;
        return ret;
    }

    public Object getData() {
        return data;
    }

    /**
     * This lets this icon release as much as it holds.
     */
    public void cleanup() {
        // After cleanup the icon must not be painted or given a new image: paintIcon and setImage
        // dereference iconOrigin and glyphs.
        glyphs      = null;
        iconOrigin  = null;
        data        = null;
        try {
            // finalize() is declared to throw Throwable, hence the catch.
            finalize();
        } catch (Throwable t) { }
    }

    public void setGlyph(Glyph g) {
        // Replaces slot 0 outright; the previous glyph there, with its position and data, is
        // dropped.
        setGlyph(0, g);
    }

    public void setGlyph(Image i, int k, int n)  {
        // Only UNDEFINED is replaced, giving upper left (8) inside the image as the default; other
        // values are stored as given.
        if (k == UNDEFINED) {
            k = 8;
        }
        if (n == UNDEFINED) {
            n = INSIDE;
        }
        Glyph g = createGlyph(i, k, n);
        setGlyph(0, g);
    }

    public void setGlyph(Image g, Point p) {
        Glyph gi = createGlyph(g, p);
        setGlyph(0, gi);
    }

    public void setGlyph(Image g) {
        setGlyph(0, g);
    }

    public void setGlyph(int i, Image g) {
        // The existing glyph keeps its position, location and data; only its image changes. A slot
        // created here has UNDEFINED position and location, so its image is drawn at the primary
        // image's top left corner (0,0).
        Glyph gi = getGlyph(i);
        gi.setGlyph(g);
        // Storing the same object again is what triggers the size and origin recomputation.
        setGlyph(i, gi);
    }

    public void setGlyph(int i, Glyph g) {
        // The placeholder this may create is overwritten at once; passing null empties the slot,
        // which the size and paint loops skip.
        getGlyph(i);    // makes sure the slot exists
        glyphs[i] = g;
        // Every glyph's origin is recomputed here, so changes made directly on a Glyph object only
        // take effect on this call or on setImage.
        computeAggregateSize();
    }

    /**
     * Use this call to put data into a glyph specific slot (like putting data into
     * a known row or column text item).
     *
     * @param i int - specify which slot (like row on a glyph).
     * @param o Object - data object
     * @return Object - returns previous
     * @exception IllegalArgumentException if no glyph was installed at the specified slot/index.
     */
    public Object setGlyphData(int i, Object o) {
        // A slot whose glyph has no image counts as absent, even though getGlyph would return an
        // object for it.
        if (glyphs == null
        ||  glyphs.length <= i
        ||  glyphs[i].getGlyph() == null) {
            throw new IllegalArgumentException("Specified glyph not found");
        }
        Object ret = glyphs[i].getData();
        glyphs[i].setData(o);
        return ret;
    }

    /**
     * Call to get the glyph at a specific slot, creating it if needed.
     *
     * @param i int - specifies which slot (positive)
     * @return the glyph
     */
    public Glyph getGlyph(int i) {
        if (glyphs == null) {
            // The first allocation reserves at least four slots; later growth is to exactly i+1. A
            // negative index throws ArrayIndexOutOfBoundsException.
            glyphs = new Glyph[Math.max(4, i+1)];
        }
        if (i >= glyphs.length) {
            Glyph[] tmp = new Glyph[i+1];
            for (int j=0; j<glyphs.length; j++) {
                tmp[j] = glyphs[j];
            }
            glyphs = tmp;
        }
        Glyph g = null;
        // Reading an empty slot fills it with a placeholder whose position and location are
        // UNDEFINED.
        if (glyphs[i] == null) {
            g = createGlyph(null, UNDEFINED, UNDEFINED);
            glyphs[i] = g;
        } else {
            g = glyphs[i];
        }
        return g;
    }

    /**
     * Sets the primary image and recomputes the glyph positions and the icon size.
     */
    public void setImage(Image i) {
        super.setImage(i);
        // Glyph placement depends on the primary image size, so all origins and the aggregate size
        // must be recomputed.
        computeAggregateSize();
    }

    /**
     * Get the max icon and max origin points and that difference is our size.
     */
    private void computeAggregateSize() {
        // L and T start at 0 and R, B at the primary image size, so the box always contains the
        // primary image and iconOrigin is never positive. Example: a 32x32 image with an 8x8 glyph
        // OUTSIDE at upper left (origin -8,-8) gives iconOrigin (-8,-8) and a 40x40 icon.
        int L = 0;
        // super is needed because getIconWidth and getIconHeight are overridden to return the
        // aggregate size.
        int R = super.getIconWidth();
        int T = 0;
        int B = super.getIconHeight();
        for (int i=0; i<glyphs.length; i++) {
            Glyph g = glyphs[i];
            if (g == null) {
                continue;
            }
            // Origins are computed even for glyphs without an image, but only glyphs with an image
            // widen the box.
            computeGlyphOrigin(g);
            Image    im = g.getGlyph();
            if (im == null) {
                continue;
            }
            int lx = g.getOrigin().x;
            int ty = g.getOrigin().y;
            L = Math.min(L, lx);
            T = Math.min(T, ty);
            R = Math.max(R, lx + im.getWidth(null));
            B = Math.max(B, ty + im.getHeight(null));
        }
        iconOrigin = new Point(L, T);
        width = R - L;
        height = B - T;
    }

    private void computeGlyphOrigin(Glyph g) {
        int ox = 0;
        int oy = 0;
        int sp = g.getPosition();
        int gl = g.getLocation();
        // With either value UNDEFINED, the stored origin is kept as an absolute offset from the
        // primary image's top left corner; no origin means (0,0).
        if (sp == UNDEFINED || gl == UNDEFINED) {
            Point p;
            if ((p=g.getOrigin()) != null) {
                ox = p.x;
                oy = p.y;
            }
        } else {
            // A positioned glyph with no image, or a position outside 0 to 8, gets origin (0,0).
            // Center ignores the location in every branch; halves use integer division, e.g. 33
            // wide and 8 wide gives 16 - 4 = 12.
            Image im = g.getGlyph();
            if (im != null) {
                int imw = super.getIconWidth();
                int imh = super.getIconHeight();
                int gmw = im.getWidth(null);
                int gmh = im.getHeight(null);
                switch (gl) {
                // The glyph sits just past the edge, touching it. Example: 32x32 image, 8x8 glyph,
                // lower right gives (32,32).
                case OUTSIDE:
                    switch (sp) {
                    case 0: // Center
                        ox = imw/2 - gmw/2;
                        oy = imh/2 - gmh/2;
                        break;
                    case 1: // Top
                        ox = imw/2 - gmw/2;
                        oy = -gmh;
                        break;
                    case 2: // Upper Right
                        ox = imw;
                        oy = -gmh;
                        break;
                    case 3: // Right
                        ox = imw;
                        oy = imh/2 - gmh/2;
                        break;
                    case 4: // Lower Right
                        ox = imw;
                        oy = imh;
                        break;
                    case 5: // Bottom
                        ox = imw/2 - gmw/2;
                        oy = imh;
                        break;
                    case 6: // Lower Left
                        ox = -gmw;
                        oy = imh;
                        break;
                    case 7: // Left
                        ox = -gmw;
                        oy = imh/2 - gmh/2;
                        break;
                    case 8: // Upper Left
                        ox = -gmw;
                        oy = -gmh;
                        break;
                    }
                    break;
                // The glyph sits flush with the edge inside the image. Same sizes, lower right
                // gives (24,24).
                case INSIDE:
                    switch (sp) {
                    case 0: // Center
                        ox = imw/2 - gmw/2;
                        oy = imh/2 - gmh/2;
                        break;
                    case 1: // Top
                        ox = imw/2 - gmw/2;
                        oy = 0;
                        break;
                    case 2: // Upper Right
                        ox = imw - gmw;
                        oy = 0;
                        break;
                    case 3: // Right
                        ox = imw - gmw;
                        oy = imh/2 - gmh/2;
                        break;
                    case 4: // Lower Right
                        ox = imw - gmw;
                        oy = imh - gmh;
                        break;
                    case 5: // Bottom
                        ox = imw/2 - gmw/2;
                        oy = imh - gmh;
                        break;
                    case 6: // Lower Left
                        ox = 0;
                        oy = imh - gmh;
                        break;
                    case 7: // Left
                        ox = 0;
                        oy = imh/2 - gmh/2;
                        break;
                    case 8: // Upper Left
                        ox = 0;
                        oy = 0;
                        break;
                    }
                    break;
                // Any other location is a pixel offset; INSIDE and OUTSIDE are Integer.MAX_VALUE
                // and Integer.MIN_VALUE and -1 is UNDEFINED, so those cannot serve as offsets. A
                // positive offset pulls the glyph in from the OUTSIDE placement, a negative one
                // pushes it out from the INSIDE placement. Example: 32x32 image, 8x8 glyph, upper
                // right: offset 2 gives (30,-6), offset -3 gives (27,-3).
                default:
                    switch (sp) {
                    case 0: // Center
                        ox = imw/2 - gmw/2;
                        oy = imh/2 - gmh/2;
                        break;
                    case 1: // Top
                        ox = imw/2 - gmw/2;
                        oy = gl < 0 ? gl : gl-gmh;
                        break;
                    case 2: // Upper Right
                        ox = gl < 0 ? imw - gmw - gl : imw - gl;
                        oy = gl < 0 ? gl : gl-gmh;
                        break;
                    case 3: // Right
                        ox = gl < 0 ? imw - gmw - gl : imw - gl;
                        oy = imh/2 - gmh/2;
                        break;
                    case 4: // Lower Right
                        ox = gl < 0 ? imw - gmw - gl : imw - gl;
                        oy = gl < 0 ? imh - gmh - gl : imh - gl;
                        break;
                    case 5: // Bottom
                        ox = imw/2 - gmw/2;
                        oy = gl < 0 ? imh - gmh - gl : imh - gl;
                        break;
                    case 6: // Lower Left
                        ox = gl < 0 ? gl : gl-gmw;
                        oy = gl < 0 ? imh - gmh - gl : imh - gl;
                        break;
                    case 7: // Left
                        ox = gl < 0 ? gl : gl-gmw;
                        oy = imh/2 - gmh/2;
                        break;
                    case 8: // Upper Left
                        ox = gl < 0 ? gl : gl-gmw;
                        oy = gl < 0 ? gl : gl-gmh;
                        break;
                    }
                }
            }
        }
        // Coordinates are copied into a new Point, so once origins are recomputed, later changes
        // to a Point passed to setOrigin do not move the glyph.
        g.setOrigin(new Point(ox, oy));
    }

    /**
     * Return our set size.
     */
    public int getIconHeight() {
        // Aggregate height of the primary image plus glyphs, as set by computeAggregateSize.
        return height;
    }

    /**
     * Return our set width
     */
    public int getIconWidth() {
        return width;
    }

    /**
     * Paints the primary image and then the glyphs. Glyphs are only drawn when
     * j is not null.
     */
    public void paintIcon(Component c, Graphics j, int x0, int y0) {
        // if the origin is less than zero (glyphs left of or above the image), shift the
        // drawing position so that everything fits in the icon area
        if (iconOrigin.x < 0) {
            // With iconOrigin (-8,-8) and x0 = y0 = 0, the primary image is drawn at (8,8) and a
            // glyph with origin (-8,-8) at (0,0).
            x0 -= iconOrigin.x;
        }
        if (iconOrigin.y < 0) {
            y0 -= iconOrigin.y;
        }
        super.paintIcon(c, j, x0, y0);
        // Glyphs are drawn in slot order, so a higher slot paints over a lower one.
        for (int i=0; i<glyphs.length; i++) {
            Glyph g = glyphs[i];
            if (g == null) {
                continue;
            }
            // Origins come from the last recomputation, not from the glyph's current position
            // settings.
            int x = g.getOrigin().x;
            int y = g.getOrigin().y;
            if (j != null) {
                Image im = g.getGlyph();
                if (im != null) {
                    j.drawImage(im, x0+x, y0+y, c);
                }
            }
        }
    }

    private Object      data        = null;
    private Glyph[]     glyphs;
    private Point       iconOrigin;
    private int         height;
    private int         width;

    /**
     * Call to create a Glyph object with the specified icon at the absolute origin position.
     * The icon can be extended/changed by external changes to the specific Glyph extended
     * stub used.
     */
    public static Glyph createGlyph(Image i, Point p) {
        // UNDEFINED position and location make the point an absolute origin from the primary
        // image's top left corner; a null point becomes (0,0).
        Glyph g = createGlyph(i, UNDEFINED, UNDEFINED);
        if (p != null) {
            g.setOrigin(p);
        } else {
            g.setOrigin(new Point(0, 0));
        }
        return g;
    }

    /**
     * This is just a quick extension stub so that the caller might create their own objects
     * of the correct sort to extend their Glyph type.
     */
    public static Glyph createGlyph(Image i, int k, int n) {
        // Plain field holder with no validation; the origin stays null until the icon computes it.
        Glyph gl = new Glyph() {
            public void     setGlyph(Image i) {glyph = i;}
            public Image    getGlyph() {return glyph;}
            public void     setPosition(int i) {position = i;}
            public int      getPosition() {return position;}
            public void     setLocation(int i) {location = i;}
            public int      getLocation() {return location;}
            public void     setOrigin(Point p) {origin = p;}
            public Point    getOrigin() {return origin;}
            public void     setData(Object o) {data = o;}
            public Object   getData() {return data;}

            private Image glyph;
            private int position;
            private int location;
            private Point origin;
            private Object data;
        };
        gl.setGlyph(i);
        gl.setPosition(k);
        gl.setLocation(n);
        gl.setOrigin(null);     // No origin yet
        return gl;
    }

}
