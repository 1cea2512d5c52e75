package COM.ellelia.util;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.StringTokenizer;

class DiagnoseSolaris extends Diagnose
{
  /**
   * Required patch ids for Solaris 5.7, written as base-revision. All of them have the same
   * length, which parseRevs depends on.
   */
  static final String[] PATCHES_507
    =  { "106980-13", "106541-12", "108374-02",
         "107544-03", "108376-16", "106950-13", "107081-25", "106300-09", "106327-08" };
  /**
   * Recommended patched for JDK 1.3 of Solaris Version 5.7
   */
  static final String[] PATCHES_507_RECOMMENDED = { "107226-12", "107636-06" };

  /**
   * Localized recommended patches for JDK 1.3 of Solaris Version 5.7
   */
  static final String[] PATCHES_507_CHINESE = { "107153-01" };

  /**
   * Required patches for JDK 1.3 of Solaris version 5.8
   */
  static final String[] PATCHES_58 =  { "108940-12"};

  /**
   * Recommended patches for JDK 1.3 of Solaris version 5.8
   */
  static final String[] PATCHES_58_RECOMMENDED =  { "108921-07"};

  static final String JDK_VERSION = "1.3.1";

  static final String SOLARIS_WARNING
    = "This version of JTEST has only been tested \n"
    + "on Solaris sparc versions 5.7 and 5.8. Parasoft gives \n"
    + "no assurance that it will work properly on any other platform.\n";


  static final String BANNER_STARS
    =  "\t\t**********************\n"
     + "\t\t**********************\n"
     + "\t\t**********************\n";

  /**
   * Built once when the class is loaded, from the running JVM's system properties.
   */
  static final String CHECKING_PATCHES =
      "Checking for " + System.getProperty("os.name") + " "
    + System.getProperty("os.version") + " "
    + System.getProperty("os.arch")
    + " patches required/recommended for JDK "
    + JDK_VERSION + " ......";

  /**
   * Holds the required patches for the Solaris version in use
   */
  static String[] requiredPatchIds = null;

  /**
   *  Holds the recommended patches for the Solaris Version in use
   */
  static String[] recommendedPatchIds = null;

  /**
  * Holds the chinese patches for the Solaris Version in use
  */
  static String[] chinesePatchIds = null;

  /**
   * Holds the output of the showrev -p command as one string per patch
   */
  static String[] showrevLines;

  /**
   * Holds the id number of all patches on the system
   */
  static String[] patchIds;

  static String[] extraPatches;

  /**
   * Holds the patches already installed formated as: %d%02d where top number = base and bottom = 0-99 revision number
   */
  static int[] installedPatches;

  /**
   * Holds the revisions of all patches installed on the system
   */
  static int[] installedRevs;

  /**
   * Holds the patch base numbers of patches in installedPatches, sorted in increasing order
   */
  static int[] installedBases;

  /**
   * Holds the patch base numbers of the required patches
   */
  static int[] requiredBases;

  /**
   * Holds the patch revisions of the required patches
   */
  static int[] requiredRevs;

  /**
   * Holds the combination of the bases and revs for required patches
   */
  static int[] requiredCombined;

  /**
   * Holds the patch numbers of the recommended patches to install
   */
  static int[] recommendedBases;

  /**
   * Holds the patch revision numbers of the recommended patches to install
   */
  static int[] recommendedRevs;

  /**
   * Holds the revision numbers of the recommended patches formated as: %d%02d top numbers are bases, bottom are revisions
   */
  static int[] recommendedCombined;

  /**
   * Holds the patch base numbers of the chinese locale patches
   */
  static int[] chineseBases;

  /**
   * Holds the revisions of the chinese locale patches
   */
  static int[] chineseRevs;

  /**
   * Holds the combined base and revision numbers of the chinese locale patches
   */
  static int[] chineseCombined;

  /**
   * Holds the patches already installed on the system from the patches the user needs
   */
  static int[] alreadyInstalled;

  /**
   * Holds the patch versions to update to; works in tandem with toUpdateTarget
   */
  static int[] toUpdateInstalled;

