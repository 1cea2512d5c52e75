/*
 * Shows one shared frame that asks the user how to answer a stubbed call reported over a
 * connection: with a typed return or throw expression, or by running the original method.
 * createInstance must run before post, because post dereferences the shared instance directly.
 * post hands the connection, call arguments and class parameters to process, which stores them,
 * shows the call in a tree, resets the table pane and makes the window visible. Each tabbed pane's
 * Select action hides the window and sends a JBStubCallReturn over the stored connection. Code 2
 * follows an expression that compiled without error; code 1 means use the original method.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.Signature;
import COM.ellelia.util.Colors;
import COM.ellelia.util.Connection;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.JBStubCallArgs;
import COM.ellelia.util.JBStubCallReturn;
import COM.ellelia.util.JFrameWithIcon;
import COM.ellelia.util.JtestOptions;
import COM.ellelia.util.PSJLabel;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.GTreeScrollPane;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

class VMStubCallUI extends JFrameWithIcon
{
  /**
   * Null until createInstance runs; every static entry point works through it.
   */
  private static VMStubCallUI _instance; // single shared instance

  /**
   * @clientCardinality 1
   * @supplierCardinality 1
   */
  private GTreeScrollPane treePane;
  /**
   * @clientCardinality 1
   * @supplierCardinality 1
   */
  private TableStubPane tableStubPane;
  /**
   * @clientCardinality 1
   * @supplierCardinality 1
   */
  private OriginalStubPane originalStubPane;
  private Connection connection;
  private ClassParmsN _cpN;
  private JBStubCallArgs stubArgs;

  /**
   * Requires a prior createInstance, otherwise _instance is null and this throws. Each call
   * replaces the state left by the previous call.
   */
  static void post (Connection connection, JBStubCallArgs stubArgs, ClassParmsN cpN)
  {
    verbose ("post: ");
    _instance.process (connection, stubArgs, cpN);
  }

  static void createInstance (JFrame parent)
  {
    // Releases the previous frame's window before the reference is replaced, so at most one of
    // these frames stays referenced here.
    if (_instance != null) _instance.dispose ();
    _instance = new VMStubCallUI (parent);
  }

  VMStubCallUI (Frame parent)
  {
    super ("Select the stub mode for this call:", JtestOptions.instance ());
    setBackground (Colors.standard);
    initLayout ();
    pack ();
  }

  private void initLayout ()
  {
    treePane = new GTreeScrollPane ();
    tableStubPane = new TableStubPane (this);
    originalStubPane = new OriginalStubPane (this);
    JTabbedPane tabbedPane = new JTabbedPane ();
    tabbedPane.addTab ("Table", tableStubPane);
    tabbedPane.addTab ("Original", originalStubPane);

    // setup tree pane and tabbed pane
    Container c = getContentPane ();
    c.setLayout (new GridBagLayout ());
    GridBagConstraints gbc = new GridBagConstraints ();
    gbc.gridx = 0;
    // RELATIVE rows with REMAINDER width stack each added component in its own full-width row.
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    c.add (treePane, gbc);
    // The tree takes all extra vertical space while the tabbed pane keeps its preferred height.
    gbc.weighty = 0.0;
    c.add (tabbedPane, gbc);
  }

  private void process (Connection connection,
                        JBStubCallArgs stubArgs,
                        ClassParmsN cpN)
  {
    this.connection = connection;
    this.stubArgs = stubArgs;
    // The panes read these fields later, so they must be set before the window is shown.
    _cpN = cpN;

    treePane.setTreeObject (new JBStubCallArgsN (stubArgs, cpN), true);

    // setup tableStub panel
    tableStubPane.reset ();

    setVisible (true);
  }

  /**
   * Only valid after process has stored stubArgs.
   */
  private String returnSignature ()
  {
    return stubArgs.getReturnSignature ();
  }

  /**
   * Table stub initial panel
   */
  static class TableStubPane extends JPanel implements ActionListener
  {
    private PSJLabel label1;
    private PSJLabel label2;
    private PSJLabel label3;
    private JTextField outcomeField;
    private JButton selectButton;
    private final VMStubCallUI _owner;

    TableStubPane (VMStubCallUI owner)
    {
      _owner = owner;
      outcomeField = new JTextField ();
      outcomeField.addActionListener (this);
      label1 = new PSJLabel ("Enter the outcome for the above stub call as either:");
      label2 = new PSJLabel ("     1) A expression for the return value  (i.e. 32 or \"ABC\")");
      label3 = new PSJLabel ("     2) A throw statement  (i.e. throw new RuntimeException ())");
      selectButton = new JButton ("Select");
      selectButton.addActionListener (this);

      setLayout (new GridBagLayout ());
      GridBagConstraints gbc = new GridBagConstraints ();
      gbc.gridx = 0;
      gbc.gridy = GridBagConstraints.RELATIVE;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.weightx = 1.0;
      gbc.weighty = 0.0;
      add (label1, gbc);
      add (label2, gbc);
      add (label3, gbc);
      add (outcomeField, gbc);
      gbc.anchor = GridBagConstraints.SOUTH;
      add (selectButton, gbc);
    }

    /**
     * Called on each new call so the prompt names the current return type and no stale outcome
     * text remains.
     */
    void reset ()
    {
      String returnType = Signature.javaType (returnSignatureOf (_owner));
      label2.setText ("     1) A \"" + returnType + "\" expression for the return value  (i.e. 32 or \"ABC\")");
      outcomeField.setText ("");
    }

    /**
     * Pressing Enter in the field and clicking Select both arrive here.
     */
    public void actionPerformed (ActionEvent e)
    {
      String expr = outcomeField.getText ();
      String returnType = returnSignatureOf (_owner);
      // Try and compile the expression
      String errMsg = new CompilableExpr (expr, returnType, parmsOf (_owner)).compile ();
      if (errMsg != null)
      {
        //
        // ErrorMsg dialog
        //
        new ErrorMsgDialog (_owner, errMsg);
        // The window stays open so the user can correct the expression.
        return;
      }
      // Only the code is sent, not the expression text. Hiding rather than disposing keeps the
      // frame reusable for the next post.
      _owner.setVisible (false);
      _owner.connection.sendObject (new JBStubCallReturn (2));
    }
  }

  /**
   * Use original method pane.
   */
  static class OriginalStubPane extends JPanel implements ActionListener
  {
    private PSJLabel _label;
    private JButton selectButton;

    private final VMStubCallUI _owner;

    OriginalStubPane (VMStubCallUI owner)
    {
      _owner = owner;
      _label = new PSJLabel ("Press \"Select\" to use the original method to execute the call.");
      selectButton = new JButton ("Select");
      selectButton.addActionListener (this);

      // Layout this panel
      setLayout (new GridBagLayout ());
      GridBagConstraints gbc = new GridBagConstraints ();
      gbc.gridx = 0;
      gbc.gridy = GridBagConstraints.RELATIVE;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.anchor = GridBagConstraints.WEST;
      add (_label, gbc);

      gbc.anchor = GridBagConstraints.SOUTH;
      add (selectButton, gbc);

    }

    /**
     * No input to check, so the choice is sent at once.
     */
    public void actionPerformed (ActionEvent e)
    {
      _owner.setVisible (false);
      _owner.connection.sendObject (new JBStubCallReturn (1));
    }
  }

  /**
   * Reads the owner's current call state, so it depends on process having run.
   */
  static String returnSignatureOf (VMStubCallUI object)
  {
    return object.returnSignature ();
  }

  static ClassParmsN parmsOf (VMStubCallUI object)
  {
    return object._cpN;
  }

  /**
   * Messages are tagged "StubTableUI" rather than with this class's name.
   */
  private static void verbose (String msg)
  {
    Util.verbose ("StubTableUI", msg);
  }
}
