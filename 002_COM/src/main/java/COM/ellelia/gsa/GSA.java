/*
 * Drives the global static-analysis passes over the classes a ClassFinder yields, filling the
 * shared static PDB store. The constructor resets PDB and gives it the class loader.
 * preparationPass then walks the files, calls PDB.prepare on each and counts the valid classes.
 * recordingPass uses that count as the progress total while a Work subclass records each file into
 * PDB and, if asked, runs a project-level prepass. analyze reports one class's rule findings
 * through a MessageHandler.
 */
package COM.ellelia.gsa;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.pla.ProjectLevelAnalysis;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.ClassFinder;
import COM.ellelia.util.CF.ClassFinderCancelledException;
import COM.ellelia.util.CF.JspFile;
import COM.ellelia.util.ExtendedClassLoader;
import COM.ellelia.util.JLog;
import COM.ellelia.util.StatusHolder;
import COM.ellelia.util.Util;
import COM.ellelia.util.Verbose;
import COM.ellelia.util.Work;

import java.awt.Frame;
import java.io.IOException;

public class GSA
{
	public GSA(ClassFinder classFinder,
			   ClassLoader loader,
			   StatusHolder statusHolder,
			   java.awt.Frame parentFrame, JLog log)
		{
			this.classFinder = classFinder;
			this.statusHolder = statusHolder;
			this.parentFrame = parentFrame;
			this.log = log;
			// PDB is static, so it is reset here; otherwise data from an earlier GSA would carry
			// into this one. The loader must be an ExtendedClassLoader or the cast throws.
			PDB.reset();
			PDB.setLoader((ExtendedClassLoader)loader);
		}

	public int preparationPass()
		throws ClassFinderCancelledException
		{
			boolean findAll = classFinder.getFindAll();
			// The finder is forced to yield every file for this pass; the finally block puts the
			// caller's setting back even when the finder is cancelled.
			classFinder.setFindAll(true);
			if (verboseActive())
				Util.elapsedTimeMark();
			try{
				classFinder.starts();
				while (classFinder.hasMoreClasses())
				{
					ClassFile classFile = classFinder.next();
					if (classFinder.validClassFile(classFile, false) ) {
						if (verboseActive())
							verbose("preparationPass: " + classFile.getClassName());
						// Only valid class files are counted, so the returned count can be smaller
						// than the number of files walked; it adds to any earlier count, because
						// classCount is never reset.
						classCount++;
						if (classCount % 10 == 0)
							setStatus("Finding Classes: " + classCount );
					}
					// JSP files are counted when valid but are not prepared.
					if (classFile instanceof JspFile)
						continue;
					try {
						PDB.prepare(classFile);
					} catch (Throwable t) {
						// A failure in one file is passed to Util.NYI and the loop goes on with
						// the next file.
						Util.NYI(t.toString());
					}
				}
			} finally {
				classFinder.setFindAll(findAll);
			}
			setStatus("Finding classes: " + classCount);
			if (verboseActive())
				Util.elapsedTimeShow("Finding Classes");
			return classCount;
		}

	private void	setStatus(String stat) { statusHolder.setStatus(stat); }

	public void recordingPass(ClassFinder classFinder,
							  ProjectLevelAnalysis pla,
							  boolean recordClasses,
							  boolean runPrepass)
		{
			// The recording pass takes its progress total from classCount, so preparationPass
			// should run first; otherwise the total is zero.
			Work work = new RecordingPassWork(classFinder, pla, recordClasses, runPrepass);
			work.run();
		}

	public void analyze(ClassFile classFile,
						String outputFile,
						ClassParmsN classParms) throws IOException
		{
			verbose("analyze: " + classFile.getClassName());
			MessageHandler mh = new MessageHandler(outputFile, classParms);
			AnalyzeClass work = new AnalyzeClass(classFile, mh);
			work.run();
		}

	private class RecordingPassWork extends Work
		{
			RecordingPassWork(ClassFinder classFinder,
							  ProjectLevelAnalysis pla,
							  boolean recordClasses,
							  boolean runPrepass)
				{
					// Replaces the outer finder field, so later passes on this GSA use the finder
					// passed here.
					GSA.this.classFinder = classFinder;
					this.pla = pla;
					this.recordClasses = recordClasses;
					this.runPrepass = runPrepass;
					showProgressMonitor(
						"Static Analysis: collecting global information");
					setParentFrame(parentFrame);
			}

			protected Object	work()
				{
					PDB.startPass();
					boolean findAll = classFinder.getFindAll();
					classFinder.setFindAll(true);
					if (verboseActive())
						Util.elapsedTimeMark();
					try {
						classFinder.starts();
						while (classFinder.hasMoreClasses())
						{
							ClassFile classFile = classFinder.next();
							if (classFile instanceof JspFile)
								continue;
							if (verboseActive())
								verbose("recordingPass: " + classFile.getClassName());
							if (classFinder.validClassFile(classFile, false) )
								setProgress(progressCount++, classCount);
							try {
								if (recordClasses)
									PDB.recordFile(classFile);
							} catch (Throwable t) {
								Util.NYI(t.toString());
							}
							try {
								// The prepass runs whether or not classes are recorded; each step
								// catches its own failure, so one failing step does not skip the
								// other.
								if (runPrepass && pla != null)
									pla.prepass(classFile);
							} catch (Throwable t) {
								Util.NYI(t.toString());
							}
						}
					} catch (ClassFinderCancelledException cfce) {
						// Cancellation ends the loop, sets the flag read by isCancelled, logs it
						// and clears the status.
						workCanceledAction();
					} finally {
						classFinder.setFindAll(findAll);
					}
					if (verboseActive())
						Util.elapsedTimeShow("Recording Pass");
					return null;
				}

			protected	void	workStartsAction()
				{
					setStatus(LABEL);
				}

			protected	void	workEndsAction()
				{
					setStatus("");
				}

			protected	void	workCanceledAction()
				{
					cancelled = true;
					log.log(LABEL + ": CANCELLED");
					setStatus("");
				}

			private ProjectLevelAnalysis pla;
			private boolean recordClasses;
			private boolean runPrepass;
			private static final String	LABEL =
				"Static Analysis: collecting global information";

		}

	public boolean isCancelled() { return cancelled; }

	// --------  private

	static void verbose(String m) { Verbose.println("GSA", m); }
 	private static boolean verboseActive()
		{ return Verbose.active("GSA"); }

	/**
	 * Total of valid classes from preparationPass, used as the progress maximum.
	 */
	private int				classCount;
	private int				progressCount;
	private ClassFinder		classFinder;
	private StatusHolder	statusHolder;
	private Frame			parentFrame;
	private boolean			cancelled;
	private JLog log;
}
