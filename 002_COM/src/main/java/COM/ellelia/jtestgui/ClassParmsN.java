package COM.ellelia.jtestgui;

public class ClassParmsN extends ParmsN {
  ClassParmsN(AgentParmsN agent, String className, String mode, int ctpVersion, String cp) { super(agent); }
  ClassParmsN(String className, String mode, int ctpVersion, String cp) { super(null); }
  public ParmsN getParentParmsN() { return null; }
  String getDisplayName() { return null; }
}
