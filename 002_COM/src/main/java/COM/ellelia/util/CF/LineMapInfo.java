package COM.ellelia.util.CF;

import java.net.URL;

/**
 * The idea is that the LineNumberTable banks up lots of LineMapInfo instances.
 * Each one records the file to which the source line number applies.
 * In cases, that file is part of a jar or zip file, so we store a URL
 * rather than a File.
 */
public class LineMapInfo {
    private int _line;
    private URL _url;
    private int index;

    public LineMapInfo(int line, URL url, int index) {
	_line = line;
	_url = url;
	this.index = index;
    }
  
    public LineMapInfo(int line) {
	this (line, null, -1);
    }

    /**
     * Make a new LineMapInfo with the line shifted by the given amount.
     * Use the same URL and index as the original.
     */
    public LineMapInfo copyWithLineShift(int shift) {
	return new LineMapInfo(_line + shift, _url, index);
    }

    public int getLine() { return _line; }
    public URL getURL() { return _url; }
    int getIndex() { return index; }

    public String toString() {
	return "LineMapInfo[" + _url + ',' + _line + ']';
    }

}