  /**
   * Holds the installed patches corresponding to the entries of toUpdateInstalled
   * **/
  static int[] toUpdateTarget;

  /**
   * Combined ids of needed patches whose base is not installed at any revision. The array is
   * zero-terminated.
   */
  static int[] toInstall;

  /**
   * Counter to the alreadyInstalled array
   */
  static int installedCount;

  /**
   * Counter to the toUpdate array
   */
  static int updateCount;

  /**
   * Counter to the toInstall array
   */
  static int installCount;

  /**
   * Length of the last patch id parsed by parseBases
   */
  static int lastIdLength;

  /**
   * Number of lines in the showrev output
   */
  static int patchCount;

  public static void checkSolaris()
  {
    checkSolarisPlatform();

    try {
      readShowrev();
      extractPatchIds();
    } catch(IOException e) {
      e.printStackTrace();
    }

    // Everything below relies on patchIds, patchCount and the sorted installed arrays that these
    // steps fill. An IOException is only printed, and the checks still run.
    computeInstalled();
    checkRequired();
    checkRecommended();
    checkChinese();
    printFooter();
  }

  static void printFooter()
  {
    out.println("\n********************************************************************************\n");

    out.println
      ("Java Runtime Environment might not function properly without the updates \n"
       + "mentioned above. Please get patches from: \n"
       + "\thttp://java.sun.com/j2se/1.3/install-solaris-patches.html \n"
       + "and install them.\n");


  }

  static void checkSolarisPlatform()
  {
    // Only sparc Solaris 5.7 and 5.8 go on. Any other OS, architecture or version prints the
    // warning and ends the program with status 0.
    if (System.getProperty("os.name").equals("SunOS")) {
      if (System.getProperty("os.arch").equals("sparc")) {
        if (System.getProperty("os.version").equals("5.8")) {
          out.println(CHECKING_PATCHES);
          requiredPatchIds = PATCHES_58;
          recommendedPatchIds = PATCHES_58_RECOMMENDED;
        } else if (System.getProperty("os.version").equals("5.7")) {
          out.println(CHECKING_PATCHES);
          requiredPatchIds = PATCHES_507;
          recommendedPatchIds = PATCHES_507_RECOMMENDED;
          chinesePatchIds = PATCHES_507_CHINESE;
        } else {
          out.println
            (BANNER_STARS
             +"Unsupported Version: "
             +SOLARIS_WARNING
             +BANNER_STARS);
          System.exit(0);
        }
      } else {
        out.println
          (BANNER_STARS
           +"Unsupported Architecture: "
           +SOLARIS_WARNING
           +BANNER_STARS);
        System.exit(0);
      }
    } else {
      out.println
        (BANNER_STARS
         +"Unsupported OS: "
         +SOLARIS_WARNING
         +BANNER_STARS);
      System.exit(0);
    }
  }

  /**
   * Conveniance method to print out lists of patches
   */
  static void printPatchList(int[] patchList)
  {
    for (int i = 0; i < patchList.length && patchList[i] != 0; i++) {
      // Prints the combined id as base-revision, with the revision padded to two digits. For
      // example, 10837402 becomes "108374-02".
      out.println("\t\tPatch " + patchList[i]/100 + "-" +
                  (((patchList[i] % 100) < 10) ? "0":"") + patchList[i]%100);
    }
  }

