/*
 * A test AWT frame that shows itself on construction with a context-help button and three coloured
 * buttons, each registered with ContextHelp, as is the frame itself. GC asks the JVM to collect
 * garbage, Create opens an ExtraFrame owned by this frame, and Delete hides and disposes the frame
 * that Create opened last. The frame is sized to a fixed 200 by 300.
 */
package COM.ellelia.util;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestFrame extends Frame {
    private Frame extraFrame;

    private static Color redColor = new Color( 130,   0,   0),
                         greenColor = new Color(   0, 130,   0),
                         blueColor  = new Color(   0,   0, 150);
    private ContextHelp _help;

    TestFrame(){

       super();

       setLayout( new FlowLayout());
       setBackground( new Color( 130, 130, 130));


       add(  ContextHelp.getFirstButton( this));


       // Set up context helper for Frame itself
       ContextHelp.addComponentHelp( this,
            new String[]{     "Frame help",
                            "[abc - ===]",
                            "",
                            "-----" });



       Button gc = new Button( "GC");
       // Labels come from JtestGUIRB lookups by key.
       Button create = new Button( JtestGUIRB
                           .getString( "JtestCommon.Create"));
       Button delete = new Button( JtestGUIRB
                           .getString( "JtestCommon.Delete"));


       gc.addActionListener( new ActionListener() {
             public void actionPerformed( ActionEvent e) {

                System.gc();
             }
       });



       create.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e) {
                   showExtraFrame();
                }
       });



       delete.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e) {
                   hideExtraFrame();
                }
       });




       ContextHelp.addComponentHelp( gc,     "Button1 help");
       ContextHelp.addComponentHelp( create, new String[]{"Button2 help", "..."});
       ContextHelp.addComponentHelp( delete, "Button3 help");



       gc.setBackground( redColor);
       create.setBackground( greenColor);
       delete.setBackground( blueColor);

       add( gc);
       add( create);
       add( delete);





       // pack sizes the window from getPreferredSize, so it becomes 200 by 300 pixels whatever the
       // buttons need.
       pack();
       setVisible( true);

    }



    /**
     * Each call replaces the field with a new ExtraFrame; hideExtraFrame acts only on the latest
     * one.
     */
    private void showExtraFrame() {

        extraFrame = new ExtraFrame( this);

    }


    /**
     * Needs a prior Create: with no frame open extraFrame is null and this throws
     * NullPointerException, and since the field is nulled afterwards a second Delete throws as
     * well.
     */
    private void hideExtraFrame() {

       extraFrame.setVisible( false);
       extraFrame.dispose();
       extraFrame = null;
    }

    public Dimension getPreferredSize() {

           return new Dimension( 200, 300);
    }


    ContextHelp getHelp(){

       return _help;
    }

}
