/*
 * Represents a boolean option as a tree leaf, storing a three-way code in _state3: 1 true, 0
 * false, -1 inherit. Reads go through getState3, which reports 0 for a disabled node, and
 * getState, which resolves -1 by asking getParentFlagP for its effective value. Every write goes
 * through setState3, which redraws the node and lets a parent branch that shows counts recount.
 * Popup items, single clicks and in-place text edits are the three ways the user changes the code;
 * the first two also mark the node dirty and call checkMe.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.HtmlStrings;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;

import java.awt.Frame;
import java.io.PrintWriter;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

/** Boolean preference node; state -1 inherits the value of the parent flag.
 */
public class TreeObjectFlagP
   extends TreeObjectLeaf
   implements Serializable
{
   public void setDefaultState()
   {
      // Inherit is chosen only when a parent flag exists; otherwise defaultState gives an explicit
      // value. Writing _state3 directly here skips the redraw and recount that setState3 performs.
      if (getParentFlagP() != null) {
         _state3 = -1;
      }
      else {
         setState(defaultState());
      }
   }
   
   public TreeObjectFlagP(final String name)
   {
      _name = name;
   }
   
   public TreeObjectFlagP(final String name, final boolean state)
   {
      _name = name;
      setState(state);
   }
   
   public boolean getState()
   {
      final int state3 = getState3();
      // Resolves -1 by asking the parent flag, which may itself inherit. The code paths here
      // choose -1 only when getParentFlagP is non-null.
      if (state3 == -1) {
         return getParentFlagP().getState();
      }
      return state3 == 1;
   }
   
   public int getState3()
   {
      if (!isEnabled()) {
         return 0;
      }
      return _state3;
   }
   
   public void setState(final boolean state)
   {
      setState3(state ? 1 : 0);
   }

   protected void setState3(final int state3)
   {
      // This is the one path that both stores the code and notifies. nodeChanged triggers the
      // redraw, then the parent recounts when it shows multiplicity.
      _state3 = state3;
      nodeChanged();
      final TreeObjectBranch parent = getParent();
      if (parent != null && parent.showMultiplicity()) {
         parent.recalculateMultiplicity();
      }
   }
   
   protected boolean defaultState()
   {
      return false;
   }
   
   public String toString()
   {
      if (!showLabelsInTree()) {
         return _name;
      }
      String s = _name + ": ";
      switch (getState3()) {
         case -1 : s += "inherit"; break;
         case  0 : s += falseLabel(); break;
         case  1 : s += trueLabel(); break;
         default : Util.assertFailed(Integer.toString(getState3())); s = "????";
      }
      return s;
   }
   
   protected String trueLabel()
   {
      return "true";
   }
   
   protected String falseLabel()
   {
      return "false";
   }
   
   protected boolean showLabelsInTree()
   {
      return true;
   }
   
   /**
    * Reports 0 instead of the 1 that TreeObjectLeaf returns.
    */
   public int getMultiplicity()
   {
      return 0;
   }
   
   protected Icon getIcon()  
   {  
     // Passes the raw _state3 rather than getState3, so the inherit marker follows the stored code
     // even when the node is disabled.
     return sgetIcon(getState(), _state3, getErrorFlag());
   }

   /**
    * Builds an icon resource name from three parts. An inherited effective true with errorFlag 2
    * gives TreeObjectFlagPONI_R. An explicit false with any other errorFlag gives
    * TreeObjectFlagPOFF.
    */
   public static Icon sgetIcon(final boolean state, final int state3, final int errorFlag)
   {
      String res = state ? "TreeObjectFlagPON" : "TreeObjectFlagPOFF";
      if (state3 == -1) {
         res += 'I';
      }
      if (errorFlag == 2) {
         res += "_R";
      }
      return Util.getIcon(res);
   }


   protected boolean valueForPathChanged(final Object obj)
   {
      // Parses the edited label by suffix, matching the text toString produces. "name: true" ends
      // with trueLabel and sets 1. A trailing inherit sets -1 only when a parent flag exists.
      // Anything else, including unknown text, sets 0.
      final String s = ((String) obj).trim();

      if (s.endsWith(trueLabel())) {
         setState3(1);
      }
      else if (getParentFlagP() != null && s.endsWith("inherit")) {
         setState3(-1);
      }
      else {
         setState3(0);
      }
      return false;
   }
   
   private static class SetToTrueMI
     extends GMenuItem
   {
     private final TreeObjectFlagP flag;

     SetToTrueMI(final TreeObjectFlagP f, final Frame frame)
     {
       super(JtestGUIRB.getString("TreeObjectFlagP.Set_to") + " \"" + f.trueLabel() + "\"", frame);
       flag = f;
     }

     protected void action()
     {
       // Each menu item sets its code, marks the flag dirty and runs checkMe, in the same order as
       // singleClick.
       flag.setState3(1);
       flag.setDirty();
       flag.checkMe();
     }
   }
   
   private static class SetToFalseMI
     extends GMenuItem
   {
     private final TreeObjectFlagP flag;

     SetToFalseMI(final TreeObjectFlagP f, final Frame frame)
     {
       super(JtestGUIRB.getString("TreeObjectFlagP.Set_to") + " \"" + f.falseLabel() + "\"", frame);
       flag = f;
     }

     protected void action()
     {
       flag.setState3(0);
       flag.setDirty();
       flag.checkMe();
     }
   }
   
   private static class SetToDefaultMI
     extends GMenuItem
   {
     private final TreeObjectFlagP flag;

     SetToDefaultMI(final TreeObjectFlagP f, final Frame frame)
     {
       super(JtestGUIRB.getString("TreeObjectFlagP.Set_to") + " \"inherit\"", frame);
       flag = f;
     }

     protected void action()
     {
       flag.setState3(-1);
       flag.setDirty();
       flag.checkMe();
     }
   }
   
   public JPopupMenu getPopupMenu()
   {
      // Offers only the states the flag is not already in, and offers inherit only when a parent
      // flag exists. If getParentFlagP throws, the base menu is returned without flag items.
      final JPopupMenu pm = super.getPopupMenu();
      final Frame frame = getParentFrame();
      TreeObjectFlagP parent;
     try {
        parent = getParentFlagP();
     } catch (Exception e) {
       Util.NYI(e.toString());
       return pm;
     }

      switch (getState3()) {
         case -1 :
            pm.add(new SetToTrueMI(this, frame));
            pm.add(new SetToFalseMI(this, frame));
            break;
         case 0  :
            pm.add(new SetToTrueMI(this, frame));
            if (parent != null) {
               pm.add(new SetToDefaultMI(this, frame));
            }
            break;
         case 1  :
            pm.add(new SetToFalseMI(this, frame));
            if (parent != null) {
               pm.add(new SetToDefaultMI(this, frame));
            }
            break;
         default :
            Util.NYI("invalid state");
      }
      return pm;
   }
   
   protected void singleClick()
   {
      // Toggles the effective value, so clicking an inheriting flag replaces -1 with the explicit
      // opposite of the inherited value.
      setState(!getState());
      setDirty();
      checkMe();
   }

   public final String getLabel()
   {
      return _name;
   }

   public final void setLabel(final String label)
   {
      _name = label;
   }

   private void verbose(final String msg) {
      Util.verbose("TreeObjectFlagP", msg);
   }

   /**
    * Returns null in this class, so a flag here never inherits. Inheriting needs an override that
    * supplies the parent flag.
    */
   public TreeObjectFlagP getParentFlagP() {
      return null;
   }

   public void print(final PrintWriter out, int tab, final boolean html)
   {
      // Writes one line such as "{x} name" for enabled true and "{ } name" for enabled false. A
      // disabled flag gets three spaces in place of the braces, so names stay aligned, followed by
      // ": disabled".
      if (notVisibleForPrinting()) {
        return;
      }
      printTab(out, tab, html);

      final boolean enabl = isEnabled();
      final boolean state = getState();

      if (enabl) {
          out.print('{');
          out.print(state ? 'x' : ' ');
          out.print('}');
      }
      else {
          out.print("   ");
      }

      out.print(' ');
      out.print(getNodeString(html));

      if (!enabl) {
          out.print(": disabled");
      }
      HtmlStrings.printHtmlBr(out, html);
   }

   private String _name;
   private int _state3;

   public static final long serialVersionUID = -8230343788024925488L;
}
