/*
 * Opens files for viewing or editing and keeps the external editor command and its parameters.
 * showEditor sends HTML files to a browser viewer, Java files to the current IDE when there is
 * one, and other files to a ShowEditor runnable on its own thread. The command and parameters are
 * loaded lazily from the Options store on the first getInputs call. They fall back to platform
 * defaults set in the static block, and are written back only by persistInputs.
 */
package COM.ellelia.util;

import COM.ellelia.in.IDE;

import java.awt.Frame;

public class Editor {

    public static void setOptions(Options newOptions) {
        _options = newOptions;
    }
    
    /**
     * Until setOptions is called with a non-null value, every read and write goes to
     * Options.getDefault().
     */
    static Options getOptions() {
        if (_options == null) {
            return Options.getDefault();
        } else {
            return _options;
        }
    }
    
    public static EditorInputs getInputs() {
        // Loaded once and cached; later calls return the same object until setInputs replaces it.
        if (inputs == null) {
            inputs = loadInputs();
        }

        return inputs;
    }

    public static EditorInputs getDefaultInputs() {
        return defaultInputs;
    }

    public static void setInputs(EditorInputs newInputs) {
        inputs = newInputs;
    }

    // variant without line number
    public static void showEditor(Frame parent, String absoluteFileName) {
        
        // If this is an HTML file, use either the Browser or Internal viewer
        if (absoluteFileName.endsWith(".htm") ||
            absoluteFileName.endsWith(".html")) {
            if(null == new WebBrowser(parent, absoluteFileName)) {
                // if couldn't start Browser Viewer, start Internal Viewer
                new HtmlViewer (absoluteFileName);
            }
            return;
        }

        IDE ide = CurrentIDE.get();
        // The HTML test above is case-sensitive while this Java test ignores case, so "A.JAVA"
        // reaches the IDE but "A.HTML" does not reach the browser.
        if (ide != null && UString.endsWithIgnoreCase(absoluteFileName, ".java")) {
            ide.editFile(absoluteFileName, 1);
            return;
        }

        // Display an editor window for a text file (non-HTML)
        ShowEditor showEditorRunnable = new ShowEditor(parent, absoluteFileName);
        // Running ShowEditor on its own thread lets this method return without waiting for it.
        Thread t = new Thread(showEditorRunnable, "ShowEditorThread");
        t.start();
    }

    /**
     * @param parent the parent frame
     * @param absoluteFileName name of the file to be viewed or edited
     * @param lineNumber the line number to be highlighted
     */
    public static void showEditor(Frame parent, String absoluteFileName,
                                  int lineNumber) {
        IDE ide = CurrentIDE.get();
        // Unlike the two-argument variant, no HTML check is made here, so an HTML file goes to
        // ShowEditor.
        if (ide != null && UString.endsWithIgnoreCase(absoluteFileName, ".java")) {
            ide.editFile(absoluteFileName, lineNumber);
            return;
        }
        
        ShowEditor showEditorRunnable = new ShowEditor(parent, absoluteFileName,
                                                       lineNumber);

        Thread t = new Thread(showEditorRunnable, "ShowEditorThread");

        t.start();
    }

    //----------------------------------------------------------------------------
    private static EditorInputs loadInputs() {
        Options options = getOptions();
        verbose("getPersistedInputs: options = " + options.getClass().getName());
        String command = options.getOption(COMMAND_KEY);
        String params  = options.getOption(PARAMS_KEY);
        verbose("getPersistedInputs: command = " +  command);

        // Both keys must be present; if either is missing, both values come from the platform
        // defaults, so a stored command is never paired with a default parameter string.
        return (command == null || params == null)
                ? new EditorInputs(defaultInputs.getCommand(), defaultInputs.getParams())
                : new EditorInputs(command, params);
    }

    //----------------------------------------------------------------------------
    public static void persistInputs() {
        // Nothing is saved when inputs were never loaded or set.
        if (inputs == null) {
            return;
        }
        Options options = getOptions();
        verbose("persistInputs: options = " + options.getClass().getName());
        verbose("    command = " +  inputs.getCommand());
        options.setOption(COMMAND_KEY, inputs.getCommand());

        options.setOption(PARAMS_KEY, inputs.getParams());
    }
    
    private static void verbose(String s) {
        Verbose.println("Editor", s);
    }
    
    //------------------------------------------------------------------------
    static {
        // The Unix defaults run the command in an xterm and pass both $LINE and $FILE; elsewhere
        // only the quoted $FILE is passed.
        if (Util.archIsUnix()) {
            defaultInputs = new EditorInputs("xterm -e vi",
                    "+$LINE $FILE");
        } else {
            defaultInputs = new EditorInputs("write.exe",
                    "\"$FILE\"");
        }
    }

    private static Options _options;

    private static EditorInputs defaultInputs;

    private static final String COMMAND_KEY = "Editor.command";
    private static final String PARAMS_KEY  = "Editor.params";


    private static EditorInputs inputs;
}
