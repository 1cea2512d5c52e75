package COM.ellelia.util.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Vector;

public class Xjavac
{
	/**
	 * Given the filename from the source path (a Java file), see if
	 * the class file exists in the current path or not.  If the class
	 * file does not exist or if it does and is older than the source,
	 * add the source filename to the Vector of files that need
	 * compiling.
	 *
	 * @param sourceFile The filename.
	 * @param files The Vector holding the javac command and the files to compile.
	 */
	private static void addIfStale(File sourceFile, Vector files)
	{
		int result = 0;

		String sourceFilename = sourceFile.getPath();

		//Find the ".java"
		String classFilename =
			sourceFilename.substring(0,
									 sourceFilename.lastIndexOf("java"));
		//Add extension to it to get classname
		classFilename += "class";
		// Must prepend ./ in order for File to work correctly (if
		// filename does not already contain a path)!
		File classFile = new File("./" + classFilename);
		// It might already exist.
		if(classFile.exists())
		{
			if(sourceFile.lastModified() > classFile.lastModified())
				files.addElement(sourceFilename);
		}
		else // Doesn't exist so add it.
			files.addElement(sourceFilename);
	}

	/*
	Checks each source file given on the command line, or found in a
	directory argument, by comparing the last modified dates of the
	.java and .class file.  If the .java file is older than the .class
	file, nothing is done; if either 1) the .class file doesn't exist,
	2) the .class file is older than the .java file, then javac is
	invoked on the file.

	The normal javac arguments can be given; they are passed on to javac
	and skipped when determining which files need to be compiled.

	It works by storing the strings into a Vector, only if the last modified
	date of the .java file is greater than that of the .class file.  A String
	array is presented to javac and Runtime is used with the exec version
	that takes a String array.
	*/

	public static void main(String[] args)
		throws IOException
	{

		int files_exist = 0;
		int numArgs = args.length;
		int argIndex = 0;
		int verbose = 0;

		Runtime runtime = Runtime.getRuntime();

		Vector cmdVector = new Vector(args.length + 1);
		// Strategy: move all the arguments into the vector, 
		// that way it is easier to modify the file list later:
		cmdVector.addElement("javac");
		while(argIndex < numArgs && args[argIndex].startsWith("-"))
		{
			if (args[argIndex].equals("-v"))
			{
				argIndex++;
				verbose = 1;
				continue;
			}
			cmdVector.addElement(args[argIndex]);
			// Keep the javac arguments.
			if ( args[argIndex].equals("-classpath")
				 || args[argIndex].equals("-sourcepath")
				 || args[argIndex].equals("-bootclasspath")
				 || args[argIndex].equals("-extdirs")
				 || args[argIndex].equals("-d")
				 || args[argIndex].equals("-encoding")
				 || args[argIndex].equals("-target")
				)
				cmdVector.addElement(args[++argIndex]);
			argIndex++;
		}

		// Now process the file names.  Remember that commands
		// will often allow the user to list more than one
		// file in a given argument:
		int origNumElements = cmdVector.size();
		for(int i = argIndex;i < numArgs; i++)
		{
			File source = new File("./" + args[i]);
			if(source.isDirectory())
			{
				File[] aFiles = source.listFiles();
				for(int j = 0; j < aFiles.length; j++)
					if ( aFiles[j].getName().endsWith(".java")) 
						addIfStale(aFiles[j], cmdVector);
			}
			else if(args[i].endsWith(".java"))
				addIfStale(source, cmdVector);
		}

		// If we add anything to the vector, then we have
		// files that need compiling, so we must convert
		// the Vector to an array and perform the system
		// call:
		if(cmdVector.size() > origNumElements)
		{
			String[] cmdarr = new String[cmdVector.size()];
			cmdVector.copyInto(cmdarr);
			if (verbose == 1) 
			{
				for ( int i = 0 ; i < cmdarr.length ; i++)
				{
					System.out.print(cmdarr[i]);
					System.out.print(" ");
				}
				System.out.println();
			}
			showProcessOutput(runtime.exec(cmdarr),true);
		}
	}

	/***********************************************
	* Copies the process's stdout and stderr to System.out and
	* System.err, optionally waiting until both are finished.
	*/
	private static void showProcessOutput(final Process process, 
										 boolean toStreams) 
	{


        if (process == null)
            throw new IllegalArgumentException("process is null");

        // Get the reader for the process standard output
        BufferedReader stdoutReader = new BufferedReader(new InputStreamReader(process.getInputStream()) );

        // Get the reader for the process error output
        BufferedReader stderrReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
		
		//Must have both streams on different threads or we could have a
		//deadlock, if just one thread processed both.

		PrintOutThread out_thread = null, err_thread = null;

		
		//Start both listening threads
		out_thread = new PrintOutThread("stdout", 
												 stdoutReader, System.out);
		err_thread = new PrintOutThread("stderr", 
												 stderrReader, System.err);
		out_thread.start();//will be a daemon thread(runs in background)
		err_thread.start();//will be a daemon thread(runs in background)
		
		//Wait for both threads to die before continuing
		if (toStreams)
		{
			try {
				out_thread.join();
				err_thread.join();
			}catch (InterruptedException e){ e.printStackTrace();	}
		}
		
    }
	
	/***********************************************
	 * Listens for output from the reader, and prints it
	 **********************************************/
	private static class PrintOutThread extends Thread
	{
		private PrintStream stream;
		private BufferedReader reader;
		private String _name;

		public PrintOutThread(String name, BufferedReader reader)
		{
			this(name, reader, null);
		}

		public PrintOutThread(String name, BufferedReader reader,
							  PrintStream stream)
		{
			super(name);
			setDaemon(true);  // Now these won't stop the JVM exiting
			_name = name;
			this.reader = reader;
			this.stream = stream;
		}

		public void run()
		{
			try {
				int ch;
				while((ch = reader.read()) != -1 )
					stream.write(ch);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
