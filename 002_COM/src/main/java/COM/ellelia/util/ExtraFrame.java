/*
 * Builds a frame with one push button, gives that button a help text through ContextHelp, then
 * sizes and shows the frame right away.
 */
package COM.ellelia.util;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;

class ExtraFrame extends Frame {
    ExtraFrame(TestFrame tf) {
        super();
        setLayout(new FlowLayout());
        Button b = new Button0(this);
        add(b);
        tf.getHelp();
        ContextHelp.addComponentHelp(b, new String[] { "abc" });
        pack();
        setVisible(true);
    }

    private static class Button0 extends Button {
        private final ExtraFrame extraFrame;

        Button0(ExtraFrame _extraframe) {
            super("Push");
            extraFrame = _extraframe;
        }

        @Override
        protected void finalize() throws Throwable {
            System.out.println("ExtraFrame.Button0.finalize");
            super.finalize();
        }

    }
}
