package COM.ellelia.util;

/**
 * What a run of the test engine hands back to the VM that started it (COM.ellelia.jtestgui.VM.run);
 * the results themselves are read from the JB file the engine writes.
 */
public class MsgRunResults {
}
