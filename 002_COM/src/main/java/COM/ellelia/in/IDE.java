/*
 * Operations that an IDE integration exposes to the tool: name, class, classpath and project
 * queries, file editing, and start and exit notifications.
 */
package COM.ellelia.in;

public interface IDE
{
  String getName();
  String getCurrentClassName();
  String getClasspath();
  String getProjectName();
  String getExportDirectory();
  String getID();
  void editFile(String fname,int lineNumber);
  void classStartButtonPushed(String className,String classpath,String projectName);
  void projectStartButtonPushed(String projectName);
  void toolExits();
}
