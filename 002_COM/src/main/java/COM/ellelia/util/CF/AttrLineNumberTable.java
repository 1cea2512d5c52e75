package COM.ellelia.util.CF;

import COM.ellelia.util.Assert;
import COM.ellelia.util.ResizableArray;
import COM.ellelia.util.Util;

/**
 *
 * To represent a LineNumberTable attribute object of the Code attribute.
 * Consists of two 2 byte unsigned vals (one for start pc and one for line number).
 *
 * note about line numbering
 *    - line number starts from 1, normally.
 *    - the java compiler issues line number information normally.
 *    - if the method is native, there is no line number information, and the
 *      attribute is absent from metadata.
 * note that these are not the same as PCs. The PC refers to the index of the
 * byte code which starts that line of source code. Due to the nature of
 * the code table, there may be PC entries which are not begin PCs for
 * a line of source. (browse through some class file code tables; it will
 * be readily apparent.
 *
 */

class AttrLineNumberTable extends AttributeInfo {

    private int tableLength;
    private LineNumber[] _table;

  	/**
  	 *  Constructor LineNumber of LineNumberTable_attribute
  	 *  Construct the LineNumberTable_attribute given InputStream
  	 *
  	 *  @param classFile the <a href="ClassFile.html">ClassFile</a> to which this attribute belongs
   	 *  @param name the <a href="Utf8_info.html">Utf8_info</a> name of this LineNumberTable
     *  @param nameIndex the index of the name in the constant pool
     *  @param in stream containing the input
  	 *
  	 */
  	AttrLineNumberTable(final ClassFile classFile, final String name,
                        final int nameIndex, Input in) {

        super(classFile, name, nameIndex);

        // The table holds an unsigned 16-bit count followed by (start_pc, line_number) pairs in
        // that order.
        tableLength = in.readUnsignedShort();
        _table = new LineNumber[tableLength];

        for (int i = 0; i < tableLength; i++) {
            _table[i] = new LineNumber(in.readUnsignedShort(),
                                        in.readUnsignedShort());
        }
    }

  	void write(Output out) {
    	super.writeBasic(out);
        out.writeU2(tableLength);
        for (int i = 0; i < tableLength; i++)
            _table[i].write(out);
    }

    class LineNumber {
        int startPc;
        int lineNumber;

        LineNumber (int startPc, int lineNumber) {
            this.startPc = startPc;
            this.lineNumber = lineNumber;
        }
        void write(Output out) {
            out.writeU2(startPc);
            out.writeU2(lineNumber);
        }
    }

    LineNumber[] getTable() {

        return _table;
    }

    /**
     * Returns the smallest line number represented by this LineNumberTable,
     * or -2 if the table is empty.
     *
     * @return first line number (1 &lt;= firstLine &lt;= MAX(U16)).
     */
    int firstLine() {

		int firstLine = -2;
		for (int i = 0; i < tableLength; i++) {
	    	LineNumber lineTable = _table[i];
	    	if (lineTable == null) {
		    	Util.NYI();
		    	continue;
	    	}
	    	if (firstLine==-2 || lineTable.lineNumber < firstLine) {
		    	firstLine = lineTable.lineNumber;
	    	}
		}
		return firstLine;
    }

    /**
     * The interesting method: find the line number for an entry in the
     * code table.
     *
     * NOTE: PC and line numbers are not the same.
     *
     * @param pc the code table pc to find the line number for.
     */
    int lineForPc(int pc) {

    	int lastLine = 1;
    	int lastPc = -1;

		// linear lookup; entries are expected in ascending PC order
		for (int i = 0; i < tableLength; i++) {
	    	LineNumber lineTable = _table[i];
	    	if (lineTable == null) {
		    	Util.NYI();
		    	continue;
	    	}
			// Entries must come in non-decreasing startPc order, or the scan below returns the
			// wrong line.
			Assert.assert__2(lastPc<=lineTable.startPc);
			lastPc = lineTable.startPc;
	    	// The result is the line of the last entry whose startPc is at or below pc. With
	    	// entries (0,10), (5,12), (9,15), pc 7 gives 12 and pc 0 gives 10.
	    	if (lineTable.startPc > pc) {
				return lastLine;
	    	} else {
				lastLine = lineTable.lineNumber;
	    	}
		}
		// Once the scan passes every entry, pc lies at or beyond the last startPc, so the last
		// entry's line applies.
		if (tableLength > 0)
			lastLine = _table[tableLength -1].lineNumber;
		Assert.assert__2(lastLine>0);
		return lastLine;
    }

  	/**
  	* Remap line numbers using a ResizableArray.
  	*
  	* When a class has been instrumented, we need to remap the
  	* instrumented source code line numbers to something which is
  	* meaningful to the user. The remapping can be done via the line
  	* number table, and the entries in the ResizableArray (which is
  	* indexed by line number).
  	*
  	* This method performs the remapping of the LineNumberTable using a
  	* ResizableArray.
  	*
  	* @param la ResizableArray instrumented class line number array.
  	*/
	void remapLines(ResizableArray la) {

		for (int i = 0; i < tableLength; i++) {
	    	int ln = _table[i].lineNumber;
	    	// The array is indexed by line number. Lines with no mapping keep their current
	    	// number.
	    	LineMapInfo lmi = (LineMapInfo) la.get(ln);
	    	if (lmi != null) {
				int num;
				if (lmi.getURL() != null) {
		    		num = lmi.getLine();
				} else
		    		num = lmi.getLine();

        // The entry is changed in place, so arrays already returned by getTable see the new line
        // numbers, and so does write.
        LineNumber t = _table[i];
        t.lineNumber = num;
	    	}
		}
    }

	void remapLines(int[] table) {

    for (int i = 0; i < tableLength; i++) {

			int index = _table[i].lineNumber-1;
			int num = (int) table[index];
        LineNumber t = _table[i];
        t.lineNumber = num;
    }
    }
}
