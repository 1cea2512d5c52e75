/*
 * Editable text area for source code, starting at 16 rows by 50 columns with 4-space tabs and a
 * small margin. Input is disabled while setCompiling(true) is in effect.
 */
package COM.ellelia.util;

import java.awt.Insets;

import javax.swing.JTextArea;

public class CodeEditor extends JTextArea
implements EditorIF
{
    public CodeEditor()
    {
        this( null );
    }


    //********************
    public CodeEditor( String text )
    {
        this( text, true );
    }


    //********************
    private CodeEditor( String text, boolean editable )
    {
        super( 16, 50 );

        setEditable( editable );

        setMargin( new Insets(5,5,5,5) );

        setTabSize( 4 );

        if (text != null)
            setText( text );
    }


    //**********************************
    public String getCode()
    {
        // Return an empty String if there is only whitespace
        String text = getText();
        // For example, text made only of spaces and newlines returns "", while any other text is
        // returned untrimmed.
        if (text.trim().length()==0)
            text = "";

        return text;
    }


    //********************
    private void setCode( String text )
    {
        // Null becomes an empty text.
        if (text==null)
            text = "";

        setText( text );
    }


    //********************
    public void clear()
    {
        setCode( "" );
    }


    //***************************************
    public void setCompiling( boolean compiling )
    {
        setEnabled( !compiling );
    }

};
