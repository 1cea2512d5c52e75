package COM.ellelia.jtest.a.s;

import java.awt.peer.FontPeer;

/**
 * Simulator for the class FontPeer.
 * The font peer contains the platform dependent portion of the font class.
 */
public class SFontPeer implements FontPeer {
    String _name;
    int _style;

    /**
     * Create a simulator FontPeer.
     */
    SFontPeer(String name, int style) {
        _name = name;
        _style = style;
    }
}
