/*
 * Builds a command line for an external editor from the Editor preferences and runs it, putting
 * the target file and line into the argument template. run calls buildCommand, which reads the
 * command and parameter strings from Editor.getInputs. buildCommand strips a "/override " prefix
 * or otherwise quotes the command on Windows, and it expands placeholders in the parameters
 * through expandArguments. The resulting string is executed with Runtime.exec, registered with
 * ProcessMgr and waited on. An exit value of 1, or an exception raised while launching or waiting,
 * produces an ErrorMsgDialog over the parent frame.
 */
package COM.ellelia.util;

import java.awt.Frame;
import java.io.IOException;

/**
 *  Launches the configured external editor on a file and line, waits for
 *  the editor process to finish and reports an invalid editor setup.
 *  @see     Editor
 */
 class ShowEditor implements Runnable {

    ShowEditor (Frame parent, String fileName)
    {
        this(parent, fileName, 1, true);
    }

    /**
     * Opens the file at the given line; the number only reaches the editor where the parameter
     * template contains $line.
     */
    ShowEditor (Frame parent, String fileName, int lineNumber)
    {
        this(parent, fileName, lineNumber, true);
    }

    private ShowEditor (Frame parent, String fileName, int lineNumber, boolean showEditor)
    {
        _parent = parent;
        _path = fileName;
        this.lineNumber = lineNumber;
        flag = showEditor;
    }

    private String quoteCommand (String Command)
    {
        verbose("command == " + Command);

        StringBuffer command = new StringBuffer();
        command.append('\"');
        StringBuffer temporaryBuffer = new StringBuffer();

        for(int i = 0; i < Command.length(); i++) {
            if(Command.charAt(i) == '\\') {
                command.append(temporaryBuffer.toString() + '\\');
                temporaryBuffer = new StringBuffer();
            }
            else {
                temporaryBuffer.append(Command.charAt(i));
            }
        }
        command.append('\"');
        command.append(" " + temporaryBuffer.toString());


        verbose("done == " + command.toString());
        return command.toString();
    }

    /** Replaces the $file and $line placeholders in the argument string. */
    private String expandArguments(String argumentString)
    {

        // The template is matched after lowercasing, so $FILE or $Line expand as well, and every
        // other template character also comes out lowercased; _path itself is inserted unchanged.
        verbose("arguments == " + argumentString);


        boolean fileFlag = false;
        boolean lineFlag = false;
        int fileCount = 0;
        int lineCount = 0;
        String file = "$file";
        String line = "$line";

        StringBuffer expandedString = new StringBuffer();
        StringBuffer tempChars = null;
        String templine = argumentString.toLowerCase();
        // The output starts with a space, and buildCommand has already appended one, so two spaces
        // separate editor and arguments; exec(String) splits on whitespace, so no empty argument
        // results.
        expandedString.append(' ');
        char temp;
        for(int inputCount = 0; inputCount < templine.length(); inputCount++) {
            temp = templine.charAt(inputCount);
            if(temp == '$') {
                //set the flags
                if(tempChars != null)
                    expandedString.append(tempChars.toString());
                // On '$' any pending partial match is flushed, and the next character picks the
                // placeholder to try; any character other than f or l leaves both flags off, so
                // the '$' is copied literally.
                char tempChar = templine.charAt(inputCount + 1);
                lineFlag = false;
                fileFlag = false;
                fileCount = 0;
                lineCount = 0;
                tempChars = new StringBuffer();

                verbose("Found $ - Now going through Switch Case");

                switch(tempChar) {
                case 'f':
                    fileFlag = true;
                    break;
                case 'l':
                    lineFlag = true;
                    break;
                default:
                    tempChars = null;
                }
            }

            // Outside a placeholder match, each character is copied straight through.
            if(!fileFlag && !lineFlag) {
                expandedString.append(temp);
                continue;
            }

            if(fileFlag) {
                if(temp == file.charAt(fileCount)) {
                    // Index 4 is the last character of "$file", so the whole placeholder has
                    // matched; for example, template "+$LINE $File" with lineNumber 42 and _path
                    // "Src/A.java" yields " +42 Src/A.java".
                    if(fileCount == 4) {
                        verbose("Found $FILE constant");
                        tempChars = null;
                        fileCount = 0;
                        fileFlag = false;
                        expandedString.append(_path);
                    }
                    else {
                        fileCount++;
                        tempChars.append(temp);
                    }
                }
                else {
                    // On a mismatch, the buffered partial text, such as "$fi", is written out and
                    // matching stops.
                    expandedString.append(tempChars.toString());
                    tempChars = null;
                    fileFlag = false;
                }
            }
            else if(lineFlag) {
                if(temp == line.charAt(lineCount)) {
                    if(lineCount == 4) {
                        verbose("Found $LINE constant");
                        tempChars = null;
                        lineCount = 0;
                        lineFlag = false;
                        expandedString.append(Integer.toString(lineNumber));
                    }
                    else {
                        lineCount++;
                        tempChars.append(temp);
                    }
                }
                else {
                    expandedString.append(tempChars.toString());
                    tempChars = null;
                    lineFlag = false;
                }
            }
        }

        return expandedString.toString();
    }

 // Implement Runnable

    /**
     * Runs the editor, waits for it to exit and reports an invalid editor
     * if the process exits with 1.
     */
    public void run()
    {
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        String buildCommand = buildCommand();

        //if there is no command then tell the user to check the editor path
        if(buildCommand == null) {
            showInvalidEditorError();
            return;
        }
        try {
            verbose("command = [" + buildCommand + ']');
            // exec(String) splits the whole command line on whitespace into program and arguments.
            process = runtime.exec(buildCommand);
            // The process stays registered with ProcessMgr from here until the finally block
            // removes it.
            ProcessMgr.addProcess(process);

            // Blocks the running thread until the editor exits, so that the finally block can read
            // the exit value.
            process.waitFor();
            verbose("after waitFor ()");

     //return 1 if we fork but the editor isn't a valid one
     //we'll kindly pop up a dialog box describing what to do
        } catch (IOException ioEx) {
            String exceptionString;
            // Only an IOException whose message is exactly "xterm: not found" gets PATH advice;
            // any other message is shown as the exception text.
            if(ioEx.getMessage().equals("xterm: not found")){
                    exceptionString = "Unable to find xterm.\n";
                    exceptionString += "Please add the path to xterm to your PATH ";
                    exceptionString += "environment variable.";
            }
            else { //catch the general exception and print it out to the dialog instead
                    exceptionString = ioEx.toString();
                    ioEx.printStackTrace();
            }

            ErrorMsgDialog errorPopup =
                new ErrorMsgDialog(_parent, exceptionString);
            return;
        } catch (InterruptedException e) {
            // If interrupted while waiting, the editor may still be running; exitValue then throws
            // in finally, getExitValue returns 0 and the invalid-editor dialog is skipped.
            ErrorMsgDialog errorPopup;
            e.printStackTrace();
            errorPopup = new ErrorMsgDialog(_parent, e);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
       finally {
            // The finally block also runs after the returns in the catch blocks; when exec failed,
            // process is null and only the exit-value check is skipped.
            if(process != null) {
                verbose("process exitValue: " + getExitValue(process));
            }
            else {
                verbose("process is null");
            }
            // An exit value of 1 is taken to mean that the configured editor is not valid.
            if(process != null && getExitValue(process) == 1) {
                showInvalidEditorError();
            }
            ProcessMgr.removeProcess(process);
            process = null;
       }


    }
    /**
     * Returns the exit value, or 0 when exitValue throws, as it does with
     * IllegalThreadStateException for a process that has not ended.
     */
    private static int getExitValue(Process process) {
        int rtnVal = 0;
        try {
            rtnVal = process.exitValue();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return rtnVal;
    }

    private void showInvalidEditorError(){
        String errorString = "";
        errorString = "Not a valid editor or it is not on the \"path\":\n";
        // Includes the configured command, so the user sees which preference to correct.
        errorString += Editor.getInputs().getCommand();
        errorString += "\nPlease change the Editor preference";
        new ErrorMsgDialog(_parent, errorString);
    }
/** @return the full editor command line built from the editor preferences */
 private String buildCommand()
   {
       StringBuffer sb = new StringBuffer();
       String arguments;

        // A command or argument string starting with "/override " is used
        // verbatim, without the prefix.

        String original_command_line = Editor.getInputs().getCommand();
        verbose("original_command_line == " + original_command_line);

        // A "/override " command is used verbatim after the 10-character prefix is dropped, so
        // "/override vi -R" becomes "vi -R", with no quoting.
        if(original_command_line.startsWith("/override ")) {
            sb.append(original_command_line.substring(COMMAND_OVERRIDE_LENGTH));
        }
        else {
            // Otherwise the command goes through StringUtil.addQuotes, but only on Windows.
            if (Util.archIsWindows()) // only quote on windows
            {
                original_command_line = StringUtil.addQuotes(original_command_line);
            }
            sb.append(original_command_line);
        }

        verbose("sb == " + sb);

        /* data arguments */

        arguments = Editor.getInputs().getParams();
        verbose("argument string == " + arguments);

        // Separates the command from its arguments.
        sb.append(' ');
        // "/override " parameters are appended as given, without $file or $line expansion.
        if(arguments.startsWith("/override ")) {
            sb.append(arguments.substring(PARAMS_OVERRIDE_LENGTH));
        }
        else {
            sb.append(expandArguments(arguments));
        }
        String command = sb.toString();
        verbose("final command == " + command);
        return command;
    }

    private static String normalizeQuotedPath(String quoted_path_name)
    {
        String quotedString = null;
        int length = quoted_path_name.length();
        //check path here and strip the first "/"
        //start            after
        //"/c:/jtest/"     "c:/jtest/"
        if(length > 5 && quoted_path_name.charAt(0) == '\"' && quoted_path_name.charAt(1) == '/' &&
           quoted_path_name.charAt(3) == ':' && quoted_path_name.charAt(4) == '/') {
            quotedString = '\"' + quoted_path_name.substring(2,length);
        }
        else {
            quotedString = quoted_path_name;
        }
        return quotedString;
    }

    private boolean flag;
    // Instance Variables

    private int lineNumber = 1;
    private Frame _parent;
    private String _path;
    /**
     * Both lengths equal 10, the length of "/override ".
     */
    private static final int COMMAND_OVERRIDE_LENGTH = "/override ".length();
    private static final int PARAMS_OVERRIDE_LENGTH = "/override ".length();

    /**
     * Sends debug output to Verbose under the "ShowEditor" tag.
     */
    private static void verbose(String line)
    {
        Verbose.println("ShowEditor", line);
    }
}
