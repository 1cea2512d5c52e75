/*
 * Frame that can block user input during work by showing a transparent glass pane over its
 * content. setBusy(true) shows the pane, gives it focus and sets a wait cursor, and setBusy(false)
 * undoes these steps in reverse order.
 */
package COM.ellelia.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class BusyJFrame extends JFrame
{
    private JPanel _glass;
    boolean _busy;


    //********************
    public BusyJFrame()
    {
        initGlassPane();
    }


    //********************
    BusyJFrame( String title )
    {
        super( title );
        initGlassPane();
    }


    //*****************
    // Transparent glass pane that swallows key presses while busy
    private void initGlassPane()
    {
        _glass = new JPanel()
        {
            public boolean isManagingFocus()
            {
                return true;
            }
        };
        // An empty mouse listener is enough to make the pane receive mouse events, so clicks do
        // not reach the components underneath.
        _glass.addMouseListener( new MouseAdapter(){} );
        _glass.addKeyListener( new KeyAdapter()
        {
            public void keyPressed( KeyEvent e )
            {
                if (_busy)
                    e.consume();
            }
        });
        _glass.setOpaque( false );
        setGlassPane( _glass );
    }


    //******************************
    public void setBusy( boolean b )
    {
        _busy = b;

        if (b)
        {
            setCursor( PSCursor.WAIT_CURSOR );

            _glass.setVisible( true );
            // The pane is made visible first because a hidden component cannot take focus; with
            // focus here, key presses go to the consuming listener.
            _glass.requestFocus();
            _glass.setCursor( PSCursor.WAIT_CURSOR );
        }
        else
        {
            _glass.setCursor( PSCursor.DEFAULT_CURSOR );
            _glass.setVisible( false );
            setCursor( PSCursor.DEFAULT_CURSOR );
        }
    }

};
