/*
 * Frame whose protected constructor passes a null first argument, the 16x16 image from getIcon and
 * the given options to JFrameWithIcon.
 */
package com.ellelia.dbc.monitor.gui;

import COM.ellelia.util.JFrameWithIcon;
import COM.ellelia.util.Options;
import COM.ellelia.util.Util;

import java.awt.Image;

public class ZalmeNixFrame extends JFrameWithIcon {

    protected ZalmeNixFrame( Options opts) {
        super( null, getIcon(), opts);
    }

    static Image getIcon() {
        return Util.getGUIimage( "zalmenix/16x16.gif");
    }

}