  /**
   * Prints contents of alreadyInstalled, toUpdate and toInstall arrays
   */
  static void printResults()
  {

    if (alreadyInstalled[0] != 0) {
      out.println("\tPatches already installed on your system: \n");
      printPatchList(alreadyInstalled);
    }

    if (toUpdateInstalled[0] != 0) {
      out.println("\n\tPatches you need to update: \n");
      out.println("you have installed:  |      update to:      ");
      out.println("______________________________________________");

      // Each row shows the installed patch first and then the needed one.
      for (int i=0; i < toUpdateInstalled.length && toUpdateInstalled[i] != 0; i++) {
        out.println
          ((new StringBuffer()
            .append("Patch ").append(toUpdateTarget[i]/100)
            .append("-").append((((toUpdateTarget[i] % 100) < 10) ? "0" : ""))
            .append((toUpdateTarget[i]%100))
            .append("      |      ")
            .append("Patch: ")
            .append(toUpdateInstalled[i]/100)
            .append("-")
            .append(((toUpdateInstalled[i] % 100 < 10) ? "0":""))
            .append(toUpdateInstalled[i]%100)).toString());
      }

    }


    if (toInstall[0] != 0) {
      out.println("\n\tPatches you need to install: \n");
      printPatchList(toInstall);
    }
  }

  /**
   * Resets all the counting variables between checks of different qualities of patches
   */
  static void reset()
  {
    installedCount = 0;
    updateCount = 0;
    installCount = 0;
  }

  /**
   * Parses the output lines from showrev and collects base & revision numbers of all patches  installed
   */
  static void computeInstalled() {
    installedBases = new int[patchCount];
    installedRevs = new int[patchCount];
    installedPatches = new int[patchCount];

    installedBases = parseBases(patchIds);
    installedRevs = parseRevs(patchIds);
    installedPatches = combine(installedBases, installedRevs);

    // Each array is sorted on its own, so an index no longer pairs a base with its revision.
    // findToInstall needs both sorted for binarySearch.
    Arrays.sort(installedBases);
    Arrays.sort(installedPatches);
  }

  static void checkRequired() {
    if (requiredPatchIds[0] != null) {
      // Counters start at zero here without reset(), because this group is checked first.
      requiredBases = new int[patchCount];
      requiredRevs = new int[patchCount];
      requiredCombined = new int[patchCount];

      requiredBases = parseBases(requiredPatchIds);
      requiredRevs = parseRevs(requiredPatchIds);
      requiredCombined = combine(requiredBases, requiredRevs);

      findAlreadyInstalled(requiredCombined);
      findUpdates(requiredBases, requiredRevs, requiredCombined);
      findToInstall(requiredBases, requiredCombined);

      out.println("\nParaSoft was unable to install the recommended patch: 107636.");

      out.println(SEPARATOR + "\n");
      out.println
        ("*********************** PATCHES REQUIRED FOR JRE "
         + JDK_VERSION + " *************************\n");
      printResults();
    }
  }

  static void checkRecommended()
  {
    if (recommendedPatchIds[0] != null) {
      recommendedBases = new int[patchCount];
      recommendedRevs = new int[patchCount];
      recommendedCombined = new int[patchCount];

      // Clears the write positions left by checkRequired. That method relies on the counters'
      // initial zero, so it must stay first.
      reset();

      recommendedBases = parseBases(recommendedPatchIds);
      recommendedRevs = parseRevs(recommendedPatchIds);
      recommendedCombined = combine(recommendedBases, recommendedRevs);

      findAlreadyInstalled(recommendedCombined);
      findUpdates(recommendedBases, recommendedRevs, recommendedCombined);
      findToInstall(recommendedBases, recommendedCombined);

      out.println
        ("\n********************** PATCHES RECOMMENDED FOR JRE "
         + JDK_VERSION + " ***********************\n");
      printResults();
    }
  }

  static void checkChinese()
  {
    // Only Solaris 5.7 sets chinesePatchIds, so this section is skipped on 5.8.
    if (chinesePatchIds != null) {
      chineseBases = new int[patchCount];
      chineseRevs = new int[patchCount];
      chineseCombined = new int[patchCount];

      reset();

      chineseBases = parseBases(chinesePatchIds);
      chineseRevs = parseRevs(chinesePatchIds);
      chineseCombined = combine(chineseBases, chineseRevs);

      findAlreadyInstalled(chineseCombined);
      findUpdates(chineseBases, chineseRevs, chineseCombined);
      findToInstall(chineseBases, chineseCombined);

      out.println
        ("\n************** PATCHES REQUIRED FOR CHINESE LOCALE FOR JRE "
         + JDK_VERSION + " ***************\n");
      printResults();

    }
  }

