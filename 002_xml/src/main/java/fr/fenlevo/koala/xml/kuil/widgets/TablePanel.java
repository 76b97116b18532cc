/*
 * Lays out Swing components as an HTML-like table of rows and cells on top of GridBagLayout. Each
 * TD cell is a GridBagConstraints that also carries its component and its column and row spans,
 * and each TR holds its row's cells. setRows walks the rows in order and skips grid columns still
 * covered by cells spanning down from earlier rows. It then assigns gridx, gridy, gridwidth and
 * gridheight and adds each component. TDBeanInfo describes the cell properties for bean tooling,
 * and AnchorEditor and FillEditor convert the anchor and fill constants to and from their names.
 * Every row and cell must be filled in before setRows runs, because components are added to the
 * panel only during that call.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorSupport;
import java.beans.SimpleBeanInfo;

import javax.swing.JPanel;

public class TablePanel extends JPanel {

  /**
   * Cell constraints whose defaults give a 1x1 cell that fills its area and takes extra space with
   * weight 1.0 in both directions. setRows overwrites gridx, gridy, gridwidth and gridheight, so
   * placement is controlled only by the spans set through setColspan and setRowspan.
   */
  static public class TD extends GridBagConstraints {
    /**
     * Component added to the panel for this cell; it must be set before setRows runs, because that
     * is the only place it is added.
     */
    Component comp;
    int colSpan, rowSpan; // extensions to GridBagConstraints

    public TD() {
      colSpan = 1;
      rowSpan = 1;
      fill = GridBagConstraints.BOTH;
      weightx = 1.0;
      weighty = 1.0;
    }

    public Component getComponent() {
      return comp;
    }

    public void setComponent(Component comp) {
      this.comp = comp;
    }

    public void setRowspan(int rowSpan) {
      this.rowSpan = rowSpan;
    }

    public int getRowspan() {
      return rowSpan;
    }

    public void setColspan(int colSpan) {
      this.colSpan = colSpan;
    }

    public int getColspan() {
      return colSpan;
    }

    /**
     * The accessors below expose inherited public GridBagConstraints fields as bean properties so
     * TDBeanInfo can describe them; they read and write the same fields GridBagLayout uses.
     */
    public int getIpadx() {
            return ipadx;
    }

    public void setIpadx(int ipadx) {
            this.ipadx = ipadx;
    }

    public int getIpady() {
            return ipady;
    }

    public void setIpady(int ipady) {
            this.ipady = ipady;
    }

    public double getWeightx() {
            return weightx;
    }

    public void setWeightx(double weightx) {
            this.weightx = weightx;
    }

    public double getWeighty() {
            return weighty;
    }

    public void setWeighty(double weighty) {
            this.weighty = weighty;
    }

    public int getAnchor() {
            return anchor;
    }

    public void setAnchor(int anchor) {
            this.anchor = anchor;
    }

    public int getFill() {
            return fill;
    }

    public void setFill(int fill) {
            this.fill = fill;
    }

    public Insets getInsets() {
          return insets;
    }

    /**
     * Keeps the given Insets object itself, so cells given the same instance share any later
     * change to it.
     */
    public void setInsets(Insets insets) {
          this.insets = insets;
    }
  }

  /**
   * Lists ten TD properties with descriptions; fill and anchor get the nested editors so they are
   * edited and written as constant names rather than raw ints.
   */
  static public class TDBeanInfo extends SimpleBeanInfo {
    public PropertyDescriptor[] getPropertyDescriptors() {
      try {
        // The property names are lowercase, such as colspan, which is the name the Introspector
        // derives from the getColspan/setColspan pair; component is the only entry given no
        // description.
        PropertyDescriptor[] props = { Util.getPropertyDescriptor("component",
                                                                  TD.class,
                                                                  null),
                                       Util.getPropertyDescriptor("insets",
                                                                  TD.class,
                                                                  null,
                                                                  "Specifies the external padding, the minimum amount "
                                                                  + "of space between the component and the edges of "
                                                                  + "its display area."),
                                       Util.getPropertyDescriptor("colspan",
                                                                  TD.class,
                                                                  null,
                                                                  "Specifies the number of columns spanned by the current cell."),
                                       Util.getPropertyDescriptor("rowspan",
                                                                  TD.class,
                                                                  null,
                                                                  "Specifies the number of rows spanned by the current cell"),
                                       Util.getPropertyDescriptor("ipadx",
                                                                  TD.class,
                                                                  null,
                                                                  "Specifies the internal padding, how much space to add "
                                                                  + "to the minimum width of the component."),
                                       Util.getPropertyDescriptor("ipady",
                                                                  TD.class,
                                                                  null,
                                                                  "Specifies the internal padding, how much space to add "
                                                                  + "to the minimum height of the component."),
                                        Util.getPropertyDescriptor("weightx",
                                                                   TD.class,
                                                                   null,
                                                                   "Specifies how to distribute extra horizontal space. "),
                                        Util.getPropertyDescriptor("weighty",
                                                                   TD.class,
                                                                   null,
                                                                   "Specifies how to distribute extra vertical space. "),
                                        Util.getPropertyDescriptor("fill",
                                                                   TD.class,
                                                                   FillEditor.class,
                                                                   "Used when the component's display area is larger than "
                                                                   + "the component's requested size to determine whether "
                                                                   + "(and how) to resize the component."),
                                        Util.getPropertyDescriptor("anchor",
                                                                   TD.class,
                                                                   AnchorEditor.class,
                                                                   "Determines when the component is smaller than its display area "
                                                                   + "where, within the display area, to place the component."),
                                     };
        return props;
      }
      catch (IntrospectionException e) {
        // Returning null lets the Introspector fall back to plain reflection on TD, losing the
        // descriptions and editors listed above.
        e.printStackTrace();
        return null;
      }
    }
  }

  /**
   * One table row: its cells in left-to-right order, listing only the positions not already
   * covered by cells spanning down from earlier rows.
   */
  public static class TR {
    TD[] cols;
    /**
     * Equals cols.length after setCols; setRows and getMaximumCols read it and cols directly, not
     * through getCols.
     */
    int ncols;

    /**
     * Returns a new array holding the same TD objects, or null when the row has no cells, so
     * callers can change the cells but not the row's array.
     */
    public TD[] getCols() {
      if (ncols == 0) return null;
      TD[] tds = new TD[ncols];
      System.arraycopy(cols, 0, tds, 0, ncols);
      return tds;
    }

    /**
     * Keeps the caller's array rather than a copy; a null argument throws NullPointerException at
     * cols.length.
     */
    public void setCols(TD[] cols) {
      this.cols = cols;
      ncols = cols.length;
    }
  }

  /**
   * Table rows as last given to setRows; nrows mirrors the array length.
   */
  TR[] rows;
  int nrows;

  /**
   * Like TR.getCols, returns null for an empty table, otherwise a new array of the same TR
   * objects.
   */
  public TR[] getRows() {
    if (nrows == 0) return null;
    TR[] trs = new TR[nrows];
    System.arraycopy(rows, 0, trs, 0, nrows);
    return trs;
  }

  /**
   * Builds the whole layout in one pass. A null array throws NullPointerException at rows.length
   * after the field has already been replaced.
   */
  public void setRows(TR[] rows) {
    this.rows = rows;
    this.nrows = rows.length;
    // create and initialize layout
    GridBagLayout gridBagLayout = new GridBagLayout();
    // A fresh GridBagLayout replaces whatever layout the panel had before.
    setLayout(gridBagLayout);
    // initialize array, which holds for each column the number
    // of rows still blocked by cells spanning from previous rows
    int maximumCols = getMaximumCols();
    // Indexed by grid column; its size comes from getMaximumCols.
    int[] blockedRows = new int[maximumCols];
    for (int h = 0; h < blockedRows.length; ++h) {
      blockedRows[h] = 0;
    }
    // fill gridbaglayout row by row
    for (int r = 0; r < nrows; ++r) {
      TR tr = rows[r]; // get current row representation
      int currentCell = 0;   // start first cell of current row, its grid column
      // Worked example: row 0 holds cell a with rowSpan 2 and cell b, and row 1 holds cell c. Row
      // 0 places a at gridx 0 and b at gridx 1, and the end-of-row decrement leaves blockedRows as
      // [1,0,...]. In row 1 the while loop skips column 0, so c lands at gridx 1.
      for (int c = 0; c < tr.ncols; ++c) {
        TD td = tr.cols[c];  // get current cell
        // get an empty column in the current row
        // and adjust current cell position
        while (blockedRows[currentCell] > 0) {
          // Moves past columns still occupied by spanning cells from rows above, because a TR
          // lists only its free positions.
          ++currentCell;
        }
        // A cell with rowSpan 1 sets 1, which the end-of-row decrement clears before the next row.
        // With rowSpan 2 the decrement leaves 1, which blocks its columns in the next row only.
        for (int s = 0; s < td.colSpan; ++s) {
          blockedRows[currentCell + s] = td.rowSpan; // 'blocked' rows below
        }
        // init grid x, y coordinates and spans
        td.gridx = currentCell;
        td.gridy = r;
        td.gridwidth = td.colSpan;
        td.gridheight = td.rowSpan;
        // add current component with corresponding constraints
        // to GridBagLayout
        add(td.comp, td);
        // shift current row position to next free column
        currentCell += td.colSpan;
      } // end for
      // go to next row and
      // decrement blocked rows for all columns
      for (int h = 0; h < blockedRows.length; ++h) {
        // Clamping at zero keeps free columns at zero instead of letting them go negative, so the
        // while loop's greater-than-zero test stays meaningful.
        blockedRows[h] = Math.max(0, blockedRows[h] - 1);
      }
    } // end for
  }

  /**
   * Sizes blockedRows by summing colSpan + 1 over each row's cells and keeping the largest sum.
   * For a row of two single-span cells the sum runs 0+1+1=2, then 2+1+1=4. It reads only the first
   * nrows entries of rows, so rows and nrows must be set first.
   */
  private int getMaximumCols() {
    int max = 0;
    // determine maximum number of columns
    for (int r = 0; r < nrows; ++r) {
      TR tr = rows[r];
      // check current row
      int row_max = 0;
      for (int c = 0; c < tr.ncols; ++c) {
        row_max = row_max + 1 + tr.cols[c].colSpan;
      }
      max = Math.max(row_max, max);
    }
    return max;
  }

  /**
   * Property editor that maps the nine compass anchors of GridBagConstraints to their names; the
   * value it edits is an Integer.
   */
  static public class AnchorEditor extends PropertyEditorSupport {
    /**
     * Builds source text such as java.awt.GridBagConstraints.NORTH from the current value, so
     * generated code names the constant rather than its number.
     */
    public String getJavaInitializationString() {
      return "java.awt.GridBagConstraints." + getAsText();
    }

    /**
     * Parsing ignores case: setAsText("north") upper-cases the text to NORTH and stores the value
     * of GridBagConstraints.NORTH. Unknown names throw IllegalArgumentException.
     */
    public void setAsText(String value) throws IllegalArgumentException {
      setValue(new Integer(getAnchor(value)));
    }

    /**
     * Throws IllegalArgumentException for any int other than the nine compass anchors, such as
     * GridBagConstraints.PAGE_START.
     */
    public String getAsText() throws IllegalArgumentException {
      return getAnchor(((Integer) getValue()).intValue());
    }
    /**
     * Returns the shared static array itself, offered as the editor's list of choices.
     */
    public String[] getTags() {
      return tags;
    }

    /**
     * This if-chain, the switch below and tags must list the same nine names for every choice to
     * round-trip.
     */
    static int getAnchor(String s) {
      s = s.toUpperCase();
      if (s.equals("NORTHEAST")) {
        return GridBagConstraints.NORTHEAST;
      } else if (s.equals("NORTH")) {
        return GridBagConstraints.NORTH;
      } else if (s.equals("NORTHWEST")) {
        return GridBagConstraints.NORTHWEST;
      } else if (s.equals("EAST")) {
        return GridBagConstraints.EAST;
      } else if (s.equals("CENTER")) {
        return GridBagConstraints.CENTER;
      } else if (s.equals("WEST")) {
        return GridBagConstraints.WEST;
      } else if (s.equals("SOUTHEAST")) {
        return GridBagConstraints.SOUTHEAST;
      } else if (s.equals("SOUTH")) {
        return GridBagConstraints.SOUTH;
      } else if (s.equals("SOUTHWEST")) {
        return GridBagConstraints.SOUTHWEST;
      }
      throw new IllegalArgumentException(s);
    }
    static String getAnchor(int a) {
      switch (a) {
        case GridBagConstraints.NORTHEAST:
          return "NORTHEAST";

        case GridBagConstraints.NORTH:
          return "NORTH";

        case GridBagConstraints.NORTHWEST:
          return "NORTHWEST";

        case GridBagConstraints.EAST:
          return "EAST";

        case GridBagConstraints.CENTER:
          return "CENTER";

        case GridBagConstraints.WEST:
          return "WEST";

        case GridBagConstraints.SOUTHEAST:
          return "SOUTHEAST";

        case GridBagConstraints.SOUTH:
          return "SOUTH";

        case GridBagConstraints.SOUTHWEST:
          return "SOUTHWEST";

        default:
        throw new IllegalArgumentException(String.valueOf(a));
      }
    }
    static String[] tags = { "NORTHEAST", "NORTH", "NORTHWEST", "EAST", "CENTER", "WEST", "SOUTHEAST", "SOUTH", "SOUTHWEST" };
  }


  /**
   * Same scheme as AnchorEditor for the four fill constants, so TD's default of BOTH shows as
   * BOTH.
   */
  static public class FillEditor extends PropertyEditorSupport {
    public String getJavaInitializationString() {
      return "java.awt.GridBagConstraints." + getAsText();
    }

    /**
     * Parsing ignores case, so "horizontal" stores GridBagConstraints.HORIZONTAL, and unknown
     * names throw IllegalArgumentException.
     */
    public void setAsText(String value) throws IllegalArgumentException {
      setValue(new Integer(getFill(value)));
    }

    public String getAsText() throws IllegalArgumentException {
      return getFill(((Integer) getValue()).intValue());
    }
    public String[] getTags() {
      return tags;
    }
    static int getFill(String s) {
      s = s.toUpperCase();
      if (s.equals("NONE")) {
        return GridBagConstraints.NONE;
      } else if (s.equals("HORIZONTAL")) {
        return GridBagConstraints.HORIZONTAL;
      } else if (s.equals("VERTICAL")) {
        return GridBagConstraints.VERTICAL;
      } else if (s.equals("BOTH")) {
        return GridBagConstraints.BOTH;
      }
      throw new IllegalArgumentException(s);
    }
    /**
     * Any int other than the four fill constants throws IllegalArgumentException, and so does
     * getAsText when that int is the value being edited.
     */
    static String getFill(int f) {
      switch (f) {
        case GridBagConstraints.NONE:
          return "NONE";

        case GridBagConstraints.BOTH:
          return "BOTH";

        case GridBagConstraints.HORIZONTAL:
          return "HORIZONTAL";

        case GridBagConstraints.VERTICAL:
          return "VERTICAL";

        default:
        throw new IllegalArgumentException(String.valueOf(f));
      }
    }
    static String[] tags = { "NONE", "HORIZONTAL", "VERTICAL", "BOTH" };
  }
}
