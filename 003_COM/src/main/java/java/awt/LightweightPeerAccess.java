/*
 * Gives outside code a public factory for LightweightPeer instances tied to a component.
 */
package java.awt;

public class LightweightPeerAccess extends LightweightPeer {

  LightweightPeerAccess() {
    super(null);
  }

  public static LightweightPeer make(Component component) {
    return new LightweightPeer(component);
  }
}