  /**
   * Runs showrev -p and stores its output lines in showrevLines
   */
  static void readShowrev()
    throws IOException
  {
    String showrevPath = "/bin/showrev";
    String usrBinShowrevPath = "/usr/bin/showrev";
    String[] showrev = { showrevPath, "-p"};

    File showrevBinFile = new File(showrevPath);
    File showrevUsrBinFile = new File(usrBinShowrevPath);

    // Prefers /bin/showrev and falls back to /usr/bin/showrev. If neither is a file, the program
    // exits.
    if (!showrevBinFile.isFile()) {
      if (showrevUsrBinFile.isFile()) {
        showrev[0] = usrBinShowrevPath;
      } else {
        out.println
          ("Couldn't find showrev in neither /bin/ nor /usr/bin/ directories, \n"
           + "please make sure that you have it in one of those directories.");
        System.exit(0);
      }
    }

    StringWriter writer = new StringWriter();

    UExec.exec(showrev, writer);
    String tokenStr = writer.toString();

    if (tokenStr == null) {
      out.println("You have no patches!\n");
      System.exit(0);
    }

    // StringTokenizer never returns empty tokens, so blank lines are not counted in patchCount.
    StringTokenizer nameTokens = new StringTokenizer(tokenStr, "\n");
    patchCount = nameTokens.countTokens();
    showrevLines = new String[patchCount];

    int i = 0;
    while (nameTokens.hasMoreTokens()) {
      showrevLines[i] = nameTokens.nextToken();
      i++;
    }

  } // readShowrev

  /**
   * Extracts the patch id (the second token, if any) from each showrev line
   */
  static void extractPatchIds()
    throws IOException
  {
    patchIds = new String[patchCount];
    int i = 0;
    for (int lineCounter=0;
         lineCounter < showrevLines.length && showrevLines[lineCounter] != null; lineCounter++) {

      StringTokenizer idTokens = new StringTokenizer(showrevLines[lineCounter]);
      String id = null;

      // Takes the second whitespace-separated token as the id, so "Patch: 106980-13 ..." gives
      // "106980-13". A line with a single token keeps that token.
      id = idTokens.nextToken();
      if (idTokens.hasMoreTokens()) {
        id= idTokens.nextToken();

      }

      patchIds[i] = id;
      i++;
    }

  }

  /**
   * Extracts the base number of each patch id
   */
  static int[] parseBases(String[]patchArray)
  {
    int [] bases;
    bases = new int[Math.max(patchCount, patchArray.length)];
    String[] patches = new String[Math.max(patchCount, patchArray.length)];


    for (int i = 0; i < patchArray.length && patchArray[i] != null; i++) {
      lastIdLength = patchArray[i].length();
      // Drops the dash and the two revision digits. "106980-13" has length 9, so this yields
      // "106980". Integer.parseInt throws NumberFormatException if what is left is not a number.
      patches[i] = patchArray[i].substring(0, lastIdLength-3);
      new Integer(patches[i]);
      bases[i] = Integer.parseInt(patches[i]);
    }

    return bases;
  }

  static int[] parseRevs(String[] patchArray)
  {
    int[] revs;

    revs = new int[Math.max(patchCount, patchArray.length)];
    String[] patches = new String[Math.max(patchCount, patchArray.length)];

    for (int i = 0; i < patchArray.length && patchArray[i] != null; i++) {
      // Revisions are cut at lastIdLength, which parseBases set from the last id it parsed. So
      // parseRevs must run right after parseBases on the same array, and every id must have that
      // length. For "106980-13" this takes characters 7 to 8, giving 13.
      patches[i] = patchArray[i].substring(lastIdLength-2, lastIdLength);

      new Integer(patches[i]);
      revs[i] = Integer.parseInt(patches[i]);
    }

    return revs;
  }

