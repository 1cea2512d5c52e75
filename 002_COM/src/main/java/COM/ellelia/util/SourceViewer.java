package COM.ellelia.util;

import java.awt.Image;

/**
 * A sourceviewer is a SourceWin that is intended to be used stand-alone,
 * without a parent frame.
 */
public class SourceViewer extends SourceWin{

    public SourceViewer(SourceFinder aSourceFinder,Image icon, Options options){
        super(null, 256, aSourceFinder, icon, options); //no parent frame
    }
    /**So, for example, a client, having a SourceViewer sv and
     * a source finder sf, can call sv.setSourceFile(sf.find(someFilename));*/
    public SourceFinder getSourceFinder(){
		return _sourceFinder;
	}

	/**{@inheritDoc}*/
	public void setSourceFile(String filename,int lineNumber,Highlightable h,boolean isPart){
	    super.setSourceFile(filename,lineNumber,h,isPart);
	    if(isPart)
			showThisWindow();	//if the part of the source specified is
								//not the whole source, bring up this window
	}
}
