/*
 * Shows a source file as a column of labels, either whole or cut to a window of about _maxLines
 * lines around a focus line, which is highlighted and scrolled to the middle. The public
 * setSourceFile overloads store the line number and the caller's Highlightable. An absolute path
 * is shown directly. A relative one is resolved through the SourceFinder and then through roots
 * learned from earlier browsing, and failing both a "File not found" message with a Browse button
 * is shown. The browse listener checks that the chosen file ends with the requested relative path,
 * records its root for later lookups and shows it. Labels are preallocated in LineLabelsVec and
 * reused on every display, and the popup and Options menu open the current file in an editor.
 */
package COM.ellelia.util;

import COM.ellelia.util.browser.FileChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class SourceWin extends JFrameWithIcon
{

	// by default a SourceWin's size in lines does not exceed this
	public static final int DEFAULT_SHOW_SIZE = 256;
	// indicates that the whole file is shown
	public static final int SHOW_ALL = -1;

	/**
	 * Options key for the browse dialog's starting directory; the browse listener stores the
	 * parent directory of each chosen file under it.
	 */
	private static final String START_DIR_KEY = "SourceWin.StartDir";

	private JPanel  _linesPanel;   // holds the lines of the current source file 
	private JScrollPane _scrollPane;
	private JPanel  _contentPanel;  // holds _linesPanels
	/**
	 * Count of rows added to _linesPanel by the last showFile, including "(more)" rows;
	 * showExceptionLine divides by it, so zero means there is nothing to scroll.
	 */
	private int     _numLinesShown;
	private int     _first, _last; // the bounds of what's showing, not necessarily all lines
	/**
	 * Row i of _linesPanel uses label i of this pool, so indexes are panel rows, not file line
	 * numbers.
	 */
	private LineLabelsVec _lineLabels;
	private int           _defLabels = 16;
	protected SourceFinder	_sourceFinder;

	/**
	 * Appears only inside the message panel built by showMessage when browsing is offered.
	 */
	private JButton     _browseB;  
	private FileChooser _fileChooser;  

	/**
	 * Relative path last requested; a browsed file is accepted only if its absolute path ends with
	 * this.
	 */
	private String      _path;
	private String      _subPath;
	private String      _currentPath;
	/**
	 * -2 means no particular line: the status bar and the edit action then omit the line number.
	 */
	private int			_line_number;

	// the maximum number of lines to appear in the source window;
	// the entire file will be shown if _maxLines == SHOW_ALL
	private int         _maxLines;

	private SourceWinPopupMenu	_popup;
	private PopupListener		_popupListener;

	private Highlightable		_highlightable;
	/**
	 * The component highlighted now, so the next setSourceFile can dehighlight it before
	 * highlighting a new one.
	 */
	private Highlightable		_highlighted;

	private StatusPanel         _statusPanel;
	private Options		_options;

	//----------------------------------------------------------------------
	// Construction
	//----------------------------------------------------------------------

	public SourceWin ()
	{
		// No SourceFinder is given here, so showing a relative path throws in checkSourceFinder
		// until setSourceFinder is called.
		this (null, DEFAULT_SHOW_SIZE, null, null, Options.getDefault());
	}

	protected SourceWin (String path,
		int maxLines,
		SourceFinder sourceFinder,
		Image icon,
		Options options)
	{
		super ("Source Viewer", icon, options);
		_maxLines = maxLines;
		_sourceFinder = sourceFinder;
		_options = options;

		// _maxLines must already be set because initComponents builds the label pool from it, and
		// layoutComponents must follow initComponents because it adds _statusPanel.
		createMenuBar();
		initComponents(path);
		layoutComponents();
		addListeners();

		pack();

		// Nothing has been shown yet at this point, so the scroll step in showThisWindow does
		// nothing; setSourceFile then fills and scrolls the window.
		if (path != null)
		{
			showThisWindow();
			setSourceFile (path);
		}
	}

	private void createMenuBar()
	{
		JMenuBar mb = new JMenuBar();
		mb.add (new OptionsMenu(this));
		setJMenuBar (mb);
	}

	public void setSourceFinder(SourceFinder f)
	{
		_sourceFinder = f;
	}
	
	private void initComponents(String path)
	{
		initLineLabels(path);

		_browseB = new JButton("Browse...");
		_fileChooser = new FileChooser();

		_popup = new SourceWinPopupMenu(this);

		_popupListener = new PopupListener(this);

		_statusPanel = new OneStatusPanel(3);
	
	
	
	}


	/**
	 * With SHOW_ALL and a path, _maxLines is replaced by the file's line count so the pool has
	 * room for every line; for example a 300-line file gives _maxLines 300 and 305 labels. A
	 * relative path needs the SourceFinder and throws without one. If the file isn't found or
	 * can't be counted, _maxLines keeps its value.
	 */
	private void initLineLabels(String path)
	{
		// pick a default size
		if (path != null && _maxLines == SHOW_ALL)
		{
			File file = new File(path);
			String pathToOpen = "";
			if (!file.isAbsolute())
			{
				checkSourceFinder();
				pathToOpen = _sourceFinder.find(path);
			}
			else
			{
				pathToOpen = path;
			}
			if (pathToOpen != null)
			{
				try {
					_maxLines = Util.numLines(new File(pathToOpen));
				} catch (IOException e) {
				}
			}
		}
		// Must come after the count above, since the pool size is read from _maxLines.
		_lineLabels = new LineLabelsVec(this);
	}

	private void layoutComponents()
	{
		_contentPanel =  new JPanel(new BorderLayout());
		_contentPanel.setBorder(BorderFactory.createEmptyBorder(0,3,0,3));
		_contentPanel.setBackground(Color.white);
		// showFile and showMessage swap _linesPanel into the NORTH region of this panel, which
		// keeps the rows at their preferred height instead of stretching them over the viewport.
		_scrollPane = new PSJScrollPane(_contentPanel);
		_scrollPane.setPreferredSize(new Dimension(400, 500));
		_scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add("Center", _scrollPane);

		getContentPane().add(centerPanel, BorderLayout.CENTER);
		getContentPane().add(_statusPanel, BorderLayout.SOUTH);
	}


	private void addListeners()
	{
		_browseB.addActionListener (new BrowseButtonListener());
		
		addWindowListener (new WindowAdapter () {
			public void windowClosing (WindowEvent e) { close(); }
		});
	}




	//----------------------------------------------------------------------
	//----------------------------------------------------------------------

	private Vector _roots = new Vector();

	/**
	 * Strips the relative path and the separator before it from the absolute path; for example
	 * absPath "/src/a/B.java" with relPath "a/B.java" gives 13 - 8 - 1 = 4 and root "/src". A root
	 * already present is not added again.
	 */
	private void addRoot (String relPath, String absPath)
	{
		String root = absPath.substring (0, absPath.length() - relPath.length() - 1);
		System.out.println("addB: root = " + root);

		if (! _roots.contains (root))
			_roots.add (root);
	}

	/**
	 * Tries the roots in the order they were added and returns the first root + separator + path
	 * that exists, or null when none does.
	 */
	private String findInRoots (String path)
	{
		int size = _roots.size();
		for (int i = 0; i < size; ++i)
		{
			String root = (String) _roots.elementAt(i);
			String abs_path = root + File.separator + path;
			System.out.println("tryB: abs_path = " + abs_path);
			if (UIO.pathExists(abs_path))
				return abs_path;
		}
		return null;
	}

	private int getLineNumber()
	{
		return _line_number;
	}

	/**
	 * Opens the chooser in the stored start directory when that still exists; the listener treats
	 * a result of 0 as approval.
	 */
	private int showBrowseDialog()
	{
		if (_options != null)
		{
			String startdir = _options.getOption(START_DIR_KEY);
			if (UIO.pathExists(startdir))
				_fileChooser.setCurrentDirectory(new File(startdir));
		}

		return _fileChooser.showDialog(this, 1,
			"Browse to \"" + _path + "\"");
	}

	/**
	 * Scrolls so that the label recorded by setExceptionLineIndex sits in the middle of the
	 * visible area.
	 */
	private void showExceptionLine ()
    {
		verbose ("showExceptionLine () is called");

		Component exceptionLabel = _lineLabels.getExceptionLineLabel();
		if (exceptionLabel == null) {
			verbose ("showExceptionLine --> exceptionLineLabel is null");
			return;
		}

		JScrollBar scrollBar = _scrollPane.getVerticalScrollBar();
		if (scrollBar != null) {
			if (_numLinesShown == 0) {
				verbose ("showExceptionLine --> _numLinesShown is 0");
				return;
			}
			// The unit increment is the average row height; for example a 1600 px panel holding
			// 100 rows gives 16 px per scroll click.
			scrollBar.setUnitIncrement (_contentPanel.getSize().height / _numLinesShown);
			// center the visible area of the source win around the exception line label
			scrollBar.setValue (
				exceptionLabel.getLocation ().y - scrollBar.getVisibleAmount()/2);
		}
	}


	public void showThisWindow()
	{
		bringToFront ();
		showExceptionLine ();
	}

	/**
	 * Hides rather than disposes the frame, so the same window can be shown again, and clears the
	 * caller's highlight.
	 */
	private void close ()
	{   
		setVisible (false);
		if (_highlightable != null)
			_highlightable.dehighlightComponent ();
	}

	private void verbose (String s) {
		Verbose.println ("SourceWin", s);
	}

	private void computeRange (int nlines, int focus)
		throws IOException 
	{
		if (nlines <= _maxLines) {
			_first = 1;
			_last = nlines;
		} else {
			int half_max = _maxLines/2;
			int num_lead = focus-1;
			int num_follow = nlines-focus;
			int def_lead, def_follow;
			if (num_lead < num_follow) {
				def_lead = Math.min(half_max, num_lead);
				def_follow = _maxLines-def_lead;
			} else {
				def_follow = Math.min(half_max, num_follow);
				def_lead = _maxLines-def_follow;
			}
			_first = focus-def_lead;
			_last = focus+def_follow;
		}
	}

	private void setText (String text)
    {
		showMessage (text, false);
	}

	/**
	 * Replaces the rows with one label per newline-separated piece and highlights the first.
	 * StringTokenizer skips empty pieces, so blank lines in msg vanish. The popup listener is
	 * removed because no file is current.
	 */
	private void showMessage (String msg, boolean browse_ok)
	{
		removePopupListener();
		if (msg == null) msg = "null";
 
		if (_linesPanel != null) {
			_contentPanel.remove (_linesPanel);
		}
		_linesPanel = new JPanel();
		_linesPanel.setLayout (new GridLayout (0, 1, 0, 0));
		_contentPanel.add     (BorderLayout.NORTH, _linesPanel);

		StringTokenizer t = new StringTokenizer (msg, "\n", false);
		for (int lineNumber = 0; t.hasMoreTokens(); lineNumber++)
		{
			_lineLabels.setLabel (lineNumber, " " + t.nextToken(), lineNumber==0);
			_linesPanel.add (_lineLabels.getLabel (lineNumber));
		}

		if (browse_ok == true) {
			JPanel panel = new JPanel();
			panel.add (_browseB);
			_linesPanel.add (panel);
		}

		if (isVisible()) {
			validate();
			requestFocus();
		}
	}


	/**
	 * Appends ", line N" to the path unless the line number is -2.
	 */
	private void setFirstStatus(String s)
	{
		if(_line_number == -2)
		      _statusPanel.setFirstStatus(s);
		else _statusPanel.setFirstStatus(s + ", line " + _line_number);
	}	

	private void showFile (File file, int line_number, boolean focus)
	{
		showFile(file, line_number, true, focus);
	}


	/**
	 * Puts the file's path in the status bar and shows a message if the file can't be read.
	 * Otherwise it counts the lines, computes the range and rebuilds the rows: an optional leading
	 * "(more)", then lines _first.._last as "n: text" with tabs expanded, then an optional
	 * trailing "(more)". The row for line_number is highlighted when requested, and its row index
	 * is recorded for scrolling.
	 */
	private void showFile (File file, int line_number, boolean highlight, boolean focus)
	{
		try {
			setFirstStatus(file.getCanonicalPath());
		} catch (IOException e) {
			setFirstStatus(file.getAbsolutePath());
		}

		
		verbose (file.getPath() + " is absolute");
		if (! Util.isFileReadable(file)) {
			setText (file.getPath() + " not found");
			return;
		}

 		BufferedReader reader = null;
		// Stays 0, the first row, when line_number is -2 or lies outside the shown range.
		int exception_line = 0;
		int nlines;

		try 
        {
			nlines = Util.numLines (file);
			int focusLine = line_number;
			computeRange (nlines, focusLine);

			reader = new BufferedReader (new InputStreamReader (new FileInputStream (file)));
			verbose ("opening reader");
		} catch (IOException e) {
 		    new ErrorMsgDialog (this, e);
			verbose ("closing reader");
			// The reader is still null here when the failure came before it was opened.
			Util.close (reader);
			return;
		}
										
		int line_counter = 0;
		try
        {
			String line;
			_numLinesShown = 0;

			if (_linesPanel != null) {
				_contentPanel.remove (_linesPanel);
			}
			_linesPanel = new JPanel();
			_linesPanel.setLayout (new GridLayout (0, 1, 0, 0));
			_contentPanel.add     (BorderLayout.NORTH, _linesPanel);

			// Lines above the range are omitted, so this marker takes row 0 and the file lines
			// start at row 1.
			if (_first > 1) {
				_lineLabels.setLabel (_numLinesShown,
										". . . . . . . . . . . . . . . . . . . . . . . . . . .   (more)", false);
				_linesPanel.add (_lineLabels.getLabel (_numLinesShown));
				_numLinesShown++;
			}

			while ((line = reader.readLine()) != null)
            {
				line_counter++;
				// BufferedReader can't seek by line number, so the lines before the range are read
				// and dropped.
				if (line_counter < _first) {
					continue;
				}
				if (line_counter > _last) {
					break;
				}
				String newLine = StringUtil.replaceTabWith8Spaces (line);
				// The match is against the file line number, while exception_line stores the panel
				// row, which is one higher when the leading marker is present.
				if (line_counter == line_number)
				{
					_lineLabels.setLabel (
						_numLinesShown,
						Integer.toString (line_counter) + ": " + newLine, highlight);
					_linesPanel.add (_lineLabels.getLabel (_numLinesShown));
					exception_line = _numLinesShown;
				}
				else
				{
					_lineLabels.setLabel (
						_numLinesShown,
						Integer.toString (line_counter) + ": " + newLine, false);
					_linesPanel.add (_lineLabels.getLabel (_numLinesShown));
				}
				_numLinesShown++;
			}
			_lineLabels.setExceptionLineIndex (exception_line);

		} catch (IOException e) {
			new ErrorMsgDialog (this, e);
		} finally {
			verbose ("closing reader");
			Util.close (reader);
		}

		// nlines is assigned here because the earlier catch returns.
		if (_last < nlines) {
			_lineLabels.setLabel (
				_numLinesShown,
				". . . . . . . . . . . . . . . . . . . . . . . . . . .   (more)", false);
			_linesPanel.add (_lineLabels.getLabel (_numLinesShown));
			_numLinesShown++;
		}

		if (isVisible()) {
			verbose ("setAbsoluteSourceFile --> source win is visible");
			validate ();
			_scrollPane.revalidate ();
			if (focus) requestFocus ();
			showExceptionLine ();
		} else {
			verbose ("setAbsoluteSourceFile --> source win is NOT visible");
		}
		setCurrentPath(file);
		// Removing first keeps repeated showFile calls from stacking listeners, which would open
		// the popup once for each copy.
		removePopupListener();
		_contentPanel.addMouseListener(_popupListener);
	}

	private void setCurrentPath(File file)
	{
		try {
			_currentPath = file.getCanonicalPath();
		} catch (IOException e) {
			_currentPath = file.getAbsolutePath();
		}
	}

	private String getAbsolutePath()
	{
		return _currentPath;
	}

	private void removePopupListener()
	{
		_contentPanel.removeMouseListener(_popupListener);
	}
	
	/**
	 * Lookup order: the SourceFinder on subPath when one is given, then find on the plain path. If
	 * nothing is found, the status bar shows the relative path and the message offers browsing.
	 * Throws IllegalArgumentException when no SourceFinder is set.
	 */
	private void showRelativeFile (File f, int line_number, String subPath, boolean focus)
	{
		String fullPath = null;
		String path = f.getPath();

		checkSourceFinder();
		
		if (subPath != null)
			fullPath = _sourceFinder.find(subPath);
		if (fullPath == null)
			fullPath = find(path);

		if (fullPath == null)
		{
			setFirstStatus(path);
			showMessage ("File not found.\n" + "Please browse to \"" + path + "\".", true);
		}
		else showFile(new File(fullPath), line_number, focus);
	}
	
	/**
	 * The SourceFinder is asked first, then the roots recorded by earlier browsing; returns null
	 * if both fail.
	 */
	public String find(String path)
	{
		String fullPath = _sourceFinder.find(path);
		if (fullPath == null)
			fullPath = findInRoots(path);
		return fullPath;
	}
	
	//----------------------------------------------------------------------
    public void setSourceFile (String path)
    {
		// -2 means no line, no row highlight and no Highlightable, which also clears any stored
		// one.
		setSourceFile (path, -2, false);
	}
    public void setSourceFile (String path, int line_number, boolean highlight)
    {
    	setSourceFile (path, line_number, highlight, null);
    }
    
    
	public void setSourceFile (String path, int line_number, boolean highlight, Highlightable highlightable)
    {
    	_highlightable = highlightable;
    	setSourceFile(path, line_number, (String) null, highlight, true);
    }

	public void setSourceFile (String path, int line_number, Highlightable highlightable)
    {
    	setSourceFile(path, line_number, highlightable, true);
    }

	/**
	 * Unlike the overload above, this always highlights the matching row, and focus decides
	 * whether the window requests focus.
	 */
	public void setSourceFile (String path, int line_number, Highlightable highlightable, boolean focus)
    {
    	_highlightable = highlightable;
    	_line_number = line_number;
		setSourceFile (path, line_number, (String) null, true, focus);
    }
    
    

	/**
	 * Moves the highlight from the previously highlighted component to the new one, then shows the
	 * file. Relative paths record _path and _subPath so the browse listener can check and resolve
	 * the chosen file.
	 */
	private void setSourceFile (String path, int line_number, String subPath,
									boolean highlight, boolean focus)
	{
       	if (path == null) {
			Util.NYI ("setSourceFile: null path");
			return;
		}

		if( _highlighted != null ) _highlighted.dehighlightComponent();
		if( _highlightable != null )
		{
			_highlightable.highlightComponent();
			_highlighted = _highlightable;
		}

		final File file = new File(path);

		_line_number = line_number;
		if (file.isAbsolute()) {
			showFile (file, line_number, highlight, focus);
		} else {
			_path = path;

			//could be null!!
			_subPath = subPath;

			showRelativeFile (file, line_number, subPath, focus);
		}
	}

	/**
	 * Check if the SourceFinder has been set
	 * @throws IllegalArgumentException if hasn't been set at this moment 
	 */	 
	private void checkSourceFinder()
	{
		if (_sourceFinder == null)
			throw new IllegalArgumentException("_sourceFinder has to be set by constructor or setSourceFinder");
	}


	//----------------------------------------------------------------------
	// PopupMenu
	//----------------------------------------------------------------------
	
	private void handlePopup(MouseEvent e)
	{
		// Platforms differ in whether press or release is the popup trigger, so all three mouse
		// listeners funnel here and only the trigger event opens the menu.
		if(e.isPopupTrigger())
		{
			int x = e.getX();
			int y = e.getY();

			_popup.show(_contentPanel, x, y);
		}
	}	
	
	

	//----------------------------------------------------------------------
	// POPUP MENU
	//----------------------------------------------------------------------

	private static class EditSourceMI extends GMenuItem
	{
		private final SourceWin sourceWin;

		EditSourceMI(SourceWin sourceWin)
		{
			super(JtestGUIRB.getString("JtestCommon.Edit"), sourceWin);
			this.sourceWin = sourceWin;
			setMnemonic('e');
		}

		/**
		 * Opens the last shown file, as a canonical path, in the editor, at the current line
		 * unless that is -2; getAbsolutePath is still null if no file has been shown.
		 */
		protected void action()
		{
			int lineNumber = sourceWin.getLineNumber();
			if (lineNumber == -2)
				Editor.showEditor(sourceWin, sourceWin.getAbsolutePath());
			else
				Editor.showEditor(sourceWin, sourceWin.getAbsolutePath(), lineNumber);
		}
	}


	private static class SourceWinPopupMenu extends GPopupMenu
	{
		private final SourceWin sourceWin;

		SourceWinPopupMenu(SourceWin sourceWin)
		{
			super(JtestGUIRB.getString("JtestCommon.Options"));
			this.sourceWin = sourceWin;

			add (new EditSourceMI(sourceWin));
		}
	}


	private static class OptionsMenu extends GMenu
	{
		private final SourceWin sourceWin;

		/**
		 * The menu bar's Options menu holds the same edit item plus an item for configuring the
		 * editor.
		 */
		OptionsMenu(SourceWin sourceWin)
		{
			super(JtestGUIRB.getString("JtestCommon.Options"));
			this.sourceWin = sourceWin;

			setMnemonic('o');
			
			add (new EditSourceMI(sourceWin));

			add (new EditorMI (sourceWin,
			JtestGUIRB.getString("SourceWin.ConfigureEditor"), 'g'));
		}
	}


	private static class PopupListener extends MouseAdapter
	{
		private final SourceWin sourceWin;

		private PopupListener(SourceWin sourceWin) 
		{
			this.sourceWin = sourceWin;
		}

		public void	 mousePressed(MouseEvent e)
		{
			// A second press of a double-click does not open the popup again.
			if(e.getClickCount() < 2)
				sourceWin.handlePopup(e);
		}


		public void	 mouseReleased(MouseEvent e)
		{
			sourceWin.handlePopup(e);
		}


		public void	 mouseClicked(MouseEvent e)
		{
			sourceWin.handlePopup(e);
		}
	}

	//----------------------------------------------------------------------
	// Line labels
	//----------------------------------------------------------------------

	private static class LineLabelsVec extends Vector
	{
		/**
		 * Row index of the focus line; until setExceptionLineIndex is first called it is 0.
		 */
		private int exceptionLineIndex;
		private final SourceWin sourceWin;

		/**
		 * Preallocates _maxLines + 5 labels: showFile uses at most _maxLines + 1 file rows plus
		 * two "(more)" rows. Asking for an index past the pool makes Vector.elementAt throw
		 * ArrayIndexOutOfBoundsException.
		 */
		LineLabelsVec(SourceWin sourceWin)
		{
			this.sourceWin = sourceWin;
	
			for (int i = 0; i < sourceWin._maxLines + 5; i++)
			{
				JLabel l = new JLabel();
				l.setForeground(Color.black);
				l.setBackground(Color.white);
				l.setIconTextGap(0);
				addElement(l);
			}
		}

		/**
		 * Opacity, background and border are set on every call because labels are reused and may
		 * still carry an earlier row's highlight.
		 */
		public void setLabel(int i, String text, boolean highlight)
		{
			JLabel ll = getLabel(i);
			ll.setText(text);
			if (highlight) {
				ll.setOpaque (true);
				ll.setBackground (Color.yellow);
				ll.setBorder (BorderFactory.createLineBorder (Color.black));
			} else {
				ll.setOpaque (true);
				ll.setBackground (Color.white);
				ll.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0 ));
			}
		}


		public void setExceptionLineIndex(int index)
		{
			exceptionLineIndex = index;
		}


		public JLabel getLabel(int i)   
		{
			return (JLabel) super.elementAt(i);
		}


		public JLabel getExceptionLineLabel()
		{
			return getLabel(exceptionLineIndex);
		}
	}

	//----------------------------------------------------------------------
	// Browse button listener
	//----------------------------------------------------------------------
  
	private class BrowseButtonListener implements ActionListener
	{
		public void actionPerformed (ActionEvent e)
		{
			// Any result other than 0, such as a cancel, leaves the window unchanged.
			if (showBrowseDialog() != 0) return;

			File selected_file = _fileChooser.getSelectedFile();
			if (_options != null)
			{
				String current_dir = _fileChooser.getCurrentDirectory().getAbsolutePath();			
				verbose("current_dir = " + current_dir);

				String parent = selected_file.getParent();
				_options.setOption(START_DIR_KEY, parent);
			}

			if (selected_file == null) return;
			final String selected_path = selected_file.getAbsolutePath();

			// The chosen file must end with the requested relative path; otherwise an error is
			// shown and browsing is offered again.
			if (! selected_path.endsWith (_path)) {
				verbose ("selected_path doesn't ends with _path");
				showMessage
					("Incorrect file is selected:\n" + selected_path, true);
				return;
			}
			String root = null;
			if (_subPath != null && selected_path.endsWith (_subPath)) {
				verbose ("selected_path.endsWith");
				root = selected_path.substring
						(0, selected_path.length() - _subPath.length() - 1);
			} else {
				verbose ("else");
				root = selected_path.substring
						(0, selected_path.length() - _path.length() - 1);
			}
			if (_maxLines ==  SHOW_ALL)
			{
				// The label pool is rebuilt to the chosen file's line count before display, so all
				// its lines fit.
				initLineLabels(selected_path);
			}
			// Records the chosen file's root so that later relative paths under it resolve without
			// browsing.
			addRoot (_path, selected_path);
			// The path is now absolute, so setSourceFile shows it directly, keeping the stored
			// line number and Highlightable.
			setSourceFile (selected_path, _line_number, true, _highlightable);
		}
	}
}