  /**
   * Formats patches to %d%02d, top number = base and bottom = revision. x00
   */
  static int[] combine(int[] patchBases, int[] patchRevs)
  {
    int[] combined;
    combined = new int[Math.max(patchCount, patchBases.length)];


    // Arrays here are zero-terminated: unused slots stay 0, and every loop stops at the first 0.
    for (int i = 0; i < patchBases.length && patchBases[i] != 0; i++) {
      // For example, base 106980 with revision 13 gives 10698013. Revisions must stay below 100
      // for the base to be read back with /100.
      combined[i] = patchBases[i]*100+patchRevs[i];
    }

    return combined;
  }

  /**
   * Sets alreadyInstalled to corresponding member of installedPatches
   */
  static void findAlreadyInstalled(int[] patchRevs)
  {
    alreadyInstalled = new int[patchCount];

    for (int i = 0;
         i < installedPatches.length && installedPatches[i] != 0; i++) {

      // Counts a patch as installed when its base matches and the installed revision is at least
      // the needed one. Each qualifying installed revision of that base is added.
      for (int j = 0; j < patchRevs.length && patchRevs[j] != 0; j++) {

        if (installedPatches[i] == patchRevs[j]) {
          // installedCount is the write position, and this method never clears it. reset() must
          // run before each new group of patches.
          alreadyInstalled[installedCount] = installedPatches[i];
          installedCount++;
        }

        else if (installedPatches[i]/100 == patchRevs[j]/100) {

          if (installedPatches[i]%100 >= patchRevs[j]%100) {

            alreadyInstalled[installedCount] = installedPatches[i];
            installedCount++;
          }
        }
      }
    }
  }

  /**
   * Fills toUpdateInstalled with the needed combined id and toUpdateTarget with the installed one
   * at the same index. For example, installed 10698011 and 10698014 against needed 10698013 leave
   * no entry, because 14 is at least 13.
   */
  static void findUpdates(int[] patchBases, int[] patchRevs, int[] patchCombined)
  {
    toUpdateInstalled = new int[patchCount];
    toUpdateTarget  = new int[patchCount];

    for (int i = 0; i < installedPatches.length && installedPatches[i] != 0; i++) {
      for (int j = 0; j < patchCombined.length && patchCombined[j] != 0; j++) {

        if (installedPatches[i]/100 == patchCombined[j]/100) {

          //store what is needed
          toUpdateInstalled[updateCount] = patchCombined[j];
          toUpdateTarget[updateCount] = installedPatches[i];

          //handle case where patch revision are backwards
          if (updateCount >= 1 && (toUpdateTarget[updateCount]/100 == toUpdateTarget[updateCount-1]/100)
              && toUpdateTarget[updateCount] % 100 >= toUpdateTarget[updateCount-1] % 100) {
            toUpdateInstalled[updateCount-1] = toUpdateInstalled[updateCount];
            toUpdateTarget[updateCount-1] = toUpdateTarget[updateCount];
            toUpdateInstalled[updateCount] = 0;
            toUpdateTarget[updateCount] = 0;
            updateCount--;
          }

          //handle case where patch not backwards
          if (toUpdateTarget[updateCount]/100 == toUpdateInstalled[updateCount]/100) {

            if (toUpdateTarget[updateCount]%100 >= toUpdateInstalled[updateCount]%100) {
              //remove update
              toUpdateInstalled[updateCount] = 0;
              toUpdateTarget[updateCount] = 0;
              updateCount--;
            }
          }

          updateCount++;
        }
      }
    }

  }

  static void findToInstall(int[] patchBases, int[] patchCombined)
  {
    toInstall = new int[Math.max(patchCount, patchBases.length)];

    //compare each patch base with installed
    for (int i = 0; i < patchBases.length && patchBases[i] != 0; i++) {
      // A patch is listed for install only when no revision of its base is installed. Bases that
      // are installed at a lower revision are handled by findUpdates instead.
      if ( (Arrays.binarySearch(installedBases, patchBases[i]) < 0)
           && (Arrays.binarySearch(installedPatches, patchCombined[i]) < 0)) {

        toInstall[installCount] = patchCombined[i];
        installCount++;
      }
    }
  }
}
