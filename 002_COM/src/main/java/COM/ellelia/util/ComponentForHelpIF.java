package COM.ellelia.util;

import java.awt.Component;
import java.awt.Point;

/**
 * This interface provides functions required of objects that may be targets of
 * additional context help windows.
 */
public interface ComponentForHelpIF {
   public Component getComponent();

   /**
    * Indicates the desired location for a context help window.
    */
   public Point desiredLocation();

   /**
    * Alternate indication of the desired location for a context help window,
    * used when desiredLocation() does not work.
    */
   public Point desiredLocationAbove();

   public void highlightComponent();

   public void dehighlightComponent();
};
